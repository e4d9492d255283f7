package ip2.comun.utilidades.desarrollo;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

import java.util.Map;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Ayudas para el desarrollo: el entorno en que se ejecuta la aplicación y textos para trazas.
 */
public final class DevHelper {

	/** Entorno de producción, el que se supone si la configuración no dice otro. */
	public static final String ENTORNO_PRODUCCION = "PRODUCCION";

	private DevHelper() {
	}

	/** Código del entorno (clave fracc.entorno, por ejemplo DESARROLLO); PRODUCCION si no está. */
	public static String getEntorno() throws ExcepcionTecnicaAccesoRecursos {
		String entorno = FraccConfigProperties.getDato("fracc.entorno");
		return entorno == null || entorno.length() == 0 ? ENTORNO_PRODUCCION : entorno;
	}

	/**
	 * Búsqueda inversa en un mapa (área informes).
	 * @return la primera clave, en el orden del mapa, cuyo valor es igual al dado; null si no hay.
	 */
	public static String getClaveAPartirDeValor(Object valor, Map mapa) {
		for (Object entrada : mapa.entrySet()) {
			Map.Entry e = (Map.Entry) entrada;
			if (e.getValue() == null ? valor == null : e.getValue().equals(valor)) {
				return (String) e.getKey();
			}
		}
		return null;
	}

	/**
	 * Texto con los campos del objeto, por ejemplo "EntradaGDOC[documento=...,documentos=...]";
	 * los tipos del JDK (String, Number...) se muestran con su propio toString.
	 */
	public static String getToStringFromObject(Object objeto) {
		if (objeto == null || objeto.getClass().getName().startsWith("java.")) {
			return String.valueOf(objeto);
		}
		return ReflectionToStringBuilder.toString(objeto, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	/**
	 * Comprueba que ninguno de los argumentos es nulo.
	 * @throws IllegalArgumentException que nombra el primer argumento nulo y el método que lo recibe
	 */
	public static void comprobarArgumentosNulos(String[] nombres, Object[] valores, String metodo) {
		for (int i = 0; i < valores.length; i++) {
			if (valores[i] == null) {
				throw new IllegalArgumentException("El argumento " + nombres[i] + " de " + metodo + " es nulo");
			}
		}
	}
}
