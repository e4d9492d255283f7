package es.cylenia.comunes;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Clasificación de los códigos de error de la validación de firmas (los de SIAError).
 */
public final class Resultados {

	/**
	 * Códigos con los que la firma no es íntegra o no se ha podido comprobar su integridad
	 * (documento ilegible, sin firmas o sin firma reconocida, valor de firma o resúmenes que no
	 * coinciden, certificado firmante cambiado, sello de tiempo que no corresponde, esquema
	 * incumplido). Los demás errores (certificado caducado, sin confianza o revocado) dejan la firma
	 * íntegra.
	 */
	public static final Collection<String> CODIGOS_INCUMPLIMIENTO_INTEGRIDAD = Collections.unmodifiableList(Arrays.asList("112", "300", "301",
		"302", "306", "307", "310", "311", "698", "699"));

	private Resultados() {
	}
}
