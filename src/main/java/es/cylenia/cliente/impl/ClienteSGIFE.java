package es.cylenia.cliente.impl;

import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.Firmante;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.comunes.Comprimir;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.GenericException;
import es.cylenia.core.exceptions.SIAException;

import java.rmi.RemoteException;

import javax.xml.rpc.Stub;

/**
 * Base de las fachadas de los servicios SGIFE: la identidad con que llaman, la dirección de cada
 * servicio (la raíz de SGIFE más el nombre del servicio, como "/visualizar" en VisualizarComun) y
 * el paso de los errores del servicio a GenericException: el código de su resultado si no es
 * "000", y "130" si no se puede hablar con él.
 */
public abstract class ClienteSGIFE {

	/** Resultado correcto de una operación del servicio. */
	public static final String CORRECTO = "000";

	protected final Identidad identidad;

	protected ClienteSGIFE(Identidad identidad) {
		this.identidad = identidad;
	}

	/** Apunta el puerto a url + "/" + servicio; con url null deja la dirección que tenga. */
	public static void dirigir(Object puerto, String url, String servicio) {
		if (url != null) {
			((Stub) puerto)._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, url + "/" + servicio);
		}
	}

	/** El firmante de las llamadas, con la identidad comprobada. */
	protected Firmante firmante() throws SIAException {
		Identidad.compruebaExisteIdentidad(identidad);
		Firmante firmante = new Firmante();
		firmante.setUsuario(identidad.obtenerUsuario());
		firmante.setContrasenya(identidad.obtenerContra());
		firmante.setSistema(identidad.obtenerSistema());
		firmante.setAplicacion(identidad.obtenerAplicacion());
		firmante.setSemilla(identidad.obtenerSemilla());
		return firmante;
	}

	/** El Documento del mensaje con los datos comprimidos y la descripción del documento a tratar. */
	protected static Documento documento(DocumentoATratar doc) {
		Documento documento = documento(doc.obtenerDocumento(), doc.obtenerNombre(), doc.obtenerTipoMIME(), doc.obtenerDescripcion());
		documento.setCodificacion(doc.obtenerCodificacion());
		return documento;
	}

	protected static Documento documento(byte[] datos, String nombre, String tipoMime, String descripcion) {
		Documento documento = new Documento();
		Comprimir.clienteComprimeDocumentoEnviar(datos, documento);
		documento.setNombre(nombre);
		documento.setTipoMime(tipoMime);
		documento.setDescripcion(descripcion);
		return documento;
	}

	/** SIAException con el código y el mensaje del resultado si no es "000"; "130" si no hay resultado. */
	protected static void comprobar(TresultadoHolder resultado) throws SIAException {
		if (resultado.value == null) {
			throw new SIAException("130");
		}
		if (!CORRECTO.equals(resultado.value.getResultado())) {
			throw new SIAException(resultado.value.getResultado(), resultado.value.getMensaje());
		}
	}

	/** Operación de un servicio con el firmante de la identidad. */
	protected interface Llamada<T> {
		T llamar(Firmante firmante) throws SIAException, RemoteException;
	}

	/** Hace la llamada y pasa sus errores a GenericException. */
	protected <T> T llamar(Llamada<T> llamada) throws GenericException {
		try {
			return llamada.llamar(firmante());
		} catch (SIAException e) {
			throw new GenericException(e);
		} catch (RemoteException e) {
			throw new GenericException(new SIAException(e, "130"));
		}
	}
}
