/*
 * Exercises the CAdES, PAdES and XAdES verifiers end to end: each test builds a verifier, points
 * it at the platform properties from Firmados, then checks local verification and the remote
 * result on the same bytes. Valid signatures must pass both ways and altered ones must fail both
 * ways. Input that is not CMS must throw, and an unreachable service must give null or false
 * instead of an exception.
 */
package ip3.sgife.eni.simpleImpl.veri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.comunes.Firmados;

import ip3.sgife.eni.core.veri.SignatureValidationResult;
import ip3.sgife.eni.core.veri.VerificationException;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Verificación local y en la plataforma @firma (la de pruebas en loopback) de firmas CAdES,
 * PAdES y XAdES.
 */
public class VerificadoresTest {

	/**
	 * Signed content shared by the CAdES tests; the word "Contenido" in it is what the tampering
	 * test swaps for "Contenida".
	 */
	private static final byte[] DATOS = "Contenido firmado".getBytes(StandardCharsets.UTF_8);

	@Test
	public void cadesImplicitaLocalYEnAfirma() throws Exception {
		byte[] firma = Firmados.cades(DATOS);
		SimpleCAdESVerificator verificador = new SimpleCAdESVerificator();
		verificador.setServiceProperties(Firmados.plataforma());
		assertTrue(verificador.localVerifyAttachedSignature(firma));
		// An attached signature carries its data, so extracting it must give back exactly these
		// bytes.
		assertArrayEquals(DATOS, verificador.extractData(firma));
		SignatureValidationResult resultado = verificador.remoteVerifyAttachedSignature(firma);
		assertTrue(resultado.getMessage(), resultado.isValid());
		// The remote logs are expected to name the subject DN of the test signer's certificate.
		assertTrue(resultado.getLogs().contains("CN=Ana Firmante"));
	}

	@Test
	public void padesLocalYEnAfirma() throws Exception {
		SimplePAdESVerificator verificador = new SimplePAdESVerificator();
		verificador.setServiceProperties(Firmados.plataforma());
		byte[] pdf = Firmados.pades();
		assertTrue(verificador.localVerifyAttachedSignature(pdf));
		assertTrue(verificador.remoteVerifyAttachedSignature(pdf).isValid());
	}

	@Test
	public void xadesEnvueltaYDeUnNodoLocalYEnAfirma() throws Exception {
		SimpleXAdESVerificator verificador = new SimpleXAdESVerificator();
		verificador.setServiceProperties(Firmados.plataforma());
		// Runs the same checks on an enveloped signature and on one over the node referenced as
		// #doc1.
		for (byte[] firma : new byte[][] { Firmados.xades(), Firmados.xades("#doc1") }) {
			assertTrue(verificador.localVerify(firma));
			assertTrue(verificador.remoteVerifySignature(firma).isValid());
			// The StringBuffer overload reports only a boolean, here true for a valid signature.
			assertTrue(verificador.remoteVerifySignature(firma, new StringBuffer()));
		}
	}

	@Test
	public void firmasAlteradasNoValenNiEnLocalNiEnAfirma() throws Exception {
		SimpleCAdESVerificator cades = new SimpleCAdESVerificator();
		cades.setServiceProperties(Firmados.plataforma());
		byte[] cms = Firmados.alterar(Firmados.cades(DATOS), "Contenido", "Contenida");
		assertFalse(cades.localVerifyAttachedSignature(cms));
		SignatureValidationResult resultado = cades.remoteVerifyAttachedSignature(cms);
		assertFalse(resultado.isValid());
		assertTrue(resultado.getMessage(), resultado.getMessage().contains("datos firmados se han modificado"));

		SimplePAdESVerificator pades = new SimplePAdESVerificator();
		pades.setServiceProperties(Firmados.plataforma());
		// The PDF header lies inside the byte range a PDF signature covers, so changing its
		// version must break both checks.
		byte[] pdf = Firmados.alterar(Firmados.pades(), "%PDF-1.4", "%PDF-1.5");
		assertFalse(pades.localVerifyAttachedSignature(pdf));
		assertFalse(pades.remoteVerifyAttachedSignature(pdf).isValid());

		SimpleXAdESVerificator xades = new SimpleXAdESVerificator();
		xades.setServiceProperties(Firmados.plataforma());
		byte[] xml = Firmados.alterar(Firmados.xades("#doc1"), "Contenido", "Contenida");
		assertFalse(xades.localVerify(xml));
		assertFalse(xades.remoteVerifySignature(xml).isValid());
	}

	@Test
	public void loQueNoEsUnaFirmaCmsEsUnErrorDeVerificacion() {
		// Input that is not CMS must raise VerificationException with a message that mentions CMS,
		// not return false.
		try {
			new SimpleCAdESVerificator().localVerifyAttachedSignature(Firmados.XML);
			fail("Verificó un XML como firma CMS");
		} catch (VerificationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("CMS"));
		}
	}

	@Test
	public void sinServicioNoHayResultadoRemoto() throws Exception {
		int libre;
		// Opening a server socket on port 0 and closing it at once yields a local port with
		// nothing listening.
		try (ServerSocket s = new ServerSocket(0)) {
			libre = s.getLocalPort();
		}
		SimpleCAdESVerificator verificador = new SimpleCAdESVerificator();
		verificador.setServiceProperties(Firmados.plataforma(libre));
		// With the service unreachable, the overload that returns a result gives null instead of
		// throwing, and the boolean overload below gives false and leaves the report empty.
		assertNull(verificador.remoteVerifyAttachedSignature(Firmados.cades(DATOS)));
		StringBuffer informe = new StringBuffer();
		assertFalse(verificador.remoteVerifyAttachedSignature(Firmados.cades(DATOS), informe));
		assertEquals("", informe.toString());
	}
}
