/*
 * Turns signed documents into readable reports and recovers the documents carried inside them.
 * Signature data is first reduced to an intermediate XML by XMLInfo, XMLInfoP7 or PADESInfo, and
 * obtenerHTML turns that XML into HTML through one of two embedded XSLT stylesheets. Other methods
 * read the Firma elements of such XML to build signer strings: names are looked up through Oracle,
 * with a fallback that parses the certificate DN. A second group looks at the root element of a
 * wrapping XML to choose how the original content is recovered, decoding Base64 payloads and
 * choosing a file name and MIME type. The class keeps no mutable state, and its static initialiser
 * sets up the crypto providers and xml-security when the class is first initialised.
 */
package es.cylenia.comunes;

import com.entrust.toolkit.security.provider.Initializer;

import es.cylenia.comunes.BBDD.Oracle;
import es.cylenia.core.cms.pkcs7.verification.SIAP7Verification;
import es.cylenia.core.comunes.PADESInfo;
import es.cylenia.core.comunes.XMLInfo;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLSignatureInfo;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import iaik.x509.X509Certificate;

import ip3.sgife.eni.core.veri.SignatureValidationResult;
import ip3.sgife.eni.simpleImpl.veri.SimpleCAdESVerificator;
import ip3.sgife.eni.simpleImpl.veri.SimplePAdESVerificator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.xml.bind.DatatypeConverter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xml.security.Init;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Generacion de html de lista de firmantes con sus certificados
 */
public final class UtilVisualizar {

      	public static final String HOJA_ESTILOMAP="<?xml version='1.0' encoding='utf-8'?>\r\n" +
"<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\r\n" +
"   <xsl:output method=\"html\" doctype-system=\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"  doctype-public=\"-//W3C//DTD XHTML 1.0 Transitional//EN\" indent=\"yes\" />\r\n" +
"<xsl:template name=\"ffecha\">\r\n" +
"   <xsl:param name=\"fecha\"/>\r\n" +
"   <xsl:value-of select=\"translate($fecha,'TZ',' ')\"/> Zul<xsl:text disable-output-escaping=\"yes\">&#038;uacute;</xsl:text><![CDATA[ ]]>\r\n" +
"</xsl:template>\r\n" +
" <xsl:template match=\"/\">\r\n" +
" <html>\r\n" +
"   <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\r\n" +
"  <body>\r\n" +
"   <font face=\"Tahoma\">\r\n" +
"    <p>\r\n" +
"    Informaci<xsl:text disable-output-escaping=\"yes\">&#038;oacute;</xsl:text>n general del documento:\r\n" +
"    </p>\r\n" +
"    N<xsl:text disable-output-escaping=\"yes\">&amp;uacute;</xsl:text>mero de firmas: <xsl:value-of select=\"count(//Firma)\"/>\r\n" +
"    <xsl:apply-templates/>\r\n" +
"   </font>\r\n" +
"  </body>\r\n" +
" </html>\r\n" +
"   </xsl:template>\r\n" +
" <xsl:template match=\"Firma\">\r\n" +
" <hr/>\r\n" +
" <blockquote>\r\n" +
"  <p>\r\n" +
"   <strong>\r\n" +
"    <u>\r\n" +
"     <xsl:variable name=\"referenciado\" select=\"@Id\"/>\r\n" +
"     <a id=\"{$referenciado}\" name=\"{$referenciado}\">\r\n" +
"     <font size=\"5\">Informaci<xsl:text disable-output-escaping=\"yes\">&amp;oacute;</xsl:text>n de la firma <xsl:value-of select=\"@Id\"/></font>\r\n" +
"     </a>\r\n" +
"    </u>\r\n" +
"   </strong>\r\n" +
"  </p>\r\n" +
"  <xsl:if test=\"Firma != 0\">\r\n" +
"   <p>\r\n" +
"    <strong>Esta firma ha sido firmada en serie por la/s siguiente/s firma/s:</strong>\r\n" +
"   </p>\r\n" +
"   <blockquote>\r\n" +
"    <xsl:for-each select=\"Firma\">\r\n" +
"     <p>\r\n" +
"      <strong>- Id de firma: </strong>&#160; \r\n" +
"      <font color=\"#0000ff\"> \r\n" +
"       <xsl:variable name=\"referencia\" select=\"@Id\"/>\r\n" +
"       <a href=\"#{$referencia}\">\r\n" +
"       <xsl:value-of select=\"@Id\"/>\r\n" +
"       </a>\r\n" +
"      </font><![CDATA[ ]]>\r\n" +
"  </p>\r\n" +
"    </xsl:for-each>\r\n" +
"   </blockquote>\r\n" +
"  </xsl:if>\r\n" +
"  <p>\r\n" +
"   <strong>Id de la firma: </strong>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"    <xsl:value-of select=\"@Id\"/>\r\n" +
"   </font>\r\n" +
"  </p>\r\n" +
"  <xsl:if test=\"@Rol != ''\">\r\n" +
"   <p>\r\n" +
"    <strong>Cargo de firmante: </strong>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"     <xsl:value-of select=\"@Rol\"/>\r\n" +
"    </font>\r\n" +
"   </p>\r\n" +
"  </xsl:if>\r\n" +
"  <xsl:if test=\"@FechaFirma != ''\">\r\n" +
"   <p>\r\n" +
"    <strong>Firma realizada con fecha: </strong>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@FechaFirma\"/>" +
"             </xsl:call-template>" +
"    </font>\r\n" +
"   </p>\r\n" +
"  </xsl:if>\r\n" +
"  <xsl:apply-templates/>\r\n" +
" </blockquote>\r\n" +
"</xsl:template>\r\n" +
"<xsl:template match=\"SGIFEInfoCertificado\"><hr/>\r\n" +
"  <p>\r\n" +
"   <strong>DN firmante: </strong>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"    <xsl:value-of select=\"@DN\"/>\r\n" +
"   </font>\r\n" +
"  </p>\r\n" +
"    <p>\r\n" +
"   <strong>DN emisor: </strong>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"    <xsl:value-of select=\"@EmisorDN\"/>\r\n" +
"   </font>\r\n" +
"    </p>\r\n" +
"  <p>\r\n" +
"   <strong>El certificado del usuario es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>" +
"             </xsl:call-template>" +
"   </font><![CDATA[ ]]>\r\n" +
"   <strong> hasta </strong>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>" +
"             </xsl:call-template>" +
"   </font>\r\n" +
"  </p>\r\n" +
" </xsl:template>\r\n" +
"<xsl:template match=\"InfoCertificado\">  <xsl:for-each select=\"Campo\">\r\n" +
"<p>\r\n" +
" <strong>\r\n" +
"    <xsl:value-of select=\"idCampo\"/>\r\n" +
" </strong>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"    <xsl:value-of select=\"valorCampo\"/>\r\n" +
"   </font>\r\n" +
"  </p>\r\n" +
"</xsl:for-each>\r\n" +
"<hr/>\r\n" +
" </xsl:template>\r\n" +
" <xsl:template match=\"Referencias\">\r\n" +
" <strong>Lista de Id´s firmados: </strong>\r\n" +
" <xsl:for-each select=\"Referencia\">\r\n" +
"  <blockquote>\r\n" +
"   <p>\r\n" +
"    <strong>- Id:</strong>&#160; \r\n" +
"    <font color=\"#0000ff\">\r\n" +
"     <xsl:value-of select=\"@URI\"/>\r\n" +
"    </font><![CDATA[ ]]>\r\n" +
"   </p>\r\n" +
"  </blockquote>\r\n" +
" </xsl:for-each>\r\n" +
"</xsl:template>\r\n" +
"<xsl:template match=\"SelladoSimple\">\r\n" +
"       <xsl:if test=\"Sello\">\r\n" +
"    <p>\r\n" +
"   <strong>\r\n" +
"    <u>Sellados de la firma:</u>\r\n" +
"   </strong>\r\n" +
"    </p>\r\n" +
"       </xsl:if>\r\n" +
"  <xsl:for-each select=\"Sello\">\r\n" +
"   <p>\r\n" +
"    <strong>Momento de sellado: </strong><![CDATA[ ]]>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@Tiempo\"/>" +
"             </xsl:call-template>" +
"    </font>\r\n" +
"   </p>\r\n" +
"  <xsl:for-each select=\"Certificado\">\r\n" +
"   <p>\r\n" +
"    <strong>Entidad selladora: </strong><![CDATA[ ]]>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"    <xsl:value-of select=\"@DN\"/>\r\n" +
"    </font>\r\n" +
"   </p>\r\n" +
"   <u/>\r\n" +
"  <p>\r\n" +
"   <strong>El certificado es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>" +
"             </xsl:call-template>" +
"   </font><![CDATA[ ]]>\r\n" +
"   <strong> hasta </strong>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>" +
"             </xsl:call-template>" +
"   </font>\r\n" +
"  </p>\r\n" +
"  </xsl:for-each>\r\n" +
"  </xsl:for-each>\r\n" +
" </xsl:template>\r\n" +
"<xsl:template match=\"SelladoCompleto\">\r\n" +
"       <xsl:if test=\"Sello\">\r\n" +
"    <p>\r\n" +
"   <strong>\r\n" +
"    <u>Sellados Completo:</u>\r\n" +
"   </strong>\r\n" +
"    </p>\r\n" +
"       </xsl:if>\r\n" +
"  <xsl:for-each select=\"Sello\">\r\n" +
"   <p>\r\n" +
"    <strong>Momento de sellado: </strong><![CDATA[ ]]>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@Tiempo\"/>" +
"             </xsl:call-template>" +
"    </font>\r\n" +
"   </p>\r\n" +
"  <xsl:for-each select=\"Certificado\">\r\n" +
"   <p>\r\n" +
"    <strong>Entidad selladora: </strong><![CDATA[ ]]>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"    <xsl:value-of select=\"@DN\"/>\r\n" +
"    </font>\r\n" +
"   </p>\r\n" +
"   <u/>\r\n" +
"  <p>\r\n" +
"   <strong>El certificado es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>" +
"             </xsl:call-template>" +
"   </font><![CDATA[ ]]>\r\n" +
"   <strong> hasta </strong>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>" +
"             </xsl:call-template>" +
"   </font>\r\n" +
"  </p>\r\n" +
"  </xsl:for-each>\r\n" +
"  </xsl:for-each>\r\n" +
" </xsl:template>\r\n" +
"<xsl:template match=\"SelladoArchivado\">\r\n" +
"       <xsl:if test=\"Sello\">\r\n" +
"    <p>\r\n" +
"   <strong>\r\n" +
"    <u>Sellados Archivado:</u>\r\n" +
"   </strong>\r\n" +
"    </p>\r\n" +
"       </xsl:if>\r\n" +
"  <xsl:for-each select=\"Sello\">\r\n" +
"   <p>\r\n" +
"    <strong>Momento de sellado: </strong><![CDATA[ ]]>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@Tiempo\"/>" +
"             </xsl:call-template>" +
"    </font>\r\n" +
"   </p>\r\n" +
"  <xsl:for-each select=\"Certificado\">\r\n" +
"   <p>\r\n" +
"    <strong>Entidad selladora: </strong><![CDATA[ ]]>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"    <xsl:value-of select=\"@DN\"/>\r\n" +
"    </font>\r\n" +
"   </p>\r\n" +
"   <u/>\r\n" +
"  <p>\r\n" +
"   <strong>El certificado es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>" +
"             </xsl:call-template>" +
"   </font><![CDATA[ ]]>\r\n" +
"   <strong> hasta </strong>\r\n" +
"   <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>" +
"             </xsl:call-template>" +
"   </font>\r\n" +
"  </p>\r\n" +
"  </xsl:for-each>\r\n" +
"  </xsl:for-each>\r\n" +
" </xsl:template>\r\n" +
" <xsl:template match=\"Validacion\">\r\n" +
"  <xsl:apply-templates/>\r\n" +
" </xsl:template>\r\n" +
" <xsl:template match=\"Certificados\">\r\n" +
"  <p>\r\n" +
"   <strong>\r\n" +
"    <u>Certificados relacionados con el certificado del usuario:</u>\r\n" +
"   </strong>\r\n" +
"  </p>\r\n" +
"  <xsl:for-each select=\"Certificado\">\r\n" +
"   <p/>\r\n" +
"   <p>\r\n" +
"    <strong>DN Certificado: </strong>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"    <xsl:value-of select=\"@DN\"/>\r\n" +
"    </font>\r\n" +
"   </p>\r\n" +
"   <p>\r\n" +
"    <strong>Certificado v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>" +
"             </xsl:call-template>" +
"    </font>\r\n" +
"    <strong> hasta </strong>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>" +
"             </xsl:call-template>" +
"    </font>\r\n" +
"   </p>\r\n" +
"   <p/>\r\n" +
"  </xsl:for-each>\r\n" +
" </xsl:template>\r\n" +
" <xsl:template match=\"Revocaciones\">\r\n" +
"  <p>\r\n" +
"   <strong>\r\n" +
"    <u>Listas de revocaciones de los certificados:</u>\r\n" +
"   </strong>\r\n" +
"  </p>\r\n" +
"  <xsl:for-each select=\"ListaRevocacion\">\r\n" +
"   <p/>\r\n" +
"   <p>\r\n" +
"    <strong>DN lista de revocaciones: </strong>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"    <xsl:value-of select=\"@DN\"/>\r\n" +
"    </font>\r\n" +
"   </p>\r\n" +
"   <p>\r\n" +
"    <strong>Lista de revocaci<xsl:text disable-output-escaping=\"yes\">&amp;oacute;</xsl:text>n emitida </strong>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>" +
"             </xsl:call-template>" +
"    </font>\r\n" +
"    <strong> y v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido hasta </strong>\r\n" +
"    <font color=\"#0000ff\">\r\n" +
"             <xsl:call-template name=\"ffecha\">" +
"       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>" +
"             </xsl:call-template>" +
"    </font>\r\n" +
"   </p>\r\n" +
"   <p/>\r\n" +
"  </xsl:for-each>\r\n" +
" </xsl:template>\r\n" +
"</xsl:stylesheet>";

