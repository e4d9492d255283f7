/*
 * Sends XAdES, PAdES and CAdES signatures to the test signing platform to be upgraded to a
 * longer-lived form. It decodes the base64 result and checks it with XML, PDF or CMS tooling. Each
 * upgrader gets its service properties from Firmados.plataforma before upgrade, and every call
 * returns an UpgradeResultBean whose flag and message the tests assert. An already upgraded
 * signature, an unsupported form, an altered signature or an unreachable service each give a false
 * result, not an exception.
 */
package ip3.sgife.eni.simpleImpl.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.cylenia.comunes.Firmados;
import es.cylenia.core.Material;
import es.cylenia.core.comunes.VerifyXML;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import ip3.sgife.eni.core.upgrade.UpgradeResultBean;
import ip3.sgife.eni.simpleImpl.veri.SimplePAdESVerificator;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Ampliación de firmas en la plataforma @firma de pruebas: XAdES a ES-A, PAdES a LTV (sello de tiempo
 * del documento) y CAdES a ES-A; una firma que ya tiene la forma o que no es válida no se amplía.
 */
public class AmpliadoresTest {

	private static final String ES_A = "urn:oasis:names:tc:dss:1.0:profiles:AdES:forms:ES-A";
	private static final String LTV = "urn:afirma:dss:1.0:profile:XSS:PAdES:1.1.2:forms:LTV";

	/**
	 * Returns a new upgrader pointed at the test platform.
	 */
	private static SimpleXAdESUpgrader xades() {
		SimpleXAdESUpgrader ampliador = new SimpleXAdESUpgrader();
		ampliador.setServiceProperties(Firmados.plataforma());
		return ampliador;
	}

	@Test
	public void xadesAmpliadaAEsAConSellosQueSeVerifican() throws Exception {
		UpgradeResultBean resultado = xades().upgrade(SIAXMLUtils.byteArrayToDocument(Firmados.xades(), false), ES_A);
		assertTrue(resultado.getMessage(), resultado.isResultado());
		// The result data is base64 that may hold line breaks, which the MIME decoder skips.
		byte[] ampliada = Base64.getMimeDecoder().decode(resultado.getDatos());
		// The platform's stamping certificate is written to a file and listed as CA3 in a
		// generated ini, so verifyDocXML can validate the stamps the upgrade added.
		Files.write(new File(Material.DIR, "plataforma.cer").toPath(), Firmados.PLATAFORMA.getPlataforma().getCertificadoSello().getEncoded());
		new VerifyXML().verifyDocXML(ampliada, Material.ini("plataforma.ini", "[CA]\nCA3=" + Material.ruta("plataforma.cer") + "\n"),
			true, null, false, "SGIFE", null);
		ArrayList firmas = SIAXMLUtils.getSignatureNodesByDeepXadesA(SIAXMLUtils.byteArrayToDocument(ampliada, false));
		// The first signature found by the deep XAdES-A search must have the XADES_A type.
		assertEquals(SIAXadesUtils.XADES_A, SIAXadesUtils.getSignatureType((Element) firmas.get(0)));

		UpgradeResultBean otraVez = xades().upgrade(SIAXMLUtils.byteArrayToDocument(ampliada, false), ES_A);
		// A second upgrade of the ES-A result is refused.
		assertFalse(otraVez.isResultado());
		assertTrue(otraVez.getMessage(), otraVez.getMessage().contains("No se puede actualizar una firma XADES"));
	}

