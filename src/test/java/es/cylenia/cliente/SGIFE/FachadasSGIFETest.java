package es.cylenia.cliente.SGIFE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import es.cylenia.cliente.CompiladoWS.DatosContenido;
import es.cylenia.cliente.CompiladoWS.EnumEstadoElaboracion;
import es.cylenia.cliente.CompiladoWS.EnumTipoDocumental;
import es.cylenia.cliente.CompiladoWS.EnumTipoResultado;
import es.cylenia.cliente.CompiladoWS.Identificadores;
import es.cylenia.cliente.CompiladoWS.ResultadoSGIFE;
import es.cylenia.cliente.CompiladoWS.TipoContenido;
import es.cylenia.cliente.CompiladoWS.TipoDocumento;
import es.cylenia.cliente.CompiladoWS.TipoEstadoElaboracion;
import es.cylenia.cliente.CompiladoWS.TipoListaDocumentos;
import es.cylenia.cliente.CompiladoWS.TipoListaSistemas;
import es.cylenia.cliente.CompiladoWS.TipoMetadatoAdicional;
import es.cylenia.cliente.CompiladoWS.TipoMetadatos;
import es.cylenia.cliente.CompiladoWS.TipoMetadatosAdicionales;
import es.cylenia.cliente.Identidad;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.Firmados;
import es.cylenia.comunes.GenericException;
import es.cylenia.comunes.ResultadoAlmacenamiento;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.Material;
import es.cylenia.core.comunes.SignXML;
import es.cylenia.core.utils.SIAUtils;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Signature;
import java.util.Base64;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Las fachadas de almacenar, consultar, validar, documentos ENI y administrar llaman por SOAP al
 * servidor sustituto de SGIFE (ServidorSGIFE) con la identidad que se les da, y pasan los códigos del
 * servicio a GenericException.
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
		assertTrue(consultar.existeDocumento(id));
		assertCodigo("404", () -> consultar.leerUno(id));
		almacenar.recuperarInterface(id, false);
		assertArrayEquals(FIRMADO, consultar.leerUno(id));
	}

	/** Firma en dos pasos de un documento almacenado: la versión firmada es otro documento, que se valida y se borra. */
	@Test
	public void firmaEnDosPasosValidadaYBorrada() throws Exception {
		Almacenar almacenar = almacenar(ServidorSGIFE.USUARIO);
		String id = almacenar.guardarDocXml(Firmados.XML, null, null, null, null, null, null, "expediente.xml", "text/xml");
		KeyStore.PrivateKeyEntry clave = SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null);
		String cadena = almacenar.getCadenaAFirmar(id, "Jefa de servicio", "Madrid", null,
				Base64.getEncoder().encodeToString(clave.getCertificate().getEncoded()), "doc1", false, null, "X132");
		Signature firma = Signature.getInstance("SHA256withRSA");
		firma.initSign(clave.getPrivateKey());
		firma.update(Base64.getMimeDecoder().decode(cadena));
		String valor = Base64.getEncoder().encodeToString(firma.sign());
		String localizador = almacenar.componerFirmaYAlmacenar(id, valor, false, null, null).getLocalizador();
		assertCodigo("240", () -> almacenar.componerFirmaYAlmacenar(id, valor, false, null, null));

		Consultar consultar = consultar();
		Identificadores ids = new Identificadores();
		ids.setLocalizador(localizador);
		String firmado = consultar.obtenerIdentificadores(ids).getIdSgife();
		assertEquals(0, consultar.obtenerNumeroFirmas(id));
		assertEquals(1, consultar.obtenerNumeroFirmas(firmado));
		Validar validar = new Validar(ServidorSGIFE.USUARIO, "", "SGIFE", "SGIFE");
		validar.establecerURLServicio(servicio.getUrl());
		ElResultadoValidacion validacion = validar.validarEnServicioConEstFirmas(firmado);
		assertTrue(validacion.obtenerDescripcionInvalidez(), validacion.esValido());
		assertTrue(new String(validacion.obtenerEstructuraFirmasBytes(), StandardCharsets.UTF_8).contains("Ana Firmante"));
		String copia = PdfTextExtractor.getTextFromPage(new PdfReader(consultar.obtenerPDFSincronoPorId(firmado, false)), 1);
		assertTrue(copia, copia.contains(localizador) && copia.contains("Ana Firmante"));

		almacenar.borrar(firmado, "Sustituido");
		assertCodigo("404", () -> consultar.leerUno(firmado));
		assertTrue(consultar.existeDocumento(id));
	}

	/** Documento ENI dado de alta y consultado; otro sistema lo consulta cuando se le da permiso. */
	@Test
	public void documentoENIRegistradoYConsultado() throws Exception {
		Firmados.plataformaConfigurada();
		TipoMetadatos meta = new TipoMetadatos(null, null, new String[] { "E00000001" }, Boolean.FALSE, null,
				new TipoEstadoElaboracion(EnumEstadoElaboracion.EE01, null), EnumTipoDocumental.TD01);
		TipoDocumento doc = new TipoDocumento(new TipoContenido(new DatosContenido(SIAUtils.codificarBase64(Firmados.xades()), null, null),
				null), meta, null);
		ResultadoSGIFE alta = eni("PRUEBAS").altaDocumentoENI_SGF(doc, "expediente.xml", null, new TipoMetadatosAdicionales(
				new TipoMetadatoAdicional[] { new TipoMetadatoAdicional("asunto", "Obras") }), null, Boolean.FALSE, EnumTipoResultado.TODO,
				null, null, null, null, null);
		assertEquals("OK", alta.getDesResultado());
		String idENI = alta.getIdDocENI();
		assertTrue(idENI, idENI.startsWith("ES_E00000001_"));
		assertEquals(idENI, eni("PRUEBAS").consultarDocumento_SGF(idENI).getDocumento().getMetadatos().getIdentificador());
		assertEquals(idENI, eni("PRUEBAS").obtenerIdentificadorENI(alta.getIdSgife().toString()));
		assertEquals("Obras", eni("PRUEBAS").consultarMetadatos(idENI).getMetadatosAdicionales().getMetadatoAdicional()[0].getValor());

		// firma en dos pasos: la firma compuesta es la versión 2 del mismo documento ENI
		KeyStore.PrivateKeyEntry clave = SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null);
		byte[] cadena = eni("PRUEBAS").getCadenaAFirmarENI(alta.getIdSgife(), "Jefa de servicio", null, null,
				clave.getCertificate().getEncoded(), null, null);
		Signature firma = Signature.getInstance("SHA256withRSA");
		firma.initSign(clave.getPrivateKey());
		firma.update(cadena);
		ResultadoSGIFE version = eni("PRUEBAS").componerFirmaYAlmacenarENI(alta.getIdSgife(), firma.sign(), Boolean.FALSE, false, null, null,
				null, null, null, null, null);
		assertEquals(idENI, version.getIdDocENI());
		assertEquals(2, eni("PRUEBAS").consultarVersiones_SGF(idENI).length);

		assertCodigo("404", () -> eni("OTRO").consultarDocumento_SGF(alta.getIdSgife().toString()));
		Administrar administrar = new Administrar("PRUEBAS", ServidorSGIFE.USUARIO);
		administrar.establecerURLServicio(servicio.getUrl());
		assertEquals("000", administrar.concederPermisos(new TipoListaSistemas(new String[] { "OTRO" }),
				new TipoListaDocumentos(new String[] { alta.getIdSgife().toString() })));
		assertEquals(idENI, eni("OTRO").consultarDocumento_SGF(alta.getIdSgife().toString()).getDocumento().getMetadatos().getIdentificador());
	}

	private static ENIDocumentos eni(String sistema) {
		ENIDocumentos eni = new ENIDocumentos(sistema, ServidorSGIFE.USUARIO);
		eni.establecerURLServicio(servicio.getUrl());
		return eni;
	}

	/** Llamada a una fachada que debe acabar en GenericException. */
	interface Llamada {
		Object llamar() throws GenericException;
	}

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
