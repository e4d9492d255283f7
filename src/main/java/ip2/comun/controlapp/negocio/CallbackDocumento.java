package ip2.comun.controlapp.negocio;

/**
 * Aviso que recibe quien entrega un documento (TODocumento) cuando el ServletAccion lo ha enviado
 * entero al navegador; por ejemplo, para borrar un fichero temporal.
 */
public interface CallbackDocumento {

	/**
	 * Se llama cuando el documento se ha enviado entero. No se llama si el envío falla.
	 */
	void notificar();
}
