/*
 * Builds a viewable rendition of a document and returns it as a Documento holding content, name,
 * MIME type and signatures. The input can be an SGIFE identifier, a byte array or a file path.
 * Signed XSIG wrappers are unwrapped, and TELCON, currency-payment, selected-operations, BDE/TSA
 * and XML content is converted to PDF. Each public entry point first settles the bytes and a
 * usable file name, from SGIFE metadata, from a nombreFichero attribute in the XML or from MIME
 * sniffing. It then hands off to the private getVistaFichero or getVistaFicheroSinValidarFirmas
 * worker, which dispatches on the lowercased name's extension through a chain of transformers. The
 * tipoMimeSalida and gdocSgife fields are instance state written by every call, so the order of
 * calls matters; a failed conversion step falls back to the raw input, and other failures are
 * wrapped in GestorDocException.
 */
package es.mellelin.gestordocumentos.visualizar;

import es.mellelin.gestordocumentos.local.FirmadosUtils;
import es.cylenia.cliente.CompiladoWS.InfoOriginal;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.utilidades.desarrollo.DevHelper;
import ip2.gdoc.core.beans.Adjunto;
import ip2.gdoc.core.beans.Documento;
import ip2.gdoc.core.beans.Firmas;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.ArrobaFirmaUtils;
import ip2.gdoc.core.utilidades.Base64Utils;
import ip2.gdoc.core.utilidades.EniFileUtils;
import ip2.gdoc.core.utilidades.ExtensionUtils;
import ip2.gdoc.core.utilidades.FacturaUtils;
import ip2.gdoc.core.utilidades.OperSelecOrdUtils;
import ip2.gdoc.core.utilidades.PagosDivisaUtils;
import ip2.gdoc.core.utilidades.PdfUtils;
import ip2.gdoc.core.utilidades.TelconUtils;
import ip2.gdoc.core.utilidades.TipoMimeUtils;
import ip2.gdoc.helpers.MetadatosENIHelper;
import ip2.gdoc.helpers.XsigHelper;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.Metadatos;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.sgife.GDOCSgife;
import ip2.gdoc.sgife.GDOCSgifeServiceImpl;
import ip2.gdoc.sgife.helpers.EntradaGDOCHelper;
import ip2.gdoc.sgife.servicios.ObtenerDocumentoENIByFicheroServiceImpl;
import ip2.gdoc.transformacion.transform.Transformer;
import ip2.gdoc.transformacion.transform.bde.xml.impl.TransformBde;
import ip2.gdoc.transformacion.transform.div.impl.TransformDiv;
import ip2.gdoc.transformacion.transform.opeSelOrdenar.xml.impl.TransformOpeSelParaOrd;
import ip2.gdoc.transformacion.transform.tcn.pdf.impl.TransformTcn;
import ip2.gdoc.transformacion.transform.xml.pdf.impl.TransformXml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisorDocumentos
{
	/**
	 * These MIME constants are compared with equals (case-sensitive) in some checks and with
	 * equalsIgnoreCase in others.
	 */
	private static final String	TIPO_MIME_TEXT_PLAIN				= "text/plain";
	private static final String	TIPO_MIME_TEXT_TCN					= "text/tcn";
	private static final String	TIPO_MIME_APPLICATION_PDF			= "application/pdf";
	private static final String	TIPO_MIME_APPLICATION_XML			= "application/xml";

	/**
	 * Each extension keeps its leading dot; checks against FilenameUtils.getExtension or a dotless
	 * suffix use substring(1) to drop it.
	 */
	private static final String	EXTENSION_BDE						= ".bde";
	private static final String	EXTENSION_TSA						= ".tsa";
	private static final String	EXTENSION_TCN						= ".tcn";
	private static final String	EXTENSION_PDF						= ".pdf";
	private static final String	EXTENSION_TXT						= ".txt";
	private static final String	EXTENSION_XSIG						= ".xsig";
	private static final String	EXTENSION_XML						= ".xml";
	private static final Logger	log									= LoggerFactory.getLogger(VisorDocumentos.class);

	/**
	 * MIME type that ends up in the returned Documento. Entry points that pass
	 * obtenidoPorIdSGIFE=true set it before calling the worker; otherwise the worker derives it
	 * from the file name. Helpers such as transformarFicheroPDF and
	 * cambiarExtensionSiElFicheroEsTelcon overwrite it as a side effect.
	 */
	private String				tipoMimeSalida;
	/**
	 * Null only after the no-argument constructor; it is handed to every GDOCSgife,
	 * GDOCSgifeServiceImpl and FirmadosUtils built with parameters.
	 */
	private IParametrosSGIFE	paramSGIFE;
	/**
	 * Filled once by the static block with lowercase extensions without dots, so lookups lowercase
	 * the extension before calling contains.
	 */
	private static List<String>	extensionesQueNosCreemos			= null;

	/**
	 * Created lazily by getVistaFicheroDocumentoSinIdSGIFEFromByteArray and
	 * obtenerDocumentoPDFByIdSGIFE, and replaced on every call to getVistaFichero(String, String)
	 * and getVistaFicheroSGIFE. getVistaFicheroENI(EntradaGDOC) reads it without creating it, so
	 * an earlier assignment is needed.
	 */
	GDOCSgife					gdocSgife							= null;

	// Extensiones del nombre devuelto por SGIFE que damos por buenas
	static
	{
		cargarListaExtensionesQueNosCreemos();
	}

	/**
	 * Leaves paramSGIFE null, so any SGIFE client later built from this.paramSGIFE receives null.
	 */
	public VisorDocumentos()
	{
	}

	/**
	 * DevHelper rejects a null paramSGIFE before it is stored.
	 */
	public VisorDocumentos(IParametrosSGIFE paramSGIFE)
	{
		DevHelper.comprobarArgumentosNulos(new String[]
		{ "paramSGIFE" }, new Object[]
		{ paramSGIFE }, "VisorDocumentos()");
		this.paramSGIFE = paramSGIFE;
	}

	/**
	 * Takes one of two routes. Without an SGIFE id, the request's own content (or an SGIFE fetch)
	 * goes through the byte-array path. With an id, it fetches InfoOriginal, repairs the name and
	 * MIME type, then renders through the worker. Returns null when SGIFE gives no InfoOriginal,
	 * and wraps every exception in GestorDocException.
	 */
	public Documento getPDFTransformado(ip2.gdoc.spring.modelo.comun.Documento documento) throws GestorDocException
	{
		Documento documentoCalculado = null;
		InfoOriginal infoOriginal = null;

		try
		{
			// Built per call from paramSGIFE and used for the metadata fetch and the
			// signed-content check; it is separate from the gdocSgife field.
			GDOCSgifeServiceImpl gdocSgifeImpl = new GDOCSgifeServiceImpl(this.paramSGIFE);

			// A blank getIdentificacion().getIdSgife() selects the content route;
			// getIdentificacion() must not be null.
			if (!isDocumentoConIdSGIFE(documento))
			{
				// Realizar el cálculo a partir del contenido
				documentoCalculado = getVistaFicheroDocumentoSinIdSGIFEFromByteArray(documento);
			}
			else
			{

				infoOriginal = gdocSgifeImpl.obtenerDatosSgifeDoc(documento);

				// No SGIFE info returns null rather than throwing, because documentoCalculado has
				// not been set yet.
				if (infoOriginal == null)
				{
					return documentoCalculado;
				}

				// Collects the decoded content, the SGIFE name, its extension (dotless, "" when
				// there is no dot), the SGIFE MIME type and the MIME type sniffed from the bytes;
				// the checks below compare these values.
				byte[] contenidoDocumentoDevueltoPorSGIFE = Base64.decodeBase64(infoOriginal.getOriginalBase64());
				String nombreDevueltoPorSGIFE = infoOriginal.getNombre();
				String extensionAPartirDelNombreDevueltoPorSGIFE = FilenameUtils.getExtension(nombreDevueltoPorSGIFE);
				String mimeTypeDevueltoPorSGIFE = infoOriginal.getTipoMime();
				String mimeTypeObtenidoDeArrayDeBytes = TipoMimeUtils.getTipoMime(contenidoDocumentoDevueltoPorSGIFE);

				// Si la extensión del nombre que devuelve SGIFE es de las que nos creemos, damos el nombre por correcto
				boolean meCreoQueElNombreQueDevuelveSGIFEEsCorrecto = damosPorBuenosNombreYExtensionDevueltaPorSGIFE(extensionAPartirDelNombreDevueltoPorSGIFE);

				// An extension outside the trusted list triggers a rebuilt name: the part before
				// the first dot plus an extension mapped from the MIME type. For example,
				// "acta.v2.bin" whose bytes sniff as XML and are signed becomes "acta.xsig".
				if (!meCreoQueElNombreQueDevuelveSGIFEEsCorrecto)
				{
					// Tenemos que crear el nombre
					nombreDevueltoPorSGIFE = generarNombreParaDocumento(nombreDevueltoPorSGIFE, mimeTypeDevueltoPorSGIFE, mimeTypeObtenidoDeArrayDeBytes,
							gdocSgifeImpl.esDocFirmado(contenidoDocumentoDevueltoPorSGIFE));
				}

				// Establecemos por defecto que en la salida se devolverá el tipo
				// MimeType
				// (si falla al analizar el binario en bruto) que devuelve SGIFE
				tipoMimeSalida = mimeTypeDevueltoPorSGIFE;

				// The main branch runs when the SGIFE MIME type equals the sniffed one (ignoring
				// case), or when the content lacks the eco-firma header. Otherwise the content is
				// eco-firma; ".xsig" is appended and it goes through the public byte-array
				// overload, which also checks for ENI.
				if (coincidenMimeTypeObtenidoSGIFEConMimeTypeCalculadoDeByteArray(mimeTypeDevueltoPorSGIFE, mimeTypeObtenidoDeArrayDeBytes)
						|| !isDocumentoTipoEcoFirma(contenidoDocumentoDevueltoPorSGIFE))
				{
					// The content is inspected only when the SGIFE MIME type disagrees with the
					// type mapped from the name's extension, and the name ends with "xsig" or
					// "xml". That suffix check is case-sensitive and does not include the dot.
					if (!mimeTypeDevueltoPorSGIFECoincideConMimeTypeObtenidoAPartirDelNombreDevueltoPorSGIFE(extensionAPartirDelNombreDevueltoPorSGIFE,
							mimeTypeDevueltoPorSGIFE) && esFicheroConFormatoXML(nombreDevueltoPorSGIFE))
					{
						// Inspeccionamos el contenido del fichero xml para ver si podemos sacar más cosas
						String cadenaContenidoFichero = new String(contenidoDocumentoDevueltoPorSGIFE);

						String nombreDocumentoXSIGContenido = obtenerNombreFicheroFromXML(cadenaContenidoFichero);

						// An embedded nombreFichero attribute wins; the @firma extraction is tried
						// only when none is found.
						if (hemosEncontradoNombreDelFicheroDentroDelXML(nombreDocumentoXSIGContenido))
						{
							nombreDevueltoPorSGIFE = nombreDocumentoXSIGContenido;
						}
						else if (esFicheroArrobaFirma(cadenaContenidoFichero))
						{
							// Obtenemos el fichero original que se encuentra en la firma de @firma
							contenidoDocumentoDevueltoPorSGIFE = ArrobaFirmaUtils.getOriginalAFirma(cadenaContenidoFichero);
							// After the original is pulled out of the @firma signature, an
							// extension is appended only when the extracted bytes sniff to the
							// same type as tipoMimeSalida. For example, with application/pdf on
							// both sides the name gains "." plus the mapped extension.
							if (StringUtils.equalsIgnoreCase(tipoMimeSalida, TipoMimeUtils.getTipoMime(contenidoDocumentoDevueltoPorSGIFE)))
							{
								nombreDevueltoPorSGIFE += "." + TipoMimeUtils.obtenerExtensionFromMimeType(tipoMimeSalida);
							}
						}

						// When SGIFE gave a blank or octet-stream MIME type, the current content
						// is sniffed; this may be the @firma original. Plain text that TELCON
						// recognises is renamed to .tcn so the worker converts it.
						if (StringUtils.isBlank(tipoMimeSalida) || StringUtils.contains(tipoMimeSalida, "octet-stream"))
						{
							// Obtenemos el tipo mime a traves del MimeType de los byte
							String nuevoTipo = TipoMimeUtils.getTipoMime(contenidoDocumentoDevueltoPorSGIFE);
							tipoMimeSalida = nuevoTipo;

							if (TIPO_MIME_TEXT_PLAIN.equals(nuevoTipo))
							{
								if (TelconUtils.esTelconTxt(contenidoDocumentoDevueltoPorSGIFE))
								{
									// getBaseName drops any path and the last extension:
									// "dir/extracto.txt" becomes "extracto.tcn".
									nombreDevueltoPorSGIFE = FilenameUtils.getBaseName(nombreDevueltoPorSGIFE) + EXTENSION_TCN;
								}
							}
						}
					}

					// Applies to every main-branch document. The name must end in .txt (any case)
					// or the SGIFE MIME type must contain "text", and the content must pass the
					// TELCON check. The test uses infoOriginal's MIME type, not tipoMimeSalida.
					if (hayQueRenombrarATCN(infoOriginal, contenidoDocumentoDevueltoPorSGIFE, nombreDevueltoPorSGIFE))
					{
						nombreDevueltoPorSGIFE = FilenameUtils.getBaseName(nombreDevueltoPorSGIFE) + EXTENSION_TCN;
					}

					// A null, text/plain, octet-stream or DOCX type triggers a sniff, but only
					// application/xml is adopted; any other sniff result leaves tipoMimeSalida as
					// it was.
					if (determinarSiTengoQueMirarElContenidoDelDocumentoParaSacarElMimeType())
					{
						String nuevoTipo = TipoMimeUtils.getTipoMime(contenidoDocumentoDevueltoPorSGIFE);
						if (TIPO_MIME_APPLICATION_XML.equals(nuevoTipo))
						{
							tipoMimeSalida = nuevoTipo;
						}
					}

					// Passing true makes the worker keep tipoMimeSalida instead of deriving it
					// from the name. It also skips the .xml to .xsig rename and the signature
					// extraction for XSIG files.
					documentoCalculado = getVistaFichero(contenidoDocumentoDevueltoPorSGIFE, nombreDevueltoPorSGIFE, Boolean.TRUE);
				}
				else
				{
					// Documento de eco firma: se trata como fichero XSIG
					documentoCalculado = getVistaFichero(contenidoDocumentoDevueltoPorSGIFE, nombreDevueltoPorSGIFE + EXTENSION_XSIG);
				}
			}
		}
		catch (Exception e)
		{
			// Wraps every failure, including GestorDocException thrown by the helpers.
			throw new GestorDocException("Error al obtener la vista del fichero, no podemos continuar", e);
		}

		return documentoCalculado;
	}

	/**
	 * Result is the name before its first dot plus "." and the extension mapped from the MIME
	 * type; XML content that is signed gets .xsig instead.
	 */
	private String generarNombreParaDocumento(String nombreDevueltoPorSGIFE, String mimeTypeDevueltoPorSGIFE, String mimeTypeObtenidoDeArrayDeBytes,
			boolean esDocumentoFirmado)
	{

		// Le construimos el nombre y la extensión
		String nombre = nombreDevueltoPorSGIFE;

		// Cuts at the first dot, not the last: "acta.v2.pdf" keeps only "acta". A name without a
		// dot is kept whole.
		if (nombreDevueltoPorSGIFE != null && nombreDevueltoPorSGIFE.indexOf(".") != -1)
		{
			nombre = nombreDevueltoPorSGIFE.substring(0, nombreDevueltoPorSGIFE.indexOf("."));
		}

		String extension = "." + obtenerExtensionEnBaseAlMimeType(mimeTypeObtenidoDeArrayDeBytes, mimeTypeDevueltoPorSGIFE);
		if (EXTENSION_XML.equalsIgnoreCase(extension) && esDocumentoFirmado)
		{
			// Si es un fichero XML pero está firmado le ponemos la extension XSIG
			extension = EXTENSION_XSIG;
		}

		nombre += extension;

		return nombre;
	}

	private String obtenerExtensionEnBaseAlMimeType(String mimeTypeObtenidoDeArrayDeBytes, String mimeTypeDevueltoPorSGIFE)
	{

		// Para los tipos genéricos de Office detectados por Tika se usa el tipo devuelto por SGIFE
		String mimeTypeParaObtenerExtension = mimeTypeObtenidoDeArrayDeBytes;
		// For any other sniffed type the sniffed value is used and the SGIFE type is ignored.
		if ("application/x-tika-ooxml".equalsIgnoreCase(mimeTypeObtenidoDeArrayDeBytes) || "application/x-tika-msoffice".equalsIgnoreCase(mimeTypeObtenidoDeArrayDeBytes))
		{
			mimeTypeParaObtenerExtension = mimeTypeDevueltoPorSGIFE;
		}

		return TipoMimeUtils.obtenerExtensionFromMimeType(mimeTypeParaObtenerExtension);
	}

	private boolean esFicheroArrobaFirma(String cadenaContenidoFichero)
	{
		return ArrobaFirmaUtils.esAFirma(cadenaContenidoFichero);
	}

	/**
	 * A plain not-blank check; besides XML names it is reused for ENI ids and output file names.
	 */
	private boolean hemosEncontradoNombreDelFicheroDentroDelXML(String nombreDocumentoXSIGContenido)
	{
		return StringUtils.isNotBlank(nombreDocumentoXSIGContenido);
	}

	/**
	 * Takes the text between the first 'nombreFichero="' and the next '">'; for example, '<doc
	 * nombreFichero="acta.pdf">' yields "acta.pdf". Returns null when either marker is missing.
	 */
	private String obtenerNombreFicheroFromXML(String cadenaContenidoFichero)
	{
		return StringUtils.substringBetween(cadenaContenidoFichero, "nombreFichero=\"", "\">");
	}

	/**
	 * Needs a non-null name. The match is a case-sensitive dotless suffix, so "factura.XML" does
	 * not match.
	 */
	private boolean esFicheroConFormatoXML(String nombreDevueltoPorSGIFE)
	{
		return nombreDevueltoPorSGIFE.endsWith(EXTENSION_XSIG.substring(1)) || nombreDevueltoPorSGIFE.endsWith(EXTENSION_XML.substring(1));
	}

	private boolean hayQueRenombrarATCN(InfoOriginal infoOriginal, byte[] contenidoDocumentoDevueltoPorSGIFE, String nombreDevueltoPorSGIFE) throws GestorDocException
	{
		// The cheap name/MIME test runs first, so the TELCON scan of the bytes happens only for
		// text candidates.
		return esFicheroDeTexto(infoOriginal, nombreDevueltoPorSGIFE) && TelconUtils.esTelconTxt(contenidoDocumentoDevueltoPorSGIFE);
	}

	private boolean esFicheroDeTexto(InfoOriginal infoOriginal, String nombreDevueltoPorSGIFE)
	{
		// "text" matches by substring, so text/plain and text/tcn both count.
		return StringUtils.endsWithIgnoreCase(nombreDevueltoPorSGIFE, EXTENSION_TXT)
				|| (infoOriginal.getTipoMime() != null && infoOriginal.getTipoMime().contains("text"));
	}

	private boolean isDocumentoConIdSGIFE(ip2.gdoc.spring.modelo.comun.Documento documento)
	{
		return StringUtils.isNotBlank(documento.getIdentificacion().getIdSgife());
	}

	private boolean damosPorBuenosNombreYExtensionDevueltaPorSGIFE(String extensionAPartirDelNombreDevueltoPorSGIFE)
	{
		// A null extension becomes "" and, like a name with no dot, is not trusted.
		String extensionEnMinusculas = extensionAPartirDelNombreDevueltoPorSGIFE != null ? extensionAPartirDelNombreDevueltoPorSGIFE.toLowerCase() : "";
		return extensionesQueNosCreemos.contains(extensionEnMinusculas);
	}

	private boolean mimeTypeDevueltoPorSGIFECoincideConMimeTypeObtenidoAPartirDelNombreDevueltoPorSGIFE(String extensionAPartirDelNombreDevueltoPorSGIFE,
			String mimeTypeDevueltoPorSGIFE) throws GestorDocException
	{
		// Compares against the content type TipoMimeUtils maps from the extension. A null SGIFE
		// MIME type gives false, which leads callers to inspect the content.
		return (mimeTypeDevueltoPorSGIFE != null && mimeTypeDevueltoPorSGIFE.equalsIgnoreCase(TipoMimeUtils.obtenerContentType(extensionAPartirDelNombreDevueltoPorSGIFE)));
	}

	/**
	 * Seven entries, all lowercase and dotless; the list is written only here.
	 */
	private static void cargarListaExtensionesQueNosCreemos()
	{
		extensionesQueNosCreemos = new ArrayList<>();
		extensionesQueNosCreemos.add("doc");
		extensionesQueNosCreemos.add("docx");
		extensionesQueNosCreemos.add("pdf");
		extensionesQueNosCreemos.add("xlsx");
		extensionesQueNosCreemos.add("msg");
		extensionesQueNosCreemos.add("tsa");
		extensionesQueNosCreemos.add("bde");
	}

	/**
	 * The fallback uses the gdocSgife field, and creates it when unset.
	 */
	private Documento getVistaFicheroDocumentoSinIdSGIFEFromByteArray(ip2.gdoc.spring.modelo.comun.Documento documento) throws GestorDocException
	{
		// getContenido() must be non-null. The output name always comes from the request's
		// contenido, even when the bytes are fetched from SGIFE.
		byte[] fichero = documento.getContenido().getFichero();

		if (fichero == null)
		{
			// Si no viene el contenido lo obtenemos de SGIFE
			if (gdocSgife == null)
			{
				gdocSgife = new GDOCSgife(this.paramSGIFE);
			}
			fichero = gdocSgife.obtenerDocumento(documento);
		}

		// Goes through the public byte-array overload, so ENI content takes the ENI path.
		return getVistaFichero(fichero, documento.getContenido().getNombreFichero());

	}

	private boolean isDocumentoTipoEcoFirma(byte[] contenidoDocumentoDevueltoPorSGIFE)
	{
		// Los documentos de eco firma se reconocen por su cabecera XML
		return StringUtils.contains(new String(contenidoDocumentoDevueltoPorSGIFE),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><documento><parts");
	}

	private boolean coincidenMimeTypeObtenidoSGIFEConMimeTypeCalculadoDeByteArray(String mimeTypeDevueltoPorSGIFE, String mimeTypeObtenidoDeArrayDeBytes)
	{
		// A null SGIFE type gives false, leaving the eco-firma check to choose the branch.
		return (mimeTypeDevueltoPorSGIFE != null && mimeTypeDevueltoPorSGIFE.equalsIgnoreCase(mimeTypeObtenidoDeArrayDeBytes));
	}

	/**
	 * Devuelve la vista del documento a partir de su identificador SGIFE
	 */
	public Documento getVistaFichero(String idSGIFE, String nombreFicheroEntrada) throws GestorDocException
	{
		Documento doc = null;
		try
		{
			// A blank id is rejected before any SGIFE call; the IllegalStateException is wrapped
			// below like every other error.
			if (StringUtils.isBlank(idSGIFE))
			{
				throw new IllegalStateException("El identificador recibido es nulo, no podemos continuar");
			}

			// Replaces the gdocSgife field; getVistaFicheroENI(EntradaGDOC) reads this same
			// instance, so the assignment must come first.
			gdocSgife = new GDOCSgife(new GDOCSgifeServiceImpl(this.paramSGIFE));
			String idEni = gdocSgife.esDocumentoENI(idSGIFE);

			// A non-blank string from esDocumentoENI is treated as the ENI id and selects the ENI
			// route.
			if (hemosEncontradoNombreDelFicheroDentroDelXML(idEni))
			{
				// Wraps a single document carrying both ids and the caller's name;
				// getVistaFicheroENI reads it back with getDocumento().
				DocumentoGDOC documentoGDOC = new DocumentoGDOC();
				documentoGDOC.setIdENI(idEni);
				documentoGDOC.setIdSGIFE(idSGIFE);
				documentoGDOC.setNombreFisico(nombreFicheroEntrada);

				List<DocumentoGDOC> lstDoc = new ArrayList<DocumentoGDOC>();
				lstDoc.add(documentoGDOC);

				EntradaGDOC paramGDOC = EntradaGDOCHelper.create(this.paramSGIFE);
				paramGDOC.setDocumentos(lstDoc);

				doc = getVistaFicheroENI(paramGDOC);
			}
			else
			{
				doc = getVistaFicheroSGIFE(idSGIFE, nombreFicheroEntrada);
			}

			return doc;
		}
		catch (Exception e)
		{
			throw new GestorDocException("Error al obtener la vista del fichero, no podemos continuar", e);
		}
	}

	/**
	 * Reads from the gdocSgife field, which must already be assigned. It renders the SGIFE
	 * original, then adds signatures and metadata HTML, and returns null when SGIFE returns no
	 * InfoOriginal.
	 */
	public Documento getVistaFicheroENI(EntradaGDOC paramGDOC) throws GestorDocException
	{
		Documento doc = null;
		try
		{
			String idSgife = paramGDOC.getDocumento().getIdSGIFE();
			InfoOriginal infoOriginal = gdocSgife.obtenerDatosSgifeDoc(idSgife);
			if (infoOriginal != null)
			{
				byte[] contenidoDocumentoDevueltoPorSGIFE = Base64.decodeBase64(infoOriginal.getOriginalBase64());
				String nombreOriginalDevueltoPorSGIFE = infoOriginal.getNombre();
				String extensionAPartirDelNombreDevueltoPorSGIFE = FilenameUtils.getExtension(nombreOriginalDevueltoPorSGIFE);
				String mimeTypeDevueltoPorSGIFE = infoOriginal.getTipoMime();
				TipoMimeUtils.getTipoMime(contenidoDocumentoDevueltoPorSGIFE);

				// Si es un XSIG buscamos el nombre del fichero dentro del documento ENI
				if (!mimeTypeDevueltoPorSGIFECoincideConMimeTypeObtenidoAPartirDelNombreDevueltoPorSGIFE(extensionAPartirDelNombreDevueltoPorSGIFE, mimeTypeDevueltoPorSGIFE)
						&& nombreOriginalDevueltoPorSGIFE.endsWith(EXTENSION_XSIG.substring(1)))
				{
					// The ENI document is fetched by its ENI id only for names ending in "xsig"
					// whose SGIFE type disagrees with the extension, and only to read its
					// nombreFichero attribute.
					byte[] docENI = gdocSgife.obtenerDocumento(paramGDOC.getDocumento().getIdENI());
					String strFichero = new String(docENI);

					String nombreDocumentoXSIGContenido = obtenerNombreFicheroFromXML(strFichero);

					if (hemosEncontradoNombreDelFicheroDentroDelXML(nombreDocumentoXSIGContenido))
					{
						nombreOriginalDevueltoPorSGIFE = nombreDocumentoXSIGContenido;
					}
				}

				// tipoMimeSalida is taken from SGIFE and filled from the name only when blank.
				tipoMimeSalida = mimeTypeDevueltoPorSGIFE;
				// Passing true keeps the SGIFE MIME type; the worker fills it from the name only
				// when it is blank.
				doc = getVistaFichero(contenidoDocumentoDevueltoPorSGIFE, nombreOriginalDevueltoPorSGIFE, Boolean.TRUE);

				// Obtenemos las firmas si las tiene
				int numFirmas = gdocSgife.obtenerNumFirmas(idSgife);
				// numFirmas comes from the count call, not from the Firmas object. The HTML is
				// trimmed to what lies between <body> and </body>.
				if (numFirmas > 0)
				{
					Firmas firmas = new FirmadosUtils(this.paramSGIFE).getFirmas(idSgife);
					doc.setFirmasHtml(StringUtils.substringBetween(firmas.getFirmasHTML(), "<body>", "</body>"));
					doc.setFirmas(firmas);
					doc.setFirmado(true);
					doc.setNumFirmas(numFirmas);
				}

				// Obtenemos los metadatos
				Metadatos metadatos = gdocSgife.obtenerMetadatos(idSgife);
				// Metadata HTML is set only when SGIFE returns metadata; the document is otherwise
				// returned without it.
				if (metadatos != null)
				{
					doc.setMetadatosHtml(MetadatosENIHelper.getInnerHtml(metadatos));
				}
			}

			return doc;
		}
		catch (Exception e)
		{
			throw new GestorDocException("Error al obtener la vista del fichero ENI, no podemos continuar", e);
		}
	}

	/**
	 * Branches on the SGIFE signature count. Signed documents take their original, name and MIME
	 * type from InfoOriginal, and true is passed to the worker. Unsigned documents use the raw
	 * bytes and the caller's name with false, so the worker derives the MIME type from the name.
	 */
	public Documento getVistaFicheroSGIFE(String idSGIFE, String nombreFicheroEntrada) throws GestorDocException
	{
		Documento doc = null;
		Firmas firmas = new Firmas();
		// Becomes true only on the signed branch.
		boolean obtenidoPorIdSGIFE = Boolean.FALSE;

		// Sits before the try, so this IllegalStateException reaches the caller unwrapped.
		if (StringUtils.isBlank(idSGIFE))
		{
			throw new IllegalStateException("El identificador recibido es nulo, no podemos continuar");
		}
		try
		{
			byte[] documentoEntrada = null;
			gdocSgife = new GDOCSgife(new GDOCSgifeServiceImpl(this.paramSGIFE));
			if (gdocSgife.obtenerNumFirmas(idSGIFE) > 0)
			{

				InfoOriginal datosSgifeDoc = gdocSgife.obtenerDatosSgifeDoc(idSGIFE);

				// With no SGIFE info, documentoEntrada stays null and the worker's null check
				// throws; that error is wrapped below.
				if (datosSgifeDoc != null)
				{
					documentoEntrada = Base64.decodeBase64(datosSgifeDoc.getOriginalBase64());

					// The SGIFE name replaces the name passed by the caller.
					nombreFicheroEntrada = datosSgifeDoc.getNombre();

					// Cuando no nos devuelve ningun nombre de fichero, sacamos el tipo mime
					// y a traves de este generamos un nombre para poder visualizarlo
					if (StringUtils.isBlank(nombreFicheroEntrada))
					{
						// The generated name is "documento" followed by whatever ExtensionUtils
						// returns for the SGIFE MIME type.
						nombreFicheroEntrada = "documento" + ExtensionUtils.getExtensionByMimeType(datosSgifeDoc.getTipoMime());
					}

					if (StringUtils.endsWithIgnoreCase(nombreFicheroEntrada, EXTENSION_TXT)
							|| (datosSgifeDoc.getTipoMime() != null && datosSgifeDoc.getTipoMime().indexOf("text") != -1))
					{
						if (TelconUtils.esTelconTxt(documentoEntrada))
						{
							// getName keeps the whole name and appends, so "extracto.txt" becomes
							// "extracto.txt.tcn", and after the worker's TCN step
							// "extracto.txt.pdf".
							nombreFicheroEntrada = FilenameUtils.getName(nombreFicheroEntrada) + EXTENSION_TCN;
						}
					}

					// Held for the worker, which keeps it because true is passed.
					tipoMimeSalida = datosSgifeDoc.getTipoMime();

					// Cuando no encontramos solucion hay que mirar el contenido de documento
					if (determinarSiTengoQueMirarElContenidoDelDocumentoParaSacarElMimeType())
					{
						String nuevoTipo = TipoMimeUtils.getTipoMime(documentoEntrada);
						if (TIPO_MIME_APPLICATION_XML.equals(nuevoTipo))
						{
							tipoMimeSalida = nuevoTipo;
						}
					}
				}

				// Signatures are fetched for any signed id, even when no InfoOriginal came back.
				firmas = new FirmadosUtils(this.paramSGIFE).getFirmas(idSGIFE);
				obtenidoPorIdSGIFE = Boolean.TRUE;
			}
			else
			{
				documentoEntrada = gdocSgife.obtenerDocumento(idSGIFE);
			}

			doc = getVistaFichero(documentoEntrada, nombreFicheroEntrada, obtenidoPorIdSGIFE);

			// When short descriptions are present, numFirmas is taken from their count.
			if (firmas.contieneFirmas())
			{
				doc.setFirmas(firmas);
				if (firmas.getDescripcionesCortas() != null)
				{
					doc.setNumFirmas(firmas.getDescripcionesCortas().length);
				}

				doc.setFirmado(Boolean.TRUE);
			}
			return doc;

		}
		catch (Exception e)
		{
			throw new GestorDocException("Error al obtener la vista del fichero SGIFE, no podemos continuar", e);
		}
	}

	private boolean determinarSiTengoQueMirarElContenidoDelDocumentoParaSacarElMimeType()
	{
		// Exact, case-sensitive matches for null, text/plain, application/octet-stream, a bare
		// "octet-stream" or the DOCX type; callers then adopt only an application/xml sniff
		// result.
		return (tipoMimeSalida == null || TIPO_MIME_TEXT_PLAIN.equals(tipoMimeSalida) || "application/octet-stream".equals(tipoMimeSalida)
				|| "octet-stream".equals(tipoMimeSalida)
				|| "application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(tipoMimeSalida));
	}

	/**
	 * ENI content is parsed and its inner document rendered by getVistaFicheroENI; anything else
	 * goes to the worker with false.
	 */
	public Documento getVistaFichero(byte[] documentoEntrada, String nombreFicheroEntrada) throws GestorDocException
	{
		Documento documento = null;
		try
		{
			if (EniFileUtils.esENI(documentoEntrada))
			{
				documento = getVistaFicheroENI(documentoEntrada, nombreFicheroEntrada);
			}
			else
			{
				documento = getVistaFichero(documentoEntrada, nombreFicheroEntrada, Boolean.FALSE);
			}
			return documento;
		}
		catch (Exception e)
		{
			throw new GestorDocException("Error analizando el fichero ENI", e);
		}

	}

	/**
	 * Wraps the bytes in an EntradaGDOC for the ENI service, which returns the inner document and
	 * its metadata. The inner document is rendered with false, and the metadata HTML is merged
	 * into the signature HTML.
	 */
	public Documento getVistaFicheroENI(byte[] ficheroEntrada, String nombreFicheroEntrada) throws GestorDocException
	{
		Documento documentoVisor = null;
		try
		{
			if (ficheroEntrada == null)
			{
				throw new IllegalStateException("El fichero de entrada es nulo no podemos continuar");
			}

			EntradaGDOC entradaGDOC = new EntradaGDOC();
			List<DocumentoGDOC> listDocumentos = new ArrayList<DocumentoGDOC>();
			DocumentoGDOC documentoGDOC = new DocumentoGDOC();

			documentoGDOC.setNombreFisico(nombreFicheroEntrada);
			documentoGDOC.setContenido(ficheroEntrada);
			listDocumentos.add(documentoGDOC);
			entradaGDOC.setDocumentos(listDocumentos);

			// The service does its work on construction; the response is read right after.
			ObtenerDocumentoENIByFicheroServiceImpl ser = new ObtenerDocumentoENIByFicheroServiceImpl(entradaGDOC);

			documentoGDOC = ser.getRespuesta().getDocumento();
			documentoVisor = getVistaFichero(documentoGDOC.getContenido(), documentoGDOC.getNombreFisico(), false);

			// Read before the metadata merge so the closing body tag can be cut off.
			String firmasHtml = documentoVisor.getFirmas().getFirmasHTML();

			Metadatos metadatos = documentoGDOC.getMetadatos();
			if (metadatos != null)
			{
				String metadatosHtml = MetadatosENIHelper.getInnerHtml(metadatos);

				// The firmasHtml field receives only the metadata HTML, while the Firmas object
				// gets the merged page.
				documentoVisor.setFirmasHtml(metadatosHtml);

				// For example, "<html><body>F</body></html>" plus metadata M gives "<html><body>F"
				// + M + "</body></html>".
				String firmasMetadatosHtml = StringUtils.substringBefore(firmasHtml, "</body>") + metadatosHtml + "</body></html>";
				documentoVisor.getFirmas().setFirmasHTML(firmasMetadatosHtml);
			}

			return documentoVisor;

		}
		catch (Exception e)
		{
			throw new GestorDocException("No podemos continuar analizando el fichero de tipo ENI ", e);
		}
	}

	/**
	 * Devuelve la vista del documento a partir de su contenido y nombre
	 */
	private Documento getVistaFichero(byte[] ficheroEntrada, String nombreFicheroEntrada, boolean obtenidoPorIdSGIFE) throws GestorDocException
	{
		// Checked before the try, so the IllegalStateException is not wrapped.
		if (ficheroEntrada == null)
		{
			throw new IllegalStateException("El fichero de entrada es nulo no podemos continuar");
		}
		long start = System.currentTimeMillis();
		String nombreFicheroSalida;
		byte[] ficheroSalida;
		Documento documentoSalida = null;
		Firmas firmas = new Firmas();
		try
		{
			// With a blank name the input is returned untouched, with a null MIME type and null
			// signatures.
			if (StringUtils.isBlank(nombreFicheroEntrada))
			{
				log.debug("No hay nombre de fichero de entrada. No podemos continuar. Se devuelve el fichero de entrada.");
				return new Documento(ficheroEntrada, nombreFicheroEntrada, null, null);
			}

			// Para facilitar, pasamos el nombre a minusculas
			nombreFicheroEntrada = nombreFicheroEntrada.toLowerCase();

			// For content not fetched by id, the MIME type comes from the name. An .xml name
			// becomes .xsig when the content's detected extension is .xsig or the content is
			// signed, so the XSIG block unwraps it; "factura.xml" becomes "factura.xsig".
			// StringUtils.replace changes every occurrence.
			if (!obtenidoPorIdSGIFE)
			{
				tipoMimeSalida = TipoMimeUtils.getTipoMimeByNameFile(nombreFicheroEntrada);
				log.debug("El tipo Mime es: " + tipoMimeSalida);
				if (StringUtils.endsWithIgnoreCase(nombreFicheroEntrada, EXTENSION_XML))
				{
					String extension = ExtensionUtils.getExtension(ficheroEntrada);
					if (StringUtils.equalsIgnoreCase(extension, EXTENSION_XSIG))
					{
						// Si el documento 'xsig' renombrarlo para hacer el tratamiento necesario
						nombreFicheroEntrada = StringUtils.replace(nombreFicheroEntrada, EXTENSION_XML, EXTENSION_XSIG);
						// Y si está firmado renombrarlo para hacer el tratamiento necesario
					}
					else if (new GDOCSgife().esDocFirmado(ficheroEntrada))
					{
						nombreFicheroEntrada = StringUtils.replace(nombreFicheroEntrada, EXTENSION_XML, EXTENSION_XSIG);
					}
				}
			}

			nombreFicheroSalida = nombreFicheroEntrada;
			// The output starts as a copy of the input; ficheroEntrada remains the source for
			// fallbacks and for the invoice checks.
			ficheroSalida = ficheroEntrada.clone();
			// Fills the type from the name only when it is still blank, for example when true was
			// passed with a blank SGIFE type.
			if (StringUtils.isBlank(tipoMimeSalida))
			{
				tipoMimeSalida = TipoMimeUtils.getTipoMimeByNameFile(nombreFicheroEntrada);
			}

			// -- INICIO -- Eliminamos el fichero firmado (XSIG) y obtenemos el fichero original --
			if (StringUtils.endsWithIgnoreCase(nombreFicheroEntrada, EXTENSION_XSIG))
			{
				try
				{
					// ficheroEntrada is reassigned to the transformed bytes, so later fallbacks
					// and the invoice check see these bytes; the no-validation worker keeps a
					// separate variable instead.
					ficheroEntrada = XsigHelper.getSOAPTransformado(ficheroEntrada);
					if (!obtenidoPorIdSGIFE)
					{
						InfoOriginal info = new GDOCSgife().obtenerDatosSgifeDoc(ficheroEntrada);
						if (info != null)
						{

							// The embedded original may or may not be base64, so it is decoded
							// only when it looks encoded.
							if (Base64Utils.isEncodedBase64(new String(info.getOriginalBase64())))
							{
								ficheroSalida = Base64Utils.decodificarBase64(info.getOriginalBase64());
							}
							else
							{
								ficheroSalida = info.getOriginalBase64();
							}

							nombreFicheroSalida = generarNombreFicheroOriginal(nombreFicheroSalida, info);

							// Only with a known SGIFE type: this also overwrites tipoMimeSalida
							// with it and may turn the name into .tcn.
							if (!TipoMimeUtils.isTipoMimeVacioODesconocido(info.getTipoMime()))
							{
								nombreFicheroSalida = cambiarExtensionSiElFicheroEsTelcon(nombreFicheroSalida, ficheroSalida, info);
							}
						}

						// Validated signatures are extracted only on this branch; with true,
						// firmas stays the empty object built above.
						firmas = new FirmadosUtils().getFirmas(ficheroEntrada);
					}
					else if (StringUtils.equalsIgnoreCase(tipoMimeSalida, TIPO_MIME_APPLICATION_XML))
					{
						// Appending .xml sends the content through the XML step: "acta.xsig"
						// becomes "acta.xsig.xml" and later "acta.xsig.pdf".
						nombreFicheroSalida = nombreFicheroEntrada + EXTENSION_XML;
					}

					if (hemosEncontradoNombreDelFicheroDentroDelXML(nombreFicheroSalida) && !ExtensionUtils.tieneExtension(nombreFicheroSalida))
					{
						nombreFicheroSalida += ExtensionUtils.getExtensionByMimeType(tipoMimeSalida);
					}

					// Blank names or names ending in .txt (case-sensitive here) are re-sniffed;
					// plain text gets the fixed name "gestorDocFile.tcn" or "gestorDocFile.txt".
					if (StringUtils.isBlank(nombreFicheroSalida) || StringUtils.endsWith(nombreFicheroSalida, EXTENSION_TXT))
					{
						tipoMimeSalida = TipoMimeUtils.getTipoMime(ficheroSalida);
						if (StringUtils.equalsIgnoreCase(tipoMimeSalida, TIPO_MIME_TEXT_PLAIN))
						{
							nombreFicheroSalida = "gestorDocFile";
							if (TelconUtils.esTelconTxt(ficheroSalida))
							{
								nombreFicheroSalida += EXTENSION_TCN;
							}
							else
							{
								nombreFicheroSalida += EXTENSION_TXT;
							}
						}
					}


				}
				catch (Exception e)
				{
					log.warn("Se ha producido un error al procesar el documento XSIG. No podemos continuar. Se devuelve el fichero de entrada. ERROR: "
							+ e.getMessage(), e);
					// Any unwrap failure returns the bytes as "fichero.xml" with application/xml
					// and whatever signatures were read.
					return new Documento(ficheroEntrada, "fichero.xml", TIPO_MIME_APPLICATION_XML, firmas);
				}

				// Si el nombre sigue siendo XSIG ajustamos la extension segun el tipo mime
				if (hemosEncontradoNombreDelFicheroDentroDelXML(nombreFicheroSalida))
				{
					String extension = FilenameUtils.getExtension(nombreFicheroSalida);
					// contains tests ".xsig" for the extension as a substring, so "xsig", "sig"
					// and an empty extension all pass. For example, "acta.xsig" with an XML type
					// becomes "acta.xml"; with a blank type the bytes are sniffed and the name is
					// kept.
					if (StringUtils.contains(EXTENSION_XSIG, extension))
					{
						if (StringUtils.isNotBlank(tipoMimeSalida))
						{
							if (StringUtils.contains(tipoMimeSalida, EXTENSION_XML.substring(1)))
							{
								nombreFicheroSalida = FilenameUtils.getBaseName(nombreFicheroSalida) + EXTENSION_XML;
							}
						}
						else
						{
							tipoMimeSalida = TipoMimeUtils.getTipoMime(ficheroSalida);
						}

					}
				}
			}
			// -- FIN -- Eliminamos el fichero firmado (XSIG) y obtenemos el fichero original --

			// -- INICIO -- Procesos concretos dependiendo del tipo --
			if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_TXT))
			{
				if (TelconUtils.esTelconTxt(ficheroSalida))
				{
					nombreFicheroSalida += EXTENSION_TCN;
				}
				else if (PagosDivisaUtils.esPagoDivisasTxt(ficheroSalida))
				{
					try
					{
						// AUNQUE NO SEA TCN, EL FICHERO QUE SE VISUALIZA SI, POR ELLO:
						Transformer transformDiv;
						transformDiv = new TransformDiv();
						ficheroSalida = transformDiv.transformar(ficheroSalida);

						Transformer transformTcn = new TransformTcn();
						ficheroSalida = transformTcn.transformar(ficheroSalida);

						// Every ".txt" in the name is replaced, not only the last one.
						nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_TXT, EXTENSION_PDF);
						tipoMimeSalida = TIPO_MIME_APPLICATION_PDF;
					}
					catch (Exception e)
					{
						log.warn("Se ha producido un error al procesar el documento PAG DIV. No podemos continuar. Se devuelve el fichero de entrada. ERROR: "
								+ e.getMessage(), e);
						// Conversion failures in this section return ficheroEntrada as plain text
						// named "fichero.txt".
						return new Documento(ficheroEntrada, "fichero.txt", TIPO_MIME_TEXT_PLAIN, firmas);
					}
				}
				else if (OperSelecOrdUtils.esDocumentosOperSelecOrdTxt(ficheroSalida))
				{
					try
					{
						Transformer transformOpeSelOrd = new TransformOpeSelParaOrd();
						ficheroSalida = transformOpeSelOrd.transformar(ficheroSalida);

						ficheroSalida = transformarFicheroPDF(ficheroSalida, new TransformXml());

						nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_TXT, EXTENSION_PDF);
					}
					catch (Exception e)
					{
						log.warn("Se ha producido un error al procesar el documento operaciones seleccionadas para ordenar. No podemos continuar. Se devuelve el fichero de entrada. ERROR: "
								+ e.getMessage(), e);
						return new Documento(ficheroEntrada, "fichero.txt", TIPO_MIME_TEXT_PLAIN, firmas);
					}
				}
			}

			// Converts TELCON to PDF. If the conversion fails, this fallback returns
			// ficheroSalida, the TELCON text, not the input.
			if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_TCN))
			{
				try
				{
					Transformer transformTcn;
					transformTcn = new TransformTcn();
					ficheroSalida = transformTcn.transformar(ficheroSalida);
					nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_TCN, EXTENSION_PDF);
					tipoMimeSalida = TIPO_MIME_APPLICATION_PDF;
				}
				catch (Exception e)
				{
					log.warn("Se ha producido un error al procesar el documento TELCON. No podemos continuar. Se devuelve el fichero TELCON original. ERROR: "
							+ e.getMessage(), e);
					return new Documento(ficheroSalida, "fichero.txt", TIPO_MIME_TEXT_PLAIN, firmas);
				}
			}

			// TransformBde produces XML and TransformXml turns it into PDF; only the matching .bde
			// or .tsa suffix is then swapped for .pdf.
			if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_BDE) || StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_TSA))
			{
				try
				{
					Transformer transformBde = new TransformBde("9000"); // Lo convertimos a XML y despues a pdf
					byte[] xmlBde = transformBde.transformar(ficheroSalida);

					Transformer transformXml = new TransformXml();
					ficheroSalida = transformXml.transformar(xmlBde);

					if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_BDE))
					{
						nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_BDE, EXTENSION_PDF);
					}

					if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_TSA))
					{
						nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_TSA, EXTENSION_PDF);
					}

					tipoMimeSalida = TIPO_MIME_APPLICATION_PDF;

				}
				catch (Exception e)
				{
					log.warn("Se ha producido un error al procesar el documento de trasnferencias. No podemos continuar. Se devuelve el fichero de entrada. ERROR: "
							+ e.getMessage(), e);
					return new Documento(ficheroEntrada, "fichero.txt", TIPO_MIME_TEXT_PLAIN, firmas);
				}

			}

			// Converts XML to PDF, then appends the invoice attachments found in ficheroEntrada,
			// in list order.
			if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_XML))
			{
				try
				{
					Transformer transformXml = new TransformXml();
					ficheroSalida = transformXml.transformar(ficheroSalida);

					nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_XML, EXTENSION_PDF);
					tipoMimeSalida = TIPO_MIME_APPLICATION_PDF;

					// Miramos si tiene adjuntos
					List<Adjunto> adjuntos = FacturaUtils.tieneAdjuntos(ficheroEntrada);
					if (FacturaUtils.esFactura(ficheroEntrada) && adjuntos != null)
					{
						for (Adjunto adjunto : adjuntos)
						{
							ficheroSalida = PdfUtils.concatenarPDF(ficheroSalida, adjunto);
						}
					}
				}
				catch (Exception e)
				{
					log.warn("Se ha producido un error al procesar el documento xml. No podemos continuar. Se devuelve el fichero de entrada. ERROR: "
							+ e.getMessage(), e);
					return new Documento(ficheroEntrada, "fichero.xml", TIPO_MIME_APPLICATION_XML, firmas);
				}
			}
			// -- FIN -- Procesos concretos dependiendo del tipo --

			if (ficheroSalida == null || !hemosEncontradoNombreDelFicheroDentroDelXML(nombreFicheroSalida) || !StringUtils.isNotBlank(tipoMimeSalida))
			{
				throw new Exception("No se ha podido obtener el documento a visualizar");
			}

			documentoSalida = new Documento(ficheroSalida, nombreFicheroSalida, tipoMimeSalida, firmas);
		}
		catch (Exception e)
		{
			throw new GestorDocException("Error al obtener la visualizaci\u00f3n del fichero", e);
		}

		long end = System.currentTimeMillis();
		// Integer division: 1999 ms is logged as 1 second.
		log.info("Tiempo  " + (end - start) / 1000 + " segundos");

		return documentoSalida;
	}

	/**
	 * Always rebuilds the name through generarNombreParaDocumento, using the sniffed type of the
	 * decoded content and the signed check. Its base is XsigHelper's lowercased SGIFE name when
	 * there is one, otherwise the current name. For example, "acta.xsig" with no SGIFE name and
	 * PDF content becomes "acta." plus the PDF extension.
	 */
	private String generarNombreFicheroOriginal(String nombreFicheroSalida, InfoOriginal infoOriginalSGIFE) throws GestorDocException
	{
		String nombreGenerado = null;

		if (StringUtils.isNotBlank(infoOriginalSGIFE.getNombre()))
		{
			nombreGenerado = XsigHelper.getNombreOriginalSGIFE(infoOriginalSGIFE).toLowerCase();
		}
		else
		{
			nombreGenerado = nombreFicheroSalida;
		}

		// Decodes only when the content looks like base64, mirroring the worker's check.
		byte[] contenidoDocumentoDevueltoPorSGIFE = Base64Utils.isEncodedBase64(new String(infoOriginalSGIFE.getOriginalBase64())) ? Base64.decodeBase64(infoOriginalSGIFE.getOriginalBase64())
				: infoOriginalSGIFE.getOriginalBase64();

		return generarNombreParaDocumento(nombreGenerado, infoOriginalSGIFE.getTipoMime(), TipoMimeUtils.getTipoMime(contenidoDocumentoDevueltoPorSGIFE),
				new GDOCSgife().esDocFirmado(contenidoDocumentoDevueltoPorSGIFE));
	}

	/**
	 * Sets tipoMimeSalida to the SGIFE type as a side effect. An octet-stream type is replaced by
	 * the sniffed one, and TELCON plain text or an explicit text/tcn gets the base name plus .tcn.
	 * Any other name is returned as is.
	 */
	private String cambiarExtensionSiElFicheroEsTelcon(String nombreFicheroSalida, byte[] ficheroSalida, InfoOriginal info) throws GestorDocException
	{
		String nombreFicheroGenerado = nombreFicheroSalida;

		tipoMimeSalida = info.getTipoMime();

		if (StringUtils.contains(tipoMimeSalida, "octet-stream"))
		{
			tipoMimeSalida = TipoMimeUtils.getTipoMime(ficheroSalida);
			// Si es texto plano comprobamos si es un fichero TELCON
			if (TIPO_MIME_TEXT_PLAIN.equals(tipoMimeSalida))
			{
				if (TelconUtils.esTelconTxt(ficheroSalida))
				{
					nombreFicheroGenerado = FilenameUtils.getBaseName(nombreFicheroSalida) + EXTENSION_TCN;
				}
			}
		}
		else if (TIPO_MIME_TEXT_TCN.equalsIgnoreCase(info.getTipoMime()))
		{
			nombreFicheroGenerado = FilenameUtils.getBaseName(nombreFicheroSalida) + EXTENSION_TCN;
		}

		return nombreFicheroGenerado;
	}

	/**
	 * Devuelve la vista del documento a partir de la ruta del fichero
	 */
	public Documento getVistaFichero(String nombreFicheroEntrada) throws Exception
	{
		Documento documentoSalida = null;

		byte[] ficheroEntrada;
		try
		{
			ficheroEntrada = FileUtils.readFileToByteArray(new File(nombreFicheroEntrada));
			documentoSalida = getVistaFichero(ficheroEntrada, nombreFicheroEntrada);
		}
		catch (IOException e)
		{
			log.error("Error en la lectura del fichero: " + e.getMessage());
		}

		return documentoSalida;
	}

	/**
	 * Same as getVistaFichero(String) but through the no-validation worker; an IOException is
	 * logged and null returned.
	 */
	public Documento getVistaFicheroSinValidarFirmas(String nombreFicheroEntrada) throws GestorDocException
	{
		Documento documentoSalida = null;

		byte[] ficheroEntrada;
		try
		{
			ficheroEntrada = FileUtils.readFileToByteArray(new File(nombreFicheroEntrada));
			documentoSalida = getVistaFicheroSinValidarFirmas(ficheroEntrada, nombreFicheroEntrada);
		}
		catch (IOException e)
		{
			log.error("Error en la lectura del fichero: " + e.getMessage());
		}

		return documentoSalida;

	}

	/**
	 * Mirrors getVistaFichero(byte[], String), routing ENI content to the no-validation ENI
	 * variant.
	 */
	public Documento getVistaFicheroSinValidarFirmas(byte[] documentoEntrada, String nombreFicheroEntrada) throws GestorDocException
	{
		Documento documento = null;
		try
		{
			if (EniFileUtils.esENI(documentoEntrada))
			{
				documento = getVistaFicheroENIsinValidarFirmas(documentoEntrada, nombreFicheroEntrada);
			}
			else
			{
				documento = getVistaFicheroSinValidarFirmas(documentoEntrada, nombreFicheroEntrada, Boolean.FALSE);
			}
			return documento;
		}
		catch (Exception e)
		{
			throw new GestorDocException("Error analizando el fichero ENI", e);
		}
	}

	/**
	 * Mirrors getVistaFicheroENI(byte[], String), rendering the inner document with the
	 * no-validation worker.
	 */
	public Documento getVistaFicheroENIsinValidarFirmas(byte[] ficheroEntrada, String nombreFicheroEntrada) throws GestorDocException
	{
		Documento documentoVisor = null;
		try
		{
			if (ficheroEntrada == null)
			{
				throw new IllegalStateException("El fichero de entrada es nulo no podemos continuar");
			}

			EntradaGDOC entradaGDOC = new EntradaGDOC();
			List<DocumentoGDOC> listDocumentos = new ArrayList<DocumentoGDOC>();
			DocumentoGDOC documentoGDOC = new DocumentoGDOC();

			documentoGDOC.setNombreFisico(nombreFicheroEntrada);
			documentoGDOC.setContenido(ficheroEntrada);
			listDocumentos.add(documentoGDOC);
			entradaGDOC.setDocumentos(listDocumentos);

			ObtenerDocumentoENIByFicheroServiceImpl ser = new ObtenerDocumentoENIByFicheroServiceImpl(entradaGDOC);

			documentoGDOC = ser.getRespuesta().getDocumento();
			documentoVisor = getVistaFicheroSinValidarFirmas(documentoGDOC.getContenido(), documentoGDOC.getNombreFisico(), false);

			String firmasHtml = documentoVisor.getFirmas().getFirmasHTML();

			Metadatos metadatos = documentoGDOC.getMetadatos();
			if (metadatos != null)
			{
				String metadatosHtml = MetadatosENIHelper.getInnerHtml(metadatos);

				documentoVisor.setFirmasHtml(metadatosHtml);

				String firmasMetadatosHtml = StringUtils.substringBefore(firmasHtml, "</body>") + metadatosHtml + "</body></html>";
				documentoVisor.getFirmas().setFirmasHTML(firmasMetadatosHtml);
			}

			return documentoVisor;

		}
		catch (Exception e)
		{
			throw new GestorDocException("No podemos continuar analizando el fichero de tipo ENI ", e);
		}

	}

	/**
	 * Devuelve la vista del documento a partir de su contenido y nombre, sin validar las firmas
	 */
	private Documento getVistaFicheroSinValidarFirmas(byte[] ficheroEntrada, String nombreFicheroEntrada, boolean obtenidoPorIdSGIFE) throws GestorDocException
	{
		if (ficheroEntrada == null)
		{
			throw new IllegalStateException("El fichero de entrada es nulo no podemos continuar");
		}

		long start = System.currentTimeMillis();
		String nombreFicheroSalida;
		byte[] ficheroSalida;
		Documento documentoSalida = null;
		Firmas firmas = new Firmas();

		try
		{
			if (StringUtils.isBlank(nombreFicheroEntrada))
			{
				log.debug("No hay nombre de fichero de entrada. No podemos continuar. Se devuelve el fichero de entrada.");
				return new Documento(ficheroEntrada, nombreFicheroEntrada, null, null);
			}

			// Para facilitar, pasamos el nombre a minusculas
			nombreFicheroEntrada = nombreFicheroEntrada.toLowerCase();

			if (!obtenidoPorIdSGIFE)
			{
				tipoMimeSalida = TipoMimeUtils.getTipoMimeByNameFile(nombreFicheroEntrada);
				log.debug("El tipo Mime es: " + tipoMimeSalida);
				if (StringUtils.endsWithIgnoreCase(nombreFicheroEntrada, EXTENSION_XML))
				{
					String extension = ExtensionUtils.getExtension(ficheroEntrada);
					if (StringUtils.equalsIgnoreCase(extension, EXTENSION_XSIG))
					{
						// Si el documento 'xsig' renombrarlo para hacer el tratamiento necesario
						nombreFicheroEntrada = StringUtils.replace(nombreFicheroEntrada, EXTENSION_XML, EXTENSION_XSIG);
						// Y si está firmado renombrarlo para hacer el tratamiento necesario
					}
					else if (new GDOCSgife().esDocFirmado(ficheroEntrada))
					{
						nombreFicheroEntrada = StringUtils.replace(nombreFicheroEntrada, EXTENSION_XML, EXTENSION_XSIG);
					}
				}
			}

			nombreFicheroSalida = nombreFicheroEntrada;
			ficheroSalida = ficheroEntrada.clone();
			if (StringUtils.isBlank(tipoMimeSalida))
			{
				tipoMimeSalida = TipoMimeUtils.getTipoMimeByNameFile(nombreFicheroEntrada);
			}

			// -- INICIO -- Eliminamos el fichero firmado (XSIG) y obtenemos el fichero original --
			if (StringUtils.endsWithIgnoreCase(nombreFicheroEntrada, EXTENSION_XSIG))
			{
				try
				{
					// Kept in its own variable, so the fallbacks and the invoice checks below use
					// the original input bytes.
					byte[] ficheroEntradaTransformado = XsigHelper.getSOAPTransformado(ficheroEntrada);
					if (!obtenidoPorIdSGIFE)
					{
						InfoOriginal info = new GDOCSgife().obtenerDatosSgifeDoc(ficheroEntradaTransformado);
						if (info != null)
						{

							if (Base64Utils.isEncodedBase64(new String(info.getOriginalBase64())))
							{
								ficheroSalida = Base64Utils.decodificarBase64(info.getOriginalBase64());
							}
							else
							{
								ficheroSalida = info.getOriginalBase64();
							}

							nombreFicheroSalida = generarNombreFicheroOriginal(nombreFicheroSalida, info);

							if (!TipoMimeUtils.isTipoMimeVacioODesconocido(info.getTipoMime()))
							{
								nombreFicheroSalida = cambiarExtensionSiElFicheroEsTelcon(nombreFicheroSalida, ficheroSalida, info);
							}
						}

						// Signatures are read from the transformed bytes without validating them.
						firmas = new FirmadosUtils().getFirmasSinValidar(ficheroEntradaTransformado);
					}
					else if (StringUtils.equalsIgnoreCase(tipoMimeSalida, TIPO_MIME_APPLICATION_XML))
					{
						nombreFicheroSalida = nombreFicheroEntrada + EXTENSION_XML;
					}

					// Adds a missing extension and re-sniffs .txt names; exceptions from it reach
					// the XSIG fallback just below.
					nombreFicheroSalida = completamosExtensionFicheroXSIG(nombreFicheroSalida, ficheroSalida);
				}
				catch (Exception e)
				{
					log.warn("Se ha producido un error al procesar el documento XSIG. No podemos continuar. Se devuelve el fichero de entrada. ERROR: "
							+ e.getMessage(), e);
					return new Documento(ficheroEntrada, "fichero.xml", TIPO_MIME_APPLICATION_XML, firmas);
				}

				// Si el nombre sigue siendo XSIG ajustamos la extension segun el tipo mime
				nombreFicheroSalida = comprobamosNombreFicheroDentroDelXML(nombreFicheroSalida, ficheroSalida);
			}
			// -- FIN -- Eliminamos el fichero firmado (XSIG) y obtenemos el fichero original --

			// -- INICIO -- Procesos concretos dependiendo del tipo --
			if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_TXT))
			{
				if (TelconUtils.esTelconTxt(ficheroSalida))
				{
					nombreFicheroSalida += EXTENSION_TCN;
				}
				else if (PagosDivisaUtils.esPagoDivisasTxt(ficheroSalida))
				{
					// AUNQUE NO SEA TCN, EL FICHERO QUE SE VISUALIZA SI, POR ELLO:
					try
					{
						Transformer transformDiv = new TransformDiv();
						ficheroSalida = transformDiv.transformar(ficheroSalida);

						// The payment text goes through TransformDiv, then TransformTcn turns it
						// into PDF.
						ficheroSalida = transformarFicheroPDF(ficheroSalida, new TransformTcn());

						nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_TXT, EXTENSION_PDF);
					}
					catch (Exception e)
					{
						log.warn("Se ha producido un error al procesar el documento PAG DIV. No podemos continuar. Se devuelve el fichero de entrada. ERROR: "
								+ e.getMessage(), e);
						return new Documento(ficheroEntrada, "fichero.txt", TIPO_MIME_TEXT_PLAIN, firmas);
					}

				}
				else if (OperSelecOrdUtils.esDocumentosOperSelecOrdTxt(ficheroSalida))
				{
					try
					{
						Transformer transformOpeSelOrd = new TransformOpeSelParaOrd();
						ficheroSalida = transformOpeSelOrd.transformar(ficheroSalida);

						ficheroSalida = transformarFicheroPDF(ficheroSalida, new TransformXml());

						nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_TXT, EXTENSION_PDF);
					}
					catch (Exception e)
					{
						log.warn("Se ha producido un error al procesar el documento operaciones seleccionadas para ordenar. No podemos continuar. Se devuelve el fichero de entrada. ERROR: "
								+ e.getMessage(), e);
						return new Documento(ficheroEntrada, "fichero.txt", TIPO_MIME_TEXT_PLAIN, firmas);
					}

				}
			}

			if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_TCN))
			{
				try
				{
					// transformarFicheroPDF sets the PDF type before transforming; on failure the
					// fallback returns text/plain explicitly.
					ficheroSalida = transformarFicheroPDF(ficheroSalida, new TransformTcn());
					nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_TCN, EXTENSION_PDF);
				}
				catch (Exception e)
				{
					log.warn("Se ha producido un error al procesar el documento TELCON. No podemos continuar. Se devuelve el fichero TELCON original. ERROR: "
							+ e.getMessage(), e);
					return new Documento(ficheroSalida, "fichero.txt", TIPO_MIME_TEXT_PLAIN, firmas);
				}
			}

			if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_BDE) || StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_TSA))
			{
				try
				{
					Transformer transformBde = new TransformBde("9000"); // Lo convertimos a XML y despues a pdf
					byte[] xmlBde = transformBde.transformar(ficheroSalida);
					ficheroSalida = transformarFicheroPDF(xmlBde, new TransformXml());

					if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_BDE))
					{
						nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_BDE, EXTENSION_PDF);
					}

					if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_TSA))
					{
						nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_TSA, EXTENSION_PDF);
					}

				}
				catch (Exception e)
				{
					log.warn("Se ha producido un error al procesar el documento de trasnferencias. No podemos continuar. Se devuelve el fichero de entrada. ERROR: "
							+ e.getMessage(), e);
					return new Documento(ficheroEntrada, "fichero.txt", TIPO_MIME_TEXT_PLAIN, firmas);
				}

			}

			if (StringUtils.endsWithIgnoreCase(nombreFicheroSalida, EXTENSION_XML))
			{
				try
				{
					ficheroSalida = transformarFicheroPDF(ficheroSalida, new TransformXml());
					nombreFicheroSalida = StringUtils.replace(nombreFicheroSalida, EXTENSION_XML, EXTENSION_PDF);

					// Miramos si tiene adjuntos
					List<Adjunto> adjuntos = FacturaUtils.tieneAdjuntos(ficheroEntrada);
					if (FacturaUtils.esFactura(ficheroEntrada) && adjuntos != null)
					{
						for (Adjunto adjunto : adjuntos)
						{
							ficheroSalida = PdfUtils.concatenarPDF(ficheroSalida, adjunto);
						}
					}
				}
				catch (Exception e)
				{
					log.warn("Se ha producido un error al procesar el documento xml. No podemos continuar. Se devuelve el fichero de entrada. ERROR: "
							+ e.getMessage(), e);
					return new Documento(ficheroEntrada, "fichero.xml", TIPO_MIME_APPLICATION_XML, firmas);
				}
			}
			// -- FIN -- Procesos concretos dependiendo del tipo --

			if (ficheroSalida == null || !hemosEncontradoNombreDelFicheroDentroDelXML(nombreFicheroSalida) || !StringUtils.isNotBlank(tipoMimeSalida))
			{
				throw new Exception("No se ha podido obtener el documento a visualizar");
			}

			documentoSalida = new Documento(ficheroSalida, nombreFicheroSalida, tipoMimeSalida, firmas);
		}
		catch (Exception e)
		{
			throw new GestorDocException("Error al obtener la visualizaci\u00f3n del fichero", e);
		}

		long end = System.currentTimeMillis();
		log.info("Tiempo  " + (end - start) / 1000 + " segundos");

		return documentoSalida;
	}

	/**
	 * Returns the lowercased name, with .xml renamed to .xsig for XSIG or signed content, and sets
	 * tipoMimeSalida from the name as a side effect; this is the same logic as the start of both
	 * workers.
	 */
	private String getMimeTypeByFileName(byte[] ficheroEntrada, String nombreFicheroEntrada, boolean obtenidoPorIdSGIFE) throws GestorDocException {
		String nombreFicheroEntradaFinal = nombreFicheroEntrada.toLowerCase();

		if (!obtenidoPorIdSGIFE) {
			tipoMimeSalida = TipoMimeUtils.getTipoMimeByNameFile(nombreFicheroEntradaFinal);
			log.debug("El tipo Mime es: " + tipoMimeSalida);
			if (StringUtils.endsWithIgnoreCase(nombreFicheroEntradaFinal, EXTENSION_XML)) {
				String extension = ExtensionUtils.getExtension(ficheroEntrada);
				if (StringUtils.equalsIgnoreCase(extension, EXTENSION_XSIG)) {
					// Si el documento 'xsig' renombrarlo para hacer el tratamiento necesario
					nombreFicheroEntradaFinal = StringUtils.replace(nombreFicheroEntradaFinal, EXTENSION_XML, EXTENSION_XSIG);
					// Y si está firmado renombrarlo para hacer el tratamiento necesario
				} else if (new GDOCSgife().esDocFirmado(ficheroEntrada)) {
					nombreFicheroEntradaFinal = StringUtils.replace(nombreFicheroEntradaFinal, EXTENSION_XML, EXTENSION_XSIG);
				}
			}
		}
		return nombreFicheroEntradaFinal;
	}

	/**
	 * Two steps: a name without an extension gets one from tipoMimeSalida, then blank or .txt
	 * names are re-sniffed. Plain text ends as "gestorDocFile.tcn" or "gestorDocFile.txt", and
	 * tipoMimeSalida is overwritten by the sniff.
	 */
	private String completamosExtensionFicheroXSIG(String nombreFicheroSalida, byte[] ficheroSalida) throws GestorDocException, Exception
	{
		// Si el nombre no tiene extension la completamos segun el tipo mime
		if (hemosEncontradoNombreDelFicheroDentroDelXML(nombreFicheroSalida) && !ExtensionUtils.tieneExtension(nombreFicheroSalida))
		{
			nombreFicheroSalida += ExtensionUtils.getExtensionByMimeType(tipoMimeSalida);
		}

		// Seguimos probando a sacar la extensión
		if (StringUtils.isBlank(nombreFicheroSalida) || StringUtils.endsWith(nombreFicheroSalida, EXTENSION_TXT))
		{
			tipoMimeSalida = TipoMimeUtils.getTipoMime(ficheroSalida);
			if (StringUtils.equalsIgnoreCase(tipoMimeSalida, TIPO_MIME_TEXT_PLAIN))
			{
				nombreFicheroSalida = "gestorDocFile";
				if (TelconUtils.esTelconTxt(ficheroSalida))
				{
					nombreFicheroSalida += EXTENSION_TCN;
				}
				else
				{
					nombreFicheroSalida += EXTENSION_TXT;
				}
			}
		}

		return nombreFicheroSalida;
	}

	/**
	 * Same substring rule as the validating worker: an extension contained in ".xsig" is swapped
	 * for .xml when the MIME type contains "xml"; with a blank type, the bytes are sniffed and the
	 * name is kept.
	 */
	private String comprobamosNombreFicheroDentroDelXML(String nombreFicheroSalida, byte[] ficheroSalida) throws GestorDocException
	{
		String nomFichSalidaFinal = nombreFicheroSalida;

		if (hemosEncontradoNombreDelFicheroDentroDelXML(nombreFicheroSalida))
		{
			String extension = FilenameUtils.getExtension(nombreFicheroSalida);
			if (StringUtils.contains(EXTENSION_XSIG, extension))
			{
				if (StringUtils.isNotBlank(tipoMimeSalida))
				{
					if (StringUtils.contains(tipoMimeSalida, EXTENSION_XML.substring(1)))
					{
						nomFichSalidaFinal = FilenameUtils.getBaseName(nombreFicheroSalida) + EXTENSION_XML;
					}
				}
				else
				{
					tipoMimeSalida = TipoMimeUtils.getTipoMime(ficheroSalida);
				}

			}
		}

		return nomFichSalidaFinal;
	}

	/**
	 * Transforma un ficheroSalida a PDF
	 *
	 * @param ficheroSalida
	 * @param transformer
	 * @return
	 * @throws GestorDocException
	 */
	private byte[] transformarFicheroPDF(byte[] ficheroSalida, Transformer transformer) throws GestorDocException
	{
		// Set before the transformer runs, so a failed transformation still leaves tipoMimeSalida
		// as PDF.
		tipoMimeSalida = TIPO_MIME_APPLICATION_PDF;
		return transformer.transformar(ficheroSalida);
	}

	/**
	 * Returns null for a null id or an id SGIFE reports as missing; otherwise it builds a request
	 * carrying only the id and delegates to getPDFTransformado. Only GestorDocException is caught
	 * and rewrapped; runtime exceptions propagate unchanged.
	 */
	public Documento obtenerDocumentoPDFByIdSGIFE(String idSGIFE) throws GestorDocException
	{
		ip2.gdoc.spring.modelo.comun.Documento documentoEntrada = new ip2.gdoc.spring.modelo.comun.Documento();
		Documento documentoSalida = null;

		try
		{
			if (gdocSgife == null)
			{
				gdocSgife = new GDOCSgife(this.paramSGIFE);
			}

			if (idSGIFE != null && gdocSgife.existeDocumento(idSGIFE))
			{
				documentoEntrada.getIdentificacion().setIdSgife(idSGIFE);
				documentoSalida = getPDFTransformado(documentoEntrada);
			}
		}
		catch (GestorDocException e)
		{
			throw new GestorDocException("Error al obtener el documento buscado con idSGIFE", e);
		}

		return documentoSalida;
	}

}
