/*
 * Exercises TratamientoFirmas on documents made by Firmados with the keys and CA ini file from
 * Material, and on the loopback @firma server. Before any test, the test database is registered
 * and the server is started on the port from the configuration that ships, because remote
 * validation and every upgrade go through it. The tests cover signing and validating by type,
 * detecting altered or untrusted signatures, upgrading XAdES, PAdES and CAdES, and a two-signer
 * CAdES upgraded to ES-X-L and checked attribute by attribute. They also cover extracting the
 * original from CAdES, PAdES and XML that wraps non-XML data.
 */
package es.cylenia.comunes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.cylenia.core.Material;
import es.cylenia.core.comunes.SignXML;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import ip2.pruebas.BaseDatosPruebas;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.ess.OtherCertID;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.tsp.TimeStampToken;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import sustitutos.afirma.ServidorDSS;

/**
 * Firma, validación (local y en @firma), ampliación y extracción del original con
 * TratamientoFirmas. La plataforma @firma de pruebas escucha en el puerto de la configuración que
 * se entrega (config/ordenesValidacion.properties).
 */
public class TratamientoFirmasTest {

	/**
	 * Kept so the upgrade test can compare the timestamp certificate in each result with the one
	 * this server signs with.
	 */
	private static ServidorDSS plataforma;

	@BeforeClass
	public static void arrancarPlataforma() throws Exception {
		// SERVICIO.AFIRMA sale de la tabla CONSTANTES
		BaseDatosPruebas.registrar();
		// plataformaConfigurada is synchronized and creates the server only once, so
		// UtilVisualizarTest, running in the same JVM, reuses it instead of opening port 8093 a
		// second time.
		plataforma = Firmados.plataformaConfigurada();
	}

