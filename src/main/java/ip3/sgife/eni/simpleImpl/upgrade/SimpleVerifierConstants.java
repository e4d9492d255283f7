/*
 * Holds the response map keys that name DSS reply elements and the ResultMajor URNs that both
 * upgraders compare against when filling their result bean.
 */
package ip3.sgife.eni.simpleImpl.upgrade;

public class SimpleVerifierConstants {

	/**
	 * The PAdES upgrader reads the upgraded signature from this key.
	 */
	public static String KEY_RESULT_DATA = "dss:OptionalOutputs/dss:UpdatedSignature/dss:SignatureObject/dss:Base64Signature";
    /**
     * The XAdES upgrader reads the upgraded document, base64 encoded, from this key.
     */
    public static String KEY_RESULT_DATA_64XML = "dss:OptionalOutputs/dss:DocumentWithSignature/dss:Document/dss:Base64XML";
	/**
	 * Its value is compared against SUCCESS, ERROR and WARNING.
	 */
	public static String KEY_RESULT = "dss:Result/dss:ResultMajor";
	public static String RESULT_MESSAGE = "dss:Result/dss:ResultMessage";

	public static final String RESULTMAJOR = "ResultMajor";

	public static final String urlDSS = "http://docs.oasis-open.org/dss/v1.0/oasis-dss-core-schema-v1.0-os.xsd";
	public static final String urlDSS1 = "urn:oasis:names:tc:dss:1.0:core:schema";

	public static final String ERROR = "urn:afirma:dss:1.0:profile:XSS:resultmajor:InvalidSignature";
	public static final String SUCCESS = "urn:oasis:names:tc:dss:1.0:resultmajor:Success";
	public static final String WARNING = "urn:oasis:names:tc:dss:1.0:resultmajor:Warning";
	public static final String ACIERTO = "urn:afirma:dss:1.0:profile:XSS:resultmajor:ValidSignature";

	/** Formato de la firma XAdES (enveloping, enveloped, detached, etc.). */
	public static final String SIGNATURE_TYPE = "dss:OptionalOutputs/dss:SignatureType";
	/** Perfil de firma XAdES (BES, EPES, T, C, etc.). */
	public static final String SIGNATURE_FORM = "dss:OptionalOutputs/ades:SignatureForm";

}
