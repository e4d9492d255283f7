package ip2.comun.planificador.negocio.utilidades;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

/**
 * Utilidades del servicio de planificaci&oacute;n de tareas de FRACC.
 */
public class UtilidadesPlanificador {

	/** Clave del fichero de configuraci&oacute;n de FRACC con la lista de instancias del planificador. */
	private static final String CLAVE_INSTANCIAS = "fracc.planificador.instancias";

	/**
	 * Obtiene los nombres de las instancias del planificador declaradas en la lista
	 * <code>fracc.planificador.instancias</code> del fichero de configuraci&oacute;n de FRACC.
	 * 
	 * @return Nombres de las instancias, en el orden en que se declararon. Vac&iacute;a si no se
	 * declar&oacute; ninguna.
	 * @throws ExcepcionTecnicaAccesoRecursos Si no se ha cargado la configuraci&oacute;n de FRACC.
	 */
	public static Iterable<String> getListaInstanciasDefinidas() throws ExcepcionTecnicaAccesoRecursos {
		return FraccConfigProperties.getNombresDeLista(CLAVE_INSTANCIAS);
	}
}
