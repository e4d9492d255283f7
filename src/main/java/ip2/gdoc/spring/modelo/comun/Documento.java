package ip2.gdoc.spring.modelo.comun;

/**
 * Documento recibido en el servicio.
 */
public class Documento extends GDOCObject{
	
	Identificacion identificacion;
	
	Contenido contenido;
	
	Firmas firmas;
	
	MetadatosGDOC metadatosGDOC;
	
	MetadatosENI metadatosENI;
	


	/**
	 * Crea un nuevo documento con sus objetos; los nulos se sustituyen por objetos vacios
	 * @param identificacion
	 * @param contenido
	 * @param firmas
	 * @param metadatosGDOC
	 * @param metadatosENI
	 */
	public Documento(Identificacion identificacion, Contenido contenido, Firmas firmas, MetadatosGDOC metadatosGDOC, MetadatosENI metadatosENI){

		
		// Null arguments are replaced with empty objects so the *SinCompletar checks can
		// dereference each part. The setters below do not do this replacement.
		this.identificacion = (identificacion != null ? identificacion : new Identificacion());		
		this.contenido = (contenido != null ? contenido : new Contenido());
		this.firmas = (firmas != null ? firmas : new Firmas());
		this.metadatosGDOC = (metadatosGDOC != null ? metadatosGDOC : new MetadatosGDOC());
		this.metadatosENI = (metadatosENI != null ? metadatosENI : new MetadatosENI());
		
	}//Metodo

	
	
	/**
	 * Delegates with fresh empty parts, so no part is null after construction.
	 */
	public Documento(){

		this(new Identificacion(), new Contenido(), new Firmas(), new MetadatosGDOC(), new MetadatosENI());
		
	}//Metodo




	/**
	 * @return the identificacion
	 */
	public Identificacion getIdentificacion() {
		return identificacion;
	}




	/**
	 * @param identificacion the identificacion to set
	 */
	public void setIdentificacion(Identificacion identificacion) {
		this.identificacion = identificacion;
	}




	/**
	 * @return the contenido
	 */
	public Contenido getContenido() {
		return contenido;
	}




	/**
	 * @param contenido the contenido to set
	 */
	public void setContenido(Contenido contenido) {
		this.contenido = contenido;
	}




	/**
	 * @return the firmas
	 */
	public Firmas getFirmas() {
		return firmas;
	}




	/**
	 * @param firmas the firmas to set
	 */
	public void setFirmas(Firmas firmas) {
		this.firmas = firmas;
	}




	/**
	 * @return the metadatosGDOC
	 */
	public MetadatosGDOC getMetadatosGDOC() {
		return metadatosGDOC;
	}




	/**
	 * @param metadatosGDOC the metadatosGDOC to set
	 */
	public void setMetadatosGDOC(MetadatosGDOC metadatosGDOC) {
		this.metadatosGDOC = metadatosGDOC;
	}


	public MetadatosENI getMetadatosENI() {
		return metadatosENI;
	}



	public void setMetadatosENI(MetadatosENI metadatosENI) {
		this.metadatosENI = metadatosENI;
	}



	/**
	 * Indica si los datos ENI del documento estan sin completar
	 * @return
	 */
	public boolean metadatosENISinCompletar(){
		// Only the mandatory ENI metadata is checked. Additional metadata and edit permissions do
		// not count.
		return (this.metadatosENI.getMetadatosObligatorios()==null);
	}//metadatosENISinCompletar
	
	
	/**
	 * Indica si las firmas estan sin completar
	 * @return
	 */
	public boolean firmasSinCompletar(){
		// Only firmasOriginales is checked. numFirmas, the firmas list and estadoFirma are
		// ignored.
		return (this.firmas.getFirmasOriginales()==null);
	}//firmasSinCompletar
	
	
	/**
	 * Indica si el contenido esta sin completar
	 * @return
	 */
	public boolean contenidoSinCompletar(){
		return (this.contenido.getFichero()==null);
	}//contenidoSinCompletar
	
	/**
	 * Indica si la id sgife esta sin completar
	 * @return
	 */
	public boolean identificacionSinCompletar(){
		// Only idSgife counts. Having idEni or localizador set does not make identification
		// complete, unlike Identificacion.contieneInformadoAlgunIndentificadorDeSgife.
		return (this.identificacion.getIdSgife()==null);
	}//identificacionSinCompletar
	
	/**
	 * Indica si no hay un pdf transformado almacenado
	 * @return
	 */
	public boolean pdfSinCompletar(){
		return (this.contenido.getTransformado()==null);
	}//pdfSinCompletar
	
	
	/**
	 * Equality depends only on idDocumento. The other document's identificacion must be
	 * non-null, or this throws NullPointerException. A null idDocumento on either document
	 * just gives false.
	 */
	@Override
	public boolean equals(Object other) {
		if(other == null) return false;
		if(other == this) return true;
		if(!(other instanceof Documento)) return false;
		
		Documento otherMyClass = (Documento)other;
		Object idOtro = otherMyClass.getIdentificacion().getIdDocumento();
		if(idOtro != null && idOtro.equals(this.getIdentificacion().getIdDocumento())) {
			return true;
		}else return false;
	}//equals
	
	@Override
	public int hashCode() {
		Object id = (this.identificacion != null ? this.identificacion.getIdDocumento() : null);
		return (id != null ? id.hashCode() : 0);
	}//hashCode
	
}//Clase
