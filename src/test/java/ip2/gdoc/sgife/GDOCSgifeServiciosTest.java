/*
 * Runs the GDOC services for SGIFE end to end against the two SGIFE servers started by the class
 * rules. Documents are stored through GDOCSgifeByDocumentoService and then looked up, read,
 * validated, signed, moved to the trash and shared with another system through that service,
 * GDOCSgifeByIdSgifeService, GDOCSgifeServiceImpl and GDOCSgife. Every service is built from an
 * IParametrosSGIFE that points at one server's URL and carries a fixed user, system and
 * application. Tests that need a document store it themselves first. Signing always takes two
 * steps: the service returns a Base64 string to sign, the test signs it locally with the test key,
 * and the service stores the result.
 */
package ip2.gdoc.sgife;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE;
import es.cylenia.cliente.CompiladoWS.ENIExpedientesPort;
import es.cylenia.cliente.CompiladoWS.EnumEstadoExpediente;
import es.cylenia.cliente.CompiladoWS.ResultadoSGIFE;
import es.cylenia.cliente.CompiladoWS.ServiciosEni_Impl;
import es.cylenia.cliente.CompiladoWS.TipoMetadatosExp;
import es.cylenia.cliente.CompiladoWS.TipoResultadoConsultaExpediente;
import es.cylenia.cliente.SGIFE.ServidorSGIFE;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.Firmados;
import es.cylenia.comunes.GenericException;
import es.cylenia.core.Material;
import es.cylenia.core.comunes.SignXML;
import es.mellelin.gestordocumentos.visualizar.VisorDocumentos;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.visordocumentos.negocio.TOReemplazaDocumento;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.objetos.parametros.comun.MetadatosObligatoriosGDOC;
import ip2.gdoc.sgife.cliente.sgife.axis.Identificadores;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip3.sgife.eni.PruebasENI;
import ip3.sgife.eni.core.EniMetadatos;
import ip3.sgife.eni.core.gen.GenPrefirmado;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Signature;
import java.util.Base64;
import java.util.Calendar;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Los servicios GDOC de SGIFE contra el servidor sustituto de SGIFE: un documento almacenado se
 * encuentra por el documento y por su identificador SGIFE, se leen y validan sus firmas, se obtiene su
 * copia PDF, se firma en dos pasos (uno y una serie), va a la papelera y vuelve y su copia imprimible
 * lleva información adicional, y otro sistema recibe permiso de consulta; un documento ENI ya generado
 * se almacena y se encuentra por su identificador ENI; convertido a ENI se encuentra por su
 * identificador ENI (que dan su identificador SGIFE y sus metadatos), por él se leen y validan sus
 * firmas, otro sistema recibe permiso de consulta y se firma en dos pasos como ENI; un identificador
 * que no existe no se encuentra. Sin fichero de CAs, un PDF firmado se convierte a ENI y se vincula a
 * un expediente abierto por SOAP.
 */
public class GDOCSgifeServiciosTest {

	/**
	 * As JUnit class rules, both servers are shared by every test in the class; PARAMETROS points
	 * at this one.
	 */
	@ClassRule
	public static final ServidorSGIFE servicio = new ServidorSGIFE();
	/** El sustituto como lo arranca jetty:run, sin fichero de CAs. */
	@ClassRule
	public static final ServidorSGIFE sinCAs = new ServidorSGIFE(false);

	/**
	 * Tests compare read-back bytes with these byte for byte, so the text must be encoded as UTF-8
	 * exactly once.
	 */
	private static final byte[] ACTA = "<acta><punto>Aprobación del presupuesto</punto></acta>".getBytes(StandardCharsets.UTF_8);

	/**
	 * Built in a static initializer after servicio is assigned, because static fields initialise
	 * in textual order. The URL is only read when a service calls getUrl, not when the parameters
	 * are built.
	 */
	private static final IParametrosSGIFE PARAMETROS = parametros(servicio);

	/** La identidad SGIFE de la aplicación, dirigida al sustituto. */
	private static IParametrosSGIFE parametros(ServidorSGIFE sustituto) {
		// Only the URL differs between the two servers; the user comes from ServidorSGIFE.USUARIO
		// and the other values are fixed literals.
		return new IParametrosSGIFE() {

			private static final long serialVersionUID = 1L;

			public String getUrl() {
				return sustituto.getUrl();
			}

			public String getUsuario() {
				return ServidorSGIFE.USUARIO;
			}

			public String getContrasenna() {
				return "clave1";
			}

			public String getSistema() {
				return "FRACC";
			}

			public String getAplicacion() {
				return "GDOC";
			}
		};
	}

