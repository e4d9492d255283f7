package ip2.gdoc.spring.modelo.comun;

/**
 * Contenido de un documento: ficheros, tipos mime y nombres de fichero.
 */
public class Contenido extends GDOCObject{

	/** Los bytes del fichero */
	byte[] fichero;
	
	/** Los bytes del original */
	byte[] original;
	
	/** Los bytes del transformado */
	byte[] transformado;
	
	/** Los bytes de la copia */
	byte[] copia;
	
	/**
	 * Bytes offered for download. Like the fichero, original, transformado and copia groups, its
	 * MIME type and file name are separate fields and are not updated with it.
	 */
	byte[] descarga;
	
	/** El tipo mime del fichero*/
	String tipoMimeFichero;
	
	/** El tipo mime del original*/
	String tipoMimeOriginal;
	
	/** El tipo mime del transformado*/
	String tipoMimeTransformado;
	
	/** El tipo mime de la copia*/
	String tipoMimeCopia;
	
	String tipoMimeDescarga;
	
	/** El nombre del fichero*/
	String nombreFichero;
	
	/** El nombre del fichero original*/
	String nombreFicheroOriginal;
	
	/** El nombre del fichero transformado*/
	String nombreFicheroTransformado;
	
	/** El nombre del fichero copia*/
	String nombreFicheroCopia;
	
	String nombreFicheroDescarga;
	
	/**
	 * Free-form format label. No values are checked or restricted here.
	 */
	String formato;
	
	/**
	 * Transformation template bytes. Firmas has a field with the same name, and the two are set
	 * independently.
	 */
	byte[] plantillaTransformacion;
			
	
	
	/**
	 * @return the fichero
	 */
	public byte[] getFichero() {
		// Returns the stored array itself, not a copy, so changes made by the caller alter this
		// object.
		return fichero;
	}

	/**
	 * @param fichero the fichero to set
	 */
	public void setFichero(byte[] fichero) {
		// The array is kept by reference. A null fichero makes Documento.contenidoSinCompletar
		// return true, but an empty array counts as present.
		this.fichero = fichero;
	}

	/**
	 * @return the original
	 */
	public byte[] getOriginal() {
		return original;
	}

	/**
	 * @param original the original to set
	 */
	public void setOriginal(byte[] original) {
		this.original = original;
	}

	/**
	 * @return the transformado
	 */
	public byte[] getTransformado() {
		// Returns the stored array itself, not a copy.
		return transformado;
	}

	/**
	 * @param transformado the transformado to set
	 */
	public void setTransformado(byte[] transformado) {
		// A null value here makes Documento.pdfSinCompletar return true. An empty array counts as
		// a stored PDF.
		this.transformado = transformado;
	}

	/**
	 * @return the copia
	 */
	public byte[] getCopia() {
		return copia;
	}

	/**
	 * @param copia the copia to set
	 */
	public void setCopia(byte[] copia) {
		this.copia = copia;
	}

	/**
	 * @return the tipoMimeOriginal
	 */
	public String getTipoMimeOriginal() {
		return tipoMimeOriginal;
	}

	/**
	 * @param tipoMimeOriginal the tipoMimeOriginal to set
	 */
	public void setTipoMimeOriginal(String tipoMimeOriginal) {
		this.tipoMimeOriginal = tipoMimeOriginal;
	}

	/**
	 * @return the tipoMimeTransformado
	 */
	public String getTipoMimeTransformado() {
		return tipoMimeTransformado;
	}

	/**
	 * @param tipoMimeTransformado the tipoMimeTransformado to set
	 */
	public void setTipoMimeTransformado(String tipoMimeTransformado) {
		this.tipoMimeTransformado = tipoMimeTransformado;
	}

	/**
	 * @return the tipoMimeFichero
	 */
	public String getTipoMimeFichero() {
		return tipoMimeFichero;
	}

	/**
	 * @param tipoMimeFichero the tipoMimeFichero to set
	 */
	public void setTipoMimeFichero(String tipoMimeFichero) {
		this.tipoMimeFichero = tipoMimeFichero;
	}

	/**
	 * @return the tipoMimeCopia
	 */
	public String getTipoMimeCopia() {
		return tipoMimeCopia;
	}

	/**
	 * @param tipoMimeCopia the tipoMimeCopia to set
	 */
	public void setTipoMimeCopia(String tipoMimeCopia) {
		this.tipoMimeCopia = tipoMimeCopia;
	}

	/**
	 * @return the nombreFichero
	 */
	public String getNombreFichero() {
		return nombreFichero;
	}

	/**
	 * @param nombreFichero the nombreFichero to set
	 */
	public void setNombreFichero(String nombreFichero) {
		this.nombreFichero = nombreFichero;
	}

	/**
	 * @return the nombreFicheroOriginal
	 */
	public String getNombreFicheroOriginal() {
		return nombreFicheroOriginal;
	}

	/**
	 * @param nombreFicheroOriginal the nombreFicheroOriginal to set
	 */
	public void setNombreFicheroOriginal(String nombreFicheroOriginal) {
		this.nombreFicheroOriginal = nombreFicheroOriginal;
	}

	/**
	 * @return the nombreFicheroTransformado
	 */
	public String getNombreFicheroTransformado() {
		return nombreFicheroTransformado;
	}

	/**
	 * @param nombreFicheroTransformado the nombreFicheroTransformado to set
	 */
	public void setNombreFicheroTransformado(String nombreFicheroTransformado) {
		this.nombreFicheroTransformado = nombreFicheroTransformado;
	}

	/**
	 * @return the nombreFicheroCopia
	 */
	public String getNombreFicheroCopia() {
		return nombreFicheroCopia;
	}

	/**
	 * @param nombreFicheroCopia the nombreFicheroCopia to set
	 */
	public void setNombreFicheroCopia(String nombreFicheroCopia) {
		this.nombreFicheroCopia = nombreFicheroCopia;
	}

	/**
	 * @return the descarga
	 */
	public byte[] getDescarga() {
		// Returns the stored array itself, not a copy.
		return descarga;
	}

	/**
	 * @param descarga the descarga to set
	 */
	public void setDescarga(byte[] descarga) {
		this.descarga = descarga;
	}

	/**
	 * @return the tipoMimeDescarga
	 */
	public String getTipoMimeDescarga() {
		return tipoMimeDescarga;
	}

	/**
	 * @param tipoMimeDescarga the tipoMimeDescarga to set
	 */
	public void setTipoMimeDescarga(String tipoMimeDescarga) {
		this.tipoMimeDescarga = tipoMimeDescarga;
	}

	/**
	 * @return the nombreFicheroDescarga
	 */
	public String getNombreFicheroDescarga() {
		return nombreFicheroDescarga;
	}

	/**
	 * @param nombreFicheroDescarga the nombreFicheroDescarga to set
	 */
	public void setNombreFicheroDescarga(String nombreFicheroDescarga) {
		this.nombreFicheroDescarga = nombreFicheroDescarga;
	}

	/**
	 * @return the formato
	 */
	public String getFormato() {
		return formato;
	}

	/**
	 * @param formato the formato to set
	 */
	public void setFormato(String formato) {
		this.formato = formato;
	}

	public byte[] getPlantillaTransformacion() {
		return plantillaTransformacion;
	}

	public void setPlantillaTransformacion(byte[] plantillaTransformacion) {
		this.plantillaTransformacion = plantillaTransformacion;
	}

}//Clase
