/*
 * Resolves which signer applies to a sistema and aplicacion pair and opens that signer's keystore
 * to obtain its certificate and private key entry. A lookup goes through the FirmanteAplicacion
 * mapping to a signer id and then through the Firmante DAO; pairs with no mapping fall back to a
 * default signer read once at construction. getCertEntry accepts any FirmanteEntity, including one
 * returned by findFirmante.
 */
package es.mellelin.keystore.manager.dao.impl;

import es.mellelin.keystore.manager.bean.FirmanteCertEntry;
import es.mellelin.keystore.manager.dao.FirmanteAplicacionJDBCDao;
import es.mellelin.keystore.manager.dao.FirmanteJDBCDao;
import es.mellelin.keystore.manager.dao.FirmanteKeyStoreMgr;
import es.mellelin.keystore.manager.model.FirmanteAplicacionEntity;
import es.mellelin.keystore.manager.model.FirmanteAplicacionId;
import es.mellelin.keystore.manager.model.FirmanteEntity;
import es.cylenia.core.utils.SIALogger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class FirmanteKeyStoreMgrImpl implements FirmanteKeyStoreMgr {

	/**
	 * Mapping key whose row names the fallback signer.
	 */
	private static final FirmanteAplicacionId DEFAULT_FIRMANTE_APLICACION_ID = new FirmanteAplicacionId("DEFAULT", "DEFAULT");

	private final FirmanteJDBCDao firmanteDao;
	private final FirmanteAplicacionJDBCDao firmanteAplicionDao;

	private final FirmanteEntity defaultFirmante;

	private FirmanteKeyStoreMgrImpl(Connection conn) {
		firmanteDao = FirmanteJDBCDaoImpl.getInstance(conn);
		firmanteAplicionDao = FirmanteAplicacionJDBCDaoImpl.getInstance(conn);

		// A DEFAULT/DEFAULT mapping row must exist when the manager is built, since its result is
		// dereferenced at once; the default signer is then cached, so later database changes to it
		// are not seen by this instance.
		final FirmanteAplicacionEntity defaultFirmanteAplicacion = firmanteAplicionDao.findById(DEFAULT_FIRMANTE_APLICACION_ID);
		this.defaultFirmante = firmanteDao.findById(defaultFirmanteAplicacion.getIdFirmante());
	}

	/**
	 * Scans every alias and keeps the last key entry, so with several private keys the choice
	 * depends on the keystore's enumeration order; returns null when there is none.
	 */
	private String findKeyEntryAlias(KeyStore ks) throws KeyStoreException {
		Enumeration<?> aliasesEnum = ks.aliases();
		String alias = null;
		while (aliasesEnum.hasMoreElements()) {
			String alTmp = (String) aliasesEnum.nextElement();
			if (ks.isKeyEntry(alTmp)) {
				alias = alTmp;
			}
		}
		return alias;
	}

	public static FirmanteKeyStoreMgrImpl getInstance(Connection conn) {
		return new FirmanteKeyStoreMgrImpl(conn);
	}

	@Override
	public FirmanteCertEntry getCertEntry(FirmanteEntity firmante) throws Exception {

		SIALogger.println(3, "Proveedor:" + firmante.getProveedor());
		final KeyStore ks;
		// For provider BC the Bouncy Castle provider is registered first (adding an already
		// installed provider has no effect) and the type is resolved among all registered
		// providers; any other value is used as an explicit provider name.
		if ("BC".equalsIgnoreCase(firmante.getProveedor())) {
			Security.addProvider(new BouncyCastleProvider());
			ks = KeyStore.getInstance(firmante.getTipo());
		} else {
			ks = KeyStore.getInstance(firmante.getTipo(), firmante.getProveedor());
		}
		// A blank ruta or NONE means there is no keystore file: load gets a null stream, as for
		// keystores that initialise without one, yet the password is still passed.
		if (StringUtils.isEmpty(StringUtils.trim(firmante.getRuta())) || StringUtils.equalsIgnoreCase("NONE", firmante.getRuta())) {
			ks.load(null, firmante.getPass().toCharArray());
		} else {
			// try-with-resources closes the file even when load throws.
			try (InputStream is = new FileInputStream(firmante.getRuta())) {
				ks.load(is, firmante.getPass().toCharArray());
			}
		}

		final String alias;

		// An empty alias selects the last key entry found by findKeyEntryAlias.
		if (StringUtils.isEmpty(firmante.getAlias())) {
			alias = findKeyEntryAlias(ks);
		} else {
			alias = firmante.getAlias();
		}

		X509Certificate certificate = (X509Certificate) ks.getCertificate(alias);
		// The entry is opened with the keystore password, so both must match, and the cast
		// requires the alias to hold a private key entry.
		KeyStore.PrivateKeyEntry privateKey = (KeyStore.PrivateKeyEntry) ks.getEntry(alias, new KeyStore.PasswordProtection(firmante.getPass().toCharArray()));

		return new FirmanteCertEntry(certificate, privateKey);
	}

	@Override
	public FirmanteEntity findFirmante(String sistema, String aplicacion) throws SQLException {
		final FirmanteAplicacionEntity firmanteAplicacion = firmanteAplicionDao.findById(new FirmanteAplicacionId(sistema, aplicacion));

		final FirmanteEntity resultado;

		// Pairs without a mapping row get the signer cached at construction.
		if (firmanteAplicacion == null) {
			resultado = defaultFirmante;
		} else {
			resultado = firmanteDao.findById(firmanteAplicacion.getIdFirmante());
		}

		return resultado;
	}
}
