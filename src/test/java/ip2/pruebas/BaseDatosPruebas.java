package ip2.pruebas;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Para las pruebas que no arrancan la aplicación web: el JNDI en memoria de Jetty y el DataSource
 * de la aplicación (H2 en modo Oracle con sql/fracc-schema.sql, como en WEB-INF/jetty-env.xml) en
 * java:comp/env/jdbc/FRACCDS, y la configuración de FRACC cargada.
 */
public final class BaseDatosPruebas {

	public static final String URL = "jdbc:h2:mem:fracc;MODE=Oracle;DB_CLOSE_DELAY=-1;"
		+ "INIT=RUNSCRIPT FROM 'classpath:sql/fracc-schema.sql'";

	private BaseDatosPruebas() {
	}

	public static synchronized JdbcDataSource registrar() throws Exception {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.eclipse.jetty.jndi.InitialContextFactory");
		System.setProperty(Context.URL_PKG_PREFIXES, "org.eclipse.jetty.jndi");
		ip2.comun.config.negocio.FraccConfigProperties.getFicheroProperties("config/fracc-config.properties", null);
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL(URL);
		ds.setUser("sa");
		InitialContext ic = new InitialContext(new Properties());
		Context contexto = ic;
		for (String nombre : new String[] {"java:comp", "env", "jdbc"}) {
			try {
				contexto = contexto.createSubcontext(nombre);
			} catch (NameAlreadyBoundException nabEx) {
				contexto = (Context) contexto.lookup(nombre);
			}
		}
		try {
			contexto.rebind("FRACCDS", ds);
		} catch (NamingException nEx) {
			throw new IllegalStateException(nEx);
		}
		return ds;
	}
}
