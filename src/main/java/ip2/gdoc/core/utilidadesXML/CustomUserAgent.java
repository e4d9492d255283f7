package ip2.gdoc.core.utilidadesXML;

import java.io.IOException;
import java.io.InputStream;

import org.xhtmlrenderer.pdf.ITextOutputDevice;
import org.xhtmlrenderer.pdf.ITextUserAgent;

/**
 * Carga las imágenes y hojas CSS que enlaza el XHTML desde una carpeta del classpath (la columna
 * directorio de TPESQUEMAS): "logo.png" con la carpeta "/resources/visor/x/" se lee de
 * "/resources/visor/x/logo.png". Las direcciones absolutas (http:, file:...) se leen como siempre.
 */
public class CustomUserAgent extends ITextUserAgent {

	private final String directorio;

	public CustomUserAgent(ITextOutputDevice dispositivo, String directorio) {
		super(dispositivo);
		this.directorio = directorio == null ? "/" : directorio;
	}

	@Override
	public String resolveURI(String uri) {
		if (uri == null || uri.indexOf(':') > 1) {
			return super.resolveURI(uri);
		}
		return uri.startsWith("/") ? uri : directorio + uri;
	}

	@Override
	protected InputStream openStream(String uri) throws IOException {
		if (!uri.startsWith("/")) {
			return super.openStream(uri);
		}
		InputStream recurso = CustomUserAgent.class.getResourceAsStream(uri);
		if (recurso == null) {
			throw new IOException("No existe el recurso " + uri);
		}
		return recurso;
	}
}
