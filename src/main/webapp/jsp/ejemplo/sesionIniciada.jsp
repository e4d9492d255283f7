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
<title>Sesión iniciada</title>
</head>
<body>
<h1>Sesión iniciada</h1>
<p>Usuario: <%= StringEscapeUtils.escapeHtml4(usuario == null ? "" : usuario) %></p>
<p>Permiso para la opción protegida: ${Bean.campos.PERMISO == '1' ? 'sí' : 'no'}</p>
<p><a href="ServletAccion?ACCION=PROTEGIDA">Opción protegida</a> |
	<a href="ServletAccion?PILA=CLR">Inicio</a></p>
</body>
</html>
