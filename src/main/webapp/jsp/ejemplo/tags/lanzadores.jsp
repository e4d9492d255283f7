<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Exportador, selectores y descargas</title>
<script type="text/javascript" src="./js/funGenerales.js"></script>
</head>
<body>
<h1>Exportador, selectores y descargas</h1>
<p>Exportar: <fracc:exportador NUM="-1" claveDescripcion="ejemplo.exportar.descripcion" TABLA="PROVINCIAS" SALIDA="CODIGO,NOMBRE" FILTRO="NOMBRE LIKE 'M%'" ORDEN="NOMBRE" FORMATO="xml"/></p>
<p>Exportar una consulta: <fracc:exportador DESC="Provincias de la consulta" sentenciaSQL="SELECT CODIGO, NOMBRE FROM PROVINCIAS WHERE CODIGO > ?" datosParamSql="10" tiposDatosParamSql="12"/></p>
<p>Selector: <fracc:filtroSeleccionar NUM="1" TABLA="PROVINCIAS" SALIDA="CODIGO,NOMBRE" FILTRO="CODIGO <> '00'" TIPOSELECTOR="N" BTN_DIS_INF="S" BTN_DIS_INF_LIT="Diseñar"/></p>
<p>Filtro de salida: <fracc:filtroSalida NUM="2" TABLA="PROVINCIAS" SALIDA="CODIGO,NOMBRE" BTN_EXP="S" btnDisInf="S" btnDisInfLit="Diseñar"/></p>
<h2>Documentos de ejemplo</h2>
<fracc:descarga ruta='<%= application.getRealPath("/docs") %>' fichero="*.txt"/>
<h2>Páginas de ejemplo de los tags</h2>
<fracc:descarga ruta='<%= application.getRealPath("/jsp/ejemplo/tags") %>' fichero="l*.jsp" mostrarRuta="false"/>
<h2>Carpeta sin coincidencias</h2>
<fracc:descarga ruta='<%= application.getRealPath("/docs") %>' fichero="*.pdf"/>
<p><a href="ServletAccion?ACCION=TAGS&amp;ESTADO=0">Índice</a></p>
</body>
</html>
