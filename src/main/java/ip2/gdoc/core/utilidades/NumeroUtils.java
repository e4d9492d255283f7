package ip2.gdoc.core.utilidades;

import ip2.comun.utilidades.texto.FormateadorNumeros;

import java.math.BigDecimal;

/**
 * Formatos de números e importes de los documentos contables: los del formateador de FRACC
 * ({@link FormateadorNumeros}, español) y el del número NCIS.
 */
public final class NumeroUtils {

	private static final FormateadorNumeros FORMATEADOR = new FormateadorNumeros();

	private NumeroUtils() {
	}

	/** "1234,5" con 2 decimales da "1.234,50". */
	public static String formateaImporte(String importe, int decimales) {
		return FORMATEADOR.formateaImporte(importe, decimales);
	}

	/** Quita los puntos de miles y los ceros a la izquierda: "001.234,50" da "1234,50". */
	public static String desFormateaImporte(String importe) {
		return FORMATEADOR.desFormateaImporte(importe);
	}

	public static String eurosAletras(BigDecimal importe) {
		return FormateadorNumeros.eurosAletras(importe);
	}

	public static String formateaOperacionEnlace(String valor) {
		return FORMATEADOR.formateaOperacionEnlace(valor);
	}

	public static String formateaCodigoProyecto(String valor) {
		return FORMATEADOR.formateaCodigoProyecto(valor);
	}

	/**
	 * Número con punto decimal ("1234.50") en formato español, con o sin separador de miles y con los
	 * decimales que trae ("1.234,50"): ningún mínimo y, sin truncar, todos los suyos.
	 */
	public static String formatearNumero(String numero, boolean marcarMiles) {
		return FORMATEADOR.formatearNumero(numero, marcarMiles, 0, false);
	}

	public static boolean es_Digito(char caracter) {
		return FORMATEADOR.es_Digito(caracter);
	}

	/**
	 * Número NCIS en grupos de cuatro separados por guiones: "123456789012" da "1234-5678-9012". Los
	 * de ocho caracteres o menos se dejan como vienen.
	 */
	public static String formateaNCIS(String valor) {
		if (valor == null || valor.trim().length() <= 8) {
			return valor;
		}
		String numero = valor.trim();
		return numero.substring(0, 4) + "-" + numero.substring(4, 8) + "-" + numero.substring(8);
	}
}
