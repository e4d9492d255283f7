package es.cylenia.cliente.SGIFE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.cliente.Identidad;
import es.cylenia.comunes.GenericException;
import es.cylenia.comunes.ResultadoAlmacenamiento;
import es.cylenia.comunes.VisualizacionInfo;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Las fachadas de almacenar y consultar llaman por SOAP al servidor sustituto de SGIFE (ServidorSGIFE)
 * con la identidad que se les da, y pasan los códigos del servicio a GenericException.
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

	@Test
	public void almacenaConsultaYBorra() throws Exception {
		Almacenar almacenar = almacenar(ServidorSGIFE.USUARIO);
		ResultadoAlmacenamiento guardado = almacenar.guardarUnoIncondicionalLoc(FIRMADO, new String[] { "expediente-7" }, "equipo",
				"127.0.0.1", "Madrid", Boolean.FALSE, "interno", "expediente.xml", "text/xml", null, null);
		String id = guardado.getId();

		Consultar consultar = consultar();
		VisualizacionInfo leido = consultar.leerUnoContenido(id);
		assertArrayEquals(FIRMADO, leido.getContenido());
		assertEquals("expediente.xml", leido.getFileName());
		assertEquals("text/xml", leido.getMime());
		assertTrue(consultar.existeDocumento(id));
		assertArrayEquals(FIRMADO, consultar.getDocumentoCompleto(id).getDatos());
		assertEquals(guardado.getLocalizador(), consultar.obtenerLocalizador(id));
		String uuid = consultar.obtenerUUIDByLocalizador(guardado.getLocalizador());
		assertEquals(guardado.getLocalizador(), consultar.obtenerLocalizadorByUUID(uuid));
		almacenar.establecerUUIDAplic(id, "aplic-7");
		assertEquals("aplic-7", consultar.obtenerUUIDAplic(id));

		almacenar.borrar(id);
		assertFalse(consultar.existeDocumento(id));
		try {
			consultar.leerUno(id);
			fail("El documento borrado sigue en el servicio");
		} catch (GenericException e) {
			assertEquals("404", e.getErrorCode());
		}
	}

	@Test
	public void elUsuarioErroneoRecibeElCodigoDelServicio() throws Exception {
		try {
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
			almacenar(null).borrar("doc-1");
			fail("Llamada sin usuario");
		} catch (GenericException e) {
			assertEquals(Identidad.SIN_IDENTIDAD, e.getErrorCode());
		}
		int libre;
		try (ServerSocket socket = new ServerSocket(0)) {
			libre = socket.getLocalPort();
		}
		Consultar consultar = consultar();
		consultar.establecerURLServicioConsultar("http://127.0.0.1:" + libre + "/sgifetest");
		try {
			consultar.existeDocumento("doc-1");
			fail("Respuesta sin servicio");
		} catch (GenericException e) {
			assertEquals("130", e.getErrorCode());
			assertTrue(e.getCause() != null);
		}
	}
}
