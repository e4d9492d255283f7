/*
 * Signs a fixed document with SIAP7Sign from the test PKCS#12 stores and checks what
 * SIAP7Verification returns: the signer's subject DN on success, and the SIAException error code
 * on each rejection. Every signature comes from firmar, and every expected failure goes through
 * assertError, which fails the test if verify returns normally.
 */
package es.cylenia.core.cms.pkcs7.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import es.cylenia.core.Material;
import es.cylenia.core.cms.pkcs7.sign.SIAP7Sign;
import es.cylenia.core.exceptions.SIAException;

import java.util.Hashtable;

import org.junit.Test;

/**
 * Firma PKCS#7 con SIAP7Sign y su verificación con SIAP7Verification.
 */
public class SIAP7VerificationTest {

	private static final byte[] DOCUMENTO = "Resolución de prueba".getBytes();

	@Test
	public void firmaYVerificaConConfianzaYRevocacion() throws Exception {
		byte[] p7 = firmar("firmante.p12", true);
		// The signature here is Base64-encoded and the third verify argument is true to match it,
		// while assertError passes false with unencoded signatures; both use the CRL-loaded
		// configuration.
		Hashtable info = new SIAP7Verification(Material.conCRL()).verify(p7, DOCUMENTO, true, true, true, null);
		assertEquals("CN=Ana Firmante, T=Jefa de servicio, O=Pruebas, C=ES", info.get("SUBJECT_DN"));
		// getPKCS7Certs is called on an unencoded signature, and the signer's certificate is
		// expected last in the array, hence certs.length - 1.
		iaik.x509.X509Certificate[] certs = new SIAP7Verification("").getPKCS7Certs(firmar("firmante.p12", false));
		assertEquals("CN=Ana Firmante, T=Jefa de servicio, O=Pruebas, C=ES", certs[certs.length - 1].getSubjectX500Principal().toString());
	}

	@Test
	public void documentoAlterado() throws Exception {
		// The signature covers DOCUMENTO but other bytes are presented, with both the trust and
		// the CRL flags off, and 302 is expected.
		assertError("302", firmar("firmante.p12", false), "Resolución alterada".getBytes(), false, false);
	}

	@Test
	public void firmanteSinConfianzaCaducadoORevocado() throws Exception {
		// Each store turns on only the flags its case needs: trust for the unknown signer, none
		// for the expired one, and trust plus CRL for the revoked one.
		assertError("304", firmar("ajeno.p12", false), DOCUMENTO, true, false);
		assertError("303", firmar("caducado.p12", false), DOCUMENTO, false, false);
		assertError("305", firmar("revocado.p12", false), DOCUMENTO, true, true);
	}

	/**
	 * Opens the named test store with the shared password and signs DOCUMENTO, Base64-encoding the
	 * result when asked.
	 */
	private static byte[] firmar(String almacen, boolean enBase64) throws SIAException {
		SIAP7Sign firma = new SIAP7Sign();
		firma.loginPKCS12(Material.ruta(almacen), Material.CLAVE);
		return firma.sign(DOCUMENTO, enBase64);
	}

	/**
	 * Verifies unencoded input with the given flags; a SIAException with another code fails with
	 * its message as the assertion text, and any other exception escapes and errors the test.
	 */
	private static void assertError(String codigo, byte[] p7, byte[] datos, boolean confianza, boolean crl) throws Exception {
		try {
			new SIAP7Verification(Material.conCRL()).verify(p7, datos, false, crl, confianza, null);
			fail("Verificada; se esperaba " + codigo);
		} catch (SIAException e) {
			assertEquals(e.getMessage(), codigo, e.getErrorCode());
		}
	}
}
