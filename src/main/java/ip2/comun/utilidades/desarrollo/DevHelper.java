package ip2.comun.utilidades.desarrollo;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Ayudas para trazas y auditoría durante el desarrollo.
 */
public final class DevHelper {

	private DevHelper() {
	}

	/**
	 * Texto con los campos del objeto, por ejemplo "EntradaGDOC[documento=...,documentos=...]";
	 * los tipos del JDK (String, Number...) se muestran con su propio toString.
	 */
	public static String getToStringFromObject(Object objeto) {
		if (objeto == null || objeto.getClass().getName().startsWith("java.")) {
			return String.valueOf(objeto);
		}
		return ReflectionToStringBuilder.toString(objeto, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
