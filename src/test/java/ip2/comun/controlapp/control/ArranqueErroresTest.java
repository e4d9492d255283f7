/*
 * Starts the application with a faulty configuration file, named through
 * ficheroConfiguracionFRACC, and expects deployment to fail with an IllegalStateException whose
 * cause chain, flattened by causas, names the problem. The audit case also checks the log for the
 * fatal line.
 */
package ip2.comun.controlapp.control;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ip2.comun.excepciones.negocio.ExcepcionIP2;
import ip2.pruebas.AplicacionWeb;
import ip2.pruebas.Trazas;

import java.util.Collections;

import org.junit.Test;

/**
 * Errores de arranque que impiden el despliegue de la aplicación.
 */
public class ArranqueErroresTest {

	@Test
	public void sinPropiedadObligatoriaNoSeDespliega() throws Exception {
		Throwable t = desplegar("config/sin-obligatoria.properties");
		assertTrue(causas(t), causas(t).contains(
			"Falta la propiedad obligatoria fracc.controlApp.redireccionPorDefectoExcepcionSesionWeb"));
	}

	@Test
	public void subaplicacionConModeloDeEsquemasNoPermitidoNoSeDespliega() throws Exception {
		Throwable t = desplegar("config/subaplicacion-erronea.properties");
		assertTrue(causas(t), causas(t).contains("FRACC.REC.TEC.021"));
		// The chain must carry both the error code and the model name in parentheses.
		assertTrue(causas(t), causas(t).contains("(variosEsquemas)"));
	}

	@Test
	public void almacenDeAuditoriaSinEscrituraNoSeDespliega() throws Exception {
		// Created before deployment, so the fatal line from the failed startup falls within its
		// first read.
		Trazas trazas = new Trazas("logs/fracc.log");
		Throwable t = desplegar("config/auditoria-erronea.properties");
		assertTrue(causas(t), causas(t).contains("FRACC.AUD.TEC.001"));
		String fatal = trazas.nuevas();
		assertTrue(fatal, fatal.contains("FATAL FRACC.CAP"));
		assertTrue(fatal, fatal.contains("No se puede escribir en el almacén de auditoría pom.xml/auditoria.log"));
	}

	/**
	 * Returns the IllegalStateException from a failed deployment; if the application starts, it is
	 * closed at once and the test fails, and since fail always throws, the final return is never
	 * reached.
	 */
	private static Throwable desplegar(String configuracion) throws Exception {
		try {
			new AplicacionWeb(Collections.singletonMap("ficheroConfiguracionFRACC", configuracion)).close();
		} catch (IllegalStateException isEx) {
			return isEx;
		}
		fail("La aplicación se desplegó con " + configuracion);
		return null;
	}

	private static String causas(Throwable t) {
		StringBuilder sb = new StringBuilder();
		// Walks from the exception down its causes, one line each, using getInformacionCompleta
		// for ExcepcionIP2 so its codes appear and toString for everything else.
		for (Throwable c = t; c != null; c = c.getCause()) {
			sb.append(c instanceof ExcepcionIP2 ? ((ExcepcionIP2) c).getInformacionCompleta() : c.toString()).append('\n');
		}
		return sb.toString();
	}
}
