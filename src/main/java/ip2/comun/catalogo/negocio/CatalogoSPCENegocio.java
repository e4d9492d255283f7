/*
 * Saves, deletes and reads the queries that users keep in SPCE_CATALOGO. Each operation runs
 * inside AccesoBD.ejecutar, so it gets its own connection, closed at the end, and any SQLException
 * comes back as FRACC.BDG.TEC.001. An insert first draws the id from the sequence and then writes
 * the row through MetaSentencia. Reads go through leer, which selects the COLUMNAS and maps each
 * row with leerFila. A delete or an id lookup that finds no row raises SPCE.FUN.004.
 */
package ip2.comun.catalogo.negocio;

import ip2.comun.bdgenerico.accesobd.AccesoBD;
import ip2.comun.bdgenerico.accesobd.MetaSentencia;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionIP2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Consultas que los usuarios guardan (tabla SPCE_CATALOGO, numeradas con la secuencia
 * SEQ_SPCE_CATALOGO).
 */
public class CatalogoSPCENegocio {

	private static final String ESTA_CLASE = CatalogoSPCENegocio.class.getName();
	/**
	 * The INSERT lists its 14 values in this order, so a column added here needs another ? and
	 * another value there. leerFila reads by name, so order does not matter to it.
	 */
	private static final String COLUMNAS = "ID, COD_SE, COD_USUARIO, DESCRIPCION, FECHA1, FECHA2, DENOMINACION,"
		+ " TIPO_ESCALA, ESCALA, FILTRO, DISTRIBUCION, SALIDA, ATRFECHA, SUMARIZAR";

	/**
	 * Guarda una consulta.
	 * @param cat la consulta (sin id).
	 * @return el id que se le ha dado.
	 * @throws ExcepcionFuncional SPCE.FUN.005 si no hay usuario (no se ha entrado en la aplicación).
	 */
	public long insertarCatalogo(TOCatalogoSPCE cat) throws ExcepcionIP2 {
		final String metodo = "insertarCatalogo()";
		// This check runs before any connection is opened, so a query without a user never draws a
		// sequence value.
		if (cat.getCodUsuario() == null) {
			throw new ExcepcionFuncional("SPCE.FUN.005", ESTA_CLASE, metodo, "Consulta sin usuario: " + cat.getDescripcion());
		}
		return AccesoBD.ejecutar(ESTA_CLASE, metodo, con -> {
			long id;
			// The id is drawn in its own statement first, so the same value goes into the row and
			// back to the caller.
			try (PreparedStatement ps = con.prepareStatement("SELECT SEQ_SPCE_CATALOGO.NEXTVAL FROM DUAL")) {
				ResultSet rs = ps.executeQuery();
				rs.next();
				id = rs.getLong(1);
			}
			// MetaSentencia binds the 14 values in order with setObject. momento turns the dates
			// into Timestamp and leaves null as null.
			try (PreparedStatement ps = new MetaSentencia().agregar("INSERT INTO SPCE_CATALOGO (" + COLUMNAS
				+ ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, cat.getCodSE(), cat.getCodUsuario(),
				cat.getDescripcion(), momento(cat.getFecha1()), momento(cat.getFecha2()), cat.getDenominacion(),
				cat.getTipoEscala(), cat.getEscala(), cat.getFiltro(), cat.getDistribucion(), cat.getSalida(),
				cat.getAtributoFechas(), cat.getSumarizar())
				.preparar(con)) {
				ps.executeUpdate();
			}
			return id;
		});
	}

	/**
	 * @throws ExcepcionFuncional SPCE.FUN.004 si no existe la consulta.
	 */
	public void eliminarCatalogo(long id) throws ExcepcionIP2 {
		final String metodo = "eliminarCatalogo()";
		int filas = AccesoBD.ejecutar(ESTA_CLASE, metodo, con -> {
			try (PreparedStatement ps = con.prepareStatement("DELETE FROM SPCE_CATALOGO WHERE ID = ?")) {
				ps.setLong(1, id);
				return ps.executeUpdate();
			}
		});
		// When zero rows are deleted, there was no query with that id.
		if (filas == 0) {
			throw new ExcepcionFuncional("SPCE.FUN.004", new String[] {String.valueOf(id)}, ESTA_CLASE, metodo, null);
		}
	}

