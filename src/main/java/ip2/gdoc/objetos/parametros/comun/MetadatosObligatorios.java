package ip2.gdoc.objetos.parametros.comun;

import java.io.Serializable;

/**
 * Metadatos obligatorios ENI de un documento.
 */
public interface MetadatosObligatorios extends Serializable {

	/** Tabla HTML con los metadatos, para el cuadro de diálogo de las firmas del visor. */
	String getMetadatosHtml();
}
