package ip2.comun.utilidades.formateo.vista;

/**
 * Formateador de números e importes de las vistas: el de utilidades.texto, con idioma español y
 * moneda euro.
 */
public class FormateadorNumeros extends ip2.comun.utilidades.texto.FormateadorNumeros {
}
