/*
 * Wraps a signed ENI document in an Inside document with one extra metadata entry, reads it back
 * from bytes and checks that the metadata, the document id and the embedded XAdES signature
 * survive the round trip. After each test the trace files that signing leaves in the working
 * directory are deleted.
 */
package ip3.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.cylenia.comunes.Firmados;

import ip3.sgife.eni.PruebasENI;
import ip3.sgife.eni.core.EniContenido;
import ip3.sgife.eni.core.EniDocumento;
import ip3.sgife.eni.core.firmas.TipoFirma;
import ip3.sgife.eni.core.gen.EniGenerator2;
import ip3.sgife.eni.core.gen.GenContenido;
import ip3.sgife.eni.core.gen.GenFirma;
import ip3.sgife.eni.simpleImpl.veri.SimpleXAdESVerificator;
import ip3.sgife.utils.ExtractDocumentUtils;

import org.junit.After;
import org.junit.Test;

/**
 * Documento Inside: el documento ENI firmado con sus metadatos adicionales, y de vuelta.
 */
public class InsideDocumentTest {

	@After
	public void limpiar() {
		PruebasENI.borrarTrazas();
	}

	@Test
	public void envuelveYDevuelveElENIConSuFirmaYSusMetadatos() throws Exception {
		// Content id CONTENIDO is the one the TF02 signature reference at 120 points to, and the
		// signer passed there puts an XAdES signature inside the ENI document.
		EniContenido contenido = new GenContenido("XML").getBinaryContent(Firmados.XML);
		contenido.setId("CONTENIDO");
		EniGenerator2 gen = new EniGenerator2();
		gen.init("DOC", PruebasENI.metadatos("ES_E00012345_2024_987"), contenido);
		byte[] eni = ExtractDocumentUtils.DOM2byteArray(gen.gen(new GenFirma(TipoFirma.TF02).genRefFirma("CONTENIDO"), PruebasENI.firmador()), "UTF-8");
		MetadatoSimple idioma = new MetadatoSimple();
		idioma.setName("idioma");
		idioma.setValor("español");

		// The value español holds a non-ASCII letter, so writing in ISO-8859-1 and parsing back
		// checks at 129 that the text comes back unchanged through that encoding.
		byte[] inside = new InsideDocument(new EniDocumento(eni), new MetadatoSimple[] { idioma }).getInsideDoc("ISO-8859-1");
		InsideDocument leido = InsideDocument.getDocumentoInsideFromBytes(inside);

		assertEquals("idioma", leido.getMetadatosAdicionales()[0].getName());
		assertEquals("español", leido.getMetadatosAdicionales()[0].getValor());
		assertEquals("DOC", leido.getEniDocumento().getId());
		assertTrue(new SimpleXAdESVerificator().localVerify(leido.getEniDocumento().toDocument()));
	}
}
