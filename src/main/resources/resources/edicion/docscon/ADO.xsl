<?xml version="1.0" encoding="UTF-8"?>
<!-- Formulario del documento ADO (2.00.011): autorización, disposición y obligación -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:include href="comun.xsl"/>

	<xsl:template match="row" mode="campos">
		<xsl:call-template name="texto">
			<xsl:with-param name="nombre" select="'IMPTOT'"/>
			<xsl:with-param name="etiqueta" select="'Importe total'"/>
		</xsl:call-template>
		<xsl:call-template name="combo">
			<xsl:with-param name="nombre" select="'CODPROV'"/>
			<xsl:with-param name="etiqueta" select="'Área orgánica gestora'"/>
			<xsl:with-param name="combo" select="Combo-prov"/>
		</xsl:call-template>
		<xsl:call-template name="combo">
			<xsl:with-param name="nombre" select="'CODTPOP'"/>
			<xsl:with-param name="etiqueta" select="'Tipo de operación'"/>
			<xsl:with-param name="combo" select="Combo-tpop"/>
		</xsl:call-template>
		<xsl:call-template name="texto">
			<xsl:with-param name="nombre" select="'NIFINTRDO'"/>
			<xsl:with-param name="etiqueta" select="'NIF del interesado'"/>
		</xsl:call-template>
		<xsl:call-template name="texto">
			<xsl:with-param name="nombre" select="'NOMINTRDO'"/>
			<xsl:with-param name="etiqueta" select="'Nombre del interesado'"/>
		</xsl:call-template>
		<xsl:call-template name="texto">
			<xsl:with-param name="nombre" select="'FECINTER'"/>
			<xsl:with-param name="etiqueta" select="'Fecha de intervención'"/>
		</xsl:call-template>
		<xsl:call-template name="aplicaciones"/>
	</xsl:template>

</xsl:stylesheet>
