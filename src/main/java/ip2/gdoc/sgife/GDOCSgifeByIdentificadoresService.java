package ip2.gdoc.sgife;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;
import ip2.gdoc.sgife.cliente.sgife.axis.Identificadores;
import ip2.gdoc.sgife.helpers.EntradaGDOCHelper;
import ip2.gdoc.sgife.servicios.ObtenerIdentificadoresServiceImpl;

/**
 * Servicios del GDOC de SGIFE sobre los identificadores de un documento.
 */
public class GDOCSgifeByIdentificadoresService {

	private final IParametrosSGIFE parametrosSGIFE;

	public GDOCSgifeByIdentificadoresService(IParametrosSGIFE parametrosSGIFE) {
		this.parametrosSGIFE = parametrosSGIFE;
	}

	/**
	 * Los cuatro identificadores (ENI, SGIFE, localizador y UUID) del documento que señala alguno de
	 * los dados; null si SGIFE no da respuesta.
	 */
	public Identificadores obtenerIdentificadores(Identificadores identificadores) throws GestorDocException {
		try {
			EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
			paramGDOC.setIdentificadores(identificadores);
			RespuestaGDOC respuestaGDOC = new ObtenerIdentificadoresServiceImpl(paramGDOC).getRespuesta();
			return respuestaGDOC == null ? null : respuestaGDOC.getIdentificadores();
		} catch (Exception e) {
			throw new GestorDocException("Error obteniendo los identificadores del documento", e);
		}
	}
}
