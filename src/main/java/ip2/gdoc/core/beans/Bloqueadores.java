/*
 * Serializable JavaBean that holds 23 independent blocking flags as strings, each starting at "N".
 * Other code reads and writes them through the matching getter and setter pairs. Nothing here
 * links one flag to another or checks the text stored, so the bean is plain state that any holder
 * can change.
 */
package ip2.gdoc.core.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or renaming a flag makes instances serialized before the change unreadable.
 */
public class Bloqueadores implements Serializable {

	/**
	 * Defaults are set in the field declarations, so a new instance starts with all 23 flags at
	 * "N" without any setter call.
	 */
	private String bloquearApli = "N";
	private String bloquearApliCon = "N";
	private String bloquearDescuentos = "N";
	private String bloquearAnualidades = "N";
	private String bloquearReintegros = "N";
	private String bloquearNIF = "N";
	private String bloquearOrdinal = "N";
	private String bloquearJustif = "N";
	private String bloquearImpuestos = "N";
	private String bloquearImpApli = "N";
	private String bloquearIngresos = "N";
	private String bloquearOpenl = "N";
	private String bloquearNumopeanul = "N";
	private String bloquearOficina = "N";
	private String bloquearAnioPre = "N";
	private String bloquearEjc = "N";
	private String bloquearCajeros = "N";
	private String bloquearAsientosDirectos = "N";
	private String bloquearEpigrafes = "N";
	private String bloquearRCF = "N";
	private String bloquearNEI = "N";
	private String bloquearErrores = "N";
	private String bloquearRechazo = "N";

	/**
	 * The public no-argument constructor lets bean tooling and reflection create an instance
	 * before filling the flags through setters.
	 */
	public Bloqueadores() {
	}

	/**
	 * Returns the text as stored. Callers compare strings such as "N" themselves, since no boolean
	 * view is offered.
	 */
	public String getBloquearApli() {
		return bloquearApli;
	}

	/**
	 * Accepts any string, including null. That value replaces the "N" default and the getter
	 * returns it as is.
	 */
	public void setBloquearApli(String bloquearApli) {
		this.bloquearApli = bloquearApli;
	}

	public String getBloquearApliCon() {
		return bloquearApliCon;
	}

	public void setBloquearApliCon(String bloquearApliCon) {
		this.bloquearApliCon = bloquearApliCon;
	}

	public String getBloquearDescuentos() {
		return bloquearDescuentos;
	}

	public void setBloquearDescuentos(String bloquearDescuentos) {
		this.bloquearDescuentos = bloquearDescuentos;
	}

	public String getBloquearAnualidades() {
		return bloquearAnualidades;
	}

	public void setBloquearAnualidades(String bloquearAnualidades) {
		this.bloquearAnualidades = bloquearAnualidades;
	}

	public String getBloquearReintegros() {
		return bloquearReintegros;
	}

	public void setBloquearReintegros(String bloquearReintegros) {
		this.bloquearReintegros = bloquearReintegros;
	}

	/**
	 * Introspection derives the property name bloquearNIF from this getter and its setter, so
	 * renaming either changes the name that property-based access must use.
	 */
	public String getBloquearNIF() {
		return bloquearNIF;
	}

	public void setBloquearNIF(String bloquearNIF) {
		this.bloquearNIF = bloquearNIF;
	}

	public String getBloquearOrdinal() {
		return bloquearOrdinal;
	}

	public void setBloquearOrdinal(String bloquearOrdinal) {
		this.bloquearOrdinal = bloquearOrdinal;
	}

	public String getBloquearJustif() {
		return bloquearJustif;
	}

	public void setBloquearJustif(String bloquearJustif) {
		this.bloquearJustif = bloquearJustif;
	}

	public String getBloquearImpuestos() {
		return bloquearImpuestos;
	}

	public void setBloquearImpuestos(String bloquearImpuestos) {
		this.bloquearImpuestos = bloquearImpuestos;
	}

	public String getBloquearImpApli() {
		return bloquearImpApli;
	}

	public void setBloquearImpApli(String bloquearImpApli) {
		this.bloquearImpApli = bloquearImpApli;
	}

	public String getBloquearIngresos() {
		return bloquearIngresos;
	}

	public void setBloquearIngresos(String bloquearIngresos) {
		this.bloquearIngresos = bloquearIngresos;
	}

	public String getBloquearOpenl() {
		return bloquearOpenl;
	}

	public void setBloquearOpenl(String bloquearOpenl) {
		this.bloquearOpenl = bloquearOpenl;
	}

	public String getBloquearNumopeanul() {
		return bloquearNumopeanul;
	}

	public void setBloquearNumopeanul(String bloquearNumopeanul) {
		this.bloquearNumopeanul = bloquearNumopeanul;
	}

	public String getBloquearOficina() {
		return bloquearOficina;
	}

	public void setBloquearOficina(String bloquearOficina) {
		this.bloquearOficina = bloquearOficina;
	}

	public String getBloquearAnioPre() {
		return bloquearAnioPre;
	}

	public void setBloquearAnioPre(String bloquearAnioPre) {
		this.bloquearAnioPre = bloquearAnioPre;
	}

	public String getBloquearEjc() {
		return bloquearEjc;
	}

	public void setBloquearEjc(String bloquearEjc) {
		this.bloquearEjc = bloquearEjc;
	}

	public String getBloquearCajeros() {
		return bloquearCajeros;
	}

	public void setBloquearCajeros(String bloquearCajeros) {
		this.bloquearCajeros = bloquearCajeros;
	}

	public String getBloquearAsientosDirectos() {
		return bloquearAsientosDirectos;
	}

	public void setBloquearAsientosDirectos(String bloquearAsientosDirectos) {
		this.bloquearAsientosDirectos = bloquearAsientosDirectos;
	}

	public String getBloquearEpigrafes() {
		return bloquearEpigrafes;
	}

	public void setBloquearEpigrafes(String bloquearEpigrafes) {
		this.bloquearEpigrafes = bloquearEpigrafes;
	}

	/**
	 * Capitals after the first letter stay in the bean property name, here bloquearRCF, because
	 * only the first letter after get or set is lowered.
	 */
	public String getBloquearRCF() {
		return bloquearRCF;
	}

	public void setBloquearRCF(String bloquearRCF) {
		this.bloquearRCF = bloquearRCF;
	}

	public String getBloquearNEI() {
		return bloquearNEI;
	}

	public void setBloquearNEI(String bloquearNEI) {
		this.bloquearNEI = bloquearNEI;
	}

	public String getBloquearErrores() {
		return bloquearErrores;
	}

	public void setBloquearErrores(String bloquearErrores) {
		this.bloquearErrores = bloquearErrores;
	}

	/**
	 * This is the last flag. A new flag needs its own field, default, getter and setter in the
	 * same pattern, and that also changes the derived serialization identifier.
	 */
	public String getBloquearRechazo() {
		return bloquearRechazo;
	}

	public void setBloquearRechazo(String bloquearRechazo) {
		this.bloquearRechazo = bloquearRechazo;
	}

}
