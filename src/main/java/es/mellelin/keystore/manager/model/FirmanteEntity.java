package es.mellelin.keystore.manager.model;

/**
 * Firmante: almacén de claves (ruta, contraseña del almacén y de la clave, alias, proveedor y tipo
 * de almacén) con el que firma el servidor. El registro es {id, ruta, pass, alias, proveedor, tipo},
 * en el orden de las columnas de las consultas de FirmanteQueries.xml.
 */
public class FirmanteEntity {

	private Long id;
	private final String ruta;
	private final String pass;
	private final String alias;
	private final String proveedor;
	private final String tipo;

	public FirmanteEntity(Object[] registro) {
		this.id = registro[0] == null ? null : Long.valueOf(((Number) registro[0]).longValue());
		this.ruta = (String) registro[1];
		this.pass = (String) registro[2];
		this.alias = (String) registro[3];
		this.proveedor = (String) registro[4];
		this.tipo = (String) registro[5];
	}

	public Object[] getRecord() {
		return new Object[] { id, ruta, pass, alias, proveedor, tipo };
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRuta() {
		return ruta;
	}

	public String getPass() {
		return pass;
	}

	public String getAlias() {
		return alias;
	}

	public String getProveedor() {
		return proveedor;
	}

	public String getTipo() {
		return tipo;
	}
}
