package ip2.comun.consultores.negocio;

import ip2.comun.estructuras.negocio.metadatos.Consulta;
import ip2.comun.estructuras.negocio.metadatos.Superestructura;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.spce.negocio.TOResultadosConsulta;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

/**
 * Constructor y ejecutor de las consultas de SPCE sobre la tabla de una superestructura. SPCENegocio
 * lo carga por el nombre de su clase, que necesita un constructor público sin argumentos.
 */
public interface Consultor {

	/**
	 * @param con conexión de la base de datos.
	 * @param se superestructura consultada.
	 * @param consulta la consulta.
	 * @param fecha1 fecha inicial del atributo de fechas (incluida); null si no hay.
	 * @param fecha2 fecha final del atributo de fechas (incluido todo el día); null si no hay.
	 * @param atributoFechas código del atributo al que se aplican las fechas.
	 * @return el resultado.
	 * @throws ExcepcionFuncional si la consulta no se puede hacer sobre la superestructura.
	 */
	TOResultadosConsulta consultar(Connection con, Superestructura se, Consulta consulta, Date fecha1, Date fecha2,
		String atributoFechas) throws SQLException, ExcepcionFuncional;
}
