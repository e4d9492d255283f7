/*
 * Turns an XML document into a PDF by matching it to a configured schema row, applying that row's
 * XSLT template and rendering the resulting XHTML with the Flying Saucer ITextRenderer.
 * transformarDoc reads the schema rows from GestorCfg and picks one by substring matches on the
 * document text. It rewrites namespace prefixes through tratamientoTGSS for TGSS rows, transforms
 * with AplicarPlantillaXSLT, parses the output into a DOM and renders it with a CustomUserAgent
 * rooted at the row's directory. It records the chosen template path in nomPlantilla, so
 * nomPlantilla() reflects the last document that matched a template; the other accessors only
 * return the fields they name.
 */
package ip2.comun.utilidadesXML.negocio;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.trazas.negocio.Traza;
import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.Fila;
import ip2.gdoc.core.configuracion.jaxb.visor.TpEsquemas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.pdf.ITextUserAgent;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Clase que aplica la hoja de estilos XSLT correspondiente a un documento XML y convierte el resultado a PDF.
 * 
 * 
 */
public class GestionHojasEstilos extends DefaultHandler {
    /** Contiene el nombre de esta clase */
    private static final String ESTA_CLASE = GestionHojasEstilos.class.getName();
    /** Plantilla para eliminar el DTD */
    private static final String xsltQuitarDTD = "<?xml version='1.0' encoding='UTF-8'?>\n" + "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
            + "<xsl:output method=\"xml\" />\n" + "<xsl:template match=\"@*|*\">\n" + "<xsl:copy>\n" + "<xsl:apply-templates select=\"@*|node()\"/> \n" + "</xsl:copy>\n" + "</xsl:template>\n"
            + "</xsl:stylesheet>\n";

    // ATRIBUTOS PRIVADOS
    /** Flujo de entrada con el documento a tratar */
    private InputStream is = null;
    /** Identificador de la HDE asociada. En este caso se considera que hay una sola plantilla. */
    private String nomPlantilla = null;
    /** Identificador del CSS asociado */
    private String nomCss = null;
    /** CSS asociado al documento */
    private byte[] css = null;
    /** Identificador de los nombres de objetos asociados */
    private String[] nomObjetos = null;
    /** Objetos asociados al documento */
    private byte[][] objetos = null;
    /** Objeto de trazas. */
    Traza traza = null;

    /**
     * Constructor por defecto de la clase.
     */
    public GestionHojasEstilos() {
        // Each instance gets its own trace object bound to this class.
        traza = new Traza(GestionHojasEstilos.class);
    }

    /**********************
     * Metodos publicos
     **********************/

