/*
 * Mutable holder for an ENI document registration request: callers fill it through the setters,
 * and readers use getters and indexed accessors. The inner Firma instances read the outer
 * tipoFirmas field whenever they are asked. As a result, every signature reports whatever type was
 * last given to setTipoFirmas, even signatures added before that call. The signature list and the
 * complementary metadata map are created with the object and never replaced, so callers add
 * entries to them rather than assign them.
 */
package es.cylenia.comunes;

import es.cylenia.servicio.CompiladoWS.EnumEstadoElaboracion;
import es.cylenia.servicio.CompiladoWS.EnumTipoDocumental;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Petición de alta de un documento ENI ya comprobada: el documento firmado y su formato, los
 * identificadores, los metadatos obligatorios y complementarios, las firmas que lleva y los datos
 * del almacenamiento. El tipo de firma (TIPOFIRMA_*, el código TF de ENI sin prefijo) es el de todas
 * sus firmas.
 */
public class ENIAltaDocumento {

	/**
	 * These values are meant for setTipoFirmas, and Firma.getIdTipoFirma returns them. Each one is
	 * the number part of an ENI TF code, so TIPOFIRMA_PADES (6) stands for TF06.
	 */
	public static final int TIPOFIRMA_XADES_DETACHED = 2;
	public static final int TIPOFIRMA_XADES_ENVELOPED = 3;
	public static final int TIPOFIRMA_CADES_ATTACHED = 5;
	public static final int TIPOFIRMA_PADES = 6;

	private byte[] valorBinario;
	private byte[] docENI;
	private byte[] estFirmas;
	private ENIFormato formato;
	private boolean firma;
	/**
	 * Until setTipoFirmas is called, this is 0, which matches none of the TIPOFIRMA_* constants.
	 */
	private int tipoFirmas;
	/**
	 * Signatures are kept in the order addFirma is called, and that order is the index used by
	 * getFirma.
	 */
	private final List<Firma> firmas = new ArrayList<Firma>();

	private String idSgife;
	private String idENI;
	private String idDocOrigen;
	private String localizador;
	private String reto;
	private String respuesta;
	private String nombreDoc;
	private String sistema;
	private String firmaServidor;
	private String versionNTI;
	private String xmlEncodingEni;
	private String infoAdicionalPDF;
	private String boe;
	private String cadenaDNFirmantes;
	private String uuidAplic;
	private String posicionFirma;

	private Date fechaCaptura;
	private Date fechaUltResellado;
	private ENIOrgano[] organos;
	private Boolean origenCiudadanoAdministracion;
	private EnumEstadoElaboracion valorEstadoElaboracion;
	private EnumTipoDocumental tipoDocumental;
	/**
	 * getMetadatosComplementarios hands out this map itself, not a copy, so metadata is added by
	 * putting entries into the returned map.
	 */
	private final HashMap<String, String> metadatosComplementarios = new HashMap<String, String>();

	/**
	 * Both flags start as false and change only through their setters.
	 */
	private boolean firmaValida;
	private boolean completo;

	/** Firma del documento: su tipo es el del documento. */
	public class Firma {

		private final String dn;
		private final String politicaFirma;
		private final String perfilFirma;
		private final String versionFirma;

		/**
		 * Package-private, so code outside the package gets Firma instances only through addFirma.
		 * That keeps each one tied to this outer object's tipoFirmas.
		 */
		Firma(String dn, String politicaFirma, String perfilFirma, String versionFirma) {
			this.dn = dn;
			this.politicaFirma = politicaFirma;
			this.perfilFirma = perfilFirma;
			this.versionFirma = versionFirma;
		}

		public int getIdTipoFirma() {
			// Read at call time rather than copied in the constructor, so a later setTipoFirmas
			// changes the result for existing signatures too.
			return tipoFirmas;
		}

		public String getDn() {
			return dn;
		}

		public String getPoliticaFirma() {
			return politicaFirma;
		}

