package ip2.comun.controlapp.negocio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Documento que el ServletAccion envía al navegador (campo DOCREDIRECT del Bean): un fichero del
 * servidor o una URL, con su tipo de contenido, el nombre de fichero que se propone al navegador,
 * si se muestra en línea o como adjunto, y un aviso opcional para cuando se ha enviado.
 */
public class TODocumento {

	/** URL del documento; null si es un fichero. */
	private final URL url;
	/** Fichero del documento; null si es una URL. */
	private final File fichero;

	private String contentType = null;
	private String fileName;
	private boolean inline = false;
	private CallbackDocumento callback = null;

	/**
	 * @param ruta URL del documento (por ejemplo "http://..." o "file:/...") o ruta de un fichero
	 *        del servidor. El nombre de fichero es, de entrada, la última parte de la ruta.
	 * @throws FileNotFoundException si la ruta no es una URL y no es un fichero que se pueda leer.
	 */
	public TODocumento(StringBuilder ruta) throws FileNotFoundException {
		URL laUrl;
		try {
			laUrl = new URL(ruta.toString());
		} catch (MalformedURLException muEx) {
			// No es una URL: es una ruta de fichero
			laUrl = null;
		}
		if (laUrl != null) {
			url = laUrl;
			fichero = null;
			String camino = laUrl.getPath();
			fileName = camino.substring(camino.lastIndexOf('/') + 1);
		} else {
			fichero = new File(ruta.toString());
			if (!fichero.isFile() || !fichero.canRead()) {
				throw new FileNotFoundException("No existe o no se puede leer el fichero " + ruta);
			}
			url = null;
			fileName = fichero.getName();
		}
	}

	/**
	 * @return el contenido del documento; quien lo pide lo cierra.
	 * @throws IOException si no se puede abrir.
	 */
	public InputStream getInputStream() throws IOException {
		return url != null ? url.openStream() : new FileInputStream(fichero);
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return true si el documento se muestra en el navegador; false si se descarga como adjunto.
	 */
	public boolean isInline() {
		return inline;
	}

	public void setInline(boolean inline) {
		this.inline = inline;
	}

	/**
	 * @return el aviso que recibe quien entrega el documento cuando se ha enviado; null si no hay.
	 */
	public CallbackDocumento getCallback() {
		return callback;
	}

	public void setCallback(CallbackDocumento callback) {
		this.callback = callback;
	}
}
