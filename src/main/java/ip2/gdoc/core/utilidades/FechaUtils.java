/*
 * Reformats date-time strings for display. formateafechaCET reads an xsd:dateTime value and prints
 * it in Madrid local time with a " CET" suffix, while both formateaFechaZulu overloads parse the
 * fixed Zulu pattern and print it with another pattern.
 */
package ip2.gdoc.core.utilidades;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase de utilidad para el formateo de fechas.
 */
public class FechaUtils {

    public static final Logger log = LoggerFactory.getLogger(FechaUtils.class);

	public static final String FORMATO_FECHA_ZULU_FECHA_HORA = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	public static final String FORMATO_FECHA_YYYYMMDD_HORA = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMATO_FECHA_DDMMYYYY_HORA = "dd-MM-yyyy HH:mm:ss";
    public static final String FORMATO_FECHA_HORA_POR_DEFECTO = "yyyy-MM-dd'T'HH:mm:ss'+'";
	public static final String FORMATO_TIME_ZONE_UTC = "UTC";
	public static final String FORMATO_TIME_ZONE_CET = "CET";
	public static final String FORMATO_TIME_ZONE_EUROPE_MADRID = "Europe/Madrid";


	public static String formateafechaCET(String fecha) {

		if (!StringUtils.isEmpty(fecha)) {
			// A new formatter is built per call, so no formatter state is shared between threads.
			DateFormat sal2 = new SimpleDateFormat(FORMATO_FECHA_YYYYMMDD_HORA);
			sal2.setTimeZone(TimeZone.getTimeZone(FORMATO_TIME_ZONE_EUROPE_MADRID));

			try {
				// The offset in the input is honoured, so "2020-01-15T10:00:00Z" becomes
				// "2020-01-15 11:00:00 CET".
				return sal2.format(DatatypeConverter.parseDateTime(fecha).getTime()) + " " + FORMATO_TIME_ZONE_CET;
			} catch (Exception e) {
				//Si la fecha no se puede interpretar, se devuelve la propia fecha
				return fecha;

			}
		}

		// Reached only for null or empty input.
		return "";
	}

    public static String formateaFechaZulu(String sFechaZulu) throws ParseException {

        // The 'Z' is a quoted literal and no zone is set, so both parsing and formatting use the
        // JVM default zone and the clock fields carry over unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat(FechaUtils.FORMATO_FECHA_ZULU_FECHA_HORA);
        // Text that does not match the pattern throws ParseException to the caller.
        Date fechaFirma = sdf.parse(sFechaZulu);
        return DateFormatUtils.format(fechaFirma, FechaUtils.FORMATO_FECHA_DDMMYYYY_HORA);
    }

    public static String formateaFechaZulu(String sFechaZulu, String patron) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat(FechaUtils.FORMATO_FECHA_ZULU_FECHA_HORA);
        Date fechaFirma = sdf.parse(sFechaZulu);
        return DateFormatUtils.format(fechaFirma, patron);
    }

}
