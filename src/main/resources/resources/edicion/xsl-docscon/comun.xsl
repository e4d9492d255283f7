<?xml version="1.0" encoding="UTF-8"?>
<!--
	Formulario HTML de edición de un documento TELCON. La entrada es la fila que preparan
	GestionDocumentoAntNegocio (documento nuevo) o TratamientoTCNNegocio (documento existente: sus
	campos van en elementos con el nombre del campo de CODIGAEIRIS y sus listas en filas "row").
	Cada campo del formulario se llama como el campo de CODIGAEIRIS; cada fila de una lista es un
	valor "^v1^v2..." de la lista, que es lo que espera GestionDocumentoAntNegocio.guardarDatosPlantilla.
	La hoja de cada tipo de documento incluye ésta y pinta sus campos en la plantilla de modo "campos".
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:output method="html" encoding="windows-1252"/>

	<xsl:template match="/">
		<xsl:variable name="fila" select="rowset/row"/>
		<html>
			<head><title><xsl:value-of select="$fila/desopcont"/></title></head>
			<body>
				<h1><xsl:value-of select="$fila/desopcont"/></h1>
				<p>Documento <xsl:value-of select="$fila/idtpdoc"/> (<xsl:value-of select="$fila/fase"/>),
					COE <xsl:value-of select="$fila/coedoc"/>, NID <xsl:value-of select="$fila/nid"/></p>
				<form method="post" action="ServletAccion">
					<input type="hidden" name="IDTPDOC" value="{$fila/idtpdoc}"/>
					<input type="hidden" name="SIGNO" value="{$fila/signo}"/>
					<input type="hidden" name="EJC" value="{$fila/ejc}"/>
					<xsl:apply-templates select="$fila" mode="campos"/>
					<p><input type="submit" value="Guardar"/></p>
				</form>
			</body>
		</html>
	</xsl:template>

	<!-- Campo de texto con el valor que trae el documento -->
	<xsl:template name="texto">
		<xsl:param name="nombre"/>
		<xsl:param name="etiqueta"/>
		<p><label><xsl:value-of select="$etiqueta"/>
			<input type="text" name="{$nombre}" value="{*[name() = $nombre]}"/></label></p>
	</xsl:template>

	<!-- Lista de opciones de un combo de COMBOS; se marca el valor del documento o, sin él, el del combo -->
	<xsl:template name="combo">
		<xsl:param name="nombre"/>
		<xsl:param name="etiqueta"/>
		<xsl:param name="combo"/>
		<xsl:variable name="valor" select="string(*[name() = $nombre])"/>
		<p><label><xsl:value-of select="$etiqueta"/>
			<select name="{$nombre}">
				<xsl:for-each select="$combo/opcion">
					<option value="{@valor}">
						<xsl:if test="@valor = $valor or ($valor = '' and @valor = ../@selec)">
							<xsl:attribute name="selected">selected</xsl:attribute>
						</xsl:if>
						<xsl:value-of select="."/>
					</option>
				</xsl:for-each>
			</select></label></p>
	</xsl:template>

	<!-- Aplicaciones presupuestarias (lista APLIPRE): una fila por aplicación y una vacía para añadir otra,
		que sólo toma el nombre APLIPRE (y se envía) cuando se escribe en ella -->
	<xsl:template name="aplicaciones">
		<fieldset>
			<legend>Aplicaciones presupuestarias (^orgánica^programa^económica^importe)</legend>
			<xsl:for-each select="organica/row">
				<p><input type="text" name="APLIPRE" value="^{ORGANICA}^{PROGRAMA}^{ECONOMICA}^{IMPAPLI}"/></p>
			</xsl:for-each>
			<p><input type="text" value="" oninput="this.name = this.value ? 'APLIPRE' : ''"/></p>
		</fieldset>
	</xsl:template>

</xsl:stylesheet>
