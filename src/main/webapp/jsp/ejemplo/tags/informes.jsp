<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
	import="ip2.comun.controlapp.negocio.BeanGenerico" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<% BeanGenerico bean = (BeanGenerico) request.getAttribute("Bean"); %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Informes</title>
<script type="text/javascript">
// Lo que los controles del diseñador piden a la página: aplican cada valor al texto del elemento
var ALINEACIONES_HORIZONTALES_CSS = {left: 'left', center: 'center', right: 'right', justify: 'justify'};
var ALINEACIONES_VERTICALES_CSS = {top: 'top', middle: 'middle', bottom: 'bottom'};
function ctrlEstilo(elemento, valor, propiedad) {
	elemento.style[propiedad] = propiedad == 'fontSize' ? valor + 'pt' : valor;
}
function ctrlElemento(elemento, valor, propiedad) {
	elemento[propiedad] = valor;
}
function actualizarListaOcultos(campo) {
	campo.value = campo.value == 'S' ? '' : 'S';
}
function evaluarYEnviarDatosForm(formulario, maximizar) {
	formulario.submit();
}
</script>
</head>
<body>
<h1>Botón de informes y diseñador de informes</h1>
<% if (request.getParameter("DESCONOCIDO") != null) { %>
<form name="formulario">
<fracc:elementoDiseniadorInformes tipoElemento="PIE-PAGINA" datosElemento='<%= bean.getObjeto("TITULO") %>'/>
</form>
<% } %>
<h2>Emitir informes</h2>
<p>Provincias y municipios, con el año para los dos y la provincia para el segundo:</p>
<fracc:botonInforme nombresInformes="provincias, municipios" nombreFicheroGuardar="provincias.pdf">
	<fracc:paramInforme nombreParam="ANIO" valorParam="2024" aplicaAInformes="1,2"/>
	<fracc:paramInforme nombreParam="PROVINCIA" valorParam="46" aplicaAInformes="2"/>
</fracc:botonInforme>
<h2>Diseñador de informes</h2>
<form name="formulario">
<input type="hidden" name="hidOcultar1" id="hidOcultar1" value="">
<input type="hidden" name="hidOperacionTotalizadora1" id="hidOperacionTotalizadora1" value="SUMA">
<h3>Cabecera del informe</h3>
<table><tr><td>
<fracc:elementoDiseniadorInformes tipoElemento="CABECERA-INFORME" datosElemento='<%= bean.getObjeto("CABECERA") %>'/>
</td></tr></table>
<h3>Título</h3>
<fracc:elementoDiseniadorInformes tipoElemento="TITULO" datosElemento='<%= bean.getObjeto("TITULO") %>'/>
<h3>Subtítulo</h3>
<fracc:elementoDiseniadorInformes tipoElemento="SUBTITULO" datosElemento='<%= bean.getObjeto("SUBTITULO") %>'
	mostrarSelectAlineacionVertical="false"/>
<h3>Columna Importe: cabecera, dato y total</h3>
<fracc:elementoDiseniadorInformes tipoElemento="CABECERA-COLUMNA" datosElemento='<%= bean.getObjeto("COLUMNA") %>'
	nombreCampoColumna="IMPORTE" numColumnas="3" indiceElemento="1"/>
<fracc:elementoDiseniadorInformes tipoElemento="DETALLE-COLUMNA" datosElemento='<%= bean.getObjeto("COLUMNA") %>'
	indiceElemento="1"/>
<fracc:elementoDiseniadorInformes tipoElemento="TOTALIZACION-COLUMNA" datosElemento='<%= bean.getObjeto("TOTAL") %>'
	indiceElemento="1"/>
<h3>Pie del informe</h3>
<table><tr><td>
<fracc:elementoDiseniadorInformes tipoElemento="PIE-INFORME" datosElemento='<%= bean.getObjeto("PIE") %>'/>
</td></tr></table>
</form>
<p><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=0">Índice</a></p>
</body>
</html>
