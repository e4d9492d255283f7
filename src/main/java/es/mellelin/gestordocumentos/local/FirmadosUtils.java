package es.mellelin.gestordocumentos.local;

import es.cylenia.cliente.SGIFE.Consultar;
import es.cylenia.comunes.UtilVisualizar;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.gdoc.core.beans.Firmas;
import ip2.gdoc.core.excepciones.GestorDocException;

import java.nio.charset.StandardCharsets;

/**
 * Firmas XML de un documento firmado tal como las muestra el visor: la tabla HTML de las firmas y el
 * firmante (DN) de cada una como descripción corta. El documento se da o se lee de SGIFE por su
 * identificador con la identidad indicada.
 */
public class FirmadosUtils {

	/** Formato de firma XML (XAdES) de UtilVisualizar.obtenerDNFirmantes. */
	private static final int FORMATO_FIRMA_XML = 111;

	private final IParametrosSGIFE parametrosSGIFE;

	/** Sólo para las firmas de un documento que se da. */
	public FirmadosUtils() {
		this(null);
	}

	public FirmadosUtils(IParametrosSGIFE parametrosSGIFE) {
		this.parametrosSGIFE = parametrosSGIFE;
	}

	/** Firmas del documento firmado guardado en SGIFE con ese identificador. */
	public Firmas getFirmas(String idSgife) throws GestorDocException {
		if (parametrosSGIFE == null) {
			throw new GestorDocException("Hace falta la identidad de SGIFE para leer las firmas del documento " + idSgife);
		}
		try {
			Consultar consultar = new Consultar(parametrosSGIFE.getUsuario(), parametrosSGIFE.getContrasenna(),
				parametrosSGIFE.getSistema(), parametrosSGIFE.getAplicacion());
			consultar.establecerURLServicioConsultar(parametrosSGIFE.getUrl());
			return getFirmas(consultar.leerUno(idSgife));
		} catch (GestorDocException e) {
			throw e;
		} catch (Exception e) {
			throw new GestorDocException("No hemos podido leer de SGIFE el documento firmado " + idSgife, e);
		}
	}

	/** Firmas del documento firmado (XSIG). */
	public Firmas getFirmas(byte[] xsig) throws GestorDocException {
		return getFirmasSinValidar(xsig);
	}

	/** Firmas del documento firmado (XSIG) tal como están, sin consultar su validez. */
	public Firmas getFirmasSinValidar(byte[] xsig) throws GestorDocException {
		try {
			Firmas firmas = new Firmas();
			firmas.setFirmasHTML(new String(UtilVisualizar.obtenerHtmlFirmas(xsig), StandardCharsets.UTF_8));
			firmas.setDescripcionesCortas(UtilVisualizar.obtenerDNFirmantes(xsig, FORMATO_FIRMA_XML, null));
			return firmas;
		} catch (Exception e) {
			throw new GestorDocException("No hemos podido leer las firmas del documento", e);
		}
	}
}
