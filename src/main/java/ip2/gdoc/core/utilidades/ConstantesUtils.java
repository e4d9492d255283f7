package ip2.gdoc.core.utilidades;

/**
 * Clase de utilidad con constantes usuales, parámetros, etcétera.
 */
public class ConstantesUtils {
    
    ///////////////////////////////////////////
    // CONSTANTES GENERALES RELACIONADAS CON //
    //       LAS ACCIONES DE FIRMAMAT        //
    ///////////////////////////////////////////
    
    /**
     * Identificador de la acción de identificación de usuarios dentro del sistema
     */
    public static final String ACCION_IDENT = "IDENT";
    
    /**
     * Nombre del parámetro correspondiente a la acción del sistema que se está ejecutando.
     * 
     * Importante porque siempre tiene que venir en la petición al servidor para que éste
     * pueda distinguirla en cada caso
     */
    public static final String NOMBRE_PARAM_ACCION = "ACCION";
    
    /**
     * Nombre de uno de los parámetros obligatorios que tiene que figurar en la colección de
     * atributos de definición de acciones del sistema (acciones.xml) para hacer posible que
     * se conozca en todo momento la identificación de la acción de inicio del sistema a la
     * que hay que retornar cuando finaliza una acción y no existe acción de retorno en
     * la DALTargetURL de la acción finalizada
     * 
     */
    public static final String NOMBRE_ATR_IR_A_INICIO = "IR_A_INICIO";
    
    ///////////////////////////////////////////
    // CONSTANTES GENERALES RELACIONADAS CON //
    //         LA SESIÓN DE FIRMAMAT         //
    ///////////////////////////////////////////
    
    /**
     * Identificador de la pila de navegación dentro de la sesión del usuario
     */
    public static final String NOMBRE_PILA_NAVEGACION = "PilaNavegacion";
    
    /**
     * Nombre del fichero de configuración de acciones del sistema
     */
    public static final String FICH_XML_ACCIONES = "acciones.xml";
    
    ///////////////////////////////////////////
    // CONSTANTES COMPLEMENTARIAS PARA LA    //
    //     ACCIÓN ABRIR DOCUMENTO            //
    ///////////////////////////////////////////
    
    /**
     * Si se pone esta variable en DALClaseAccion
     * Lleva a otra dirección
     */
    public static final String URLREDIRECT = "URLREDIRECT";
    
    /**
     * Si se pone esta variable en DALClaseAccion
     * tendrá que llevar dentro el documento a mostrar
     */
    public static final String DOCREDIRECT = "DOCREDIRECT";
    
    /**
     * Si se rellena en DALClaseAccion
     * tendrá que llevar el content-type para la descarga del documento
     */
    public static final String DOCCONTENTTYPE = "DOCCONTENTTYPE";   
    
    /**
     * Si se rellena en DALClaseAccion
     * tendrá que llevar el nombre del fichero para la descarga del documento
     */
    public static final String DOCFILENAME = "DOCFILENAME";     
    
    /**
     * Si se rellena en DALClaseAccion
     * con ATTACHMENT muestra el documento en el propio
     * navegador. En caso contrario descarga el documento
     */
    public static final String DOCINLINE = "DOCINLINE";
    
    //////////////////////////////////////////////////
    // CONSTANTES GENERALES RELACIONADAS CON LA     //
    //    SESIÓN DEL USUARIO DENTRO DEL SISTEMA     //
    //////////////////////////////////////////////////
    
    ///////////////////////////////////////////
    // ATRIBUTOS DE SESIÓN                   //
    ///////////////////////////////////////////
    
    /**
     * Última acción ejecutada dentro del sistema antes de la acción que se
     * está ejecutando actualmente
     */
    public static final String ULTIMA_ACCION = "ultimaAccion";
    
