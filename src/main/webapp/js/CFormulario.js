// Validación de los campos de un formulario en el cliente (TagGrupoValidaciones y TagValidarCampo):
// oFormulario.add(campo, descripción, obligatorio, tipo, longitud, ...) da de alta cada campo y
// validarMultiaviso(n) deja en listaErrores los mensajes (n como mucho) de los campos que no cumplen
// sus reglas. Las reglas están en validaciones.js.
function CFormulario() {
	this.campos = new Array();
	this.listaErrores = new Array();
}

// Los argumentos que siguen a la longitud (formato de fecha, separadores, decimales, longitud exacta)
// quedan en extra: los lee validarCampo
CFormulario.prototype.add = function(campo, descripcion, obligatorio, tipo, longitud) {
	this.campos.push({campo: campo, descripcion: descripcion, obligatorio: obligatorio, tipo: tipo,
		longitud: longitud, extra: Array.prototype.slice.call(arguments, 5)});
};

CFormulario.prototype.validarMultiaviso = function(numAvisos) {
	for (var i = 0; i < this.campos.length && this.listaErrores.length < numAvisos; i++) {
		var mensaje = validarCampo(this.campos[i]);
		if (mensaje != null) {
			this.listaErrores.push(mensaje);
		}
	}
	listaErrores = this.listaErrores;
};

// La lista que ya se devolvió sigue con sus mensajes; la siguiente validación empieza otra
CFormulario.prototype.limpiarListaErrores = function() {
	this.listaErrores = new Array();
};

var oFormulario = new CFormulario();
var listaErrores = oFormulario.listaErrores;
