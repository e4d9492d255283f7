package ip2.comun.archivos.accesobd;

import java.io.File;

/**
 * Un archivo de una carpeta del servidor.
 */
public class TOArchivo {

	private final File fichero;

	public TOArchivo(File fichero) {
		this.fichero = fichero;
	}

	/** Ruta de la carpeta y nombre del archivo. */
	public String getRutaYNombre() {
		return fichero.getPath();
	}

	public String getNombre() {
		return fichero.getName();
	}

	/** Se puede descargar si es un fichero (no una carpeta) que se puede leer. */
	public boolean isDescargable() {
		return fichero.isFile() && fichero.canRead();
	}
}
