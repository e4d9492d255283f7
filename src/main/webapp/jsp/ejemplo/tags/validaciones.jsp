<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Validaciones</title>
</head>
<body>
<h1>Validaciones en el cliente</h1>
<form name="formDatos" method="post" action="ServletAccion" onsubmit="return validarGeneral(false).length == 0">
	<input type="hidden" name="ACCION" value="TAGS">
	<input type="hidden" name="ESTADO" value="0">
	Nombre: <input type="text" name="NOMBRE"> Fecha de alta: <input type="text" name="ALTA">
	Importe: <input type="text" name="IMPORTE">
<% if ("1".equals(request.getParameter("BEAN"))) { %>
	<fracc:grupoValidaciones nombreFormulario="formDatos" nombreTablaCamposBean="CAMPOS"/>
<% } else { %>
	Provincia: <select name="PROVINCIA"><option value=""></option><option value="24">León</option></select>
	<fracc:grupoValidaciones nombreFormulario="formDatos" numAvisos="5">
		<fracc:validarCampo nombreCampo="NOMBRE" descripcion="Nombre" obligatorio="true" formato="A" longitud="40"/>
		<fracc:validarCampo nombreCampo="ALTA" claveDescripcion="ejemplo.campo.fecha" formato="F"/>
		<fracc:validarCampo nombreCampo="IMPORTE" descripcion="Importe" formato="N" longitud="10" decimales="2" controlDecimales="comas"/>
		<fracc:validarCampo nombreCampo="PROVINCIA" descripcion="Provincia" obligatorio="true" formato="S"/>
	</fracc:grupoValidaciones>
<% } %>
	<input type="submit" value="Enviar">
</form>
<script type="text/javascript">
<fracc:sololect nombreForm="formDatos"/>
</script>
<p><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=0">Índice</a></p>
</body>
</html>
