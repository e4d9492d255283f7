package ip2.comun.controlapp.negocio;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Datos que una acción deja en la petición (atributo "Bean") para la página de salida y los tags:
 * <ul>
 * <li>campos: nombre -&gt; texto;</li>
 * <li>objetos: nombre -&gt; objeto;</li>
 * <li>tablas y listas con nombre: filas numeradas desde 1, cada una un mapa columna -&gt; texto.</li>
 * </ul>
 * En las páginas los campos se leen con EL como <code>${Bean.campos.NOMBRE}</code>.
 */
public class BeanGenerico implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, String> campos = new HashMap<String, String>();
	private final Map<String, Object> objetos = new HashMap<String, Object>();
	private final Map<String, List<Map<String, String>>> tablas = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, List<Map<String, String>>> listas = new HashMap<String, List<Map<String, String>>>();

	public BeanGenerico() {
	}

	/**
	 * @return los campos (nombre -&gt; texto), para leerlos con EL desde las páginas.
	 */
	public Map<String, String> getCampos() {
		return campos;
	}

	/**
	 * @param nombre nombre del campo.
	 * @return valor del campo; null si no está.
	 */
	public String getCampo(String nombre) {
		return campos.get(nombre);
	}

	public void setCampo(String nombre, String valor) {
		campos.put(nombre, valor);
	}

	public void delCampo(String nombre) {
		campos.remove(nombre);
	}

	/**
	 * @param nombre nombre del objeto.
	 * @return el objeto; null si no está.
	 */
	public Object getObjeto(String nombre) {
		return objetos.get(nombre);
	}

	public void setObjeto(String nombre, Object valor) {
		objetos.put(nombre, valor);
	}

	/**
	 * @param tabla nombre de la tabla.
	 * @return número de filas de la tabla; 0 si no está.
	 */
	public int getNumElemsTabla(String tabla) {
		return numFilas(tablas, tabla);
	}

	/**
	 * @param tabla nombre de la tabla.
	 * @param fila número de fila, desde 1.
	 * @param columna nombre de la columna.
	 * @return el valor; null si la tabla, la fila o la columna no están.
	 */
	public String getValorTabla(String tabla, int fila, String columna) {
		return valor(tablas, tabla, fila, columna);
	}

	/**
	 * Añade una fila vacía al final de la tabla, creándola si no está.
	 * @param tabla nombre de la tabla.
	 * @return número de la nueva fila, desde 1.
	 */
	public int addFilaTabla(String tabla) {
		return addFila(tablas, tabla);
	}

	/**
	 * @param tabla nombre de la tabla.
	 * @param fila número de una fila ya añadida, desde 1.
	 * @param columna nombre de la columna.
	 * @param valor valor.
	 */
	public void setValorTabla(String tabla, int fila, String columna, String valor) {
		tablas.get(tabla).get(fila - 1).put(columna, valor);
	}

	/**
	 * @param lista nombre de la lista.
	 * @return número de elementos de la lista; 0 si no está.
	 */
	public int getNumElemsLista(String lista) {
		return numFilas(listas, lista);
	}

	/**
	 * @param lista nombre de la lista.
	 * @param indice número del elemento, desde 1 (como las filas de las tablas).
	 * @param columna nombre de la columna.
	 * @return el valor; null si la lista, el elemento o la columna no están.
	 */
	public String getValorLista(String lista, int indice, String columna) {
		return valor(listas, lista, indice, columna);
	}

	/**
	 * Añade un elemento vacío al final de la lista, creándola si no está.
	 * @param lista nombre de la lista.
	 * @return número del nuevo elemento, desde 1.
	 */
	public int addElementoLista(String lista) {
		return addFila(listas, lista);
	}

	/**
	 * @param lista nombre de la lista.
	 * @param indice número de un elemento ya añadido, desde 1.
	 * @param columna nombre de la columna.
	 * @param valor valor.
	 */
	public void setValorLista(String lista, int indice, String columna, String valor) {
		listas.get(lista).get(indice - 1).put(columna, valor);
	}

	/**
	 * Convierte a número un valor del Bean, escrito con punto decimal (por ejemplo "12345.67").
	 * @param valor texto del número.
	 * @return el número (un BigDecimal); null si el texto es null, está vacío o no es un número.
	 */
	public BigDecimal parsearNumeroDeBean(String valor) {
		if (valor == null || valor.trim().length() == 0) {
			return null;
		}
		try {
			return new BigDecimal(valor.trim());
		} catch (NumberFormatException nfEx) {
			return null;
		}
	}

	private static int numFilas(Map<String, List<Map<String, String>>> mapa, String nombre) {
		List<Map<String, String>> filas = mapa.get(nombre);
		return filas == null ? 0 : filas.size();
	}

	private static String valor(Map<String, List<Map<String, String>>> mapa, String nombre, int fila,
			String columna) {
		List<Map<String, String>> filas = mapa.get(nombre);
		if (filas == null || fila < 1 || fila > filas.size()) {
			return null;
		}
		return filas.get(fila - 1).get(columna);
	}

	private static int addFila(Map<String, List<Map<String, String>>> mapa, String nombre) {
		List<Map<String, String>> filas = mapa.get(nombre);
		if (filas == null) {
			filas = new ArrayList<Map<String, String>>();
			mapa.put(nombre, filas);
		}
		filas.add(new HashMap<String, String>());
		return filas.size();
	}
}
