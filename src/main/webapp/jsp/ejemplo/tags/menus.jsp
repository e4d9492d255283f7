<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Menús y pestañas</title>
<script type="text/javascript" src="./js/funGenerales.js"></script>
</head>
<body>
<h1>Menús y pestañas</h1>
<fracc:menu/>
<h2>Pestañas con capas</h2>
<fracc:menuGrupoTabs tipo="capas" utilizaImagenes="false">
	<fracc:menuTab identificador="datos" titulo="Datos">Contenido de la pestaña de datos.</fracc:menuTab>
	<fracc:menuTab identificador="notas" claveTitulo="ejemplo.tab.notas" activada="false">Contenido de la pestaña de notas.</fracc:menuTab>
</fracc:menuGrupoTabs>
<h2>Pestañas con un iframe</h2>
<fracc:menuGrupoTabs tipo="iframe" iframeHeight="200">
	<fracc:menuTab identificador="botones" titulo="Botones" url="ServletAccion?ACCION=TAGS&amp;ESTADO=1"/>
	<fracc:menuTab identificador="listas" titulo="Listas" url="ServletAccion?ACCION=TAGS&amp;ESTADO=2" activada="false"/>
</fracc:menuGrupoTabs>
<h2>Pestañas que cambian de página</h2>
<fracc:menuGrupoTabs tipo="multipagina" utilizaImagenes="false">
	<fracc:menuTab identificador="indice" titulo="Índice" url="ServletAccion?ACCION=TAGS&amp;ESTADO=0"/>
</fracc:menuGrupoTabs>
</body>
</html>