    // Registro de proveedores criptograficos e inicializacion de xml-security
    static {
        // Runs once, when the class is first initialised. If either call throws, initialisation
        // fails with ExceptionInInitializerError, and every later use of UtilVisualizar in the
        // same class loader then fails with NoClassDefFoundError.
        Initializer.getInstance().setProviders(1);
        Init.init();
    }
    
   /**
    * Stylesheet used by obtenerHTML(byte[]) and obtenerHTMLP7. Its extra template matches the
    * element named NombresSistema.SISTEMA followed by InfoP7 and reads DN, EmisorDN and validity
    * from entrada elements. Those paths start with //, so each one takes the first matching
    * entrada anywhere in the document, not only inside the matched element. The shared ffecha
    * template turns the date's T into a space and drops the Z, because Z has no partner in the
    * translate call, then appends Zulú. A time written as 10:00:00Z therefore prints as 10:00:00
    * Zulú.
    */
   public static final String HOJA_ESTILO = "<?xml version='1.0' encoding='utf-8'?>\r\n"
            + "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\r\n"
            + "   <xsl:output method=\"html\" doctype-system=\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"  doctype-public=\"-//W3C//DTD XHTML 1.0 Transitional//EN\" indent=\"yes\" />\r\n"
            + "<xsl:template name=\"ffecha\">\r\n"
            + "   <xsl:param name=\"fecha\"/>\r\n"
            + "   <xsl:value-of select=\"translate($fecha,'TZ',' ')\"/> Zul<xsl:text disable-output-escaping=\"yes\">&#038;uacute;</xsl:text><![CDATA[ ]]>\r\n"
            + "</xsl:template>\r\n"
            + " <xsl:template match=\"/\">\r\n"
            + " <html>\r\n"
            + "   <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\r\n"
            + "  <body>\r\n"
            + "   <font face=\"Tahoma\">\r\n"
            + "    <p>\r\n"
            + "    Informaci<xsl:text disable-output-escaping=\"yes\">&#038;oacute;</xsl:text>n general del documento:\r\n"
            + "    </p>\r\n"
            + "    N<xsl:text disable-output-escaping=\"yes\">&amp;uacute;</xsl:text>mero de firmas: <xsl:value-of select=\"count(//Firma)\"/>\r\n"
            + "    <xsl:apply-templates/>\r\n"
            + "   </font>\r\n"
            + "  </body>\r\n"
            + " </html>\r\n"
            + "   </xsl:template>\r\n"
            + " <xsl:template match=\"" +  NombresSistema.SISTEMA + "InfoP7\">\r\n"
            + "   <p>\r\n"
            + "     <font size=\"5\">Informaci<xsl:text disable-output-escaping=\"yes\">&amp;oacute;</xsl:text>n de la firma <xsl:value-of select=\"@Id\"/></font>\r\n"
            + "   </p>\r\n"
            + "  <p>\r\n"
            + "   <strong>DN firmante: </strong>\r\n"
            + "   <font color=\"#0000ff\">\r\n"
            + "    <xsl:value-of select=\"//entrada[@nombre='DN']\"/>\r\n"
            + "   </font>\r\n"
            + "  </p>\r\n"
            + "    <p>\r\n"
            + "   <strong>DN emisor: </strong>\r\n"
            + "   <font color=\"#0000ff\">\r\n"
            + "    <xsl:value-of select=\"//entrada[@nombre='EmisorDN']\"/>\r\n"
            + "   </font>\r\n"
            + "    </p>\r\n"
            + "  <p>\r\n"
            + "   <strong>El certificado del usuario es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n"
            + "   <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"//entrada[@nombre='ValidoDesde']\"/>"
            + "             </xsl:call-template>"
            + "   </font><![CDATA[ ]]>\r\n"
            + "   <strong> hasta </strong>\r\n"
            + "   <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"//entrada[@nombre='ValidoHasta']\"/>"
            + "             </xsl:call-template>"
            + "   </font>\r\n"
            + "  </p>\r\n"
            + " </xsl:template>\r\n"
            + " <xsl:template match=\"Firma\">\r\n"
            + " <hr/>\r\n"
            + " <blockquote>\r\n"
            + "  <p>\r\n"
            + "   <strong>\r\n"
            + "    <u>\r\n"
            + "     <xsl:variable name=\"referenciado\" select=\"@Id\"/>\r\n"
            + "     <a id=\"{$referenciado}\" name=\"{$referenciado}\">\r\n"
            + "     <font size=\"5\">Informaci<xsl:text disable-output-escaping=\"yes\">&amp;oacute;</xsl:text>n de la firma <xsl:value-of select=\"@Id\"/></font>\r\n"
            + "     </a>\r\n"
            + "    </u>\r\n"
            + "   </strong>\r\n"
            + "  </p>\r\n"
            + "  <xsl:if test=\"Firma != 0\">\r\n"
            + "   <p>\r\n"
            + "    <strong>Esta firma ha sido firmada en serie por la/s siguiente/s firma/s:</strong>\r\n"
            + "   </p>\r\n"
            + "   <blockquote>\r\n"
            + "    <xsl:for-each select=\"Firma\">\r\n"
            + "     <p>\r\n"
            + "      <strong>- Id de firma: </strong>&#160; \r\n"
            + "      <font color=\"#0000ff\"> \r\n"
            + "       <xsl:variable name=\"referencia\" select=\"@Id\"/>\r\n"
            + "       <a href=\"#{$referencia}\">\r\n"
            + "       <xsl:value-of select=\"@Id\"/>\r\n"
            + "       </a>\r\n"
            + "      </font><![CDATA[ ]]>\r\n"
            + "      <strong> , DN Firmante: </strong>&#160; \r\n"
            + "      <font color=\"#0000ff\">\r\n"
            + "       <xsl:value-of select=\"@DN\"/>\r\n"
            + "      </font><![CDATA[ ]]>\r\n"
            + "     </p>\r\n"
            + "    </xsl:for-each>\r\n"
            + "   </blockquote>\r\n"
            + "  </xsl:if>\r\n"
            + "  <p>\r\n"
            + "   <strong>Id de la firma: </strong>\r\n"
            + "   <font color=\"#0000ff\">\r\n"
            + "    <xsl:value-of select=\"@Id\"/>\r\n"
            + "   </font>\r\n"
            + "  </p>\r\n"
            + "  <p>\r\n"
            + "   <strong>DN firmante: </strong>\r\n"
            + "   <font color=\"#0000ff\">\r\n"
            + "    <xsl:value-of select=\"@DN\"/>\r\n"
            + "   </font>\r\n"
            + "  </p>\r\n"
            + "  <xsl:if test=\"@EmisorDN != ''\">\r\n"
            + "    <p>\r\n"
            + "   <strong>DN emisor: </strong>\r\n"
            + "   <font color=\"#0000ff\">\r\n"
            + "    <xsl:value-of select=\"@EmisorDN\"/>\r\n"
            + "   </font>\r\n"
            + "    </p>\r\n"
            + "  </xsl:if>\r\n"
            + "  <xsl:if test=\"@Rol != ''\">\r\n"
            + "   <p>\r\n"
            + "    <strong>Cargo de firmante: </strong>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "     <xsl:value-of select=\"@Rol\"/>\r\n"
            + "    </font>\r\n"
            + "   </p>\r\n"
            + "  </xsl:if>\r\n"
            + "  <xsl:if test=\"@FechaFirma != ''\">\r\n"
            + "   <p>\r\n"
            + "    <strong>Firma realizada con fecha: </strong>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"@FechaFirma\"/>"
            + "             </xsl:call-template>"
            + "    </font>\r\n"
            + "   </p>\r\n"
            + "  </xsl:if>\r\n"
            + "  <p>\r\n"
            + "   <strong>El certificado del usuario es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n"
            + "   <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>"
            + "             </xsl:call-template>"
            + "   </font><![CDATA[ ]]>\r\n"
            + "   <strong> hasta </strong>\r\n"
            + "   <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>"
            + "             </xsl:call-template>"
            + "   </font>\r\n"
            + "  </p>\r\n"
            + "  <xsl:apply-templates/>\r\n"
            + " </blockquote>\r\n"
            + "</xsl:template>\r\n"
            + " <xsl:template match=\"Referencias\">\r\n"
            + " <strong>Lista de Id´s firmados: </strong>\r\n"
            + " <xsl:for-each select=\"Referencia\">\r\n"
            + "  <blockquote>\r\n"
            + "   <p>\r\n"
            + "    <strong>- Id:</strong>&#160; \r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "     <xsl:value-of select=\"@URI\"/>\r\n"
            + "    </font><![CDATA[ ]]>\r\n"
            + "   </p>\r\n"
            + "  </blockquote>\r\n"
            + " </xsl:for-each>\r\n"
            + "</xsl:template>\r\n"
            + "<xsl:template match=\"Sellados\">\r\n"
            + "       <xsl:if test=\"SelladoSimple\">\r\n"
            + "    <p>\r\n"
            + "   <strong>\r\n"
            + "    <u>Sellados de la firma:</u>\r\n"
            + "   </strong>\r\n"
            + "    </p>\r\n"
            + "       </xsl:if>\r\n"
            + "  <xsl:for-each select=\"SelladoSimple\">\r\n"
            + "   <p>\r\n"
            + "    <strong>Entidad selladora: </strong><![CDATA[ ]]>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "    <xsl:value-of select=\"@DN\"/>\r\n"
            + "    </font>\r\n"
            + "   </p>\r\n"
            + "   <p>\r\n"
            + "    <strong>Momento de sellado: </strong><![CDATA[ ]]>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"@Tiempo\"/>"
            + "             </xsl:call-template>"
            + "    </font>\r\n"
            + "   </p>\r\n"
            + "   <u/>\r\n"
            + "  </xsl:for-each>\r\n"
            + "       <xsl:if test=\"SelladoArchivado\">\r\n"
            + "    <p>\r\n"
            + "   <strong>\r\n"
            + "    <u>Sellados de la firma para archivar:</u>\r\n"
            + "   </strong>\r\n"
            + "    </p>\r\n"
            + "       </xsl:if>\r\n"
            + "  <xsl:for-each select=\"SelladoArchivado\">\r\n"
            + "   <p>\r\n"
            + "    <strong>Entidad selladora: </strong>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "    <xsl:value-of select=\"@DN\"/>\r\n"
            + "    </font>\r\n"
            + "   </p>\r\n"
            + "   <p>\r\n"
            + "    <strong>Momento de sellado: </strong>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"@Tiempo\"/>"
            + "             </xsl:call-template>"
            + "    </font>\r\n"
            + "   </p>\r\n"
            + "  </xsl:for-each>\r\n"
            + " </xsl:template>\r\n"
            + " <xsl:template match=\"Validacion\">\r\n"
            + "  <xsl:apply-templates/>\r\n"
            + " </xsl:template>\r\n"
            + " <xsl:template match=\"Certificados\">\r\n"
            + "  <p>\r\n"
            + "   <strong>\r\n"
            + "    <u>Certificados relacionados con el certificado del usuario:</u>\r\n"
            + "   </strong>\r\n"
            + "  </p>\r\n"
            + "  <xsl:for-each select=\"Certificado\">\r\n"
            + "   <p/>\r\n"
            + "   <p>\r\n"
            + "    <strong>DN Certificado: </strong>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "    <xsl:value-of select=\"@DN\"/>\r\n"
            + "    </font>\r\n"
            + "   </p>\r\n"
            + "   <p>\r\n"
            + "    <strong>Certificado v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>"
            + "             </xsl:call-template>"
            + "    </font>\r\n"
            + "    <strong> hasta </strong>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>"
            + "             </xsl:call-template>"
            + "    </font>\r\n"
            + "   </p>\r\n"
            + "   <p/>\r\n"
            + "  </xsl:for-each>\r\n"
            + " </xsl:template>\r\n"
            + " <xsl:template match=\"Revocaciones\">\r\n"
            + "  <p>\r\n"
            + "   <strong>\r\n"
            + "    <u>Listas de revocaciones de los certificados:</u>\r\n"
            + "   </strong>\r\n"
            + "  </p>\r\n"
            + "  <xsl:for-each select=\"ListaRevocacion\">\r\n"
            + "   <p/>\r\n"
            + "   <p>\r\n"
            + "    <strong>DN lista de revocaciones: </strong>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "    <xsl:value-of select=\"@DN\"/>\r\n"
            + "    </font>\r\n"
            + "   </p>\r\n"
            + "   <p>\r\n"
            + "    <strong>Lista de revocaci<xsl:text disable-output-escaping=\"yes\">&amp;oacute;</xsl:text>n emitida </strong>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>"
            + "             </xsl:call-template>"
            + "    </font>\r\n"
            + "    <strong> y v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido hasta </strong>\r\n"
            + "    <font color=\"#0000ff\">\r\n"
            + "             <xsl:call-template name=\"ffecha\">"
            + "       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>"
            + "             </xsl:call-template>"
            + "    </font>\r\n"
            + "   </p>\r\n"
            + "   <p/>\r\n"
            + "  </xsl:for-each>\r\n"
            + " </xsl:template>\r\n"
            + "</xsl:stylesheet>";
      

