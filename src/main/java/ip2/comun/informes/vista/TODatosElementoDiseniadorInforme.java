package ip2.comun.informes.vista;

import ip2.comun.informes.negocio.AutoTexto;
import ip2.comun.informes.negocio.Columna;
import ip2.comun.informes.negocio.Texto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Datos de un elemento del diseñador de informes: la columna (cabecera, detalle o total de
 * columna), el texto (título o subtítulo) o los autotextos (cabecera o pie del informe: los tipos
 * predefinidos elegidos y los autotextos libres).
 */
public class TODatosElementoDiseniadorInforme {

	private Columna columna;
	private Texto texto;
	private final List<AutoTexto> autoTextos = new ArrayList<AutoTexto>();
	private final Collection<Integer> tiposAutoTextoPredefinidos = new HashSet<Integer>();

	public Columna getColumna() {
		return columna;
	}

	public void setColumna(Columna columna) {
		this.columna = columna;
	}

	public Texto getTexto() {
		return texto;
	}

	public void setTexto(Texto texto) {
		this.texto = texto;
	}

	/** Autotextos de la cabecera o el pie, en su orden (se añaden a la lista). */
	public List<AutoTexto> getAutoTextos() {
		return autoTextos;
	}

	/** Tipos de los autotextos predefinidos elegidos (se añaden a la colección). */
	public Collection<Integer> getTiposAutoTextoPredefinidos() {
		return tiposAutoTextoPredefinidos;
	}
}