	/**
	 * @throws ExcepcionFuncional SPCE.FUN.004 si no existe la consulta.
	 */
	public TOCatalogoSPCE obtenerDatosCatalogo(long id) throws ExcepcionIP2 {
		final String metodo = "obtenerDatosCatalogo()";
		// Returns the first row that matches the id.
		List<TOCatalogoSPCE> lista = leer(metodo, "ID = ?", id);
		if (lista.isEmpty()) {
			throw new ExcepcionFuncional("SPCE.FUN.004", new String[] {String.valueOf(id)}, ESTA_CLASE, metodo, null);
		}
		return lista.get(0);
	}

	/**
	 * @return las consultas que el usuario guardó sobre la superestructura, por orden de alta;
	 *         ninguna si no hay usuario.
	 */
	public List<TOCatalogoSPCE> obtenerCatalogosUsuario(Long codUsuario, String codSE) throws ExcepcionIP2 {
		// Without a user, an empty list is returned and the database is never opened.
		if (codUsuario == null) {
			return new ArrayList<TOCatalogoSPCE>();
		}
		// ORDER BY travels inside the condition because leer puts the condition last, after WHERE.
		return leer("obtenerCatalogosUsuario()", "COD_USUARIO = ? AND COD_SE = ? ORDER BY ID", codUsuario, codSE);
	}

	/**
	 * The condition is appended as given after WHERE. The values fill its ? marks in order, so the
	 * two must match in count and order.
	 */
	private static List<TOCatalogoSPCE> leer(String metodo, String condicion, Object... valores) throws ExcepcionIP2 {
		return AccesoBD.ejecutar(ESTA_CLASE, metodo, con -> {
			List<TOCatalogoSPCE> lista = new ArrayList<TOCatalogoSPCE>();
			try (PreparedStatement ps = new MetaSentencia().agregar("SELECT " + COLUMNAS
				+ " FROM SPCE_CATALOGO WHERE " + condicion, valores).preparar(con)) {
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					lista.add(leerFila(rs));
				}
			}
			return lista;
		});
	}

	private static TOCatalogoSPCE leerFila(ResultSet rs) throws SQLException {
		TOCatalogoSPCE cat = new TOCatalogoSPCE();
		cat.setId(rs.getLong("ID"));
		cat.setCodSE(rs.getString("COD_SE"));
		// getLong gives 0 for a NULL column, so codUsuario is never null after a read.
		cat.setCodUsuario(rs.getLong("COD_USUARIO"));
		cat.setDescripcion(rs.getString("DESCRIPCION"));
		cat.setFecha1(rs.getTimestamp("FECHA1"));
		cat.setFecha2(rs.getTimestamp("FECHA2"));
		cat.setDenominacion(rs.getString("DENOMINACION"));
		cat.setTipoEscala(rs.getString("TIPO_ESCALA"));
		cat.setEscala(rs.getString("ESCALA"));
		cat.setFiltro(rs.getString("FILTRO"));
		cat.setDistribucion(rs.getString("DISTRIBUCION"));
		cat.setSalida(rs.getString("SALIDA"));
		cat.setAtributoFechas(rs.getString("ATRFECHA"));
		cat.setSumarizar(rs.getString("SUMARIZAR"));
		return cat;
	}

	/**
	 * Keeps the same millisecond; for example, a Date of 1000 ms becomes a Timestamp of 1000 ms.
	 */
	private static Timestamp momento(Date fecha) {
		return fecha == null ? null : new Timestamp(fecha.getTime());
	}
}
