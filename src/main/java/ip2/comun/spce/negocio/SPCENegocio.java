package ip2.comun.spce.negocio;

import ip2.comun.bdgenerico.accesobd.AccesoBD;
import ip2.comun.bdgenerico.accesobd.MetaSentencia;
import ip2.comun.catalogo.negocio.CatalogoSPCENegocio;
import ip2.comun.consultores.negocio.Consultor;
import ip2.comun.estructuras.negocio.metadatos.Atributo;
import ip2.comun.estructuras.negocio.metadatos.Consulta;
import ip2.comun.estructuras.negocio.metadatos.Superestructura;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionIP2;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.utilidades.formateo.Cadena;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Consultas estadísticas (SPCE) sobre las superestructuras descritas en las tablas
 * SPCE_SUPERESTRUCTURAS y SPCE_ATRIBUTOS.
 */
public class SPCENegocio {

	private static final String ESTA_CLASE = SPCENegocio.class.getName();

	/**
	 * Datos de la pantalla de filtro.
	 * @param codUsu usuario, para sus consultas guardadas; null si no ha entrado en la aplicación.
	 * @param codSE superestructura.
	 * @param filtro filtro que se propone.
	 * @param dist atributos de la distribución que se proponen (códigos separados por comas).
	 * @param agreg atributos de la salida que se proponen.
	 * @param distObl atributos que van siempre en la distribución (delante de los demás).
	 * @param agregObl atributos que van siempre en la salida (delante de los demás).
	 * @param filtroObl condiciones que se aplican siempre y se muestran.
	 * @param rellenarDft si, sin filtro, se propone el filtro por defecto.
	 * @param sumarizar si se sumará la salida (la pantalla lo toma de la petición; no cambia estos
	 *        datos).
	 * @param filtroDft filtro por defecto.
	 * @param filtroNoVisible condiciones que se aplican siempre y no se muestran.
	 * @throws ExcepcionFuncional SPCE.FUN.001 si no existe la superestructura.
	 */
	public TODatosPeticion obtenerDatosFiltroPeticion(Long codUsu, String codSE, String filtro, String dist,
			String agreg, String distObl, String agregObl, String filtroObl, boolean rellenarDft, boolean sumarizar,
			String filtroDft, String filtroNoVisible) throws ExcepcionIP2 {
		Superestructura se = AccesoBD.ejecutar(ESTA_CLASE, "obtenerDatosFiltroPeticion()",
			con -> leerSuperestructura(con, codSE));
		String filtroPropuesto = (rellenarDft && Cadena.formatearNulo(filtro).trim().length() == 0)
			? Cadena.formatearNulo(filtroDft) : filtro;
		return new TODatosPeticion(se.getDescripcion(), se.getAtributos().values(), filtroPropuesto,
			MetaSentencia.concatenarFiltros(filtroObl, filtroNoVisible), unirListas(distObl, dist),
			unirListas(agregObl, agreg), new CatalogoSPCENegocio().obtenerCatalogosUsuario(codUsu, codSE));
	}

	/**
	 * Ejecuta una consulta con el consultor que se indica.
	 * @param consultorClass nombre de una clase que implementa Consultor.
	 * @param fecha1 fecha inicial del atributo de fechas; null si no hay.
	 * @param fecha2 fecha final del atributo de fechas; null si no hay.
	 * @param atributoFechas atributo de fechas; basta con que lo haya si hay alguna fecha.
	 * @throws ExcepcionFuncional SPCE.FUN.001 si no existe la superestructura; las del consultor.
	 * @throws ExcepcionTecnica SPCE.TEC.001 si la clase no es un consultor.
	 */
	public TOResultadosConsulta ejecutarConsulta(Consulta consulta, String codSE, String consultorClass, Date fecha1,
			Date fecha2, String atributoFechas) throws ExcepcionIP2 {
		final String metodo = "ejecutarConsulta()";
		Consultor consultor;
		try {
			Class<?> clase = Class.forName(consultorClass, false, SPCENegocio.class.getClassLoader());
			if (!Consultor.class.isAssignableFrom(clase)) {
				throw new ClassCastException(consultorClass + " no implementa " + Consultor.class.getName());
			}
			consultor = (Consultor) clase.newInstance();
		} catch (ReflectiveOperationException | ClassCastException ex) {
			throw new ExcepcionTecnica("SPCE.TEC.001", new String[] {consultorClass}, ESTA_CLASE, metodo, ex, null);
		}
		return AccesoBD.ejecutar(ESTA_CLASE, metodo, con -> consultor.consultar(con, leerSuperestructura(con, codSE),
			consulta, fecha1, fecha2, atributoFechas));
	}

	private static Superestructura leerSuperestructura(Connection con, String codSE)
			throws SQLException, ExcepcionFuncional {
		Superestructura se;
		try (PreparedStatement ps = con.prepareStatement(
			"SELECT DESCRIPCION, TABLA FROM SPCE_SUPERESTRUCTURAS WHERE CODIGO = ?")) {
			ps.setString(1, codSE);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new ExcepcionFuncional("SPCE.FUN.001", new String[] {codSE}, ESTA_CLASE, "leerSuperestructura()",
					null);
			}
			se = new Superestructura(codSE, rs.getString(1), rs.getString(2));
		}
		try (PreparedStatement ps = con.prepareStatement("SELECT CODIGO, DESCRIPCION, COLUMNA, FORMATO, IMPORTE,"
			+ " SUPERFICIE, DISTRIBUCION, SALIDA, TABLA_DENOMINACION FROM SPCE_ATRIBUTOS WHERE COD_SE = ? ORDER BY ORDEN")) {
			ps.setString(1, codSE);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				se.getAtributos().put(rs.getString(1), new Atributo(rs.getString(1), rs.getString(2), rs.getString(3),
					rs.getString(4), "1".equals(rs.getString(5)), "1".equals(rs.getString(6)),
					"1".equals(rs.getString(7)), "1".equals(rs.getString(8)), rs.getString(9)));
			}
		}
		return se;
	}

	/** Los códigos de las dos listas, sin repetir, separados por comas. */
	private static String unirListas(String primera, String segunda) {
		Set<String> codigos = new LinkedHashSet<String>();
		for (String codigo : (Cadena.formatearNulo(primera) + "," + Cadena.formatearNulo(segunda)).split(",")) {
			if (codigo.trim().length() > 0) {
				codigos.add(codigo.trim());
			}
		}
		return String.join(",", codigos);
	}
}
