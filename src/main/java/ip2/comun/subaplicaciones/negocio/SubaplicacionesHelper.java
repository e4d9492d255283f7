package ip2.comun.subaplicaciones.negocio;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

import java.util.Collection;

/**
 * Utilidad para el mecanismo de subaplicaciones. La configuraci&oacute;n se lee del fichero de
 * configuraci&oacute;n de FRACC:
 * <ul>
 * <li><code>fracc.subaplicacion.nombres</code>: lista (separada por comas) de subaplicaciones. Si est&aacute;
 * vac&iacute;a o no existe, el mecanismo de subaplicaciones no est&aacute; configurado.</li>
 * <li><code>fracc.subaplicacion.arranque</code>: nombre de la subaplicaci&oacute;n de arranque.</li>
 * <li><code>fracc.subaplicacion.&lt;nombre&gt;.dataSourceLocation</code>: nombre JNDI del datasource de
 * cada subaplicaci&oacute;n.</li>
 * </ul>
 */
public final class SubaplicacionesHelper {

	private static final String CLASE = SubaplicacionesHelper.class.getName();
	/** Clave completa de la lista de subaplicaciones. */
	private static final String CLAVE_NOMBRES = "fracc.subaplicacion.nombres";

	private SubaplicacionesHelper() {
	}

	/**
	 * Indica si la aplicaci&oacute;n trabaja con subaplicaciones, es decir, si la lista
	 * <code>fracc.subaplicacion.nombres</code> tiene alg&uacute;n elemento.
	 * 
	 * @return true si se ha declarado al menos una subaplicaci&oacute;n.
	 * @throws ExcepcionTecnicaAccesoRecursos Si no se ha cargado la configuraci&oacute;n de FRACC.
	 */
	public static boolean isMecanismoSubaplicacionesConfigurado() throws ExcepcionTecnicaAccesoRecursos {
		return !FraccConfigProperties.getNombresDeLista(CLAVE_NOMBRES).isEmpty();
	}

	/**
	 * Obtiene la subaplicaci&oacute;n de arranque, la indicada en <code>fracc.subaplicacion.arranque</code>.
	 * 
	 * @return La subaplicaci&oacute;n de arranque.
	 * @throws ExcepcionTecnicaAccesoRecursos Si no se ha definido la subaplicaci&oacute;n de arranque o 
	 *         &eacute;sta no est&aacute; en la lista de subaplicaciones.
	 */
	public static Subaplicacion getSubaplicacionArranque() throws ExcepcionTecnicaAccesoRecursos {
		final String metodo = "getSubaplicacionArranque()";
		String arranque = FraccConfigProperties.getDato("subaplicacion", "arranque");
		if (arranque == null || arranque.length() == 0) {
			String clave = FraccConfigProperties.getClave("subaplicacion", "arranque");
			String fichero = FraccConfigProperties.getRutaNombre();
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.019", new String[] {fichero, clave}, 
				CLASE, metodo, "No se ha definido la propiedad " + clave + " en " + fichero);
		}
		return getSubaplicacion(arranque);
	}

	/**
	 * Obtiene una subaplicaci&oacute;n declarada en <code>fracc.subaplicacion.nombres</code>.
	 * 
	 * @param nombre Nombre de la subaplicaci&oacute;n.
	 * @return La subaplicaci&oacute;n con su datasource.
	 * @throws ExcepcionTecnicaAccesoRecursos Si la subaplicaci&oacute;n no est&aacute; en la lista de
	 *         subaplicaciones.
	 */
	public static Subaplicacion getSubaplicacion(String nombre) throws ExcepcionTecnicaAccesoRecursos {
		if (!FraccConfigProperties.getNombresDeLista(CLAVE_NOMBRES).contains(nombre)) {
			String fichero = FraccConfigProperties.getRutaNombre();
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.021", new String[] {fichero, CLAVE_NOMBRES}, 
				CLASE, "getSubaplicacion()", "La subaplicación " + nombre + " no está declarada en la propiedad " 
				+ CLAVE_NOMBRES + " de " + fichero);
		}
		return new Subaplicacion(nombre, 
			FraccConfigProperties.getDato("subaplicacion", nombre, "dataSourceLocation"));
	}

	/**
	 * Devuelve un texto con la configuraci&oacute;n de subaplicaciones: las subaplicaciones declaradas,
	 * la de arranque y el datasource de cada una.
	 * 
	 * @return El texto descriptivo de la configuraci&oacute;n.
	 * @throws ExcepcionTecnicaAccesoRecursos Si no se ha cargado la configuraci&oacute;n de FRACC.
	 */
	public static String getInfoSubaplicaciones() throws ExcepcionTecnicaAccesoRecursos {
		Collection<String> nombres = FraccConfigProperties.getNombresDeLista(CLAVE_NOMBRES);
		StringBuilder info = new StringBuilder("subaplicaciones ").append(nombres).
			append(", subaplicación de arranque: ").
			append(FraccConfigProperties.getDato("subaplicacion", "arranque"));
		for (String nombre : nombres) {
			info.append("; ").append(nombre).append(" -> datasource ").
				append(FraccConfigProperties.getDato("subaplicacion", nombre, "dataSourceLocation"));
		}
		return info.toString();
	}
}
