<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" isELIgnored="true" %>
<%-- Sin EL en la página: las expresiones ${...} llegan tal cual a los tags, que las evalúan con EvaluadorEL --%>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Internacionalización</title>
<fracc:libreriaMensajesJS libreriaJS="mensajesEjemplo.js"/>
<fracc:libreriaMensajesJS libreriaJS="mensajesEjemplo" locale="en"/>
<fracc:libreriaMensajesJS libreriaJS="mensajesEjemplo" locale="${param.IDIOMA}"/>
</head>
<body>
<h1>Internacionalización</h1>
<ul>
	<li id="saludo"><fracc:textoTrad claveTexto="ejemplo.tags.saludo" htmlPrevio="<b>" htmlPosterior="</b>"/></li>
	<li id="saludoEn"><fracc:textoTrad claveTexto="ejemplo.tags.saludo" locale="en"/></li>
	<li id="despedidaEn"><fracc:textoTrad claveTexto="ejemplo.tags.despedida" locale="en"/></li>
	<li id="fracc"><fracc:textoTrad bundle="FRACCBundle" claveTexto="comun.btn.inicio.descripcion"/></li>
	<li id="sinClave"><fracc:textoTrad claveTexto="ejemplo.tags.noExiste"/></li>
</ul>
<script type="text/javascript">
	var comillas = "<fracc:textoTrad claveTexto="ejemplo.tags.comillas" escaparAJavaScript="true"/>";
</script>
<p><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=0">Índice</a></p>
</body>
</html>
