<?xml version="1.0" encoding="UTF-8"?>
<!-- Fichero de transferencias (salida de TransformBde) como XHTML para el visor -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="http://www.w3.org/1999/xhtml">
	<xsl:output method="xml" encoding="UTF-8" omit-xml-declaration="no"/>
	<xsl:decimal-format name="es" decimal-separator="," grouping-separator="."/>
	<xsl:template match="/TRANSFERENCIAS">
		<html>
			<head>
				<title><xsl:value-of select="@descripcion"/></title>
				<link rel="stylesheet" type="text/css" href="transferencias.css"/>
			</head>
			<body>
				<h1><xsl:value-of select="@descripcion"/></h1>
				<table>
					<tr><th>Nº</th><th>Beneficiario</th><th>NIF</th><th>Cuenta</th><th>Concepto</th><th>Importe</th></tr>
					<xsl:for-each select="TRANSFERENCIA[NUMTRANSF] | OTRASTRANSF">
						<tr>
							<td><xsl:value-of select="NUMTRANSF"/></td>
							<td><xsl:value-of select="NOMBRE"/></td>
							<td><xsl:value-of select="NIF"/></td>
							<td><xsl:value-of select="IBAN"/><xsl:value-of select="*[name()='C.C.C']"/></td>
							<td><xsl:value-of select="CONCEPTO"/></td>
							<td class="importe"><xsl:value-of select="IMPORTE[1]"/></td>
						</tr>
					</xsl:for-each>
				</table>
				<xsl:for-each select="TOTALES">
					<p>Total: <xsl:value-of select="format-number(IMPORTE, '#.##0,00', 'es')"/> (<xsl:value-of select="number(NUMREG)"/> registros)</p>
				</xsl:for-each>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
