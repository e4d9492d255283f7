package ip2.ejemplo.control;

import ip2.comun.avisos.negocio.Aviso;
import ip2.comun.avisos.vista.BeanAvisos;
import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.informes.negocio.AlineacionBandaHorizontal;
import ip2.comun.informes.negocio.AlineacionHorizontal;
import ip2.comun.informes.negocio.AutoTexto;
import ip2.comun.informes.negocio.Colour;
import ip2.comun.informes.negocio.Columna;
import ip2.comun.informes.negocio.Estilo;
import ip2.comun.informes.negocio.Fuente;
import ip2.comun.informes.negocio.OperacionTotalizadora;
import ip2.comun.informes.negocio.Texto;
import ip2.comun.informes.negocio.TipoDato;
import ip2.comun.informes.vista.TODatosElementoDiseniadorInforme;
import ip2.ejemplo.accesobd.ProvinciasCacheDAO;

import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Acción de las páginas de ejemplo de la librería de tags (jsp/ejemplo/tags/): cada estado deja
 * en el Bean los datos que leen los tags de una página. Estados: 0 índice, 1 botones, 2 listas y
 * paginación, 3 menús y pestañas, 4 mensajes y avisos, 5 validaciones, 6 formateadores,
 * 7 internacionalización, 8 lanzadores y descargas, 9 marcos del visor, 10 informes (área informes).
 */
public class AccionEjemploTags implements IAccion {

