package ip2.comun.utilidades.traduccion;

import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N.BundleI18N;
import ip2.comun.utilidades.traduccion.negocio.LocaleHelper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Textos traducidos de los bundles de la configuración de internacionalización (ficheros
 * .properties del classpath). Un bundle se indica por su alias o por su nombre base. Si el locale
 * no tiene fichero propio, o la clave no está en él, se toma el texto del fichero base (sin los
 * textos del locale por defecto de la JVM).
 */
public final class BundleTextosTraducidos {

	private static final ResourceBundle.Control CONTROL =
		ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

	private BundleTextosTraducidos() {
	}

	/** Indica si el nombre es el alias de un bundle de la configuración. */
	public static boolean isAlias(String nombre) throws ExcepcionTecnicaAccesoRecursos {
		return ConfiguracionI18N.getConfiguracionI18N().getBundle(nombre) != null;
	}

	/** Nombre base del bundle del alias; "" si no es un alias. */
	public static String getPathBundleFromAlias(String alias) throws ExcepcionTecnicaAccesoRecursos {
		BundleI18N bundle = ConfiguracionI18N.getConfiguracionI18N().getBundle(alias);
		return bundle == null ? "" : bundle.getNombreBase();
	}

	/**
	 * Texto de la clave en el locale aplicable; "???clave???" si la clave no está. Sin excepciones
	 * comprobadas, como lo llama el diseñador de informes: un fallo de la configuración o un bundle
	 * que no existe da IllegalStateException, con la ExcepcionTecnicaAccesoRecursos de causa.
	 */
	public static String getTexto(String bundle, String clave) {
		try {
			return getTexto(bundle, clave, LocaleHelper.getLocaleAplicable());
		} catch (ExcepcionTecnicaAccesoRecursos etEx) {
			throw new IllegalStateException(etEx.getMessage(), etEx);
		}
	}

	/** Texto de la clave en el locale indicado; "???clave???" si la clave no está. */
	public static String getTexto(String bundle, String clave, Locale locale) throws ExcepcionTecnicaAccesoRecursos {
		String texto = buscar(bundle, clave, locale);
		return texto == null ? "???" + clave + "???" : texto;
	}

	/**
	 * Texto de un tag: el del atributo si tiene valor; si no, el de la clave en el bundle.
	 * @param atributo valor del atributo del tag.
	 * @param clave clave del texto en el bundle (puede ser null).
	 * @param bundle alias o nombre base del bundle.
	 * @param nuloSiNoHayTexto sin atributo ni clave, true da null (el tag pone su texto de relleno) y
	 *        false da "".
	 */
	public static String getTextoDeAtributoOClave(String atributo, String clave, String bundle,
			boolean nuloSiNoHayTexto) throws ExcepcionTecnicaAccesoRecursos {
		if (atributo != null && atributo.length() > 0) {
			return atributo;
		}
		if (clave != null) {
			return getTexto(bundle, clave);
		}
		return nuloSiNoHayTexto ? null : "";
	}

	/**
	 * Como {@link #getTextoDeAtributoOClave(String, String, String, boolean)}, pero si no hay
	 * atributo ni la clave está en el bundle, el texto es el de la clave por defecto en el bundle
	 * por defecto (así que nunca falta texto y nuloSiNoHayTexto no cambia nada).
	 */
	public static String getTextoDeAtributoOClave(String atributo, String clave, String bundle, String claveDefecto,
			String bundleDefecto, boolean nuloSiNoHayTexto) throws ExcepcionTecnicaAccesoRecursos {
		if (atributo != null && atributo.length() > 0) {
			return atributo;
		}
		String texto = clave == null ? null : buscar(bundle, clave, LocaleHelper.getLocaleAplicable());
		return texto != null ? texto : getTexto(bundleDefecto, claveDefecto);
	}

	private static String buscar(String bundle, String clave, Locale locale) throws ExcepcionTecnicaAccesoRecursos {
		String nombreBase = isAlias(bundle) ? getPathBundleFromAlias(bundle) : bundle;
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		try {
			ResourceBundle rb = ResourceBundle.getBundle(nombreBase, locale,
				cl == null ? BundleTextosTraducidos.class.getClassLoader() : cl, CONTROL);
			return rb.containsKey(clave) ? rb.getString(clave) : null;
		} catch (MissingResourceException mrEx) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.I18N.TEC.003", new String[] {nombreBase},
				BundleTextosTraducidos.class.getName(), "getTexto()", mrEx, "No existe el bundle " + nombreBase);
		}
	}
}
