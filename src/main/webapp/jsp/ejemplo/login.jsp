<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Entrar en la aplicación</title>
</head>
<body>
<h1>Entrar en la aplicación</h1>
<form method="post" action="ServletAccion" accept-charset="UTF-8">
	<input type="hidden" name="ACCION" value="LOGIN">
	<input type="hidden" name="ESTADO" value="1">
	<label for="LOGIN">Usuario:</label>
	<input type="text" id="LOGIN" name="LOGIN">
	<label><input type="checkbox" name="PERMISO" value="1"> Con permiso para la opción protegida</label>
	<input type="submit" value="Entrar">
</form>
<p><a href="ServletAccion?PILA=CLR">Inicio</a></p>
</body>
</html>
