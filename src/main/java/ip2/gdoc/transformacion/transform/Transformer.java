/*
 * Converts a whole file's bytes to new bytes; TransformBde turns bank transfer records into XML.
 */
package ip2.gdoc.transformacion.transform;

import ip2.gdoc.core.excepciones.GestorDocException;

public interface Transformer {

	byte[] transformar(byte[] fichero) throws GestorDocException;
	
}