	/** La firma XAdES con un Id que no es de SGIFE: se valida en @firma. */
	private static byte[] deAfirma(byte[] xades) {
		// Only the first ds:Signature Id prefix is renamed, for example Id="SIASignature-1"
		// becomes Id="Afirma-1". The rest of the bytes are left as they are, so the class treats
		// the signature as not from SGIFE and validates it in @firma.
		return new String(xades, StandardCharsets.UTF_8).replaceFirst("(<ds:Signature[^>]*Id=\")SIASignature-", "$1Afirma-")
			.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Fixes every argument except the container code. The tests use 0 for XAdES, 3 for CAdES and 4
	 * for PAdES, always with Material.INI, application SGIFE and 4.
	 */
	private static ResAmpliarXPC ampliar(int contenedor, byte[] doc) {
		return TratamientoFirmas.ampliarXPC(contenedor, doc, true, null, null, Material.INI, "SGIFE", 4);
	}

	@Test
	public void firmaXAdESYPKCS7YLasValidaSegunSuTipo() throws Exception {
		// Signs only the element referenced as #doc1 and passes a signer role string "cargo=Jefa".
		byte[] xades = TratamientoFirmas.firmarDocXML(Firmados.XML, new String[] { "#doc1" }, null, Material.ruta("firmante.p12"),
			Material.CLAVE, false, 1, "cargo=Jefa", null, null, Material.INI, true, "Expediente", "text/xml", null, null, null, null, "SGIFE",
			null, null, 4, null, false, "SHA256withRSA");
		assertTrue(TratamientoFirmas.validarFirmasDoc(xades, Material.INI, true, true, "SGIFE").esValido());
		byte[] p7xml = TratamientoFirmas.firmarDocP7ConNombre(Firmados.XML, Material.ruta("firmante.p12"), Material.CLAVE, true, "expediente.xml");
		assertEquals("expediente.xml", P7XML.obtenerNombre(p7xml));
		assertTrue(TratamientoFirmas.validarFirmasDoc(p7xml, Material.INI, true, true, "SGIFE").esValido());
		// XML with no signature and bytes that are not XML must give different constructor codes:
		// 699 for the first and 698 for the second.
		assertEquals("699", TratamientoFirmas.validarFirmasDoc(Firmados.XML, Material.INI, true, true, "SGIFE").getCodigoConstructor());
		assertEquals("698", TratamientoFirmas.validarFirmasDoc("texto".getBytes(), Material.INI, true, true, "SGIFE").getCodigoConstructor());
	}

	@Test
	public void validaEnLocalOEnAfirmaSegunElFormato() throws Exception {
		// Covers an enveloped XAdES, a CAdES with the data inside, a visible PAdES and a XAdES
		// renamed for @firma. Each one must come back both valid and integral.
		for (byte[] firmado : new byte[][] { Firmados.xades(), Firmados.cades(Firmados.XML), Firmados.pades(), deAfirma(Firmados.xades()) }) {
			ResValXPC res = TratamientoFirmas.validarXPC(firmado, false, Material.INI, "SGIFE", null);
			assertTrue(res.getMensaje(), res.isValida() && res.isIntegra());
		}
		ResValXPC cades = TratamientoFirmas.validarXPC(Firmados.cades(Firmados.XML), false, Material.INI, "SGIFE", null);
		// The signature structure comes back in Base64, and once decoded it must name the signer's
		// DN.
		assertTrue(new String(SIAUtils.decodificarBase64(cades.getEstructuraFirmas()), StandardCharsets.UTF_8).contains("CN=Ana Firmante"));
	}

	@Test
	public void firmaAlteradaNoEsIntegraYSinConfianzaSiLoEs() throws Exception {
		// alterar swaps text of the same length, so byte offsets do not move. Only the digest of
		// #doc1 fails, and the result must be neither valid nor integral.
		ResValXPC alterada = TratamientoFirmas.validarXPC(Firmados.alterar(Firmados.xades("#doc1"), "Contenido", "Contenida"), false,
			Material.INI, "SGIFE", null);
		assertFalse(alterada.isValida() || alterada.isIntegra());
		ResValXPC cades = TratamientoFirmas.validarXPC(Firmados.alterar(Firmados.cades(Firmados.XML), "Contenido", "Contenida"), false,
			Material.INI, "SGIFE", null);
		assertEquals("Firma CAdES no integra.", cades.getMensaje());
		ResValXPC deAfirma = TratamientoFirmas.validarXPC(deAfirma(Firmados.alterar(Firmados.xades("#doc1"), "Contenido", "Contenida")),
			false, Material.INI, "SGIFE", null);
		assertFalse(deAfirma.isValida());

		// ajeno.p12 is self-signed and its certificate is not among the CAs in the ini file. The
		// signature therefore stays integral but must not be valid.
		byte[] ajena = new es.cylenia.core.comunes.SignXML(Material.INI).firmarDocXML(Firmados.XML, null, null, Material.ruta("ajeno.p12"),
			Material.CLAVE, false, 1, null, null, true, null, null, null, null, null, null, null, null, null, "UTF-8", "SGIFE", null, null, 4,
			null, false, "SHA256withRSA");
		ResValXPC sinConfianza = TratamientoFirmas.validarXPC(ajena, false, Material.INI, "SGIFE", null);
		assertTrue(!sinConfianza.isValida() && sinConfianza.isIntegra());
	}

	@Test
	public void ampliaXAdESPAdESYCAdESEnAfirmaConSuCertificadoDeSellado() throws Exception {
		// Each upgrade must report this exact certificate as its TSA certificate.
		byte[] sello = plataforma.getPlataforma().getCertificadoSello().getEncoded();
		ResAmpliarXPC xades = ampliar(0, Firmados.xades());
		assertEquals(1, xades.getAmpliacionCompleta());
		assertArrayEquals(sello, SIAUtils.decodificarBase64(xades.getCertTSAB64()));
		ArrayList firmas = SIAXMLUtils.getSignatureNodesByDeepXadesA(SIAXMLUtils.byteArrayToDocument(xades.getDocAmpliado(), false));
		assertEquals(SIAXadesUtils.XADES_A, SIAXadesUtils.getSignatureType((Element) firmas.get(0)));
		// Upgrading a signature that is already XAdES-A must still report complete and return
		// identical bytes.
		ResAmpliarXPC yaAmpliada = ampliar(0, xades.getDocAmpliado());
		assertEquals(1, yaAmpliada.getAmpliacionCompleta());
		assertArrayEquals(xades.getDocAmpliado(), yaAmpliada.getDocAmpliado());

		ResAmpliarXPC pades = ampliar(4, Firmados.pades());
		assertEquals(1, pades.getAmpliacionCompleta());
		assertArrayEquals(sello, SIAUtils.decodificarBase64(pades.getCertTSAB64()));
		assertEquals(1, ampliar(4, pades.getDocAmpliado()).getAmpliacionCompleta());

		ResAmpliarXPC cades = ampliar(3, Firmados.cades(Firmados.XML));
		assertEquals(1, cades.getAmpliacionCompleta());
		assertTrue(TratamientoFirmas.validarXPC(cades.getDocAmpliado(), false, Material.INI, "SGIFE", null).isValida());

		// A signature whose content was altered cannot be upgraded, so the result reports 0.
		ResAmpliarXPC alterada = ampliar(0, Firmados.alterar(Firmados.xades("#doc1"), "Contenido", "Contenida"));
		assertEquals(0, alterada.getAmpliacionCompleta());
	}

	/**
	 * CAdES de dos firmantes a ES-X-L: cada uno lleva los seis atributos, la referencia a la CA, el
	 * sello ES-X sobre su valor de firma, su sello de firma y las dos referencias; pedida otra vez, no.
	 */
	@Test
	public void ampliaCAdESDeDosFirmantesAEsXL() throws Exception {
		// Builds the CMS by hand: two signers each add their own certificate, then the CA
		// certificate is added once, and the content is encapsulated.
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		for (String almacen : new String[] { "firmante.p12", "nif.p12" }) {
			KeyStore.PrivateKeyEntry clave = SignXML.cargarClave(Material.ruta(almacen), Material.CLAVE, null);
			gen.addSigner(clave.getPrivateKey(), (X509Certificate) clave.getCertificate(), CMSSignedDataGenerator.DIGEST_SHA256);
			gen.addCertificatesAndCRLs(CertStore.getInstance("Collection",
				new CollectionCertStoreParameters(Collections.singletonList(clave.getCertificate())), "BC"));
		}
		gen.addCertificatesAndCRLs(CertStore.getInstance("Collection", new CollectionCertStoreParameters(Collections.singletonList(Material.CA)), "BC"));
		byte[] cades = gen.generate(new CMSProcessableByteArray(Firmados.XML), true, "BC").getEncoded();

		// Passes false as the third argument, where the ampliar helper passes true.
		ResAmpliarXPC xl = TratamientoFirmas.ampliarXPC(3, cades, false, null, null, Material.INI, "SGIFE", 4);
		assertEquals(xl.getMensaje(), 1, xl.getAmpliacionCompleta());
		ResValXPC validacion = TratamientoFirmas.validarXPC(xl.getDocAmpliado(), false, Material.INI, "SGIFE", null);
		assertTrue(validacion.isValida() && validacion.isIntegra());
		Collection firmantes = new CMSSignedData(xl.getDocAmpliado()).getSignerInfos().getSigners();
		assertEquals(2, firmantes.size());
		MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
		for (Object o : firmantes) {
			SignerInformation si = (SignerInformation) o;
			AttributeTable atributos = si.getUnsignedAttributes();
			assertEquals(6, atributos.toHashtable().size());
			// The first OtherCertID in certificateRefs must carry the SHA-256 of the CA
			// certificate. The digest call there also resets sha256 before it is reused below.
			OtherCertID ca = OtherCertID.getInstance(((ASN1Sequence) atributos.get(PKCSObjectIdentifiers.id_aa_ets_certificateRefs)
				.getAttrValues().getObjectAt(0)).getObjectAt(0));
			assertArrayEquals(sha256.digest(Material.CA.getEncoded()), ca.getCertHash());
			// Rebuilds the expected ES-X imprint in a fixed order: first the signature value, then
			// the DER of the type and of the values of signatureTimeStampToken, certificateRefs
			// and revocationRefs. Changing the order would change the hash.
			sha256.update(si.getSignature());
			for (ASN1ObjectIdentifier oid : new ASN1ObjectIdentifier[] { PKCSObjectIdentifiers.id_aa_signatureTimeStampToken,
				PKCSObjectIdentifiers.id_aa_ets_certificateRefs, PKCSObjectIdentifiers.id_aa_ets_revocationRefs }) {
				sha256.update(atributos.get(oid).getAttrType().getDEREncoded());
				sha256.update(atributos.get(oid).getAttrValues().getDEREncoded());
			}
			TimeStampToken sello = new TimeStampToken(new CMSSignedData(atributos.get(PKCSObjectIdentifiers.id_aa_ets_escTimeStamp)
				.getAttrValues().getObjectAt(0).getDERObject().getDEREncoded()));
			// The escTimeStamp token must have timestamped exactly that concatenation.
			assertArrayEquals(sha256.digest(), sello.getTimeStampInfo().getMessageImprintDigest());
		}
		// A second request on an ES-X-L must report 0 and explain that the signatures already have
		// that form.
		ResAmpliarXPC otraVez = TratamientoFirmas.ampliarXPC(3, xl.getDocAmpliado(), false, null, null, Material.INI, "SGIFE", 4);
		assertEquals(0, otraVez.getAmpliacionCompleta());
		assertTrue(otraVez.getMensaje(), otraVez.getMensaje().contains("ya tienen la forma"));
	}

	@Test
	public void extraeElOriginalDeCadesPadesYXmlConDatosNoXml() throws Exception {
		// Codes 31, 211 and 111 go with CAdES, PAdES and signed XML. For the PDF, the expected
		// original is the signed PDF itself, byte for byte.
		assertArrayEquals(Firmados.XML, TratamientoFirmas.extraerDocumentoOriginal(31, Firmados.cades(Firmados.XML)));
		byte[] pdf = Firmados.pades();
		assertArrayEquals(pdf, TratamientoFirmas.extraerDocumentoOriginal(211, pdf));
		// The PDF is stored as one-line Base64 inside a contenido element with Id datos, and only
		// that element is signed. Extraction must decode it back to the same bytes.
		byte[] noXml = ("<documentoSGIFE><contenido Id=\"datos\" nombreFichero=\"informe.pdf\">"
			+ new String(SIAUtils.base64EncodeOneLine(pdf), StandardCharsets.US_ASCII) + "</contenido></documentoSGIFE>").getBytes(StandardCharsets.UTF_8);
		byte[] firmado = new es.cylenia.core.comunes.SignXML(Material.INI).firmarDocXML(noXml, new String[] { "#datos" }, null,
			Material.ruta("firmante.p12"), Material.CLAVE, false, 1, null, null, true, null, null, null, "Informe", "application/pdf", null, null,
			null, null, "UTF-8", "SGIFE", null, null, 4, null, false, "SHA256withRSA");
		assertArrayEquals(pdf, TratamientoFirmas.extraerDocumentoOriginal(111, firmado));
	}
}
