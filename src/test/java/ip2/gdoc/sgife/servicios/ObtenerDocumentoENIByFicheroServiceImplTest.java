/*
 * Checks that ObtenerDocumentoENIByFicheroServiceImpl takes the original content, ENI identifier
 * and mandatory metadata out of an ENI XML file without calling any server. The file goes in as
 * the only DocumentoGDOC of an EntradaGDOC, and the service's response holds the extracted
 * document. A second pass swaps the XML content for Base64 binary content.
 */
package ip2.gdoc.sgife.servicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.MetadatosObligatorios;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;

/**
 * Un documento ENI en XML se lee en local: su contenido original (DatosXML), su identificador y sus
 * metadatos obligatorios.
 */
public class ObtenerDocumentoENIByFicheroServiceImplTest {

	/**
	 * The content inside DatosXML is escaped, so the service must unescape it. The metadata
	 * elements sit in the ENI metadata namespace.
	 */
	private static final String ENI = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<enidoc:documento xmlns:enidoc=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e\""
			+ " xmlns:enidocmeta=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/metadatos\""
			+ " xmlns:enifile=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/contenido\">"
			+ "<enifile:contenido><enifile:DatosXML>&lt;acta&gt;Pleno&lt;/acta&gt;</enifile:DatosXML></enifile:contenido>"
			+ "<enidocmeta:metadatos><enidocmeta:VersionNTI>http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e</enidocmeta:VersionNTI>"
			+ "<enidocmeta:Identificador>ES_E00010207_2024_ACTA0001</enidocmeta:Identificador>"
			+ "<enidocmeta:Organo>E00010207</enidocmeta:Organo>"
			+ "<enidocmeta:FechaCaptura>2024-05-10T09:30:00</enidocmeta:FechaCaptura>"
			+ "<enidocmeta:OrigenCiudadanoAdministracion>true</enidocmeta:OrigenCiudadanoAdministracion>"
			+ "<enidocmeta:EstadoElaboracion><enidocmeta:ValorEstadoElaboracion>EE01</enidocmeta:ValorEstadoElaboracion></enidocmeta:EstadoElaboracion>"
			+ "<enidocmeta:TipoDocumental>TD02</enidocmeta:TipoDocumental></enidocmeta:metadatos></enidoc:documento>";

	@Test
	public void leeElContenidoYLosMetadatosDelDocumentoENI() throws Exception {
		DocumentoGDOC eni = new DocumentoGDOC();
		eni.setContenido(ENI.getBytes(StandardCharsets.UTF_8));
		// The physical name is set here and must come back unchanged.
		eni.setNombreFisico("acta.xml");
		EntradaGDOC entrada = new EntradaGDOC();
		entrada.getDocumentos().add(eni);

		// The service works from its constructor argument, and getRespuesta returns the extracted
		// document.
		DocumentoGDOC documento = new ObtenerDocumentoENIByFicheroServiceImpl(entrada).getRespuesta().getDocumento();

		assertEquals("<acta>Pleno</acta>", new String(documento.getContenido(), StandardCharsets.UTF_8));
		assertEquals("ES_E00010207_2024_ACTA0001", documento.getIdENI());
		assertEquals("acta.xml", documento.getNombreFisico());
		MetadatosObligatorios m = documento.getMetadatos().getMetadatosObligatorios();
		assertEquals("E00010207", m.getOrgano());
		// Only the year and month of FechaCaptura are checked, and no time-zone shift of this
		// parsed time can move them.
		assertEquals(2024, m.getFechaCaptura().get(Calendar.YEAR));
		assertEquals(Calendar.MAY, m.getFechaCaptura().get(Calendar.MONTH));
		assertTrue(m.isOrigenCiudadanoAdministracion());
		assertEquals("EE01", m.getEstadoElaboracion());
		assertEquals("TD02", m.getTipoDocumental());

		// Un contenido binario, en Base64 en ValorBinario
		eni.setContenido(ENI.replace("<enifile:DatosXML>&lt;acta&gt;Pleno&lt;/acta&gt;</enifile:DatosXML>",
			"<enifile:ValorBinario>JVBERi0xLjQgYWN0YQ==</enifile:ValorBinario>").getBytes(StandardCharsets.UTF_8));
		documento = new ObtenerDocumentoENIByFicheroServiceImpl(entrada).getRespuesta().getDocumento();
		assertEquals("%PDF-1.4 acta", new String(documento.getContenido(), StandardCharsets.UTF_8));
	}
}
