package ip2.comun.utilidades.traduccion.negocio;

import ip2.comun.appsession.control.ControlAppSession;
import ip2.comun.appsession.negocio.AppSession;
import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

import java.util.Locale;

/**
 * Locales de los textos traducidos. El locale aplicable es el que la aplicación deja en la sesión
 * de aplicación (atributo {@link #ATRIBUTO_LOCALE}) o, si no hay, el de la clave
 * <code>fracc.i18n.localePorDefecto</code> (es_ES si no está).
 */
public final class LocaleHelper {

	/** Atributo de la sesión de aplicación con el Locale del usuario. */
	public static final String ATRIBUTO_LOCALE = "LocaleFRACC";

	private LocaleHelper() {
	}

	/**
	 * @param identificador locale con la forma idioma[_PAIS[_variante]] (por ejemplo "en" o "es_ES").
	 * @param aplicableSiVacio si es TRUE, un identificador vacío da el locale aplicable.
	 * @return el locale; null si el identificador es null o vacío (y no se pide el aplicable).
	 */
	public static Locale getLocaleFromString(String identificador, Boolean aplicableSiVacio)
			throws ExcepcionTecnicaAccesoRecursos {
		if (identificador == null || identificador.trim().length() == 0) {
			return Boolean.TRUE.equals(aplicableSiVacio) ? getLocaleAplicable() : null;
		}
		String[] partes = identificador.trim().split("_", 3);
		return new Locale(partes[0], partes.length > 1 ? partes[1] : "", partes.length > 2 ? partes[2] : "");
	}

	/** Locale de la sesión de aplicación del hilo o, si no hay, el de la configuración. */
	public static Locale getLocaleAplicable() throws ExcepcionTecnicaAccesoRecursos {
		AppSession appSession = ControlAppSession.getControlAppSession().getAppSessionActiva();
		Object locale = appSession == null ? null : appSession.getAttribute(ATRIBUTO_LOCALE);
		if (locale instanceof Locale) {
			return (Locale) locale;
		}
		Locale configurado = getLocaleFromString(FraccConfigProperties.getDato("i18n", "localePorDefecto"), Boolean.FALSE);
		return configurado == null ? new Locale("es", "ES") : configurado;
	}

	/** Identificador del locale, el sufijo de los ficheros traducidos (por ejemplo "en" o "es_ES"). */
	public static String getIdentificadorLocale(Locale locale) {
		return locale.toString();
	}
}
