// Funciones generales a las que llaman los botones, las pestañas y los selectores de los tags

// TagBoton con anularDobleClick: valida con metodoValidacion (si se da), deja el botón sin enlace, con
// la imagen y el texto de espera, y ejecuta la acción
function controlarDobleClick(metodoValidacion, idDiv, texto, imagenAnulada, idImagen, accion, desc, literal) {
	if (metodoValidacion != "" && window[metodoValidacion]() == false) {
		return;
	}
	document.getElementById(idDiv).innerHTML = "<img src=\"" + imagenAnulada + "\" id=\"" + idImagen
		+ "\" border=\"0\" title=\"" + desc + "\"/><br/>" + texto;
	if (accion.indexOf("javascript:") == 0) {
		eval(accion.substring("javascript:".length));
	} else {
		window.location.href = accion;
	}
}

// Ventanas nuevas: la de ayuda (TagBotonAyuda), la de ayuda de gestión (TagHelp) y la de un selector
function abreVentanaNav(url, propiedades) {
	return window.open(url, "", propiedades);
}

function abreVentana(url) {
	return abreVentanaNav(url, "width=700,height=500,resizable=yes,scrollbars=yes");
}

function abreVentanaSelector(url, num) {
	return window.open(url, "selector" + num, "width=700,height=500,resizable=yes,scrollbars=yes");
}

// TagSololect: los campos del formulario quedan de sólo lectura
function bloquearCampos(formulario) {
	for (var i = 0; i < formulario.elements.length; i++) {
		var campo = formulario.elements[i];
		campo.readOnly = true;
		if (/^(select|checkbox|radio)/.test(campo.type)) {
			campo.disabled = true;
		}
	}
}

// Pestañas (TagMenuGrupoTabs/TagMenuTab): marca como actual la pestaña id y las demás de su grupo como
// no actuales; en modo capas muestra sólo la capa de la pestaña actual
function marcarPestanas(id, utilizaImagenes, capas) {
	var enlaces = document.getElementById(id + "_a").parentNode.parentNode.getElementsByTagName("a");
	for (var i = 0; i < enlaces.length; i++) {
		var pestana = enlaces[i].id.substring(0, enlaces[i].id.length - "_a".length);
		var act = pestana == id ? "" : "no";
		enlaces[i].className = "tab" + act + "actual";
		if (utilizaImagenes) {
			document.getElementById(pestana + "_tdizq").className = "img" + act + "actualizq";
			document.getElementById(pestana + "_tdcentro").className = "img" + act + "actualcentro";
			document.getElementById(pestana + "_tdder").className = "img" + act + "actualder";
		}
		if (capas) {
			document.getElementById(pestana).style.visibility = act == "" ? "visible" : "hidden";
		}
	}
}

function mostrarCapa(id, utilizaImagenes) {
	marcarPestanas(id, utilizaImagenes, true);
}

function mostrarIFrame(id, idFrame, url, utilizaImagenes) {
	marcarPestanas(id, utilizaImagenes, false);
	document.getElementById(idFrame).src = url;
}

// El documento del iframe de las pestañas, cada vez que se carga, con fondo transparente: se ve el de
// la pestaña (Tab.css)
function cambiarColorFondo(idFrame) {
	var marco = document.getElementById(idFrame);
	var transparente = function() {
		var cuerpo = marco.contentWindow.document.body;
		if (cuerpo) {
			cuerpo.style.backgroundColor = "transparent";
		}
	};
	marco.onload = transparente;
	transparente();
}

// Arreglo de los iframes para Internet Explorer: en los demás navegadores no hay nada que arreglar
function fixExplorerBugWithIframes() {
}