	@Test
	public void padesAmpliadaConElSelladoDelDocumento() throws Exception {
		SimplePAdESUpgrader ampliador = new SimplePAdESUpgrader();
		ampliador.setServiceProperties(Firmados.plataforma());
		// PAdES and CAdES go in as base64 strings, while XAdES goes in as a DOM.
		UpgradeResultBean resultado = ampliador.upgrade(Base64.getEncoder().encodeToString(Firmados.pades()), LTV);
		assertTrue(resultado.getMessage(), resultado.isResultado());
		byte[] ampliado = Base64.getMimeDecoder().decode(resultado.getDatos());
		assertTrue(new SimplePAdESVerificator().localVerifyAttachedSignature(ampliado));
		AcroFields campos = new PdfReader(ampliado).getAcroFields();
		// The last signature field is taken as the one the upgrade added. Its RFC 3161 sub-filter
		// and isTsp mark it as a document timestamp rather than a signature.
		String sello = campos.getSignatureNames().get(campos.getSignatureNames().size() - 1);
		assertEquals(PdfName.ETSI_RFC3161, campos.getSignatureDictionary(sello).get(PdfName.SUBFILTER));
		assertTrue(campos.verifySignature(sello, "BC").isTsp());

		UpgradeResultBean otraVez = ampliador.upgrade(Base64.getEncoder().encodeToString(ampliado), LTV);
		assertFalse(otraVez.isResultado());
		assertTrue(otraVez.getMessage(), otraVez.getMessage().contains("No se puede actualizar una firma PADES"));
	}

	@Test
	public void cadesAmpliadaAEsAConLosSellosDeFirmaYDeArchivo() throws Exception {
		SimpleCAdESUpgrader ampliador = new SimpleCAdESUpgrader();
		ampliador.setServiceProperties(Firmados.plataforma());
		String cades = Base64.getEncoder().encodeToString(Firmados.cades(Firmados.XML));
		UpgradeResultBean resultado = ampliador.upgrade(cades, ES_A);
		assertTrue(resultado.getMessage(), resultado.isResultado());
		assertTrue(resultado.getMessage(), resultado.getMessage().endsWith(ES_A));
		// Only the first signer is checked, for both the signature timestamp and the archive
		// timestamp unsigned attributes.
		SignerInformation firmante = (SignerInformation) new CMSSignedData(Base64.getMimeDecoder().decode(resultado.getDatos()))
			.getSignerInfos().getSigners().iterator().next();
		assertNotNull(firmante.getUnsignedAttributes().get(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken));
		assertNotNull(firmante.getUnsignedAttributes().get(PKCSObjectIdentifiers.id_aa_ets_archiveTimestamp));

		// The same CAdES sent for ES-C is rejected as unsupported.
		UpgradeResultBean c = ampliador.upgrade(cades, "urn:oasis:names:tc:dss:1.0:profiles:AdES:forms:ES-C");
		assertFalse(c.isResultado());
		assertTrue(c.getMessage(), c.getMessage().contains("no soportada"));
	}

	@Test
	public void firmaNoValidaOServicioCaidoNoSeAmplian() throws Exception {
		// Altering the signed text makes the signature invalid, and the upgrader reports it as not
		// valid.
		UpgradeResultBean alterada = xades().upgrade(
			SIAXMLUtils.byteArrayToDocument(Firmados.alterar(Firmados.xades("#doc1"), "Contenido", "Contenida"), false), ES_A);
		assertFalse(alterada.isResultado());
		assertTrue(alterada.getMessage(), alterada.getMessage().contains("no válida"));

		int libre;
		// Binding port 0 gets a free port from the system. The socket closes at once, so the
		// properties built for that port point where nothing is expected to listen.
		try (ServerSocket s = new ServerSocket(0)) {
			libre = s.getLocalPort();
		}
		SimpleXAdESUpgrader sinServicio = new SimpleXAdESUpgrader();
		sinServicio.setServiceProperties(Firmados.plataforma(libre));
		UpgradeResultBean caido = sinServicio.upgrade(SIAXMLUtils.byteArrayToDocument(Firmados.xades(), false), ES_A);
		assertFalse(caido.isResultado());
		assertTrue(caido.getMessage(), caido.getMessage().startsWith("Problemas en la ampliacion, el servicio no ha funcionado"));
	}
}
