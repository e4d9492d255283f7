/*
 * Adapts GDOC's DocumentoEdicion to the getter names that the visordocumentos forms read, adding
 * no state of its own. The Str getters forward to inherited properties, and the Bloquear getters,
 * except the last, forward to the Bloqueadores holder. The other flags are looked up by key in the
 * other-data map, through dato and validar. Data therefore has to be stored in the superclass, in
 * its Bloqueadores or in its map before the getters are called, and the getters never write
 * anything back.
 */
package ip2.comun.visordocumentos.negocio;

import ip2.gdoc.core.beans.Bloqueadores;
import ip2.gdoc.core.beans.DocumentoEdicion;

import java.util.HashMap;

/**
 * Documento que se edita con los formularios de visordocumentos: el {@link DocumentoEdicion} de GDOC
 * con los nombres que usan esas clases. Los bloqueos son los de sus {@link Bloqueadores}; la
 * aplicación de origen, el indicador nv, bloquearApliPreDev y los indicadores validar* (todos "N"
 * mientras no se den) van en sus otros datos, con el nombre de la propiedad como clave
 * ("appOrigen", "validarNIF"...).
 */
public class TODocumentoEdicion extends DocumentoEdicion {

	/**
	 * Both holders are set here because dato and the Bloqueadores-based getters dereference them
	 * without a null check; passing null to either setter later would make those getters throw.
	 */
	public TODocumentoEdicion() {
		setBloqueadores(new Bloqueadores());
		setOtrosDatos(new HashMap());
	}

	/**
	 * A missing key and a key mapped to null both give porDefecto; any other value goes through
	 * toString, so Boolean.TRUE stored under "validarNIF" is returned as "true", not "S".
	 */
	private String dato(String clave, String porDefecto) {
		Object valor = getOtrosDatos().get(clave);
		return valor == null ? porDefecto : valor.toString();
	}

	/**
	 * With the empty map from the constructor, every validar-based getter returns "N" until the
	 * key is put into the map.
	 */
	private String validar(String clave) {
		return dato(clave, "N");
	}

	public String getStrIdDocumento() {
		return getIdDoc();
	}

	/**
	 * This is the only Str setter, and it writes the same idDoc that getStrIdDocumento reads back.
	 */
	public void setStrIdDocumento(String idDocumento) {
		setIdDoc(idDocumento);
	}

	public String getStrTipoDoc() {
		return getTipoDocumento();
	}

	public String getStrAppOrigen() {
		return dato("appOrigen", "");
	}

	public String getStrNumEnv() {
		return getNumEnvio();
	}

	public String getStrTipEnv() {
		return getTipoEnvio();
	}

	public String getStrEjercicio() {
		return getEjercicio();
	}

	public String getStrVersion() {
		return getVersion();
	}

	public String getStrOrgGes() {
		return getOrganoGestor();
	}

	public String getStrNumExp() {
		return getNumExpediente();
	}

	public String getStrUniTra() {
		return getUnidadTramitadora();
	}

	public String getStrCOE() {
		return getCOE();
	}

	/**
	 * The document number exposed to the forms is the inherited NID.
	 */
	public String getStrNumdoc() {
		return getNID();
	}

	/**
	 * Unlike the validar flags, nv and appOrigen default to "" rather than "N".
	 */
	public String getNv() {
		return dato("nv", "");
	}

	public String getValidarNIF() {
		return validar("validarNIF");
	}

	/**
	 * Keys are matched exactly and case-sensitively, so a value stored under "validarApli" is not
	 * seen here; only "validarAPli" is.
	 */
	public String getValidarAPli() {
		return validar("validarAPli");
	}

	public String getValidarAPliCon() {
		return validar("validarAPliCon");
	}

	public String getValidarImpuesto() {
		return validar("validarImpuesto");
	}

	public String getValidarIngreso() {
		return validar("validarIngreso");
	}

	public String getValidarDes() {
		return validar("validarDes");
	}

	public String getValidarSIGNO() {
		return validar("validarSIGNO");
	}

	public String getValidarSeccion() {
		return validar("validarSeccion");
	}

	public String getValidarOfiCon() {
		return validar("validarOfiCon");
	}

	public String getValidarOrdinal() {
		return validar("validarOrdinal");
	}

	public String getValidarEpigrafes() {
		return validar("validarEpigrafes");
	}

	public String getValidarALTA() {
		return validar("validarALTA");
	}

	public String getValidarFirma() {
		return validar("validarFirma");
	}

	public String getValidarNEI() {
		return validar("validarNEI");
	}

	public String getValidarErrores() {
		return validar("validarErrores");
	}

	public String getValidarRechazo() {
		return validar("validarRechazo");
	}

	public String getValidarAsientosDirectos() {
		return validar("validarAsientosDirectos");
	}

	public String getValidarReintegros() {
		return validar("validarReintegros");
	}

	public String getValidarApliDev() {
		return validar("validarApliDev");
	}

	/**
	 * These getters read whichever Bloqueadores object is current, so a later setBloqueadores
	 * changes what all of them return.
	 */
	public String getBloquearApli() {
		return getBloqueadores().getBloquearApli();
	}

	public String getBloquearJustif() {
		return getBloqueadores().getBloquearJustif();
	}

	public String getBloquearApliCon() {
		return getBloqueadores().getBloquearApliCon();
	}

	public String getBloquearDescuentos() {
		return getBloqueadores().getBloquearDescuentos();
	}

	public String getBloquearAnualidades() {
		return getBloqueadores().getBloquearAnualidades();
	}

	public String getBloquearNIF() {
		return getBloqueadores().getBloquearNIF();
	}

	public String getBloquearImpuestos() {
		return getBloqueadores().getBloquearImpuestos();
	}

	public String getBloquearIngresos() {
		return getBloqueadores().getBloquearIngresos();
	}

	public String getBloquearImpApli() {
		return getBloqueadores().getBloquearImpApli();
	}

	public String getBloquearOpenl() {
		return getBloqueadores().getBloquearOpenl();
	}

	public String getBloquearNumopeanul() {
		return getBloqueadores().getBloquearNumopeanul();
	}

	public String getBloquearOrdinal() {
		return getBloqueadores().getBloquearOrdinal();
	}

	public String getBloquearOficina() {
		return getBloqueadores().getBloquearOficina();
	}

	public String getBloquearAnioPre() {
		return getBloqueadores().getBloquearAnioPre();
	}

	public String getBloquearEjc() {
		return getBloqueadores().getBloquearEjc();
	}

	public String getBloquearCajeros() {
		return getBloqueadores().getBloquearCajeros();
	}

	public String getBloquearEpigrafes() {
		return getBloqueadores().getBloquearEpigrafes();
	}

	public String getBloquearRCF() {
		return getBloqueadores().getBloquearRCF();
	}

	public String getBloquearNEI() {
		return getBloqueadores().getBloquearNEI();
	}

	public String getBloquearErrores() {
		return getBloqueadores().getBloquearErrores();
	}

	public String getBloquearRechazo() {
		return getBloqueadores().getBloquearRechazo();
	}

	public String getBloquearAsientosDirectos() {
		return getBloqueadores().getBloquearAsientosDirectos();
	}

	public String getBloquearReintegros() {
		return getBloqueadores().getBloquearReintegros();
	}

	/**
	 * This flag is read from the other-data map under "bloquearApliPreDev" with default "N", not
	 * from the Bloqueadores object used by the getters above.
	 */
	public String getBloquearApliPreDev() {
		return validar("bloquearApliPreDev");
	}
}