	/**
	 * The new Documento carries only file bytes and a name; its identification and metadata are
	 * left as a fresh Documento has them.
	 */
	private static Documento documento(byte[] fichero, String nombre) {
		Documento documento = new Documento();
		documento.getContenido().setFichero(fichero);
		documento.getContenido().setNombreFichero(nombre);
		return documento;
	}

	/** Documento que solo lleva su identificador SGIFE. */
	private static Documento porIdSgife(String idSgife) {
		Documento documento = new Documento();
		documento.getIdentificacion().setIdSgife(idSgife);
		return documento;
	}

	/**
	 * Element 0 of the store result is the SGIFE identifier, which is what the lookups in these
	 * tests use.
	 */
	private static String almacenar() throws GestorDocException {
		return new GDOCSgifeByDocumentoService(PARAMETROS).almacenarDocumento(documento(ACTA, "acta.xml"))[0];
	}

	/** Firma SHA256withRSA (Base64) de la cadena a firmar (Base64) con la clave del firmante de pruebas. */
	private static String firmar(KeyStore.PrivateKeyEntry clave, String cadena) throws Exception {
		// SHA256withRSA hashes its input itself, so the decoded bytes of the service's string are
		// signed as they are. The MIME decoder skips line breaks in that Base64 text, where the
		// basic decoder would reject them.
		Signature firma = Signature.getInstance("SHA256withRSA");
		firma.initSign(clave.getPrivateKey());
		firma.update(Base64.getMimeDecoder().decode(cadena));
		return Base64.getEncoder().encodeToString(firma.sign());
	}

	@Test
	public void unDocumentoAlmacenadoSeEncuentraPorElDocumentoYPorSuIdentificador() throws Exception {
		// Element 0 is the SGIFE identifier and element 2 the locator, as the asserts below
		// compare them with what the lookup returns.
		String[] almacenado = new GDOCSgifeByDocumentoService(PARAMETROS).almacenarDocumento(documento(ACTA, "acta.xml"));
		String idSgife = almacenado[0];

		GDOCSgifeByDocumentoService porDocumento = new GDOCSgifeByDocumentoService(PARAMETROS);
		// The same Documento goes through every call below, and one of them is expected to fill
		// its GDOC document type with SGIFE.
		Documento documento = porIdSgife(idSgife);
		assertTrue(porDocumento.existeDocumento(documento));
		assertArrayEquals(ACTA, porDocumento.obtenerDocumento(documento));
		assertEquals("SGIFE", documento.getMetadatosGDOC().getTipoDocumento());
		Identificadores ids = porDocumento.obtenerIdentificadoresByDocumento(documento);
		assertEquals(idSgife, ids.getIdSgife());
		assertEquals(almacenado[2], ids.getLocalizador());

		// GDOCSgife reads the same bytes from the bare identifier string.
		assertArrayEquals(ACTA, new GDOCSgife(PARAMETROS).obtenerDocumento(idSgife));
		// Grants system OTRO consultation rights. The identifier is sent as a BigInteger, so it
		// must be numeric, and the call is expected to answer 000.
		assertEquals("000", porDocumento.altaPermisoConsultaDocumentosSgife("FRACC", servicio.getUrl(),
				new BigInteger[] { new BigInteger(idSgife) }, new String[] { "OTRO" }));
	}

