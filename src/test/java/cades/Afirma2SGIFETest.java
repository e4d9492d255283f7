/*
 * Verifies test signatures through the CAdES, PAdES and XAdES verifiers, then feeds each @firma
 * report with its signature to Afirma2SGIFE. The helper sgife parses the output into a DOM, or
 * gives null when no report is produced. assertFirmante checks the single Firma expected for the
 * test signer, its status text and the first Campo. The second test covers a report that belongs
 * to other signed data, and a XAdES signature.
 */
package cades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import es.cylenia.comunes.Firmados;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import ip3.sgife.eni.simpleImpl.veri.SimpleCAdESVerificator;
import ip3.sgife.eni.simpleImpl.veri.SimplePAdESVerificator;
import ip3.sgife.eni.simpleImpl.veri.SimpleXAdESVerificator;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Paso del informe de verificación de @firma de una firma CAdES y de una PAdES al informe de
 * SGIFE: una Firma por firmante, con su estado y los campos del certificado.
 */
public class Afirma2SGIFETest {

	private static Document sgife(byte[] firma, String informe) throws Exception {
		// The @firma report is passed as UTF-8 bytes together with the signature it describes; a
		// null result is returned as null rather than parsed.
		byte[] xml = new Afirma2SGIFE(firma, informe.getBytes(StandardCharsets.UTF_8)).transform2SGIFEReport();
		return xml == null ? null : SIAXMLUtils.byteArrayToDocument(xml, false);
	}

	private static void assertFirmante(Document informe) {
		ArrayList firmas = SIAXMLUtils.getNodesByLocalName(informe, "Firma");
		// Exactly one Firma is expected because the test signatures have one signer; its DN must
		// list the subject fields in this order.
		assertEquals(1, firmas.size());
		Element firma = (Element) firmas.get(0);
		assertEquals("C=ES,O=Pruebas,T=Jefa de servicio,CN=Ana Firmante", firma.getAttribute("DN"));
		assertEquals("La firma es válida", SIAXMLUtils.getFirtsElementByLocalName(firma, "ValidacionEstadoFirma").getTextContent());
		Element campo = (Element) SIAXMLUtils.getNodesByLocalName(informe, "Campo").get(0);
		// Only the first Campo is checked, and its idCampo must be subject.
		assertEquals("subject", SIAXMLUtils.getFirtsChildByLocalName(campo, "idCampo").getTextContent());
	}

	@Test
	public void informeDeUnaFirmaCadesYDeUnaPades() throws Exception {
		byte[] cms = Firmados.cades(Firmados.XML);
		SimpleCAdESVerificator cades = new SimpleCAdESVerificator();
		cades.setServiceProperties(Firmados.plataforma());
		// The verifier gets the platform settings before the remote call; its logs hold the @firma
		// report given to the transform.
		assertFirmante(sgife(cms, cades.remoteVerifyAttachedSignature(cms).getLogs()));

		byte[] pdf = Firmados.pades();
		SimplePAdESVerificator pades = new SimplePAdESVerificator();
		pades.setServiceProperties(Firmados.plataforma());
		assertFirmante(sgife(pdf, pades.remoteVerifyAttachedSignature(pdf).getLogs()));
	}

	@Test
	public void firmanteSinInformeQuedaFueraYXadesNoSeTransforma() throws Exception {
		SimpleCAdESVerificator cades = new SimpleCAdESVerificator();
		cades.setServiceProperties(Firmados.plataforma());
		// This report comes from a CMS signature over other data, so none of its signers matches
		// the signature passed next and no Firma is written.
		String informeDeOtra = cades.remoteVerifyAttachedSignature(Firmados.cades("Otros datos".getBytes(StandardCharsets.UTF_8))).getLogs();
		assertEquals(0, SIAXMLUtils.getNodesByLocalName(sgife(Firmados.cades(Firmados.XML), informeDeOtra), "Firma").size());

		byte[] xml = Firmados.xades();
		SimpleXAdESVerificator xades = new SimpleXAdESVerificator();
		xades.setServiceProperties(Firmados.plataforma());
		// For XAdES the transform yields no report, which sgife turns into null.
		assertNull(sgife(xml, xades.remoteVerifySignature(xml).getLogs()));
	}
}
