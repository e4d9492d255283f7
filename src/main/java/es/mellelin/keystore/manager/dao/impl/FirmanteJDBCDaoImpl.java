/*
 * Stores and looks up Firmante rows by numeric id or by ruta, passing named query keys from an XML
 * resource to the inherited JDBC helpers. persist draws a new id from a sequence query when the
 * entity has none, while merge and remove address rows by that id. Each SQLException is wrapped in
 * DaoException.
 */
package es.mellelin.keystore.manager.dao.impl;

import es.mellelin.keystore.manager.dao.Exception.DaoException;
import es.mellelin.keystore.manager.dao.FirmanteJDBCDao;
import es.mellelin.keystore.manager.dao.PropertiesDao;
import es.mellelin.keystore.manager.model.FirmanteEntity;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

public class FirmanteJDBCDaoImpl extends BaseJDBCDaoImpl<FirmanteEntity, Long> implements FirmanteJDBCDao {

	private static final String QUERIES_PROPERTY_FILE = "es/mellelin/keystore/manager/FirmanteQueries.xml";

	private static final PropertiesDao propertiesDao = PropertiesDaoImpl.getDAO();

	private FirmanteJDBCDaoImpl(Connection conn, Properties queries) {
		super(conn, queries);
	}

	public static final FirmanteJDBCDao getInstance(Connection conn) {
		// Builds a fresh DAO over the given connection on every call, reloading the query file
		// each time.
		return new FirmanteJDBCDaoImpl(conn, propertiesDao.getPropertiesFromXML(QUERIES_PROPERTY_FILE));
	}

	/**
	 * Reads the first column of the first row as an Integer and widens it to Long, so a row [42]
	 * gives 42L; an empty result gives null.
	 */
	protected Long selectSeqFirmanteNextVal() {
		try {
			// Casting null to Object[] passes no parameter array at all, rather than an array
			// holding one null value.
			final List<?> result = executeRawQuery("selectSeqFirmanteNextVal", (Object[]) null);
			return CollectionUtils.isEmpty(result) ? null : Long.valueOf((int) (Integer) ((Object[]) result.get(0))[0]);
		} catch (SQLException e) {
			throw new DaoException(e);
		}
	}

	@Override
	public FirmanteEntity findById(Long id) {

		try {
			return getFirstElement(executeQuery("selectFirmanteById", id));
		} catch (SQLException e) {
			throw new DaoException(e);
		}
	}

	@Override
	public FirmanteEntity findByRuta(String ruta) {
		try {
			return getFirstElement(executeQuery("selectFirmanteByRuta", ruta));
		} catch (SQLException e) {
			throw new DaoException(e);
		}
	}

	@Override
	public boolean contains(FirmanteEntity entity) {
		try {
			return exists(entity.getId());
		} catch (SQLException e) {
			throw new DaoException(e);
		}
	}

	@Override
	public void persist(FirmanteEntity entity) {

		// A caller-supplied id is kept; only a null id is replaced by the next sequence value, and
		// if that query returns no rows the id stays null.
		if (entity.getId() == null) {
			entity.setId(selectSeqFirmanteNextVal());
		}

		final Object[] record = entity.getRecord();
		try {
			executeInsert("insertFirmante", record);
		} catch (SQLException e) {
			throw new DaoException(e);
		}
	}

	@Override
	public FirmanteEntity merge(FirmanteEntity entity) {
		final Object[] record = entity.getRecord();
		try {
			// Drops the first record value and appends the id, so a record [r0, r1, r2] becomes
			// parameters r1, r2, id; the update statement must take the id last.
			executeUpdate("updateFirmanteById", ArrayUtils.addAll(ArrayUtils.subarray(record, 1, record.length), entity.getId()));
		} catch (SQLException e) {
			throw new DaoException(e);
		}
		return entity;
	}

	@Override
	public void remove(FirmanteEntity entity) {

		try {
			executeUpdate("deleteFirmanteById", entity.getId());
		} catch (SQLException e) {
			throw new DaoException(e);
		}
	}

}
