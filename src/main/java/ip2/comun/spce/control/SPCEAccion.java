/*
 * Handles one step of a query screen, picked by an integer state: it prepares the request form,
 * runs a query, saves a catalog entry, deletes one, or loads one. Each branch reads request
 * parameters through UtilidadesHTTP with per-parameter defaults and calls SPCENegocio or the
 * catalog business classes. It then stores view objects in a BeanGenerico under keys from
 * Constantes. The bean is always put on the request as attribute "Bean" at the end, so a state
 * with no matching case still yields an empty bean. The delete and select branches reject catalog
 * entries that do not belong to the session user.
 */
package ip2.comun.spce.control;

import ip2.comun.bdgenerico.accesobd.MetaSentencia;
import ip2.comun.catalogo.negocio.CatalogoNegocio;
import ip2.comun.catalogo.negocio.CatalogoSPCENegocio;
import ip2.comun.catalogo.negocio.TOCatalogoAplicacion;
import ip2.comun.catalogo.negocio.TOCatalogoSPCE;
import ip2.comun.catalogo.vista.VODatosCatalogoSPCE;
import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.estructuras.negocio.metadatos.Consulta;
import ip2.comun.sesionweb.control.HttpSessionUtils;
import ip2.comun.spce.control.utilidades.Constantes;
import ip2.comun.spce.negocio.SPCENegocio;
import ip2.comun.spce.negocio.TODatosPeticion;
import ip2.comun.spce.negocio.TOResultadosConsulta;
import ip2.comun.spce.vista.VODatosPeticion;
import ip2.comun.spce.vista.VOResultadosConsulta;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.formateo.Booleano;
import ip2.comun.utilidades.formateo.vista.FormateadorFechas;
import ip2.comun.utilidades.http.UtilidadesHTTP;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SPCEAccion implements IAccion {
	private static final String ESTA_CLASE = SPCEAccion.class.getName();
	private Traza traza = new Traza(SPCEAccion.class);

	/**
	 * One formatter instance is shared by every SPCEAccion and every request, and is used only to
	 * parse the FECHA1 and FECHA2 parameters.
	 */
	private static final FormateadorFechas formatF=new FormateadorFechas();


	@Override
	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();
		SPCENegocio negocio = new SPCENegocio();
		CatalogoSPCENegocio negocioCatalogo = new CatalogoSPCENegocio();
		CatalogoNegocio negocioCatalogoApli = new CatalogoNegocio();
		// May be null when the session has no user; the catalog ownership checks below treat null
		// as "not the owner".
		Long codUsu = HttpSessionUtils.getIdUsuario(req);

		switch (estado) {
			case Constantes.E_INICIO:
				// Both query branches set "APILAR" to "1"; the catalog branches leave it unset.
				bean.setCampo("APILAR", "1");
				VODatosPeticion datos = new VODatosPeticion();
				// Loads the form fields from the request first, so isFiltroDftActivo below
				// reflects what the client sent.
				datos.set(req);

				// "MFILTRODEF" defaults to "0", so the default filter is filled in only when the
				// request asks for it.
				boolean rellenarFiltroPorDefecto = Booleano.desformatearBoolean(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_RELLENAR_FILTRO_DEFECTO, "0"));
				String filtro = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO, "");
				String filtroOblig = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO_OBLIGATORIO, "");
				String distribucion = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_DISTRIBUCION, "");
				String agregacion = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_SALIDA, "");
				String distribucionObligatoria = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_DISTRIBUCION_OBLIGATORIO, "");
				String agregacionObligatoria = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_SALIDA_OBLIGATORIA, "");
				// While the default-filter flag is active, the incoming FILTRO is copied into the
				// default filter and the flag is cleared, so getFiltroDft() in the call below
				// already carries this request's filter.
				if (datos.isFiltroDftActivo()) {
					datos.setFiltroDft(filtro);
					datos.setFiltroDftActivo(false);
				}
				// The business layer builds the form data from the user, the superstructure, the
				// optional and mandatory filter, distribution and output values, and the default
				// and non-visible filters.
				TODatosPeticion datosNegocio = negocio.obtenerDatosFiltroPeticion(
													codUsu,
	                                                datos.getCodigoSuperestructura(),
	                                                filtro,
	                                                distribucion,
	                                                agregacion,
	                                                distribucionObligatoria,
	                                                agregacionObligatoria,
	                                                filtroOblig,
	                                                rellenarFiltroPorDefecto,
													datos.isSumarizar(),
													datos.getFiltroDft(),
													datos.getFiltroNoVisible());

	            // The catalog is looked up only when a number was given; new Integer throws
	            // NumberFormatException for non-numeric text, and if no catalog is found the name
	            // is left as read from the request.
	            if (datos.getCatalogoAplicacion_Numero().length() > 0) {
					TOCatalogoAplicacion catApli = negocioCatalogoApli.obtenerCatalogoAplicacion(new Integer(datos.getCatalogoAplicacion_Numero()));
					if (catApli != null) {
						datos.setCatalogoAplicacion_Nombre(catApli.getDescripcion());
					}
	            }


				// Business data is merged into the view object after the catalog name has been
				// set.
				datos.set(datosNegocio);
				bean.setObjeto(Constantes.PARAM_BEAN_DATOS_PETICION, datos);
				break;
			case Constantes.E_REALIZAR_CONSULTA:
				bean.setCampo("APILAR", "1");
				VOResultadosConsulta res = new VOResultadosConsulta();

				res.set(req);
				String codSe = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_SUPERESTRUCTURA, null);
				String consultor = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_CONSULTOR, Constantes.CONSULTOR_POR_DEFECTO);
				Date fecha1 = formatF.parsearFecha(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FECHA_INICIO, ""));
				Date fecha2 = formatF.parsearFecha(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FECHA_FIN, ""));
				// If neither date parsed, ATRFECHA defaults to ""; if any date is present, the
				// default is null. Example: FECHA1 set, FECHA2 empty, no ATRFECHA gives
				// atributoFechas = null.
				String atributoObligatorio = (fecha1 == null && fecha2 == null) ? "" : null;
				String atributoFechas = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_ATRIBUTO_FECHAS, atributoObligatorio);
				String denominaciones = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_DENOMINACIONES, "T");
				// The effective filter is built by appending, in order, the visible filter, the
				// hidden filter FILTRO2 and, further down, the chosen catalog's filter, each
				// through MetaSentencia.concatenarFiltros.
				filtro = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO, "");
				filtro = MetaSentencia.concatenarFiltros(filtro, UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO_OCULTO, ""));

				String numCatApli = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO_CATALOGO, "");
				if (numCatApli != null && numCatApli.length() > 0) {
					CatalogoNegocio negCatalogo = new CatalogoNegocio();
					TOCatalogoAplicacion catApli = negCatalogo.obtenerCatalogoAplicacion(new Integer(numCatApli));
					if (catApli != null) {
						filtro = MetaSentencia.concatenarFiltros(filtro, catApli.getFiltro());
					}
				}

                String filtroSQL = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO_SQL, "");
				distribucion = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_DISTRIBUCION, "");
				agregacion = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_SALIDA, "");
				// Builds the query from the distribution, the combined filter, the output and the
				// SQL filter; the remaining arguments are passed as empty strings.
				Consulta consulta = new Consulta("", distribucion, filtro, "", agregacion, "", filtroSQL);
				// Names are completed only when DEN is "T", which is also its default.
				consulta.setCompletarDenominaciones(denominaciones.equals(Constantes.DENOMINACIONES_TODAS));
				consulta.setAplicarFuncionAgregacion(res.isSumarizar());

				TOResultadosConsulta resultados = negocio.ejecutarConsulta(consulta, codSe, consultor, fecha1, fecha2, atributoFechas);
				res.set(resultados);

				bean.setObjeto(Constantes.PARAM_BEAN_RESULTADOS_CONSULTA, res);

				// A fresh request object is rebuilt from the values actually used. The combined
				// filter is stored as the hidden filter, so the next submission sends the visible,
				// hidden and catalog parts back in FILTRO2.
				datos = new VODatosPeticion();
				datos.setCodigoSuperestructura(codSe);
				datos.setConsultor(consultor);
				datos.setAgregacion(agregacion);
				datos.setFiltroOculto(filtro);
                datos.setFiltroSQL(filtroSQL);
				datos.setFecha1(fecha1);
				datos.setFecha2(fecha2);
				datos.setAtributoFechas(atributoFechas);
				datos.setDistribucion(distribucion);
				datos.setSumarizar(res.isSumarizar());
				datos.setEscala(res.getEscala());
				datos.setTipoEscala(res.getTipoEscala());
				datos.setDenominaciones(denominaciones);
				datos.setOtros(res.getOtros());

				bean.setObjeto(Constantes.PARAM_BEAN_DATOS_PETICION, datos);
				break;
			case Constantes.E_CATALOGAR:
				// The saved entry takes only the raw FILTRO parameter, not the hidden or catalog
				// filters that the query branch appends.
				TOCatalogoSPCE cat = new TOCatalogoSPCE();

				cat.setCodSE(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_SUPERESTRUCTURA, null));
				cat.setCodUsuario(codUsu);
				cat.setDescripcion(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_NOMBRE_CATALOGO, null));
				cat.setFecha1(formatF.parsearFecha(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FECHA_INICIO, "")));
				cat.setFecha2(formatF.parsearFecha(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FECHA_FIN, "")));
				cat.setDenominacion(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_DENOMINACIONES, "T"));
				cat.setTipoEscala(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_TIPO_ESCALA, "I"));
				// The scale default depends on the scale type: "I" gives "0.2", any other type
				// gives "1". Example: TIPOESCALA=S with no ESCALA stores "1".
				cat.setEscala(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_ESCALA,
					(cat.getTipoEscala().equals(Constantes.TIPO_ESCALA_IMPORTES) ? "0.2" : "1")));
				cat.setFiltro(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO, ""));
				cat.setDistribucion(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_DISTRIBUCION, ""));
				cat.setSalida(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_SALIDA, ""));
				cat.setAtributoFechas(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_ATRIBUTO_FECHAS,
					""));
				cat.setSumarizar(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_SUMARIZAR, "1"));

				// The insert returns the new entry's id, which is sent back with the state and
				// description.
				long id = negocioCatalogo.insertarCatalogo(cat);
				VODatosCatalogoSPCE datosCatalogo = new VODatosCatalogoSPCE();
				datosCatalogo.estado = estado;
				datosCatalogo.id = id;
				datosCatalogo.descripcion = cat.getDescripcion();

				bean.setObjeto(Constantes.PARAM_BEAN_DATOS_CATALOGO, datosCatalogo);
				break;
			case Constantes.E_DESCATALOGAR:
				// The ID default is null, so a missing ID makes Long.parseLong throw
				// NumberFormatException before any lookup.
				id = Long.parseLong(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_ID_CATALOGO, null));
				TOCatalogoSPCE catBorrar = negocioCatalogo.obtenerDatosCatalogo(id);
				// Throws SecurityException when the entry does not exist, there is no session
				// user, or the entry belongs to another user; eliminarCatalogo runs only after
				// this check passes.
				if (catBorrar == null || codUsu == null || !codUsu.equals(catBorrar.getCodUsuario())) {
					throw new SecurityException("El catalogo no pertenece al usuario");
				}
				negocioCatalogo.eliminarCatalogo(id);
				datosCatalogo = new VODatosCatalogoSPCE();
				datosCatalogo.estado = estado;
				datosCatalogo.id = id;

				bean.setObjeto(Constantes.PARAM_BEAN_DATOS_CATALOGO, datosCatalogo);
				break;
			case Constantes.E_SELECCIONAR_CATALOGO:
				id = Long.parseLong(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_ID_CATALOGO, null));
				datosCatalogo = new VODatosCatalogoSPCE();
				datosCatalogo.estado = estado;
				TOCatalogoSPCE catSel = negocioCatalogo.obtenerDatosCatalogo(id);
				// Applies the same ownership check as deletion before any catalog data is copied
				// into the response.
				if (catSel == null || codUsu == null || !codUsu.equals(catSel.getCodUsuario())) {
					throw new SecurityException("El catalogo no pertenece al usuario");
				}
				datosCatalogo.set(catSel);

				bean.setObjeto(Constantes.PARAM_BEAN_DATOS_CATALOGO, datosCatalogo);
				break;
		}

		// Runs after every branch, including a state with no matching case.
		req.setAttribute("Bean", bean);
	}
}
