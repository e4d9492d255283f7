package es.mellelin.keystore.manager.dao.Exception;

/**
 * Error de acceso a datos de los DAO del almacén de firmantes (sin comprobar).
 */
public class DaoException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DaoException(Throwable causa) {
		super(causa);
	}
}
