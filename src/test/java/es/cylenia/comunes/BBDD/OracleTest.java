/*
 * Checks the Oracle data-access classes against the H2 database in Oracle mode that
 * BaseDatosPruebas registers. ejecutar and consultar borrow a SiaBD from a shared PoolConexiones
 * and hand it back in finally, so a failing statement does not keep the connection. Each test
 * inserts its own rows and reads them back through Oracle: configuration constants, signer data,
 * the document id sequence, timestamp services, permissions and the PDF conversion queue.
 */
package es.cylenia.comunes.BBDD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.core.cms.ts.TSAExterno;
import es.cylenia.core.cms.ts.TsaAfirmaHttp;
import es.cylenia.core.cms.ts.TsaNewFnmtHttp;
import ip2.pruebas.BaseDatosPruebas;

import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Consultas de Oracle sobre la base de datos H2 (modo Oracle) con el esquema y los datos que se
 * entregan, y los datos tal como los leen y escriben las consultas de ENIOracle.
 */
public class OracleTest {

	/**
	 * Connections are only taken inside tests, after baseDeDatos has registered the database.
	 */
	private static final PoolConexiones POOL = new PoolConexiones();

	@BeforeClass
	public static void baseDeDatos() throws Exception {
		BaseDatosPruebas.registrar();
	}

	private static void ejecutar(String sql, Object... parametros) throws SQLException {
		SiaBD con = POOL.getConexion();
		try {
			con.modificacionSql(sql, parametros);
		} finally {
			POOL.releaseConnection(con);
		}
	}

	private static BeanDatos consultar(String sql, Object... parametros) throws SQLException {
		SiaBD con = POOL.getConexion();
		try {
			return con.consultaSql(sql, parametros);
		} finally {
			POOL.releaseConnection(con);
		}
	}

	@Test
	public void constantesConfiguracionDeLosSistemasYDatosDeLosFirmantes() throws Exception {
		assertEquals("AFIRMA", Oracle.getConstantesBD().getProperty("SERVICIO.AFIRMA"));
		Oracle ora = new Oracle();
		assertFalse(ora.getDNIFirmasSI("PRUEBAS"));
		assertEquals(1, ora.getTipoConversion("PRUEBAS"));
		assertEquals(0, ora.getTipoConversion("DESCONOCIDO"));
		assertTrue(ora.isAlmacenarOriginales());

		assertNull(ora.getDatosFirmante("1A", "CN=CA de pruebas"));
		ejecutar("INSERT INTO DATOSFIRMANTES (NUMEROSERIE, EMISOR, NOMBRE, APELLIDO1, TIPO) VALUES (?,?,?,?,?)", "1A", "CN=CA de pruebas", "Ana",
			"Firmante", "PF");
		// Columns left out of the insert come back as empty strings, not null, in an eight-entry
		// array.
		assertArrayEquals(new String[] { "Ana", "Firmante", "", "", "PF", "", "", "" }, ora.getDatosFirmante("1A", "CN=CA de pruebas"));

		int id = Integer.parseInt(ora.getNextDocumentID());
		// Consecutive calls give consecutive ids, for example 41 and then 42.
		assertEquals(id + 1, Integer.parseInt(ora.getNextDocumentID()));
		// Each of / : < > becomes _, while spaces and dots stay: acta/2026: <1>.pdf turns into
		// acta_2026_ _1_.pdf.
		assertEquals("acta_2026_ _1_.pdf", ora.limpiaNombre("acta/2026: <1>.pdf"));
	}

