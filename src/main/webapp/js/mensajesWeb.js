// Ventana clásica de mensajes de TagMensaje (mensajes): muestra listaMensajes con el título
// titVentana y un botón textoBoton que ejecuta codigoOnClick en la ventana. El tag asigna esas
// variables después de llamar al método, por eso la ventana se escribe al acabar el script.
function abrirMensajes(nomVentana) {
	setTimeout(function() {
		var html = "<html><head><title>" + titVentana + "</title></head><body><h3>" + titVentana + "</h3>";
		for (var i = 0; i < listaMensajes.length; i++) {
			html += "<p>" + listaMensajes[i].replace(/&/g, "&amp;").replace(/</g, "&lt;") + "</p>";
		}
		html += "<input type=\"button\" value=\"" + textoBoton + "\" onclick=\"" + codigoOnClick + "\"></body></html>";
		var ventana = window.open("", nomVentana, "width=500,height=300,resizable=yes,scrollbars=yes");
		ventana.document.write(html);
		ventana.document.close();
	}, 0);
}
