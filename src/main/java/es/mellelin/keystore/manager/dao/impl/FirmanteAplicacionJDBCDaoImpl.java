/*
 * Maps FirmanteAplicacion rows, keyed by a sistema and aplicacion pair, to and from the database
 * by passing named query keys and their parameters to the inherited JDBC helpers. Instances come
 * only from getInstance, which loads the query definitions from an XML properties resource and
 * binds them to the caller's connection. Each SQLException is rethrown as the unchecked
 * DaoException, so callers never handle checked SQL errors.
 */
package es.mellelin.keystore.manager.dao.impl;

import es.mellelin.keystore.manager.dao.Exception.DaoException;
import es.mellelin.keystore.manager.dao.FirmanteAplicacionJDBCDao;
import es.mellelin.keystore.manager.dao.PropertiesDao;
import es.mellelin.keystore.manager.model.FirmanteAplicacionEntity;
import es.mellelin.keystore.manager.model.FirmanteAplicacionId;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.commons.lang3.ArrayUtils;

public class FirmanteAplicacionJDBCDaoImpl extends BaseJDBCDaoImpl<FirmanteAplicacionEntity, FirmanteAplicacionId> implements FirmanteAplicacionJDBCDao{
	/**
	 * Classpath resource holding the named SQL statements; every query key used below is looked up
	 * in it.
	 */
	private static final String QUERIES_PROPERTY_FILE = "es/mellelin/keystore/manager/FirmanteAplicacionQueries.xml";
	
	private static final PropertiesDao propertiesDao = PropertiesDaoImpl.getDAO();
	
	private FirmanteAplicacionJDBCDaoImpl(Connection conn, Properties queries) {
		super(conn, queries);
	}
	
	public static final FirmanteAplicacionJDBCDao getInstance(Connection conn) {
		// Each call builds a new DAO and reloads the query file; a missing file yields empty
		// queries rather than an error here.
		return new FirmanteAplicacionJDBCDaoImpl(conn, propertiesDao.getPropertiesFromXML(QUERIES_PROPERTY_FILE));
	}

	@Override
	public FirmanteAplicacionEntity findById(FirmanteAplicacionId id) {

		try {
			// The composite key is bound as two positional parameters, sistema first, then
			// aplicacion.
			return getFirstElement(executeQuery("selectFirmanteAplicacionById",
		            id.getSistema(), id.getAplicacion()));
		} catch (SQLException e) {
			throw new DaoException(e);
		}
		
	}

	@Override
	public boolean contains(FirmanteAplicacionEntity entity) {
		try {
			return exists(entity.getId());
		} catch (SQLException e) {
			throw new DaoException(e);
		}
	}

	@Override
	public void persist(FirmanteAplicacionEntity entity) {

		final Object[] record = entity.getRecord();
		try {
			executeInsert("insertFirmanteAplicacion", record);
		} catch (SQLException e) {
			throw new DaoException(e);
		}
		
	}

	@Override
	public FirmanteAplicacionEntity merge(FirmanteAplicacionEntity entity) {
		final Object[] record = entity.getRecord();
		try {
			// Parameters are the record values from index 2 onward followed by sistema and
			// aplicacion; a five-value record gives record[2], record[3], record[4], sistema,
			// aplicacion, so the update statement must expect them in that order.
			executeUpdate("updateFirmanteAplicacionById", ArrayUtils.addAll(
		            ArrayUtils.subarray(record, 2, record.length),
		            entity.getId().getSistema(), entity.getId().getAplicacion()));
		} catch (SQLException e) {
			throw new DaoException(e);
		}
		// Returns the same instance it received; nothing is reread from the database.
		return entity;
	}

	@Override
	public void remove(FirmanteAplicacionEntity entity) {
		try {
			executeUpdate("deleteFirmanteAplicacionById",
		            entity.getId().getSistema(), entity.getId().getAplicacion());
		} catch (SQLException e) {
			throw new DaoException(e);
		}
		
	}

}
