package ip2.comun.catalogo.vista;

import ip2.comun.catalogo.negocio.TOCatalogoSPCE;
import ip2.comun.utilidades.formateo.vista.FormateadorFechas;

/**
 * Datos de una consulta guardada para la página de salida de las operaciones del catálogo: el estado
 * de la acción que se ha hecho (guardar, eliminar o cargar), su id y su descripción y, al cargarla,
 * los datos de la pantalla de filtro (fechas como dd/MM/yyyy, "" si no hay).
 */
public class VODatosCatalogoSPCE {

	public int estado;
	public long id;
	public String descripcion;
	public String codSE;
	public String fecha1;
	public String fecha2;
	public String denominacion;
	public String tipoEscala;
	public String escala;
	public String filtro;
	public String distribucion;
	public String salida;
	public String atributoFechas;
	public String sumarizar;

	public void set(TOCatalogoSPCE cat) {
		id = cat.getId();
		descripcion = cat.getDescripcion();
		codSE = cat.getCodSE();
		FormateadorFechas formatF = new FormateadorFechas();
		fecha1 = formatF.formatearFecha(cat.getFecha1());
		fecha2 = formatF.formatearFecha(cat.getFecha2());
		denominacion = cat.getDenominacion();
		tipoEscala = cat.getTipoEscala();
		escala = cat.getEscala();
		filtro = cat.getFiltro();
		distribucion = cat.getDistribucion();
		salida = cat.getSalida();
		atributoFechas = cat.getAtributoFechas();
		sumarizar = cat.getSumarizar();
	}
}
