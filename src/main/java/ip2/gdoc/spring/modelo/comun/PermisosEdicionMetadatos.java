package ip2.gdoc.spring.modelo.comun;

import java.io.Serializable;

/**
 * Permisos del usuario sobre los metadatos ENI de un documento que va a firmar; los da la
 * aplicación (FirmaService.getPermisosEdicionMetadatos).
 */
public class PermisosEdicionMetadatos implements Serializable {

	private static final long serialVersionUID = 1L;
}
