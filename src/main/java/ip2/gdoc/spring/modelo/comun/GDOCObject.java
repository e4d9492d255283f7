package ip2.gdoc.spring.modelo.comun;

import ip2.gdoc.spring.modelo.interfaces.comun.GDOCOBject;

import java.io.Serializable;
import java.util.Map;

/**
 * Objeto básico de la aplicacion. Abstrae los datos adicionales asociados
 * a los objetos, como los datos de la aplicacion.
 */
public class GDOCObject implements GDOCOBject {
	
	/**
	 * Datos de la aplicacion
	 * */
	Map<Serializable, Serializable> datosApp;

	/**
	 * @return the datosApp
	 */
	@Override
	public Map<Serializable, Serializable> getDatosApp() {
		// Null until setDatosApp is called. The map is kept and returned by reference, not copied.
		return datosApp;
	}

	/**
	 * @param datosApp
	 *            the datosApp to set
	 */
	@Override
	public void setDatosApp(Map<Serializable, Serializable> datosApp) {
		this.datosApp = datosApp;
	}

}
