package es.mellelin.keystore.manager.dao;

import es.mellelin.keystore.manager.bean.FirmanteCertEntry;
import es.mellelin.keystore.manager.model.FirmanteEntity;

import java.sql.SQLException;

/**
 * Firmante de cada (sistema, aplicación), con el firmante por defecto si no tiene uno propio, y su
 * certificado y clave privada.
 */
public interface FirmanteKeyStoreMgr {

	FirmanteCertEntry getCertEntry(FirmanteEntity firmante) throws Exception;

	FirmanteEntity findFirmante(String sistema, String aplicacion) throws SQLException;
}
