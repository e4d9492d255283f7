/*
 * Exercises SimpleXAdESSigner end to end and checks each result with SimpleXAdESVerificator. It
 * covers signing the index of a case file given as an object or as text, signing two referenced
 * elements with a policy and then countersigning, signing with a signed-properties generator the
 * caller builds, and running the class's main in a separate JVM. The alteration checks change one
 * signed value and expect verification to fail.
 */
package ip3.sgife.eni.simpleImpl.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.cylenia.comunes.Firmados;
import es.cylenia.core.Material;
import es.cylenia.core.comunes.SignXML;
import es.mellelin.sgife.eni.expedientes.bean.TipoExpediente;

import ip3.sgife.eni.PruebasENI;
import ip3.sgife.eni.simpleImpl.veri.SimpleXAdESVerificator;

import ip3.sgife.eni.core.EniNameSpaceContext;
import ip3.sgife.eni.simpleImpl.sign.xades.ClaimedRole;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySignatureProductionPlace;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySignerRole;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySigningCertificate;
import ip3.sgife.eni.simpleImpl.sign.xades.SignedPropertiesGenerator;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.xml.crypto.dsig.DigestMethod;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Firma del índice de un expediente, firma XAdES de elementos de un XML y su contrafirma, y el main
 * que firma el expediente de un fichero con la clave de un PKCS#12.
 */
public class SimpleXAdESSignerTest {

	private static final String DS = EniNameSpaceContext.DS;

	@After
	public void limpiar() {
		PruebasENI.borrarTrazas();
	}

	@Test
	public void indiceDelExpedienteFirmadoYVerificado() throws Exception {
		// signExpediente returns the case file with its index signed, and its XML must state TF02.
		TipoExpediente firmado = new SimpleXAdESSigner().signExpediente(PruebasENI.expediente(),
			SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null));
		String xml = firmado.toXML();
		assertTrue(xml.contains("<enids:TipoFirma>TF02</enids:TipoFirma>"));
		assertTrue(new SimpleXAdESVerificator().localVerify(xml.getBytes(StandardCharsets.UTF_8)));
		// Changing the last character of the indexed document's digest alters signed index
		// content, so verification must fail.
		String alterado = xml.replace("q3Zu3x1Zc9lXr0PvHk6oTQ0fQk4=", "q3Zu3x1Zc9lXr0PvHk6oTQ0fQk5=");
		assertFalse(new SimpleXAdESVerificator().localVerify(alterado.getBytes(StandardCharsets.UTF_8)));

