package ip2.comun.avisos.vista;

import ip2.comun.avisos.negocio.Aviso;

import java.util.Collection;

/**
 * Avisos que una acción deja en la petición (atributo "beanAvisos") para que los muestre el tag de
 * avisos.
 */
public class BeanAvisos {

	private final Collection<Aviso> avisos;

	public BeanAvisos(Collection<Aviso> avisos) {
		this.avisos = avisos;
	}

	public Collection<Aviso> getAvisos() {
		return avisos;
	}
}
