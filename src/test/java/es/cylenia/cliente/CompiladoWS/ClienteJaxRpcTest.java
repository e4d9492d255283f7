package es.cylenia.cliente.CompiladoWS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;

import javax.xml.rpc.Stub;

import org.junit.Test;

/**
 * El serializador literal del primer commit rechaza una entrada sin un campo obligatorio antes de
 * enviar nada (la dirección no tiene servidor).
 */
public class ClienteJaxRpcTest {

	@Test
	public void entradaSinCampoObligatorioNoSeEnvia() throws Exception {
		AdministrarPort puerto = new ServiciosAdmin_Impl().getAdministrarPort();
		((Stub) puerto)._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, "http://127.0.0.1:9/");
		AutenticacionSGIFE autenticacion = new AutenticacionSGIFE();
		autenticacion.setSistema("SGIFE");
		autenticacion.setUsuario("usuario1");
		try {
			puerto.establecerInfoAdicionalPDFA(autenticacion, "doc-7", null);
			fail("Se ha enviado una entrada sin infoAdicionalPDFA");
		} catch (RemoteException e) {
			assertEquals("literal.unexpectedNull", ((com.sun.xml.rpc.util.exception.JAXRPCExceptionBase) e.getCause()).getKey());
		}
	}
}
