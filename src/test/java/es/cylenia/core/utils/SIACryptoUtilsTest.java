/*
 * Checks the digests from SIACryptoUtils: the output printed by main, the algorithm picked from an
 * XML digest URI, and the errors raised for an unknown algorithm name and an unsupported URI.
 */
package es.cylenia.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import es.cylenia.core.exceptions.SIAException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;

/**
 * Resúmenes de SIACryptoUtils.
 */
public class SIACryptoUtilsTest {

	@Test
	public void mainImprimeMd5YSha1EnBase64() throws Exception {
		// Must be the same input main hashes, because the expected output is computed from these
		// bytes.
		byte[] datos = "<dvadfgadfgsfngvbmndhjdtgyjdgjhfghj".getBytes();
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		PrintStream antes = System.out;
		// System.out is redirected to capture what main prints, and restored in finally so later
		// output is unaffected even if main throws.
		System.setOut(new PrintStream(salida, true, "UTF-8"));
		try {
			SIACryptoUtils.main(new String[0]);
		} finally {
			System.setOut(antes);
		}
		// The expected output is one Base64 string of 36 bytes: the 16-byte MD5 digest followed by
		// the 20-byte SHA-1 digest; trim drops the trailing line end.
		byte[] esperado = new byte[36];
		System.arraycopy(MessageDigest.getInstance("MD5").digest(datos), 0, esperado, 0, 16);
		System.arraycopy(MessageDigest.getInstance("SHA-1").digest(datos), 0, esperado, 16, 20);
		assertEquals(Base64.getEncoder().encodeToString(esperado), new String(salida.toByteArray(), StandardCharsets.UTF_8).trim());
	}

	@Test
	public void hashPorUriXmlDsig() throws Exception {
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("x".getBytes()),
			SIACryptoUtils.realizarHashAlg("x".getBytes(), "http://www.w3.org/2001/04/xmlenc#sha256"));
	}

	@Test
	public void algoritmosDesconocidos() {
		try {
			// The unknown name must fail with code 210; for the unsupported URI, the description
			// text is checked instead.
			SIACryptoUtils.realizarHash("x".getBytes(), "SHA-7");
			fail();
		} catch (SIAException e) {
			assertEquals("210", e.getErrorCode());
		}
		try {
			SIACryptoUtils.realizarHashAlg("x".getBytes(), "http://www.w3.org/2001/04/xmldsig-more#sha224");
			fail();
		} catch (SIAException e) {
			assertEquals("Metodo digest no soportado: http://www.w3.org/2001/04/xmldsig-more#sha224", e.getDescription());
		}
	}
}
