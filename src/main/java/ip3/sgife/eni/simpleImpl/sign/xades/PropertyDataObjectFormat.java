/*
 * Holds the four values set through setters and writes them only when generar runs, so a later
 * setter call changes the next element built.
 */
package ip3.sgife.eni.simpleImpl.sign.xades;

import org.w3c.dom.Element;

/**
 * Propiedad firmada xades:DataObjectFormat: descripción, tipo MIME y codificación de los datos
 * de una referencia de la firma.
 */
public class PropertyDataObjectFormat {

	private String objectReference;
	private String description;
	private String mimeType;
	private String encoding;

	public void setObjectReference(String objectReference) {
		this.objectReference = objectReference;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	Element generar(SignedPropertiesGenerator g) {
		Element propiedad = g.xades("DataObjectFormat", null);
		propiedad.setAttribute("ObjectReference", objectReference);
		// hijos adds Description, MimeType and Encoding in that order and skips any that is null;
		// with all three null, the element keeps only its ObjectReference attribute.
		return g.hijos(propiedad, new String[][] { { "Description", description }, { "MimeType", mimeType }, { "Encoding", encoding } });
	}
}
