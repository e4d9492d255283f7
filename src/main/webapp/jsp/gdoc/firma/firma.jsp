<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"
	import="ip2.gdoc.spring.modelo.firma.ModeloPantallaFirma, ip2.gdoc.spring.modelo.comun.Documento,
		ip2.comun.utilidades.encriptar.CifradorFRACC, java.util.Collection, java.util.ArrayList,
		org.apache.commons.lang3.StringEscapeUtils" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<%
	// Modelo de FirmaController: los documentos a firmar (los ENI llevan sus metadatos obligatorios)
	ModeloPantallaFirma modelo = (ModeloPantallaFirma) request.getAttribute("modeloFirma");
	// El IDDOC que el controlador descifra va cifrado con la clave de la sesión, como lo cifra el tag encriptar
	String claveCifrado = CifradorFRACC.claveSesion(session);
	Collection<Documento> documentos = new ArrayList<Documento>();
	if (modelo.getDocumentosNoEni() != null) {
		documentos.addAll(modelo.getDocumentosNoEni());
	}
	if (modelo.getDocumentosEni() != null) {
		documentos.addAll(modelo.getDocumentosEni());
	}
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<base href="<%= request.getContextPath() %>/">
<title>Firma de documentos</title>
<script>
	function mensaje(texto) {
		document.getElementById("mensaje").textContent = texto;
	}

	function pedir(operacion, valores, alTerminar) {
		var cuerpo = [];
		for (var nombre in valores) {
			cuerpo.push(nombre + "=" + encodeURIComponent(valores[nombre]));
		}
		var peticion = new XMLHttpRequest();
		peticion.open("POST", "gdoc/" + operacion);
		peticion.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
		peticion.onload = function() {
			if (peticion.status == 200) {
				alTerminar(peticion.responseText);
			} else {
				mensaje("No se ha podido completar la operación " + operacion + " (" + peticion.status + ")");
			}
		};
		peticion.send(cuerpo.join("&"));
	}

	// Hash que hay que firmar con el certificado (gdoc/obtenerHashDocumento)
	function obtenerHash(formulario) {
		pedir("obtenerHashDocumento", {IDDOC: formulario.IDDOC.value, CERTIFICADO: document.getElementById("certificado").value},
			function(hash) {
				formulario.hashAFirmar.value = hash;
			});
	}

	// El hash firmado se compone y guarda en SGIFE (gdoc/firmarYalmacenar); después, a la URL de la aplicación (gdoc/uri)
	function firmar(formulario) {
		var documento = {id: formulario.IDDOC.value, hash: formulario.hashFirmado.value};
		["fecha", "organo", "origen", "estado", "tipodoc"].forEach(function(campo) {
			if (formulario[campo]) {
				documento[campo] = formulario[campo].value;
			}
		});
		pedir("firmarYalmacenar", {DOCUMENTO: JSON.stringify(documento), CERTIFICADOB64: document.getElementById("certificado").value},
			function(resultado) {
				if (resultado != "OK") {
					mensaje("No se ha podido firmar el documento");
					return;
				}
				pedir("uri", {}, function(url) {
					window.location.href = url;
				});
			});
		return false;
	}
</script>
</head>
<body>
<h1>Firma de documentos</h1>
<% if (request.getAttribute("Bean") != null) { %>
<table><tr><fracc:botonVolver imagen="false"/></tr></table>
<% } %>
<p id="mensaje"></p>
<p>Certificado del firmante (Base64):<br><textarea id="certificado" rows="4" cols="80"></textarea></p>
<% for (Documento documento : documentos) {
	boolean eni = modelo.getDocumentosEni() != null && modelo.getDocumentosEni().contains(documento); %>
<form onsubmit="return firmar(this);">
	<%-- DocumentoService.escaparCamposDocumento ya ha escapado los textos del documento --%>
	<h2><%= documento.getMetadatosGDOC().getTitulo() %><%= eni ? " (ENI)" : "" %></h2>
	<input type="hidden" name="IDDOC" value="<%= StringEscapeUtils.escapeHtml4(CifradorFRACC.encrypt(
		documento.getIdentificacion().getIdDocumento(), claveCifrado, true)) %>">
	<% if (eni) { %>
	Órgano: <input name="organo"> Fecha (dd/mm/aaaa): <input name="fecha" size="10">
	Origen administración: <select name="origen"><option>true</option><option>false</option></select>
	Estado de elaboración: <input name="estado" size="4"> Tipo documental: <input name="tipodoc" size="4"><br>
	<% } %>
	<button type="button" onclick="obtenerHash(this.form)">Obtener hash</button>
	<input name="hashAFirmar" size="60" readonly><br>
	Hash firmado (Base64): <textarea name="hashFirmado" rows="2" cols="80"></textarea>
	<button type="submit">Firmar y almacenar</button>
</form>
<% } %>
</body>
</html>
