package ip2.gdoc.spring.modelo.comun;

import org.apache.commons.lang3.StringUtils;

/**
 * Objeto identificacion asociado al dominio documentos.
 */
public class Identificacion extends GDOCObject {

	/**identificador del documento propio de cada aplicativo*/
	private String idDocumento;
	
	/**identificador del documento de sgife*/
	private String idSgife;
	
	/**identificador del documento que implementa el esquema ENI*/ 
	private String idEni;
	
	/**localizador del documento*/
	private String localizador;
	
	/**uuid del documento*/
	private String uuid;

	/**
	 * @return the idDocumento
	 */
	public String getIdDocumento() {
		return idDocumento;
	}

	/**
	 * @param idDocumento the idDocumento to set
	 */
	public void setIdDocumento(String idDocumento) {
		// Documento.equals compares only this value.
		this.idDocumento = idDocumento;
	}
	
	/**
	 * @return the idSgife
	 */
	public String getIdSgife() {
		return idSgife;
	}

	/**
	 * @param idSgife the idSgife to set
	 */
	public void setIdSgife(String idSgife) {
		this.idSgife = idSgife;
	}
	
	/**
	 * @return the idEni
	 */
	public String getIdEni() {
		return idEni;
	}

	/**
	 * @param idEni the idEni to set
	 */
	public void setIdEni(String idEni) {
		this.idEni = idEni;
	}
	
	
	/**
	 * @return the localizador
	 */
	public String getLocalizador() {
		return localizador;
	}

	/**
	 * @param localizador the localizador to set
	 */
	public void setLocalizador(String localizador) {
		this.localizador = localizador;
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * @param uuid the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Indica si alguno de los identificadores de sgife (idSgife, idEni o localizador) esta informado
	 */
	public Boolean contieneInformadoAlgunIndentificadorDeSgife(){
		// True when any of idSgife, idEni or localizador has non-whitespace text. Null, empty and
		// blank values all count as not set. The result is a boxed Boolean, but it is never null.
		return (StringUtils.isNotBlank(idSgife) || StringUtils.isNotBlank(idEni) || StringUtils.isNotBlank(localizador));
	}
	
	
}
