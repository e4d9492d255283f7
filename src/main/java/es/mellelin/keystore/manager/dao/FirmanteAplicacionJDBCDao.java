package es.mellelin.keystore.manager.dao;

import es.mellelin.keystore.manager.model.FirmanteAplicacionEntity;
import es.mellelin.keystore.manager.model.FirmanteAplicacionId;

/**
 * DAO del firmante de cada (sistema, aplicación).
 */
public interface FirmanteAplicacionJDBCDao extends JDBCDao<FirmanteAplicacionEntity, FirmanteAplicacionId> {
}
