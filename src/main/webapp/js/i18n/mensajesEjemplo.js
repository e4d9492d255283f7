// Textos de la aplicacion de ejemplo para JavaScript
var MENSAJE_SALUDO = "Hola";