	/** Registros por página y máximo de registros de una consulta, si la sesión no los tiene. */
	private static final String REGS_PAGINA = "25";
	private static final String REGISTROS_MAX = "200";

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();
		switch (estado) {
		case 1:
			// El botón con nombre BTN_OCULTO no se pinta
			bean.setCampo("BTN_OCULTO", "OCULTO");
			bean.setCampo("APILAR", "1");
			break;
		case 2:
			listas(req, bean);
			break;
		case 3:
			menu(bean);
			break;
		case 4:
			// ServletAccion pasa la lista MENSAJES a MSGS/MSG_STR para el tag mensaje
			for (String texto : new String[] {"Datos guardados.", "Revise el campo \"Fecha\"."}) {
				bean.setValorLista("MENSAJES", bean.addElementoLista("MENSAJES"), "TEXTO", texto);
			}
			req.setAttribute("beanAvisos", new BeanAvisos(Arrays.asList(
				new Aviso("MANTENIMIENTO", "Mantenimiento", "El sistema se parará el sábado a las 20:00.", null, 1),
				new Aviso("NOVEDADES", "Novedades", "Hay un nuevo informe de provincias.", null, 1))));
			break;
		case 5:
			validaciones(bean);
			break;
		case 10:
			informes(bean);
			break;
		default:
			break;
		}
		req.setAttribute("Bean", bean);
	}

	/**
	 * Una consulta de FILAS registros (60 por defecto; VACIA=1 ninguno), con la página PAG en la
	 * tabla REGISTROS, los campos de paginación de TagPaginacion y TagNumPags y la lista PROVINCIAS.
	 */
	private static void listas(HttpServletRequest req, BeanGenerico bean) throws ExcepcionTecnica {
		HttpSession sesion = req.getSession();
		if (sesion.getAttribute("RegsPagina") == null) {
			sesion.setAttribute("RegsPagina", REGS_PAGINA);
			sesion.setAttribute("RegistrosMax", REGISTROS_MAX);
		}
		int regsPagina = Integer.parseInt((String) sesion.getAttribute("RegsPagina"));
		int maxRegs = Integer.parseInt((String) sesion.getAttribute("RegistrosMax"));
		int filas = "1".equals(req.getParameter("VACIA")) ? 0 : Integer.parseInt(valor(req, "FILAS", "60"));
		int pag = Integer.parseInt(valor(req, "PAG", "1"));
		String orden = valor(req, "ORDEN", "CODIGO");

		bean.setCampo("NUM_FILAS", String.valueOf(filas));
		bean.setCampo("PARAMS", "&FILAS=" + filas);
		bean.setCampo("ORDEN", orden);
		bean.setCampo("SOLOLECT", "N");
		bean.setCampo("URLBACK", "ServletAccion?ACCION=TAGS&ESTADO=0");
		if (pag > 1) {
			bean.setCampo("PAG_ANT", String.valueOf(pag - 1));
		}
		if (pag * regsPagina < filas) {
			bean.setCampo("PAG_SIG", String.valueOf(pag + 1));
		}
		int ultima = Math.min(Math.min(filas, maxRegs), pag * regsPagina);
		for (int n = (pag - 1) * regsPagina + 1; n <= ultima; n++) {
			int fila = bean.addFilaTabla("REGISTROS");
			bean.setValorTabla("REGISTROS", fila, "CODIGO", String.valueOf(n));
			bean.setValorTabla("REGISTROS", fila, "DESCRIPCION", "Registro " + n);
		}
		if (filas == 0) {
			bean.setCampo("MSGS", "1");
			bean.setCampo("MSG_STR", "La consulta \"Registros\" no ha devuelto datos.");
		}
		provincias(bean);
	}

	/** Tabla MI del menú: opciones en preorden, cada una con su padre (0 las del primer nivel). */
	private static void menu(BeanGenerico bean) {
		tabla(bean, "MI", new String[] {"IDOPCION", "PADRE", "DESC", "URL"}, new String[][] {
			{"1", "0", "Ejemplos de tags", ""},
			{"2", "1", "Botones", "ServletAccion?ACCION=TAGS&ESTADO=1"},
			{"3", "1", "Listas", "ServletAccion?ACCION=TAGS&ESTADO=2"},
			{"4", "0", "Aplicación", ""},
			{"5", "4", "Inicio", "ServletAccion?PILA=CLR"}});
	}

	/** Tabla CAMPOS con los campos que valida TagGrupoValidaciones, y formulario de sólo lectura. */
	private static void validaciones(BeanGenerico bean) {
		tabla(bean, "CAMPOS", new String[] {"NOMBRECAMPO", "OBLIGATORIO", "FORMATO", "DESCRIPCION", "LONGITUD",
			"DECIMALES"}, new String[][] {
			{"NOMBRE", "1", "A", "Nombre", "40", null},
			{"ALTA", "0", "F", "Fecha de alta", null, null},
			{"IMPORTE", "true", "N", "Importe", "10", "2"}});
		bean.setCampo("SOLOLECT", "S");
	}

	/**
	 * Área informes: los datos de los elementos del diseñador de informes. La columna IMPORTE (su
	 * cabecera, su detalle y su total), el título, el subtítulo y los autotextos de la cabecera y del
	 * pie del informe.
	 */
	private static void informes(BeanGenerico bean) {
		// Cabecera con fuente y colores propios; detalle con fuente y patrón; total sin estilo (el de por defecto)
		Estilo cabecera = new Estilo();
		cabecera.setFuente(new Fuente("Arial", 7, true, true, false));
		cabecera.setAlineacionHorizontal(AlineacionHorizontal.CENTRO);
		cabecera.setColorDeTexto(new Colour("FFFFFF"));
		cabecera.setColorDeFondo(new Colour("000080"));
		Estilo detalle = new Estilo();
		detalle.setFuente(new Fuente("Courier New", 7, false, false, false));
		detalle.setAlineacionHorizontal(AlineacionHorizontal.DERECHA);
		detalle.setPatronDato("#,##0.00 €");
		Columna columna = new Columna(new Texto("Importe", cabecera), TipoDato.IMPORTE, 30);
		columna.setEstiloDetalleColumna(detalle);
		columna.setOperacionTotalizadora(OperacionTotalizadora.SUMA);
		columna.setAnchoAjustableALongitudDato(true);
		columna.setIndicadorExclusionDeInforme(true);
		bean.setObjeto("COLUMNA", columna);
		TODatosElementoDiseniadorInforme total = new TODatosElementoDiseniadorInforme();
		total.setColumna(columna);
		bean.setObjeto("TOTAL", total);

		// Título con fuente, tamaño y color que no están en las listas del diseñador; subtítulo sin estilo
		Estilo estiloTitulo = new Estilo();
		estiloTitulo.setFuente(new Fuente("Georgia", 14, true, false, true));
		estiloTitulo.setColorDeTexto(new Colour("336699"));
		bean.setObjeto("TITULO", texto(new Texto("Provincias de España", estiloTitulo)));
		bean.setObjeto("SUBTITULO", texto(new Texto("Importes por provincia", null)));

		TODatosElementoDiseniadorInforme cabeceraInforme = new TODatosElementoDiseniadorInforme();
		cabeceraInforme.getTiposAutoTextoPredefinidos().add(AutoTexto.PAGINA_X_DE_Y);
		cabeceraInforme.getTiposAutoTextoPredefinidos().add(AutoTexto.FECHA_CREACION);
		cabeceraInforme.getAutoTextos().add(new AutoTexto(AutoTexto.PAGINA_X_DE_Y, null, AlineacionBandaHorizontal.DERECHA));
		cabeceraInforme.getAutoTextos().add(new AutoTexto(AutoTexto.LIBRE, "Consejería de \"Hacienda\"",
			AlineacionBandaHorizontal.IZQUIERDA));
		cabeceraInforme.getAutoTextos().add(new AutoTexto(AutoTexto.LIBRE, "Uso interno", AlineacionBandaHorizontal.DERECHA));
		bean.setObjeto("CABECERA", cabeceraInforme);
		TODatosElementoDiseniadorInforme pie = new TODatosElementoDiseniadorInforme();
		pie.getTiposAutoTextoPredefinidos().add(AutoTexto.PAGINA_X);
		pie.getAutoTextos().add(new AutoTexto(AutoTexto.LIBRE, "Fin del informe", AlineacionBandaHorizontal.CENTRO));
		bean.setObjeto("PIE", pie);
	}

	private static TODatosElementoDiseniadorInforme texto(Texto texto) {
		TODatosElementoDiseniadorInforme datos = new TODatosElementoDiseniadorInforme();
		datos.setTexto(texto);
		return datos;
	}

	private static void tabla(BeanGenerico bean, String tabla, String[] columnas, String[][] filas) {
		for (String[] valores : filas) {
			int fila = bean.addFilaTabla(tabla);
			for (int c = 0; c < columnas.length; c++) {
				bean.setValorTabla(tabla, fila, columnas[c], valores[c]);
			}
		}
	}

	/** Lista PROVINCIAS (ID, DESC) con la tabla PROVINCIAS de la base de datos. */
	private static void provincias(BeanGenerico bean) throws ExcepcionTecnica {
		for (Map.Entry<String, String> provincia : new ProvinciasCacheDAO().cargaDatos().entrySet()) {
			int i = bean.addElementoLista("PROVINCIAS");
			bean.setValorLista("PROVINCIAS", i, "ID", provincia.getKey());
			bean.setValorLista("PROVINCIAS", i, "DESC", provincia.getValue());
		}
	}

	private static String valor(HttpServletRequest req, String parametro, String porDefecto) {
		String valor = req.getParameter(parametro);
		return valor == null || valor.length() == 0 ? porDefecto : valor;
	}
}
