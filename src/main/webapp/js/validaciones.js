// Reglas de los campos que da de alta oFormulario (CFormulario.js) y presentación de sus mensajes

// El mensaje de la primera regla que no cumple el campo c, o null si las cumple. Tras la longitud,
// c.extra lleva: "datos" y "select", si es exacta; "fecha" y "fechahora", el formato; "numero", el
// separador (sólo desde TagValidarCampo) y si es exacta; "numeroDec", el separador de miles, los
// decimales, el separador decimal, si es exacta y a veces "comas" o "puntos" (el separador decimal)
function validarCampo(c) {
	var valor = c.campo.value;
	var nombre = "El campo \"" + c.descripcion + "\" ";
	if (valor == "") {
		return c.obligatorio ? nombre + "es obligatorio." : null;
	}
	if (c.tipo == "fecha" || c.tipo == "fechahora") {
		var p = /^(\d\d)\/(\d\d)\/(\d{4})( (\d\d):(\d\d):(\d\d))?$/.exec(valor);
		var f = p && new Date(p[3], p[2] - 1, p[1], p[5] || 0, p[6] || 0, p[7] || 0);
		if (!p || (p[4] && c.tipo == "fecha") || f.getDate() != p[1] || f.getMonth() != p[2] - 1
				|| f.getHours() != (p[5] || 0) || f.getMinutes() != (p[6] || 0)) {
			return nombre + "debe ser una fecha con el formato " + c.extra[0] + ".";
		}
	}
	if (c.tipo == "numero" && !/^-?\d+$/.test(valor)) {
		return nombre + "debe ser un número entero.";
	}
	if (c.tipo == "numeroDec") {
		var separador = c.extra[4] == "puntos" ? "." : c.extra[4] == "comas" ? "," : c.extra[2];
		var partes = valor.replace(/^-/, "").split(separador);
		if (partes.length > 2 || !/^\d+$/.test(partes[0]) || (partes.length == 2 && !/^\d+$/.test(partes[1]))) {
			return nombre + "debe ser un número con \"" + separador + "\" como separador decimal.";
		}
		if (partes.length == 2 && partes[1].length > c.extra[1]) {
			return nombre + "no puede tener más de " + c.extra[1] + " decimales.";
		}
		if (partes[0].length > c.longitud - c.extra[1]) {
			return nombre + "no puede tener más de " + (c.longitud - c.extra[1]) + " cifras enteras.";
		}
	}
	if (c.tipo == "datos" || c.tipo == "numero") {
		if (c.extra[c.extra.length - 1] === true && valor.length != c.longitud) {
			return nombre + "debe tener " + c.longitud + " caracteres.";
		}
		if (valor.length > c.longitud) {
			return nombre + "no puede tener más de " + c.longitud + " caracteres.";
		}
	}
	return null;
}

// Muestra los mensajes de las validaciones en un aviso
function mostrarValidaciones(lista) {
	if (lista.length > 0) {
		alert(lista.join("\n"));
	}
}