	@Test
	public void lasFirmasDeUnDocumentoFirmadoSeLeenSeValidanYTieneCopiaPDF() throws Exception {
		// Firmados.xades() gives an XML file that is already signed, so the stored document
		// carries exactly one signature.
		String idSgife = new GDOCSgifeByDocumentoService(PARAMETROS).almacenarDocumento(documento(Firmados.xades(), "expediente.xml"))[0];
		GDOCSgifeByDocumentoService porDocumento = new GDOCSgifeByDocumentoService(PARAMETROS);

		// Each call gets a new Documento built from the id, so nothing one call writes into it
		// reaches the next.
		assertTrue(new String(porDocumento.obtenerFirmas(porIdSgife(idSgife)), StandardCharsets.UTF_8).contains("Ana Firmante"));
		assertEquals(1, porDocumento.obtenerNumFirmas(porIdSgife(idSgife)));
		assertTrue(porDocumento.esDocFirmado(porIdSgife(idSgife)));
		assertTrue(porDocumento.validar(porIdSgife(idSgife))[0].esValido());
		assertTrue(new GDOCSgifeByIdSgifeService(PARAMETROS).validarDocumentoByIdentificador(idSgife)[0].esValido());
		// Only the PDF header is checked. ISO-8859-1 maps each byte to one char, so startsWith
		// sees the raw first bytes.
		assertTrue(new String(porDocumento.obtenerCopiaElectronicaSincrona(porIdSgife(idSgife), true), StandardCharsets.ISO_8859_1)
				.startsWith("%PDF"));
		assertTrue(new String(porDocumento.obtenerCopiaElectronica(porIdSgife(idSgife)), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
	}

	@Test
	public void unDocumentoYUnaSerieSeFirmanEnDosPasos() throws Exception {
		// The certificate is sent as Base64 DER with the hash request, and the private key signs
		// the returned string.
		KeyStore.PrivateKeyEntry clave = SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null);
		String certificado = Base64.getEncoder().encodeToString(clave.getCertificate().getEncoded());

		Documento documento = porIdSgife(almacenar());
		// A file name, a document id and signature type SGIFE are set on the stored document
		// before the hash is requested.
		documento.getContenido().setNombreFichero("acta.xml");
		documento.getIdentificacion().setIdDocumento("ACTA-1");
		documento.getMetadatosGDOC().setTipoFirma("SGIFE");
		GDOCSgifeServiceImpl servicio = new GDOCSgifeServiceImpl(PARAMETROS);
		String hash = servicio.obtenerHashDocumento(documento, "Secretaria", certificado, "X132");
		// The signature goes back in the same metadata field the hash is named after.
		documento.getMetadatosGDOC().setHashDocumento(firmar(clave, hash));
		// firmarYalmacenar answers with the identifier of what it stored, and the signature count
		// is read on that identifier.
		TOReemplazaDocumento firmado = servicio.firmarYalmacenar(documento, null);
		assertEquals(1, new GDOCSgifeByIdSgifeService(PARAMETROS).obtenerNumFirmasByIdentificador(firmado.getIdDocSgife().toString()));

		GDOCSgifeByIdSgifeService porId = new GDOCSgifeByIdSgifeService(PARAMETROS);
		// Two fresh documents are created, and their hashes come back in the same order as the
		// ids.
		String[] ids = { almacenar(), almacenar() };
		String[] hashes = porId.obtenerHashDocumentos(ids, "Secretaria", certificado, "X132");
		// Signatures, document ids and file names are parallel arrays matched index by index, so
		// index 0 of each belongs to ids[0].
		TOReemplazaDocumento[] serie = porId.firmarYalmacenarVarios(ids, new String[] { firmar(clave, hashes[0]), firmar(clave, hashes[1]) },
				new String[] { "ACTA-2", "ACTA-3" }, 7, new String[] { "acta2.xml", "acta3.xml" }, null);
		assertEquals(2, serie.length);
		// The SGIFE identifier of every replacement must validate.
		for (TOReemplazaDocumento reemplazo : serie) {
			assertTrue(porId.validarByIdentificador(reemplazo.getIdDocSgife().toString())[0].esValido());
		}
	}

	@Test
	public void convertidoAENISeEncuentraPorSuIdentificadorENISeDaPermisoYSeFirma() throws Exception {
		// The first constructor argument is the value getOrgano later returns for the converted
		// document.
		Documento documento = documento(Firmados.xades(), "expediente.xml");
		documento.getMetadatosENI().setMetadatosObligatorios(
				new MetadatosObligatoriosGDOC("E00000001", Calendar.getInstance(), Boolean.TRUE, "EE01", "TD02"));
		// Element 0 of the result is the SGIFE identifier and element 4 the ENI identifier.
		String[] eni = new GDOCSgifeByDocumentoService(PARAMETROS).almacenarComoEni(documento);
		String idEni = eni[4];

		// A Documento holding only the ENI id and type ENI, so the lookups below go by the ENI
		// identifier and not by an SGIFE one.
		Documento porEni = new Documento();
		porEni.getIdentificacion().setIdEni(idEni);
		porEni.getMetadatosGDOC().setTipoDocumento("ENI");
		GDOCSgifeByDocumentoService porDocumento = new GDOCSgifeByDocumentoService(PARAMETROS);
		assertEquals(eni[0], porDocumento.obtenerIdentificadoresByDocumento(porEni).getIdSgife());
		GDOCSgifeByIdSgifeService porId = new GDOCSgifeByIdSgifeService(PARAMETROS);
		// For an ENI document this answers its ENI id; the last test shows that an unknown id
		// answers null.
		assertEquals(idEni, porId.esDocumentoENIByIdentificador(eni[0]));
		assertEquals("E00000001", porId.obtenerMetadatos(eni[0]).getMetadatosObligatorios().getOrgano());
		assertEquals(idEni, porId.obtenerMetadatos(eni[0]).getMetadatosObligatorios().getIdentificador());
		assertTrue(new String(porDocumento.obtenerFirmas(porEni), StandardCharsets.UTF_8).contains("Ana Firmante"));
		assertTrue(porDocumento.validar(porEni)[0].esValido());
		assertEquals("000", porDocumento.altaPermisoConsultaDocumentosSgife("FRACC", servicio.getUrl(),
				new BigInteger[] { new BigInteger(eni[0]) }, new String[] { "OTRO" }));

		KeyStore.PrivateKeyEntry clave = SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null);
		// The document to sign carries signature type ENI and reuses the stored document's
		// mandatory metadata.
		Documento aFirmar = porIdSgife(eni[0]);
		aFirmar.getMetadatosGDOC().setTipoFirma("ENI");
		aFirmar.getMetadatosENI().setMetadatosObligatorios(documento.getMetadatosENI().getMetadatosObligatorios());
		String hash = porDocumento.obtenerHashDocumento(aFirmar, "Secretaria", Base64.getEncoder().encodeToString(
				clave.getCertificate().getEncoded()), "X132");
		aFirmar.getMetadatosGDOC().setHashDocumento(firmar(clave, hash));
		// Signing stores a new version, so the returned SGIFE id differs from eni[0], yet its
		// metadata keeps the organ.
		TOReemplazaDocumento firmado = porDocumento.firmarYalmacenar(aFirmar, null, 7);
		assertFalse(eni[0].equals(firmado.getIdDocSgife().toString()));
		assertEquals("E00000001", new GDOCSgifeByIdSgifeService(PARAMETROS).obtenerMetadatos(firmado.getIdDocSgife().toString())
				.getMetadatosObligatorios().getOrgano());
	}

