/*
 * Builds ENI documents in three ways and reads each back through EniDocumento to check id, content
 * format, metadata and signature type. The three ways are wrapping an already signed XAdES,
 * embedding CAdES and PAdES bytes as base64 with a referenced signature, and signing the content
 * with XAdES at generation time. Each generated DOM is written to UTF-8 bytes and parsed again, so
 * the checks run on what a reader of the serialised document would see.
 */
package ip3.sgife.eni.core.gen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.cylenia.comunes.Firmados;

import ip3.sgife.eni.PruebasENI;
import ip3.sgife.eni.core.EniContenido;
import ip3.sgife.eni.core.EniDocumento;
import ip3.sgife.eni.core.firmas.EniFirma;
import ip3.sgife.eni.core.firmas.TipoFirma;
import ip3.sgife.eni.core.meta.TipoDocumental;
import ip3.sgife.eni.simpleImpl.veri.SimpleXAdESVerificator;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.nio.charset.StandardCharsets;

import javax.xml.bind.DatatypeConverter;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Documentos ENI generados de un XAdES ya firmado (GenPrefirmado), de una CAdES y de un PAdES
 * (EniGenerator2), y con una firma XAdES del contenido (EniGenerator2 con SimpleXAdESSigner), y
 * leídos de nuevo.
 */
public class GeneracionENITest {

	/**
	 * A longer identifier than the one the other ENI tests use, checked back verbatim at 272.
	 */
	private static final String ID = "ES_E00012345_2024_000000000000000000000000000987";

	@After
	public void limpiar() {
		PruebasENI.borrarTrazas();
	}

	private static EniDocumento releer(Document doc) throws Exception {
		return new EniDocumento(ExtractDocumentUtils.DOM2byteArray(doc, "UTF-8"));
	}

	@Test
	public void xadesFirmadoVaComoContenidoConSusFirmas() throws Exception {
		byte[] separada = Firmados.xades("#doc1");
		// Firmados.xades with #doc1 gives a signature that refers to its data rather than
		// enclosing it. check accepts it and the tree reports its first signature as detached.
		GenPrefirmado gen = new GenPrefirmado(ExtractDocumentUtils.bytes2DOM(separada));
		assertTrue(gen.check());
		assertTrue(gen.tree.getSignaturesHijas().get(0).isDetached());
		// idDocENI becomes the document id and idDatos the id that the TF02 signature refers to,
		// as the asserts below show.
		EniDocumento eni = releer(gen.generaDocumentoENI("idDocENI", "idDatos", PruebasENI.metadatos(ID), "XML"));

		assertEquals("idDocENI", eni.getId());
		assertEquals("XML", eni.getContenido().getNombreFormato());
		// The content keeps the XAdES as CDATA, and that text still verifies on its own.
		assertTrue(new SimpleXAdESVerificator().localVerify(eni.getContenido().getCDATABytes()));
		assertEquals(ID, eni.getMetadatos().getIdentificador().getValor());
		assertEquals("E00012345", eni.getMetadatos().getOrganos().get(0));
		assertEquals(1700000000000L, eni.getMetadatos().getFechaCaptura().getTime());
		assertEquals(TipoDocumental.TD01, eni.getMetadatos().getTipoDocumental());
		EniFirma firma = eni.getFirmas().get(0);
		assertEquals(TipoFirma.TF02, firma.getTipoFirma());
		assertEquals("idDatos", firma.getRef());

		GenPrefirmado envuelta = new GenPrefirmado(ExtractDocumentUtils.bytes2DOM(Firmados.xades()));
		assertTrue(envuelta.check());
		// With no argument, Firmados.xades gives an enveloped signature, and the same generation
		// yields TF03 instead of TF02.
		assertEquals(TipoFirma.TF03, releer(envuelta.generaDocumentoENI("d", "c", PruebasENI.metadatos(ID), "XML")).getFirmas().get(0).getTipoFirma());
	}

	@Test
	public void sinFirmasXAdESNoSeGenera() throws Exception {
		assertFalse(new GenPrefirmado(ExtractDocumentUtils.bytes2DOM(Firmados.XML)).check());
		// A ds:Signature with no XAdES properties is still rejected by check.
		byte[] xmldsig = ("<a><ds:Signature xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"><ds:SignedInfo/>"
			+ "<ds:Object><b/></ds:Object></ds:Signature></a>").getBytes(StandardCharsets.UTF_8);
		assertFalse(new GenPrefirmado(ExtractDocumentUtils.bytes2DOM(xmldsig)).check());
	}

	@Test
	public void cadesYPadesVanEnBase64ConSuFirmaDentro() throws Exception {
		byte[] cades = Firmados.cades("Resolución".getBytes(StandardCharsets.UTF_8));
		byte[] pades = Firmados.pades();
		// Each row holds the bytes, the format name and the signature type. CAdES goes in as CSIG
		// with TF05, and PAdES as PDF with TF06.
		Object[][] casos = { { cades, "CSIG", TipoFirma.TF05 }, { pades, "PDF", TipoFirma.TF06 } };
		for (Object[] caso : casos) {
			EniContenido contenido = new GenContenido((String) caso[1]).getBinaryContent((byte[]) caso[0]);
			contenido.setId("idContent");
			EniFirma firma = new GenFirma((TipoFirma) caso[2]).genRefFirma(contenido.getId());
			firma.setId("idFirma");
			EniGenerator2 gen = new EniGenerator2();
			gen.init("idDoc", PruebasENI.metadatos(ID), contenido);
			// A null signer makes gen only record the reference to idContent, while the real
			// signature stays inside the embedded bytes.
			EniDocumento eni = releer(gen.gen(firma, null));

			assertArrayEquals((byte[]) caso[0], DatatypeConverter.parseBase64Binary(eni.getContenido().getValorBinario()));
			assertNull(eni.getContenido().getCDATABytes());
			assertEquals(caso[1], eni.getContenido().getNombreFormato());
			assertEquals(caso[2], eni.getFirmas().get(0).getTipoFirma());
			assertEquals("idContent", eni.getFirmas().get(0).getRef());
		}
	}

	@Test
	public void contenidoFirmadoConXAdESDentroDelDocumento() throws Exception {
		// The format name is only a label here, and the XML bytes still go in as base64 binary.
		EniContenido contenido = new GenContenido("PDF").getBinaryContent(Firmados.XML);
		contenido.setId("CONTENIDO");
		EniFirma firma = new GenFirma(TipoFirma.TF02).genRefFirma("CONTENIDO");
		firma.setId("FIRMA");
		EniGenerator2 gen = new EniGenerator2();
		gen.init("DOC", PruebasENI.metadatos(ID), contenido);
		byte[] xml = ExtractDocumentUtils.DOM2byteArray(gen.gen(firma, PruebasENI.firmador()), "UTF-8");

		assertTrue(new SimpleXAdESVerificator().localVerify(xml));
		EniDocumento eni = new EniDocumento(xml);
		assertNotNull(eni.getFirmas().get(0).getSignature());
		// When gen produces the signature inside the document, the firma carries the Signature and
		// no reference.
		assertNull(eni.getFirmas().get(0).getRef());
		String base64 = eni.getContenido().getValorBinario();
		// Swaps the character at index 10 for A, or for B when it already is A, so exactly one
		// base64 character changes and the signed content digest no longer matches.
		String otro = base64.substring(0, 10) + (base64.charAt(10) == 'A' ? 'B' : 'A') + base64.substring(11);
		assertFalse(new SimpleXAdESVerificator().localVerify(new String(xml, StandardCharsets.UTF_8).replace(base64, otro).getBytes(StandardCharsets.UTF_8)));
	}
}
