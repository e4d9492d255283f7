// Medidas del menú de TagMenu (en píxeles): las leen los arrays MenuN que escribe el tag
var AltoMenuNivel1 = 20;
var AnchoMenuNivel1 = 160;
var AltoMenuNiveles = 20;
var AnchoMenuNiveles = 160;
