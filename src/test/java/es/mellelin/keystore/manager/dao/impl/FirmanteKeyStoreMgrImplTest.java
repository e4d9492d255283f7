/*
 * Runs against the test database registered once for the class, with a SiaBD connection taken
 * before each test and released after it. One case expects a system/application pair with no
 * assignment to resolve to the default signer, proves that the PKCS#12 entry's key and certificate
 * sign and verify together, and shows that a wrong store password fails with IOException. The
 * other persists a signer and an assignment through the two DAOs, and checks that
 * FirmanteKeyStoreMgrImpl follows updates and falls back to DEFAULT/DEFAULT once the assignment is
 * removed.
 */
package es.mellelin.keystore.manager.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.comunes.BBDD.SiaBD;
import es.mellelin.keystore.manager.bean.FirmanteCertEntry;
import es.mellelin.keystore.manager.dao.FirmanteAplicacionJDBCDao;
import es.mellelin.keystore.manager.dao.FirmanteJDBCDao;
import es.mellelin.keystore.manager.model.FirmanteAplicacionEntity;
import es.mellelin.keystore.manager.model.FirmanteAplicacionId;
import es.mellelin.keystore.manager.model.FirmanteEntity;
import ip2.pruebas.BaseDatosPruebas;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Firmante de cada (sistema, aplicación) en la base de datos, con el de DEFAULT/DEFAULT si no tiene
 * uno propio, y su clave en el almacén PKCS#12.
 */
public class FirmanteKeyStoreMgrImplTest {

	/**
	 * Shared by each test's DAOs and manager; opened in conectar and handed back in liberar.
	 */
	private SiaBD con;

	@BeforeClass
	public static void baseDeDatos() throws Exception {
		BaseDatosPruebas.registrar();
	}

	@Before
	public void conectar() throws Exception {
		con = BaseJDBCDaoImpl.getSiaBDConnection();
	}

	@After
	public void liberar() {
		BaseJDBCDaoImpl.releaseSiaBDConnection(con);
	}

	@Test
	public void sinFirmantePropioUsaElPorDefectoYSuClaveFirma() throws Exception {
		FirmanteKeyStoreMgrImpl gestor = FirmanteKeyStoreMgrImpl.getInstance(con.getConexionInterna());
		// Neither name is expected to have an assignment, so the default signer, with provider BC,
		// comes back.
		FirmanteEntity firmante = gestor.findFirmante("DESCONOCIDO", "DESCONOCIDA");
		assertEquals("BC", firmante.getProveedor());
		FirmanteCertEntry entrada = gestor.getCertEntry(firmante);
		assertTrue(entrada.getCertificado().getSubjectX500Principal().getName().contains("CN=Servicio de almacenamiento de pruebas"));
		byte[] datos = "justificante".getBytes(StandardCharsets.UTF_8);
		// A SHA256withRSA round trip shows that the entry's private key and certificate belong
		// together.
		Signature firma = Signature.getInstance("SHA256withRSA");
		firma.initSign(entrada.getClavePrivada().getPrivateKey());
		firma.update(datos);
		byte[] valor = firma.sign();
		firma.initVerify(entrada.getCertificado());
		firma.update(datos);
		assertTrue(firma.verify(valor));

		// Builds a signer whose third record field, the store password, is replaced, so
		// getCertEntry must fail to open the store.
		Object[] registro = firmante.getRecord();
		registro[2] = "otra-clave";
		try {
			gestor.getCertEntry(new FirmanteEntity(registro));
			fail("El almacén no se abre con otra contraseña");
		} catch (IOException e) {
			// La contraseña del almacén no es la suya.
		}
	}

	@Test
	public void unaAplicacionConFirmantePropioLoUsaHastaQueSeQuita() throws Exception {
		Connection conexion = con.getConexionInterna();
		FirmanteJDBCDao firmantes = FirmanteJDBCDaoImpl.getInstance(conexion);
		FirmanteAplicacionJDBCDao aplicaciones = FirmanteAplicacionJDBCDaoImpl.getInstance(conexion);
		// The record order is id, path, store password and then three more fields; the null id
		// lets persist assign one, which is then read back by path.
		FirmanteEntity propio = new FirmanteEntity(new Object[] { null, "propio.p12", "clave", "firma", "BC", "PKCS12" });
		firmantes.persist(propio);
		assertNotNull(propio.getId());
		assertEquals(propio.getId(), firmantes.findByRuta("propio.p12").getId());
		// Assigns the new signer to SIS/APP by its generated id.
		FirmanteAplicacionEntity asignado = new FirmanteAplicacionEntity(new Object[] { "SIS", "APP", propio.getId() });
		aplicaciones.persist(asignado);
		FirmanteKeyStoreMgrImpl gestor = FirmanteKeyStoreMgrImpl.getInstance(conexion);
		assertEquals("propio.p12", gestor.findFirmante("SIS", "APP").getRuta());

		// Merging a new path under the same id shows up in the next findFirmante on the same
		// manager, so the manager does not keep the earlier result.
		firmantes.merge(new FirmanteEntity(new Object[] { propio.getId(), "renovado.p12", "clave", "firma", "BC", "PKCS12" }));
		assertEquals("renovado.p12", gestor.findFirmante("SIS", "APP").getRuta());
		// Repoints the assignment to signer 1 and reads it back by its composite key.
		aplicaciones.merge(new FirmanteAplicacionEntity(new Object[] { "SIS", "APP", Long.valueOf(1) }));
		assertEquals(Long.valueOf(1), aplicaciones.findById(new FirmanteAplicacionId("SIS", "APP")).getIdFirmante());

		// asignado still holds the old signer id, yet removing it deletes the merged row, and
		// SIS/APP then falls back to the DEFAULT/DEFAULT path.
		aplicaciones.remove(asignado);
		assertFalse(aplicaciones.contains(asignado));
		assertEquals(gestor.findFirmante("DEFAULT", "DEFAULT").getRuta(), gestor.findFirmante("SIS", "APP").getRuta());
		// The signer is removed only after its assignment is gone; afterwards its renamed path is
		// no longer found.
		firmantes.remove(propio);
		assertFalse(firmantes.contains(propio));
		assertNull(firmantes.findByRuta("renovado.p12"));
	}
}
