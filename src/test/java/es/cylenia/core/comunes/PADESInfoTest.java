package es.cylenia.core.comunes;

import static org.junit.Assert.assertEquals;

import es.cylenia.comunes.Firmados;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Información de las firmas de un PDF firmado.
 */
public class PADESInfoTest {

	@Test
	public void firmanteYFechaDeUnPdfFirmado() throws Exception {
		Element firma = (Element) SIAXMLUtils.getNodesByLocalName(PADESInfo.obtenerInfoFirmas(Firmados.pades()), "Firma").get(0);
		assertEquals("firmaAprobacion", firma.getAttribute("Id"));
		assertEquals("CN=Ana Firmante, T=Jefa de servicio, O=Pruebas, C=ES", firma.getAttribute("DN"));
		assertEquals("Aprobación", firma.getAttribute("Rol"));
	}
}
