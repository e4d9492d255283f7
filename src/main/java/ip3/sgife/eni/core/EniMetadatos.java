/*
 * Mandatory metadata of an ENI document: toElement writes them as enidocmeta children and leer
 * reads them back. toElement writes a fixed order: VersionNTI, Identificador, one Organo per
 * entry, FechaCaptura, OrigenCiudadanoAdministracion, an optional EstadoElaboracion, then
 * TipoDocumental. Null values still produce empty elements, except EstadoElaboracion and
 * IdentificadorDocumentoOrigen, which are left out. leer looks each child up by name, so order
 * does not matter when reading. It turns any runtime error from the conversions into
 * ParserException. Both sides go through the helpers hijo and texto, which share the NS constant.
 */
package ip3.sgife.eni.core;

import ip3.sgife.eni.core.meta.EstadoElaboracion;
import ip3.sgife.eni.core.meta.IdentificadorENIMetadato;
import ip3.sgife.eni.core.meta.TipoDocumental;
import ip3.sgife.eni.core.meta.ValorEstadoElaboracion;
import ip3.sgife.utils.Utils;
import ip3.sgife.utils.XSDateTimeCustomBinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Metadatos obligatorios (enidocmeta:metadatos) de un documento ENI.
 */
public class EniMetadatos {

	private static final String NS = EniNameSpaceContext.ENIDOCMETA;

	private String versionNTI;
	private IdentificadorENIMetadato identificador;
	/**
	 * Final list handed out by getOrganos; addOrgano and leer append to it, with each entry
	 * written as its own Organo element.
	 */
	private final List<String> organos = new ArrayList<String>();
	private Date fechaCaptura;
	/**
	 * Primitive, so it defaults to false, and leer also gives false when the element is missing.
	 */
	private boolean origen;
	private EstadoElaboracion estadoElaboracion;
	private TipoDocumental tipoDocumental;

	public String getVersionNTI() {
		return versionNTI;
	}

	public void setVersionNTI(String versionNTI) {
		this.versionNTI = versionNTI;
	}

	public IdentificadorENIMetadato getIdentificador() {
		return identificador;
	}

	public void setIdentificador(IdentificadorENIMetadato identificador) {
		this.identificador = identificador;
	}

	public List<String> getOrganos() {
		return organos;
	}

	public void addOrgano(String organo) {
		organos.add(organo);
	}

	public Date getFechaCaptura() {
		return fechaCaptura;
	}

	public void setFechaCaptura(Date fechaCaptura) {
		this.fechaCaptura = fechaCaptura;
	}

	/** Origen: false ciudadano, true administración. */
	public boolean isOrigen() {
		return origen;
	}

	public void setOrigen(boolean origen) {
		this.origen = origen;
	}

	public EstadoElaboracion getEstadoElaboracion() {
		return estadoElaboracion;
	}

	public void setEstadoElaboracion(EstadoElaboracion estadoElaboracion) {
		this.estadoElaboracion = estadoElaboracion;
	}

	public TipoDocumental getTipoDocumental() {
		return tipoDocumental;
	}

	public void setTipoDocumental(TipoDocumental tipoDocumental) {
		this.tipoDocumental = tipoDocumental;
	}

	Element toElement(Document doc) {
		Element meta = Utils.genElement(NS, "enidocmeta", "metadatos", doc);
		hijo(meta, "VersionNTI", versionNTI);
		hijo(meta, "Identificador", identificador == null ? null : identificador.getValor());
		for (String organo : organos) {
			hijo(meta, "Organo", organo);
		}
		hijo(meta, "FechaCaptura", fechaCaptura == null ? null : XSDateTimeCustomBinder.printDateTime(fechaCaptura));
		// Writes "true" or "false"; leer additionally accepts "1" as true.
		hijo(meta, "OrigenCiudadanoAdministracion", String.valueOf(origen));
		if (estadoElaboracion != null) {
			// Null text gives an empty container, and its children are added next.
			Element estado = hijo(meta, "EstadoElaboracion", null);
			ValorEstadoElaboracion valor = estadoElaboracion.getValorEstadoElaboracion();
			// A null value still writes an empty ValorEstadoElaboracion element.
			hijo(estado, "ValorEstadoElaboracion", valor == null ? null : valor.nombre());
			if (estadoElaboracion.getIdentificadorDocumentoOrigen() != null) {
				hijo(estado, "IdentificadorDocumentoOrigen", estadoElaboracion.getIdentificadorDocumentoOrigen());
			}
		}
		// name() writes the constant name, the form that TipoDocumental.valueOf in leer expects,
		// so the value survives a round trip.
		hijo(meta, "TipoDocumental", tipoDocumental == null ? null : tipoDocumental.name());
		return meta;
	}

	private static Element hijo(Element padre, String nombre, String texto) {
		// Created in the parent's own document, so it can be appended without importNode.
		Element e = Utils.genElement(NS, "enidocmeta", nombre, padre.getOwnerDocument());
		if (texto != null) {
			e.setTextContent(texto);
		}
		padre.appendChild(e);
		return e;
	}

	static EniMetadatos leer(Element meta) throws ParserException {
		EniMetadatos m = new EniMetadatos();
		// Everything that converts text sits inside this try (the identifier constructor,
		// parseDateTime, getEstadoElaboracion, valueOf), so any RuntimeException reaches callers
		// as ParserException carrying its message.
		try {
			m.versionNTI = texto(meta, "VersionNTI");
			String id = texto(meta, "Identificador");
			m.identificador = id == null ? null : new IdentificadorENIMetadato(id);
			for (Element organo : Utils.getHijos(meta, NS, "Organo")) {
				m.organos.add(organo.getTextContent().trim());
			}
			String fecha = texto(meta, "FechaCaptura");
			m.fechaCaptura = fecha == null ? null : DatatypeConverter.parseDateTime(fecha).getTime();
			String origen = texto(meta, "OrigenCiudadanoAdministracion");
			// "1" or "true" in any case gives true; "0", "false", any other text or a missing
			// element (parseBoolean(null)) gives false.
			m.origen = "1".equals(origen) || Boolean.parseBoolean(origen);
			Element estado = Utils.getHijo(meta, NS, "EstadoElaboracion");
			if (estado != null) {
				m.estadoElaboracion = new EstadoElaboracion();
				m.estadoElaboracion.setValorEstadoElaboracion(ValorEstadoElaboracion.getEstadoElaboracion(texto(estado, "ValorEstadoElaboracion")));
				m.estadoElaboracion.setIdentificadorDocumentoOrigen(texto(estado, "IdentificadorDocumentoOrigen"));
			}
			String tipo = texto(meta, "TipoDocumental");
			// Needs the exact constant name; unknown text throws IllegalArgumentException, caught
			// above.
			m.tipoDocumental = tipo == null ? null : TipoDocumental.valueOf(tipo);
		} catch (RuntimeException e) {
			throw new ParserException("Metadatos ENI incorrectos: " + e.getMessage());
		}
		return m;
	}

	private static String texto(Element padre, String nombre) {
		Element e = Utils.getHijo(padre, NS, nombre);
		// Returns trimmed text or null when the child is absent; an empty element gives "" rather
		// than null, so the null checks in leer do not catch it.
		return e == null ? null : e.getTextContent().trim();
	}
}
