package ip2.comun.jndi.negocio;

import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Subcontexto JNDI en el que FRACC publica objetos (por ejemplo, las cach&eacute;s de datos bajo
 * <code>java:comp/env/cache</code>). Se accede a JNDI con {@link InitialContext}, por lo que el 
 * contenedor debe permitir escribir bajo la ra&iacute;z indicada (Jetty con JNDI lo permite en 
 * <code>java:comp/env</code>).
 */
public class FRACCContext {

	private static final String CLASE = FRACCContext.class.getName();

	/** Ra&iacute;z del subcontexto (nombre JNDI completo, p. ej. java:comp/env/cache). */
	private final String raiz;
	/** Subcontexto en el que se publican los objetos. */
	private final Context contexto;

	/**
	 * Crea el subcontexto JNDI indicado, junto con los contextos intermedios que falten. Si ya 
	 * exist&iacute;a se reutiliza.
	 * 
	 * @param raiz Nombre JNDI completo del subcontexto, con "/" como separador (p. ej. java:comp/env/cache).
	 * @throws ExcepcionTecnicaJNDI Si no se puede crear el subcontexto.
	 */
	public FRACCContext(String raiz) throws ExcepcionTecnicaJNDI {
		this.raiz = raiz;
		try {
			InitialContext ic = new InitialContext();
			try {
				Object actual = null;
				StringBuilder nombre = new StringBuilder();
				// Se recorre la ruta creando cada contexto que no exista (java:comp, java:comp/env, ...)
				for (String componente : raiz.split("/")) {
					if (nombre.length() > 0) {
						nombre.append("/");
					}
					nombre.append(componente);
					try {
						actual = ic.lookup(nombre.toString());
					} catch (NameNotFoundException nnfEx) {
						actual = ic.createSubcontext(nombre.toString());
					}
				}
				contexto = (Context) actual;
			} finally {
				ic.close();
			}
		} catch (NamingException nEx) {
			throw new ExcepcionTecnicaJNDI("FRACC.JND.TEC.001", CLASE, "FRACCContext()", nEx,
				"No se pudo crear el subcontexto JNDI " + raiz);
		}
	}

	/**
	 * Publica un objeto en el subcontexto. Si ya hab&iacute;a un objeto con ese nombre se sustituye.
	 * 
	 * @param nombre Nombre del objeto dentro del subcontexto (sin "/").
	 * @param objeto Objeto a publicar.
	 * @throws ExcepcionTecnicaJNDI Si no se puede publicar el objeto.
	 */
	public void setObjeto(String nombre, Object objeto) throws ExcepcionTecnicaJNDI {
		try {
			contexto.rebind(nombre, objeto);
		} catch (NamingException nEx) {
			throw new ExcepcionTecnicaJNDI("FRACC.JND.TEC.002", CLASE, "setObjeto()", nEx,
				"No se pudo publicar el objeto " + nombre + " en el subcontexto JNDI " + raiz);
		}
	}

	/**
	 * Elimina todos los objetos publicados en un subcontexto y destruye el subcontexto. Los contextos
	 * intermedios se mantienen.
	 * 
	 * @param raiz Nombre JNDI completo del subcontexto (p. ej. java:comp/env/cache).
	 * @throws ExcepcionTecnicaJNDI Si el subcontexto no existe o no se puede destruir.
	 */
	public void destruirContexto(String raiz) throws ExcepcionTecnicaJNDI {
		try {
			InitialContext ic = new InitialContext();
			try {
				Context aDestruir = (Context) ic.lookup(raiz);
				// Se leen antes los nombres para no modificar el contexto mientras se recorre
				List<String> nombres = new ArrayList<String>();
				NamingEnumeration<NameClassPair> enlaces = aDestruir.list("");
				try {
					while (enlaces.hasMore()) {
						nombres.add(enlaces.next().getName());
					}
				} finally {
					enlaces.close();
				}
				for (String nombre : nombres) {
					aDestruir.unbind(nombre);
				}
				/* El subcontexto se destruye desde su contexto padre y con un nombre de un solo componente:
				 * algunas implementaciones (p. ej. Jetty) no resuelven nombres compuestos en destroySubcontext
				 * y no hacen nada con ellos. */
				int separador = raiz.lastIndexOf('/');
				if (separador < 0) {
					ic.destroySubcontext(raiz);
				} else {
					Context padre = (Context) ic.lookup(raiz.substring(0, separador));
					padre.destroySubcontext(raiz.substring(separador + 1));
				}
			} finally {
				ic.close();
			}
		} catch (NamingException nEx) {
			throw new ExcepcionTecnicaJNDI("FRACC.JND.TEC.003", CLASE, "destruirContexto()", nEx,
				"No se pudo destruir el subcontexto JNDI " + raiz);
		}
	}
}
