package ip2.comun.mensajes.negocio;

import ip2.comun.controlapp.negocio.BeanGenerico;

/**
 * Prepara los mensajes que una acción deja para el usuario en la lista MENSAJES del Bean (columna
 * TEXTO de cada elemento), para que los muestren los tags de mensajes.
 */
public final class GestorMensajesWeb {

	/** Lista del Bean con los mensajes. */
	public static final String LISTA_MENSAJES = "MENSAJES";
	/** Columna de la lista con el texto del mensaje. */
	public static final String COLUMNA_TEXTO = "TEXTO";

	private GestorMensajesWeb() {
	}

	/**
	 * Deja en el Bean MSGS="1" y en MSG_STR los textos de la lista MENSAJES, uno por línea, detrás
	 * del MSG_STR que ya hubiera.
	 * @param bean Bean de la petición.
	 */
	public static void procesarMensajesWeb(BeanGenerico bean) {
		StringBuilder texto = new StringBuilder();
		String previo = bean.getCampo("MSG_STR");
		if (previo != null && previo.length() > 0) {
			texto.append(previo);
		}
		int num = bean.getNumElemsLista(LISTA_MENSAJES);
		for (int i = 1; i <= num; i++) {
			String mensaje = bean.getValorLista(LISTA_MENSAJES, i, COLUMNA_TEXTO);
			if (mensaje != null) {
				if (texto.length() > 0) {
					texto.append('\n');
				}
				texto.append(mensaje);
			}
		}
		bean.setCampo("MSGS", "1");
		bean.setCampo("MSG_STR", texto.toString());
	}
}
