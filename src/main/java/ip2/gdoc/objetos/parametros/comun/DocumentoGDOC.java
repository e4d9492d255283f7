package ip2.gdoc.objetos.parametros.comun;

import java.io.Serializable;

/**
 * Documento que se pasa a los servicios GDOC de SGIFE y que vuelve en sus respuestas: sus
 * identificadores (SGIFE, ENI, localizador y el de la aplicación), su nombre, su contenido, el hash
 * firmado que se le va a componer y sus metadatos ENI.
 */
public class DocumentoGDOC implements Serializable {

	private static final long serialVersionUID = 1L;

	private String idSGIFE;
	private String idENI;
	private String idDoc;
	private String localizador;
	private String nombreFisico;
	private String hashDocumento;
	private byte[] contenido;
	private Metadatos metadatos;

	public String getIdSGIFE() {
		return idSGIFE;
	}

	public void setIdSGIFE(String idSGIFE) {
		this.idSGIFE = idSGIFE;
	}

	public String getIdENI() {
		return idENI;
	}

	public void setIdENI(String idENI) {
		this.idENI = idENI;
	}

	public String getIdDoc() {
		return idDoc;
	}

	public void setIdDoc(String idDoc) {
		this.idDoc = idDoc;
	}

	public String getLocalizador() {
		return localizador;
	}

	public void setLocalizador(String localizador) {
		this.localizador = localizador;
	}

	public String getNombreFisico() {
		return nombreFisico;
	}

	public void setNombreFisico(String nombreFisico) {
		this.nombreFisico = nombreFisico;
	}

	public String getHashDocumento() {
		return hashDocumento;
	}

	public void setHashDocumento(String hashDocumento) {
		this.hashDocumento = hashDocumento;
	}

	public byte[] getContenido() {
		return contenido;
	}

	public void setContenido(byte[] contenido) {
		this.contenido = contenido;
	}

	public Metadatos getMetadatos() {
		return metadatos;
	}

	public void setMetadatos(Metadatos metadatos) {
		this.metadatos = metadatos;
	}
}
