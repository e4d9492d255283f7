/*
 * Holds a budget proposal as a tree that Simple XML reads from and writes to a propuesta root.
 * Each field is an optional element named after the field, and each list field is a wrapper
 * element holding repeated aplicacion, anualidad, descuento or impuesto entries. Callers fill it
 * through setters. Only ejercicio, aplicaciones and anticipada have getters, so those are the only
 * values other code reads back directly. Because every element is optional, an absent one stays
 * null on reading, except anticipada, which keeps its initial value.
 */
package ip2.gdoc.core.configuracion.jaxb.notcn;

import ip2.gdoc.core.configuracion.jaxb.comunes.Anualidad;
import ip2.gdoc.core.configuracion.jaxb.comunes.Aplicacion;
import ip2.gdoc.core.configuracion.jaxb.comunes.CCoste;
import ip2.gdoc.core.configuracion.jaxb.comunes.Cesionario;
import ip2.gdoc.core.configuracion.jaxb.comunes.Concepto;
import ip2.gdoc.core.configuracion.jaxb.comunes.Descuento;
import ip2.gdoc.core.configuracion.jaxb.comunes.Firmas;
import ip2.gdoc.core.configuracion.jaxb.comunes.Impuesto;
import ip2.gdoc.core.configuracion.jaxb.comunes.Interesado;
import ip2.gdoc.core.configuracion.jaxb.comunes.Justificantes;
import ip2.gdoc.core.configuracion.jaxb.comunes.Organismo;
import ip2.gdoc.core.configuracion.jaxb.comunes.Programa;
import ip2.gdoc.core.configuracion.jaxb.comunes.Seccion;
import ip2.gdoc.core.configuracion.jaxb.comunes.Servicio;
import ip2.gdoc.core.configuracion.jaxb.comunes.Total;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Propuesta de un documento no TELCON, guardada como XML con Simple XML. Es anticipada ("S") cuando
 * alguna de sus aplicaciones es de un ejercicio posterior al de la propuesta.
 */
@Root(name = "propuesta")
public class Propuesta {

	@Element(required = false)
	private String tipo;

	@Element(required = false)
	private String titulo;

	/**
	 * Organismo, Seccion, Servicio and the other nested types serialize as child elements holding
	 * their own optional fields.
	 */
	@Element(required = false)
	private Organismo organismo;

	@Element(required = false)
	private String ejercicio;

	@Element(required = false)
	private String expediente;

	@Element(required = false)
	private String plurianual;

	@Element(required = false)
	private String finalidad;

	@Element(required = false)
	private String numproyecto;

	@Element(required = false)
	private String procajd;

	@Element(required = false)
	private String documentos;

	/**
	 * Each Total pairs an importe in figures with a cantidad in words; totalapli, totaldes,
	 * totalimpuestos and totaljust follow the list of their block.
	 */
	@Element(required = false)
	private Total totalliq;

	@Element(required = false)
	private Seccion seccion;

	@Element(required = false)
	private Servicio servicio;

	@Element(required = false)
	private CCoste ccoste;

	@Element(required = false)
	private Programa programa;

	@Element(required = false)
	private Concepto concepto;

	@Element(required = false)
	private String multiaplicacion;

	@Element(required = false)
	private Interesado interesado;

	@Element(required = false)
	private Cesionario cesionario;

	/**
	 * Sorting this list uses Aplicacion.compareTo, which calls ejercicio.compareTo, so every entry
	 * needs an ejercicio or the sort throws NullPointerException.
	 */
	@ElementList(required = false, entry = "aplicacion")
	private List<Aplicacion> aplicaciones;

	@Element(required = false)
	private Total totalapli;

	/**
	 * By the Aplicacion comment, this holds one Anualidad per ejercicio of the aplicaciones; this
	 * class does not build them, so a caller must set the list.
	 */
	@ElementList(required = false, entry = "anualidad")
	private List<Anualidad> anualidades;

