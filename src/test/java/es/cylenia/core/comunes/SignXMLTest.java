/*
 * Signs a small XML document with SignXML as XAdES, with its doc1 element as the signed reference,
 * and checks each result through XadesSchemaValidator and VerifyXML. The cases tamper with the
 * content or the signature value; use untrusted, expired and revoked stores; break the schema;
 * counter-sign in series; extend T to XL and then A and reduce it back; fail extension against a
 * closed TSA port; and complete an offline signature whose SignedInfo is signed outside SignXML.
 * Failures are matched on the SIAException error code.
 */
package es.cylenia.core.comunes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.core.Material;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.schemas.XadesSchemaValidator;
import es.cylenia.core.xml.utils.SIAXMLSignatureInfo;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Signature;
import java.util.ArrayList;

import org.apache.xml.security.c14n.Canonicalizer;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Firma XAdES con SignXML y su verificación, ampliación, reducción e información.
 */
public class SignXMLTest {

	/**
	 * The Id doc1 is what firmar references as #doc1, and its text is what the tamper test
	 * rewrites.
	 */
	private static final byte[] DOCUMENTO = "<expediente><doc Id=\"doc1\">Contenido del expediente</doc></expediente>"
		.getBytes(StandardCharsets.UTF_8);

	/**
	 * Always signs with the shared INI configuration and fixed options; between calls, only the
	 * input bytes, the store, the XAdES type and the serial counter-sign flag change.
	 */
	private static byte[] firmar(byte[] datos, String almacen, int tipo, boolean serie) throws SIAException {
		return new SignXML(Material.INI).firmarDocXML(datos, new String[] { "#doc1" }, null, Material.ruta(almacen), Material.CLAVE,
			serie, tipo, "http://uri.etsi.org/01903/v1.3.2#", SignXML.SERIE_ESTANDAR, true, "cargo=Jefa##organizacion=Pruebas", "Madrid",
			"ProofOfOrigin", "Expediente", "text/xml", null, null, null, null, "UTF-8", "SGIFE", null, null, 4, null, false, "SHA256withRSA");
	}

	/**
	 * Schema validation runs first, so a schema fault surfaces with its own code before any
	 * signature check; ini lets a case choose the CRL-loaded configuration.
	 */
	private static void verificar(byte[] firmado, String ini) throws SIAException {
		XadesSchemaValidator.validateSchemas(firmado);
		new VerifyXML().verifyDocXML(firmado, ini, true, null, true, "SGIFE", null);
	}

	/**
	 * Always verifies with the plain INI configuration; a different error code fails with the
	 * exception message as the assertion text.
	 */
	private static void assertError(String codigo, byte[] firmado) {
		try {
			verificar(firmado, Material.INI);
			fail("Verificada; se esperaba " + codigo);
		} catch (SIAException e) {
			assertEquals(e.getMessage(), codigo, e.getErrorCode());
		}
	}

