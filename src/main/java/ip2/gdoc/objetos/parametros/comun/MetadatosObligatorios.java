package ip2.gdoc.objetos.parametros.comun;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Metadatos obligatorios ENI de un documento.
 */
public interface MetadatosObligatorios extends Serializable {

	/** Tabla HTML con los metadatos, para el cuadro de diálogo de las firmas del visor. */
	String getMetadatosHtml();

	String getVersionNTI();

	void setVersionNTI(String versionNTI);

	String getIdentificador();

	void setIdentificador(String identificador);

	String getOrgano();

	void setOrgano(String organo);

	Calendar getFechaCaptura();

	void setFechaCaptura(Calendar fechaCaptura);

	boolean isOrigenCiudadanoAdministracion();

	void setOrigenCiudadanoAdministracion(boolean origenCiudadanoAdministracion);

	String getEstadoElaboracion();

	void setEstadoElaboracion(String estadoElaboracion);

	String getTipoDocumental();

	void setTipoDocumental(String tipoDocumental);
}
