package ip3.sgife.eni.core.firmas;

/**
 * Tipos de firma del ENI: TF01 CSV, TF02 XAdES internally detached, TF03 XAdES enveloped, TF04
 * CAdES detached/explicit, TF05 CAdES attached/implicit, TF06 PAdES.
 */
public enum TipoFirma {
	TF01, TF02, TF03, TF04, TF05, TF06
}
