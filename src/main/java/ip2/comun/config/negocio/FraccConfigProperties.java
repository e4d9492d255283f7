package ip2.comun.config.negocio;

import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

/**
 * Configuración de FRACC: un fichero de propiedades (UTF-8) que se busca en el classpath y, si no
 * está, en el sistema de ficheros. Todas las claves llevan el prefijo "fracc.". No escribe trazas:
 * la configuración de las trazas se lee de aquí.
 */
public final class FraccConfigProperties {

	private static final String PREFIJO = "fracc";
	private static final String CLASE = FraccConfigProperties.class.getName();

	/** Propiedades sin las que FRACC no puede arrancar. */
	private static final String[] PROPIEDADES_OBLIGATORIAS_FRACC = {
		"fracc.controlApp.redireccionPorDefectoExcepcion",
		"fracc.controlApp.redireccionPorDefectoExcepcionSesionWeb"
	};

	private static volatile Properties propiedades = null;
	private static volatile String rutaNombre = null;

	private FraccConfigProperties() {
	}

	public static String[] getPropiedadesObligatoriasFRACC() {
		return PROPIEDADES_OBLIGATORIAS_FRACC.clone();
	}

	/**
	 * Lee el fichero de configuración y comprueba que tiene las propiedades obligatorias. Si todo
	 * es correcto pasa a ser la configuración de FRACC.
	 */
	public static Properties getFicheroProperties(String ruta, String[] obligatorias)
			throws ExcepcionTecnicaAccesoRecursos {
		final String metodo = "getFicheroProperties()";
		Properties leidas = new Properties();
		try {
			InputStream is = abrir(ruta);
			if (is == null) {
				throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.001", new String[] {ruta}, CLASE,
					metodo, "No se encontró el fichero de configuración " + ruta);
			}
			try {
				leidas.load(new InputStreamReader(is, StandardCharsets.UTF_8));
			} finally {
				is.close();
			}
		} catch (IOException ioEx) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.002", new String[] {ruta}, CLASE, metodo,
				ioEx, "No se pudo leer el fichero de configuración " + ruta);
		}
		if (obligatorias != null) {
			for (String clave : obligatorias) {
				String valor = leidas.getProperty(clave);
				if (valor == null || valor.trim().length() == 0) {
					throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.019", new String[] {ruta, clave},
						CLASE, metodo, "Falta la propiedad obligatoria " + clave + " en " + ruta);
				}
			}
		}
		propiedades = leidas;
		rutaNombre = ruta;
		return leidas;
	}

	private static InputStream abrir(String ruta) throws IOException {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		URL url = (cl == null ? FraccConfigProperties.class.getClassLoader() : cl).getResource(ruta);
		if (url != null) {
			return url.openStream();
		}
		File fichero = new File(ruta);
		return fichero.isFile() ? new FileInputStream(fichero) : null;
	}

	private static Properties getPropiedades() throws ExcepcionTecnicaAccesoRecursos {
		Properties p = propiedades;
		if (p == null) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.020", CLASE, "getPropiedades()",
				"No se ha cargado el fichero de configuración de FRACC.");
		}
		return p;
	}

	public static String getRutaNombre() throws ExcepcionTecnicaAccesoRecursos {
		getPropiedades();
		return rutaNombre;
	}

	public static String getClave(String a, String b) {
		return PREFIJO + "." + a + "." + b;
	}

	public static String getClave(String a, String b, String c) {
		return getClave(a, b) + "." + c;
	}

	/** Valor de una clave completa (con el prefijo "fracc."), sin espacios alrededor; null si no está. */
	public static String getDato(String clave) throws ExcepcionTecnicaAccesoRecursos {
		String valor = getPropiedades().getProperty(clave);
		return valor == null ? null : valor.trim();
	}

	/**
	 * Como getDato(String); sin la configuración cargada (fuera de la aplicación web) el fichero de
	 * las trazas no tiene dato, para que Traza tome el suyo por defecto.
	 */
	public static String getDato(String a, String b) throws ExcepcionTecnicaAccesoRecursos {
		if (propiedades == null && "trazas".equals(a)) {
			return null;
		}
		return getDato(getClave(a, b));
	}

	public static String getDato(String a, String b, String c) throws ExcepcionTecnicaAccesoRecursos {
		return getDato(getClave(a, b, c));
	}

	/** Elementos de una lista separada por comas de una clave completa; vacía si no está. */
	public static Collection<String> getNombresDeLista(String clave) throws ExcepcionTecnicaAccesoRecursos {
		Collection<String> nombres = new ArrayList<String>();
		String valor = getDato(clave);
		if (valor != null) {
			for (String nombre : valor.split(",")) {
				if (nombre.trim().length() > 0) {
					nombres.add(nombre.trim());
				}
			}
		}
		return nombres;
	}

	/** Indica si el componente (clave sin el prefijo "fracc.") está activado con el valor true. */
	public static boolean isIndicadorServicioActivado(String clave) throws ExcepcionTecnicaAccesoRecursos {
		return Boolean.parseBoolean(getDato(PREFIJO + "." + clave));
	}
}
