package ip2.gdoc.core.configuracion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ip2.gdoc.core.configuracion.jaxb.visor.DIGAE;

import org.junit.Test;

/**
 * La configuración del gestor de documentos que se entrega en /resources, cargada y consultada.
 */
public class GestorCfgTest {

	@Test
	public void cargaLaConfiguracionYRespondeSusConsultas() throws Exception {
		GestorCfg.getInstance();

		assertEquals("2_00_011_ADO", GestorCfg.getDocumento("2.00.011.0").getNompdf());
		assertEquals("ADO", GestorCfg.getFase("2.00.011.0"));
		DIGAE provincia = (DIGAE) GestorCfg.getCodIGAEIRISParsed().get("0010");
		assertEquals("CODPROV|codprov", provincia.getNomc() + "|" + provincia.getNomt());
		assertEquals("0019", GestorCfg.getCamposCodIgae().get("IMPTOT"));
		assertEquals("Contrato de servicios", GestorCfg.obtenerDescripcionCombo("TB0041", "02"));
		assertEquals(3, GestorCfg.getCombosByName("TBTMONEDAS").length);
		assertEquals("2.00.011.0", GestorCfg.getCodTpDocXML("<row><idtpdoc>2.00.011.0</idtpdoc></row>".getBytes()));

		// Combos del formulario de edición: el valor del documento queda seleccionado, las opciones
		// de baja no salen y el código RDI/ACI se elige por el signo
		String combos = GestorCfg.obtenerXMLCombo("<row><codigae>0041</codigae><codtpop>02</codtpop></row>", "2.00.011",
			"2.0", "1");
		assertTrue(combos, combos.contains("<Combo-tpop nombre=\"codtpop\" tama=\"1\" selec=\"02\">\n<opcion></opcion>\n"
			+ "<opcion valor=\"01\">Contrato de obras</opcion>"));
		assertFalse(combos, combos.contains("Contrato de gestión de servicios públicos"));
		assertTrue(combos, combos.contains("<Combo-tprdiaci nombre=\"codtprdiaci\" tama=\"1\" selec=\"2.00.011.1\">"));
		assertTrue(combos, combos.contains("<TablaJS-nac nombre=\"nac\">\n<elem valor=\"ES\">España</elem>"));
	}
}
