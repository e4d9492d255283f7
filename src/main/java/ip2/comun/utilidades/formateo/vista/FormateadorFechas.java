package ip2.comun.utilidades.formateo.vista;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formateador de fechas de las vistas: de la forma en que se guardan en el Bean
 * (yyyy-MM-dd o yyyy-MM-dd HH:mm:ss[.f], como las fechas de JDBC) a dd/MM/yyyy [HH:mm:ss], y de
 * la forma en que se escriben en los formularios (dd/MM/yyyy) a Date.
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

	/**
	 * @param fecha fecha.
	 * @return la fecha como dd/MM/yyyy; "" si es null.
	 */
	public String formatearFecha(Date fecha) {
		return fecha == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(fecha);
	}

	/**
	 * @param valor fecha escrita como dd/MM/yyyy.
	 * @return la fecha (a las 0:00); null si el valor es null o vacío.
	 * @throws ExcepcionFuncional FRACC.FMT.FUN.001 si el valor no es una fecha válida con esa forma.
	 */
	public Date parsearFecha(String valor) throws ExcepcionFuncional {
		if (valor == null || valor.trim().length() == 0) {
			return null;
		}
		String fecha = valor.trim();
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		formato.setLenient(false);
		try {
			if (fecha.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
				return formato.parse(fecha);
			}
		} catch (ParseException pEx) {
			// Día o mes fuera de rango: se trata abajo como cualquier otro texto que no es fecha
		}
		throw new ExcepcionFuncional("FRACC.FMT.FUN.001", new String[] {fecha}, FormateadorFechas.class.getName(),
			"parsearFecha()", "Fecha no válida: " + fecha);
	}
}