	@Test
	public void firmaVerificaYMuestraLaFirma() throws Exception {
		byte[] firmado = firmar(DOCUMENTO, "firmante.p12", SIAXadesUtils.XADES_BES, false);
		// After verification with the CRL configuration, the signature value is checked on its
		// own, and the first Firma in XMLInfo's output must carry the signer DN and the role
		// string passed to firmar.
		verificar(firmado, Material.conCRL());
		assertTrue(ValidatorSignatureValue.validate(SIAXMLUtils.byteArrayToDocument(firmado, false)));
		assertFalse(SIAUtils.isXAdESforAfirma(firmado));
		Element info = (Element) SIAXMLUtils.getNodesByLocalName(XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(firmado, false)),
			"Firma").get(0);
		assertEquals("CN=Ana Firmante, T=Jefa de servicio, O=Pruebas, C=ES", info.getAttribute("DN"));
		assertEquals("cargo=Jefa##organizacion=Pruebas", info.getAttribute("Rol"));
		Element conCargo = (Element) SIAXMLUtils.getNodesByLocalName(
			SIAXMLSignatureInfo.obtenerInfoSignaturesConCargo(SIAXMLUtils.byteArrayToDocument(firmado, false)), "Firma").get(0);
		// CargoAPE holds the title from the certificate DN (T=Jefa de servicio), not the
		// cargo=Jefa value from the role string.
		assertEquals("Jefa de servicio", conCargo.getAttribute("CargoAPE"));
	}

	@Test
	public void documentoOFirmaAlterados() throws Exception {
		String firmado = new String(firmar(DOCUMENTO, "firmante.p12", SIAXadesUtils.XADES_BES, false), StandardCharsets.UTF_8);
		// Rewriting the signed element's text must give 302 from VerifyXML, while
		// ValidatorSignatureValue reports false.
		byte[] alterado = firmado.replace("Contenido del expediente", "Contenido cambiado").getBytes(StandardCharsets.UTF_8);
		assertError("302", alterado);
		assertFalse(ValidatorSignatureValue.validate(SIAXMLUtils.byteArrayToDocument(alterado, false)));
		// The search text ends in a quote and '>', so it matches the end of an opening tag whose
		// attribute value ends in SignatureValue; the loop then skips leading whitespace to reach
		// the first Base64 character.
		int valor = firmado.indexOf("SignatureValue\">") + "SignatureValue\">".length();
		while (Character.isWhitespace(firmado.charAt(valor))) {
			valor++;
		}
		// That one character is swapped (A becomes B, anything else becomes A), so the text is
		// still Base64 but the value is wrong, and 301 is expected.
		assertError("301", (firmado.substring(0, valor) + (firmado.charAt(valor) == 'A' ? 'B' : 'A') + firmado.substring(valor + 1))
			.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void firmanteSinConfianzaCaducadoORevocado() throws Exception {
		// The expired store fails at signing time with 303 and never reaches verification, whereas
		// the revoked store signs and gets 305 only when checked with the CRL configuration.
		assertError("304", firmar(DOCUMENTO, "ajeno.p12", SIAXadesUtils.XADES_BES, false));
		try {
			firmar(DOCUMENTO, "caducado.p12", SIAXadesUtils.XADES_BES, false);
			fail("Firmó en servidor con un certificado caducado");
		} catch (SIAException e) {
			assertEquals("303", e.getErrorCode());
		}
		try {
			verificar(firmar(DOCUMENTO, "revocado.p12", SIAXadesUtils.XADES_BES, false), Material.conCRL());
			fail("Verificada con el certificado revocado");
		} catch (SIAException e) {
			assertEquals("305", e.getErrorCode());
		}
	}

	@Test
	public void esquemaIncumplido() throws Exception {
		String firmado = new String(firmar(DOCUMENTO, "firmante.p12", SIAXadesUtils.XADES_BES, false), StandardCharsets.UTF_8);
		try {
			// An unknown XAdES element inserted after SigningTime must fail the schema check with
			// 310.
			XadesSchemaValidator.validateSchemas(firmado.replace("</xades:SigningTime>", "</xades:SigningTime><xades:Otra/>")
				.getBytes(StandardCharsets.UTF_8));
			fail("Pasó el esquema con un elemento XAdES desconocido");
		} catch (SIAException e) {
			assertEquals("310", e.getErrorCode());
		}
	}

	@Test
	public void contrafirmaEnSerie() throws Exception {
		// The outer call signs the already signed output with serie set to true.
		byte[] firmado = firmar(firmar(DOCUMENTO, "firmante.p12", SIAXadesUtils.XADES_BES, false), "firmante.p12", SIAXadesUtils.XADES_BES, true);
		verificar(firmado, Material.INI);
		Document info = XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(firmado, false));
		// The first child of the info root must hold exactly one Firma element below it.
		assertEquals(1, ((Element) info.getDocumentElement().getFirstChild()).getElementsByTagName("Firma").getLength());
	}

	@Test
	public void ampliaConSellosAXadesAYLaReduceAXL() throws Exception {
		SignXML sign = new SignXML(Material.INI);
		// Starts at XADES_T; actualizarDocumentoOrdenTXL raises it to XL, and actualizarDocumento
		// raises that to A.
		byte[] t = firmar(DOCUMENTO, "firmante.p12", SIAXadesUtils.XADES_T, false);
		byte[] xl = sign.actualizarDocumentoOrdenTXL(t, SIAXadesUtils.XADES_XL, null, null, null, false, "SGIFE", "UTF-8", false, null, -1);
		byte[] a = sign.actualizarDocumento(xl, SIAXadesUtils.XADES_A, null, null, null, true, "SGIFE", "UTF-8", null, -1);
		verificar(a, Material.INI);
		// At level A, signExtendToXLOrA is true, tipo reports XADES_A, and the info map records
		// one SelladoArchivado.
		assertTrue(SignXML.signExtendToXLOrA(a));
		assertEquals(SIAXadesUtils.XADES_A, tipo(a));
		Element firma = (Element) SIAXMLUtils.getNodesByLocalName(XMLInfo.obtenerInfoFirmasMap(SIAXMLUtils.byteArrayToDocument(a, false),
			Boolean.TRUE, "Válida", Material.INI, "SGIFE", true), "Firma").get(0);
		assertEquals(1, firma.getElementsByTagName("SelladoArchivado").getLength());
		// Reducing the A form must bring the type back to XL.
		assertEquals(SIAXadesUtils.XADES_XL, tipo(sign.reducirDocumento(a, "UTF-8")));
		// Deleting the first encapsulated certificate from the A form must make verification fail
		// with 307.
		String sinValores = new String(a, StandardCharsets.UTF_8).replaceFirst("<xades:EncapsulatedX509Certificate>[^<]*</xades:EncapsulatedX509Certificate>", "");
		assertError("307", sinValores.getBytes(StandardCharsets.UTF_8));
		// A BES signature extended only to C is neither XL nor A, so signExtendToXLOrA is false.
		assertFalse(SignXML.signExtendToXLOrA(sign.actualizarDocumento(firmar(DOCUMENTO, "firmante.p12", SIAXadesUtils.XADES_BES, false),
			SIAXadesUtils.XADES_C, null, null, null, false, "SGIFE", "UTF-8", null, -1)));
	}

	@Test
	public void sinServicioDeSelladoNoAmplia() throws Exception {
		// Takes a free port and writes an ini whose TSA URL points at it, so extending to T finds
		// no time-stamp service and must fail with 250.
		int libre;
		try (ServerSocket s = new ServerSocket(0)) {
			libre = s.getLocalPort();
		}
		File ini = new File(Material.DIR, "tsa-cerrada.ini");
		Files.write(ini.toPath(), ("[TSA]\nURL=https://127.0.0.1:" + libre + "/\n").getBytes(StandardCharsets.UTF_8));
		try {
			new SignXML(ini.getPath()).actualizarDocumento(firmar(DOCUMENTO, "firmante.p12", SIAXadesUtils.XADES_BES, false),
				SIAXadesUtils.XADES_T, null, null, null, false, "SGIFE", "UTF-8", null, -1);
			fail("Amplió sin servicio de sellado");
		} catch (SIAException e) {
			assertEquals("250", e.getErrorCode());
		}
	}

	@Test
	public void firmaSinClaveDaLosDatosAFirmar() throws Exception {
		// The key entry supplies the certificate for the offline call and the private key for the
		// external signing step. The offline call returns the unsigned document in [0] and the
		// bytes to sign in [1].
		java.security.KeyStore.PrivateKeyEntry clave = SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null);
		byte[][] esqueleto = new SignXML(Material.INI).firmarDocXMLOfflineNOB64(DOCUMENTO, "doc1", null, false, 1,
			"http://uri.etsi.org/01903/v1.3.2#", null, null, null, null, null, null, null, "UTF-8", clave.getCertificate().getEncoded(), null,
			false, "SHA256withRSA");
		Document doc = SIAXMLUtils.byteArrayToDocument(esqueleto[0], false);
		Element signedInfo = SIAXMLUtils.getFirtsElementByLocalName(doc, "SignedInfo");
		// The bytes to sign must equal SignedInfo canonicalized with SignXML.C14N.
		assertArrayEquals(Canonicalizer.getInstance(SignXML.C14N).canonicalizeSubtree(signedInfo), esqueleto[1]);
		Signature rsa = Signature.getInstance("SHA256withRSA");
		rsa.initSign(clave.getPrivateKey());
		rsa.update(esqueleto[1]);
		// The raw RSA value goes into SignatureValue as one-line Base64, and the completed
		// document must then pass the same verification as one signed by SignXML.
		SIAXMLUtils.getFirtsElementByLocalName(doc, "SignatureValue").setTextContent(new String(SIAUtils.base64EncodeOneLine(rsa.sign())));
		verificar(SIAXMLUtils.docToBinary(doc, "UTF-8"), Material.INI);
	}

	/**
	 * Reads the XAdES type of the last node in the list from getSignatureNodesByDeepXadesA; an
	 * empty list would throw from get(-1).
	 */
	private static int tipo(byte[] firmado) throws SIAException {
		ArrayList firmas = SIAXMLUtils.getSignatureNodesByDeepXadesA(SIAXMLUtils.byteArrayToDocument(firmado, false));
		return SIAXadesUtils.getSignatureType((Element) firmas.get(firmas.size() - 1));
	}
}