   /**
    * Compiles the stylesheet bytes, applies them to the XML bytes in memory and returns the
    * serialised result. A new TransformerFactory and Transformer are created on every call, so no
    * state is shared between calls or threads. The output format follows the stylesheet's
    * xsl:output element. Errors in the stylesheet or the input surface as
    * TransformerConfigurationException or TransformerException.
    */
   public static byte[] obtenerHTML(byte[] xml, byte[] xslt)
            throws TransformerConfigurationException, TransformerException {
        TransformerFactory tFactory = TransformerFactory.newInstance();
        StreamSource streamXslt = new StreamSource(new ByteArrayInputStream(xslt));
        StreamSource streamXml = new StreamSource(new ByteArrayInputStream(xml));

        Transformer transformer = tFactory.newTransformer(streamXslt);
        ByteArrayOutputStream baosHtml = new ByteArrayOutputStream();
        StreamResult streamHtml = new StreamResult(baosHtml);
        transformer.transform(streamXml, streamHtml);
        byte[] byteHtml = baosHtml.toByteArray();
        return byteHtml;
    }

    public static byte[] obtenerHTML(byte[] xml)
            throws TransformerConfigurationException, UnsupportedEncodingException, TransformerException {
        // Renders the intermediate XML with HOJA_ESTILO. The stylesheet text is encoded as UTF-8,
        // which matches the encoding named in its own XML declaration.
        return UtilVisualizar.obtenerHTML(xml, UtilVisualizar.HOJA_ESTILO.getBytes("UTF-8"));
    }

 public static byte[] obtenerHTMLMap(byte[] xml)
            throws TransformerConfigurationException, UnsupportedEncodingException, TransformerException {
        // Same as obtenerHTML(byte[]) but uses HOJA_ESTILOMAP, whose templates match
        // SGIFEInfoCertificado, InfoCertificado and the Sellado* elements instead of the InfoP7
        // element.
        return UtilVisualizar.obtenerHTML(xml, UtilVisualizar.HOJA_ESTILOMAP.getBytes("UTF-8"));
    }   

    
     public static byte[] obtenerHTML(byte[] xml, String xslt)
            throws TransformerConfigurationException, UnsupportedEncodingException, TransformerException {
        // Lets callers supply their own stylesheet text. Because the text is encoded as UTF-8
        // before parsing, any encoding named in its XML declaration must be UTF-8, or non-ASCII
        // characters are read wrongly.
        return UtilVisualizar.obtenerHTML(xml, xslt.getBytes("UTF-8"));
    }
     
    public static byte[] obtenerHTMLP7(byte[] xml)
            throws TransformerConfigurationException, UnsupportedEncodingException, TransformerException {
        // Runs the same pipeline as obtenerHTML(byte[]). HOJA_ESTILO holds the InfoP7 template, so
        // the output of obtenerInfoP7 renders through the same stylesheet as XML signatures.
        return UtilVisualizar.obtenerHTML(xml, UtilVisualizar.HOJA_ESTILO.getBytes("UTF-8"));
    }
    
  
    public static byte[] obtenerHTMLP7Map(byte[] xml)
            throws TransformerConfigurationException, UnsupportedEncodingException, TransformerException {
        // Renders the output of obtenerInfoP7Map with HOJA_ESTILOMAP.
        return UtilVisualizar.obtenerHTML(xml, UtilVisualizar.HOJA_ESTILOMAP.getBytes("UTF-8"));
    }  

