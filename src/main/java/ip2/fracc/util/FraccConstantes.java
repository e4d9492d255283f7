package ip2.fracc.util;

/**
 * Clase contenedora de las constantes generales de las aplicaciones FRACC.
 */
public class FraccConstantes {

	/** Serial version uid. */
	public static final long SERIAL_VERSION_UID = 237L;
}
