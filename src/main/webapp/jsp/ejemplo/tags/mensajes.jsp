<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Mensajes y avisos</title>
<fracc:referenciasJQuery/>
<fracc:mensaje/>
</head>
<body onload="mensaje()">
<h1>Mensajes y avisos</h1>
<fracc:mensajesWeb/>
<fracc:avisos/>
<h2>Ventana clásica con un método propio</h2>
<fracc:mensajesWeb metodoVentana="abrirMensajes(1);" nombreVentana="ventanaEjemplo" titulo="Avisos del ejemplo"/>
<p><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=0">Índice</a></p>
</body>
</html>
