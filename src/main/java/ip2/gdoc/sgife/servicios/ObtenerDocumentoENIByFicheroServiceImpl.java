/*
 * Turns an ENI document file from the input into a GDOC response that holds the embedded original
 * content and the mandatory metadata. The constructor keeps the input and creates an auditor.
 * getRespuesta strips namespaces with an XSLT, then reads each value by plain text search between
 * an opening and a closing tag, so only the first occurrence of each tag counts. The content comes
 * from DatosXML, unescaped, or otherwise from the Base64 text in ValorBinario. Any failure is
 * logged and rethrown as GdocWSException, so the auditor's end call is reached only on success.
 */
package ip2.gdoc.sgife.servicios;

import ip2.comun.trazas.negocio.Traza;
import ip2.gdoc.auditoria.Auditor;
import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.Metadatos;
import ip2.gdoc.objetos.parametros.comun.MetadatosENIGestor;
import ip2.gdoc.objetos.parametros.comun.MetadatosObligatorios;
import ip2.gdoc.objetos.parametros.comun.MetadatosObligatoriosGDOC;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;
import ip2.gdoc.transformacion.transform.xml.pdf.impl.TransformXml;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class ObtenerDocumentoENIByFicheroServiceImpl {
	
	EntradaGDOC paramGDOC;
	
	Auditor auditor;
	
	public ObtenerDocumentoENIByFicheroServiceImpl(EntradaGDOC paramGDOC)
	        throws GdocWSException {
		this.paramGDOC = paramGDOC;
		this.auditor = new Auditor("ObtenerDocumentoENIByFicheroServiceImpl");
	}
	
	public RespuestaGDOC getRespuesta() throws Exception {
		this.auditor.inicio("getRespuesta()", this.paramGDOC);
		RespuestaGDOC respuesta = null;
		try {
			TransformXml transformXML = new TransformXml();
			// Namespaces are removed first because every later search looks for unprefixed tags
			// such as <Identificador>; a prefixed tag like <ns:Identificador> would not match and
			// would yield null.
			byte[] sinNameSpaces = transformXML.aplicarXSLT(
			        this.paramGDOC.getDocumento().getContenido(), "/resources/visor/utilidades/QuitarNameSpaces.xsl");
			String documentoENI = new String(sinNameSpaces, StandardCharsets.UTF_8);
			
			String idENI = StringUtils.substringBetween(documentoENI, "<Identificador>", "</Identificador>");
			// Null when there is no DatosXML element, which sends the content down the Base64
			// branch below.
			String docOriginal = StringUtils.substringBetween(documentoENI, "<DatosXML>", "</DatosXML>");
			
			// Un contenido binario (no XML) va en ValorBinario, en Base64
			byte[] documentoOriginal = docOriginal != null
			        ? StringEscapeUtils.unescapeXml(docOriginal).getBytes(StandardCharsets.UTF_8)
			        : Base64.getMimeDecoder().decode(StringUtils.substringBetween(documentoENI, "<ValorBinario>", "</ValorBinario>"));
			
			MetadatosObligatorios metadatosObligatorios = new MetadatosObligatoriosGDOC();
			metadatosObligatorios.setVersionNTI(StringUtils.substringBetween(documentoENI, "<VersionNTI>",
			        "</VersionNTI>"));
			metadatosObligatorios.setIdentificador(idENI);
			metadatosObligatorios.setOrgano(StringUtils.substringBetween(documentoENI, "<Organo>", "</Organo>"));
			
			String fechaDoc = StringUtils.substringBetween(documentoENI, "<FechaCaptura>", "</FechaCaptura>");
			
			// A missing FechaCaptura leaves fechaDoc null, so this call fails and ends up in the
			// catch as a parse error. A value with a time part keeps only the text before "T", so
			// only the yyyy-MM-dd part is parsed.
			if (fechaDoc.contains("T")) {
				fechaDoc = StringUtils.substringBefore(fechaDoc, "T");
			}
			
			Calendar calFechaCap = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			calFechaCap.setTime(sdf.parse(fechaDoc));
			
			metadatosObligatorios.setFechaCaptura(calFechaCap);
			String origen = StringUtils.substringBetween(documentoENI,
			        "<OrigenCiudadanoAdministracion>", "</OrigenCiudadanoAdministracion>");
			// True for "1" or for "true" in any letter case; "0", "false", any other text or a
			// missing tag all give false.
			metadatosObligatorios.setOrigenCiudadanoAdministracion("1".equals(origen) || Boolean.parseBoolean(origen));
			metadatosObligatorios.setEstadoElaboracion(StringUtils.substringBetween(documentoENI,
			        "<ValorEstadoElaboracion>", "</ValorEstadoElaboracion>"));
			metadatosObligatorios.setTipoDocumental(StringUtils.substringBetween(documentoENI, "<TipoDocumental>",
			        "</TipoDocumental>"));
			
			respuesta = new RespuestaGDOC();
			
			DocumentoGDOC documento = new DocumentoGDOC();
			documento.setIdENI(idENI);
			documento.setContenido(documentoOriginal);
			// The physical file name comes from the input, because the ENI XML does not supply one
			// here.
			documento.setNombreFisico(this.paramGDOC.getDocumento().getNombreFisico());
			
			// The mandatory metadata are wrapped in ENI metadata whose second part is left null.
			Metadatos metadatos = new MetadatosENIGestor(metadatosObligatorios, null);
			documento.setMetadatos(metadatos);
			
			respuesta.setDocumento(documento);
		} catch (Exception e) {
			StringBuilder info = new StringBuilder("Error SGIFE al getRespuesta").append(":::").append(e.getMessage());
			Traza.warn("GDOC", this.getClass(), "obtenerDocumentoENIByFichero", info.toString());
			
			// Every failure, including a missing tag, a bad date or bad Base64, reaches the caller
			// as this exception with the original message appended.
			throw new GdocWSException("No podemos realizar el parseo del Documento. " + e.getMessage(), e);
		}
		
		this.auditor.fin("getRespuesta()", this.paramGDOC);
		return respuesta;
		
	}
	
}
