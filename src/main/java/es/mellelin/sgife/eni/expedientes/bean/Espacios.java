/*
 * Holds the namespace URIs the expediente JAXB annotations refer to. It also turns root elements
 * into XML text through one JAXBContext, which is built from ObjectFactory on first use.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Espacios de nombres del expediente ENI y escritura de sus elementos raíz a texto XML.
 */
final class Espacios {

	static final String EXPEDIENTE = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/expediente-e";
	static final String INDICE = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/expediente-e/indice-e";
	static final String METADATOS = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/expediente-e/metadatos";
	static final String FIRMA = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/firma";
	static final String CONTENIDO = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/contenido";
	static final String INSIDE = "https://ssweb.seap.minhap.es/Inside/XSD/v1.0/expediente-e";

	/**
	 * Created lazily by contexto() and reused after that; it is only read through that
	 * synchronized method, so concurrent first calls still build a single context.
	 */
	private static JAXBContext contexto;

	private Espacios() {
	}

	/** El elemento como texto XML (UTF-8, sin sangrar). */
	static String toXML(JAXBElement<?> elemento) throws JAXBException {
		// A new Marshaller is made on each call because JAXB marshallers are not thread-safe,
		// while the shared context is.
		Marshaller m = contexto().createMarshaller();
		m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		StringWriter sw = new StringWriter();
		// Writing to a StringWriter gives characters, so the UTF-8 setting only affects the
		// encoding declared in the XML header.
		m.marshal(elemento, sw);
		return sw.toString();
	}

	private static synchronized JAXBContext contexto() throws JAXBException {
		if (contexto == null) {
			contexto = JAXBContext.newInstance(ObjectFactory.class);
		}
		return contexto;
	}
}
