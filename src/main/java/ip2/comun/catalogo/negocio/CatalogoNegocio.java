package ip2.comun.catalogo.negocio;

import ip2.comun.bdgenerico.accesobd.AccesoBD;
import ip2.comun.excepciones.negocio.ExcepcionIP2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Catálogo de la aplicación: los filtros con nombre de la tabla SPCE_CATALOGO_APLICACION.
 */
public class CatalogoNegocio {

	/**
	 * @param numero número de la entrada.
	 * @return la entrada; null si no existe.
	 */
	public TOCatalogoAplicacion obtenerCatalogoAplicacion(Integer numero) throws ExcepcionIP2 {
		return AccesoBD.ejecutar(CatalogoNegocio.class.getName(), "obtenerCatalogoAplicacion()", con -> {
			try (PreparedStatement ps = con.prepareStatement(
				"SELECT DESCRIPCION, FILTRO FROM SPCE_CATALOGO_APLICACION WHERE NUMERO = ?")) {
				ps.setInt(1, numero.intValue());
				ResultSet rs = ps.executeQuery();
				return rs.next() ? new TOCatalogoAplicacion(numero.intValue(), rs.getString(1), rs.getString(2)) : null;
			}
		});
	}
}