    ///////////////////////////////////////////
    // DATOS PARA INTERCAMBIO DE OBJETOS     //
    // ENTRE FIRMAMAT, PORTAFIRAMAT y CADES  //
    ///////////////////////////////////////////
    
    /**
     * JUEGO_DE_CARACTERES_POR_DEFECTO
     */
    public static final String JUEGO_DE_CARACTERES_POR_DEFECTO = "windows-1252";
    
    /**
     * TIPO_MIME_TEXT_PLAIN
     */
    public static final String TIPO_MIME_TEXT_PLAIN = "text/plain";
    
    /**
     * TIPO_MIME_APPLICATION_PDF
     */
    public static final String TIPO_MIME_APPLICATION_PDF = "application/pdf";
    
    /**
     * Tipo MIME para declarar los ficheros XML.
     */
    public static final String TIPO_MIME_APPLICATION_XML =
		    "application/xml";

    /**
     * Extensión del texto que se utiliza para etiquetar el nombre del claimed del fichero.
     */
    public static final String EXTENSION_BDE = ".bde";
    
    /**
     * Extensión del texto que se utiliza para etiquetar el nombre del signeddata del fichero.
     */
    public static final String EXTENSION_TSA = ".tsa";
    
    /**
     * Extensión del texto que se utiliza para etiquetar el nombre del unsigned data del fichero.
     */
    public static final String EXTENSION_TCN = ".tcn";
    
    /**
     * Extensión del texto que se utiliza para etiquetar el nombre del unsigned PDF del fichero.
     */
    public static final String EXTENSION_PDF = ".pdf";
    
    /**
     * Extensión del texto que se utiliza para etiquetar el nombre del unsigned ASCII del fichero.
     */
    public static final String EXTENSION_TXT = ".txt";
    
    /**
     * Extensión del texto que se utiliza para etiquetar el nombre del signed XML del fichero.
     */
    public static final String EXTENSION_XSIG = ".xsig";

    /**
     * Extensión del texto que se utiliza para etiquetar el nombre del signed XML del fichero.
     */
    public static final String EXTENSION_XML = ".xml";


	///////////////////////////////////////////
	// CONSTANTES DE ORIGEN DE VALIDADOR     //
    ///////////////////////////////////////////
	
	public static final String TIPO_VAL_LOCAL = "LOCAL";
	public static final String TIPO_VAL_SERVIDOR = "SERVIDOR";
	public static final String TIPO_SIN_VALIDACION = "SINVALIDACION";
    
    ///////////////////////////////////////////
    //  CONSTANTES APLICACION PORTAFIRMAMAT  //
    ///////////////////////////////////////////
    
    public static final String C_USU_DNI = "DNI_FIRMA";

    public static final String C_USU_TODOS_CERTS = "TODOS_CERTIFICADOS";

    public static final String C_TXT_DEFECTO_FIRMA =
	    "TXT_DEFECTO_INFO_FIRMA";

    public static final String C_TXT_DEFECTO_ACCION =
	    "TXT_DEFECTO_ACCION";

    public static final String C_TXT_DEFECTO_IDENTIFICACION =
	    "TXT_DEFECTO_IDENTIFICACION";

    public static final String C_TXT_INFO_FIRMA =
	    "TXTS_INFO_FIRMA";

    public static final String C_CODERRORCERT_CACHE =
	    "CODCERTIFICADO";

    public static final String C_IDCERT_CACHE =
	    "IDCERTIFICADO";

    public static final String C_CERTB64_CACHE =
	    "CERTIFICADO";

    public static final String C_ROL_ACCION =
	    "IDROLACCION";

    public static final String C_TXTS_ACCIONES =
	    "TXTS_ACCIONES";

    public static final String C_TXTS_CARGOS =
	    "TXTS_CARGOS";

    public static final String C_TXTS_UNIDADES =
	    "TXTS_UNIDADES";

    public static final String C_TXTS_ORGANIZACIONES =
	    "TXTS_ORGANIZACIONES";

