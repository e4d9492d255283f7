package es.mellelin.keystore.manager.dao;

import es.mellelin.keystore.manager.model.FirmanteEntity;

/**
 * DAO de los firmantes (almacenes de claves con los que firma el servidor).
 */
public interface FirmanteJDBCDao extends JDBCDao<FirmanteEntity, Long> {

	/** El firmante del almacén de esa ruta, o null. */
	FirmanteEntity findByRuta(String ruta);
}
