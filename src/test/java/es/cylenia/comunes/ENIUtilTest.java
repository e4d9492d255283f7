/*
 * Drives the ENI document and record services over H2, with the platform configured by Firmados,
 * following the steps the service runs. documento wraps signed bytes in a TipoDocumento with one
 * issuing body. alta takes that through the type checks, extension against the test CA file,
 * signer DN extraction, ENI generation, storage and the signed receipt. The other tests start from
 * the stored document. The record test needs the PDF generator substitute on port 8095 while the
 * record with its visual representation is requested.
 */
package es.cylenia.comunes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.comunes.BBDD.ENIOracle;
import es.cylenia.comunes.BBDD.ENIOracleExp;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.Material;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.servicio.CompiladoWS.DatosContenido;
import es.cylenia.servicio.CompiladoWS.EnumEstadoElaboracion;
import es.cylenia.servicio.CompiladoWS.EnumTipoDocumental;
import es.cylenia.servicio.CompiladoWS.EnumTipoResultado;
import es.cylenia.servicio.CompiladoWS.ResultadoConsultaSGIFE;
import es.cylenia.servicio.CompiladoWS.ResultadoPuestaDisposicionENI;
import es.cylenia.servicio.CompiladoWS.ResultadoSGIFE;
import es.cylenia.servicio.CompiladoWS.TipoContenido;
import es.cylenia.servicio.CompiladoWS.TipoDocumento;
import es.cylenia.servicio.CompiladoWS.TipoEstadoElaboracion;
import es.cylenia.servicio.CompiladoWS.TipoMetadatoAdicional;
import es.cylenia.servicio.CompiladoWS.TipoMetadatos;
import es.cylenia.servicio.CompiladoWS.TipoMetadatosAdicionales;
import es.cylenia.servicio.CompiladoWS.TipoMetadatosExp;
import es.cylenia.servicio.CompiladoWS.TipoResultadoConsultaExpediente;
import ip2.pruebas.BaseDatosPruebas;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;

import sustitutos.generadorpdf.ServidorGeneradorPDF;

/**
 * Servicio de documentos ENI sobre H2: alta de un documento firmado (validación, generación del
 * ENI, ampliación con la TSA de pruebas, almacenamiento y justificante firmado con el firmante
 * DEFAULT), su lectura, sus metadatos complementarios y permisos; expediente con el documento
 * indizado, firmado y con su representación visual del generador de PDF de pruebas.
 */
public class ENIUtilTest {

	/**
	 * Owner system of every document and record created here; OTRO serves as a system without
	 * permission.
	 */
	private static final String SISTEMA = "PRUEBAS";

	@BeforeClass
	public static void arrancar() throws Exception {
		BaseDatosPruebas.registrar();
		Firmados.plataformaConfigurada();
	}

	static TipoDocumento documento(byte[] firmado, String organo) throws Exception {
		// The metadata fix elaboration state EE01 and document type TD01; the content is the
		// signed bytes in Base64.
		TipoMetadatos meta = new TipoMetadatos(null, null, new String[] { organo }, Boolean.FALSE, null,
			new TipoEstadoElaboracion(EnumEstadoElaboracion.EE01, null), EnumTipoDocumental.TD01);
		return new TipoDocumento(new TipoContenido(new DatosContenido(SIAUtils.codificarBase64(firmado), null, null), null), meta, null);
	}

	/** Alta completa del documento firmado como la hace el servicio; devuelve el alta. */
	static ENIAltaDocumento alta(ENIOracle ora, byte[] firmado, ResultadoSGIFE res) throws Exception {
		// Checks the document type and metadata; an unknown issuing body is rejected with
		// RemoteException, as the last test shows.
		ENIAltaDocumento alta = ENIUtil.compruebaTipoDocumentoAlta(documento(firmado, "E00000001"), ora, false);
		alta.setSistema(SISTEMA);
		alta.setFirmaServidor("DEFECTO");
		// The signed content is replaced by its extended form first, so DN extraction and the ENI
		// both use the extended signature.
		alta.setValorBinario(ENIUtil.ampliarDocumento(alta, ora, Material.INI));
		// Los firmantes que el servicio toma de la validación
		String dn = UtilVisualizar.obtenerDNFimantesBD(alta.getValorBinario(), 4000, 111, null);
		alta.setCadenaDNFirmantes(dn);
		alta.addFirma(dn, null, "XAdES-A", "1.3.2");
		// The ENI is serialized as UTF-8 with its XML declaration before it is stored.
		alta.setDocENI(ExtractDocumentUtils.DOM2byteArray(ENIUtil.generaENI(alta), "UTF-8"));
		ora.insertarDocumentoENI(alta, 0, null);
		// Fills res with the result and the Base64 receipt signed by the server signer set above.
		ENIUtil.generaRespuestaAlta(alta, EnumTipoResultado._TODO, res, ora);
		return alta;
	}

