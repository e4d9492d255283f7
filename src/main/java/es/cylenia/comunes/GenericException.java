package es.cylenia.comunes;

import es.cylenia.core.exceptions.SIAException;

/**
 * Error de una fachada del cliente SGIFE que lleva dentro el de la librería de firma o el del
 * servicio, con su código y su descripción.
 */
public class GenericException extends SGIFEException {

	private static final long serialVersionUID = 1L;

	public GenericException(SIAException e) {
		super(e.getErrorCode(), e.getDescription(), e);
	}
}
