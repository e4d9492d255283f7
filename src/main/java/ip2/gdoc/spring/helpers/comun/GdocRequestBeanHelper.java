/*
 * Turns the viewer's request parameters into a GDOCRequestBean: the selected document id, the
 * ordered series of ids around it, and the signing indicator for the selected one. Ids may arrive
 * encrypted and are decrypted with the key derived from the HTTP session. The series list and the
 * signing list are parallel, and the selected id's index in the series picks its signing entry.
 * Any failure while reading is wrapped in GestorDocException.
 */
package ip2.gdoc.spring.helpers.comun;

import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.comun.utilidades.encriptar.CifradorGestor;
import ip2.comun.utilidades.http.UtilidadesHTTP;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.spring.modelo.comun.GDOCRequestBeanImpl;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * GdocRequestBeanHelper.
 * 
 *
 */

public class GdocRequestBeanHelper {

	/**
	 * getDefaultRequestBean.
	 * 
	 * @throws Exception
	 */

	public static GDOCRequestBean getDefaultRequestBean(HttpServletRequest request) throws Exception {
		try {
			// Session-derived key used below to decrypt the id and the series when they still look
			// encrypted.
			String password = CifradorFRACC.claveSesion(request.getSession());
			GDOCRequestBean requestBean = new GDOCRequestBeanImpl();
			requestBean.setIdSgife(request.getParameter("IDDOCSGIFE"));
			requestBean.setSufijoNegocio(request.getParameter("SUFNEGOCIO"));
			requestBean.setIndVentanaNueva(request.getParameter("INDVENTANANUEVA"));
			requestBean.setIndDescarga(request.getParameter("INDDESCARGAR"));

			// Identificador de documento cifrado
			String idDocCifrado = request.getParameter("IDDOC");

			// IDDOC is the only mandatory parameter; the exception thrown here is rewrapped by the
			// catch at the end.
			if (StringUtils.isBlank(idDocCifrado)) {
				throw new Exception("El id del documento es nulo o vacío");
			} else {
				requestBean.setIdDocCifrado(idDocCifrado);
			}
			// Identificador de documento descifrado
			String idDocDescifrado = UtilidadesHTTP.leerParametroRequest(request, "IDDOC",
					"", Boolean.TRUE);
			String idDoc = idDocDescifrado;
			// The value read with the TRUE flag is decrypted again with the session key only if it
			// is still recognised as encrypted.
			if (CifradorGestor.isEncrypted(idDocDescifrado)) {
				idDoc = desencriptar(idDocDescifrado, password);
			}
			requestBean.setIdDoc(idDoc);
			// Gestionamos posible serie de documentos
			String serieDocsDescifrado = UtilidadesHTTP.leerParametroRequest(request, "SERIEDOCS",
					"", Boolean.TRUE);

			// When SERIEDOCS is blank the series is a one-element list holding idDoc.
			List<String> listaDocs = getSerieDocumentos(serieDocsDescifrado, idDoc, password);
			requestBean.setListaIdDocumentos(listaDocs);

			// Recuperamos la posición del objeto actualmente visualizado dentro de la lista.
			int posicionEnSerieDocumentos = 0;
			if (listaDocs != null) {
				// indexOf returns -1 when the selected id is not in the series, and the range
				// check below then keeps the plain INDFIRMAR value.
				posicionEnSerieDocumentos = listaDocs.indexOf(idDoc);
				if (listaDocs.size() > 1) {
					requestBean.setDocumentosMultiples(true);
				}
			}

			// Sección para gestionar si hay que firmar o no el documento.
			String indFirmar = request.getParameter("INDFIRMAR");
			List<String> listaIndFirmar = getIndicadoresFirmar(request.getParameter("INDSERIEFIRMAR"), indFirmar);

			// For series 10,20,30, INDSERIEFIRMAR S,N,S and IDDOC 20, the position is 1, so
			// indFirmar becomes N. Without INDSERIEFIRMAR, or with a position out of range,
			// INDFIRMAR is kept.
			if (CollectionUtils.isNotEmpty(listaIndFirmar) && StringUtils.isNotBlank(request.getParameter("INDSERIEFIRMAR"))
					&& posicionEnSerieDocumentos >= 0 && posicionEnSerieDocumentos < listaIndFirmar.size()) {
				indFirmar = listaIndFirmar.get(posicionEnSerieDocumentos);
			}

			requestBean.setListaIndicadoresDeFirma(listaIndFirmar);
			requestBean.setIndFirma(indFirmar);

			// Indicador de firma si el documento es/lleva firma cerrada.
			requestBean.setCerradaFirma(request.getParameter("CERRADAFIRMA"));

			return requestBean;
		} catch (Exception e) {
			throw new GestorDocException("No podemos recuperar algún parametro del request", e);
		}
	}

	/**
	 * desencriptar.
	 */
	public static String desencriptar(String valorEncriptado, String password) throws GestorDocException {
		// Uses the gdoc core CifradorGestor; the imported one is used here only to detect whether
		// a value is encrypted.
		return ip2.gdoc.core.cifrado.CifradorGestor.decrypt(valorEncriptado, password);
	}

	/**
	 * getIndicadoresFirmar.
	 */
	public static List<String> getIndicadoresFirmar(String indSerieFirmar, String indFirmar) throws GestorDocException {
		List<String> listaIndFirmar;
		if (StringUtils.isNotBlank(indSerieFirmar)) {
			listaIndFirmar = new ArrayList<String>();
			// StringUtils.split treats adjacent commas as one, so S,,N yields two entries and
			// shifts every later position.
			String[] serie = StringUtils.split(indSerieFirmar, ",");
			Collections.addAll(listaIndFirmar, serie);
		} else {
			listaIndFirmar = new ArrayList<String>(1);
			// Without a series the list holds the single INDFIRMAR value, which may be null.
			listaIndFirmar.add(indFirmar);
		}
		return listaIndFirmar;
	}

	/**
	 * getSerieDocumentos.
	 */
	public static List<String> getSerieDocumentos(String serieDocs, String idDoc, String password)
			throws GestorDocException {
		List<String> listaDocs;
		if (StringUtils.isNotBlank(serieDocs)) {
			// Si el primer id no es numérico, la serie viene cifrada y se descifra
			if (!StringUtils.isNumeric(StringUtils.substringBefore(serieDocs, ","))) {
				serieDocs = desencriptar(serieDocs, password);
			}
			String[] serie = StringUtils.split(serieDocs, ",");
			listaDocs = new ArrayList<String>();
			Collections.addAll(listaDocs, serie);
		} else {
			listaDocs = new ArrayList<String>(1);
			listaDocs.add(idDoc);
		}
		return listaDocs;
	}
}
