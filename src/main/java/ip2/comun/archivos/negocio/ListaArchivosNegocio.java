package ip2.comun.archivos.negocio;

import ip2.comun.archivos.accesobd.TOArchivo;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Lista los archivos de una carpeta del servidor cuyo nombre cumple un patrón con comodines.
 */
public class ListaArchivosNegocio {

	private final File carpeta;

	/**
	 * @param ruta carpeta del servidor.
	 * @throws ExcepcionFuncional si la ruta no es una carpeta.
	 */
	public ListaArchivosNegocio(String ruta) throws ExcepcionFuncional {
		carpeta = new File(ruta);
		if (!carpeta.isDirectory()) {
			throw new ExcepcionFuncional("FRACC.ARC.FUN.001", new String[] {ruta}, ListaArchivosNegocio.class.getName(),
				"ListaArchivosNegocio()", "No existe la carpeta " + ruta);
		}
	}

	/**
	 * @param numMaximo número máximo de archivos.
	 * @param patronComodin nombre con comodines: * (cualquier texto) y ? (un carácter).
	 * @param ordenados si se ordenan por nombre.
	 * @return los archivos (y carpetas) cuyo nombre cumple el patrón; null si no hay ninguno.
	 */
	public TOArchivo[] getArchivos(int numMaximo, String patronComodin, boolean ordenados) {
		StringBuilder regex = new StringBuilder();
		for (String parte : patronComodin.split("((?<=[*?])|(?=[*?]))")) {
			regex.append("*".equals(parte) ? ".*" : "?".equals(parte) ? "." : Pattern.quote(parte));
		}
		Pattern patron = Pattern.compile(regex.toString());
		String[] nombres = carpeta.list();
		if (ordenados) {
			Arrays.sort(nombres);
		}
		TOArchivo[] archivos = new TOArchivo[Math.min(nombres.length, numMaximo)];
		int num = 0;
		for (int i = 0; i < nombres.length && num < archivos.length; i++) {
			if (patron.matcher(nombres[i]).matches()) {
				archivos[num++] = new TOArchivo(new File(carpeta, nombres[i]));
			}
		}
		return num == 0 ? null : Arrays.copyOf(archivos, num);
	}
}
