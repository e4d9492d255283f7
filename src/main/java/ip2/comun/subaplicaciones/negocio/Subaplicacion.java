package ip2.comun.subaplicaciones.negocio;

/**
 * Subaplicaci&oacute;n declarada en el fichero de configuraci&oacute;n de FRACC (lista
 * <code>fracc.subaplicacion.nombres</code>). Cada subaplicaci&oacute;n trabaja con su propio
 * datasource, cuyo nombre JNDI se declara en <code>fracc.subaplicacion.&lt;nombre&gt;.dataSourceLocation</code>.
 * Las instancias las crea {@link SubaplicacionesHelper}.
 */
public class Subaplicacion {

	/** Nombre de la subaplicaci&oacute;n tal como aparece en la lista de subaplicaciones. */
	private final String nombre;
	/** Nombre JNDI del datasource de la subaplicaci&oacute;n (null si no se declar&oacute;). */
	private final String dataSourceLocation;

	/**
	 * Crea una subaplicaci&oacute;n.
	 * 
	 * @param nombre Nombre de la subaplicaci&oacute;n.
	 * @param dataSourceLocation Nombre JNDI de su datasource.
	 */
	Subaplicacion(String nombre, String dataSourceLocation) {
		this.nombre = nombre;
		this.dataSourceLocation = dataSourceLocation;
	}

	/**
	 * @return El nombre de la subaplicaci&oacute;n.
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @return El nombre JNDI del datasource de la subaplicaci&oacute;n, o null si no se declar&oacute;.
	 */
	public String getDataSourceLocation() {
		return dataSourceLocation;
	}
}
