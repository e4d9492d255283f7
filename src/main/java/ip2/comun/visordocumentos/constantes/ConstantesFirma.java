/*
 * Holds a label and the infopdfa tag name with its opening and closing markers, used to pick PDF/A
 * details out of signature information.
 */
package ip2.comun.visordocumentos.constantes;

/**
 * <p>Description: constantes para extraer información de firma</p>
 */
public class ConstantesFirma {

    public static final String LITERAL_PDFA = "Información PDFA:";
    public static final String TAG_PDFA = "infopdfa";
    public static final String TAG_INI_PDFA = "<infopdfa>";
    public static final String TAG_FIN_PDFA = "</infopdfa>";


}
