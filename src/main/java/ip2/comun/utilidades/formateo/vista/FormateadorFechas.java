package ip2.comun.utilidades.formateo.vista;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Formateador de fechas de las vistas: de la forma en que se guardan en el Bean
 * (yyyy-MM-dd o yyyy-MM-dd HH:mm:ss[.f], como las fechas de JDBC) a dd/MM/yyyy [HH:mm:ss].
 */
public class FormateadorFechas {

	/**
	 * @param valor fecha con la forma yyyy-MM-dd o yyyy-MM-dd HH:mm:ss[.f].
	 * @param conHora si se escribe también la hora.
	 * @return la fecha formateada; "" si el valor es null o vacío.
	 * @throws IllegalArgumentException si el valor no es una fecha con esa forma.
	 */
	public String formatearFecha(String valor, boolean conHora) {
		if (valor == null || valor.trim().length() == 0) {
			return "";
		}
		String fecha = valor.trim();
		Timestamp momento = Timestamp.valueOf(fecha.length() == 10 ? fecha + " 00:00:00" : fecha);
		return new SimpleDateFormat(conHora ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy").format(momento);
	}
}
