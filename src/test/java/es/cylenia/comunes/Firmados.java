package es.cylenia.comunes;

import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import es.cylenia.core.Material;
import es.cylenia.core.cms.pkcs7.sign.SIAP7Sign;
import es.cylenia.core.comunes.SignXML;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;

import sustitutos.afirma.ServidorDSS;

/**
 * Documentos firmados de las pruebas de verificación (con la clave del firmante de Material) y la
 * plataforma @firma de pruebas en loopback con la configuración de cliente que la llama.
 */
public final class Firmados {

	public static final byte[] XML = "<expediente><doc Id=\"doc1\">Contenido del expediente</doc></expediente>".getBytes(StandardCharsets.UTF_8);
	public static final ServidorDSS PLATAFORMA;

	private static ServidorDSS configurada;

	static {
		try {
			PLATAFORMA = new ServidorDSS(0);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Firmados() {
	}

	/** Propiedades del invocador de @firma para una aplicación en ese puerto de esta máquina. */
	public static Properties plataforma(int puerto) {
		Properties p = new Properties();
		p.setProperty("applicationName", "pruebas");
		p.setProperty("pruebas.endPoint", "127.0.0.1:" + puerto);
		p.setProperty("pruebas.servicePath", "afirmaws/services");
		return p;
	}

	public static Properties plataforma() {
		return plataforma(PLATAFORMA.getPuerto());
	}

	/** Plataforma en el puerto de la configuración que se entrega (config/ordenesValidacion.properties). */
	public static synchronized ServidorDSS plataformaConfigurada() throws Exception {
		if (configurada == null) {
			configurada = new ServidorDSS(8093);
		}
		return configurada;
	}

	/** XAdES-BES del XML, envuelta (sin ids) o de los elementos con esos Id. */
	public static byte[] xades(String... ids) throws Exception {
		return new SignXML(Material.INI).firmarDocXML(XML, ids.length == 0 ? null : ids, null, Material.ruta("firmante.p12"), Material.CLAVE,
			false, 1, "http://uri.etsi.org/01903/v1.3.2#", null, true, null, null, null, "Expediente", "text/xml", null, null, null, null,
			"UTF-8", "SGIFE", null, null, 4, null, false, "SHA256withRSA");
	}

	/** CAdES (PKCS#7) con los datos dentro. */
	public static byte[] cades(byte[] datos) throws Exception {
		SIAP7Sign firma = new SIAP7Sign();
		firma.loginPKCS12(Material.ruta("firmante.p12"), Material.CLAVE);
		return firma.sign(datos, false);
	}

	/** PDF con una firma visible (campo firmaAprobacion, motivo Aprobación). */
	public static byte[] pades() throws Exception {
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
		return firmado.toByteArray();
	}

	/** Los bytes con un texto cambiado por otro (de la misma longitud, para no mover la estructura). */
	public static byte[] alterar(byte[] datos, String de, String a) {
		String texto = new String(datos, StandardCharsets.ISO_8859_1);
		if (!texto.contains(de) || de.length() != a.length()) {
			throw new IllegalArgumentException("No se puede cambiar " + de);
		}
		return texto.replaceFirst(java.util.regex.Pattern.quote(de), a).getBytes(StandardCharsets.ISO_8859_1);
	}
}
