package es.cylenia.comunes;

import es.cylenia.comunes.BBDD.ENIOracle;

import ip3.sgife.eni.core.valida.ValidadorFormato;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Formatos de contenido admitidos en los documentos ENI: los de la tabla ENI_FORMATOS, por su
 * nombre común sin distinguir mayúsculas.
 */
public class ENIFormatVal implements ValidadorFormato {

	private final Set<String> nombres = new HashSet<String>();

	/** Lee los nombres de los formatos registrados. */
	public void init() {
		nombres.clear();
		Iterator it = ENIOracle.getFormatos().keySet().iterator();
		while (it.hasNext()) {
			nombres.add(((String) it.next()).toUpperCase());
		}
	}

	@Override
	public boolean esFormatoValido(String nombreFormato) {
		return nombreFormato != null && nombres.contains(nombreFormato.trim().toUpperCase());
	}
}
