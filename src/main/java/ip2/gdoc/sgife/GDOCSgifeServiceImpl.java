package ip2.gdoc.sgife;

import es.cylenia.cliente.CompiladoWS.InfoOriginal;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.visordocumentos.negocio.TOReemplazaDocumento;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.spring.modelo.comun.Documento;

/**
 * Servicios del GDOC de SGIFE que usan las pantallas y el visor de documentos: firma en dos pasos
 * (hash a firmar, y componer la firma y almacenar), información adicional de la copia imprimible,
 * datos del original y si un contenido está firmado. Con la identidad SGIFE dada.
 */
public class GDOCSgifeServiceImpl {

	private final IParametrosSGIFE parametrosSGIFE;

	public GDOCSgifeServiceImpl(IParametrosSGIFE parametrosSGIFE) {
		this.parametrosSGIFE = parametrosSGIFE;
	}

	public IParametrosSGIFE getParametrosSGIFE() {
		return parametrosSGIFE;
	}

	public String obtenerHashDocumento(Documento documento, String rol, String idCertificado, String estandarYVersionFirma)
			throws GestorDocException {
		return porDocumento().obtenerHashDocumento(documento, rol, idCertificado, estandarYVersionFirma);
	}

	public String obtenerHashDocumento(Documento documento, String rol, String idCertificado, String estandarYVersionFirma,
			String posicion) throws GestorDocException {
		return porDocumento().obtenerHashDocumento(documento, rol, idCertificado, estandarYVersionFirma, posicion);
	}

	/** Compone la firma del hash firmado del documento y lo almacena, sin usuario. */
	public TOReemplazaDocumento firmarYalmacenar(Documento documento, ParametrosFirma parametrosFirma) throws GestorDocException {
		return porDocumento().firmarYalmacenar(documento, parametrosFirma, null);
	}

	public void establecerInfoAdicionalParaCopiaImprimible(String idSGIFE, String infoAdicionalFirma) throws GestorDocException {
		new GDOCSgifeByIdSgifeService(parametrosSGIFE).establecerInfoAdicionalParaCopiaImprimible(idSGIFE, infoAdicionalFirma);
	}

	public InfoOriginal obtenerDatosSgifeDoc(Documento documento) throws GestorDocException {
		return porDocumento().obtenerDatosSgifeDoc(documento);
	}

	/** Si el contenido lleva alguna firma (contadas en local). */
	public boolean esDocFirmado(byte[] fichero) throws GestorDocException {
		return new GDOCSgifeByFicheroService(parametrosSGIFE).obtenerNumFirmasByFichero(fichero) > 0;
	}

	private GDOCSgifeByDocumentoService porDocumento() throws GestorDocException {
		return new GDOCSgifeByDocumentoService(parametrosSGIFE);
	}
}
