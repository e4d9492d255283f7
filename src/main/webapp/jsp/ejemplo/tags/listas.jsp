<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
	import="ip2.comun.controlapp.negocio.BeanGenerico, org.apache.commons.lang3.StringEscapeUtils" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<%
	BeanGenerico bean = (BeanGenerico) request.getAttribute("Bean");
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Listas y paginación</title>
<fracc:arrayJS listaBean="PROVINCIAS" nombreArrayId="idsProvincias" nombreArrayDesc="nombresProvincias" cifrado="true"/>
</head>
<body>
<h1>Listas y paginación</h1>
<fracc:tablaVacia tabla="REGISTROS" url="ServletAccion?ACCION=TAGS&ESTADO=0"/>
<fracc:numPags/>
<table border="1">
	<tr>
		<fracc:cabeceraColumnaOrden idColumna="CODIGO" nomColumna="Código" accion="TAGS" estado="2" width="80"/>
		<fracc:cabeceraColumnaOrden idColumna="DESCRIPCION" nomColumna="Descripción<BR>del registro" accion="TAGS" estado="2" urlback="true"/>
	</tr>
<% for (int i = 1; i <= bean.getNumElemsTabla("REGISTROS"); i++) { %>
	<tr><td><%= StringEscapeUtils.escapeHtml4(bean.getValorTabla("REGISTROS", i, "CODIGO")) %></td>
		<td><%= StringEscapeUtils.escapeHtml4(bean.getValorTabla("REGISTROS", i, "DESCRIPCION")) %></td></tr>
<% } %>
</table>
<fracc:tablaVacia tabla="OTRA" alerta="false"/>
<table><tr>
<fracc:paginacion accion="TAGS" estado="2" urlback="true"/>
</tr></table>
<p><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=0">Índice</a></p>
</body>
</html>
