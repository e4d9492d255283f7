package ip2.gdoc.sgife;

import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.GenericException;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.sgife.cliente.sgife.axis.Identificadores;
import ip2.gdoc.sgife.helpers.EntradaGDOCHelper;
import ip2.gdoc.sgife.helpers.FachadasSGIFEHelper;
import ip2.gdoc.sgife.servicios.ObtenerDocumentoENIByFicheroServiceImpl;
import ip2.gdoc.spring.modelo.comun.Documento;

/**
 * Servicios del GDOC de SGIFE sobre un documento ENI, señalado por su identificador ENI: SGIFE da
 * su identificador SGIFE y con él se hace la operación por identificador.
 */
public class GDOCSgifeByIdEniService {

	private final IParametrosSGIFE parametrosSGIFE;

	public GDOCSgifeByIdEniService(IParametrosSGIFE parametrosSGIFE) {
		this.parametrosSGIFE = parametrosSGIFE;
	}

	/** Las firmas en XML del contenido del documento ENI, leídas por el servicio visualizar. */
	public byte[] obtenerFirmasOriginalesXMLByDocumentoENI(Documento documento) throws GestorDocException {
		try {
			return FachadasSGIFEHelper.visualizar(parametrosSGIFE).obtenerXmlFirmasServicio(documento.getContenido().getFichero());
		} catch (GenericException e) {
			throw new GestorDocException("Error al obtener las firmas del documento ENI", e);
		}
	}

	public byte[] obtenerFirmasOriginalesXMLByIdENI(String idEni) throws GestorDocException {
		return porIdSgife().obtenerFirmasOriginalesXMLByIdentificador(idSgife(idEni));
	}

	public ElResultadoValidacion[] validarByIdENI(String idEni) throws GestorDocException {
		return porIdSgife().validarByIdentificador(idSgife(idEni));
	}

	public byte[] obtenerDocumentoByIdENI(String idEni) throws GestorDocException {
		return porIdSgife().obtenerDocumentoByIdentificador(idSgife(idEni));
	}

	public byte[] obtenerDocumentoDescargaByIdEni(String idEni) throws GestorDocException {
		return porIdSgife().obtenerDocumentoDescargaByIdentificador(idSgife(idEni));
	}

	/** El documento ENI leído de SGIFE: su contenido original, su identificador ENI y sus metadatos. */
	public DocumentoGDOC obtenerDocumentoENI(String idEni) throws GestorDocException {
		try {
			String idSgife = idSgife(idEni);
			EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
			paramGDOC.getDocumento().setContenido(porIdSgife().obtenerDocumentoByIdentificador(idSgife));
			DocumentoGDOC documento = new ObtenerDocumentoENIByFicheroServiceImpl(paramGDOC).getRespuesta().getDocumento();
			documento.setIdSGIFE(idSgife);
			return documento;
		} catch (Exception e) {
			throw new GestorDocException("Error obteniendo el documento ENI de SGIFE", e);
		}
	}

	private GDOCSgifeByIdSgifeService porIdSgife() throws GestorDocException {
		return new GDOCSgifeByIdSgifeService(parametrosSGIFE);
	}

	/** El identificador SGIFE del documento ENI. */
	private String idSgife(String idEni) throws GestorDocException {
		Identificadores ids = new GDOCSgifeByIdentificadoresService(parametrosSGIFE)
				.obtenerIdentificadores(new Identificadores(idEni, null, null, null));
		if (ids == null || ids.getIdSgife() == null) {
			throw new GestorDocException("No existe en SGIFE el documento ENI " + idEni);
		}
		return ids.getIdSgife();
	}
}
