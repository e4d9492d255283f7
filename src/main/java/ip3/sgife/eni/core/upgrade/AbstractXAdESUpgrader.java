package ip3.sgife.eni.core.upgrade;

import org.w3c.dom.Document;

/**
 * Ampliación de las firmas XAdES de un XML a una forma longeva (grado: la URN de la forma).
 */
public interface AbstractXAdESUpgrader {

	UpgradeResultBean upgrade(Document doc, String grado);

	/** Amplía el documento y el grado del último update. */
	UpgradeResultBean upgrade();

	void update(Document doc, String grado);
}
