package es.mellelin.sgife.eni.expedientes.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Una firma (enids:firma): su tipo ENI (TF01-TF06) y su contenido, que en una firma con
 * certificado es el ds:Signature tal cual.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoFirmasElectronicas", namespace = Espacios.FIRMA, propOrder = { "tipoFirma", "contenidoFirma" })
public class TipoFirmasElectronicas {

	@XmlElement(name = "TipoFirma", namespace = Espacios.FIRMA, required = true)
	protected String tipoFirma;
	@XmlElement(name = "ContenidoFirma", namespace = Espacios.FIRMA, required = true)
	protected ContenidoFirma contenidoFirma;

	public void setTipoFirma(String tipoFirma) {
		this.tipoFirma = tipoFirma;
	}

	public void setContenidoFirma(ContenidoFirma contenidoFirma) {
		this.contenidoFirma = contenidoFirma;
	}

	/** Contenido de la firma (enids:ContenidoFirma). */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class ContenidoFirma {

		@XmlElement(name = "FirmaConCertificado", namespace = Espacios.FIRMA)
		protected FirmaConCertificado firmaConCertificado;

		public void setFirmaConCertificado(FirmaConCertificado firmaConCertificado) {
			this.firmaConCertificado = firmaConCertificado;
		}

		/** Firma con certificado (enids:FirmaConCertificado): el ds:Signature, vacía hasta firmar. */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class FirmaConCertificado {

			@XmlAnyElement
			protected Element signature;
		}
	}
}
