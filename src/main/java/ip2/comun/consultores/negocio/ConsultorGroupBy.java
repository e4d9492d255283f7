/*
 * Turns one SPCE query into a single SQL SELECT over the superstructure's table, runs it and
 * copies every row into a BeanGenerico result table. The SQL is built from the distribution and
 * output attribute lists, the coded filter, an optional date range and a free SQL filter. The
 * select list and the column list grow in step, so result-set position i+1 always matches
 * columns.get(i). An unknown or unusable attribute code stops the build with a functional
 * exception before any SQL runs.
 */
package ip2.comun.consultores.negocio;

import ip2.comun.bdgenerico.accesobd.MetaSentencia;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.estructuras.negocio.metadatos.Atributo;
import ip2.comun.estructuras.negocio.metadatos.Consulta;
import ip2.comun.estructuras.negocio.metadatos.Superestructura;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.spce.negocio.TOColumna;
import ip2.comun.spce.negocio.TOResultadosConsulta;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Consultor por agrupación: agrupa las filas de la tabla por los atributos de la distribución (con
 * la denominación de los codificados, si se piden) y suma los de la salida; sin función de
 * agregación lista las filas una a una. Las filas se ordenan por la distribución.
 */
public class ConsultorGroupBy implements Consultor {

	private static final String ESTA_CLASE = ConsultorGroupBy.class.getName();

	/** Sufijo del código de la columna con la denominación de un atributo codificado. */
	public static final String SUFIJO_DENOMINACION = "_DEN";

