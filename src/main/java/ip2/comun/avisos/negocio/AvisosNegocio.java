package ip2.comun.avisos.negocio;

import ip2.comun.avisos.accesobd.AvisosAccesoBD;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.listasdistribucion.negocio.ListasDistribucionNegocio;
import ip2.comun.seguridad.negocio.Usuario;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Operaciones con los avisos.
 */
public class AvisosNegocio {

	private static final String CLASE = AvisosNegocio.class.getName();

	/** El aviso con ese identificador; <code>null</code> si no existe. */
	public Aviso getAviso(String idAviso) throws ExcepcionFuncional {
		try {
			return new AvisosAccesoBD().getAviso(idAviso);
		} catch (ExcepcionTecnica et) {
			throw new ExcepcionFuncional("FRACC.AVI.FUN.000", CLASE, "getAviso()", new Object[] {idAviso}, et,
				"No se pudo leer el aviso.");
		}
	}

	/**
	 * Env&iacute;a un aviso (ya guardado) a los usuarios: les queda pendiente de ver.
	 * 
	 * @param usuarios Conjunto de Usuario.
	 * @return Los usuarios que a&uacute;n no ten&iacute;an el aviso.
	 */
	public Collection enviarAvisoAUsuarios(Aviso aviso, HashSet usuarios) throws ExcepcionFuncional {
		Collection<Usuario> avisados = new ArrayList<Usuario>();
		try {
			AvisosAccesoBD avisosDAO = new AvisosAccesoBD();
			for (Object usuario : usuarios) {
				if (avisosDAO.regenerarAvisoNotificacionUsuario(aviso.getIdentificador(),
						((Usuario) usuario).getIdentificador())) {
					avisados.add((Usuario) usuario);
				}
			}
		} catch (ExcepcionTecnica et) {
			throw new ExcepcionFuncional("FRACC.AVI.FUN.000", CLASE, "enviarAvisoAUsuarios()",
				new Object[] {aviso, usuarios}, et, "No se pudo enviar el aviso.");
		}
		return avisados;
	}

	/**
	 * Guarda el aviso si a&uacute;n no existe y lo env&iacute;a a los destinatarios (usuarios y listas de
	 * distribuci&oacute;n, como en {@link ListasDistribucionNegocio#getListaUsuarios(Collection)}).
	 */
	public void enviarAvisoADestinatarios(Aviso aviso, Collection destinatarios) throws ExcepcionFuncional {
		try {
			AvisosAccesoBD avisosDAO = new AvisosAccesoBD();
			if (avisosDAO.getAviso(aviso.getIdentificador()) == null) {
				avisosDAO.crearAviso(aviso);
			}
		} catch (ExcepcionTecnica et) {
			throw new ExcepcionFuncional("FRACC.AVI.FUN.000", CLASE, "enviarAvisoADestinatarios()",
				new Object[] {aviso, destinatarios}, et, "No se pudo guardar el aviso.");
		}
		enviarAvisoAUsuarios(aviso, new ListasDistribucionNegocio().getListaUsuarios(destinatarios));
	}
}
