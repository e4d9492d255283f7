package es.cylenia.cliente.CompiladoWS;

import java.io.Serializable;

/**
 * Request bean for setting additional PDF/A information. Its literal serializer requires all three
 * fields to be non-null and sends them in declaration order.
 */
public class EntradaEstablecerInfoAdicionalPDFA implements Serializable{
	

		/**
		 * El usuario que accede al servicio.
		 */
	 	protected AutenticacionSGIFE autenticacion;
	 
	 	/**
		 * Identificador del documento.
		 */
	 	protected String identificador;
	 
	 	protected String infoAdicionalPDFA;
	 
	 	/**
	 	 * The literal serializer creates an empty instance with this constructor and fills it
	 	 * through the setters.
	 	 */
	 	public EntradaEstablecerInfoAdicionalPDFA() {
			
		}
	 
	 	/**
	 	 * Stores the arguments as given; a null is accepted here but fails later, at
	 	 * serialization.
	 	 */
	 	public EntradaEstablecerInfoAdicionalPDFA(
		    	AutenticacionSGIFE autenticacion,
		    	String identificador,
		    	String infoAdicionalPDFA) {
			this.autenticacion = autenticacion;
			this.identificador = identificador;
			this.infoAdicionalPDFA = infoAdicionalPDFA;

		}
	 	
	 	/**
		 * Getter for the autenticacion field.
		 * 
		 * @return El usuario que accede al servicio.
		 */
	 	public AutenticacionSGIFE getAutenticacion() {
			return autenticacion;
		}
	 
	 	/**
		 * Setter for the autenticacion field.
		 * 
		 * @param autenticacion El usuario que accede al servicio.
		 */
	 	public void setAutenticacion(AutenticacionSGIFE autenticacion) {
			this.autenticacion = autenticacion;
		}
	 
	 	/**
		 * Getter for the identificador field.
		 */
	 	public String getIdentificador() {
			return identificador;
		}
	 
	 	/**
		 * Setter for the identificador field.
		 */
	 	public void setIdentificador(String identificador) {
			this.identificador = identificador;
		}
	 
	 
	 	/**
		 * Getter for the infoAdicionalPDFA field.
		 */
	 	public String getInfoAdicionalPDFA() {
			return infoAdicionalPDFA;
		}
	 
	 	/**
		 * Setter for the infoAdicionalPDFA field.
		 */
	 	public void setInfoAdicionalPDFA(String infoAdicionalPDFA) {
			this.infoAdicionalPDFA = infoAdicionalPDFA;
		}
	 
	
}
