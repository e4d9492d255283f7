package es.cylenia.core.comunes;

import static org.junit.Assert.assertEquals;

import es.cylenia.core.Material;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.security.KeyStore;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Información de las firmas de un PDF firmado.
 */
public class PADESInfoTest {

	@Test
	public void firmanteYFechaDeUnPdfFirmado() throws Exception {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		com.itextpdf.text.Document documento = new com.itextpdf.text.Document();
		PdfWriter.getInstance(documento, pdf);
		documento.open();
		documento.add(new Paragraph("Resolución de prueba"));
		documento.close();
		KeyStore.PrivateKeyEntry clave = SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null);
		ByteArrayOutputStream firmado = new ByteArrayOutputStream();
		PdfStamper stamper = PdfStamper.createSignature(new PdfReader(pdf.toByteArray()), firmado, '\0');
		PdfSignatureAppearance apariencia = stamper.getSignatureAppearance();
		apariencia.setCrypto(clave.getPrivateKey(), clave.getCertificateChain(), null, PdfSignatureAppearance.WINCER_SIGNED);
		apariencia.setReason("Aprobación");
		apariencia.setVisibleSignature(new Rectangle(36, 700, 200, 750), 1, "firmaAprobacion");
		stamper.close();

		Element firma = (Element) SIAXMLUtils.getNodesByLocalName(PADESInfo.obtenerInfoFirmas(firmado.toByteArray()), "Firma").get(0);
		assertEquals("firmaAprobacion", firma.getAttribute("Id"));
		assertEquals("CN=Ana Firmante, T=Jefa de servicio, O=Pruebas, C=ES", firma.getAttribute("DN"));
		assertEquals("Aprobación", firma.getAttribute("Rol"));
	}
}
