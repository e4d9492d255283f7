/*
 * JAXB bean for one indexed document with three required elements: identifier, digest value and
 * digest function, written in that order as propOrder fixes. The setters store values as given,
 * with no checks.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Documento indizado en el índice (eniexpind:DocumentoIndizado): su identificador ENI y la huella
 * que lo liga al índice firmado, con la función resumen que la dio.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoDocumentoIndizado", namespace = Espacios.INDICE, propOrder = { "identificadorDocumento", "valorHuella",
	"funcionResumen" })
public class TipoDocumentoIndizado {

	@XmlElement(name = "IdentificadorDocumento", namespace = Espacios.INDICE, required = true)
	protected String identificadorDocumento;
	// The digest is held as text and written exactly as the caller set it. Nothing here computes
	// it or compares it with the document.
	@XmlElement(name = "ValorHuella", namespace = Espacios.INDICE, required = true)
	protected String valorHuella;
	// Names the algorithm that produced ValorHuella. The bean does not link the two, so they have
	// to be set together.
	@XmlElement(name = "FuncionResumen", namespace = Espacios.INDICE, required = true)
	protected String funcionResumen;

	public String getIdentificadorDocumento() {
		return identificadorDocumento;
	}

	public void setIdentificadorDocumento(String identificadorDocumento) {
		this.identificadorDocumento = identificadorDocumento;
	}

	public String getValorHuella() {
		return valorHuella;
	}

	public void setValorHuella(String valorHuella) {
		this.valorHuella = valorHuella;
	}

	public String getFuncionResumen() {
		return funcionResumen;
	}

	public void setFuncionResumen(String funcionResumen) {
		this.funcionResumen = funcionResumen;
	}
}
