/*
 * Checks that Auditor and AuditorSgife write start and end records to the audit log only when
 * their TB_PARAMETROS flag is S. AuditorSgife also needs S from its second constructor argument.
 * Each test registers the test database and sets parameters with an upsert. It opens Trazas on the
 * audit log before any auditing, so nuevas returns only the lines these calls add.
 */
package ip2.gdoc.auditoria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ip2.pruebas.BaseDatosPruebas;
import ip2.pruebas.Trazas;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.sql.DataSource;

import org.junit.Test;

/**
 * Auditoría de las operaciones de GDOC y SGIFE según los parámetros AUDITAR_GDOC y AUDITAR_SGIFE de
 * TB_PARAMETROS; los registros van al almacén de auditoría de FRACC.
 */
public class AuditorTest {

	@Test
	public void auditaLasOperacionesCuandoAuditarGdocEsS() throws Exception {
		// The returned DataSource is used to write the parameter rows.
		DataSource ds = BaseDatosPruebas.registrar();
		// Opening the log reader first means older lines from other tests are not seen.
		Trazas auditoria = new Trazas("logs/fracc-auditoria.log");

		// With no AUDITAR_GDOC row, and later with N, nothing may be logged. A new Auditor is made
		// after each parameter change.
		new Auditor("ip2.gdoc.Servicio").inicio("sinParametro", "X");
		parametro(ds, "AUDITAR_GDOC", "N");
		new Auditor("ip2.gdoc.Servicio").inicio("conN", "X");
		parametro(ds, "AUDITAR_GDOC", "S");
		Auditor auditor = new Auditor("ip2.gdoc.Servicio");
		auditor.inicio("obtenerDocumento", "ENTRADA-7");
		// inicio and fin on the same Auditor and operation produce the en-ejecucion and
		// finalizado-ok pair.
		auditor.fin("obtenerDocumento", "SALIDA-7");

		String registros = auditoria.nuevas();
		assertFalse(registros, registros.contains("sinParametro") || registros.contains("conN"));
		assertTrue(registros, registros.contains(
			"OPERACION_APLICACION en-ejecucion GDOC::ip2.gdoc.Servicio.obtenerDocumento ENTRADA-7"));
		// (?s) lets .* cross line breaks. The time between inicio and fin must appear as digits
		// followed by " ms" before the output value.
		assertTrue(registros, registros.matches(
			"(?s).*OPERACION_APLICACION finalizado-ok GDOC::ip2.gdoc.Servicio.obtenerDocumento \\d+ ms SALIDA-7.*"));
	}

	@Test
	public void sgifeSoloSeAuditaSiLoPideQuienLoCreaYAuditarSgifeEsS() throws Exception {
		DataSource ds = BaseDatosPruebas.registrar();
		parametro(ds, "AUDITAR_SGIFE", "S");
		Trazas auditoria = new Trazas("logs/fracc-auditoria.log");

		// The instance created with N is not expected to log even though AUDITAR_SGIFE is S.
		new AuditorSgife("ip2.gdoc.Sgife", "N").inicio("sinActivar", "X");
		new AuditorSgife("ip2.gdoc.Sgife", "S").inicio("almacenar", "DOC-1");

		String registros = auditoria.nuevas();
		assertFalse(registros, registros.contains("sinActivar"));
		assertTrue(registros, registros.contains("OPERACION_APLICACION en-ejecucion SGIFE::ip2.gdoc.Sgife.almacenar DOC-1"));
	}

	private static void parametro(DataSource ds, String nombre, String valor) throws Exception {
		try (Connection con = ds.getConnection();
			PreparedStatement ps = con.prepareStatement("MERGE INTO TB_PARAMETROS (PARAMETRO, VALOR) KEY (PARAMETRO) VALUES (?, ?)")) {
			ps.setString(1, nombre);
			ps.setString(2, valor);
			ps.executeUpdate();
		}
	}
}
