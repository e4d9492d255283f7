<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"
	import="ip2.gdoc.spring.modelo.visordoble.ModeloPantallaVisorDoble, ip2.gdoc.spring.modelo.comun.Documento,
		ip2.comun.utilidades.encriptar.CifradorFRACC, org.apache.commons.lang3.StringUtils,
		org.apache.commons.lang3.StringEscapeUtils" %>
<%@ taglib prefix="fracc" uri="http://ip2.fracc/tags" %>
<%
	// Modelo de VisorDobleController: la serie de documentos y lo que muestra cada visor
	ModeloPantallaVisorDoble modelo = (ModeloPantallaVisorDoble) request.getAttribute("modeloDobleVisor");
	String clave = (String) request.getAttribute("claveModeloEnContexto");
	String retardo = (String) request.getAttribute("RETARDO");
	Documento documentoA = modelo.getVisorA().getDocumento();
	Documento documentoB = modelo.getVisorB().getDocumento();
	// El IDDOC que el controlador descifra (firmas, revisión, vuelta a esta pantalla) va cifrado con
	// la clave de la sesión, como lo cifra el tag encriptar
	String claveCifrado = CifradorFRACC.claveSesion(session);
	// El visor simple y la firma de la aplicación de ejemplo abren documentos de SGIFE: solo para una serie de SGIFE
	boolean serieSGIFE = "SGIFE".equals(modelo.getSufijoNegocio());
	StringBuilder cifrados = new StringBuilder();
	StringBuilder opciones = new StringBuilder();
	for (Documento documento : modelo.getVisorA().getListaDocumentos()) {
		String id = documento.getIdentificacion().getIdDocumento();
		cifrados.append(cifrados.length() == 0 ? "" : ", ").append('"').append(StringEscapeUtils.escapeEcmaScript(id))
			.append("\": \"").append(CifradorFRACC.encrypt(id, claveCifrado, true)).append('"');
		opciones.append("<option value=\"").append(StringEscapeUtils.escapeHtml4(id)).append("\">")
			.append(StringEscapeUtils.escapeHtml4(documento.getMetadatosGDOC().getTitulo())).append("</option>");
	}
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<base href="<%= request.getContextPath() %>/">
<title>Visor doble</title>
<style>
	iframe { width: 100%; height: 480px; border: 1px solid #999; }
	table.documentos { border-collapse: collapse; }
	table.documentos th, table.documentos td { border: 1px solid #ccc; padding: 2px 6px; }
</style>
<script>
	var CLAVE = "<%= StringEscapeUtils.escapeEcmaScript(clave) %>";
	var RETARDO = "<%= StringEscapeUtils.escapeEcmaScript(retardo) %>";
	var SERIE = "<%= StringEscapeUtils.escapeEcmaScript(StringUtils.join(modelo.getVisorA().getListaIdDocumentos(), ",")) %>";
	var MOSTRAR_INFO = <%= modelo.isMostrarInfo1Documentos() %>;
	var cifrados = {<%= cifrados %>};
	// Texto de las firmas de cada documento, cuando se han consultado (obtenerFirma)
	var firmas = {};
	// Documento que muestra cada visor
	var visores = {
		VisorA: "<%= StringEscapeUtils.escapeEcmaScript(documentoA.getIdentificacion().getIdDocumento()) %>",
		VisorB: "<%= StringEscapeUtils.escapeEcmaScript(documentoB.getIdentificacion().getIdDocumento()) %>"
	};

	function parametros(valores) {
		var texto = "claveModeloEnContexto=" + encodeURIComponent(CLAVE);
		for (var nombre in valores) {
			texto += "&" + nombre + "=" + encodeURIComponent(valores[nombre]);
		}
		return texto;
	}

	function mensaje(texto) {
		document.getElementById("mensaje").textContent = texto;
	}

	// Petición a VisorDobleController (gdoc/visordoble/...)
	function pedir(metodo, operacion, cuerpo, alTerminar) {
		var peticion = new XMLHttpRequest();
		peticion.open(metodo, "gdoc/visordoble/" + operacion);
		if (cuerpo) {
			peticion.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
		}
		peticion.onload = function() {
			if (peticion.status == 200) {
				alTerminar(peticion.responseText);
			} else {
				mensaje("No se ha podido completar la operación " + operacion.split("?")[0] + " (" + peticion.status + ")");
			}
		};
		peticion.send(cuerpo);
	}

	function mostrar(visor) {
		document.getElementById(visor).src = "gdoc/visordoble/obtenerDocumentoPDF?" + parametros({VISOR: visor, RETARDO: RETARDO});
		document.getElementById("enlaces" + visor).innerHTML = ["descargar", "obtenerCopiaElectronica", "obtenerOriginal"]
			.map(function(operacion, i) {
				return "<a href=\"gdoc/visordoble/" + operacion + "?" + parametros({VISOR: visor}).replace(/&/g, "&amp;")
					+ "\">" + ["Descargar", "Copia electrónica", "Original"][i] + "</a>";
			}).join(" ");
	}

	function mover(visor, operacion) {
		pedir("GET", operacion + "?" + parametros({VISOR: visor, IDDOC: visores[visor], RETARDO: RETARDO}), null, function(texto) {
			var respuesta = JSON.parse(texto);
			if (respuesta.infoOperacion == "FIN" || respuesta.infoOperacion == "INICIO") {
				mensaje(respuesta.infoOperacion == "FIN" ? "No hay documento siguiente" : "No hay documento anterior");
				return;
			}
			mensaje("");
			actualizarVisores(respuesta.datos);
		});
	}

	// Muestra en cada visor el documento que tiene en el modelo y vuelve a cargar la tabla
	function actualizarVisores(modelo) {
		["VisorA", "VisorB"].forEach(function(visor) {
			var documento = modelo[visor == "VisorA" ? "visorA" : "visorB"].documento;
			if (documento.identificacion.idDocumento != visores[visor]) {
				visores[visor] = documento.identificacion.idDocumento;
				document.getElementById("titulo" + visor).textContent = documento.metadatosGDOC.titulo;
				mostrar(visor);
			}
		});
		cargarTabla();
	}

	// Muestra el documento en un visor volviendo a pedir la pantalla con el modelo del contexto
	function verEnVisor(idDoc, visor) {
		window.location.href = "gdoc/visordoble?" + parametros({IDDOC: cifrados[idDoc], idVisor: visor, RETARDO: RETARDO});
	}

	function celda(fila, contenido) {
		var td = document.createElement("td");
		if (contenido instanceof Node) {
			td.appendChild(contenido);
		} else {
			td.textContent = contenido == null ? "" : contenido;
		}
		fila.appendChild(td);
		return td;
	}

	function imagenVisor(imagen, idDoc, visor) {
		var img = document.createElement("img");
		img.src = imagen;
		img.alt = img.title = imagen.indexOf("pantalla") >= 0 ? "En pantalla" : "Ver en el visor " + visor.charAt(5);
		img.onclick = function() { verEnVisor(idDoc, visor); };
		return img;
	}

	function boton(texto, accion) {
		var b = document.createElement("button");
		b.textContent = texto;
		b.onclick = accion;
		return b;
	}

	function textoFirmas(fila) {
		if (fila.estadoFirma == "FALLIDO") {
			return "No se han podido obtener";
		}
		return fila.numFirmas > 0 ? fila.numFirmas + " firma(s): " + fila.firmado + (fila.firmaValida == "S" ? " (válidas)" : "")
			: fila.estadoFirma == "RECUPERADO" ? "Sin firmas" : "";
	}

	// Tabla de documentos (gdoc/visordoble/tabla); después, si se indica, alTerminar
	function cargarTabla(alTerminar) {
		pedir("GET", "tabla?" + parametros({}), null, function(texto) {
			var cuerpo = document.getElementById("filas");
			cuerpo.innerHTML = "";
			JSON.parse(texto).rows.forEach(function(fila) {
				var tr = document.createElement("tr");
				celda(tr, imagenVisor(fila.visor1, fila.idDoc, "VisorA"));
				celda(tr, imagenVisor(fila.visor2, fila.idDoc, "VisorB"));
				celda(tr, fila.titulo);
				if (MOSTRAR_INFO) {
					celda(tr, fila.info1);
				}
				celda(tr, fila.revision);
				celda(tr, fila.descRevision);
				celda(tr, firmas[fila.idDoc] || textoFirmas(fila)).id = "firmas" + fila.idDoc;
				celda(tr, fila.aFirmar == "S" ? "Sí" : "No");
				celda(tr, boton("Firmas", function() { verFirmas(fila.idDoc); }));
				cuerpo.appendChild(tr);
			});
			if (alTerminar) {
				alTerminar();
			}
		});
	}

	// Completa las firmas de los documentos (tablaupdate) y pone las de cada uno (obtenerFirma)
	function actualizarFirmas() {
		pedir("GET", "tablaupdate?" + parametros({}), null, function() {
			for (var idDoc in cifrados) {
				pedir("GET", "obtenerFirma?" + parametros({idDocumento: idDoc}), null, function(texto) {
					var fila = JSON.parse(texto);
					firmas[fila.idDoc] = textoFirmas(fila);
					document.getElementById("firmas" + fila.idDoc).textContent = firmas[fila.idDoc];
				});
			}
		});
	}

	// Cuadro de las firmas y metadatos de un documento (gdoc/visordoble/popup)
	function verFirmas(idDoc) {
		pedir("GET", "popup?" + parametros({IDDOC: cifrados[idDoc]}), null, function(texto) {
			var respuesta = JSON.parse(texto);
			var cuadro = document.getElementById("cuadroFirmas");
			cuadro.innerHTML = respuesta.datos;
			cuadro.insertBefore(document.createElement("h2"), cuadro.firstChild).textContent = respuesta.infoOperacion;
		});
	}

	function leerRevision() {
		var formulario = document.getElementById("formRevision");
		pedir("GET", "obtenerDescripcion?" + parametros({IDDOC: formulario.documento.value}), null, function(texto) {
			formulario.descRevision.value = texto;
		});
	}

	function guardarRevision() {
		var formulario = document.getElementById("formRevision");
		pedir("POST", "navegacionTabla", parametros({IDDOC: cifrados[formulario.documento.value],
				idRevision: formulario.idRevision.value, descRevision: formulario.descRevision.value,
				idVisor: formulario.idVisor.value}), function(texto) {
			mensaje("Revisión guardada");
			actualizarVisores(JSON.parse(texto).datos);
		});
		return false;
	}

	// Va a la URL que da la aplicación: la de la firma o la del visor simple
	function irA(operacion, valores) {
		pedir("GET", operacion + "?" + parametros(valores), null, function(url) {
			window.location.href = url;
		});
	}

	window.onload = function() {
		mostrar("VisorA");
		mostrar("VisorB");
		cargarTabla(actualizarFirmas);
		leerRevision();
	};
</script>
</head>
<body>
<h1>Visor doble</h1>
<p><%= StringEscapeUtils.escapeHtml4(modelo.getInfoApp()) %></p>
<% if (request.getAttribute("Bean") != null) { %>
<table><tr><fracc:botonVolver imagen="false"/></tr></table>
<% } %>
<p id="mensaje"></p>
<table width="100%">
	<tr>
		<td width="50%">
			Visor A: <strong id="tituloVisorA"><%= StringEscapeUtils.escapeHtml4(documentoA.getMetadatosGDOC().getTitulo()) %></strong>
			<button onclick="mover('VisorA', 'anterior')">Anterior</button>
			<button onclick="mover('VisorA', 'siguiente')">Siguiente</button>
			<% if (serieSGIFE) { %><button onclick="irA('iravisor', {VISOR: 'VisorA'})">Visor simple</button><% } %>
			<span id="enlacesVisorA"></span>
		</td>
		<td width="50%">
			Visor B: <strong id="tituloVisorB"><%= StringEscapeUtils.escapeHtml4(documentoB.getMetadatosGDOC().getTitulo()) %></strong>
			<button onclick="mover('VisorB', 'anterior')">Anterior</button>
			<button onclick="mover('VisorB', 'siguiente')">Siguiente</button>
			<% if (serieSGIFE) { %><button onclick="irA('iravisor', {VISOR: 'VisorB'})">Visor simple</button><% } %>
			<span id="enlacesVisorB"></span>
		</td>
	</tr>
	<tr>
		<td><iframe id="VisorA" name="VisorA"></iframe></td>
		<td><iframe id="VisorB" name="VisorB"></iframe></td>
	</tr>
</table>
<% if (serieSGIFE) { %><p><button onclick="irA('firmar', {IDDOC: cifrados[visores.VisorA], SERIEDOCS: SERIE})">Firmar</button></p><% } %>
<table class="documentos">
	<thead>
		<tr>
			<th>Visor A</th><th>Visor B</th><th>Documento</th><% if (modelo.isMostrarInfo1Documentos()) { %><th>Información</th><% } %>
			<th>Revisión</th><th>Descripción de la revisión</th><th>Firmas</th><th>A firmar</th><th></th>
		</tr>
	</thead>
	<tbody id="filas"></tbody>
</table>
<form id="formRevision" onsubmit="return guardarRevision();">
	<h2>Revisión</h2>
	Documento: <select name="documento" onchange="leerRevision()"><%= opciones %></select>
	Revisión: <input name="idRevision" size="10">
	Descripción: <input name="descRevision" size="40">
	Visor: <select name="idVisor"><option value="0">A</option><option value="1">B</option></select>
	<button type="submit">Guardar</button>
</form>
<div id="cuadroFirmas"></div>
</body>
</html>