	@Test
	public void altaYConsultaDeUnDocumentoENI() throws Exception {
		ENIOracle ora = new ENIOracle();
		ResultadoSGIFE res = new ResultadoSGIFE();
		ENIAltaDocumento alta = alta(ora, Firmados.xades(), res);
		assertEquals("OK", res.getDesResultado());
		// The ENI identifier begins with ES and the issuing body given in documento.
		assertTrue(alta.getIdENI().startsWith("ES_E00000001_"));
		String justificante = new String(SIAUtils.decodificarBase64(res.getJustificante()), StandardCharsets.UTF_8);
		assertTrue(justificante, justificante.contains("Signature"));

		// el documento ENI generado pasa la validación de un documento pregenerado (esquema, formato y firma)
		assertTrue(ENIUtil.validarDocumentoENI(alta.getDocENI(), Material.INI, SISTEMA, null));

		// Reading by the numeric SGIFE id and the owner system returns the same ENI identifier.
		ResultadoConsultaSGIFE leido = ora.getDocumentoENI(Integer.parseInt(alta.getIdSgife()), SISTEMA);
		assertEquals(alta.getIdENI(), leido.getDocumento().getMetadatos().getIdentificador());
		String contenido = new String(ora.getContenidoDocumentoENI(Integer.parseInt(alta.getIdSgife()), SISTEMA).getDatosContenido().getValorBinario(), StandardCharsets.UTF_8);
		assertTrue(contenido, contenido.contains("Contenido del expediente"));
		// A single alta gives exactly one version.
		assertEquals(1, ora.getVersionesDocumentoENI(alta.getIdENI(), SISTEMA).length);
		assertEquals(alta.getIdSgife(), ora.getIdentificadoresByIdENI(alta.getIdENI(), SISTEMA).getIdSgife());
	}

	@Test
	public void modificacionDeMetadatosYPermisos() throws Exception {
		ENIOracle ora = new ENIOracle();
		ENIAltaDocumento alta = alta(ora, Firmados.xades(), new ResultadoSGIFE());
		int id = Integer.parseInt(alta.getIdSgife());
		ora.modificarMetadatosComplementariosENI(id, SISTEMA,
			new TipoMetadatosAdicionales(new TipoMetadatoAdicional[] { new TipoMetadatoAdicional("asunto", "Licencia de obras") }));
		// After the change the document holds exactly this one complementary metadata item.
		TipoMetadatoAdicional[] metadatos = ora.getMetadatosComplementarios(id);
		assertEquals(1, metadatos.length);
		assertEquals("Licencia de obras", metadatos[0].getValor());
		// Una modificación que falla no deja a medias los metadatos que había
		try {
			// The repeated name a is what makes the database reject this change with SQLException.
			ora.modificarMetadatosComplementariosENI(id, SISTEMA, new TipoMetadatosAdicionales(new TipoMetadatoAdicional[] {
				new TipoMetadatoAdicional("a", "1"), new TipoMetadatoAdicional("a", "2") }));
			fail("Un metadato repetido no se guarda");
		} catch (SQLException sqlEx) {
		}
		metadatos = ora.getMetadatosComplementarios(id);
		assertEquals(1, metadatos.length);
		assertEquals("Licencia de obras", metadatos[0].getValor());

		// The owner system has permission by ENI id. OTRO only gets it after addPermisoENI,
		// granted from the owner system.
		assertTrue(ora.tienePermisosENI(alta.getIdENI(), SISTEMA));
		assertFalse(ora.tienePermisosENI(alta.getIdENI(), "OTRO"));
		ora.addPermisoENI(alta.getIdENI(), "OTRO", SISTEMA);
		assertTrue(ora.tienePermisosENI(alta.getIdENI(), "OTRO"));
	}

