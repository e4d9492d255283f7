// Textos en ingles de la aplicacion de ejemplo para JavaScript
var MENSAJE_SALUDO = "Hello";