		public String getPerfilFirma() {
			return perfilFirma;
		}

		public String getVersionFirma() {
			return versionFirma;
		}
	}

	public void addFirma(String dn, String politicaFirma, String perfilFirma, String versionFirma) {
		firmas.add(new Firma(dn, politicaFirma, perfilFirma, versionFirma));
	}

	public Firma getFirma(int i) {
		// Valid indexes are 0 to getNumFirmas() - 1. Any other value makes the list throw
		// IndexOutOfBoundsException.
		return firmas.get(i);
	}

	public int getNumFirmas() {
		return firmas.size();
	}

	/**
	 * One type for the whole document. There is no per-signature type to set.
	 */
	public void setTipoFirmas(int tipoFirmas) {
		this.tipoFirmas = tipoFirmas;
	}

	public byte[] getValorBinario() {
		return valorBinario;
	}

	public void setValorBinario(byte[] valorBinario) {
		this.valorBinario = valorBinario;
	}

	public byte[] getDocENI() {
		return docENI;
	}

	public void setDocENI(byte[] docENI) {
		this.docENI = docENI;
	}

	public byte[] getEstFirmas() {
		return estFirmas;
	}

	public void setEstFirmas(byte[] estFirmas) {
		this.estFirmas = estFirmas;
	}

	public ENIFormato getFormato() {
		return formato;
	}

	public void setFormato(ENIFormato formato) {
		this.formato = formato;
	}

	public boolean isFirma() {
		return firma;
	}

	public void setIsFirma(boolean firma) {
		this.firma = firma;
	}

	public String getIdSgife() {
		return idSgife;
	}

	public void setIdSgife(String idSgife) {
		this.idSgife = idSgife;
	}

	public String getIdENI() {
		return idENI;
	}

	public void setIdENI(String idENI) {
		this.idENI = idENI;
	}

	public String getIdDocOrigen() {
		return idDocOrigen;
	}

	public void setIdDocOrigen(String idDocOrigen) {
		this.idDocOrigen = idDocOrigen;
	}

	public String getLocalizador() {
		return localizador;
	}

	public void setLocalizador(String localizador) {
		this.localizador = localizador;
	}

	public String getReto() {
		return reto;
	}

	public void setReto(String reto) {
		this.reto = reto;
	}

