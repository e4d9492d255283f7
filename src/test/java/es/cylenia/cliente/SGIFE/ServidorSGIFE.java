package es.cylenia.cliente.SGIFE;

import es.cylenia.core.Material;
import ip2.pruebas.BaseDatosPruebas;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;

/**
 * El servidor sustituto de SGIFE (stubs/webapp: JAXRPCServlet con su descriptor sgife-web.xml y
 * WEB-INF/jaxrpc-ri-runtime.xml) en un Jetty embebido en 127.0.0.1, con la base de datos de
 * BaseDatosPruebas y el fichero de CAs de las pruebas de firma (Material), o sin él como lo arranca
 * jetty:run. Se usa como @ClassRule.
 */
public final class ServidorSGIFE extends ExternalResource {

	/** El usuario que admite el sustituto (sgife-web.xml). */
	public static final String USUARIO = "usuario1";

	private final boolean conCAs;
	private Server servidor;

	public ServidorSGIFE() {
		this(true);
	}

	/** conCAs: false para el sustituto sin sgife.rutaCAIni (solo comprueba la integridad de las firmas). */
	public ServidorSGIFE(boolean conCAs) {
		this.conCAs = conCAs;
	}

	@Override
	protected void before() throws Exception {
		BaseDatosPruebas.registrar();
		servidor = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext contexto = new WebAppContext("stubs/webapp", "/");
		contexto.setDescriptor("stubs/webapp/WEB-INF/sgife-web.xml");
		if (conCAs) {
			contexto.setInitParameter("sgife.rutaCAIni", Material.INI);
		}
		contexto.setParentLoaderPriority(true);
		contexto.setThrowUnavailableOnStartupException(true);
		servidor.setHandler(contexto);
		servidor.start();
	}

	/** Raíz de los servicios, como la da la configuración a las fachadas. */
	public String getUrl() {
		return "http://127.0.0.1:" + ((NetworkConnector) servidor.getConnectors()[0]).getLocalPort() + "/sgife";
	}

	@Override
	protected void after() {
		try {
			servidor.stop();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