    /**
     * Obtener estructura html de las firmas
     * @param xmlFirmado xmlFirmado Xml firmado
     * @return Estructura html de las firmas
     * @throws SIAException
     */
    public static byte[] obtenerHtmlFirmas(byte[] xmlFirmado) throws SIAException {

        try {
            // Takes the encoding reported by SIAUtils.getEnconding for the input and serialises
            // the intermediate document with it, so the stylesheet parser reads the bytes in the
            // same encoding they were written in.
            String codificacion = SIAUtils.getEnconding(xmlFirmado);
            byte[] bytesEstructuraFirma = SIAXMLUtils.docToBinary(
                    XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false)),codificacion);
            // XMLInfo.obtenerInfoFirmas builds the Firma tree that HOJA_ESTILO expects, and the
            // value returned here is the HTML bytes.
            return UtilVisualizar.obtenerHTML(bytesEstructuraFirma);
        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException maps to code 112, and TransformerException maps to 406
            // with a hint to check the stylesheet. SIAException is caught before Exception, so an
            // error the helpers already classified is rethrown as is rather than wrapped again.
            // Only other exceptions become a generic 406.
            throw new SIAException(e, "112");
        } catch (TransformerException e) {
            throw new SIAException(e, "406", " - Revisar hoja de estilo.");
        } catch (SIAException e) {
            throw e;
        } catch (Exception e) {
            throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
        }
    }

    /**
     * Obtener estructura html de las firmas
     * @param xmlFirmado xmlFirmado Xml firmado
     * @return Estructura html de las firmas
     * @throws SIAException
     */
    private static byte[] obtenerHtmlFirmasMapCompleto(byte[] xmlFirmado,Boolean validacion,String textoValidacion,String rutaCAIni,String si) throws SIAException {

        try {
            String codificacion = SIAUtils.getEnconding(xmlFirmado);
            // Same steps as obtenerHtmlFirmas, except that the tree comes from
            // XMLInfo.obtenerInfoFirmasMap and the HTML comes from HOJA_ESTILOMAP. That method
            // receives the validation flag, validation text, rutaCAIni and si, plus a fixed true.
            byte[] bytesEstructuraFirma = SIAXMLUtils.docToBinary(
                    XMLInfo.obtenerInfoFirmasMap(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false),validacion,textoValidacion,rutaCAIni,si,true),
                    codificacion);
            return UtilVisualizar.obtenerHTMLMap(bytesEstructuraFirma);
        } catch (UnsupportedEncodingException e) {
            throw new SIAException(e, "112");
        } catch (TransformerException e) {
            throw new SIAException(e, "406", " - Revisar hoja de estilo.");
        } catch (SIAException e) {
            throw e;
        } catch (Exception e) {
            // Error mapping matches obtenerHtmlFirmas: 112 for encoding, 406 with the stylesheet
            // hint for transform errors, and SIAException passed through unchanged.
            throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
        }
    }
     public static byte[] obtenerHtmlFirmasMap(byte[] xmlFirmado,String rutaCAIni,String si) throws SIAException {
        // Public entry for the Map HTML. Validation is always off and no validation text is
        // passed, so only rutaCAIni and si vary between calls.
        return obtenerHtmlFirmasMapCompleto(xmlFirmado,Boolean.FALSE,null,rutaCAIni,si);
    }
     
    /**
     * Obtener estructura html de las firmas
     * @param xmlFirmado xmlFirmado Xml firmado
     * @return Estructura html de las firmas
     * @throws SIAException
     */
    public static byte[] obtenerHtmlFirmas(byte[] xmlFirmado, String xslt) throws SIAException {

        try {
            String codificacion = SIAUtils.getEnconding(xmlFirmado);
            byte[] bytesEstructuraFirma = SIAXMLUtils.docToBinary(
                    XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false)),
                    codificacion);
            // Same steps as obtenerHtmlFirmas(byte[]) but with a caller-supplied stylesheet. A
            // TransformerException raised by that stylesheet is reported as 406 with the
            // stylesheet hint.
            return UtilVisualizar.obtenerHTML(bytesEstructuraFirma, xslt);
        } catch (UnsupportedEncodingException e) {
            throw new SIAException(e, "112");
        } catch (TransformerException e) {
            throw new SIAException(e, "406", " - Revisar hoja de estilo.");
        } catch (SIAException e) {
            throw e;
        } catch (Exception e) {
            throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
        }
    }


    /**
     * Obtiene la información de las firmas en formato xml
     * @param xmlFirmado Xml firmado
     * @return Información de las firmas en formato xml
     * @throws SIAException En caso de error
     */
    public static byte[] obtenerXmlFirmas(byte[] xmlFirmado) throws SIAException {

        try {
            String codificacion = SIAUtils.getEnconding(xmlFirmado);
            // Returns the intermediate signature XML itself, in the input's encoding, with no
            // stylesheet applied.
            SIALogger.println(3,"Encoding: "+ codificacion);
            byte[] bytesEstructuraFirma = SIAXMLUtils.docToBinary(
                    XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false)),
                    codificacion);
            return bytesEstructuraFirma;
        } catch (Exception e) {
            // Every exception is wrapped into a new 406 SIAException, including an SIAException
            // raised by XMLInfo, so the original code survives only as the cause. The HTML methods
            // behave differently and pass SIAException through.
            throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
        }
    }
    public static byte[] obtenerXmlFirmasMap(byte[] xmlFirmado, Boolean validacion, String textoValidacion, String rutaCAIni,String si) throws SIAException {

        try {
            String codificacion = SIAUtils.getEnconding(xmlFirmado);
            SIALogger.println(3,"CODIFICACION---->"+codificacion);
            // Map variant of obtenerXmlFirmas. It reuses the input's encoding in the same way and
            // passes the validation arguments, together with a fixed true, through to
            // XMLInfo.obtenerInfoFirmasMap.
            byte[] bytesEstructuraFirma = SIAXMLUtils.docToBinary(
                    XMLInfo.obtenerInfoFirmasMap(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false), validacion, textoValidacion, rutaCAIni,si,true),
                    codificacion);
            return bytesEstructuraFirma;
        } catch (Exception e) {
            throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
        }
    }


    public static byte[] obtenerXmlFirmasMap(String certificadoB64, String rutaP12, String rutaCAIni,
            Boolean validacion, String textoValidacion,String si,int interfazFirma) throws SIAException {

        try {
            // Builds the same kind of tree from a Base64 certificate, rutaP12 and interfazFirma
            // instead of a signed document. With no input document to take an encoding from, it
            // always serialises as UTF-8.
            byte[] bytesEstructuraFirma = SIAXMLUtils.docToBinary(
                    XMLInfo.obtenerInfoFirmasMap(certificadoB64, rutaP12, rutaCAIni,validacion, textoValidacion, si,interfazFirma),
                    "UTF-8");
            return bytesEstructuraFirma;
        } catch (Exception e) {
             throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
        }
    }
   
    public static String obtenerDNFimantesBD(byte[] docFirmado, int longitudMaxima, int formatoFirma, byte[] estFirmas) {
        // Joins the signer DNs with # for storage in a column of at most longitudMaxima
        // characters. Null entries are skipped, the entry at index 0 is stored without a
        // separator, and each later non-null entry is prefixed with #. An SIAException from
        // obtenerDNFirmantes is logged and replaced by cn=DESCONOCIDO, so this method never throws
        // SIAException.
        String dnAlmacenar = "";
        try {
            String[] listaDNs = obtenerDNFirmantes(docFirmado, formatoFirma, estFirmas);
            for (int i = 0; i < listaDNs.length; i++) {
                if (listaDNs[i] != null) {
                    if (i == 0) {
                        dnAlmacenar = listaDNs[i];
                    } else {
                        dnAlmacenar = dnAlmacenar + "#" + listaDNs[i];
                    }
                }
            }
            // Truncation keeps longitudMaxima - 10 characters and appends three dots, so the
            // result ends up 7 characters under the limit. With a limit of 100 and a joined length
            // of 150, 90 characters plus the dots give 93. The limit must be at least 10 whenever
            // truncation happens, because otherwise substring throws
            // StringIndexOutOfBoundsException, which is not caught here.
            if (dnAlmacenar.length() > longitudMaxima) {
                SIALogger.println(3,"Recortamos DN para poder insertarlo en BBDD. Longitud antes: " + dnAlmacenar.length());
                dnAlmacenar = dnAlmacenar.substring(0, longitudMaxima - 10) + "...";
                SIALogger.println(3,"Recortamos DN para poder insertarlo en BBDD. Longitud después: " + dnAlmacenar.length());
            }
            SIALogger.println(3,"DN a insertar en repositorio: " + dnAlmacenar);
        } catch (SIAException e2) {
            SIALogger.println(1,"No se pudo obtener el/los DNs firmantes. " + e2.getDescription());
            dnAlmacenar = "cn=DESCONOCIDO";
        }
        return dnAlmacenar;

    }

    public static String[] obtenerDNFirmantes(byte[] docFirmado, int formatoFirma, byte[] estFirmas)
            throws SIAException {
        // Returns one DN per Firma element, in the order getNodesByLocalName gives them. The
        // source is chosen by formatoFirma alone: 111, 1111 and 1112 parse the signed bytes as
        // XML, and 31 and 211 read a verification report. Any other value ends in the 406 error.
        try {
            String[] listaDNs = null;

            if (formatoFirma == 111 ||         
                formatoFirma == 1111 ||
                formatoFirma == 1112) {

                // For these formats the signed bytes are themselves XML, and each DN is the DN
                // attribute that XMLInfo.obtenerInfoFirmas writes on a Firma. A Firma without that
                // attribute gives an empty string, because DOM getAttribute returns an empty
                // string rather than null.
                Document docInfoFirmas = XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(docFirmado, false));
                ArrayList nodosFirma = SIAXMLUtils.getNodesByLocalName(docInfoFirmas, "Firma");
                listaDNs = new String[nodosFirma.size()];
                for (int i = 0; i < nodosFirma.size(); i++) {
                    Element nodoFirma = (Element) nodosFirma.get(i);
                    listaDNs[i] = nodoFirma.getAttribute("DN");
                }

            } else if (formatoFirma == 31) {
                // A report passed in estFirmas is reused as is. Only when it is null is the
                // document sent to the remote CAdES verifier, and ENIUtil.convierteInformeASgife
                // turns the verifier's logs into the same report XML.
                byte[] informeSgife = estFirmas;
                if (informeSgife == null) {
                    SimpleCAdESVerificator verificator = new SimpleCAdESVerificator();
                    try {
                        // A failure to load the service properties is only logged, and
                        // verification is still attempted. An error from the verification itself
                        // reaches the outer catch.
                        verificator.setServiceProperties(TratamientoFirmas.generaPropertiesAfirma("SGIFE"));
                    } catch (Exception ex) {
                        SIALogger.println(1,"No se han podido establecer las propiedades criptograficas del servicio @firma. " + ex.getMessage());
                    }
                    SignatureValidationResult res = verificator.remoteVerifyAttachedSignature(docFirmado);
                    informeSgife = ENIUtil.convierteInformeASgife(docFirmado, res.getLogs());
                }
                Document docInfoFirmas = SIAXMLUtils.byteArrayToDocument(informeSgife, false);
                ArrayList nodosFirma = SIAXMLUtils.getNodesByLocalName(docInfoFirmas, "Firma");
                listaDNs = new String[nodosFirma.size()];
                for (int i = 0; i < nodosFirma.size(); i++) {
                    Element nodoFirma = (Element) nodosFirma.get(i);
                    // Prefers the DN of the first SGIFEInfoCertificado descendant of the Firma, in
                    // document order. When the Firma has none, it falls back to the Firma's own DN
                    // attribute.
                    Element info = (Element) nodoFirma.getElementsByTagName("SGIFEInfoCertificado").item(0);
                    if (info != null) {
                        listaDNs[i] = info.getAttribute("DN");
                    } else {
                        listaDNs[i] = nodoFirma.getAttribute("DN");
                    }
                }
            } else if (formatoFirma == 211) {
                byte[] informeSgife = estFirmas;
                if (informeSgife == null) {
                    // Same as the branch above, except that a missing report is produced with the
                    // PAdES verifier.
                    SimplePAdESVerificator verificator = new SimplePAdESVerificator();
                    try {
                        verificator.setServiceProperties(TratamientoFirmas.generaPropertiesAfirma("SGIFE"));
                    } catch (Exception ex) {
                        SIALogger.println(1,"No se han podido establecer las propiedades criptograficas del servicio @firma. " + ex.getMessage());
                    }
                    SignatureValidationResult res = verificator.remoteVerifyAttachedSignature(docFirmado);
                    informeSgife = ENIUtil.convierteInformeASgife(docFirmado, res.getLogs());
                }
                Document docInfoFirmas = SIAXMLUtils.byteArrayToDocument(informeSgife, false);
                ArrayList nodosFirma = SIAXMLUtils.getNodesByLocalName(docInfoFirmas, "Firma");
                listaDNs = new String[nodosFirma.size()];
                for (int i = 0; i < nodosFirma.size(); i++) {
                    Element nodoFirma = (Element) nodosFirma.get(i);
                    Element info = (Element) nodoFirma.getElementsByTagName("SGIFEInfoCertificado").item(0);
                    if (info != null) {
                        listaDNs[i] = info.getAttribute("DN");
                    } else {
                        listaDNs[i] = nodoFirma.getAttribute("DN");
                    }
                }
            } else {
                // An unknown format raises a plain Exception so that the catch below turns it into
                // the same 406 SIAException as a parsing error. The catch also prints the stack
                // trace to standard error.
                throw new Exception("Formato de firma no reconocido");
            }

            return listaDNs;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
        }
    }

    /**
     * Obtiene la informacion de los firmantes
     */
    public static String obtenerDatosFirmantes(byte[] xmlFirmado, String sistema) throws SIAException {

        try {
            // obtenerInfoSignaturesConCargo supplies the attributes read below: IdCertificado,
            // EmisorDN, DN, FechaFirma, CargoAPE and Rol.
            Document docInfoFirmas = SIAXMLSignatureInfo.obtenerInfoSignaturesConCargo(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false));
            ArrayList nodosFirma = SIAXMLUtils.getNodesByLocalName(docInfoFirmas, "Firma");
            SIALogger.println(3,"ObtenerDatosFirmantes: Numero de firmantes ... " + nodosFirma.size());
            String res = "";
            // One Oracle instance serves the whole loop. getDNIFirmasSI is read once per call and
            // decides, for every signer, whether identity numbers are included.
            Oracle ora = new Oracle();
            boolean dni = ora.getDNIFirmasSI(sistema);
            String firmante = "";
            for (int i = 0; i < nodosFirma.size(); i++) {
                Element nodoFirma = (Element) nodosFirma.get(i);
                String noSerie = nodoFirma.getAttribute("IdCertificado");
                String idEmisor = nodoFirma.getAttribute("EmisorDN");

                // Obtener datos de firmante en BD
                firmante = obtenerDatosFirmanteBD(noSerie, idEmisor, ora, dni);
                // A null here means the table held no usable row for this certificate, so the name
                // is rebuilt from the DN attribute instead.
                if (firmante == null) {
                    SIALogger.println(3,"ObtenerDatosFirmantes: Obtengo los apellidos y nombre de la manera antigua.");
                    firmante = obtenerDatosFirmanteAnt(nodoFirma.getAttribute("DN"), dni);
                }

                // Obtener fecha de firma
                String fecha = nodoFirma.getAttribute("FechaFirma");
                // The separator and date are always appended. When FechaFirma is empty,
                // formatearFecha returns an empty string and the signer string ends with the bare
                // separator.
                firmante = obtenerDatosFirmanteFechaFirma(firmante, fecha);

                // añadimos el cargo en el apellido
                String cargo = nodoFirma.getAttribute("CargoAPE");
                // getAttribute returns an empty string for a missing attribute, so this test and
                // the Rol test below also cover absent attributes.
                if (!cargo.equals("")) {
                    firmante = firmante + " " + cargo;
                }

                // añadimos el rol
                String roles = nodoFirma.getAttribute("Rol");
                if (!roles.equals("")) {

                    // 1. obtener roles de los datos obtenidos
                    firmante = firmante + ",";
                    // StringTokenizer treats each character of ## as a delimiter. A single #
                    // therefore also splits, and the empty pieces between two # are skipped.
                    StringTokenizer st = new StringTokenizer(roles, "##");
                    HashMap mRoles = new HashMap();
                    String rol = "";
                    int k = 0;
                    while (st.hasMoreTokens()) {
                        rol = st.nextToken();

                        // obtener 
                        // cargo, organizacion, los demás rol1,rol2,...
                        if (rol.indexOf('=') != -1) {
                            // The name part is trimmed but the value is kept as written, and a
                            // repeated cargo or organizacion keeps the last value. Pieces named
                            // unidad, accion or acción are dropped. Every other piece, with or
                            // without =, is stored whole as ROL0, ROL1 and so on, in input order.
                            String n = rol.substring(0, rol.indexOf('=')).trim();
                            String v = rol.substring(rol.indexOf('=') + 1);

                            // si es cargo lo obtenemos para ponerlo después del apellido                            
                            if (n.equalsIgnoreCase("cargo")) {
                                mRoles.put("CARGO", v);
                            } else if (n.equalsIgnoreCase("organizacion")) {
                                mRoles.put("ORGANIZACION", v);
                            } else if (n.equalsIgnoreCase("unidad") || n.equalsIgnoreCase("accion") || n.equalsIgnoreCase("acción")) {
                                // Omitir unidad
                            } else {
                                mRoles.put("ROL" + k, rol);
                                k++;
                            }
                        } else {
                            mRoles.put("ROL" + k, rol);
                            k++;
                        }
                    }

                    // 2. añadimos roles a la cadena del firmante
                    if (mRoles.get("CARGO") != null) {
                        firmante = firmante + " " + (String) mRoles.get("CARGO");
                    }
                    if (mRoles.get("ORGANIZACION") != null) {
                        firmante = firmante + " " + (String) mRoles.get("ORGANIZACION");
                    }
                    
                       // The loop bound is the map size, which also counts CARGO and ORGANIZACION,
                       // so it reaches every ROLn key. For example, Rol
                       // cargo=Jefe##x##organizacion=Org gives CARGO Jefe, ROL0 x and ORGANIZACION
                       // Org, and the signer string gains ", Jefe Org x".
                       for(int s=0; s<mRoles.size(); s++) {
                   	  if (mRoles.get("ROL" + s) != null) {
                              firmante = firmante + " " + (String)mRoles.get("ROL"+s);
                           } 
                      }
                     
                }

                // Signers are joined with $$ in node order. With no Firma elements the result is
                // the empty string.
                if (i == 0) {
                    res = firmante;
                } else {
                    res = res + "$$" + firmante;
                }
            }
            return res;

        } catch (Exception e) {
            // Any exception in the loop or in the Oracle calls made here becomes a 406 carrying
            // the signer-data message.
            throw new SIAException(e, "406", " - Problema al obtener los datos de los firmantes.");
        }
    }

    /**
     * Obtiene la informacion de los firmantes
     */
    public static String obtenerDatosFirmantesCP(byte[] estFirmas, String sistema) throws SIAException {

        try {
            // Variant of obtenerDatosFirmantes that reads an existing report from estFirmas
            // instead of a signed document. Serial number, issuer and subject come from Campo
            // pairs through obtenerValorCampo. FechaFirma, CargoAPE and Rol are still read as
            // Firma attributes.
            Document docInfoFirmas = SIAXMLUtils.byteArrayToDocument(estFirmas, false);
            ArrayList nodosFirma = SIAXMLUtils.getNodesByLocalName(docInfoFirmas, "Firma");
            SIALogger.println(3,"Numero de firmantes ... " + nodosFirma.size());
            String res = "";
            Oracle ora = new Oracle();
            boolean dni = ora.getDNIFirmasSI(sistema);
            String firmante = "";
            for (int i = 0; i < nodosFirma.size(); i++) {
                Element nodoFirma = (Element) nodosFirma.get(i);
                // obtenerValorCampo throws when a Firma lacks a field it is asked for, such as
                // numeroSerie or idEmisor. That aborts the whole call with a 406 rather than
                // skipping the signer.
                String noSerie = UtilVisualizar.obtenerValorCampo(nodoFirma, "numeroSerie");
                String idEmisor = UtilVisualizar.obtenerValorCampo(nodoFirma, "idEmisor");

                // Obtener datos de firmante en BD
                firmante = obtenerDatosFirmanteBD(noSerie, idEmisor, ora, dni);
                if (firmante == null) {
                    SIALogger.println(3,"Obtengo los apellidos y nombre de la manera antigua.");
                    firmante = obtenerDatosFirmanteAnt(UtilVisualizar.obtenerValorCampo(nodoFirma, "subject"), dni);
                }

                // Obtener fecha de firma
                String fecha = nodoFirma.getAttribute("FechaFirma");
                firmante = obtenerDatosFirmanteFechaFirma(firmante, fecha);

                // añadimos el cargo en el apellido
                String cargo = nodoFirma.getAttribute("CargoAPE");
                if (!cargo.equals("")) {
                    firmante = firmante + " " + cargo;
                }

                // añadimos el rol
                String roles = nodoFirma.getAttribute("Rol");
                if (!roles.equals("")) {

                    // 1. obtener roles de los datos obtenidos
                    firmante = firmante + ",";
                    // Tokenising and role ordering are the same as in obtenerDatosFirmantes: every
                    // # splits, names match ignoring case, and CARGO and ORGANIZACION come before
                    // the ROLn pieces.
                    StringTokenizer st = new StringTokenizer(roles, "##");
                    HashMap mRoles = new HashMap();
                    String rol = "";
                    int k = 0;
                    while (st.hasMoreTokens()) {
                        rol = st.nextToken();

                        // obtener 
                        // cargo, organizacion, los demás rol1,rol2,...
                        if (rol.indexOf('=') != -1) {
                            String n = rol.substring(0, rol.indexOf('=')).trim();
                            String v = rol.substring(rol.indexOf('=') + 1);

                            // si es cargo lo obtenemos para ponerlo después del apellido                            
                            if (n.equalsIgnoreCase("cargo")) {
                                mRoles.put("CARGO", v);
                            } else if (n.equalsIgnoreCase("organizacion")) {
                                mRoles.put("ORGANIZACION", v);
                            } else if (n.equalsIgnoreCase("unidad") || n.equalsIgnoreCase("accion") || n.equalsIgnoreCase("acción")) {
                                // Omitir unidad
                            } else {
                                mRoles.put("ROL" + k, rol);
                                k++;
                            }
                        } else {
                            mRoles.put("ROL" + k, rol);
                            k++;
                        }
                    }

                    // 2. añadimos roles a la cadena del firmante
                    if (mRoles.get("CARGO") != null) {
                        firmante = firmante + " " + (String) mRoles.get("CARGO");
                    }
                    if (mRoles.get("ORGANIZACION") != null) {
                        firmante = firmante + " " + (String) mRoles.get("ORGANIZACION");
                    }
                    // The map size is at least the number of ROLn keys, so every kept role is
                    // appended in its original order.
                    for (int s = 0; s < mRoles.size(); s++) {
                        if (mRoles.get("ROL" + s) != null) {
                            firmante = firmante + " " + (String) mRoles.get("ROL" + s);
                        }
                    }
                }
                // The $$ join matches obtenerDatosFirmantes, so both methods produce strings in
                // the same format.
                if (i == 0) {
                    res = firmante;
                } else {
                    res = res + "$$" + firmante;
                }
            }
            return res;

        } catch (Exception e) {
            throw new SIAException(e, "406", " - Problema al obtener los datos de los firmantes.");
        }
    }

    public static byte[] obtenerInfoP7(byte[] p7xml) throws SIAException {
        // P7XML.obtenerPKCS7 unwraps the PKCS#7 bytes from their XML container, getInfoPKCS7 reads
        // the signature details into a Hashtable, and the result is rendered as info XML with the
        // fixed id info001. SIAException from these helpers propagates unchanged.
        SIAP7Verification sp7v = new SIAP7Verification("");
        byte[] p7b = P7XML.obtenerPKCS7(p7xml);
        Hashtable infoP7 = sp7v.getInfoPKCS7(p7b);
        return XMLInfoP7.generaXMLInfoP7("info001", infoP7);
    }
    
    public static byte[] obtenerInfoP7Map(byte[] p7xml, String rutaCAIni, Boolean validacion, String textoValidacion, String si) throws SIAException {
        SIAP7Verification sp7v = new SIAP7Verification("");
        byte[] p7b = P7XML.obtenerPKCS7(p7xml);
        Hashtable infoP7 = sp7v.getInfoPKCS7(p7b);
        // Only the last certificate returned by getPKCS7Certs is passed on. The array must hold at
        // least one certificate, or the index throws ArrayIndexOutOfBoundsException, which is not
        // wrapped into SIAException.
        X509Certificate[] certs = sp7v.getPKCS7Certs(p7b);
        return XMLInfoP7.generaXMLInfoP7Map("info001", infoP7,certs[certs.length-1],rutaCAIni, validacion, textoValidacion, si);
    }

    public static String obtenerDNFirmanteP7(byte[] p7xml) throws SIAException {
        SIAP7Verification sp7v = new SIAP7Verification("");
        byte[] p7b = P7XML.obtenerPKCS7(p7xml);
        Hashtable infoP7 = sp7v.getInfoPKCS7(p7b);
        // Hashtable.get returns null when the info has no SUBJECT_DN entry, so a caller can
        // receive null.
        return (String) infoP7.get("SUBJECT_DN");
    }

    public static byte[] obtenerHtmlFirmaP7(byte[] p7xml) throws SIAException {
        try {
            // Error mapping matches obtenerHtmlFirmas: 112 for encoding, 406 with the stylesheet
            // hint for transform errors, and SIAException rethrown as is.
            byte[] bytesEstructuraFirma = obtenerInfoP7(p7xml);
            return UtilVisualizar.obtenerHTMLP7(bytesEstructuraFirma);
        } catch (UnsupportedEncodingException e) {
            throw new SIAException(e, "112");
        } catch (TransformerException e) {
            throw new SIAException(e, "406", " - Revisar hoja de estilo.");
        } catch (SIAException e) {
            throw e;
        } catch (Exception e) {
            throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
        }
    }
    
    public static byte[] obtenerHtmlFirmaP7Map(byte[] p7xml, String rutaCAIni, Boolean validacion, String textoValidacion, String si) throws SIAException {
        try {
            // Map variant: the validation arguments reach generaXMLInfoP7Map, and the HTML is
            // produced with HOJA_ESTILOMAP.
            byte[] bytesEstructuraFirma = obtenerInfoP7Map(p7xml,rutaCAIni,validacion,textoValidacion,si);
            return UtilVisualizar.obtenerHTMLP7Map(bytesEstructuraFirma);
        } catch (UnsupportedEncodingException e) {
            throw new SIAException(e, "112");
        } catch (TransformerException e) {
            throw new SIAException(e, "406", " - Revisar hoja de estilo.");
        } catch (SIAException e) {
            throw e;
        } catch (Exception e) {
            throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
        }
    }

    /**
     * Comprueba si el documento es de tipo Formulario    * @param Document doc El documento a comprobar    * @return boolean true para tipo Formulario, false en otro caso
     */
    private static boolean esFormularioSGIFE(Document doc) {
        // Compares the root's local name with DocTipoFormulario.NOMBRE_NODO_RAIZ_FORMULARIO,
        // ignoring case. Both names are logged at level 2.
        String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
        SIALogger.println(2,"Nodo1->" + DocTipoFormulario.NOMBRE_NODO_RAIZ_FORMULARIO);
        SIALogger.println(2,"Nodo2->" + nombreNodoRaiz);

        if (DocTipoFormulario.NOMBRE_NODO_RAIZ_FORMULARIO.equalsIgnoreCase(nombreNodoRaiz)) {
            return true;
        }
        return false;
    }
    
    private static boolean esAfirma(Document doc) {
        
        // Compares the root's local name with AFIRMA, ignoring case, so a namespace prefix does
        // not affect the result.
        String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
        SIALogger.println(2,"Nodo1->" + "AFIRMA");
        SIALogger.println(2,"Nodo2->" + nombreNodoRaiz);

        if ("AFIRMA".equalsIgnoreCase(nombreNodoRaiz)) {
            return true;
        }
        return false;
    }

    private static boolean esCodice_ElicTenderPreparation(Document doc) {
        // <ElicTenderPreparation xsi:schemaLocation="urn:dgpe:names:draft:codice:schema:xsd:CommonAggregateComponents-1 ../common/UBL-CommonAggregateComponents-2.0.00.xsd urn:dgpe:names:draft:elic:schema:xsd:PleCommonAggregateComponentsComponents-2 ../common/ELIC-PleCommonAggregateComponents-2.0.00.xsd" xmlns="urn:dgpe:names:draft:elic:schema:xsd:PleCommonAggregateComponentsComponents-2" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:cac="urn:dgpe:names:draft:codice:schema:xsd:CommonAggregateComponents-1">       
        boolean esCodice = false;
        try {
            // Requires both the exact namespace URI and the local name ElicTenderPreparation. A
            // root with no namespace makes getNamespaceURI return null, and the resulting
            // NullPointerException is caught and counts as false.
            esCodice = doc.getDocumentElement().getNamespaceURI().equals("urn:dgpe:names:draft:elic:schema:xsd:PleCommonAggregateComponentsComponents-2") && doc.getDocumentElement().getLocalName().equalsIgnoreCase("ElicTenderPreparation");
        }catch(Exception e1) {
            esCodice = false;
        }
        return esCodice;
    }

    private static boolean esDocContenido(Document doc) {
        // <doc><contenido>...
        try {
            // True only for a root named doc, in any case, that contains a contenido element. Any
            // exception counts as false.
            String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
            if (!nombreNodoRaiz.equalsIgnoreCase("doc")) {
                return false;
            }            
            Element docContenido = SIAXMLUtils.getFirtsElementByLocalName(doc, "doc");
            if (docContenido == null || SIAXMLUtils.getFirtsElementByLocalName(docContenido, "contenido") == null) {
                return false;
            }
            return true;
        }catch(Exception e1) {
            return false;
        }
    }
   
    private static boolean esNoXML(Document doc) {
        // Compares the root's local name with DocTipoFirmaNoXML.NOMBRE_NODO_RAIZ, ignoring case.
        String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());

        if (DocTipoFirmaNoXML.NOMBRE_NODO_RAIZ.equalsIgnoreCase(nombreNodoRaiz)) {
            return true;
        }
        return false;
    }
    
    private static boolean esTipoTRAMAIGAE(Document doc) {

        // Si tiene un elemento solicitud es TRAMA IGAE
        try {
            // Both conditions are required: a root named documentoSGIFE and at least one solicitud
            // element anywhere in the document. getElementsByTagName matches the qualified name,
            // so a prefixed solicitud does not count.
            String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
            if (!nombreNodoRaiz.equalsIgnoreCase("documentoSGIFE")) {
                return false;
            }
            NodeList lista = doc.getElementsByTagName("solicitud");
            if (lista != null && lista.getLength() > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    } 
    
    private static boolean esNoXMLDocument(Document doc) {
        String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());

        // A root named documento, in any case, is also treated as a non-XML container by
        // extraerDatosDeXML.
        if ("documento".equalsIgnoreCase(nombreNodoRaiz)) {
            return true;
        }
        return false;
    }
    
    /**
     * Extrae los datos en un Hashtable. Incluidos datos, nombre del fichero y typmime.
     * @param bytesXML byte[] El XML
     * @return Hashtable El hashtable para pasar los datos.
     * @throws SIAException
     */
    public static Hashtable extraerDatosDeXML(byte[] bytesXML) throws SIAException {
        // Recovers the signed content, a file name and, on most paths, a MIME type from a signed
        // XML. A non-XML container is handed whole to DocTipoFirmaNoXML.datosNoXML, and a form
        // root becomes an HTML table. Otherwise the root decides where the content comes from: an
        // AFIRMA CONTENT, a doc/contenido Base64 body, an ElicDocuments attachment or the
        // documentoOriginal of an IGAE frame. The input itself is the fallback. Hashtable rejects
        // null values, which is why datos is checked before it is put.
        Hashtable datosXML = new Hashtable();
        byte[] datos = null;
        Document doc = SIAXMLUtils.byteArrayToDocument(bytesXML, false);
        String dataObjectFormat = DocTipoFirmaNoXML.getDataObjectFormatValue(doc.getDocumentElement());               
        boolean firmaDatosXML = true;
        // The && order means the DataObjectFormat value is examined only when one is present. A
        // DataObjectFormat of application/pdf sets firmaDatosXML to false, while text/xml or no
        // DataObjectFormat at all keeps it true.
        if(DocTipoFirmaNoXML.contieneDataObjectFormat(doc.getDocumentElement()) && !dataObjectFormat.contains("text/xml")) {
            firmaDatosXML = false;
        }
        boolean casoTramaIGAE = esTipoTRAMAIGAE(doc);
        boolean esCodice = esCodice_ElicTenderPreparation(doc);
        boolean esContenido = esDocContenido(doc);
        // IGAE frames, ELIC documents and doc/contenido roots are excluded here, so a format other
        // than text/xml does not send them to datosNoXML.
        if(!casoTramaIGAE && !esCodice && !esContenido && (esNoXML(doc) || esNoXMLDocument(doc) || !firmaDatosXML)) {
            String codificacion = SIAUtils.getEnconding(bytesXML);
            // The Hashtable comes straight from datosNoXML, and its keys are whatever that method
            // sets.
            return DocTipoFirmaNoXML.datosNoXML(doc.getDocumentElement(), codificacion);
        }        
        SIALogger.println(3,"Compruebo si XML de tipo Formulario...");
        if (esFormularioSGIFE(doc)) {
            SIALogger.println(3,"XML de tipo Formulario...");
            try {
                // The form is rendered as an HTML table and stored as UTF-8. The fallback encodes
                // with the platform default charset.
                datos = DocTipoFormulario.obtenerTablaFormularioHTML(doc).getBytes("UTF-8");   
            }catch(UnsupportedEncodingException e) {
                SIALogger.println(3,"No se pudo obtener el formulario como UTF-8. Salvamos con codificación por defecto.");
                datos = DocTipoFormulario.obtenerTablaFormularioHTML(doc).getBytes();
            }
            SIALogger.println(3,"Obtenido HTML con datos del formulario");

            if (datos != null) {
                datosXML.put("datos", datos);
            }
            // The name varies with the current time in milliseconds. This branch sets no mime key.
            String nombreFichero = "formulario_" + System.currentTimeMillis() + ".html";            
            SIALogger.println(2,"Nombre de fichero: " + nombreFichero);

            if (nombreFichero != null) {
                datosXML.put("nombre", nombreFichero);
            }

            return datosXML;

        }else {                                   
            // These defaults apply when no branch below replaces them: the name xml.xml, the MIME
            // text/xml and, if datos stays null, the input bytes.
            String nombreFichero = "xml.xml"; // xml por defecto si no lo encontramos como firma de un afirma
            String tmimeFinal = "text/xml";
                        
            // Afirma
            if(doc.getDocumentElement().getNodeName().equalsIgnoreCase("AFIRMA")) {

                // getNodeName returns the qualified name, so a prefixed AFIRMA root is not matched
                // by the test above. The first CONTENT element must exist, because orig is
                // dereferenced right away.
                NodeList n = doc.getElementsByTagName("CONTENT");
                Element orig = (Element)n.item(0);
                String mimeAfirma = orig.getAttribute("MimeType");
                String encodingAfirma = orig.getAttribute("Encoding");
                // getAttribute returns an empty string for a missing attribute, so a CONTENT
                // without Encoding is read as UTF-8.
                if(encodingAfirma == null || encodingAfirma.length() == 0) {
                    encodingAfirma = "UTF-8";
                }
                boolean oriXML = false;
                // A MimeType ending in xml, in any case, such as text/xml or application/xml,
                // means the content is an inline XML element rather than Base64 text.
                if(mimeAfirma != null && mimeAfirma.toLowerCase().endsWith("xml")) {                
                    oriXML = true;
                }
                if(oriXML) {
                    // Only the first child is serialised, without its own declaration. A
                    // declaration naming encodingAfirma is prepended, and the string is encoded in
                    // that same charset, with the platform default as fallback for an unknown
                    // name.
                    String xml = nodeToString(orig.getFirstChild(),encodingAfirma);
                    try {
                        datos = ("<?xml version=\"1.0\" encoding=\""+encodingAfirma+"\"?>" + xml).getBytes(encodingAfirma);   
                    }catch(UnsupportedEncodingException e) {            
                        datos = ("<?xml version=\"1.0\" encoding=\""+encodingAfirma+"\"?>" + xml).getBytes();
                    }
                    nombreFichero = "afirma.xml";
                    tmimeFinal = mimeAfirma;                    
                }else {
                    String txt = "";
                    // Keeps the last text child, which holds the Base64 payload. The file
                    // extension comes from IdentificarFichero on the decoded bytes, with txt as
                    // the fallback.
                    for(int i=0;i<orig.getChildNodes().getLength();i++) {
                         Node nt = orig.getChildNodes().item(i);
                         if(nt.getNodeType()==Node.TEXT_NODE) {
                             txt = nt.getNodeValue();
                         }
                    }
                    datos = SIAUtils.decodificarBase64(txt.getBytes());
                    String ex = IdentificarFichero.getExtension(datos);
                    if (ex != null && !ex.equals("")) {                        
                        nombreFichero = "afirma." + ex;
                    }else {
                        nombreFichero = "afirma.txt";
                    }                    
                }
                // mimeAfirma comes from getAttribute and is therefore never null, so the final
                // MIME is the CONTENT MimeType, possibly an empty string.
                if(mimeAfirma != null) {
                    tmimeFinal = mimeAfirma;
                }
            }
            
            // Codice
            // <doc><contenido>...
            try {
                // Newlines, tabs and spaces are removed from the Base64 text before decoding, and
                // the name is always documento.pdf. An error is printed and skipped, leaving the
                // defaults in place.
                if(esContenido) {                    
                    Element elicDocuments =  SIAXMLUtils.getFirtsElementByLocalName(doc,"doc");
                    nombreFichero = "documento.pdf";
                    String binaryB64 = SIAXMLUtils.getFirtsElementByLocalName(elicDocuments, "contenido").getTextContent();
                    binaryB64 = binaryB64.replace("\n", "").replace("\t","").replace(" ","");
                    datos = SIAUtils.decodificarBase64(binaryB64.getBytes());
                }
            }catch(Exception e1) {
                e1.printStackTrace();
            }
                
            // Codice-ELIC
            try {
                if(esCodice) {                    
                    Element elicDocuments =  SIAXMLUtils.getFirtsElementByLocalName(doc,"ElicDocuments");
                    nombreFichero = SIAXMLUtils.getFirtsElementByLocalName(elicDocuments,"FileName").getTextContent();                    
                    // Cleans the FileName. Newlines are removed, tabs become spaces and double
                    // spaces are collapsed twice, so a run of up to four spaces ends as one. Then
                    // slash, backslash and ? become X, Y and I, so the name cannot hold path
                    // separators.
                    nombreFichero = nombreFichero.replace("\n", "").replace("\t", " ").replace("  ", " ").replace("  ", " ");
                    nombreFichero = nombreFichero.replace('/','X').replace('\\','Y').replace('?','I');
                    String binaryB64 = SIAXMLUtils.getFirtsElementByLocalName(elicDocuments, "EmbeddedDocumentBinaryObject").getTextContent();
                    binaryB64 = binaryB64.replace("\n", "").replace("\t","").replace(" ","");
                    datos = SIAUtils.decodificarBase64(binaryB64.getBytes());
                }
            }catch(Exception e1) {
                e1.printStackTrace();
            }   
                
            // tramaIGAE                     
            if(casoTramaIGAE) {
                // Each documentoOriginal is serialised, but only the last one is kept. With none,
                // datos holds only the XML declaration.
                NodeList n = doc.getElementsByTagName("documentoOriginal");                
                String xml = "";
                for(int i = 0; i < n.getLength(); i++) {
                    xml = nodeToString(n.item(i),"UTF-8");
                }
                try {
                    datos = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes("UTF-8");   
                }catch(UnsupportedEncodingException e) {            
                    datos = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes();
                }
            }                        
            
            // The input bytes are the fallback content when no branch produced any. The AFIRMA,
            // doc, ELIC and IGAE tests rely on different root names, so at most one of them
            // supplies datos.
            if(datos != null) {
                datosXML.put("datos", datos);
            }else {
                datosXML.put("datos", bytesXML);
            }
                                                            
            datosXML.put("nombre", nombreFichero);            
            datosXML.put("mime", tmimeFinal);
            return datosXML;
        }
    }
    
    
    /**
     * Comprueba si el documento es de tipo P7    * @param Document doc El documento a comprobar    * @return boolean true para tipo P7, false en otro caso
     */
    private static boolean esP7(Document doc) {
        // Compares the root's local name with P7XML.RAIZXMLP7, ignoring case.
        String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());

        if (P7XML.RAIZXMLP7.equalsIgnoreCase(nombreNodoRaiz)) {
            return true;
        }
        return false;
    }
    
    /**
     * Extrae los datos en un Hashtable. Incluidos datos y nombre del fichero. Para los P7
     * @param bytesXML byte[] El XML
     * @return Hashtable El hashtable para pasar los datos.
     * @throws SIAException
     */
    public static Hashtable extraerDatosP7DeXML(byte[] bytesXML) throws SIAException {
        // For a P7 wrapper, the original bytes and file name come from P7XML. Each is stored only
        // when non-null, because Hashtable rejects null values. Any other XML is returned whole
        // under the name xml.xml, and neither path sets a mime key.
        Hashtable datosXML = new Hashtable();
        byte[] datos = null;
        Document doc = SIAXMLUtils.byteArrayToDocument(bytesXML, false);

        SIALogger.println(2,"Compruebo si XML de tipo Formulario...");
        if (esP7(doc)) {
            SIALogger.println(2,"XML de tipo Formulario...");

            datos = P7XML.obtenerOriginal(bytesXML);
            String nombre = P7XML.obtenerNombre(bytesXML);
            if (datos != null) {
                datosXML.put("datos", datos);
            }

            String nombreFichero = nombre;
            SIALogger.println(2,"Nombre de fichero: " + nombreFichero);

            if (nombreFichero != null) {
                datosXML.put("nombre", nombreFichero);
            }

        } else {
            datosXML.put("datos", bytesXML);
            datosXML.put("nombre", "xml.xml"); // xml por defecto si no es un P7
        }
        return datosXML;
    }
    
    private static String nodeToString(Node node, String enconding) {
      // Identity transform of a single node into indented text with no XML declaration. A
      // TransformerException is swallowed, so the caller gets whatever was written before the
      // failure, possibly an empty string.
      StringWriter sw = new StringWriter();
      try {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.setOutputProperty(OutputKeys.ENCODING, enconding);
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(node), new StreamResult(sw));
      } catch (TransformerException te) {
      }
      return sw.toString();
    }
 
    /**
     * @param uuid          identificador del documento
     * @param isFirma       indica si el documento esta firmado o no
     * @param tmime         mime del documento a firmar
     * @param doc           documento a escribir
     * @param sistema       sistema propietario del doc
     * @param usuario       usuario que desea descargar el doc
     * @return Hashmap con el documento, el nombre y el mime
     */
    
    public static HashMap extraerDocumentoOriginal(String uuid, boolean isFirma, String tmime, byte[] doc, String sistema, String usuario) {

        // Returns NOMBRE, DOC and TMIME for a download. NOMBRE is uuid_sistema_usuario_ followed
        // by a recovered name for signed documents, or by sinFirmas plus an extension for unsigned
        // ones. Errors are logged and never thrown. Because TMIME is put last, a failure partway
        // through leaves the map without TMIME, and possibly without NOMBRE and DOC.
        SIALogger.println(3,"Extrayendo documento: " + uuid);
        String tmimeFinal = tmime;
        String extMime = null;
        try{
            if(tmime!=null){
                // extMime is the extension registered for the lowercased caller MIME, or null when
                // the MIME is null or not in the table. It serves as a naming fallback below.
                extMime = (String) DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(tmime.toLowerCase());
            }
        }catch (Exception e) {
             SIALogger.println(3,"El tmime no es válido." + e.getMessage());
        }
        SIALogger.println(3,"La posible extensión es: " + extMime);
        HashMap h = new HashMap();
        try {
            if (isFirma) {
                String nombreFic = "";
                byte[] docOriginal = null;
                Document docXML = SIAXMLUtils.byteArrayToDocument(doc, false);
                
                // getNodeName compares the qualified root name. The original is the last text
                // child of the first original element, decoded from Base64 and named firmaAntigua
                // with the detected extension or txt. The caller's MIME is kept.
                if (docXML.getDocumentElement().getNodeName().equalsIgnoreCase("documentoSGIFEp7")) {
                    // P7
                    NodeList n = docXML.getElementsByTagName("original");
                    Element orig = (Element) n.item(0);
                    String txt = "";
                    for (int i = 0; i < orig.getChildNodes().getLength(); i++) {
                        Node nt = orig.getChildNodes().item(i);
                        if (nt.getNodeType() == Node.TEXT_NODE) {
                            txt = nt.getNodeValue();
                        }
                    }
                    docOriginal = SIAUtils.decodificarBase64(txt.getBytes());
                    String ex = IdentificarFichero.getExtension(docOriginal);
                    if (ex != null && !ex.equals("")) {
                        nombreFic = "firmaAntigua." + ex;
                    } else {
                        nombreFic = "firmaAntigua.txt";
                    }                    
                }
                
                else if (docXML.getDocumentElement().getNodeName().equalsIgnoreCase("AFIRMA")) {
                    //<?xml version="1.0" encoding="UTF-8"?>
                    // <AFIRMA xmlns="urn:afirma:dss:1.0:profile:XSS:schema"><Signature xmlns="http://www.w3.org/2000/09/xmldsig#">
                    // <CONTENT Id="1" Encoding="UTF-8" MimeType="text/plain">VGVTVElOR...
                    NodeList n = docXML.getElementsByTagName("CONTENT");
                    Element orig = (Element) n.item(0);
                    String mimeAfirma = orig.getAttribute("MimeType");
                    String encodingAfirma = orig.getAttribute("Encoding");
                    // Encoding and MimeType are trimmed, and a blank Encoding becomes UTF-8.
                    if (encodingAfirma == null) {
                        encodingAfirma = "";
                    }
                    if (mimeAfirma == null) {
                        mimeAfirma = "";
                    }
                    encodingAfirma = encodingAfirma.trim();
                    mimeAfirma = mimeAfirma.trim();
                    
                    if (encodingAfirma.equalsIgnoreCase("")) {
                        encodingAfirma = "UTF-8";
                    }                    
                    
                    boolean oriXML = false;
                    if (mimeAfirma.toLowerCase().endsWith("xml")) {
                        oriXML = true;
                    }                    
                    // With no MimeType, the content is taken as XML only if CONTENT has no text
                    // child at all. Any text node, whitespace included, makes it Base64.
                    if (!oriXML && mimeAfirma.equals("")) {
                        oriXML = true;
                        for (int i = 0; i < orig.getChildNodes().getLength(); i++) {
                            Node nt = orig.getChildNodes().item(i);
                            if (nt.getNodeType() == Node.TEXT_NODE) {
                                oriXML = false;
                            }
                        }
                    }
                    if (oriXML) {
                        String xml = nodeToString(orig.getFirstChild(), encodingAfirma);
                        // Unlike extraerDatosDeXML, there is no fallback charset here. An unknown
                        // encoding name throws UnsupportedEncodingException, which lands in the
                        // outer catch and leaves the map without NOMBRE, DOC and TMIME.
                        docOriginal = ("<?xml version=\"1.0\" encoding=\"" + encodingAfirma + "\"?>" + xml).getBytes(encodingAfirma);
                        nombreFic = "afirma.xml";
                        // An XML payload with no declared MIME is reported as application/xml.
                        if (mimeAfirma.equals(""))
                            mimeAfirma = "application/xml";
                        tmimeFinal = mimeAfirma;
                    } else {
                        String txt = "";
                        for (int i = 0; i < orig.getChildNodes().getLength(); i++) {
                            Node nt = orig.getChildNodes().item(i);
                            if (nt.getNodeType() == Node.TEXT_NODE) {
                                txt = nt.getNodeValue();
                            }
                        }
                        String ex = null;
                        if (!mimeAfirma.equals("")) {
                            // For Base64 content, the extension is first looked up from the MIME.
                            // It is detected from the bytes only when the MIME is blank or not in
                            // the table.
                            ex = (String) DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(mimeAfirma.toLowerCase());
                        }
                        docOriginal = SIAUtils.decodificarBase64(txt.getBytes());
                        if (ex == null) {
                            ex = IdentificarFichero.getExtension(docOriginal);
                        }
                        if (ex != null && !ex.equals("")) {
                            nombreFic = "afirma." + ex;
                        } else {
                            nombreFic = "afirma.txt";
                        }                        
                    }
                    if (mimeAfirma != null) {
                        tmimeFinal = mimeAfirma;
                    }
                }   
                // Codice
                // <doc><contenido>
                else if(esDocContenido(docXML)) {                    
                    // Same decoding as in extraerDatosDeXML: whitespace is stripped from the
                    // contenido text and the name is fixed to documento.pdf. Here an error reaches
                    // the outer catch instead of being skipped.
                    Element docContenido =  SIAXMLUtils.getFirtsElementByLocalName(docXML, "doc");                    
                    nombreFic = "documento.pdf";
                    String binaryB64 = SIAXMLUtils.getFirtsElementByLocalName(docContenido, "contenido").getTextContent();
                    binaryB64 = binaryB64.replace("\n", "").replace("\t","").replace(" ","");
                    docOriginal = SIAUtils.decodificarBase64(binaryB64.getBytes());
                }                
                // Codice-ELIC
                else if(esCodice_ElicTenderPreparation(docXML)) {                    
                    // Same FileName cleaning and Base64 decoding as in extraerDatosDeXML, but an
                    // error goes to the outer catch.
                    Element elicDocuments =  SIAXMLUtils.getFirtsElementByLocalName(docXML,"ElicDocuments");
                    nombreFic = SIAXMLUtils.getFirtsElementByLocalName(elicDocuments,"FileName").getTextContent();                    
                    nombreFic = nombreFic.replace("\n", "").replace("\t", " ").replace("  ", " ").replace("  ", " ");
                    nombreFic = nombreFic.replace('/','X').replace('\\','Y').replace('?','I');
                    String binaryB64 = SIAXMLUtils.getFirtsElementByLocalName(elicDocuments, "EmbeddedDocumentBinaryObject").getTextContent();
                    binaryB64 = binaryB64.replace("\n", "").replace("\t","").replace(" ","");
                    docOriginal = SIAUtils.decodificarBase64(binaryB64.getBytes());
                }
                else {
                    // Other signed XML goes through extraerDatosDeXML. The name it returns is
                    // cleaned of path characters, an empty datos array falls back to the whole
                    // input, and a missing name becomes sinNombre.
                    Hashtable res = extraerDatosDeXML(doc);
                    SIALogger.println(3,"Se ha extraido datos del XML");
                    nombreFic = (String) res.get("nombre");
                    if(nombreFic != null) {
                        nombreFic = nombreFic.replace('/','X').replace('\\','Y').replace('?','I');
                    }
                    docOriginal = (byte[]) (byte[]) res.get("datos");
                    if (docOriginal != null && docOriginal.length < 1)
                        docOriginal = doc;
                    
                    if (nombreFic == null) 
                        nombreFic = "sinNombre";
                    

                    // A name without a dot gets an extension. If the bytes are recognised, the
                    // detected extension is used and the MIME is taken from the extension table,
                    // which is null when the extension is not listed. Otherwise the caller's MIME
                    // extension is used, and failing that a per-system default.
                    if (nombreFic.indexOf('.') == -1) {
                        SIALogger.println(3,"Intento averiguar que tipo de fichero es:");
                        String ex = IdentificarFichero.getExtension(docOriginal);
                        if (ex != null && !ex.equals("")) {
                            nombreFic = nombreFic + "." + ex;
                            tmimeFinal = (String) DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(ex.toLowerCase());
                        } else if (extMime != null && !extMime.equals("")) {
                            // Tipo-Mime
                            SIALogger.println(3,"Le pongo la extensión que viene en el typemime.");
                            nombreFic = nombreFic + "." + extMime;
                        } else {
                            SIALogger.println(3,"Tipo de fichero no reconocido. Debe ser texto o doc.");
                            // For unrecognised types: 2KIRIS gets .doc. 2KPETSVD, 2KDATRES,
                            // 2KFO2007 and 2KVIDLAB get the text escaped by encodeHTML inside html
                            // tags, with .html. 2KAUDI gets that HTML only when the text starts
                            // with "De: ", and .doc otherwise. Any other system gets .xxx. These
                            // byte and text conversions use the platform default charset.
                            if (sistema.equalsIgnoreCase("2KIRIS")) {
                                nombreFic = nombreFic + ".doc";
                            } else if (sistema.equalsIgnoreCase("2KPETSVD") || sistema.equalsIgnoreCase("2KDATRES") || sistema.equalsIgnoreCase("2KFO2007") || sistema.equalsIgnoreCase("2KVIDLAB")) {
                                docOriginal = ("<html>" + UtilVisualizar.encodeHTML(new String(docOriginal)) + "</html>").getBytes();
                                nombreFic = nombreFic + ".html";
                            } else if (sistema.equalsIgnoreCase("2KAUDI")) {
                                if ((new String(docOriginal)).indexOf("De: ") == 0) {
                                    docOriginal = ("<html>" + UtilVisualizar.encodeHTML(new String(docOriginal)) + "</html>").getBytes();
                                    nombreFic = nombreFic + ".html";
                                } else {
                                    nombreFic = nombreFic + ".doc";
                                }
                            } else {
                                nombreFic = nombreFic + ".xxx";
                            }
                        }
                    }
                }

                // The final name joins uuid, sistema, usuario and the recovered name with
                // underscores; for example, u1, S and user with afirma.pdf give
                // u1_S_user_afirma.pdf.
                String nombreFichero = uuid + "_" + sistema + "_" + usuario + "_" + nombreFic;
                h.put("NOMBRE", nombreFichero);
                h.put("DOC", docOriginal);
            } else {

                SIALogger.println(3,"Parece que el documento no está firmado. Lo escribimos tal cual.");
                // Unsigned content is returned unchanged unless one of the per-system HTML
                // wrappings below applies.
                byte[] docOriginal = doc;

                SIALogger.println(3,"Intento averiguar que tipo de fichero es:");
                String ex = IdentificarFichero.getExtension(doc);
                String nombreFichero = uuid + "_" + sistema + "_" + usuario + "_sinFirmas";
                if (ex != null && !ex.equals("")) {
                   // When detection reports off and the caller's MIME maps to doc, xls or pps,
                   // that MIME extension names the file and TMIME keeps the caller's value. In
                   // every other recognised case, the detected extension names the file and the
                   // MIME is replaced from the extension table.
                   if (ex.equals("off") && (extMime != null && (extMime.equals("doc") || extMime.equals("xls") || extMime.equals("pps")))) {
                          // coger del mime
                          nombreFichero = nombreFichero + "." + extMime;
                    } else{             
                    nombreFichero = nombreFichero + "." + ex;
                    tmimeFinal = (String) DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(ex.toLowerCase());
                  }
                } else if (extMime != null && !extMime.equals("")) {
                    nombreFichero = nombreFichero + "." + extMime;
                } else {
                    SIALogger.println(3,"Tipo de fichero no reconocido. Debe ser texto o doc.");
                    // Same per-system fallbacks as for signed documents, applied to the raw input.
                    // The 2KAUDI test also reads the raw input with the platform default charset.
                    if (sistema.equalsIgnoreCase("2KIRIS")) {
                        nombreFichero = nombreFichero + ".doc";
                    } else if (sistema.equalsIgnoreCase("2KPETSVD") || sistema.equalsIgnoreCase("2KDATRES") || sistema.equalsIgnoreCase("2KFO2007") || sistema.equalsIgnoreCase("2KVIDLAB")) {
                        docOriginal = ("<html>" + UtilVisualizar.encodeHTML(new String(docOriginal)) + "</html>").getBytes();
                        nombreFichero = nombreFichero + ".html";
                    } else if (sistema.equalsIgnoreCase("2KAUDI")) {
                        if ((new String(doc)).indexOf("De: ") == 0) {
                            docOriginal = ("<html>" + UtilVisualizar.encodeHTML(new String(docOriginal)) + "</html>").getBytes();
                            nombreFichero = nombreFichero + ".html";
                        } else {
                            nombreFichero = nombreFichero + ".doc";
                        }
                    } else {
                        nombreFichero = nombreFichero + ".xxx";
                    }
                }

                h.put("NOMBRE", nombreFichero);
                h.put("DOC", docOriginal);
            }

            // Put only after everything else has succeeded, so a map returned after an exception
            // has no TMIME.
            h.put("TMIME",tmimeFinal);

        } catch (Exception e) {
            e.printStackTrace();
            SIALogger.println(1,"ERROR: " + e.getMessage());
        }
        return h;
    }




    /**
     * Escapa caracteres html.
     *
     * @param   s       <code>String</code>
     * @return  <code>String</code>
     */
    public static String encodeHTML (String s) {

		// Every char above 127 and the characters ", < and > become decimal references, while '&'
		// and '\'' are copied unchanged. "<é>" becomes "&#60;&#233;&#62;". A character outside the
		// BMP is two UTF-16 units and comes out as two references. A null argument throws
		// NullPointerException.
		StringBuffer out = new StringBuffer();
		for(int i=0; i<s.length(); i++) {
            char c = s.charAt(i);
            if(c > 127 || c=='"' || c=='<' || c=='>') {
               out.append("&#"+(int)(c)+";");
            }
            else {
                out.append(c);
            }
        }
		return out.toString();
	}
    
    /**
     * Searches every Campo descendant of firma, in document order, for an idCampo whose text
     * equals nombreCampo, ignoring case, and returns the text of that Campo's valorCampo. A plain
     * Exception is thrown when none matches, so callers never get null.
     */
    private static String obtenerValorCampo(Element firma, String nombreCampo) throws Exception {
        NodeList campos = firma.getElementsByTagName("Campo");
        for (int i = 0; i < campos.getLength(); i++) {
            Element campo = (Element) campos.item(i);
            Element idCampo = SIAXMLUtils.getFirtsElementByLocalName(campo, "idCampo");
            if (idCampo.getTextContent().equalsIgnoreCase(nombreCampo)) {
                Element valorCampo = SIAXMLUtils.getFirtsElementByLocalName(campo, "valorCampo");
                return valorCampo.getTextContent().toString();
            }
        }
        throw new Exception("No se ha encontrado: " + nombreCampo);
    }

    private static String obtenerDatosFirmanteBD(String noSerie, String idEmisor, Oracle ora, boolean dni) {

        // A null result tells the caller to use the DN-based fallback. That happens when the
        // lookup fails, returns no row, or returns a row whose entries 0, 1, 2 and 5 are all
        // empty. Otherwise the string is built from positions in the row: 1 and 2, or 7 when both
        // are empty, then 0, each followed by a space.
        String firmante = null;

        // Obtener datos del firmante de la tabla
        String[] datosFirmante = null;
        try {
            datosFirmante = ora.getDatosFirmante(noSerie, idEmisor);
        } catch (Exception e) {
            SIALogger.println(1,"No se ha podido obtener los datos del firmante de la tabla: " + e.getMessage());
        }

        boolean tabla = true;
        boolean soloRazonS = false;
        if (datosFirmante != null) {
            // When 0, 1 and 2 are empty but 5 is not, soloRazonS is set so that entry 5 is printed
            // even without the PJ mark.
            if (datosFirmante[0].equals("") && datosFirmante[1].equals("") && datosFirmante[2].equals("")) {
                if (datosFirmante[5].equals("")) {
                    tabla = false;
                } else {
                    soloRazonS = true;
                }
            }
        }
        if (datosFirmante == null || !tabla) {
            // Se devuelve null para obtenerlo por el metodo antiguo
        } else {

            firmante = "";

            // Formatear datos de la firma
            if (datosFirmante[1].length() > 0) {
                firmante = firmante + datosFirmante[1] + " ";
            }
            if (datosFirmante[2].length() > 0) {
                firmante = firmante + datosFirmante[2] + " ";
            }
            if (datosFirmante[1].length() <= 0 && datosFirmante[2].length() <=0 && datosFirmante[7].length() > 0) {
                firmante = firmante + datosFirmante[7] + " ";
            }
            if (datosFirmante[0].length() > 0) {
                firmante = firmante + datosFirmante[0] + " ";
            }

            // Comprobamos si es PJ para mostrar el NIF de usar la razon social
            boolean pj = false;
            if (datosFirmante[4] != null) {
                // pj is true only when PJ occurs after the first character of entry 4.
                pj = datosFirmante[4].indexOf("PJ") > 0;
            }
            // When the system shows identity numbers, entry 6 is appended for PJ rows and entry 3
            // for others. With 1 = A, 2 = B, 0 = C, 3 = N, dni true and no PJ, the result is "A B
            // C  N", with two spaces before N.
            if (dni) {
                if (pj) {
                    firmante = firmante + " " + datosFirmante[6];
                } else {
                    firmante = firmante + " " + datosFirmante[3];
                }
            }

            // PJ rows and rows that only have entry 5 also get entry 5, followed by entry 3 when
            // dni is set.
            if (pj || soloRazonS) {
                firmante = firmante + " " + datosFirmante[5];
                if (dni) {
                        firmante = firmante + " " + datosFirmante[3];
                }
            }
        }

        return firmante;

    }

    private static String obtenerDatosFirmanteAnt(String dn, boolean dni) {

        // Obtener nombre y apellidos
        String firmante = dn;
        // Me quedo con el CN
        if (firmante.indexOf("cn=") != -1) {
            // Keeps the text after cn=, or after CN= when there is no lowercase form, up to the
            // first comma. Then the words NOMBRE, nombre and DESCRIPCION followed by a space are
            // removed.
            firmante = firmante.substring(firmante.indexOf("cn=") + 3);   // minúsculas
        } else {
            // When neither cn= nor CN= occurs, indexOf returns -1, so the kept text starts at
            // index 2 of the DN.
            firmante = firmante.substring(firmante.indexOf("CN=") + 3);   // mayúsculas
        }
        if (firmante.indexOf(',') != -1) {
            firmante = firmante.substring(0, firmante.indexOf(','));
        }
        // Quitar NOMBRE
        firmante = firmante.replaceAll("NOMBRE ", "");
        firmante = firmante.replaceAll("nombre ", "");
        firmante = firmante.replaceAll("DESCRIPCION ", "");
        // Quitar NIF segun necesidad
        if (!dni) {
            // Without dni, the NIF part is cut off together with the three characters before it.
            // For example, CN=NOMBRE AP1 AP2 NP - NIF 0000X, OU=x first becomes AP1 AP2 NP - NIF
            // 0000X. With NIF at index 13, the first 10 characters remain: AP1 AP2 NP.
            int pos = firmante.indexOf("NIF");
            if (pos > 0) {
                firmante = firmante.substring(0, pos - 3);
            }



            // For a DN that carries serialNumber=ID, the name is rebuilt from givenName and sn, so
            // givenName=A, sn=B gives A B. These tests search the full dn, not the trimmed CN.
            pos = dn.indexOf("serialNumber=ID");
            if (pos > 0) {
                if (dn.indexOf("givenName") != -1) {
                    firmante = dn.substring(dn.indexOf("givenName="));
                    if (firmante.indexOf(',') != -1) {
                        firmante = firmante.substring(0, firmante.indexOf(','));
                    }
                    firmante = firmante.replaceAll("givenName=", "");
                }
                if (dn.indexOf("sn=") != -1) {
                    firmante = firmante + dn.substring(dn.indexOf("sn="));
                    if (firmante.indexOf(',') != -1) {
                        firmante = firmante.substring(0, firmante.indexOf(','));
                    }
                    firmante = firmante.replaceAll("sn=", " ");
                }
            }
            // Las empresas pj llevan también un NIF en el DN
            pos = firmante.indexOf(" - ");
            if (pos > 0) {
                firmante = firmante.substring(0, pos);
            }
        }
        return firmante;
    }

    private static String obtenerDatosFirmanteFechaFirma(String firm, String fecha) {
        // The separator is always added, even when the formatted date is empty.
        return firm + " - " + formatearFecha(fecha);
    }

    private static String formatearFecha(String fecha) {

        // Empty or null input gives an empty string, and a value DatatypeConverter cannot parse is
        // returned as it came.
        if (fecha == null || fecha.equals("")) {
            return "";
        }

        // Prints the instant in Europe/Madrid local time as yyyy-MM-dd HH:mm:ss, followed by the
        // fixed text CET. A time of 10:00:00Z prints as 11:00:00 CET in winter and as 12:00:00 CET
        // in summer time.
        DateFormat sal2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sal2.setTimeZone(TimeZone.getTimeZone("Europe/Madrid"));

        try {

            return sal2.format(DatatypeConverter.parseDateTime(fecha).getTime()) + " CET";

        } catch (Exception e2) {
            return fecha;
        }


    }
    
    
    
    

    public static void main(String[] args) {
        try {
            // Manual check that prints the signature XML of one local file and the PAdES info of
            // another. An SIAException is printed rather than propagated.
            byte[] doc = SIAUtils.readFromFile("D:\\redmine\\34030454", false);
            String vis = new String(obtenerXmlFirmas(doc));

            System.out.println(vis);

            System.out.println();
            System.out.println();

           byte[] doc2 = SIAUtils.readFromFile("D:\\workspaces\\workspaceluna\\SignatureDetect\\src\\test\\resources\\PADESLTV", false);
            vis = new String(UtilVisualizar.obtenerInfoPADES(doc2));
            System.out.println(vis);
        } catch (SIAException e1) {
            e1.printStackTrace();
        }
    }
    
    public static byte[] obtenerInfoPADES(byte[] doc) throws SIAException {

        try {

            byte[] bytesEstructuraFirma = null;

            // Serialises the Document from PADESInfo.obtenerInfoFirmas as UTF-8, with no
            // stylesheet applied. Any failure is printed and then wrapped as a 406.
            bytesEstructuraFirma = SIAXMLUtils.docToBinary(
                    PADESInfo.obtenerInfoFirmas(doc), "UTF-8");

            return bytesEstructuraFirma;

        } catch (Exception e) {
            e.printStackTrace();
            throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
        }
    }



   
}
