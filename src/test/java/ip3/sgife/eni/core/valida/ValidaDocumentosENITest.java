/*
 * Runs ValidaDocumentosENI over documents built by the ENI generators and checks the outcome for
 * schema, content format and signatures. The second argument of validaDocumentos switches
 * signature checking. With false, schema and format faults still throw EniValidationException,
 * while a broken signature is caught only with true, as a false return.
 */
package ip3.sgife.eni.core.valida;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.comunes.Firmados;

import ip3.sgife.eni.PruebasENI;
import ip3.sgife.eni.core.EniContenido;
import ip3.sgife.eni.core.firmas.TipoFirma;
import ip3.sgife.eni.core.gen.EniGenerator2;
import ip3.sgife.eni.core.gen.GenContenido;
import ip3.sgife.eni.core.gen.GenFirma;
import ip3.sgife.eni.core.gen.GenPrefirmado;
import ip3.sgife.eni.core.gen.sign.AbstractXAdESSigner;
import ip3.sgife.eni.simpleImpl.veri.SimpleGeneralVerifier;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Validación de documentos ENI: esquema, formato del contenido y firmas.
 */
public class ValidaDocumentosENITest {

	private static final String ID = "ES_E00012345_2024_987";
	/**
	 * The format predicate admits every content format except EXE, which the third case at 403
	 * relies on.
	 */
	private final ValidaDocumentosENI valida = new ValidaDocumentosENI(new SimpleGeneralVerifier(), f -> !"EXE".equals(f));

	@After
	public void limpiar() {
		PruebasENI.borrarTrazas();
	}

	/**
	 * With a null firmador the document only references CONTENIDO, and with a signer it also
	 * carries an XAdES signature of that content.
	 */
	private static Document binario(byte[] datos, String formato, TipoFirma tipo, String id, AbstractXAdESSigner firmador) throws Exception {
		EniContenido contenido = new GenContenido(formato).getBinaryContent(datos);
		contenido.setId("CONTENIDO");
		EniGenerator2 gen = new EniGenerator2();
		gen.init("DOC", PruebasENI.metadatos(id), contenido);
		return gen.gen(new GenFirma(tipo).genRefFirma("CONTENIDO"), firmador);
	}

	/**
	 * Passes only if validation throws and the message contains motivo. Any return, true or false,
	 * fails the test.
	 */
	private void noValido(Document doc, String motivo) throws Exception {
		try {
			valida.validaDocumentos(doc, false);
			fail("Se ha dado por válido: " + motivo);
		} catch (EniValidationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(motivo));
		}
	}

	@Test
	public void documentosConFirmaDentroYReferidaValen() throws Exception {
		Document xades = new GenPrefirmado(ExtractDocumentUtils.bytes2DOM(Firmados.xades("#doc1"))).generaDocumentoENI("D", "C",
			PruebasENI.metadatos(ID), "XML");
		assertTrue(valida.validaDocumentos(xades, true));
		assertTrue(valida.validaDocumentos(binario(Firmados.cades(Firmados.XML), "CSIG", TipoFirma.TF05, ID, null), true));
		assertTrue(valida.validaDocumentos(binario(Firmados.XML, "XML", TipoFirma.TF02, ID, PruebasENI.firmador()), true));
	}

	@Test
	public void fueraDeEsquemaOFormatoNoAdmitidoNoValen() throws Exception {
		// Only the organ part of the identifier differs from ID, being shorter here, and the
		// schema rejects it by pattern.
		noValido(binario(Firmados.XML, "XML", TipoFirma.TF05, "ES_E0001_2024_987", null), "cvc-pattern-valid");
		// Plain XML that is not an ENI document fails at its root element.
		noValido(ExtractDocumentUtils.bytes2DOM(Firmados.XML), "cvc-elt.1");
		noValido(binario(Firmados.XML, "EXE", TipoFirma.TF05, ID, null), "No se admite el formato del contenido: EXE");
	}

	@Test
	public void contenidoAlteradoCumpleElEsquemaPeroSuFirmaNoVale() throws Exception {
		byte[] alterada = Firmados.alterar(Firmados.cades("Contenido".getBytes(StandardCharsets.UTF_8)), "Contenido", "Contenida");
		Document doc = binario(alterada, "CSIG", TipoFirma.TF05, ID, null);
		// The altered CAdES bytes still fit the schema, so validation without signature checks
		// returns true, and only the pass with signatures at 411 returns false, without throwing.
		assertTrue(valida.validaDocumentos(doc, false));
		assertFalse(valida.validaDocumentos(doc, true));
	}
}
