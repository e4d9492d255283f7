<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
	import="ip2.comun.controlapp.negocio.BeanGenerico, org.apache.commons.lang3.StringEscapeUtils" %>
<%
	BeanGenerico bean = (BeanGenerico) request.getAttribute("Bean");
	if (bean == null) {
		bean = new BeanGenerico();
	}
	String usuario = bean.getCampo("USUARIO");
	String resultado = bean.getCampo("RESULTADO");
	String enlace = "ServletAccion?ACCION=NOTIFICACIONES&amp;ESTADO=1&amp;USUARIO=" + usuario + "&amp;ID=";
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Notificaciones</title>
</head>
<body>
<h1>Notificaciones</h1>
<% if (resultado != null) { %>
<p>Hecho: <%= StringEscapeUtils.escapeHtml4(resultado) %></p>
<% } %>
<form method="get" action="ServletAccion" accept-charset="UTF-8">
	<input type="hidden" name="ACCION" value="NOTIFICACIONES">
	<input type="hidden" name="ESTADO" value="1">
	<input type="hidden" name="OP" value="ENVIAR">
	<input type="hidden" name="USUARIO" value="<%= usuario %>">
	Asunto: <input type="text" name="ASUNTO">
	Destino (usuarios 1, 2, 3; lista ADMINISTRACION; separados por comas): <input type="text" name="DESTINO" value="1">
	<select name="TIPO"><option>INTERNA</option><option>EXTERNA</option></select>
	<label><input type="checkbox" name="RESPUESTA" value="1"> Con respuesta</label>
	Diferir (s): <input type="text" name="DIFERIR" size="4">
	Caducidad (s): <input type="text" name="CADUCIDAD" size="4">
	<input type="submit" value="Enviar">
</form>
<h2>Pendientes del usuario <%= usuario %></h2>
<ul>
<% for (int i = 1; i <= bean.getNumElemsLista("PENDIENTES"); i++) {
	String id = bean.getValorLista("PENDIENTES", i, "ID"); %>
	<li>[<%= id %>] <%= StringEscapeUtils.escapeHtml4(bean.getValorLista("PENDIENTES", i, "ASUNTO")) %>
		(respuesta: <%= bean.getValorLista("PENDIENTES", i, "RESPUESTA") %>)
		<a href="<%= enlace + id %>&amp;OP=LEER">Leer</a> <a href="<%= enlace + id %>&amp;OP=ACEPTAR">Aceptar</a>
		<a href="<%= enlace + id %>&amp;OP=RECHAZAR">Rechazar</a></li>
<% } %>
</ul>
<h2>Notificaciones del módulo EJEMPLO</h2>
<ul>
<% for (int i = 1; i <= bean.getNumElemsLista("MODULO"); i++) {
	String id = bean.getValorLista("MODULO", i, "ID"); %>
	<li>[<%= id %>] <%= StringEscapeUtils.escapeHtml4(bean.getValorLista("MODULO", i, "ASUNTO")) %>
		<%= bean.getValorLista("MODULO", i, "TIPO") %> <%= bean.getValorLista("MODULO", i, "ESTADO") %>
		<a href="<%= enlace + id %>&amp;OP=CANCELAR">Cancelar</a>
		<a href="<%= enlace + id %>&amp;OP=INCIDENCIA">Incidencia</a>
		<a href="<%= enlace + id %>&amp;OP=CONFIRMACION">Confirmación</a></li>
<% } %>
</ul>
<p><a href="ServletAccion?ACCION=NOTIFICACIONES&amp;USUARIO=<%= usuario %>">Actualizar</a> |
	<a href="ServletAccion?PILA=CLR">Inicio</a></p>
</body>
</html>