    /**
     * Busca el tipo de esquema configurado que corresponde al documento XML, le aplica su plantilla XSLT y convierte el
     * resultado a PDF. Si el documento no es XML o no se encuentra plantilla, se devuelve el documento original.
     * 
     * @param doc documento a transformar
     * @return el PDF generado o el documento original
     */
    public byte[] transformarDoc(byte[] doc) throws ExcepcionFuncional {
        // Starting from the input means non-XML documents, or ones with no usable template, come
        // back unchanged.
        byte[] resultado = doc;
        List<Fila> tiposFichero = null;
        Fila tipoFichero = null;
        try {
            // Decoded with the platform default charset; the bytes are only used here for text
            // matching and for the TGSS rewrite.
            String strDoc = new String(doc);
            // A single leading '?' is dropped so that input such as "?<?xml ..." is still
            // recognised as XML.
            strDoc = StringUtils.removeStart(strDoc, "?");
            if (strDoc.startsWith("<?xml")) {
                TpEsquemas tpEsquemas = GestorCfg.getInstance().getTpEsquemas();
                if (tpEsquemas != null) {
                    for (Fila fila : tpEsquemas.getFilas()) {
                        // A row is a candidate only if it has a template and its namespace, schema
                        // or template path appears anywhere in the document text.
                        if (fila.getPlantilla() != null && (StringUtils.contains(strDoc, fila.getNamespace()) || StringUtils.contains(strDoc, fila.getEsquema()) || StringUtils.contains(strDoc,
                                fila.getPlantilla()))) {
                            // The list is created lazily, so null means no candidate at all; the
                            // fallback branch below relies on that distinction.
                            if (tiposFichero == null) {
                                tiposFichero = new ArrayList<Fila>();
                            }
                            tiposFichero.add(fila);
                        }
                    }
                    if (tiposFichero != null && tiposFichero.size() == 1) {
                        tipoFichero = tiposFichero.get(0);
                    } else if (tiposFichero != null && tiposFichero.size() > 1) {
                        // With several candidates, the first one whose key also appears in the
                        // text wins; if none does, tipoFichero stays null and the input is
                        // returned as it came.
                        for (Fila fila : tiposFichero) {
                            if (StringUtils.contains(strDoc, fila.getClave())) {
                                tipoFichero = fila;
                                break;
                            }
                        }
                    } else if (tiposFichero == null) {
                        // With no candidates, every row is searched by key instead; a row found
                        // this way may lack a template, and the check below then skips the
                        // transformation.
                        for (Fila fila : tpEsquemas.getFilas()) {
                            if (StringUtils.contains(strDoc, fila.getClave())) {
                                tipoFichero = fila;
                                break;
                            }
                        }
                    }
                    if (tipoFichero != null && tipoFichero.getPlantilla() != null) {
                        nomPlantilla = tipoFichero.getPlantilla();
                        // The TGSS bytes come from the rewritten string, which has already lost
                        // its leading '?'.
                        if (tipoFichero.getClave() != null && tipoFichero.getClave().equalsIgnoreCase("TGSS")) {
                            strDoc = tratamientoTGSS(strDoc);
                            resultado = strDoc.getBytes();
                        } else if (doc[0] == '?') {
                            resultado = Arrays.copyOfRange(doc, 1, doc.length);
                        }
                        // Class.getResourceAsStream resolves a path without a leading '/' against
                        // this class's package.
                        InputStream isPlantilla = this.getClass().getResourceAsStream(tipoFichero.getPlantilla());
                        byte[] plantilla;
                        try {
                            // closeQuietly in the finally block releases the resource stream even
                            // when reading fails.
                            plantilla = IOUtils.toByteArray(isPlantilla);
                        } finally {
                            IOUtils.closeQuietly(isPlantilla);
                        }
                        /***** Aplica la hoja de estilos ******/
                        AplicarPlantillaXSLT apXSLT = new AplicarPlantillaXSLT();
                        // The XSLT output must be well-formed XML, since it is parsed as a DOM
                        // right after.
                        resultado = apXSLT.aplicarXSLT(resultado, plantilla);
                        /**** CONVIERTE A PDF ***/
                        byte[] xhtml = resultado;
                        String resultadoXTHML = new String(xhtml);
                        ByteArrayInputStream bais = new ByteArrayInputStream(xhtml);
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        // External general and parameter entities are turned off, so the parser
                        // does not load resources that entities reference.
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        Document docpdf = builder.parse(bais);
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        ITextRenderer renderer = new ITextRenderer();
                        // The row's directory is given both to the user agent and as the base URL
                        // in setDocument, so relative images and stylesheets resolve against the
                        // same place.
                        ITextUserAgent callback = new CustomUserAgent(renderer.getOutputDevice(), tipoFichero.getDirectorio());
                        callback.setSharedContext(renderer.getSharedContext());
                        // The callback and the shared context are linked in both directions before
                        // setDocument, so resources are loaded through the custom agent.
                        renderer.getSharedContext().setUserAgentCallback(callback);
                        renderer.setDocument(docpdf, tipoFichero.getDirectorio());
                        // layout must run before createPDF, which writes the laid-out pages into
                        // the byte stream.
                        renderer.layout();
                        renderer.createPDF(os);
                        resultado = os.toByteArray();
                    }
                }
            }
        } catch (Exception e) {
            // The original input bytes travel with the functional exception as its argument.
            Object[] args = { doc };
            throw new ExcepcionFuncional("GDOC.FUN.DOC.004", ESTA_CLASE, "transformarDoc", args, e, "Error al aplicar la hoja de estilos. " + e.getMessage());
        }
        return resultado;
    }