	@Test
	public void expedienteIndizadoFirmadoConSusVersionesYPuestaADisposicion() throws Exception {
		ENIAltaDocumento alta = alta(new ENIOracle(), Firmados.xades(), new ResultadoSGIFE());
		ENIOracleExp ora = new ENIOracleExp();
		// compruebaTipoExpedienteApertura returns the metadata used for opening, including the
		// identifier read afterwards. It uses body E00000001, classification 100001 and one
		// interested party.
		TipoMetadatosExp meta = ENIUtil.compruebaTipoExpedienteApertura(new TipoMetadatosExp(null, null, new String[] { "E00000001" }, null,
			"100001", null, new String[] { "12345678Z" }, null), ora);
		ora.abrirExpediente(meta, new TipoMetadatosAdicionales(new TipoMetadatoAdicional[] { new TipoMetadatoAdicional("asunto", "Obras") }),
			SISTEMA);
		String id = meta.getIdentificador();
		// la versión 1, vacía, se genera y se guarda; al indizar el documento pasa a la 2
		ENIUtil util = new ENIUtil();
		// This first consultation creates version 1 before the document is indexed, so version 1
		// stays without it.
		util.consultaExpediente(id, SISTEMA, 0, false, false);
		ora.indizarDocumento(id, alta.getIdENI(), null);

		// The generator listens only inside this block and is closed after the consultation, so
		// port 8095 must be free.
		try (ServidorGeneradorPDF generador = new ServidorGeneradorPDF(8095)) {
			// With both flags set, the record must carry the document id, a signature value, the
			// metadata and the generated PDF.
			TipoResultadoConsultaExpediente res = util.consultaExpediente(id, SISTEMA, 0, true, true);
			String xml = new String(res.getXMLexpENI(), StandardCharsets.UTF_8);
			assertTrue(xml, xml.contains(alta.getIdENI()) && xml.contains("SignatureValue") && xml.contains("Obras"));
			// el PDF del generador, codificado una sola vez
			assertTrue(xml, xml.contains("<enifile:ValorBinario>JVBERi0"));
		}
		// Asking for version 1 returns the empty record saved before indexing.
		String version1 = new String(util.consultaExpediente(id, SISTEMA, 1, false, false).getXMLexpENI(), StandardCharsets.UTF_8);
		assertFalse(version1, version1.contains(alta.getIdENI()));
		ResultadoPuestaDisposicionENI puesta = util.puestaDisposicionENI(id, SISTEMA, 2, 1);
		// The access URL ends with the access code as the codigo parameter.
		assertTrue(puesta.getUrlAcceso(), puesta.getUrlAcceso().endsWith("codigo=" + puesta.getCodigoAcceso()));
		try {
			// A system other than the owner gets SIAException with NO tiene permiso.
			util.consultaExpediente(id, "OTRO", 0, false, false);
			fail();
		} catch (SIAException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("NO tiene permiso"));
		}
	}

	@Test
	public void aperturaConClasificacionUOrganoDesconocidos() throws Exception {
		ENIOracleExp ora = new ENIOracleExp();
		// Each case holds the body, the classification and the expected message prefix: an unknown
		// classification gives 1025###, an unknown body 1000###.
		for (String[] caso : new String[][] { { "E00000001", "999999", "1025###" }, { "X99999999", "100001", "1000###" } }) {
			try {
				ENIUtil.compruebaTipoExpedienteApertura(new TipoMetadatosExp(null, null, new String[] { caso[0] }, null, caso[1], null, null, null), ora);
				fail(caso[2]);
			} catch (RemoteException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith(caso[2]));
			}
		}
	}

	@Test
	public void unOrganoDesconocidoNoSeAdmite() throws Exception {
		try {
			// For a document, the unknown body is rejected with prefix 310###.
			ENIUtil.compruebaTipoDocumentoAlta(documento(Firmados.xades(), "X99999999"), new ENIOracle(), false);
			fail();
		} catch (RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("310###"));
		}
	}
}