	@Test
	public void unDocumentoENIYaGeneradoSeAlmacenaYSeEncuentraPorSuIdentificadorENI() throws Exception {
		// The time suffix keeps the ENI id different on each run against a server that all tests
		// share.
		String idEni = "ES_E00000001_2024_PRE" + System.currentTimeMillis();
		EniMetadatos metadatos = PruebasENI.metadatos(idEni);
		metadatos.getOrganos().set(0, "E00000001");
		// The ENI document is built locally around the signed XML and serialised to UTF-8, so the
		// service receives a finished ENI and does not convert one.
		byte[] eni = ExtractDocumentUtils.DOM2byteArray(new GenPrefirmado(ExtractDocumentUtils.bytes2DOM(Firmados.xades()))
				.generaDocumentoENI("DOC_" + idEni, "CONTENIDO", metadatos, "XML"), "UTF-8");
		// Element 4 must be the ENI id that was written inside the file.
		String[] almacenado = new GDOCSgifeByDocumentoService(PARAMETROS).almacenarDocumentoENI(documento(eni, "expediente_eni.xml"));
		assertEquals(idEni, almacenado[4]);

		Documento porEni = new Documento();
		porEni.getIdentificacion().setIdEni(idEni);
		porEni.getMetadatosGDOC().setTipoDocumento("ENI");
		// The lookup by ENI id must answer the SGIFE id the store returned in element 0.
		assertEquals(almacenado[0], new GDOCSgifeByDocumentoService(PARAMETROS).obtenerIdentificadoresByDocumento(porEni).getIdSgife());
		// Sin identificador SGIFE ni contenido, la vista se hace con el documento que SGIFE tiene por su identificador ENI
		assertNotNull(new VisorDocumentos(PARAMETROS).getPDFTransformado(porEni).getFichero());
	}

	/** Un PDF firmado convertido a ENI en el sustituto sin fichero de CAs: {identificador SGIFE, ..., identificador ENI}. */
	private static String[] pdfFirmadoComoEni() throws Exception {
		// A PDF that is already signed, converted on the server that has no CA file.
		Documento documento = documento(Firmados.pades(), "resolucion.pdf");
		documento.getMetadatosENI().setMetadatosObligatorios(
				new MetadatosObligatoriosGDOC("E00000001", Calendar.getInstance(), Boolean.TRUE, "EE01", "TD02"));
		// Built with parametros(sinCAs), so it talks to the second server and not to the one
		// PARAMETROS points at.
		return new GDOCSgifeByDocumentoService(parametros(sinCAs)).almacenarComoEni(documento);
	}

