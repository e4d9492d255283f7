package ip2.comun.utilidades.traduccion;

/**
 * Marca de los tags cuyos textos se traducen con los bundles de la configuración de
 * internacionalización (ConfiguracionI18N). No exige ningún método: cada tag declara los atributos
 * de bundle y claves que usa.
 */
public interface Traducible {
}
