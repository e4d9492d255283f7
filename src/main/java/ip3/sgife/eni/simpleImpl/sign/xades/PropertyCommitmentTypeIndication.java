/*
 * Turns a commitment type and an all-data flag into a CommitmentTypeIndication element built by
 * the generator, so it takes the generator's prefix and document.
 */
package ip3.sgife.eni.simpleImpl.sign.xades;

import org.w3c.dom.Element;

/**
 * Propiedad firmada xades:CommitmentTypeIndication: el compromiso que asume el firmante, sobre
 * todos los datos firmados.
 */
public class PropertyCommitmentTypeIndication {

	private final ObjectIdentifier tipo;
	private boolean todos;

	public PropertyCommitmentTypeIndication(ObjectIdentifier tipo) {
		this.tipo = tipo;
	}

	public void setAllSignedDataObjects(boolean todos) {
		this.todos = todos;
	}

	Element generar(SignedPropertiesGenerator g) {
		Element propiedad = g.xades("CommitmentTypeIndication", null);
		// Identifier sits inside CommitmentTypeId; if setProofOfApproval was never called, it gets
		// no text.
		propiedad.appendChild(g.xades("CommitmentTypeId", null)).appendChild(g.xades("Identifier", tipo.getIdentificador()));
		if (todos) {
			propiedad.appendChild(g.xades("AllSignedDataObjects", null));
		}
		return propiedad;
	}
}
