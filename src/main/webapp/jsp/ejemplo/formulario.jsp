<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Acción de ejemplo</title>
</head>
<body>
<h1>Acción de ejemplo</h1>
<fracc:generaTicket nombreTicket="ticketEjemplo" nombreFormulario="formEjemplo"/>
<form name="formEjemplo" method="post" action="ServletAccion" accept-charset="UTF-8">
	<input type="hidden" name="TICKET" value="${sessionScope.AtributoSesionIdentificadorTicketFRACC}">
	<input type="hidden" name="ACCION" value="EJEMPLO">
	<input type="hidden" name="ESTADO" value="1">
	<label for="VALOR">Valor:</label>
	<input type="text" id="VALOR" name="VALOR">
	<input type="submit" value="Enviar">
</form>
<p><a href="ServletAccion?ACCION=NAVEGAC&amp;ESTADO=0&amp;OP=BACK&amp;IDPAG=${Bean.campos.NAV_IDPAG}">Volver</a>
	| <a href="ServletAccion?PILA=CLR">Inicio</a></p>
</body>
</html>