    public static final String C_NAVEGADOR_CERTIFICADO =
	    "NAVEGADORCERTIFICADO";

    public static final String C_ID_VXADES = "IDVXADES";

    public static final String C_DES_VXADES = "DESVXADES";

    public static final String C_VIS_ARRAYDOCS = "ARRAYDOCS";

    public static final String C_VIS_ARRAYDOCS_VERS = "ARRAYDOCSVERS";

    /**
     * Differs from JUEGO_DE_CARACTERES_POR_DEFECTO only in case. Charset lookup ignores case, but
     * String.equals between the two is false.
     */
    public static final String WINDOWS_1252 = "WINDOWS-1252";

    public static final String UTF8 = "UTF8";

    public static final String UTF16 = "UTF16";

    public static final String ISO8859_1 = "ISO-8859-1";

    public static final String ISO8859_15 = "ISO-8859-15";
        
    /**
     * Always CRLF, whatever the platform's own line separator.
     */
    public static final String SALTO_LINEA = "\r\n";

    public static final String FIN_LINEA = "#$";        

    /**
     * Must stay equal to FIN_LINEA followed by SALTO_LINEA. If either of those changes, change
     * this one too.
     */
    public static final String FIN_LINEA_CON_SALTO = "#$\r\n";        

    //////////////////////////////////////////////
    // CONSTANTES DE DATOS RELACIONADOS         //
    // CON LA BASE DE DATOS SGIFE               //
    //////////////////////////////////////////////

    public static final String TIPO_ALMACEN_SGIFE_INCONDICIONAL = "TODOS";        

    //////////////////////////////////////////////
    // CONSTANTES DE DATOS RELACIONADOS         //
    // CON EL ESTADO DE LA VERSION DE FIRMA     //
    // EN PORTAFIRMAMAT.RBX (BBDD y GUI JSP)	//
    //////////////////////////////////////////////

    public static final String VERSION_FIRMA_122 = "1.2.2";

    public static final String VERSION_FIRMA_132 = "1.3.2";

    public static final String VERSION_FIRMA_141 = "1.4.1";

    public static final String VERSION_FIRMA_P111 = "P1.1.1";

    public static final String VERSION_FIRMA_C181 = "C1.8.1";

    /**
     * Each signature version has a display label, a stored code and an SGIFE value, paired by name
     * suffix. The stored codes jump from 3 to 8 and 9, and C181 and P111 swap order between
     * groups, so never derive one value from another by position.
     */
    public static final String VERSION_FIRMA_122_BBDD = "1";

    public static final String VERSION_FIRMA_132_BBDD = "2";

    public static final String VERSION_FIRMA_141_BBDD = "3";

    public static final String VERSION_FIRMA_C181_BBDD = "8";

    public static final String VERSION_FIRMA_P111_BBDD = "9";

    public static final String VERSION_FIRMA_122_VALORSGIFE = "X122";

    public static final String VERSION_FIRMA_132_VALORSGIFE = "X132";

    public static final String VERSION_FIRMA_141_VALORSGIFE = "X141";

    public static final String VERSION_FIRMA_P111_VALORSGIFE = "P111";

    public static final String VERSION_FIRMA_C181_VALORSGIFE = "C181";

        ////////////////////////////////////////////////
        // CONSTANTES IMPORTACION SGIFE               //
        // LECTURA FICHERO TXT                        //
        ////////////////////////////////////////////////

        public static final int NUM_TOTAL_CARACT_LINEA = 670;

        /**
         * Column offsets into each fixed-width import line, declared as INI/FIN pairs. Read as
         * begin-inclusive, end-exclusive bounds, as String.substring takes them, IMP_INT_CAB
         * covers 18 characters (13 to 30). Every range shown ends at or before 399, inside the
         * 670-character line length.
         */
        public static final int IMP_INT_CAB_INI = 13;
        public static final int IMP_INT_CAB_FIN = 31;

