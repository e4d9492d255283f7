package ip2.comun.cache.negocio.utilidades;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.subaplicaciones.negocio.SubaplicacionesHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Configuraci&oacute;n de las cach&eacute;s de datos, le&iacute;da del fichero de configuraci&oacute;n de FRACC:
 * <ul>
 * <li><code>fracc.cacheDatos.caches</code>: lista (separada por comas) de cach&eacute;s.</li>
 * <li><code>fracc.cacheDatos.cache.&lt;cache&gt;.claseAccesoBD</code>: clase DAO que carga los datos.</li>
 * <li><code>fracc.cacheDatos.cache.&lt;cache&gt;.contextName</code>: nombre en el subcontexto JNDI (si
 * no se declara se usa el nombre de la cach&eacute;).</li>
 * <li><code>fracc.cacheDatos.cache.&lt;cache&gt;.subaplicaciones</code> (opcional): lista de subaplicaciones
 * para las que se carga una cach&eacute; propia.</li>
 * </ul>
 */
public class ConfiguracionCacheDatos {

	/** Configuraci&oacute;n de cada cach&eacute; (nombre -&gt; TOConfigCacheDatos), en el orden declarado. */
	private final HashMap datosConfiguracion;

	private ConfiguracionCacheDatos(HashMap datosConfiguracion) {
		this.datosConfiguracion = datosConfiguracion;
	}

	/**
	 * Lee la configuraci&oacute;n de las cach&eacute;s de datos.
	 * 
	 * @return La configuraci&oacute;n de las cach&eacute;s.
	 * @throws ExcepcionTecnicaAccesoRecursos Si no se ha cargado la configuraci&oacute;n de FRACC o una 
	 *         cach&eacute; se declara para una subaplicaci&oacute;n que no existe.
	 */
	public static ConfiguracionCacheDatos getConfiguracionCacheDatos() throws ExcepcionTecnicaAccesoRecursos {
		HashMap<String, TOConfigCacheDatos> datos = new LinkedHashMap<String, TOConfigCacheDatos>();
		for (String cache : FraccConfigProperties.getNombresDeLista("fracc.cacheDatos.caches")) {
			String contextName = FraccConfigProperties.getDato("cacheDatos.cache", cache, "contextName");
			Map<String, Object> subaplicaciones = new LinkedHashMap<String, Object>();
			for (String subaplicacion : FraccConfigProperties.getNombresDeLista(
					FraccConfigProperties.getClave("cacheDatos.cache", cache, "subaplicaciones"))) {
				subaplicaciones.put(subaplicacion, SubaplicacionesHelper.getSubaplicacion(subaplicacion));
			}
			datos.put(cache, new TOConfigCacheDatos(
				FraccConfigProperties.getDato("cacheDatos.cache", cache, "claseAccesoBD"),
				contextName == null ? cache : contextName,
				subaplicaciones));
		}
		return new ConfiguracionCacheDatos(datos);
	}

	/**
	 * @return La configuraci&oacute;n de cada cach&eacute; (nombre -&gt; TOConfigCacheDatos); vac&iacute;o si no
	 *         se declar&oacute; ninguna.
	 */
	public HashMap getDatosConfiguracion() {
		return datosConfiguracion;
	}
}
