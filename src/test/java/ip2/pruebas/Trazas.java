package ip2.pruebas;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Lo que la aplicación escribe en un fichero de trazas desde que se crea este objeto.
 */
public class Trazas {

	private final File fichero;
	private final long inicio;

	public Trazas(String ruta) {
		fichero = new File(ruta);
		inicio = fichero.length();
	}

	public String nuevas() throws IOException {
		if (!fichero.exists()) {
			return "";
		}
		try (RandomAccessFile f = new RandomAccessFile(fichero, "r")) {
			f.seek(Math.min(inicio, f.length()));
			byte[] b = new byte[(int) (f.length() - f.getFilePointer())];
			f.readFully(b);
			return new String(b, StandardCharsets.UTF_8);
		}
	}
}
