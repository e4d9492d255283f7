<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"
	import="ip2.gdoc.spring.modelo.visor.ModeloPantallaVisor, ip2.gdoc.spring.modelo.comun.Documento,
		ip2.comun.utilidades.encriptar.CifradorFRACC, org.apache.commons.lang3.StringUtils,
		org.apache.commons.lang3.StringEscapeUtils" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<%
	// Modelo de VisorController: la serie de documentos y el que se muestra
	ModeloPantallaVisor modelo = (ModeloPantallaVisor) request.getAttribute("modeloVisor");
	String clave = (String) request.getAttribute("claveModeloEnContexto");
	Documento documento = modelo.getDocumento();
	String parametroClave = "claveModeloEnContexto=" + java.net.URLEncoder.encode(clave, "UTF-8");
	// El IDDOC que el controlador descifra va cifrado con la clave de la sesión, como lo cifra el tag encriptar
	String claveCifrado = CifradorFRACC.claveSesion(session);
	String serie = StringUtils.join(modelo.getListaIdDocumentos(), ",");
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<base href="<%= request.getContextPath() %>/">
<title>Visor de documentos</title>
<style>
	iframe { width: 100%; height: 560px; border: 1px solid #999; }
	li.actual { font-weight: bold; }
</style>
</head>
<body>
<h1><%= StringEscapeUtils.escapeHtml4(StringUtils.defaultIfBlank(documento.getMetadatosGDOC().getTitulo(),
	documento.getContenido().getNombreFichero())) %></h1>
<% if (request.getAttribute("Bean") != null) { %>
<table><tr><fracc:botonVolver imagen="false"/></tr></table>
<% } %>
<ol>
<% for (Documento otro : modelo.getListaDocumentos()) {
	String id = otro.getIdentificacion().getIdDocumento();
	String titulo = StringUtils.defaultIfBlank(otro.getMetadatosGDOC().getTitulo(), id); %>
	<li class="<%= otro.equals(documento) ? "actual" : "" %>"><a href="gdoc/visor?<%= parametroClave %>&amp;IDDOC=<%=
		java.net.URLEncoder.encode(CifradorFRACC.encrypt(id, claveCifrado, true), "UTF-8") %>"><%= StringEscapeUtils.escapeHtml4(titulo) %></a></li>
<% } %>
</ol>
<p>
	<a href="gdoc/descargar?<%= parametroClave %>">Descargar</a>
	<a href="gdoc/obtenerCopiaElectronica?<%= parametroClave %>">Copia electrónica</a>
	<a href="gdoc/obtenerOriginal?<%= parametroClave %>">Original</a>
<% if ("S".equalsIgnoreCase(documento.getMetadatosGDOC().getIndFirma())) { %>
	<a href="gdoc/firmar?IDDOC=<%= java.net.URLEncoder.encode(CifradorFRACC.encrypt(documento.getIdentificacion().getIdDocumento(),
		claveCifrado, true), "UTF-8") %>&amp;SERIEDOCS=<%= java.net.URLEncoder.encode(serie, "UTF-8") %>&amp;INDFIRMAR=S">Firmar</a>
<% } %>
</p>
<iframe src="gdoc/obtenerDocumentoPDF?<%= parametroClave %>"></iframe>
</body>
</html>
