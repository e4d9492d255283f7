package ip2.comun.utilidades.traduccion;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

/**
 * Configuración de la internacionalización, leída de la configuración de FRACC:
 * <ul>
 * <li><code>fracc.i18n.bundles</code>: alias de los bundles, separados por comas;</li>
 * <li><code>fracc.i18n.bundle.&lt;alias&gt;.nombreBase</code>: nombre base del bundle en el classpath
 * (por ejemplo <code>i18n.FRACCBundle</code>);</li>
 * <li><code>fracc.i18n.bundlePorDefecto</code>: alias del bundle de la aplicación.</li>
 * </ul>
 */
public final class ConfiguracionI18N {

	private static final String CLASE = ConfiguracionI18N.class.getName();
	private static final ConfiguracionI18N INSTANCIA = new ConfiguracionI18N();

	private ConfiguracionI18N() {
	}

	public static ConfiguracionI18N getConfiguracionI18N() {
		return INSTANCIA;
	}

	/**
	 * @param alias alias del bundle.
	 * @return el bundle; null si el alias no está en fracc.i18n.bundles.
	 */
	public BundleI18N getBundle(String alias) throws ExcepcionTecnicaAccesoRecursos {
		if (alias == null || !FraccConfigProperties.getNombresDeLista("fracc.i18n.bundles").contains(alias)) {
			return null;
		}
		String nombreBase = FraccConfigProperties.getDato("i18n", "bundle", alias + ".nombreBase");
		if (nombreBase == null || nombreBase.length() == 0) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.I18N.TEC.001", new String[] {alias}, CLASE, "getBundle()",
				"Falta el nombre base del bundle " + alias);
		}
		return new BundleI18N(alias, nombreBase);
	}

	/** Bundle de textos de la aplicación (fracc.i18n.bundlePorDefecto). */
	public BundleI18N getBundlePorDefecto() throws ExcepcionTecnicaAccesoRecursos {
		String alias = FraccConfigProperties.getDato("i18n", "bundlePorDefecto");
		BundleI18N bundle = getBundle(alias);
		if (bundle == null) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.I18N.TEC.002", new String[] {alias}, CLASE,
				"getBundlePorDefecto()", "El bundle por defecto no está en fracc.i18n.bundles");
		}
		return bundle;
	}

	/** Un bundle de la configuración: su alias y su nombre base en el classpath. */
	public static class BundleI18N {

		private final String alias;
		private final String nombreBase;

		BundleI18N(String alias, String nombreBase) {
			this.alias = alias;
			this.nombreBase = nombreBase;
		}

		public String getAlias() {
			return alias;
		}

		public String getNombreBase() {
			return nombreBase;
		}
	}
}
