<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
	import="ip2.comun.controlapp.negocio.BeanGenerico, ip2.comun.spce.vista.VODatosPeticion,
	ip2.comun.spce.vista.VOResultadosConsulta, ip2.comun.spce.negocio.TOColumna,
	ip2.comun.utilidades.formateo.vista.FormateadorFechas, ip2.comun.utilidades.http.UtilidadesHTTP,
	org.apache.commons.lang3.StringEscapeUtils" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<%!
	private static String h(Object valor) {
		return valor == null ? "" : StringEscapeUtils.escapeHtml4(String.valueOf(valor));
	}
%>
<%
	BeanGenerico bean = (BeanGenerico) request.getAttribute("Bean");
	VOResultadosConsulta res = (VOResultadosConsulta) bean.getObjeto("RESULTADOS_CONSULTA");
	VODatosPeticion datos = (VODatosPeticion) bean.getObjeto("DATOS_PETICION");
	FormateadorFechas formatF = new FormateadorFechas();
	String fecha1 = formatF.formatearFecha(datos.getFecha1());
	String fecha2 = formatF.formatearFecha(datos.getFecha2());
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Resultado de la consulta: <%= h(res.getDescripcion()) %></title>
</head>
<body>
<h1>Resultado de la consulta: <%= h(res.getDescripcion()) %></h1>
<ul>
	<li>Distribución: <%= h(datos.getDistribucion()) %></li>
	<li>Salida: <%= h(datos.getAgregacion()) %><%= datos.isSumarizar() ? " (sumada)" : "" %></li>
	<li>Filtro: <%= h(datos.getFiltroOculto()) %></li>
<% if (fecha1.length() > 0 || fecha2.length() > 0) { %>
	<li>Fechas de <%= h(datos.getAtributoFechas()) %>: desde <%= h(fecha1) %> hasta <%= h(fecha2) %></li>
<% } %>
</ul>
<table border="1" id="resultados">
	<tr>
<% for (TOColumna c : res.getColumnas()) { %>
		<th><%= h(c.getDescripcion()) %></th>
<% } %>
	</tr>
<% for (int i = 0; i < res.getNumFilas(); i++) { %>
	<tr>
<% 	for (int j = 0; j < res.getColumnas().size(); j++) { %>
		<td><fracc:valorTabla fila="<%= i %>" columna="<%= j %>"/></td>
<% 	} %>
	</tr>
<% } %>
</table>
<% if (res.getNumFilas() == 0) { %>
<p>No hay datos para esta consulta.</p>
<% } %>
<form method="get" action="ServletAccion">
	<input type="hidden" name="ACCION" value="SPCE">
	<input type="hidden" name="ESTADO" value="3">
	<input type="hidden" name="SUPER" value="<%= h(datos.getCodigoSuperestructura()) %>">
	<input type="hidden" name="FILTRO" value="<%= h(datos.getFiltroOculto()) %>">
	<input type="hidden" name="DIST" value="<%= h(datos.getDistribucion()) %>">
	<input type="hidden" name="SALIDA" value="<%= h(datos.getAgregacion()) %>">
	<input type="hidden" name="FECHA1" value="<%= h(fecha1) %>">
	<input type="hidden" name="FECHA2" value="<%= h(fecha2) %>">
	<input type="hidden" name="ATRFECHA" value="<%= h(datos.getAtributoFechas()) %>">
	<input type="hidden" name="SUMARIZAR" value="<%= datos.isSumarizar() ? "1" : "0" %>">
	<input type="hidden" name="DEN" value="<%= h(datos.getDenominaciones()) %>">
	<input type="hidden" name="TIPOESCALA" value="<%= h(datos.getTipoEscala()) %>">
	<input type="hidden" name="ESCALA" value="<%= h(datos.getEscala()) %>">
	<label>Guardar la consulta como: <input type="text" name="CATALOGO" size="40"></label>
	<input type="submit" value="Guardar">
</form>
<p><a href="ServletAccion?ACCION=SPCE&amp;ESTADO=0&amp;SUPER=<%= h(UtilidadesHTTP.urlEncode(datos.getCodigoSuperestructura())) %>">Nueva consulta</a> |
	<a href="ServletAccion?PILA=CLR">Inicio</a></p>
</body>
</html>
