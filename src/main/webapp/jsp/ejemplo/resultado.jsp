<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
	import="ip2.comun.controlapp.negocio.BeanGenerico, org.apache.commons.lang3.StringEscapeUtils" %>
<%
	BeanGenerico bean = (BeanGenerico) request.getAttribute("Bean");
	if (bean == null) {
		bean = new BeanGenerico();
	}
	String valor = bean.getCampo("VALOR");
	String mensajes = bean.getCampo("MSG_STR");
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Resultado de la acción de ejemplo</title>
</head>
<body>
<h1>Resultado de la acción de ejemplo</h1>
<p>Valor recibido: <strong><%= StringEscapeUtils.escapeHtml4(valor == null ? "" : valor) %></strong></p>
<p>Longitud: ${Bean.campos.LONGITUD}</p>
<% if ("1".equals(bean.getCampo("MSGS"))) { %>
<p class="mensaje"><%= StringEscapeUtils.escapeHtml4(mensajes == null ? "" : mensajes) %></p>
<% } %>
<p><a href="ServletAccion?ACCION=EJEMPLO&amp;ESTADO=0">Otro valor</a> |
	<a href="ServletAccion?PILA=CLR">Inicio</a></p>
</body>
</html>
