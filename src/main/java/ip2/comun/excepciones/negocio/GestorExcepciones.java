package ip2.comun.excepciones.negocio;

/**
 * Tratamiento centralizado de las excepciones de FRACC.
 */
public final class GestorExcepciones {

	private GestorExcepciones() {
	}

	/**
	 * Texto que describe la excepción para dejarlo en las trazas: la información completa de cada
	 * excepción de la cadena de causas.
	 */
	public static String procesarExcepcion(Throwable t) {
		if (t == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
			if (c != t) {
				sb.append(" Causa: ");
			}
			if (c instanceof ExcepcionIP2) {
				sb.append(((ExcepcionIP2) c).getInformacionCompleta());
			} else {
				sb.append(c.toString());
			}
		}
		return sb.toString();
	}
}
