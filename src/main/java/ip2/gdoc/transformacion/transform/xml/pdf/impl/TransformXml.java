package ip2.gdoc.transformacion.transform.xml.pdf.impl;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidadesXML.AplicarPlantillaXSLT;
import ip2.gdoc.core.utilidadesXML.URIResolverXSLT;
import ip2.gdoc.core.utilidadesXML.XMLTransformer;
import ip2.gdoc.transformacion.transform.Transformer;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Transformaciones de documentos XML: una hoja XSLT del classpath aplicada a un XML, y el paso de
 * un XML a PDF con la hoja de su esquema (XMLTransformer, filas de TPESQUEMAS).
 */
public class TransformXml implements Transformer {

	/** Carpeta de las hojas que incluyen las de TPESQUEMAS. */
	private static final String CARPETA_VISOR = "/resources/visor/";

	/** El PDF del XML; GestorDocException si ninguna fila de TPESQUEMAS lo convierte (XMLTransformer lo devuelve tal cual). */
	public byte[] transformar(byte[] fichero) throws GestorDocException {
		byte[] pdf = new XMLTransformer(new URIResolverXSLT(CARPETA_VISOR)).transform(fichero);
		if (pdf == fichero) {
			throw new GestorDocException("Ningún esquema de TPESQUEMAS convierte el XML a PDF");
		}
		return pdf;
	}

	/** Aplica al XML la hoja XSLT del recurso del classpath dado. */
	public byte[] aplicarXSLT(byte[] xml, String recursoXsl) throws GestorDocException {
		InputStream hoja = TransformXml.class.getResourceAsStream(recursoXsl);
		if (hoja == null) {
			throw new GestorDocException("No existe la hoja de estilos " + recursoXsl);
		}
		try {
			return new AplicarPlantillaXSLT().aplicarXSLT(xml, IOUtils.toByteArray(hoja));
		} catch (Exception e) {
			throw new GestorDocException("No se ha podido aplicar la hoja de estilos " + recursoXsl, e);
		} finally {
			IOUtils.closeQuietly(hoja);
		}
	}
}
