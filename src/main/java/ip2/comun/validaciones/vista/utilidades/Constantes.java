package ip2.comun.validaciones.vista.utilidades;

/**
 * <p>Description: Constantes utilizadas en la aplicación</p>
 */
public class Constantes {

  /**
   *Constructor privado para evitar la instantiación
   */
  private Constantes() {
  }

  //Formatos para la validación de campos
  public static final String FORMATO_ALFANUMERICO = "A";
  /**
   * Single-letter codes naming the format a field is validated against.
   */
  public static final String FORMATO_NUMERICO     = "N";
  public static final String FORMATO_FECHA        = "F";
  public static final String FORMATO_FECHA_HORA   = "R";
  public static final String FORMATO_SELECT       = "S";
  public static final String FORMATO_EMAIL        = "E";

  //Librerías JavaScript para la validación en cliente de datos
  public static final String LIBRERIA_JS_CFORMULARIO          = "/js/CFormulario.js";
  /**
   * Script paths all begin with a slash, like the other library paths here.
   */
  public static final String LIBRERIA_JS_MENSAJES_VALIDACIONES= "/js/mensajes.js";
  public static final String LIBRERIA_JS_VALIDACIONES         = "/js/validaciones.js";
  public static final String LIBRERIA_JS_FUNGENERALES         = "/js/funGenerales.js";

}
