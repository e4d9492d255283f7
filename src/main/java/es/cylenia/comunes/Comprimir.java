package es.cylenia.comunes;

import es.cylenia.cliente.CompiladoWS.Comprimido;
import es.cylenia.cliente.CompiladoWS.Documento;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Compresión GZIP de los documentos que viajan en los mensajes de SGIFE: el campo comprimido del
 * Documento dice si sus datos van comprimidos.
 */
public final class Comprimir {

	private Comprimir() {
	}

	/** Pone en el Documento los datos comprimidos y lo marca como GZIP. */
	public static void clienteComprimeDocumentoEnviar(byte[] datos, Documento documento) {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(salida)) {
			gzip.write(datos);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		documento.setDatos(salida.toByteArray());
		documento.setComprimido(Comprimido.GZIP);
	}

	/** Los datos del Documento recibido, descomprimidos si vienen en GZIP. */
	public static byte[] clienteDescomprimeDocumentoRecibido(Documento documento) throws IOException {
		if (documento.getDatos() == null || !Comprimido.GZIP.equals(documento.getComprimido())) {
			return documento.getDatos();
		}
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(documento.getDatos()))) {
			return gzip.readAllBytes();
		}
	}
}
