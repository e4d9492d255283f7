/*
 * Requests RFC 3161 time stamps from the loopback test TSA with two HTTP client classes, parses
 * each reply as a TimeStampToken and validates it against the TSA certificate, then checks its
 * policy OID and its SHA-256 message imprint. Two more cases cover a refused connection and a
 * client PKCS#12 opened with the wrong password.
 */
package es.cylenia.core.cms.ts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import es.cylenia.core.Material;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.security.MessageDigest;

import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TimeStampToken;
import org.junit.Test;

import sustitutos.tsa.ServidorTSA;

/**
 * Sellos de tiempo de los clientes RFC 3161 contra el TSA de pruebas en loopback.
 */
public class TsaClientesTest {

	/**
	 * Both clients use the same TSA path on the port that Material.TSA reports.
	 */
	private static final String URL = "https://127.0.0.1:" + Material.TSA.getPuerto() + "/tsamap/TspHttpServer";

	@Test
	public void tsaAfirmaDaUnSelloConSuPoliticaSobreElSha256DeLosDatos() throws Exception {
		TimeStampToken token = sello(new TsaAfirmaHttp(URL, Material.ruta("firmante.p12"), "PKCS12", Material.CLAVE, "app-pruebas")
			.getTimeStampResponse("0".getBytes()));
		// This client's own oid must come back as the token policy, and the imprint must be the
		// SHA-256 digest of exactly the bytes that were stamped.
		assertEquals(TsaAfirmaHttp.oid, token.getTimeStampInfo().getPolicy());
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("0".getBytes()), token.getTimeStampInfo().getMessageImprintDigest());
	}

	@Test
	public void tsaFnmtNoPidePoliticaYRecibeLaDelServidor() throws Exception {
		TimeStampToken token = sello(new TsaNewFnmtHttp(URL, Material.ruta("firmante.p12"), "PKCS12", Material.CLAVE, "NO APLICA")
			.getTimeStampResponse("test".getBytes()));
		// Although this client is given a policy string, the token carries ServidorTSA's own
		// policy.
		assertEquals(ServidorTSA.POLITICA_PROPIA, token.getTimeStampInfo().getPolicy());
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("test".getBytes()), token.getTimeStampInfo().getMessageImprintDigest());
	}

	@Test(expected = ConnectException.class)
	public void urlQueRechazaLaConexionDaError() throws Exception {
		int libre;
		// Binding port 0 and closing the socket at once yields a port that is most likely free, so
		// a connection to it is refused and ConnectException surfaces unwrapped.
		try (ServerSocket s = new ServerSocket(0)) {
			libre = s.getLocalPort();
		}
		new TsaAfirmaHttp("https://127.0.0.1:" + libre + "/", null, null, null, "app").getTimeStampResponse("0".getBytes());
	}

	@Test
	public void almacenDeClienteConClaveErroneaNoLlegaAPedir() throws Exception {
		try {
			// Only the exception type is checked: a wrong store password must end in an
			// IOException.
			new TsaAfirmaHttp(URL, Material.ruta("firmante.p12"), "PKCS12", "otra", "app").getTimeStampResponse("0".getBytes());
			fail("Selló con la clave del almacén equivocada");
		} catch (java.io.IOException e) {
			// el PKCS#12 no se abre
		}
	}

	/** El sello es un TimeStampToken firmado por el certificado del TSA. */
	private static TimeStampToken sello(byte[] der) throws Exception {
		// validate checks the token's signature against the TSA certificate with the BC provider,
		// so a token from any other signer throws before the caller's assertions run.
		TimeStampToken token = new TimeStampToken(new CMSSignedData(der));
		token.validate(Material.TSA.getCertificadoTSA(), BouncyCastleProvider.PROVIDER_NAME);
		return token;
	}
}
