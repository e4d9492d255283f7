package ip3.sgife.eni.simpleImpl.upgrade;

import es.gob.afirma.afirma5ServiceInvoker.Afirma5ServiceInvokerFacade;
import es.gob.afirma.transformers.TransformersFacade;

import ip3.sgife.eni.core.upgrade.UpgradeResultBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Amplía en @firma (servicio DSSAfirmaVerify) una firma CAdES en Base64 a la forma pedida
 * (grado: la URN de la forma, ES-A o ES-X-L). Se amplía solo si el resultado es Success y
 * devuelve la firma ampliada y la forma que informa @firma (perfil AdES).
 */
public class SimpleCAdESUpgrader {

	private Properties serviceProperties = null;

	public UpgradeResultBean upgrade(String b64Data, String grado) {
		UpgradeResultBean ret = new UpgradeResultBean();
		try {
			Map<String, Object> parametros = new HashMap<String, Object>();
			parametros.put("dss:OptionalInputs/dss:ReturnUpdatedSignature@Type", grado);
			parametros.put("dss:SignatureObject/dss:Base64Signature", b64Data);
			String peticion = TransformersFacade.getInstance().generateXml(parametros, "DSSAfirmaVerify", "1_0");
			Afirma5ServiceInvokerFacade invocador = Afirma5ServiceInvokerFacade.getInstance();
			String respuesta = serviceProperties != null ? invocador.invokeService(peticion, "DSSAfirmaVerify", "verify", serviceProperties)
				: invocador.invokeService(peticion, "DSSAfirmaVerify", "verify", "APPLICATION_ID_PLACEHOLDER");
			Map<String, Object> resultado = TransformersFacade.getInstance().parseResponse(respuesta, "DSSAfirmaVerify", "1_0");
			ret.setResultado(SimpleVerifierConstants.SUCCESS.equals(resultado.get(SimpleVerifierConstants.KEY_RESULT)));
			ret.setMessage((String) resultado.get(SimpleVerifierConstants.RESULT_MESSAGE));
			ret.setDatos((String) resultado.get(SimpleVerifierConstants.KEY_RESULT_DATA));
			ret.setFormato_firma((String) resultado.get(SimpleVerifierConstants.SIGNATURE_TYPE));
			ret.setPerfil_AdES((String) resultado.get(SimpleVerifierConstants.SIGNATURE_FORM));
		} catch (Exception e) {
			ret.setResultado(false);
			ret.setMessage("Problemas en la ampliacion, el servicio no ha funcionado: " + e.getMessage());
		}
		return ret;
	}

	public void setServiceProperties(Properties serviceProperties) {
		this.serviceProperties = serviceProperties;
	}
}
