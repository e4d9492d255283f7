<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Formateadores</title>
</head>
<body>
<table width="100%">
<fracc:titulo claveTitulo="ejemplo.tags.titulo" textoConcatenadoPrevio="Ejemplo: " textoCentroBarra="aplicacion"/>
</table>
<ul>
	<li>Usuario: <fracc:usuario/></li>
	<li>Hoy: <fracc:fechaSys/></li>
	<li>Fecha: <fracc:formateadorFechas valor="2024-03-05"/>;
		con hora: <fracc:formateadorFechas valor="2024-03-05 14:30:15" tipo="fechaHora"/></li>
	<li>Número: <fracc:formateadorNumeros valor="1234567.891" tipo="numero"/>;
		cantidad: <fracc:formateadorNumeros valor="1234567.891"/>;
		importe: <fracc:formateadorNumeros valor="1234567.891" tipo="importe"/>;
		en euros: <fracc:formateadorNumeros valor="1234567.891" tipo="importe" euros="true"/></li>
	<li>NIF de 14: <fracc:nif nif="12345678901234" contador="2"/>; de 12: <fracc:nif nif="123456789012"/>;
		de 9: <fracc:nif nif="12345678Z"/></li>
	<li>Cifrado para URL: <span id="cifrado"><fracc:encriptar valor="S" esurl="true"/></span>;
		con clave propia: <span id="cifradoClave"><fracc:encriptar valor="12345" clave="ejemplo"/></span></li>
</ul>
<p><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=0">Índice</a></p>
</body>
</html>