	public String getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}

	public String getNombreDoc() {
		return nombreDoc;
	}

	public void setNombreDoc(String nombreDoc) {
		this.nombreDoc = nombreDoc;
	}

	public String getSistema() {
		return sistema;
	}

	public void setSistema(String sistema) {
		this.sistema = sistema;
	}

	public String getFirmaServidor() {
		return firmaServidor;
	}

	public void setFirmaServidor(String firmaServidor) {
		this.firmaServidor = firmaServidor;
	}

	public String getVersionNTI() {
		return versionNTI;
	}

	public void setVersionNTI(String versionNTI) {
		this.versionNTI = versionNTI;
	}

	public String getXmlEncodingEni() {
		return xmlEncodingEni;
	}

	public void setXmlEncodingEni(String xmlEncodingEni) {
		this.xmlEncodingEni = xmlEncodingEni;
	}

	public String getInfoAdicionalPDF() {
		return infoAdicionalPDF;
	}

	public void setInfoAdicionalPDF(String infoAdicionalPDF) {
		this.infoAdicionalPDF = infoAdicionalPDF;
	}

	public String getBoe() {
		return boe;
	}

	public void setBoe(String boe) {
		this.boe = boe;
	}

	public String getCadenaDNFirmantes() {
		return cadenaDNFirmantes;
	}

	public void setCadenaDNFirmantes(String cadenaDNFirmantes) {
		this.cadenaDNFirmantes = cadenaDNFirmantes;
	}

	public void setUuidAplic(String uuidAplic) {
		this.uuidAplic = uuidAplic;
	}

	public String getPosicionFirma() {
		return posicionFirma;
	}

	public void setPosicionFirma(String posicionFirma) {
		this.posicionFirma = posicionFirma;
	}

	public Date getFechaCaptura() {
		return fechaCaptura;
	}

	public void setFechaCaptura(Date fechaCaptura) {
		this.fechaCaptura = fechaCaptura;
	}

	/** La fecha de captura en hora de Madrid, yyyy-MM-dd'T'HH:mm:ss. */
	public String getFechaCapturaISO() {
		// A new formatter on each call avoids sharing a SimpleDateFormat, which is not
		// thread-safe. The Europe/Madrid zone makes the output independent of the server's default
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("Europe/Madrid"));
		// With no capture date the result is null rather than an exception. Because the pattern
		// has no offset, the text does not say which zone it is in.
		return fechaCaptura == null ? null : sdf.format(fechaCaptura);
	}

	public Date getFechaUltResellado() {
		return fechaUltResellado;
	}

	public void setFechaUltResellado(Date fechaUltResellado) {
		this.fechaUltResellado = fechaUltResellado;
	}

	public ENIOrgano[] getOrganos() {
		return organos;
	}

	public void setOrganos(ENIOrgano[] organos) {
		this.organos = organos;
	}

	public ENIOrgano getOrgano(int i) {
		// Indexes the array directly, so it throws NullPointerException when no organs were set
		// and ArrayIndexOutOfBoundsException past the end. Use getNumOrganos to find the valid
		// range first.
		return organos[i];
	}

	public int getNumOrganos() {
		// A null array counts as zero organs, so loops bounded by this value are safe to run
		// before setOrganos.
		return organos == null ? 0 : organos.length;
	}

	public boolean isOrigenCiudadanoAdministracion() {
		// A Boolean that was never set (null) is reported as false, the same as an explicit false.
		return Boolean.TRUE.equals(origenCiudadanoAdministracion);
	}

	public void setOrigenCiudadanoAdministracion(Boolean origenCiudadanoAdministracion) {
		this.origenCiudadanoAdministracion = origenCiudadanoAdministracion;
	}

	public EnumEstadoElaboracion getValorEstadoElaboracion() {
		return valorEstadoElaboracion;
	}

	public void setValorEstadoElaboracion(EnumEstadoElaboracion valorEstadoElaboracion) {
		this.valorEstadoElaboracion = valorEstadoElaboracion;
	}

	/** El número del estado de elaboración: EE03 da 3. */
	public int getIdEstadoElaboracion() {
		// substring(2) drops the two-letter prefix, and parseInt ignores leading zeros, so "EE01"
		// becomes "01" and then 1. The call throws NullPointerException if the state was never
		// set, and NumberFormatException if the rest is not numeric.
		return Integer.parseInt(valorEstadoElaboracion.getValue().substring(2));
	}

	public EnumTipoDocumental getTipoDocumental() {
		return tipoDocumental;
	}

	public void setTipoDocumental(EnumTipoDocumental tipoDocumental) {
		this.tipoDocumental = tipoDocumental;
	}

	/** El número del tipo documental: TD05 da 5. */
	public int getIdTipoDocumental() {
		// The same derivation as for the elaboration state, so "TD11" gives 11. It fails in the
		// same ways when tipoDocumental is null or has a non-numeric tail.
		return Integer.parseInt(tipoDocumental.getValue().substring(2));
	}

	public HashMap<String, String> getMetadatosComplementarios() {
		return metadatosComplementarios;
	}

	public String getMetadatoComplementario(String nombre) {
		// Returns null both for an unknown name and for a name stored with a null value.
		return metadatosComplementarios.get(nombre);
	}

	public int getNumMetadatosComplementarios() {
		return metadatosComplementarios.size();
	}

	public boolean isFirmaValida() {
		return firmaValida;
	}

	public void setFirmaValida(boolean firmaValida) {
		this.firmaValida = firmaValida;
	}

	public boolean isCompleto() {
		return completo;
	}

	public void setCompleto(boolean completo) {
		this.completo = completo;
	}
}
