/*
 * Static catalogue that maps three-digit error codes to Spanish descriptions; it is filled once in
 * a static block and only read afterwards. SIAException calls existe to tell a catalogue code from
 * free text, and calls getDescription to build its message. A code that is not in the catalogue
 * falls back to the description of 999.
 */
package es.cylenia.core.exceptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Catálogo de los códigos de error de la librería de firma y sus descripciones.
 */
public final class SIAError {

	/** Código de los errores que no están en el catálogo. */
	public static final String CODIGO_GENERICO = "999";

	/**
	 * Written only by the static block below; the methods of this class only read it.
	 */
	private static final Map<String, String> DESCRIPCIONES = new HashMap<String, String>();

	static {
		// Codes are grouped by hundreds: 1xx input, encoding and service, 2xx signing and key
		// store, 3xx validation, 4xx signature structure, 6xx document type.
		DESCRIPCIONES.put("100", "Error al leer o escribir el fichero.");
		DESCRIPCIONES.put("110", "Error al codificar en Base64.");
		DESCRIPCIONES.put("111", "Los datos no están codificados en Base64.");
		DESCRIPCIONES.put("112", "Conversión de datos no soportada.");
		DESCRIPCIONES.put("120", "Error al cifrar o descifrar los datos.");
		DESCRIPCIONES.put("130", "Error en la comunicación con el servicio.");
		DESCRIPCIONES.put("131", "Error en la comunicación con el servicio al buscar por localizador.");
		DESCRIPCIONES.put("132", "Error en la comunicación con el servicio al buscar por UUID.");
		DESCRIPCIONES.put("200", "Error al acceder al almacén de claves.");
		DESCRIPCIONES.put("210", "Error al calcular el resumen (hash).");
		DESCRIPCIONES.put("220", "Error al generar la firma PKCS#7.");
		DESCRIPCIONES.put("230", "Error al generar el documento P7XML.");
		DESCRIPCIONES.put("240", "Error al generar la firma XML.");
		DESCRIPCIONES.put("250", "Error al obtener el sello de tiempo.");
		DESCRIPCIONES.put("260", "Error al ampliar o reducir la firma XAdES.");
		DESCRIPCIONES.put("300", "La firma no es válida.");
		DESCRIPCIONES.put("301", "El valor de la firma no corresponde a los datos firmados.");
		DESCRIPCIONES.put("302", "El resumen de una referencia no coincide: los datos firmados se han modificado.");
		DESCRIPCIONES.put("303", "El certificado del firmante no era válido en la fecha de la firma.");
		DESCRIPCIONES.put("304", "El certificado del firmante no es de una autoridad de confianza.");
		DESCRIPCIONES.put("305", "El certificado del firmante está revocado.");
		DESCRIPCIONES.put("306", "El certificado firmante no coincide con el de las propiedades firmadas.");
		DESCRIPCIONES.put("307", "El sello de tiempo de la firma no es válido.");
		DESCRIPCIONES.put("310", "La firma no cumple los esquemas XMLDSig/XAdES.");
		DESCRIPCIONES.put("311", "El documento no contiene firmas.");
		DESCRIPCIONES.put("400", "No se ha podido ampliar el documento.");
		DESCRIPCIONES.put("405", "No se ha encontrado el nombre del documento firmado.");
		DESCRIPCIONES.put("406", "Error al obtener la estructura de firmas.");
		DESCRIPCIONES.put("695", "Falta el identificador del documento.");
		DESCRIPCIONES.put("698", "Tipo de documento no reconocido.");
		DESCRIPCIONES.put("699", "El documento no contiene una firma XML Signature reconocida.");
		// This entry must stay, because getDescription falls back to it; without it, an unknown
		// code would yield a null description.
		DESCRIPCIONES.put(CODIGO_GENERICO, "Error no catalogado.");
	}

	private SIAError() {
	}

	/** Indica si el código está en el catálogo. */
	public static boolean existe(String codigo) {
		// Exact, case-sensitive match on the key; a null code gives false, since
		// HashMap.containsKey(null) finds no entry.
		return DESCRIPCIONES.containsKey(codigo);
	}

	/** Descripción del código; la del error genérico si no está en el catálogo. */
	public static String getDescription(String codigo) {
		String descripcion = DESCRIPCIONES.get(codigo);
		// For example, "406" gives "Error al obtener la estructura de firmas.", while "500" or
		// null gives "Error no catalogado.".
		return descripcion != null ? descripcion : DESCRIPCIONES.get(CODIGO_GENERICO);
	}
}
