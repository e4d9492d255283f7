package ip3.sgife.eni.core.upgrade;

/**
 * Ampliación de las firmas de un PDF (en Base64) a una forma longeva (grado: la URN de la forma).
 */
public interface AbstractPAdESUpgrader {

	UpgradeResultBean upgrade(String b64Data, String grado);

	/** Amplía el PDF y el grado del último update. */
	UpgradeResultBean upgrade();

	void update(String b64Data, String grado);
}