        public static final int IMP_LIQ_CAB_INI = 34;
        public static final int IMP_LIQ_CAB_FIN = 52;

        /**
         * FECHA_SELECC spans 10 characters (55 to 64). The gaps 31 to 33 and 52 to 54 between
         * header fields belong to no constant.
         */
        public static final int FECHA_SELECC_INI = 55;
        public static final int FECHA_SELECC_FIN = 65;

        /**
         * Record type is the single character at offset 0. NUM_OPERACION follows directly and runs
         * 17 characters, from 1 to 17.
         */
        public static final int TIPO_REGISTRO_INI = 0;
        public static final int TIPO_REGISTRO_FIN = 1;

        public static final int NUM_OPERACION_INI = 1;
        public static final int NUM_OPERACION_FIN = 18;

        /**
         * Each amount is split into an integer range and a two-character decimal range, with one
         * offset between them left out: here 288 to 304, then 306 to 307, skipping 305. DESC,
         * IMP_LIQ, IVA and IMP_MOV have the same shape.
         */
        public static final int IMP_INT_INI = 288;
        public static final int IMP_INT_FIN = 305;

        public static final int IMP_INT_DEC_INI = 306;
        public static final int IMP_INT_DEC_FIN = 308;

        public static final int DESC_INI = 330;
        public static final int DESC_FIN = 347;

        public static final int DESC_DEC_INI = 348;
        public static final int DESC_DEC_FIN = 350;

        /**
         * On the line IMP_LIQ sits between IMP_INT and DESC (309 to 328), not after DESC as the
         * declaration order suggests.
         */
        public static final int IMP_LIQ_INI = 309;
        public static final int IMP_LIQ_FIN = 326;

        public static final int IMP_LIQ_DEC_INI = 327;
        public static final int IMP_LIQ_DEC_FIN = 329;

        public static final int IVA_INI = 351;
        public static final int IVA_FIN = 368;

        public static final int IVA_DEC_INI = 369;
        public static final int IVA_DEC_FIN = 371;

        /**
         * IBAN covers 24 characters, 375 to 398. Offsets 371 to 374, after the IVA decimals, are
         * used by none of these constants.
         */
        public static final int IBAN_INI = 375;
        public static final int IBAN_FIN = 399;

        /**
         * IMP_MOV and DNI both start at 18, and NOM_Y_APE, FECHA_REG_APP and APP overlap IMP_MOV
         * as well, so these ranges cannot be fields of one layout side by side. Check which record
         * type a range is read for before moving it.
         */
        public static final int IMP_MOV_INI = 18;
        public static final int IMP_MOV_FIN = 36;

        public static final int IMP_MOV_DEC_INI = 37;
        public static final int IMP_MOV_DEC_FIN = 39;

        public static final int DNI_INI = 18;
        public static final int DNI_FIN = 33;

        /**
         * DNI_SINPAIS (2 to 13) and TIPO_MOV_APP (6) also overlap, and both lie inside
         * NUM_OPERACION's range of 1 to 17.
         */
        public static final int DNI_SINPAIS_INI = 2;
        public static final int DNI_SINPAIS_FIN = 14;

        public static final int NOM_Y_APE_INI = 33;
        public static final int NOM_Y_APE_FIN = 287;

        public static final int FECHA_REG_APP_INI = 39;
        public static final int FECHA_REG_APP_FIN = 43;

        public static final int APP_INI = 43;
        public static final int APP_FIN = 69;

        public static final int TIPO_MOV_APP_INI = 6;
        public static final int TIPO_MOV_APP_FIN = 7;

        /**
         * These one-letter codes have the same one-character width as TIPO_MOV_APP.
         */
        public static final String COD_TIPO_MOV_PPAL = "P";

        public static final String COD_TIPO_MOV_DESC = "D";

        public static final String COD_TIPO_MOV_IVA = "I";

}
