<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
	import="ip2.comun.controlapp.negocio.BeanGenerico, ip2.comun.catalogo.vista.VODatosCatalogoSPCE,
	ip2.comun.spce.control.utilidades.Constantes, ip2.comun.utilidades.http.UtilidadesHTTP,
	org.apache.commons.lang3.StringEscapeUtils" %>
<%!
	private static String h(Object valor) {
		return valor == null ? "" : StringEscapeUtils.escapeHtml4(String.valueOf(valor));
	}
%>
<%
	VODatosCatalogoSPCE cat = (VODatosCatalogoSPCE) ((BeanGenerico) request.getAttribute("Bean")).getObjeto("DATOS_CATALOGO");
	// Al guardar y al eliminar la superestructura es la de la petición; al cargar, la de la consulta
	String se = cat.estado == Constantes.E_SELECCIONAR_CATALOGO ? cat.codSE : request.getParameter("SUPER");
	String enlaceConsulta = "ServletAccion?ACCION=SPCE&amp;ID=" + cat.id + "&amp;SUPER=" + h(UtilidadesHTTP.urlEncode(se));
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Consultas guardadas</title>
</head>
<body>
<% if (cat.estado == Constantes.E_CATALOGAR) { %>
<h1>Consulta guardada</h1>
<p>Se ha guardado la consulta «<%= h(cat.descripcion) %>» con el número <%= cat.id %>.</p>
<p><a href="<%= enlaceConsulta %>&amp;ESTADO=5">Cargarla</a> | <a href="<%= enlaceConsulta %>&amp;ESTADO=4">Eliminarla</a></p>
<% } else if (cat.estado == Constantes.E_DESCATALOGAR) { %>
<h1>Consulta eliminada</h1>
<p>Se ha eliminado la consulta número <%= cat.id %>.</p>
<% } else { %>
<h1>Consulta guardada: <%= h(cat.descripcion) %></h1>
<ul>
	<li>Superestructura: <%= h(cat.codSE) %></li>
	<li>Filtro: <%= h(cat.filtro) %></li>
	<li>Distribución: <%= h(cat.distribucion) %></li>
	<li>Salida: <%= h(cat.salida) %></li>
	<li>Fechas: desde <%= h(cat.fecha1) %> hasta <%= h(cat.fecha2) %></li>
</ul>
<form method="get" action="ServletAccion">
	<input type="hidden" name="ACCION" value="SPCE">
	<input type="hidden" name="ESTADO" value="0">
	<input type="hidden" name="SUPER" value="<%= h(cat.codSE) %>">
	<input type="hidden" name="FILTRO" value="<%= h(cat.filtro) %>">
	<input type="hidden" name="DIST" value="<%= h(cat.distribucion) %>">
	<input type="hidden" name="SALIDA" value="<%= h(cat.salida) %>">
	<input type="hidden" name="FECHA1" value="<%= h(cat.fecha1) %>">
	<input type="hidden" name="FECHA2" value="<%= h(cat.fecha2) %>">
	<input type="hidden" name="ATRFECHA" value="<%= h(cat.atributoFechas) %>">
	<input type="hidden" name="SUMARIZAR" value="<%= h(cat.sumarizar) %>">
	<input type="hidden" name="DEN" value="<%= h(cat.denominacion) %>">
	<input type="hidden" name="TIPOESCALA" value="<%= h(cat.tipoEscala) %>">
	<input type="hidden" name="ESCALA" value="<%= h(cat.escala) %>">
	<input type="submit" value="Abrir en la pantalla de filtro">
</form>
<p><a href="<%= enlaceConsulta %>&amp;ESTADO=4">Eliminarla</a></p>
<% } %>
<% if (se != null) { %>
<p><a href="ServletAccion?ACCION=SPCE&amp;ESTADO=0&amp;SUPER=<%= h(UtilidadesHTTP.urlEncode(se)) %>">Pantalla de filtro</a></p>
<% } %>
<p><a href="ServletAccion?PILA=CLR">Inicio</a></p>
</body>
</html>
