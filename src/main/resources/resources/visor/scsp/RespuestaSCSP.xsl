<?xml version="1.0" encoding="UTF-8"?>
<!-- Respuesta de un servicio SCSP como XHTML: cada dato con su nombre -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="http://www.w3.org/1999/xhtml">
	<xsl:output method="xml" encoding="UTF-8"/>
	<xsl:template match="/">
		<html>
			<head>
				<title>Respuesta SCSP</title>
				<link rel="stylesheet" type="text/css" href="scsp.css"/>
			</head>
			<body>
				<h1>Respuesta del servicio de verificación de datos</h1>
				<table>
					<xsl:for-each select="//*[not(*) and normalize-space(.) != '']">
						<tr><th><xsl:value-of select="local-name()"/></th><td><xsl:value-of select="."/></td></tr>
					</xsl:for-each>
				</table>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