	@ElementList(required = false, entry = "descuento")
	private List<Descuento> descuentos;

	@Element(required = false)
	private Total totaldes;

	@ElementList(required = false, entry = "impuesto")
	private List<Impuesto> impuestos;

	@Element(required = false)
	private Total totalimpuestos;

	@Element(required = false)
	private Justificantes justificantes;

	@Element(required = false)
	private Total totaljust;

	@Element(required = false)
	private Firmas firmas;

	/**
	 * Starts as "N". Simple XML overwrites it only when the element is present, so a document
	 * without anticipada reads as "N", and a new Propuesta writes "N" until setAnticipada changes
	 * it.
	 */
	@Element(required = false)
	private String anticipada = "N";

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setOrganismo(Organismo organismo) {
		this.organismo = organismo;
	}

	/**
	 * Ejercicio is a string, so comparing it with an aplicacion's ejercicio through
	 * String.compareTo puts "2025" after "2024"; this holds for years of equal length.
	 */
	public String getEjercicio() {
		return ejercicio;
	}

	public void setEjercicio(String ejercicio) {
		this.ejercicio = ejercicio;
	}

	public void setExpediente(String expediente) {
		this.expediente = expediente;
	}

	public void setPlurianual(String plurianual) {
		this.plurianual = plurianual;
	}

	public void setFinalidad(String finalidad) {
		this.finalidad = finalidad;
	}

	public void setNumproyecto(String numproyecto) {
		this.numproyecto = numproyecto;
	}

	public void setProcajd(String procajd) {
		this.procajd = procajd;
	}

	public void setDocumentos(String documentos) {
		this.documentos = documentos;
	}

	public void setTotalliq(Total totalliq) {
		this.totalliq = totalliq;
	}

	public void setSeccion(Seccion seccion) {
		this.seccion = seccion;
	}

	public void setServicio(Servicio servicio) {
		this.servicio = servicio;
	}

	public void setCcoste(CCoste ccoste) {
		this.ccoste = ccoste;
	}

	public void setPrograma(Programa programa) {
		this.programa = programa;
	}

	public void setConcepto(Concepto concepto) {
		this.concepto = concepto;
	}

	public void setMultiaplicacion(String multiaplicacion) {
		this.multiaplicacion = multiaplicacion;
	}

	public void setInteresado(Interesado interesado) {
		this.interesado = interesado;
	}

	public void setCesionario(Cesionario cesionario) {
		this.cesionario = cesionario;
	}

	/**
	 * Returns the field itself rather than a copy, so a caller's changes appear in the next
	 * serialization; it is null when no aplicaciones element was read.
	 */
	public List<Aplicacion> getAplicaciones() {
		return aplicaciones;
	}

	public void setAplicaciones(List<Aplicacion> aplicaciones) {
		this.aplicaciones = aplicaciones;
	}

	public void setTotalapli(Total totalapli) {
		this.totalapli = totalapli;
	}

	public void setAnualidades(List<Anualidad> anualidades) {
		this.anualidades = anualidades;
	}

	public void setDescuentos(List<Descuento> descuentos) {
		this.descuentos = descuentos;
	}

	public void setTotaldes(Total totaldes) {
		this.totaldes = totaldes;
	}

	public void setImpuestos(List<Impuesto> impuestos) {
		this.impuestos = impuestos;
	}

	public void setTotalimpuestos(Total totalimpuestos) {
		this.totalimpuestos = totalimpuestos;
	}

	public void setJustificantes(Justificantes justificantes) {
		this.justificantes = justificantes;
	}

	public void setTotaljust(Total totaljust) {
		this.totaljust = totaljust;
	}

	public void setFirmas(Firmas firmas) {
		this.firmas = firmas;
	}

	public String getAnticipada() {
		return anticipada;
	}

	/**
	 * The class comment expects "S" or "N", but any string is stored unchecked.
	 */
	public void setAnticipada(String anticipada) {
		this.anticipada = anticipada;
	}
}
