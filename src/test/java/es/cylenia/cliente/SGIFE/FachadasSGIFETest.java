/*
 * Tests the SGIFE client facades against the substitute server, which the ServidorSGIFE rule
 * starts once per class. almacenar and consultar build facades pointed at that server's URL.
 * assertCodigo runs a call that must fail and compares the GenericException code; other test
 * classes in the package reuse it. The tests cover the service's own error codes, a missing user
 * caught before any request, and an address where nothing listens.
 */
package es.cylenia.cliente.SGIFE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.cliente.Identidad;
import es.cylenia.comunes.GenericException;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Las fachadas llaman por SOAP al servidor sustituto de SGIFE (ServidorSGIFE) con la identidad que se
 * les da y pasan los códigos del servicio a GenericException; sin identidad o sin servicio no llaman.
 */
public class FachadasSGIFETest {

	private static final byte[] FIRMADO = "<expediente><doc Id=\"doc1\">Contenido</doc></expediente>".getBytes(StandardCharsets.UTF_8);
	@ClassRule
	public static final ServidorSGIFE servicio = new ServidorSGIFE();

	private static Almacenar almacenar(String usuario) {
		Almacenar almacenar = new Almacenar(usuario, "", "SGIFE", "SGIFE");
		almacenar.establecerURLServicio(servicio.getUrl());
		return almacenar;
	}

	private static Consultar consultar() {
		Consultar consultar = new Consultar(ServidorSGIFE.USUARIO, "", "SGIFE", "SGIFE");
		consultar.establecerURLServicioConsultar(servicio.getUrl());
		return consultar;
	}

	/** Llamada a una fachada que debe acabar en GenericException. */
	interface Llamada {
		Object llamar() throws GenericException;
	}

	/**
	 * The exception description is the assertion message, so a wrong code shows what the service
	 * said.
	 */
	static void assertCodigo(String codigo, Llamada llamada) {
		try {
			llamada.llamar();
			fail("Sin el error " + codigo);
		} catch (GenericException e) {
			assertEquals(e.getDescription(), codigo, e.getErrorCode());
		}
	}

	@Test
	public void elUsuarioErroneoRecibeElCodigoDelServicio() throws Exception {
		try {
			// The user intruso is not the one the substitute accepts, so the service answers 401
			// and the facade passes code and text on.
			almacenar("intruso").guardarDocXml(FIRMADO, null, null, null, null, null, null, "x.xml", "text/xml");
			fail("Almacenado con un usuario que el servicio no admite");
		} catch (GenericException e) {
			assertEquals("401", e.getErrorCode());
			assertEquals("Usuario no autorizado", e.getDescription());
		}
	}

	@Test
	public void sinIdentidadOSinServicioNoHayLlamada() throws Exception {
		try {
			// With a null user the facade fails with Identidad.SIN_IDENTIDAD before any request.
			almacenar(null).borrar("doc-1");
			fail("Llamada sin usuario");
		} catch (GenericException e) {
			assertEquals(Identidad.SIN_IDENTIDAD, e.getErrorCode());
		}
		int libre;
		// Binding port 0 and closing the socket at once gives a port where nothing listens, so the
		// consultation can't connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			libre = socket.getLocalPort();
		}
		Consultar consultar = consultar();
		consultar.establecerURLServicioConsultar("http://127.0.0.1:" + libre + "/sgifetest");
		try {
			consultar.existeDocumento("doc-1");
			fail("Respuesta sin servicio");
		} catch (GenericException e) {
			// A failed connection is reported as code 130 and keeps the underlying exception as
			// its cause.
			assertEquals("130", e.getErrorCode());
			assertTrue(e.getCause() != null);
		}
	}
}
