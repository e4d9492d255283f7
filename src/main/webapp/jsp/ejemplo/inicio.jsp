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
<title>Aplicación de ejemplo</title>
</head>
<body>
<h1>Aplicación de ejemplo</h1>
<p>
<% if (usuario == null || usuario.length() == 0) { %>
	No ha entrado en la aplicación.
<% } else { %>
	Usuario: <%= StringEscapeUtils.escapeHtml4(usuario) %>
<% } %>
</p>
<ul>
	<li><a href="ServletAccion?ACCION=EJEMPLO&amp;ESTADO=0">Acción de ejemplo (formulario)</a></li>
	<li><a href="ServletAccion?ACCION=LOGIN&amp;ESTADO=0">Entrar en la aplicación</a></li>
	<li><a href="ServletAccion?ACCION=PROTEGIDA">Opción protegida (permiso 3)</a></li>
	<li><a href="ServletAccion?ACCION=DOCUMENTO">Ver el documento de ejemplo</a>
		(<a href="ServletAccion?ACCION=DOCUMENTO&amp;DESCARGAR=1">descargarlo</a>)</li>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=0">Páginas de ejemplo de la librería de tags</a></li>
	<li><a href="ServletAccion?ACCION=SPCE&amp;ESTADO=0&amp;SUPER=AYUDAS">Consulta estadística de las ayudas concedidas</a></li>
	<li><a href="gdoc/visordoble?IDDOC=1&amp;SERIEDOCS=1,2,3">Visor doble de los documentos de un expediente</a></li>
	<li><a href="ServletAccion?PILA=CLR">Volver al inicio</a></li>
</ul>
<p>Página de navegación: ${Bean.campos.NAV_IDPAG}</p>
</body>
</html>
