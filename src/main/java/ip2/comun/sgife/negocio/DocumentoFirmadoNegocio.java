package ip2.comun.sgife.negocio;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.sgife.GDOCSgifeByFicheroService;

/**
 * Comprobación de si un documento lleva firmas, contadas en local como lo hace el servicio GDOC de
 * SGIFE por fichero.
 */
public class DocumentoFirmadoNegocio {

	/** El número de firmas del documento, o null si no lleva ninguna o no se puede leer. */
	public Object esDocFirmado(byte[] documento) {
		try {
			int firmas = new GDOCSgifeByFicheroService(new ParametrosSGIFENegocio()).obtenerNumFirmasByFichero(documento);
			return firmas > 0 ? Integer.valueOf(firmas) : null;
		} catch (GestorDocException e) {
			return null;
		}
	}
}
