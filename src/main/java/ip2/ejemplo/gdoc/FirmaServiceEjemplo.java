package ip2.ejemplo.gdoc;

import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.comun.visordocumentos.negocio.TOReemplazaDocumento;
import ip2.fracc.core.contexto.ContextoFraccHelper;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.sgife.GDOCSgife;
import ip2.gdoc.spring.modelo.comun.CertificadoFirma;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.InformacionFirma;
import ip2.gdoc.spring.modelo.comun.PermisosEdicionMetadatos;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;
import ip2.gdoc.spring.service.firma.AbstractDefaultFirmarService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.stereotype.Service;

/**
 * Servicio de firma de la aplicación de ejemplo: firma en XAdES 1.3.2 los documentos de SGIFE de la
 * serie pedida (como {@link VisorServiceEjemplo}); tras la firma se vuelve al visor con el documento
 * firmado, que SGIFE guarda con un identificador nuevo. Se abre con
 * <code>gdoc/firmar?IDDOC=&lt;id SGIFE&gt;&amp;INDFIRMAR=S</code>.
 */
@Service
public class FirmaServiceEjemplo extends AbstractDefaultFirmarService {

	private static final long serialVersionUID = 1L;

	/** Atributo del contexto de FRACC con el identificador de SGIFE del último documento firmado. */
	private static final String ULTIMO_FIRMADO = "EJEMPLO.GDOC.ULTIMO_FIRMADO";

	public List<Documento> getDocumentos(GDOCRequestBean requestBean) {
		return VisorServiceEjemplo.documentosSGIFE(requestBean);
	}

	/** Huella SHA-256 (hexadecimal) del documento guardado en SGIFE que se va a firmar. */
	@Override
	public String pregeneracionFirma(Documento documento) throws Exception {
		return DigestUtils.sha256Hex(new GDOCSgife(getIdentidad(documento)).obtenerDocumento(documento.getIdentificacion().getIdSgife()));
	}

	@Override
	public InformacionFirma getInformacionFirmaPorDefecto() {
		ParametrosFirma parametros = new ParametrosFirma();
		parametros.setCargo("Jefe de servicio");
		parametros.setLugar("Valladolid");
		return new InformacionFirma("1.3.2", parametros);
	}

	@Override
	public void postFirmado(String idDocumento, TOReemplazaDocumento reemplazo, GDOCRequestBean bean, CertificadoFirma certificado) {
		Traza.info("GDOCFIRMA", "FirmaServiceEjemplo", "postFirmado", "El documento " + idDocumento
			+ " firmado se guarda en SGIFE con el identificador " + reemplazo.getIdDocSgife());
		ContextoFraccHelper.setAtributo(ULTIMO_FIRMADO, String.valueOf(reemplazo.getIdDocSgife()));
	}

	/** El visor con el último documento firmado. */
	@Override
	public String getUrlDestinoTrasFirma(HttpServletRequest request) {
		return "gdoc/visor?IDDOC=" + CifradorFRACC.encrypt((String) ContextoFraccHelper.getAtributo(ULTIMO_FIRMADO),
			CifradorFRACC.claveSesion(request.getSession()), true);
	}

	@Override
	public PermisosEdicionMetadatos getPermisosEdicionMetadatos(String idDocumento, GDOCRequestBean bean) {
		return new PermisosEdicionMetadatos();
	}

	@Override
	public Map<Serializable, Serializable> getOtrosDatosFromRequest(HttpServletRequest request) {
		return new HashMap<Serializable, Serializable>();
	}
}
