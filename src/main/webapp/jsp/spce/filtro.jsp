<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
	import="ip2.comun.controlapp.negocio.BeanGenerico, ip2.comun.spce.vista.VODatosPeticion,
	ip2.comun.estructuras.negocio.metadatos.Atributo, ip2.comun.catalogo.negocio.TOCatalogoSPCE,
	ip2.comun.utilidades.formateo.vista.FormateadorFechas, ip2.comun.utilidades.http.UtilidadesHTTP, org.apache.commons.lang3.StringEscapeUtils" %>
<%!
	private static String h(Object valor) {
		return valor == null ? "" : StringEscapeUtils.escapeHtml4(String.valueOf(valor));
	}

	private static String opcion(String valor, String texto, String actual) {
		return "<option value=\"" + h(valor) + "\"" + (valor.equals(actual) ? " selected" : "") + ">" + h(texto) + "</option>";
	}
%>
<%
	VODatosPeticion datos = (VODatosPeticion) ((BeanGenerico) request.getAttribute("Bean")).getObjeto("DATOS_PETICION");
	FormateadorFechas formatF = new FormateadorFechas();
	String se = datos.getCodigoSuperestructura();
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Consulta estadística: <%= h(datos.getDescripcion()) %></title>
</head>
<body>
<h1>Consulta estadística: <%= h(datos.getDescripcion()) %></h1>
<% if (datos.getCatalogoAplicacion_Nombre() != null) { %>
<p>Filtro del catálogo de la aplicación: <strong><%= h(datos.getCatalogoAplicacion_Nombre()) %></strong></p>
<% } %>
<table border="1">
	<tr><th>Atributo</th><th>Código</th><th>Distribución</th><th>Salida (suma)</th><th>Fechas</th></tr>
<% for (Atributo a : datos.getAtributos()) { %>
	<tr><td><%= h(a.getDescripcion()) %></td><td><%= h(a.getCodigo()) %></td>
		<td><%= a.isDistribuible() ? "sí" : "" %></td><td><%= a.isAgregable() ? "sí" : "" %></td>
		<td><%= a.isFecha() ? "sí" : "" %></td></tr>
<% } %>
</table>
<form method="get" action="ServletAccion">
	<input type="hidden" name="ACCION" value="SPCE">
	<input type="hidden" name="ESTADO" value="1">
	<input type="hidden" name="SUPER" value="<%= h(se) %>">
	<input type="hidden" name="CONSULTOR" value="<%= h(datos.getConsultor()) %>">
	<input type="hidden" name="FILTRO2" value="<%= h(datos.getFiltroOculto()) %>">
	<input type="hidden" name="FILTROSQL" value="<%= h(datos.getFiltroSQL()) %>">
	<input type="hidden" name="FILTROCAT" value="<%= h(datos.getCatalogoAplicacion_Numero()) %>">
	<input type="hidden" name="OTROS" value="<%= h(datos.getOtros()) %>">
	<p><label>Filtro (ATRIBUTO=valor;ATRIBUTO=valor1,valor2):
		<input type="text" name="FILTRO" size="60" value="<%= h(datos.getFiltro()) %>"></label></p>
	<p><label>Distribución (códigos separados por comas):
		<input type="text" name="DIST" size="40" value="<%= h(datos.getDistribucion()) %>"></label></p>
	<p><label>Salida (códigos separados por comas):
		<input type="text" name="SALIDA" size="40" value="<%= h(datos.getAgregacion()) %>"></label></p>
	<p><label>Desde (dd/mm/aaaa): <input type="text" name="FECHA1" size="10" value="<%= h(formatF.formatearFecha(datos.getFecha1())) %>"></label>
		<label>hasta: <input type="text" name="FECHA2" size="10" value="<%= h(formatF.formatearFecha(datos.getFecha2())) %>"></label>
		<label>en la fecha: <select name="ATRFECHA"><option value=""></option>
<% for (Atributo a : datos.getAtributos()) {
		if (a.isFecha()) { %>
			<%= opcion(a.getCodigo(), a.getDescripcion(), datos.getAtributoFechas()) %>
<% 		}
	} %>
		</select></label></p>
	<p><label>Filas: <select name="SUMARIZAR">
			<%= opcion("1", "sumadas por la distribución", datos.isSumarizar() ? "1" : "0") %>
			<%= opcion("0", "una a una", datos.isSumarizar() ? "1" : "0") %>
		</select></label>
		<label>Denominaciones: <select name="DEN">
			<%= opcion("T", "con denominaciones", datos.getDenominaciones()) %>
			<%= opcion("N", "sin denominaciones", datos.getDenominaciones()) %>
		</select></label></p>
	<p><label>Escala de: <select name="TIPOESCALA">
			<%= opcion("I", "importes", datos.getTipoEscala()) %>
			<%= opcion("S", "superficies", datos.getTipoEscala()) %>
		</select></label>
		<label>Escala: <select name="ESCALA">
			<%= opcion("0.2", "euros con decimales", datos.getEscala()) %>
			<%= opcion("1", "euros / metros cuadrados", datos.getEscala()) %>
			<%= opcion("2", "áreas", datos.getEscala()) %>
			<%= opcion("3", "miles de euros", datos.getEscala()) %>
			<%= opcion("4", "hectáreas", datos.getEscala()) %>
			<%= opcion("6", "millones de euros", datos.getEscala()) %>
			<%= opcion("9", "miles de millones de euros", datos.getEscala()) %>
		</select></label></p>
	<p><input type="submit" value="Consultar"></p>
</form>
<h2>Consultas guardadas</h2>
<% if (datos.getCatalogos().isEmpty()) { %>
<p>No tiene consultas guardadas sobre esta superestructura.</p>
<% } else { %>
<ul>
<% 	for (TOCatalogoSPCE cat : datos.getCatalogos()) { %>
	<li><%= h(cat.getDescripcion()) %>:
		<a href="ServletAccion?ACCION=SPCE&amp;ESTADO=5&amp;ID=<%= cat.getId() %>">cargar</a> |
		<a href="ServletAccion?ACCION=SPCE&amp;ESTADO=4&amp;ID=<%= cat.getId() %>&amp;SUPER=<%= h(UtilidadesHTTP.urlEncode(se)) %>">eliminar</a></li>
<% 	} %>
</ul>
<% } %>
<p><a href="ServletAccion?PILA=CLR">Inicio</a></p>
</body>
</html>
