package ip2.comun.excepciones.negocio;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Excepción base de FRACC. Lleva el identificador del mensaje (que se busca en el catálogo
 * config/mensajesExcepciones), los atributos con los que se completa ese mensaje, la clase y el
 * método donde se produjo, los argumentos de la llamada, la causa, una información adicional y
 * un mapa de datos adicionales.
 */
public class ExcepcionIP2 extends Exception {

	private static final long serialVersionUID = 1L;

	/** Catálogo de mensajes de excepción. */
	public static final String CATALOGO_MENSAJES = "config/mensajesExcepciones";

	private final String idMensaje;
	private final String[] atributos;
	private final String clase;
	private final String metodo;
	private final Object[] argumentos;
	private final String info;
	private final Map<String, Object> datosAdicionales = new HashMap<String, Object>();

	public ExcepcionIP2(String idMensaje, String[] atributos, String clase, String metodo,
			Object[] argumentos, Throwable causa, String info) {
		super(idMensaje + ": " + info, causa);
		this.idMensaje = idMensaje;
		this.atributos = atributos;
		this.clase = clase;
		this.metodo = metodo;
		this.argumentos = argumentos;
		this.info = info;
	}

	public String getIdMensaje() {
		return idMensaje;
	}

	public String getClase() {
		return clase;
	}

	public String getMetodo() {
		return metodo;
	}

	public String getInfo() {
		return info;
	}

	public Map getDatosAdicionales() {
		return datosAdicionales;
	}

	public void setDatoAdicional(String clave, Object valor) {
		datosAdicionales.put(clave, valor);
	}

	public String getNombreClaseExcepcion() {
		return getClass().getName();
	}

	/**
	 * Texto del catálogo para el identificador, completado con los atributos. Si el identificador no
	 * está en el catálogo se devuelve el propio identificador.
	 */
	public String getMensaje() {
		String patron;
		try {
			patron = ResourceBundle.getBundle(CATALOGO_MENSAJES).getString(idMensaje);
		} catch (MissingResourceException mrEx) {
			return idMensaje;
		}
		return MessageFormat.format(patron, (Object[]) (atributos == null ? new String[0] : atributos));
	}

	/**
	 * Identificador, mensaje, lugar de la excepción, argumentos e información adicional.
	 */
	public String getInformacionCompleta() {
		StringBuilder sb = new StringBuilder("[").append(idMensaje).append("] ").append(getMensaje())
			.append(" (").append(clase).append(".").append(metodo);
		if (argumentos != null) {
			sb.append(", argumentos: ").append(Arrays.deepToString(argumentos));
		}
		sb.append(")");
		if (info != null) {
			sb.append(" ").append(info);
		}
		return sb.toString();
	}
}