		// El expediente dado como texto se firma igual
		String firmadoTexto = new SimpleXAdESSigner().signExpediente(PruebasENI.expediente().toXML(),
			SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null));
		assertTrue(new SimpleXAdESVerificator().localVerify(firmadoTexto.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void firmaDeDosElementosEnElSegundoYContrafirma() throws Exception {
		Document doc = ExtractDocumentUtils.bytes2DOM("<raiz><nota Id=\"a\">Uno</nota><nota Id=\"b\">Dos</nota></raiz>".getBytes(StandardCharsets.UTF_8));
		Element b = (Element) doc.getElementsByTagName("nota").item(1);
		SimpleXAdESSigner firmador = PruebasENI.firmador();
		// Signs elements a and b and places the signature in b. The strings after the signature id
		// carry the policy, whose identifier turns up at 493, and DigestMethod.SHA1 shows up only
		// under SigPolicyHash, which the loop at 502 lets through.
		Document firmado = firmador.sign(new String[] { "a", "b" }, doc, b, "Firma", "Política AGE", "urn:oid:2.16.724.1.3.1.1.2.1.9",
			"https://sede.060.gob.es/politica_de_firma_anexo_1.pdf", "G7roucf600+f03r/o0bAOQ6WAs0=", DigestMethod.SHA1);
		Element firma = (Element) firmado.getElementsByTagNameNS(DS, "Signature").item(0);
		// The signature becomes a child of b, the element passed as parent.
		assertEquals("b", ((Element) firma.getParentNode()).getAttribute("Id"));
		assertEquals("urn:oid:2.16.724.1.3.1.1.2.1.9", firmado.getElementsByTagNameNS(EniNameSpaceContext.XADES, "Identifier").item(0).getTextContent());
		assertTrue(new SimpleXAdESVerificator().localVerify(firmado));

		Document contrafirmado = firmador.counterSign(firmado, firma, null, null, null, null, null);
		NodeList firmas = contrafirmado.getElementsByTagNameNS(DS, "Signature");
		// In document order the original signature comes first and the countersignature second,
		// nested in a CounterSignature element.
		assertEquals(2, firmas.getLength());
		Element contrafirma = (Element) firmas.item(1);
		assertEquals("CounterSignature", contrafirma.getParentNode().getLocalName());
		// Firma y contrafirma con RSA-SHA256 y huellas SHA-256 (del certificado también)
		for (String algoritmo : new String[] { "SignatureMethod", "DigestMethod" }) {
			NodeList metodos = contrafirmado.getElementsByTagNameNS(DS, algoritmo);
			for (int i = 0; i < metodos.getLength(); i++) {
				// Every SignatureMethod and DigestMethod must end in rsa-sha256 or #sha256. The
				// one exception is a DigestMethod under SigPolicyHash, which holds the policy hash
				// algorithm given at 489.
				assertTrue(((Element) metodos.item(i)).getAttribute("Algorithm"), ((Element) metodos.item(i)).getAttribute("Algorithm")
					.matches(".*(rsa-sha256|#sha256)") || metodos.item(i).getParentNode().getLocalName().equals("SigPolicyHash"));
			}
		}
		// The countersignature's first reference points at the Id of the first signature's
		// SignatureValue, as returned by getSignatureValueId.
		assertEquals("#" + firmador.getSignatureValueId((Element) firmas.item(0)),
			((Element) contrafirma.getElementsByTagNameNS(DS, "Reference").item(0)).getAttribute("URI"));
		assertTrue(new SimpleXAdESVerificator().localVerify(contrafirmado));

		// En un XML con espacio de nombres por defecto la firma va igual en el elemento dado
		doc = ExtractDocumentUtils.bytes2DOM("<raiz xmlns=\"urn:x\"><nota Id=\"a\">Uno</nota><nota Id=\"b\">Dos</nota></raiz>".getBytes(StandardCharsets.UTF_8));
		// With a default namespace, nota has to be looked up by namespace and local name.
		b = (Element) doc.getElementsByTagNameNS("urn:x", "nota").item(1);
		firmado = firmador.sign(new String[] { "a", "b" }, doc, b, "Firma", null, null, null, null, null);
		// Placement is checked as in the first case: the signature is a child of b.
		assertEquals("b", ((Element) firmado.getElementsByTagNameNS(DS, "Signature").item(0).getParentNode()).getAttribute("Id"));
		assertTrue(new SimpleXAdESVerificator().localVerify(firmado));
	}

	@Test
	public void propiedadesDelGeneradorDado() throws Exception {
		Document doc = ExtractDocumentUtils.bytes2DOM(Firmados.XML);
		SimpleXAdESSigner firmador = PruebasENI.firmador();
		// The generator is built for the xades and ds prefixes and the id MiFirma, the same id
		// passed to sign at 537.
		SignedPropertiesGenerator generador = new SignedPropertiesGenerator(EniNameSpaceContext.XADES, "xades", "ds", "MiFirma", doc);
		generador.setSigningCertificate(new PropertySigningCertificate((X509Certificate) firmador.getPke().getCertificate()));
		PropertySignatureProductionPlace lugar = new PropertySignatureProductionPlace();
		lugar.setCity("Madrid");
		generador.setSignatureProductionPlace(lugar);
		PropertySignerRole rol = new PropertySignerRole();
		ClaimedRole declarado = new ClaimedRole(EniNameSpaceContext.XADES, doc, "xades");
		declarado.appendChild(doc.createTextNode("Jefa de servicio"));
		rol.addClaimedRole(declarado);
		generador.setSignerRole(rol);
		// Once it is set, sign uses this generator, which is why the city and the claimed role
		// show up in the signed output at 538 and 539.
		firmador.setSignedPropertiesGenerator(generador);

		Document firmado = firmador.sign(new String[] { "" }, doc, doc.getDocumentElement(), "MiFirma", null, null, null, null, null);
		assertEquals("Madrid", firmado.getElementsByTagNameNS(EniNameSpaceContext.XADES, "City").item(0).getTextContent());
		assertEquals("Jefa de servicio", firmado.getElementsByTagNameNS(EniNameSpaceContext.XADES, "ClaimedRole").item(0).getTextContent());
		assertTrue(new SimpleXAdESVerificator().localVerify(firmado));
	}

	@Test
	public void mainFirmaElExpedienteDeSuCarpeta() throws Exception {
		File carpeta = new File("target/eni-main");
		carpeta.mkdirs();
		// Written inside carpeta under these exact names, since the child JVM below runs with
		// carpeta as its working directory.
		Files.write(new File(carpeta, "D:\\ENI\\expedienteConFirma.xsig").toPath(), PruebasENI.expediente().toXML().getBytes(StandardCharsets.UTF_8));
		KeyStore.PrivateKeyEntry clave = SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null);
		// Stores the test key again in a new PKCS#12 under the alias desarrollo and the store's
		// own password.
		KeyStore ks = KeyStore.getInstance("PKCS12", new BouncyCastleProvider());
		ks.load(null, null);
		ks.setKeyEntry("desarrollo", clave.getPrivateKey(), "CHANGE_ME".toCharArray(), clave.getCertificateChain());
		try (OutputStream os = new FileOutputStream(new File(carpeta, "D:\\Firma\\CERTS\\SGIFE\\desarrollo.p12"))) {
			ks.store(os, "CHANGE_ME".toCharArray());
		}
		// Starts the main of SimpleXAdESSigner in a new JVM with this test's class path. Its error
		// stream is merged into its output.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
			SimpleXAdESSigner.class.getName()).directory(carpeta).redirectErrorStream(true).start();
		// The test reads all output before waitFor, so the child cannot block on a full pipe.
		String salida = new String(IOUtils.toByteArray(p.getInputStream()), StandardCharsets.UTF_8);
		p.waitFor();
		// Takes the text from the first XML declaration after the EXPEDIENTE FIRMADO marker to the
		// end. The whole output becomes the assertion message if that XML does not verify.
		String xml = salida.substring(salida.indexOf("<?xml", salida.indexOf("EXPEDIENTE FIRMADO"))).trim();
		assertTrue(salida, new SimpleXAdESVerificator().localVerify(xml.getBytes(StandardCharsets.UTF_8)));
	}
}
