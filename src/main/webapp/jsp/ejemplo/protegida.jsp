<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
	import="ip2.comun.controlapp.negocio.BeanGenerico, org.apache.commons.lang3.StringEscapeUtils" %>
<%
	BeanGenerico bean = (BeanGenerico) request.getAttribute("Bean");
	if (bean == null) {
		bean = new BeanGenerico();
	}
	String usuario = bean.getCampo("USUARIO");
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Opción protegida</title>
</head>
<body>
<h1>Opción protegida</h1>
<p>El usuario <%= StringEscapeUtils.escapeHtml4(usuario == null ? "" : usuario) %> tiene permiso
	para esta opción en la aplicación ${Bean.campos.APLICACION}.</p>
<p><a href="ServletAccion?PILA=CLR">Inicio</a></p>
</body>
</html>
