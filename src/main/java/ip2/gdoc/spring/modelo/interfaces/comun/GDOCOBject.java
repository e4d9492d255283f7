package ip2.gdoc.spring.modelo.interfaces.comun;

import java.io.Serializable;
import java.util.Map;

/**
 * Objeto de las pantallas GDOC con los datos propios de la aplicación que lo usa.
 */
public interface GDOCOBject extends Serializable {

	Map<Serializable, Serializable> getDatosApp();

	void setDatosApp(Map<Serializable, Serializable> datosApp);
}
