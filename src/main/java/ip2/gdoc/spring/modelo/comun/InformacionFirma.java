package ip2.gdoc.spring.modelo.comun;

import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;

import java.io.Serializable;

/**
 * Cómo se firma por defecto en la pantalla de firma (la da la aplicación,
 * FirmaService.getInformacionFirmaPorDefecto): la versión de la firma ("1.2.2", "1.3.2", "1.4.1" de
 * XAdES, "C1.8.1" de CAdES o "P1.1.1" de PAdES) y los parámetros con que SGIFE compone la firma.
 */
public class InformacionFirma implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String versionXades;
	private final ParametrosFirma parametrosFirma;

	public InformacionFirma(String versionXades, ParametrosFirma parametrosFirma) {
		this.versionXades = versionXades;
		this.parametrosFirma = parametrosFirma;
	}

	public String getVersionXades() {
		return versionXades;
	}

	public ParametrosFirma getParametrosFirma() {
		return parametrosFirma;
	}
}