	@Test
	public void sinFicheroDeCAsUnPdfFirmadoSeConvierteAENI() throws Exception {
		String[] eni = pdfFirmadoComoEni();
		// The metadata is read back from the same server, since the other one does not hold this
		// document.
		assertEquals(eni[4], new GDOCSgifeByIdSgifeService(parametros(sinCAs)).obtenerMetadatos(eni[0]).getMetadatosObligatorios()
				.getIdentificador());
	}

	@Test
	public void unExpedienteSeAbrePorSOAPSeLeVinculaUnDocumentoENIYSuIndiceLoLleva() throws Exception {
		// The document to link is created first, on the same server as the file.
		String idEni = pdfFirmadoComoEni()[4];
		ENIExpedientesPort expedientes = new ServiciosEni_Impl().getENIExpedientesPort();
		// Points the SOAP port at the sinCAs server's ENIExpedientes endpoint before any call is
		// made.
		ClienteSGIFE.dirigir(expedientes, sinCAs.getUrl(), "ENIExpedientes");
		AutenticacionSGIFE credencial = new AutenticacionSGIFE("FRACC", ServidorSGIFE.USUARIO);
		// Opens a file with one organ, state E01, and the other fields empty or null.
		ResultadoSGIFE abierto = expedientes.aperturaExpediente(credencial,
				new TipoMetadatosExp("", "", new String[] { "E00000001" }, Calendar.getInstance(), "100001", EnumEstadoExpediente.E01, null, null),
				null, null, null);
		// Linking the document is expected to answer version 2 for the file.
		assertEquals(BigInteger.valueOf(2), expedientes.vincularDocumentosEnExpediente(credencial, abierto.getIdDocENI(), idEni, "")
				.getVersion().getVersion());
		// The file is queried by the ENI id returned from the opening; its SGIFE id must match,
		// and its index XML must name the linked document.
		TipoResultadoConsultaExpediente consulta = expedientes.consultaExpediente(credencial, abierto.getIdDocENI(), BigInteger.ZERO,
				Boolean.FALSE, Boolean.FALSE);
		assertEquals(abierto.getIdSgife(), consulta.getIdExpSgife());
		assertTrue(new String(consulta.getXMLexpENI(), StandardCharsets.UTF_8).contains(idEni));
	}

	@Test
	public void laCopiaImprimibleLlevaInformacionAdicional() throws Exception {
		String idSgife = new GDOCSgifeByDocumentoService(PARAMETROS).almacenarDocumento(documento(Firmados.xades(), "expediente.xml"))[0];

		GDOCSgifeByIdSgifeService porId = new GDOCSgifeByIdSgifeService(PARAMETROS);
		// The extra text is set and read back by the SGIFE id alone.
		porId.establecerInfoAdicionalParaCopiaImprimible(idSgife, "Copia para el expediente 2024/17");
		assertEquals("Copia para el expediente 2024/17", porId.consultarInfoAdicionalParaCopiaImprimible(idSgife));
	}

	@Test
	public void unDocumentoVaALaPapeleraYVuelve() throws Exception {
		String idSgife = almacenar();
		GDOCSgifeByDocumentoService porDocumento = new GDOCSgifeByDocumentoService(PARAMETROS);

		// Trashing the document makes reads throw GestorDocException; if the read succeeds, fail
		// ends the test.
		porDocumento.borrarDocumento(porIdSgife(idSgife));
		try {
			porDocumento.obtenerDocumento(porIdSgife(idSgife));
			fail("Se ha leído un documento de la papelera");
		} catch (GestorDocException e) {
			// en la papelera no se lee
		}
		// Once recovered, the document exists again and reads as the original bytes.
		porDocumento.recuperar(porIdSgife(idSgife));

		assertTrue(porDocumento.existeDocumento(porIdSgife(idSgife)));
		assertArrayEquals(ACTA, porDocumento.obtenerDocumento(porIdSgife(idSgife)));
	}

	@Test
	public void unIdentificadorQueNoExisteNoSeEncuentra() throws Exception {
		GDOCSgifeByIdSgifeService porId = new GDOCSgifeByIdSgifeService(PARAMETROS);
		// An unknown id gives false and null instead of an exception; only reading its content
		// throws.
		assertFalse(porId.existeDocumento("999999"));
		assertNull(porId.esDocumentoENIByIdentificador("999999"));
		try {
			porId.obtenerDocumentoByIdentificador("999999");
			fail("Se ha leído un documento que no existe");
		} catch (GestorDocException e) {
			// The server's 404 code lies two causes deep inside the GestorDocException, so
			// changing how the service wraps errors breaks this cast.
			assertEquals("404", ((GenericException) e.getCause().getCause()).getErrorCode());
		}
	}
}
