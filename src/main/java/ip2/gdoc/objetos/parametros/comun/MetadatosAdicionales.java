package ip2.gdoc.objetos.parametros.comun;

import java.io.Serializable;

/**
 * Metadatos adicionales ENI de un documento.
 */
public interface MetadatosAdicionales extends Serializable {
}
