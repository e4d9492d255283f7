/*
 * Serializable pair of a file extension and its type, both given at construction and replaceable
 * through the setters.
 */
package ip2.gdoc.core.beans;

import java.io.Serializable;

public class Extension implements Serializable{

	private String extension;
	private String tipoExtension;
	
	/**
	 * This is the only constructor, so the class has no no-argument constructor.
	 */
	public Extension (String extension, String tipoExtension){
		this.extension = extension;
		this.tipoExtension = tipoExtension;
	}
	
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public String getTipoExtension() {
		return tipoExtension;
	}
	public void setTipoExtension(String tipoExtension) {
		this.tipoExtension = tipoExtension;
	}
	
	
}
