package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Contenido de COMBOS.xml: las opciones de todas las tablas, agrupadas por el nombre de su tabla
 * en el orden del fichero.
 */
@Root(name = "combos")
public class Combos implements Serializable {

	private static final long serialVersionUID = 1L;

	@ElementList(inline = true, entry = "combo")
	private List<Combo> combos;

	/** Opciones de la tabla o null si no existe. */
	public Combo[] getComboByName(String nombre) {
		return getMapCombosArray().get(nombre);
	}

	/** Tabla de nombre de tabla a sus opciones. */
	public Hashtable<String, Combo[]> getMapCombosArray() {
		Map<String, List<Combo>> porTabla = new LinkedHashMap<String, List<Combo>>();
		for (Combo combo : combos) {
			if (!porTabla.containsKey(combo.getTabla())) {
				porTabla.put(combo.getTabla(), new ArrayList<Combo>());
			}
			porTabla.get(combo.getTabla()).add(combo);
		}
		Hashtable<String, Combo[]> mapa = new Hashtable<String, Combo[]>();
		for (Map.Entry<String, List<Combo>> tabla : porTabla.entrySet()) {
			mapa.put(tabla.getKey(), tabla.getValue().toArray(new Combo[tabla.getValue().size()]));
		}
		return mapa;
	}
}
