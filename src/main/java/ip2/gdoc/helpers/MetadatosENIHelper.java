package ip2.gdoc.helpers;

import es.cylenia.cliente.CompiladoWS.EnumEstadoElaboracion;
import es.cylenia.cliente.CompiladoWS.EnumTipoDocumental;
import es.cylenia.cliente.CompiladoWS.TipoEstadoElaboracion;
import es.cylenia.cliente.CompiladoWS.TipoMetadatos;

import ip2.gdoc.objetos.parametros.comun.Metadatos;
import ip2.gdoc.objetos.parametros.comun.MetadatosObligatorios;
import ip2.gdoc.objetos.parametros.comun.MetadatosObligatoriosGDOC;

import org.apache.commons.lang3.StringUtils;

/**
 * Metadatos ENI de un documento: su HTML para el visor y su paso a y desde los metadatos de los
 * servicios ENI de SGIFE.
 */
public final class MetadatosENIHelper {

	/** Versión NTI de los documentos ENI 1.0. */
	public static final String VERSION_NTI_DOCUMENTO = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e";

	private MetadatosENIHelper() {
	}

	/** La tabla HTML de los metadatos obligatorios; vacía si no los hay. */
	public static String getInnerHtml(Metadatos metadatos) {
		return metadatos == null || metadatos.getMetadatosObligatorios() == null ? ""
				: metadatos.getMetadatosObligatorios().getMetadatosHtml();
	}

	/**
	 * Los metadatos obligatorios como los reciben los servicios ENI de SGIFE; null si no los hay. Sin
	 * versión NTI va la de ENI 1.0, y sin identificador uno vacío, que SGIFE genera.
	 */
	public static TipoMetadatos aTipoMetadatos(Metadatos metadatos) {
		if (metadatos == null || metadatos.getMetadatosObligatorios() == null) {
			return null;
		}
		MetadatosObligatorios m = metadatos.getMetadatosObligatorios();
		return new TipoMetadatos(StringUtils.defaultString(m.getVersionNTI(), VERSION_NTI_DOCUMENTO), StringUtils.defaultString(m.getIdentificador()),
				m.getOrgano() == null ? null : new String[] { m.getOrgano() }, Boolean.valueOf(m.isOrigenCiudadanoAdministracion()),
				m.getFechaCaptura(), m.getEstadoElaboracion() == null ? null
						: new TipoEstadoElaboracion(EnumEstadoElaboracion.fromValue(m.getEstadoElaboracion()), null),
				m.getTipoDocumental() == null ? null : EnumTipoDocumental.fromValue(m.getTipoDocumental()));
	}

	/** Los metadatos obligatorios que devuelven los servicios ENI de SGIFE; null si no los hay. */
	public static MetadatosObligatorios deTipoMetadatos(TipoMetadatos tipo) {
		if (tipo == null) {
			return null;
		}
		MetadatosObligatorios m = new MetadatosObligatoriosGDOC();
		m.setVersionNTI(tipo.getVersionNTI());
		m.setIdentificador(tipo.getIdentificador());
		m.setOrgano(tipo.getOrgano() == null || tipo.getOrgano().length == 0 ? null : tipo.getOrgano()[0]);
		m.setOrigenCiudadanoAdministracion(Boolean.TRUE.equals(tipo.getOrigenCiudadanoAdministracion()));
		m.setFechaCaptura(tipo.getFechaCaptura());
		m.setEstadoElaboracion(tipo.getEstadoElaboracion() == null || tipo.getEstadoElaboracion().getValorEstadoElaboracion() == null
				? null : tipo.getEstadoElaboracion().getValorEstadoElaboracion().getValue());
		m.setTipoDocumental(tipo.getTipoDocumental() == null ? null : tipo.getTipoDocumental().getValue());
		return m;
	}
}
