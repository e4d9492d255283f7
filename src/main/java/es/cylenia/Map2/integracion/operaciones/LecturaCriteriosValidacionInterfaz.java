package es.cylenia.Map2.integracion.operaciones;

import es.cylenia.Map2.integracion.informacion.OrdenValidacion;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Lectura de los criterios de validación: los servicios de validación de firmas configurados,
 * cada uno con su nombre (ORDENES) y sus propiedades &lt;nombre&gt;.&lt;propiedad&gt; (véase
 * OrdenValidacion). La configuración es un fichero de propiedades en UTF-8; la que se entrega está
 * en el classpath, en CONFIGURACION.
 */
public final class LecturaCriteriosValidacionInterfaz {

	public static final String CONFIGURACION = "/config/ordenesValidacion.properties";

	private static LecturaCriteriosValidacionInterfaz instancia;

	private final Properties propiedades = new Properties();

	private LecturaCriteriosValidacionInterfaz(String fichero) throws IOException {
		try (InputStream is = fichero != null ? new FileInputStream(fichero)
			: LecturaCriteriosValidacionInterfaz.class.getResourceAsStream(CONFIGURACION)) {
			if (is == null) {
				throw new IOException("No está la configuración de validación " + CONFIGURACION + " en el classpath");
			}
			propiedades.load(new InputStreamReader(is, StandardCharsets.UTF_8));
		}
	}

	/**
	 * La configuración leída; con recargar (o la primera vez) se lee de nuevo, del fichero dado o,
	 * si es null, de la que se entrega.
	 */
	public static synchronized LecturaCriteriosValidacionInterfaz getInstancia(boolean recargar, String fichero) throws IOException {
		if (recargar || instancia == null) {
			instancia = new LecturaCriteriosValidacionInterfaz(fichero);
		}
		return instancia;
	}

	/** El servicio de validación de ese nombre, o null si no está en ORDENES. */
	public OrdenValidacion getOrden(String nombre) {
		for (String orden : propiedades.getProperty("ORDENES", "").split(",")) {
			if (nombre != null && orden.trim().equals(nombre)) {
				return new OrdenValidacion(propiedades, nombre);
			}
		}
		return null;
	}
}
