package es.cylenia.comunes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.comunes.BBDD.ENIOracle;
import es.cylenia.core.Material;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.servicio.CompiladoWS.DatosContenido;
import es.cylenia.servicio.CompiladoWS.EnumEstadoElaboracion;
import es.cylenia.servicio.CompiladoWS.EnumTipoDocumental;
import es.cylenia.servicio.CompiladoWS.EnumTipoResultado;
import es.cylenia.servicio.CompiladoWS.ResultadoConsultaSGIFE;
import es.cylenia.servicio.CompiladoWS.ResultadoSGIFE;
import es.cylenia.servicio.CompiladoWS.TipoContenido;
import es.cylenia.servicio.CompiladoWS.TipoDocumento;
import es.cylenia.servicio.CompiladoWS.TipoEstadoElaboracion;
import es.cylenia.servicio.CompiladoWS.TipoMetadatos;
import ip2.pruebas.BaseDatosPruebas;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Servicio de documentos ENI sobre H2: alta de un documento firmado (validación, generación del
 * ENI, ampliación con la TSA de pruebas, almacenamiento y justificante firmado con el firmante
 * DEFAULT) y su lectura.
 */
public class ENIUtilTest {

	private static final String SISTEMA = "PRUEBAS";

	@BeforeClass
	public static void arrancar() throws Exception {
		BaseDatosPruebas.registrar();
		Firmados.plataformaConfigurada();
	}

	static TipoDocumento documento(byte[] firmado, String organo) throws Exception {
		TipoMetadatos meta = new TipoMetadatos(null, null, new String[] { organo }, Boolean.FALSE, null,
			new TipoEstadoElaboracion(EnumEstadoElaboracion.EE01, null), EnumTipoDocumental.TD01);
		return new TipoDocumento(new TipoContenido(new DatosContenido(SIAUtils.codificarBase64(firmado), null, null), null), meta, null);
	}

	/** Alta completa del documento firmado como la hace el servicio; devuelve el alta. */
	static ENIAltaDocumento alta(ENIOracle ora, byte[] firmado, ResultadoSGIFE res) throws Exception {
		ENIAltaDocumento alta = ENIUtil.compruebaTipoDocumentoAlta(documento(firmado, "E00000001"), ora, false);
		alta.setSistema(SISTEMA);
		alta.setFirmaServidor("DEFECTO");
		alta.setValorBinario(ENIUtil.ampliarDocumento(alta, ora, Material.INI));
		// Los firmantes que el servicio toma de la validación
		String dn = UtilVisualizar.obtenerDNFimantesBD(alta.getValorBinario(), 4000, 111, null);
		alta.setCadenaDNFirmantes(dn);
		alta.addFirma(dn, null, "XAdES-A", "1.3.2");
		alta.setDocENI(ExtractDocumentUtils.DOM2byteArray(ENIUtil.generaENI(alta), "UTF-8"));
		ora.insertarDocumentoENI(alta, 0, null);
		ENIUtil.generaRespuestaAlta(alta, EnumTipoResultado._TODO, res, ora);
		return alta;
	}

	@Test
	public void altaYConsultaDeUnDocumentoENI() throws Exception {
		ENIOracle ora = new ENIOracle();
		ResultadoSGIFE res = new ResultadoSGIFE();
		ENIAltaDocumento alta = alta(ora, Firmados.xades(), res);
		assertEquals("OK", res.getDesResultado());
		assertTrue(alta.getIdENI().startsWith("ES_E00000001_"));
		String justificante = new String(SIAUtils.decodificarBase64(res.getJustificante()), StandardCharsets.UTF_8);
		assertTrue(justificante, justificante.contains("Signature"));

		ResultadoConsultaSGIFE leido = ora.getDocumentoENI(Integer.parseInt(alta.getIdSgife()), SISTEMA);
		assertEquals(alta.getIdENI(), leido.getDocumento().getMetadatos().getIdentificador());
		String contenido = new String(ora.getContenidoDocumentoENI(Integer.parseInt(alta.getIdSgife()), SISTEMA).getDatosContenido().getValorBinario(), StandardCharsets.UTF_8);
		assertTrue(contenido, contenido.contains("Contenido del expediente"));
		assertEquals(1, ora.getVersionesDocumentoENI(alta.getIdENI(), SISTEMA).length);
		assertEquals(alta.getIdSgife(), ora.getIdentificadoresByIdENI(alta.getIdENI(), SISTEMA).getIdSgife());
	}

	@Test
	public void unOrganoDesconocidoNoSeAdmite() throws Exception {
		try {
			ENIUtil.compruebaTipoDocumentoAlta(documento(Firmados.xades(), "X99999999"), new ENIOracle(), false);
			fail();
		} catch (RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("310###"));
		}
	}
}
