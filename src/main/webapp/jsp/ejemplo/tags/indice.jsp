<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Librería de tags</title>
</head>
<body>
<h1>Librería de tags</h1>
<p>Páginas de ejemplo que usan los tags de WEB-INF/fracc.tld con el Bean de la acción TAGS.
	Los botones de favoritos piden un usuario: <a href="ServletAccion?ACCION=LOGIN&amp;ESTADO=0">entre antes</a>.</p>
<ul>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=1">Botones de la barra y de navegación</a></li>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=2">Listas y paginación</a>
		(<a href="ServletAccion?ACCION=TAGS&amp;ESTADO=2&amp;FILAS=260&amp;PAG=2">260 filas, truncado a 200</a>,
		<a href="ServletAccion?ACCION=TAGS&amp;ESTADO=2&amp;VACIA=1">sin filas</a>)</li>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=3">Menús y pestañas</a></li>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=4">Mensajes y avisos</a></li>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=5">Validaciones desde los atributos</a>
		(<a href="ServletAccion?ACCION=TAGS&amp;ESTADO=5&amp;BEAN=1">desde una tabla del Bean</a>)</li>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=6">Formateadores y datos de la sesión</a></li>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=7">Internacionalización</a></li>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=8">Exportador, selectores y descargas</a></li>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=9">Marcos del visor de documentos</a></li>
	<li><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=10">Botón de informes y diseñador de informes</a>
		(<a href="ServletAccion?ACCION=TAGS&amp;ESTADO=10&amp;DESCONOCIDO=1">con un tipo de elemento desconocido</a>)</li>
</ul>
<p><a href="ServletAccion?PILA=CLR">Inicio</a></p>
</body>
</html>
