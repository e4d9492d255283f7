package ip2.comun.controlapp.control;

/**
 * Constantes del control de la aplicación. Las clases del controlador la implementan; por ahora no
 * declara ninguna constante.
 */
public interface Constantes {
}