	@Test
	public void serviciosDeSelladoDeLaTablaSegunSuTipo() throws Exception {
		Oracle ora = new Oracle();
		assertFalse(ora.selloExterno("PRUEBAS"));
		// With no rows in SERVICIOSTS the map is empty.
		assertTrue(ora.obtenerServiciosTS().isEmpty());
		ejecutar("INSERT INTO SERVICIOSTS (NOMBRE, TIPO, URL, APLICACION) VALUES (?,?,?,?)", "FNMT", "FNMT", "https://127.0.0.1:1/tsa", "app");
		ejecutar("INSERT INTO SERVICIOSTS (NOMBRE, TIPO, URL, APLICACION) VALUES (?,?,?,?)", "AGE", "AFIRMA", "https://127.0.0.1:2/tsa", "app");
		HashMap servicios = ora.obtenerServiciosTS();
		// The TIPO column picks the client class, keyed by NOMBRE: FNMT gives TsaNewFnmtHttp and
		// AFIRMA gives TsaAfirmaHttp.
		assertTrue(servicios.get("FNMT") instanceof TsaNewFnmtHttp);
		assertTrue(servicios.get("AGE") instanceof TsaAfirmaHttp);
		assertEquals("https://127.0.0.1:2/tsa", ((TSAExterno) servicios.get("AGE")).getServ());
	}

	@Test
	public void permisosDelPropietarioDeLosConcedidosYDelVisor() throws Exception {
		ejecutar("INSERT INTO ALMACENDOCS (ID, NOMBRESI, UUID, LOCALIZADOR) VALUES (?,?,?,?)", 900, "Propietario", "u-900", "LOC900");
		Oracle ora = new Oracle();
		// The owner system and 2KVISIGA have access without a PERMISOS row; any other system needs
		// one.
		assertTrue(ora.tienePermisos("900", "PROPIETARIO"));
		assertTrue(ora.tienePermisos("900", "2KVISIGA"));
		assertFalse(ora.tienePermisos("900", "OTRO"));
		ejecutar("INSERT INTO PERMISOS (NOMBRESI, IDDOCUMENTO) VALUES (?,?)", "OTRO", 900);
		// One PERMISOS row grants access whether the document is looked up by id, locator or UUID.
		assertTrue(ora.tienePermisosPorLoc("LOC900", "OTRO"));
		assertTrue(ora.tienePermisosPorUUID("u-900", "OTRO"));
		ora.delPermiso("900", "OTRO");
		assertFalse(ora.tienePermisos("900", "OTRO"));
		assertEquals("u-900", ora.getUUID("900"));
		try {
			ora.getIdByUUID("u-no-existe");
			fail("Un uuid que no está no tiene id");
		} catch (SQLException e) {
			// No existe el documento.
		}
		// An ENI-style identifier passes compruebaParametro. A value with quotes is rejected with
		// SQLException.
		ora.compruebaParametro("ES_E00000001_2026_1");
		try {
			ora.compruebaParametro("1' OR '1'='1");
			fail("Un parámetro con comillas no es válido");
		} catch (SQLException e) {
			// Parámetro no válido.
		}
	}

	@Test
	public void colaDeConversionConYSinOriginal() throws Exception {
		Oracle ora = new Oracle();
		byte[] original = "%PDF-1.4".getBytes(StandardCharsets.US_ASCII);
		// The variant with the original stores the document bytes and leaves the row in state P.
		// The other, with null content, stores the state and message it is given, here I.
		ora.insertarDocFaroConversorPDFConOriginal("u-1", original, "1", null, "0", 4, "PRUEBAS", "application/pdf", "Ana", "h1", "PRUEBAS",
			"a.pdf");
		ora.insertarDocFaroConversorPDF("u-2", null, "1", "0", 0, "PRUEBAS", "text/xml", "", "h2", "PRUEBAS", "b.xml", "I", "Sin conversión");
		// Ordering by UUID puts u-1 at index 0 and u-2 at index 1.
		BeanDatos cola = consultar("SELECT UUID, ESTADO, DOCUMENTO, MENSAJE FROM FAROCONVERSIONPDF WHERE UUID IN ('u-1','u-2') ORDER BY UUID");
		assertEquals("P", cola.getValor("ESTADO", 0));
		Blob guardado = cola.getValorBLOB("DOCUMENTO", 0);
		// Blob positions start at 1, so this reads the whole stored document.
		assertArrayEquals(original, guardado.getBytes(1, (int) guardado.length()));
		assertEquals("I", cola.getValor("ESTADO", 1));
		assertEquals("Sin conversión", cola.getValor("MENSAJE", 1));
	}
}
