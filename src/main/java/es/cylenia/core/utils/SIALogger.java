package es.cylenia.core.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Trazas de la librería de firma. Se escriben los mensajes de nivel menor o igual que
 * SIALogLevel (1 error, 2 aviso, 3 depuración), en la consola (SIALogsToConsole=1) y en el
 * fichero SIALogFile (SIALogsToFile=1), con la fecha delante si SIAPrintDate=1. Cada propiedad
 * toma su valor inicial de la propiedad de sistema del mismo nombre.
 */
public final class SIALogger {

	private static final Properties propiedades = new Properties();

	static {
		iniciar("SIALogLevel", "1");
		iniciar("SIALogsToConsole", "1");
		iniciar("SIALogsToFile", "0");
		iniciar("SIAPrintDate", "1");
		iniciar("SIALogFile", "sia.log");
	}

	private SIALogger() {
	}

	private static void iniciar(String clave, String valor) {
		propiedades.setProperty(clave, System.getProperty(clave, valor));
	}

	public static void setProperty(String clave, String valor) {
		propiedades.setProperty(clave, valor);
	}

	public static void println(int nivel, String texto) {
		if (nivel > Integer.parseInt(propiedades.getProperty("SIALogLevel"))) {
			return;
		}
		String linea = ("1".equals(propiedades.getProperty("SIAPrintDate"))
			? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS ").format(new Date()) : "") + "[SIA" + nivel + "] " + texto;
		if ("1".equals(propiedades.getProperty("SIALogsToConsole"))) {
			System.out.println(linea);
		}
		if ("1".equals(propiedades.getProperty("SIALogsToFile"))) {
			synchronized (propiedades) {
				try (PrintWriter pw = new PrintWriter(new FileWriter(propiedades.getProperty("SIALogFile"), true))) {
					pw.println(linea);
				} catch (IOException e) {
					System.err.println("No se puede escribir la traza en " + propiedades.getProperty("SIALogFile") + ": " + e);
				}
			}
		}
	}

	/** Escribe la excepción con su pila. */
	public static void println(int nivel, Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		println(nivel, sw.toString());
	}

	/** Traza de depuración con el método que llama. */
	public static void iniMetodo() {
		StackTraceElement llamante = new Throwable().getStackTrace()[1];
		println(3, "Inicio de " + llamante.getClassName() + "." + llamante.getMethodName());
	}
}
