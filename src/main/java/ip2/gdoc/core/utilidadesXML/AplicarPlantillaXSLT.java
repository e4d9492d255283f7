/*
 * Runs one XSLT stylesheet over one XML document, both held in memory, and returns the output
 * bytes; each call builds its own factory.
 */
package ip2.gdoc.core.utilidadesXML;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Aplica una hoja XSLT a un XML, los dos en memoria.
 */
public class AplicarPlantillaXSLT {

	public byte[] aplicarXSLT(byte[] xml, byte[] xsl) throws TransformerException {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		TransformerFactory fabrica = TransformerFactory.newInstance();
		// An empty value allows no protocol for external DTDs, so a stylesheet or source that
		// references one fails with TransformerException.
		fabrica.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		fabrica.newTransformer(new StreamSource(new ByteArrayInputStream(xsl)))
			.transform(new StreamSource(new ByteArrayInputStream(xml)), new StreamResult(salida));
		return salida.toByteArray();
	}
}
