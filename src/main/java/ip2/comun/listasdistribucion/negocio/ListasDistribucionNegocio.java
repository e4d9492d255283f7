package ip2.comun.listasdistribucion.negocio;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.listasdistribucion.accesobd.ListasDistribucionAccesoBD;
import ip2.comun.seguridad.negocio.Usuario;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Operaciones con las listas de distribuci&oacute;n.
 */
public class ListasDistribucionNegocio {

	private static final String CLASE = ListasDistribucionNegocio.class.getName();

	/**
	 * Usuarios distintos a los que llegan los receptores. Cada receptor es un identificador de
	 * usuario (Long), un usuario (Usuario), un identificador de lista de distribuci&oacute;n (String) o
	 * una lista (ListaDistribucion).
	 * 
	 * @return Conjunto de Usuario, uno por identificador.
	 * @throws ExcepcionFuncional Si un usuario o una lista no existe (FRACC.SEG.FUN.001,
	 * FRACC.LDI.FUN.001), un receptor no es de esos tipos (FRACC.LDI.FUN.002) o no se pudo leer
	 * una lista (FRACC.LDI.FUN.000).
	 */
	public HashSet getListaUsuarios(Collection receptores) throws ExcepcionFuncional {
		final String metodo = "getListaUsuarios()";
		Map<Long, Usuario> usuarios = new LinkedHashMap<Long, Usuario>();
		for (Object receptor : receptores) {
			if (receptor instanceof Long || receptor instanceof Usuario) {
				Usuario usuario = Usuario.validarUsuario(receptor instanceof Long ? (Long) receptor
					: ((Usuario) receptor).getIdentificador());
				usuarios.put(usuario.getIdentificador(), usuario);
			} else if (receptor instanceof String || receptor instanceof ListaDistribucion) {
				String idLista = receptor instanceof String ? (String) receptor
					: ((ListaDistribucion) receptor).getIdentificador();
				Collection<Usuario> usuariosLista;
				try {
					usuariosLista = new ListasDistribucionAccesoBD().getUsuariosLista(idLista);
				} catch (ExcepcionTecnica et) {
					throw new ExcepcionFuncional("FRACC.LDI.FUN.000", new String[] {idLista}, CLASE, metodo, et,
						"No se pudo leer la lista de distribución " + idLista);
				}
				if (usuariosLista == null) {
					throw new ExcepcionFuncional("FRACC.LDI.FUN.001", new String[] {idLista}, CLASE, metodo,
						"No existe la lista de distribución " + idLista);
				}
				for (Usuario usuario : usuariosLista) {
					usuarios.put(usuario.getIdentificador(), usuario);
				}
			} else {
				throw new ExcepcionFuncional("FRACC.LDI.FUN.002", new String[] {String.valueOf(receptor)}, CLASE,
					metodo, "Receptor no admitido: " + receptor);
			}
		}
		return new HashSet<Usuario>(usuarios.values());
	}
}
