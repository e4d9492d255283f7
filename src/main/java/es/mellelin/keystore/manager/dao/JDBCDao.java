package es.mellelin.keystore.manager.dao;

/**
 * Operaciones de un DAO JDBC sobre las entidades de tipo E con identificador de tipo ID.
 */
public interface JDBCDao<E, ID> {

	/** La entidad con ese identificador, o null. */
	E findById(ID id);

	boolean contains(E entity);

	void persist(E entity);

	E merge(E entity);

	void remove(E entity);
}
