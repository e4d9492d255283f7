package ip2.comun.bdgenerico.accesobd;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sentencia SQL que se compone por partes, con los valores como parámetros (?), y la forma de los
 * filtros escritos sobre atributos: condiciones ATRIBUTO=valor o ATRIBUTO=valor1,valor2,...
 * (cualquiera de los valores) separadas por ';', que se cumplen todas.
 */
public class MetaSentencia {

	public static final String SEPARADOR_CONDICIONES = ";";
	public static final String SEPARADOR_VALORES = ",";

	private final StringBuilder sql = new StringBuilder();
	private final List<Object> parametros = new ArrayList<Object>();

	/**
	 * Añade un trozo de la sentencia.
	 * @param texto SQL, con un ? por cada parámetro.
	 * @param valores valores de los ? del texto, en orden.
	 * @return esta sentencia.
	 */
	public MetaSentencia agregar(String texto, Object... valores) {
		sql.append(texto);
		parametros.addAll(Arrays.asList(valores));
		return this;
	}

	public String getSql() {
		return sql.toString();
	}

	/** Prepara la sentencia en la conexión, con sus parámetros. */
	public PreparedStatement preparar(Connection con) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql.toString());
		for (int i = 0; i < parametros.size(); i++) {
			ps.setObject(i + 1, parametros.get(i));
		}
		return ps;
	}

	/**
	 * Une dos filtros: se cumplen las condiciones de los dos.
	 * @return el filtro unido; si uno está vacío (o es null), el otro ("" si los dos lo están).
	 */
	public static String concatenarFiltros(String filtro1, String filtro2) {
		boolean vacio1 = filtro1 == null || filtro1.trim().length() == 0;
		boolean vacio2 = filtro2 == null || filtro2.trim().length() == 0;
		if (vacio1) {
			return vacio2 ? "" : filtro2.trim();
		}
		return vacio2 ? filtro1.trim() : filtro1.trim() + SEPARADOR_CONDICIONES + filtro2.trim();
	}

	/**
	 * Separa un filtro en sus condiciones.
	 * @param filtro filtro; null o vacío no tiene condiciones.
	 * @return las condiciones, en el orden del filtro.
	 * @throws ExcepcionFuncional FRACC.BDG.FUN.001 si una condición no tiene la forma
	 *         ATRIBUTO=valor[,valor...].
	 */
	public static List<Condicion> separarCondiciones(String filtro) throws ExcepcionFuncional {
		List<Condicion> condiciones = new ArrayList<Condicion>();
		if (filtro == null) {
			return condiciones;
		}
		for (String texto : filtro.split(SEPARADOR_CONDICIONES)) {
			if (texto.trim().length() == 0) {
				continue;
			}
			int igual = texto.indexOf('=');
			String atributo = igual < 0 ? "" : texto.substring(0, igual).trim();
			String valores = igual < 0 ? "" : texto.substring(igual + 1).trim();
			if (atributo.length() == 0 || valores.length() == 0) {
				throw new ExcepcionFuncional("FRACC.BDG.FUN.001", new String[] {texto.trim()},
					MetaSentencia.class.getName(), "separarCondiciones()", "Filtro: " + filtro);
			}
			List<String> lista = new ArrayList<String>();
			for (String valor : valores.split(SEPARADOR_VALORES)) {
				lista.add(valor.trim());
			}
			condiciones.add(new Condicion(atributo, lista));
		}
		return condiciones;
	}

	/** Condición de un filtro: el atributo toma uno de los valores. */
	public static class Condicion {
		public final String atributo;
		public final List<String> valores;

		Condicion(String atributo, List<String> valores) {
			this.atributo = atributo;
			this.valores = valores;
		}
	}
}
