<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Marcos del visor</title>
</head>
<body>
<h1>Marcos del visor de documentos</h1>
<div style="height:200px"><fracc:marcosVisor rutaDocTemp="docs/ejemplo.txt" extension="txt"/></div>
<table width="100%"><tr>
	<td height="200"><fracc:marcosDobleVisorVis1 rutaDocTemp="docs/ejemplo.txt" extension="txt"/></td>
	<td height="200"><fracc:marcosDobleVisorVis2 rutaDocTemp="docs/ejemplo.txt" extension="txt"/></td>
</tr></table>
<p><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=0">Índice</a></p>
</body>
</html>
