package ip2.gdoc.spring.modelo.comun;

import java.util.List;

/**
 * Objeto firmas asociado al dominio de documentos.
 */
public class Firmas extends GDOCObject{

	/**
	 * Retrieval state of the signatures. Every new Firmas starts as NORECUPERADO.
	 */
	public static enum EstadoFirma {
		RECUPERADO, NORECUPERADO, FALLIDO;
	};

	/**
	 * Datos de las firmas del documento.
	 * <br> En caso de ser una firma múltiple, este campo 
	 * contendrá todas las firmas se encontraban registradas antes 
	 * del documento y la actual añadida
	 */
	private String firmasOriginales;

	/**
	 * Diferentes firmas en formato HTML aptas para descarga y visualización
	 */
	private String firmasHTML;

	/**
	 * Breve descripción de todas las firmas del documento
	 */
	private String descripcionesCortas;

	/**
	 * Num Firmas
	 */
	private int numFirmas = -1;

	/**
	 * Firmas
	 */
	private List<Firma> firmas;

	/**
	 * Indica si la firma es válida
	 */
	private boolean firmaValida;
	
	/**
	 * Starting as NORECUPERADO means a fresh instance reads as not retrieved rather than failed.
	 */
	private EstadoFirma estadoFirma = EstadoFirma.NORECUPERADO;
	
	private byte[] plantillaTransformacion;
	

	/**
	 * @return the firmasOriginales
	 */
	public String getFirmasOriginales() {
		// Documento.firmasSinCompletar treats null here as incomplete, whatever the other fields
		// hold.
		return firmasOriginales;
	}

	/**
	 * @param firmasOriginales the firmasOriginales to set
	 */
	public void setFirmasOriginales(String firmasOriginales) {
		this.firmasOriginales = firmasOriginales;
	}

	/**
	 * @return the firmas
	 */
	public List<Firma> getFirmas() {
		// Null until set. The list is returned as stored, so callers share it with this object.
		return firmas;
	}

	/**
	 * @param firmas the firmas to set
	 */
	public void setFirmas(List<Firma> firmas) {
		this.firmas = firmas;
	}

	/**
	 * @return the plantillaTransformacion
	 */
	public byte[] getPlantillaTransformacion() {
		return plantillaTransformacion;
	}

	/**
	 * @param plantillaTransformacion the plantillaTransformacion to set
	 */
	public void setPlantillaTransformacion(byte[] plantillaTransformacion) {
		this.plantillaTransformacion = plantillaTransformacion;
	}

	/**
	 * @return the firmasHTML
	 */
	public String getFirmasHTML() {
		return firmasHTML;
	}

	/**
	 * @param firmasHTML the firmasHTML to set
	 */
	public void setFirmasHTML(String firmasHTML) {
		this.firmasHTML = firmasHTML;
	}

	/**
	 * @return the descripcionesCortas
	 */
	public String getDescripcionesCortas() {
		return descripcionesCortas;
	}

	/**
	 * @param descripcionesCortas the descripcionesCortas to set
	 */
	public void setDescripcionesCortas(String descripcionesCortas) {
		this.descripcionesCortas = descripcionesCortas;
	}

	/**
	 * @return the numFirmas
	 */
	public int getNumFirmas() {
		// -1 means the count was never set, while 0 is a real count of no signatures. The value is
		// not derived from the firmas list.
		return numFirmas;
	}

	/**
	 * @param numFirmas the numFirmas to set
	 */
	public void setNumFirmas(int numFirmas) {
		this.numFirmas = numFirmas;
	}

	/**
	 * @return the firmaValida
	 */
	public boolean isFirmaValida() {
		return firmaValida;
	}

	/**
	 * @param firmaValida the firmaValida to set
	 */
	public void setFirmaValida(boolean firmaValida) {
		this.firmaValida = firmaValida;
	}

	/**
	 * @return the estadoFirma
	 */
	public EstadoFirma getEstadoFirma() {
		return estadoFirma;
	}

	/**
	 * @param estadoFirma the estadoFirma to set
	 */
	public void setEstadoFirma(EstadoFirma estadoFirma) {
		this.estadoFirma = estadoFirma;
	}
	
}//Clase
