// Dibuja el menú de TagMenu, de los arrays Menu1..MenuN (NoOffFirstLineMenus) y sus hijos MenuN_1,
// MenuN_1_1...: (texto, url, imagen, número de hijos, alto, ancho, identificador de la opción)
function htmlMenu(nombre, numOpciones) {
	var html = "<ul class=\"menu\">";
	for (var i = 1; i <= numOpciones; i++) {
		var opcion = window[nombre + i];
		html += "<li id=\"opcion" + opcion[6] + "\" style=\"min-width:" + opcion[5] + "px;min-height:" + opcion[4] + "px\">"
			+ (opcion[1] ? "<a href=\"" + opcion[1] + "\">" + opcion[0] + "</a>" : opcion[0])
			+ (opcion[3] > 0 ? htmlMenu(nombre + i + "_", opcion[3]) : "") + "</li>";
	}
	return html + "</ul>";
}
document.write(htmlMenu("Menu", NoOffFirstLineMenus));
