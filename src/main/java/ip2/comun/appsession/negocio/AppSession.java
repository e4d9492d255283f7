package ip2.comun.appsession.negocio;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Sesión de aplicación de FRACC: atributos del usuario que acompañan a la sesión web y que están
 * disponibles en el hilo que atiende cada petición.
 */
public class AppSession implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> atributos = new HashMap<String, Object>();

	public synchronized Object getAttribute(String nombre) {
		return atributos.get(nombre);
	}

	public synchronized void setAttribute(String nombre, Object valor) {
		atributos.put(nombre, valor);
	}

	public synchronized void clear() {
		atributos.clear();
	}
}
