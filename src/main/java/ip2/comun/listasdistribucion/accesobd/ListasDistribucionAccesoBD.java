/*
 * Reads a distribution list's members, turning each joined user row into a Usuario through
 * UsuariosAccesoBD.
 */
package ip2.comun.listasdistribucion.accesobd;

import ip2.comun.accesodatos.accesobd.AccesoBD;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaBDR;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;
import ip2.comun.seguridad.accesobd.UsuariosAccesoBD;
import ip2.comun.seguridad.negocio.Usuario;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Acceso a las listas de distribuci&oacute;n (TB_LISTAS_DISTRIBUCION) y a sus usuarios
 * (TB_LISTAS_DISTRIBUCION_USUARIOS).
 */
public class ListasDistribucionAccesoBD extends AccesoBD {

	public ListasDistribucionAccesoBD() throws ExcepcionTecnicaBDR, ExcepcionTecnicaJNDI,
			ExcepcionTecnicaAccesoRecursos {
		super();
	}

	/** Usuarios de la lista; <code>null</code> si la lista no existe. */
	public Collection<Usuario> getUsuariosLista(String idLista) throws ExcepcionTecnicaAccesoRecursos {
		// The left joins keep the list row even when the list has no members, so an existing empty
		// list still yields one row.
		List<Object[]> filas = consultar("SELECT " + UsuariosAccesoBD.COLUMNAS_USUARIO
			+ " FROM TB_LISTAS_DISTRIBUCION l"
			+ " LEFT JOIN TB_LISTAS_DISTRIBUCION_USUARIOS lu ON lu.ID_LISTA = l.ID_LISTA"
			+ " LEFT JOIN TB_USUARIOS u ON u.ID_USUARIO = lu.ID_USUARIO"
			+ " WHERE l.ID_LISTA = ? ORDER BY u.ID_USUARIO", idLista);
		// No rows at all means the list identifier does not exist.
		if (filas.isEmpty()) {
			return null;
		}
		Collection<Usuario> usuarios = new ArrayList<Usuario>();
		for (Object[] fila : filas) {
			// Skips the row that a member-less list produces, whose user columns are all null; an
			// empty list therefore returns an empty collection rather than null.
			if (fila[0] != null) {
				usuarios.add(UsuariosAccesoBD.leerUsuario(fila));
			}
		}
		return usuarios;
	}
}
