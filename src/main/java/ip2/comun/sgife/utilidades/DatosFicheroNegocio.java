package ip2.comun.sgife.utilidades;

import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.gdoc.core.utilidades.FechaUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Datos de los ficheros firmados: su contenido y las fechas de sus firmas (formateafechaCET de
 * FechaUtils: hora de Madrid con " CET").
 */
public class DatosFicheroNegocio extends FechaUtils {

	private static final String ESTA_CLASE = DatosFicheroNegocio.class.getName();

	/** Todo el contenido del flujo (que se cierra al terminar). */
	public static byte[] obtenerArrayDoc(InputStream documento) throws ExcepcionTecnica {
		try {
			try {
				return IOUtils.toByteArray(documento);
			} finally {
				documento.close();
			}
		} catch (IOException e) {
			throw new ExcepcionTecnica("SGIFE.TEC.004", ESTA_CLASE, "obtenerArrayDoc(InputStream)", e,
				"No se pudo leer el documento firmado.");
		}
	}
}