	public TOResultadosConsulta consultar(Connection con, Superestructura se, Consulta consulta, Date fecha1,
			Date fecha2, String atributoFechas) throws SQLException, ExcepcionFuncional {
		List<Atributo> distribucion = atributos(se, consulta.getDistribucion(), Atributo::isDistribuible,
			"la distribución");
		List<Atributo> salida = atributos(se, consulta.getAgregacion(), Atributo::isAgregable, "la salida");
		// A query with neither distribution nor output attributes has no columns to select and is
		// rejected with SPCE.FUN.003.
		if (distribucion.isEmpty() && salida.isEmpty()) {
			throw new ExcepcionFuncional("SPCE.FUN.003", ESTA_CLASE, "consultar()", "Superestructura " + se.getCodigo());
		}
		// This flag decides both the SUM wrapping of output columns and whether GROUP BY is added.
		boolean sumar = consulta.isAplicarFuncionAgregacion();

		List<TOColumna> columnas = new ArrayList<TOColumna>();
		List<String> seleccion = new ArrayList<String>();
		StringBuilder uniones = new StringBuilder();
		for (Atributo a : distribucion) {
			seleccion.add("T." + a.getColumna());
			columnas.add(a);
			if (consulta.isCompletarDenominaciones() && a.getTablaDenominacion() != null) {
				// The alias is taken from the column count just after the attribute was added, so
				// each alias is unique. For example, the first attribute gets D1, and a second one
				// that follows a denomination column gets D3.
				String alias = "D" + columnas.size();
				uniones.append(" LEFT JOIN ").append(a.getTablaDenominacion()).append(' ').append(alias)
					.append(" ON ").append(alias).append(".CODIGO = T.").append(a.getColumna());
				// With a LEFT JOIN, rows whose code has no denomination are kept, and NOMBRE comes
				// back null.
				seleccion.add(alias + ".NOMBRE");
				columnas.add(new TOColumna(a.getCodigo() + SUFIJO_DENOMINACION, a.getDescripcion() + " (denominación)",
					"C", false, false));
			}
		}
		// Taken before the output columns are appended, so it holds the distribution columns plus
		// their denomination columns. These are exactly the non-aggregated columns that GROUP BY
		// needs.
		String grupos = String.join(", ", seleccion);
		for (Atributo a : salida) {
			seleccion.add(sumar ? "SUM(T." + a.getColumna() + ")" : "T." + a.getColumna());
			columnas.add(a);
		}

		// WHERE 1 = 1 lets every following condition start with AND, whatever is added.
		MetaSentencia sentencia = new MetaSentencia().agregar("SELECT " + String.join(", ", seleccion) + " FROM "
			+ se.getTabla() + " T" + uniones + " WHERE 1 = 1");
		for (MetaSentencia.Condicion c : MetaSentencia.separarCondiciones(consulta.getFiltro())) {
			// Filter attributes only have to belong to the superstructure; any of them is allowed.
			Atributo a = atributo(se, c.atributo, x -> true, "el filtro");
			// One placeholder per value, bound in order. For example, three values give IN (?, ?,
			// ?).
			sentencia.agregar(" AND T." + a.getColumna() + " IN (" + String.join(", ", Collections.nCopies(
				c.valores.size(), "?")) + ")", c.valores.toArray());
		}
		if (fecha1 != null || fecha2 != null) {
			// The date attribute is resolved only when at least one date is given, and it must be
			// a date attribute.
			String columnaFechas = "T." + atributo(se, atributoFechas, Atributo::isFecha, "las fechas").getColumna();
			if (fecha1 != null) {
				sentencia.agregar(" AND " + columnaFechas + " >= ?", new Timestamp(fecha1.getTime()));
			}
			if (fecha2 != null) {
				// The end bound is the day after fecha2 and is exclusive, so all of fecha2's day
				// is included. For example, 10 March 00:00 becomes < 11 March 00:00.
				Calendar diaSiguiente = Calendar.getInstance();
				diaSiguiente.setTime(fecha2);
				diaSiguiente.add(Calendar.DAY_OF_MONTH, 1);
				sentencia.agregar(" AND " + columnaFechas + " < ?", new Timestamp(diaSiguiente.getTimeInMillis()));
			}
		}
		if (consulta.getFiltroSQL() != null && consulta.getFiltroSQL().trim().length() > 0) {
			// The parentheses keep an OR inside the free filter from escaping the preceding AND
			// conditions.
			sentencia.agregar(" AND (" + consulta.getFiltroSQL() + ")");
		}
		if (!distribucion.isEmpty()) {
			// With no distribution there is no ORDER BY. In that case, summing yields a single row
			// over the whole filtered table.
			sentencia.agregar((sumar ? " GROUP BY " + grupos : "") + " ORDER BY " + grupos);
		}

		BeanGenerico datos = new BeanGenerico();
		// The statement is closed here, and its ResultSet with it. The connection belongs to the
		// caller.
		try (PreparedStatement ps = sentencia.preparar(con)) {
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				int fila = datos.addFilaTabla(TOResultadosConsulta.TABLA_RESULTADOS);
				for (int i = 0; i < columnas.size(); i++) {
					// JDBC columns start at 1, hence i + 1.
					datos.setValorTabla(TOResultadosConsulta.TABLA_RESULTADOS, fila, columnas.get(i).getCodigo(),
						valor(rs, i + 1, columnas.get(i)));
				}
			}
		}
		return new TOResultadosConsulta(se.getDescripcion(), columnas, datos);
	}

	/** Valor de la columna como se guarda en el Bean: números con punto decimal y fechas de JDBC. */
	private static String valor(ResultSet rs, int i, TOColumna columna) throws SQLException {
		if (columna.getFormato().startsWith("N")) {
			BigDecimal n = rs.getBigDecimal(i);
			// toPlainString avoids exponent notation; for example, 1E+3 is stored as "1000".
			return n == null ? null : n.toPlainString();
		}
		if (columna.isFecha()) {
			Timestamp t = rs.getTimestamp(i);
			// Stored in Timestamp.toString form, yyyy-mm-dd hh:mm:ss.fffffffff.
			return t == null ? null : t.toString();
		}
		return rs.getString(i);
	}

	/** Los atributos de una lista de códigos separados por comas. */
	private static List<Atributo> atributos(Superestructura se, String codigos, Predicate<Atributo> permitido,
			String uso) throws ExcepcionFuncional {
		List<Atributo> lista = new ArrayList<Atributo>();
		// Null codes give an empty list, and blank entries are skipped. For example, "A, ,B"
		// yields A and B.
		if (codigos != null) {
			for (String codigo : codigos.split(",")) {
				if (codigo.trim().length() > 0) {
					lista.add(atributo(se, codigo.trim(), permitido, uso));
				}
			}
		}
		return lista;
	}

	/**
	 * @throws ExcepcionFuncional SPCE.FUN.002 si el atributo no es de la superestructura o no se
	 *         puede usar para lo que se pide.
	 */
	private static Atributo atributo(Superestructura se, String codigo, Predicate<Atributo> permitido, String uso)
			throws ExcepcionFuncional {
		// A null code, such as a missing date attribute, raises the same SPCE.FUN.002 with "null"
		// as the code parameter.
		Atributo a = codigo == null ? null : se.getAtributos().get(codigo);
		if (a == null || !permitido.test(a)) {
			throw new ExcepcionFuncional("SPCE.FUN.002", new String[] {String.valueOf(codigo), se.getCodigo(), uso},
				ESTA_CLASE, "atributo()", null);
		}
		return a;
	}
}
