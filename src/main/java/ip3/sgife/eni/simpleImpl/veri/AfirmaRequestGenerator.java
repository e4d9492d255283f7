package ip3.sgife.eni.simpleImpl.veri;

import es.gob.afirma.transformers.TransformersFacade;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.util.encoders.Base64;

/**
 * Petición de verificación (dss:VerifyRequest) para el servicio DSSAfirmaVerify de @firma, con
 * el informe de verificación completo y los datos legibles de los certificados.
 */
public final class AfirmaRequestGenerator {

	private static final String DOCUMENTO = "1299585056969008";

	private AfirmaRequestGenerator() {
	}

	/**
	 * Con xml, la firma es un XML firmado que va como documento (Base64XML). Si no, va como
	 * firma (Base64Signature) y los datos, si los hay (firma explícita), como documento.
	 */
	public static String genDSSVerifyRequest(byte[] firma, byte[] datos, boolean xml) {
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:ReportDetailLevel",
			"urn:oasis:names:tc:dss:1.0:reportdetail:allDetails");
		parametros.put("dss:OptionalInputs/afxp:ReturnReadableCertificateInfo", "");
		if (xml) {
			parametros.put("dss:OptionalInputs/afxp:IgnoreGracePeriod", "true");
			parametros.put("dss:InputDocuments/dss:Document@ID", DOCUMENTO);
			parametros.put("dss:InputDocuments/dss:Document/dss:Base64XML", new String(Base64.encode(firma)));
			parametros.put("dss:SignatureObject/dss:SignaturePtr@WhichDocument", DOCUMENTO);
		} else {
			parametros.put("dss:SignatureObject/dss:Base64Signature", new String(Base64.encode(firma)));
			if (datos != null) {
				parametros.put("dss:InputDocuments/dss:Document@ID", DOCUMENTO);
				parametros.put("dss:InputDocuments/dss:Document/dss:Base64Data", new String(Base64.encode(datos)));
			}
		}
		return TransformersFacade.getInstance().generateXml(parametros, "DSSAfirmaVerify", "1_0");
	}
}
