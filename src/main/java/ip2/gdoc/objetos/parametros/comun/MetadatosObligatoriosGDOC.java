/*
 * Mutable bean for the required ENI metadata of a document, filled through its setters or the
 * five-argument constructor, which leaves versionNTI and identificador null. getMetadatosHtml
 * reads the current field values on every call, so the table reflects any later setter changes.
 */
package ip2.gdoc.objetos.parametros.comun;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Metadatos obligatorios ENI de un documento del gestor documental: versión NTI, identificador,
 * órgano, fecha de captura, origen (ciudadano o administración), estado de elaboración y tipo
 * documental.
 */
public class MetadatosObligatoriosGDOC implements MetadatosObligatorios {

	private static final long serialVersionUID = 1L;

	private String versionNTI;
	private String identificador;
	private String organo;
	private Calendar fechaCaptura;
	/**
	 * As a primitive this defaults to false, and the HTML table shows false as "Ciudadano".
	 */
	private boolean origenCiudadanoAdministracion;
	private String estadoElaboracion;
	private String tipoDocumental;

	public MetadatosObligatoriosGDOC() {
	}

	public MetadatosObligatoriosGDOC(String organo, Calendar fechaCaptura, Boolean origenCiudadanoAdministracion,
			String estadoElaboracion, String tipoDocumental) {
		this.organo = organo;
		this.fechaCaptura = fechaCaptura;
		// A null Boolean becomes false here instead of throwing on unboxing.
		this.origenCiudadanoAdministracion = Boolean.TRUE.equals(origenCiudadanoAdministracion);
		this.estadoElaboracion = estadoElaboracion;
		this.tipoDocumental = tipoDocumental;
	}

	public String getMetadatosHtml() {
		// Formats the calendar's instant as day/month/four-digit year in the JVM default time
		// zone, not the calendar's own zone; no date leaves the row empty.
		String fecha = fechaCaptura == null ? null : new SimpleDateFormat("dd/MM/yyyy").format(fechaCaptura.getTime());
		StringBuilder html = new StringBuilder("<table class=\"metadatosENI\">");
		fila(html, "Versión NTI", versionNTI);
		fila(html, "Identificador", identificador);
		fila(html, "Órgano", organo);
		fila(html, "Fecha de captura", fecha);
		fila(html, "Origen", origenCiudadanoAdministracion ? "Administración" : "Ciudadano");
		fila(html, "Estado de elaboración", estadoElaboracion);
		fila(html, "Tipo documental", tipoDocumental);
		return html.append("</table>").toString();
	}

	/**
	 * Writes one table row per field; the label is inserted as given, while the value is escaped
	 * with escapeHtml4, so "a<b" becomes "a&lt;b", and null gives an empty cell.
	 */
	private static void fila(StringBuilder html, String nombre, String valor) {
		html.append("<tr><th>").append(nombre).append("</th><td>")
				.append(valor == null ? "" : StringEscapeUtils.escapeHtml4(valor)).append("</td></tr>");
	}

	public String getVersionNTI() {
		return versionNTI;
	}

	public void setVersionNTI(String versionNTI) {
		this.versionNTI = versionNTI;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public String getOrgano() {
		return organo;
	}

	public void setOrgano(String organo) {
		this.organo = organo;
	}

	public Calendar getFechaCaptura() {
		return fechaCaptura;
	}

	public void setFechaCaptura(Calendar fechaCaptura) {
		this.fechaCaptura = fechaCaptura;
	}

	public boolean isOrigenCiudadanoAdministracion() {
		return origenCiudadanoAdministracion;
	}

	public void setOrigenCiudadanoAdministracion(boolean origenCiudadanoAdministracion) {
		this.origenCiudadanoAdministracion = origenCiudadanoAdministracion;
	}

	public String getEstadoElaboracion() {
		return estadoElaboracion;
	}

	public void setEstadoElaboracion(String estadoElaboracion) {
		this.estadoElaboracion = estadoElaboracion;
	}

	public String getTipoDocumental() {
		return tipoDocumental;
	}

	public void setTipoDocumental(String tipoDocumental) {
		this.tipoDocumental = tipoDocumental;
	}
}
