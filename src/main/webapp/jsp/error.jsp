<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
	import="ip2.comun.controlapp.negocio.BeanGenerico, org.apache.commons.lang3.StringEscapeUtils" %>
<%
	BeanGenerico bean = (BeanGenerico) request.getAttribute("Bean");
	if (bean == null) {
		bean = new BeanGenerico();
	}
	String numero = bean.getCampo("ERR_NUM");
	String mensaje = bean.getCampo("ERR_MSG");
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Error</title>
</head>
<body>
<h1>Se ha producido un error</h1>
<p>Código: <%= StringEscapeUtils.escapeHtml4(numero == null ? "" : numero) %></p>
<p>Mensaje: <%= StringEscapeUtils.escapeHtml4(mensaje == null ? "" : mensaje) %></p>
<p><a href="ServletAccion?PILA=CLR">Volver al inicio</a></p>
</body>
</html>
