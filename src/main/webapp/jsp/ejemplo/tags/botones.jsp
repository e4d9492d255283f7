<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Botones</title>
</head>
<body>
<h1>Botones de la barra y de navegación</h1>
<form name="formulario" method="post" action="ServletAccion">
	<input type="hidden" name="idopcion" value="TAGS">
	<input type="text" name="CPOSTAL">
<table><tr>
<fracc:boton accion="ServletAccion?ACCION=TAGS&amp;ESTADO=0" imagen="./images/indice.gif" literal="Índice" desc="Vuelve al índice de ejemplos"/>
<fracc:boton nombre="BTN_OCULTO" accion="ServletAccion?ACCION=TAGS&amp;ESTADO=0" imagen="./images/oculto.gif" literal="Oculto"/>
<fracc:boton accion="javascript:document.formulario.submit()" imagen="./images/guardar.gif" claveLiteral="ejemplo.btn.guardar.literal" claveDescripcion="ejemplo.btn.guardar.descripcion" anularDobleClick="true" claveTextoDobleClick="ejemplo.btn.guardar.dobleClick" imagenBotonDobleClickAnulado="./images/espera.gif" idImagen="imgGuardar" idDiv="divGuardar"/>
<fracc:boton imagen="./images/imprimir.gif" literal="Imprimir" target="_self">onclick="window.print();return false;"</fracc:boton>
<fracc:botonMenuInicio/>
<fracc:botonInicio desc="" solicitarConfirmacion="true"/>
<fracc:botonVolver/>
<fracc:botonVolver ACCION="TAGS" ESTADO="0" imagen="false"/>
<fracc:botonDesconectar/>
<fracc:botonAyuda/>
<fracc:help CODPRY="EJEMPLO" CODREC="TAGS" PARAMETROS="ORIGEN=botones" LITERAL="Ayuda de gestión"/>
<fracc:botonCorreo direccion="soporte@ejemplo.example"/>
<fracc:botonFavoritos/>
</tr></table>
<p>Limpiar: <fracc:botonLimpia num="1" desc="Limpia el código postal" accion="javascript:document.formulario.CPOSTAL.value='';"/>
	Lista de valores: <fracc:botonLOV num="2" claveDescripcion="ejemplo.btn.lov.descripcion" accion="javascript:abreVentanaSelector('ServletAccion?ACCION=TAGS&amp;ESTADO=8','2')"/></p>
</form>
</body>
</html>
