package ip3.sgife.eni.core.valida;

/**
 * Decide qué formatos de contenido (NombreFormato) se admiten en los documentos ENI.
 */
public interface ValidadorFormato {

	boolean esFormatoValido(String nombreFormato);
}
