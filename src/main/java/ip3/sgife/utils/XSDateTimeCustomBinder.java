package ip3.sgife.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fechas en formato xsd:dateTime (con la diferencia horaria de la zona de la JVM).
 */
public final class XSDateTimeCustomBinder {

	private XSDateTimeCustomBinder() {
	}

	public static String printDateTime(Date fecha) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(fecha);
	}
}
