package ip2.gdoc.core.configuracion.jaxb.comunes;

import org.simpleframework.xml.Element;

/**
 * Firmas de una propuesta: la del proponente, la de la intervención y la de la autorización.
 */
public class Firmas {

	@Element(required = false)
	private FirmaProp firmaprop;

	@Element(required = false)
	private FirmaInterv firmainterv;

	@Element(required = false)
	private FirmaAut firmaaut;

	public FirmaProp getFirmaprop() {
		return firmaprop;
	}

	public void setFirmaprop(FirmaProp firmaprop) {
		this.firmaprop = firmaprop;
	}

	public FirmaInterv getFirmainterv() {
		return firmainterv;
	}

	public void setFirmainterv(FirmaInterv firmainterv) {
		this.firmainterv = firmainterv;
	}

	public FirmaAut getFirmaaut() {
		return firmaaut;
	}

	public void setFirmaaut(FirmaAut firmaaut) {
		this.firmaaut = firmaaut;
	}
}
