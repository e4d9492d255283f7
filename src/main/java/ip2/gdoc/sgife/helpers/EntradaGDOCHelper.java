package ip2.gdoc.sgife.helpers;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.entrada.ParametrosAplicacion;

/**
 * Crea la entrada de los servicios GDOC de SGIFE.
 */
public final class EntradaGDOCHelper {

	/** Formato al que se reduce la firma de un documento para descargarlo. */
	public static final String FORMATO_DESCARGA_XADES_BES = "XAdES-BES";

	private EntradaGDOCHelper() {
	}

	/**
	 * Entrada con un documento vacío y los parámetros de la aplicación tomados de la identidad SGIFE
	 * dada (raíz de los servicios, usuario, contraseña, sistema y aplicación).
	 */
	public static EntradaGDOC create(IParametrosSGIFE parametrosSGIFE) {
		EntradaGDOC entrada = new EntradaGDOC();
		entrada.getDocumentos().add(new DocumentoGDOC());
		ParametrosAplicacion aplicacion = entrada.getParametrosAplicacion();
		aplicacion.setUrl(parametrosSGIFE.getUrl());
		aplicacion.setUsuario(parametrosSGIFE.getUsuario());
		aplicacion.setContrasenna(parametrosSGIFE.getContrasenna());
		aplicacion.setSistema(parametrosSGIFE.getSistema());
		aplicacion.setAplicacion(parametrosSGIFE.getAplicacion());
		aplicacion.setFormatoDescarga(FORMATO_DESCARGA_XADES_BES);
		return entrada;
	}
}
