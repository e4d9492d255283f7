package es.mellelin.keystore.manager.model;

/**
 * Firmante de un (sistema, aplicación). El registro es {sistema, aplicacion, idFirmante}, en el
 * orden de las columnas de las consultas de FirmanteAplicacionQueries.xml.
 */
public class FirmanteAplicacionEntity {

	private final FirmanteAplicacionId id;
	private final Long idFirmante;

	public FirmanteAplicacionEntity(Object[] registro) {
		this.id = new FirmanteAplicacionId((String) registro[0], (String) registro[1]);
		this.idFirmante = registro[2] == null ? null : Long.valueOf(((Number) registro[2]).longValue());
	}

	public Object[] getRecord() {
		return new Object[] { id.getSistema(), id.getAplicacion(), idFirmante };
	}

	public FirmanteAplicacionId getId() {
		return id;
	}

	public Long getIdFirmante() {
		return idFirmante;
	}
}
