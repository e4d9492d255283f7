package ip2.comun.avisos.accesobd;

import ip2.comun.accesodatos.accesobd.AccesoBD;
import ip2.comun.avisos.negocio.Aviso;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaBDR;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;

import java.util.Date;
import java.util.List;

/**
 * Acceso a los avisos (TB_AVISOS) y a los avisos de cada usuario (TB_AVISOS_USUARIOS: pendiente de
 * ver o no, y cu&aacute;ndo se le envi&oacute;).
 */
public class AvisosAccesoBD extends AccesoBD {

	public AvisosAccesoBD() throws ExcepcionTecnicaBDR, ExcepcionTecnicaJNDI, ExcepcionTecnicaAccesoRecursos {
		super();
	}

	/** El aviso con ese identificador; <code>null</code> si no existe. */
	public Aviso getAviso(String idAviso) throws ExcepcionTecnicaAccesoRecursos {
		List<Object[]> filas = consultar("SELECT ASUNTO, DETALLE, FECHA_LIMITE_APARICION, TIPO_COMUNICACION"
			+ " FROM TB_AVISOS WHERE ID_AVISO = ?", idAviso);
		if (filas.isEmpty()) {
			return null;
		}
		Object[] fila = filas.get(0);
		// En modo Oracle una cadena vacía se guarda como NULL
		return new Aviso(idAviso, fila[0] == null ? "" : (String) fila[0], fila[1] == null ? "" : (String) fila[1],
			(Date) fila[2], ((Number) fila[3]).intValue());
	}

	public void crearAviso(Aviso aviso) throws ExcepcionTecnicaAccesoRecursos {
		actualizar("INSERT INTO TB_AVISOS (ID_AVISO, ASUNTO, DETALLE, FECHA_LIMITE_APARICION, TIPO_COMUNICACION)"
			+ " VALUES (?, ?, ?, ?, ?)", aviso.getIdentificador(), aviso.getAsunto(), aviso.getDetalle(),
			aviso.getFechaLimiteAparicion(), Integer.valueOf(aviso.getTipoComunicacion()));
	}

	/**
	 * Deja el aviso pendiente para el usuario, con la fecha de ahora: se le vuelve a mostrar.
	 * 
	 * @return <code>true</code> si el usuario no ten&iacute;a a&uacute;n el aviso.
	 */
	public boolean regenerarAvisoNotificacionUsuario(String idAviso, long idUsuario)
			throws ExcepcionTecnicaAccesoRecursos {
		Date ahora = new Date();
		Long usuario = Long.valueOf(idUsuario);
		if (actualizar("UPDATE TB_AVISOS_USUARIOS SET PENDIENTE = ?, FECHA_AVISO = ? WHERE ID_AVISO = ? AND ID_USUARIO = ?",
				"S", ahora, idAviso, usuario) > 0) {
			return false;
		}
		actualizar("INSERT INTO TB_AVISOS_USUARIOS (ID_AVISO, ID_USUARIO, PENDIENTE, FECHA_AVISO) VALUES (?, ?, ?, ?)",
			idAviso, usuario, "S", ahora);
		return true;
	}
}