    /**
     * Metodo auxiliar que coloca los prefijos necesarios para el tratamiento del xml de la TGSS.
     * 
     * @param docOriginal documento XML original
     * @return el documento con los prefijos de espacio de nombres aplicados
     */
    private String tratamientoTGSS(String docOriginal) {
        // Round-trips through the platform charset to produce a fresh string.
        String strDoc = new String(docOriginal.getBytes());

        // The default response namespace becomes prefix m, and every later replacement adds that
        // prefix to element names, including any matching text content.
        strDoc = StringUtils.replace(strDoc, "xmlns=\"http://www.map.es/scsp/esquemas/V2/respuesta\"", "xmlns:m=\"http://www.map.es/scsp/esquemas/V2/respuesta\"");

        // Order matters: longer names go first, and bare names use word-boundary regexes, so
        // "m:TransmisionDatos" is left alone by \bTransmision\b because 'D' follows the word with
        // no boundary.
        strDoc = StringUtils.replace(strDoc, "Respuesta", "m:Respuesta");
        strDoc = StringUtils.replace(strDoc, "Transmisiones", "m:Transmisiones");
        strDoc = StringUtils.replace(strDoc, "TransmisionDatos", "m:TransmisionDatos");
        strDoc = StringUtils.replace(strDoc, "DatosGenericos", "m:DatosGenericos");
        strDoc = strDoc.replaceAll("\\bTransmision\\b", "m:Transmision");
        strDoc = StringUtils.replace(strDoc, "FechaGeneracion", "m:FechaGeneracion");
        strDoc = StringUtils.replace(strDoc, "IdSolicitud", "m:IdSolicitud");
        strDoc = StringUtils.replace(strDoc, "Titular", "m:Titular");
        strDoc = StringUtils.replace(strDoc, "TipoDocumentacion", "m:TipoDocumentacion");
        // TipoDocumentacion was prefixed earlier; in "m:TipoDocumentacion" the 'o' before
        // Documentacion blocks a boundary, so it is not prefixed twice.
        strDoc = strDoc.replaceAll("\\bDocumentacion\\b", "m:Documentacion");
        strDoc = StringUtils.replace(strDoc, "NombreCompleto", "m:NombreCompleto");
        // Runs before IdentificadorSolicitante is prefixed, and the 'r' before Solicitante there
        // blocks a word boundary, so that longer name is left for its own replacement.
        strDoc = strDoc.replaceAll("\\bSolicitante\\b", "m:Solicitante");
        strDoc = StringUtils.replace(strDoc, "IdentificadorSolicitante", "m:IdentificadorSolicitante");
        strDoc = StringUtils.replace(strDoc, "NombreSolicitante", "m:NombreSolicitante");
        strDoc = StringUtils.replace(strDoc, "Finalidad", "m:Finalidad");

        // The specific-data namespace gets a separate prefix m1 for its own elements.
        strDoc = StringUtils.replace(strDoc, "xmlns=\"http://www.map.es/scsp/esquemas/datosespecificos\"", "xmlns:m1=\"http://www.map.es/scsp/esquemas/datosespecificos\"");
        strDoc = StringUtils.replace(strDoc, "DatosEspecificos", "m1:DatosEspecificos");
        strDoc = StringUtils.replace(strDoc, "Retorno", "m1:Retorno");
        strDoc = StringUtils.replace(strDoc, "Descripcion", "m1:Descripcion");

        return strDoc;
    }

    /**
     * Null until a transformarDoc call on this instance has found a row with a template.
     */
    public String nomPlantilla() {
        return nomPlantilla;
    }

    public String nomCss() {
        return nomCss;
    }

    public byte[] css() {
        return css;
    }

    /**
     * Returns the stored array itself, so callers share it with this instance.
     */
    public String[] nomObjetos() {
        return nomObjetos;
    }

    /**
     * Returns the stored two-dimensional array itself, without copying.
     */
    public byte[][] objetos() {
        return objetos;
    }
}
