package ip2.comun.controlapp.control;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lector SAX del fichero acciones.xml. Formato:
 * <pre>
 * &lt;acciones&gt;
 *   &lt;accion nombre="EJEMPLO" clase="ip2.ejemplo.control.AccionEjemplo" mascara="0"&gt;
 *     &lt;estado numero="0" jsp="jsp/ejemplo/formulario.jsp"/&gt;
 *     &lt;estado numero="1" jsp="jsp/ejemplo/resultado.jsp"/&gt;
 *   &lt;/accion&gt;
 * &lt;/acciones&gt;
 * </pre>
 * Los atributos nombre y clase de accion son obligatorios; mascara es el bit de la máscara de
 * permisos que exige la acción y vale 0 (acción libre) si no está. Los atributos numero y jsp de
 * estado son obligatorios; jsp es relativo al contexto y va sin barra inicial. Una acción que no
 * devuelve una página (por ejemplo, la que envía un documento) puede no tener estados.
 */
public class ConfSAXHandler extends DefaultHandler {

	private final Acciones acciones = new Acciones();

	/** Nombre de la acción que se está leyendo; null fuera de un elemento accion. */
	private String accionActual = null;

	/**
	 * @return las acciones leídas.
	 */
	public Acciones getAcciones() {
		return acciones;
	}

	public void startElement(String uri, String localName, String qName, Attributes atributos)
			throws SAXException {
		if ("accion".equals(qName)) {
			String nombre = obligatorio(qName, atributos, "nombre");
			String clase = obligatorio(qName, atributos, "clase");
			String mascara = atributos.getValue("mascara");
			acciones.addAccion(nombre, clase, mascara == null ? 0 : entero(qName, "mascara", mascara));
			accionActual = nombre;
		} else if ("estado".equals(qName)) {
			if (accionActual == null) {
				throw new SAXException("El elemento estado debe ir dentro de un elemento accion");
			}
			int numero = entero(qName, "numero", obligatorio(qName, atributos, "numero"));
			acciones.addEstado(accionActual, numero, obligatorio(qName, atributos, "jsp"));
		}
	}

	public void endElement(String uri, String localName, String qName) {
		if ("accion".equals(qName)) {
			accionActual = null;
		}
	}

	private static String obligatorio(String elemento, Attributes atributos, String nombre)
			throws SAXException {
		String valor = atributos.getValue(nombre);
		if (valor == null || valor.trim().length() == 0) {
			throw new SAXException("Falta el atributo " + nombre + " en un elemento " + elemento);
		}
		return valor.trim();
	}

	private static int entero(String elemento, String nombre, String valor) throws SAXException {
		try {
			return Integer.parseInt(valor.trim());
		} catch (NumberFormatException nfEx) {
			throw new SAXException("El atributo " + nombre + " del elemento " + elemento
				+ " no es un número: " + valor);
		}
	}
}
