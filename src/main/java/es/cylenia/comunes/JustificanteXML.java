package es.cylenia.comunes;

/** Justificante del almacenamiento de un documento en SGIFE: su identificador y el XML que lo acredita. */
public class JustificanteXML {

	private final String id;
	private final String xml;

	public JustificanteXML(String id, String xml) {
		this.id = id;
		this.xml = xml;
	}

	public String obtenerID() {
		return id;
	}

	public String obtenerXML() {
		return xml;
	}

	@Override
	public String toString() {
		return xml;
	}
}
