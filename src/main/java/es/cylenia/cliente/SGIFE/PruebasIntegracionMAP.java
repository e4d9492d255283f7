/*
 * Runs a series of calls against the remote signing, storage, query, visualization, validation,
 * receipt and ENI clients, and reports each result on the console. All of these clients are static
 * fields built with the same credentials. When the class loads, the clients are constructed in
 * field order, and then a static block configures SIALogger and points each client at
 * url_servicio, so any helper can run as soon as the class is initialized. A typical helper
 * returns at once when its realizar flag is false. Otherwise it loads input bytes with
 * leerFichero, makes one client call and prints the code, message or validity it gets back, then
 * writes the payload with escribirFichero when the code is "000". Several signing helpers keep
 * their input in the shared static docAFirmar1, and the offline signing helpers need files placed
 * on disk between their two service steps. main performs only one local validation.
 */
package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.DatosUUID;
import es.cylenia.cliente.CompiladoWS.TipoDocumentoValidacionInside;
import es.cylenia.cliente.CompiladoWS.TipoOpcionValidacionDocumento;
import es.cylenia.cliente.CompiladoWS.TipoOpcionesValidacionDocumentoInside;
import es.cylenia.cliente.CompiladoWS.TipoResultadoValidacionDetalleDocumentoInside;
import es.cylenia.cliente.CompiladoWS.TipoResultadoValidacionDocumentoInside;
import es.cylenia.cliente.impl.FirmarComun;
import es.cylenia.comunes.DocumentoAAlmacenar;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.DocumentoEstFirmas;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.ElResultadoFirmaOffline;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.GenericException;
import es.cylenia.comunes.InfoDocumento;
import es.cylenia.comunes.JustificanteXML;
import es.cylenia.comunes.ResultadoAlmacenamiento;
import es.cylenia.comunes.ResultadoCadenaAFirmar;
import es.cylenia.comunes.SGIFEException;
import es.cylenia.comunes.UtilVisualizar;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.schemas.XadesSchemaValidator;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

/**
 * Holds only static helpers plus one instance field. Because the class is final it has no
 * subclasses, so its protected helpers are in practice reachable only from classes in
 * es.cylenia.cliente.SGIFE. main, consultaExpediente and generaPropertiesAfirma are public.
 */
public final class PruebasIntegracionMAP {

  /**
   * Root URL given to every client in the static block. Only that block applies it, so reassigning
   * this field after the class is initialized leaves the clients on the old value unless each
   * client's URL setter is called again.
   */
  protected static String url_servicio = "http://servidor.example:7130/sgifetest";

  /**
   * Password argument passed to the seven clients that take credentials; the ENI, expedient and
   * admin clients are not given it.
   */
  static String contraseña = "";
  /**
   * User argument passed unchanged to every client below. The ENI, expedient and admin
   * constructors take it second, after sistema, while the other clients take it first.
   */
  static String usuario =
      "OTTLTUOMXTNPQXWLUOLRLTPNPVSPMUVRPOWSPSNXSOVLWLSUVPVWNUULLWMWXQUPNURNOVMNPWULTUVP";
  /**
   * System and application names for the client constructors; every client that takes both
   * receives the same pair.
   */
  static String sistema = "SGIFE";
  static String aplicacion = "SGIFE";
  /**
   * Static field initializers run in textual order, so each of these clients is already
   * constructed when the static block further down calls its URL setter.
   */
  static Firmar firmar = new Firmar(usuario, contraseña, sistema, aplicacion);
  static Fechar fechar = new Fechar(usuario, contraseña, sistema, aplicacion);
  static Almacenar almacenar = new Almacenar(usuario, contraseña, sistema, aplicacion);
  static Consultar consultar = new Consultar(usuario, contraseña, sistema, aplicacion);
  static Visualizar visualizar = new Visualizar(usuario, contraseña, sistema, aplicacion);
  /**
   * Validar is the only client built with a fifth, trailing argument beyond the four shared
   * credentials.
   */
  static Validar validar = new Validar(usuario, contraseña, sistema, aplicacion, "");
  static Justificar justif = new Justificar(usuario, contraseña, sistema, aplicacion);
  /**
   * The ENI document, ENI expedient and admin clients are built from sistema and usuario alone, in
   * that order. Like the others, they get their service URL from the static block.
   */
  static ENIDocumentos docsENI = new ENIDocumentos(sistema, usuario);
  static ENIExpedientes expENI = new ENIExpedientes(sistema, usuario);
  static Administrar admin = new Administrar(sistema, usuario);

  /**
   * Certificate configuration and CA ini paths. They are passed together to the local validation
   * and visualization calls such as validarEnLocal, obtenerXmlFirmasMap and obtenerHtmlFirmasMap;
   * obtenerP7InfoMap receives only rutacerts.
   */
  protected static String rutacerts = "c:\\certs\\ini\\p12_servicios_new.xml";
  protected static String rutaCAini = "c:\\certs\\ini\\CA.ini";

  /**
   * PKCS#12 keystore used by the client-side signing helpers, together with pwdP12.
   * pruebafirmarNoXMLEnCliente instead uses its own keystore file and password, declared as local
   * variables.
   */
  static String rutaP12 =
      "C:/certs/Kit de Certificados de Prueba v6.8/CAMERFIRMA/CAMERFIRMA PF SW Clave PSC Activo.cer.p12";
  static String pwdP12 = "1111";

  static DocumentoATratar docNoXML;
  /**
   * Shared slot that each XML and offline signing helper overwrites with its freshly built
   * document before its call. After a helper finishes, the slot holds whatever that helper last
   * loaded.
   */
  static DocumentoATratar docAFirmar1;
  static DocumentoATratar docParaSerie;
  static DocumentoATratar docParaParaleloParalelo;

  String url_serv;

  // Configuración del log y de la URL raíz de todos los servicios
  static {
    // SIALogger properties are plain strings, hence the String.valueOf wrappers around the numeric
    // switches. They are set in the same block that configures the clients, so logging is
    // configured before any helper can run.
    SIALogger.setProperty("SIALogLevel", String.valueOf(3));
    SIALogger.setProperty("SIALogsToConsole", String.valueOf(1));
    SIALogger.setProperty("SIALogsToFile", String.valueOf(0));
    SIALogger.setProperty("SIAPrintDate", String.valueOf(1));
    SIALogger.setProperty("SIALogFile", "C:\\logs.txt");
    // The root URL is printed once when the class loads, so console output from any later helper
    // can be matched to the server it reached.
    System.out.println("--- !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! ---");
    System.out.println("--- !!!! --- URL raíz de acceso a servicios: " + url_servicio);
    System.out.println("--- !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! ---");
    // Every client gets the same root. Consultar has separate setters for its search and query
    // endpoints, and both receive this value.
    firmar.establecerURLServicio(url_servicio);
    fechar.establecerURLServicio(url_servicio);
    validar.establecerURLServicio(url_servicio);
    almacenar.establecerURLServicio(url_servicio);
    consultar.establecerURLServicioBuscar(url_servicio);
    consultar.establecerURLServicioConsultar(url_servicio);
    visualizar.establecerURLServicio(url_servicio);
    justif.establecerURLServicio(url_servicio);
    docsENI.establecerURLServicio(url_servicio);
    expENI.establecerURLServicio(url_servicio);
    admin.establecerURLServicio(url_servicio);
  }

  /**
   * Every helper that loads input bytes goes through here. The false flag is passed straight to
   * SIAUtils.readFromFile, and a read failure surfaces as SIAException to the caller, which many
   * helpers declare rather than catch.
   */
  protected static byte[] leerFichero(String ruta) throws SIAException {
    byte[] doc = SIAUtils.readFromFile(ruta, false);
    return doc;
  }

  /**
   * Only ruta and bToWrite reach SIAUtils.writeToFile. Helpers that share an output path, such as
   * c:\firmas.xml, c:/tmp/firmas.xml or \firmas.xml, all write to that same file.
   */
  protected static void escribirFichero(String ruta, byte[] bToWrite, boolean traza)
      throws SIAException {

    SIAUtils.writeToFile(ruta, bToWrite);
  }

  /**
   * Signs the file at ruta on the client as a non-XML document using a local .pfx keystore, and
   * writes each successful result to salida.
   */
  protected static void pruebafirmarNoXMLEnCliente(boolean realizar, String ruta, String salida)
      throws SIAException {
    // With realizar false nothing is read, signed or written, so a caller can keep this call in a
    // sequence while switching it off; the same gate recurs in most helpers below.
    if (!realizar) {
      return;
    }
    System.out
        .println("================== XMLSignature: Firma en cliente serie ========================");
    // Cargo el documento a firmar de un fichero en local
    byte docXadesC[] = leerFichero(ruta);
    // The string array lists the signature's node references, here a single entry. The name set on
    // the next line travels with the document to the signer.
    DocumentoATratar d = new DocumentoATratar(docXadesC, new String[] {"#originallll"});
    d.ponerNombre("miNombre.txt");

    String rutaCert = "C:/tmp/certSelloAntiguo.pfx";
    String pwdCert = "1234";
    // Client-side signature with type 7 and a keystore path and password of its own. The role
    // argument packs several fields into one string: free text before the first ##, then key=value
    // segments such as organizacion and cargo. Place and commitment arguments follow the role.
    ElResultadoFirma[] resultadosCliSerie = firmar.firmarNoXMLEnCliente(
        new DocumentoATratar[] {d}, rutaCert, pwdCert, 7,
        "Firmador 1##organizacion=miorg##er3=kk##cargo=micargooooooooooooooooooooooooooooooooooooooomuuuyyyyyyyyyyyyyyyyyyyyylaaaaaaaaaaaaaaaarrrrrrrrrrrrrgoooooooooooooooooooooo y maaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaassssssssssssssssssssssllaaaaaaaaaaaaaaaargooooooooooooooooooooooooooooo",
        "LUGAR", "ProofOfOrigin");
    System.out.println("Terminada la llamada al método.");
    for (int i = 0; i < resultadosCliSerie.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultadosCliSerie[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultadosCliSerie[i].obtenerCodigo());
      System.out
          .println("      Mensaje recibido       -->" + resultadosCliSerie[i].obtenerMensaje());

      // "000" is the success code used throughout the class. Putting the literal first means a
      // null code simply counts as failure instead of throwing NullPointerException. Each
      // successful entry goes to the same salida path.
      if ("000".equals(resultadosCliSerie[i].obtenerCodigo())) {
        escribirFichero(salida, resultadosCliSerie[i].obtenerDatos(), true);
      }
      System.out.println("-----------------------------------------------------------------");
    }

    System.out
        .println("================== XMLSignature: Fin Firma en cliente serie ==============");

  }

  /**
   * Service-side counterpart of the non-XML client signature: it reads ruta, names the document
   * kk.txt and writes successful output to salida.
   */
  protected static void pruebafirmarNoXMLEnServicio(boolean realizar, String ruta, String salida)
      throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== XMLSignature: Firma en servicio serie ========================");
    // Cargo el documento a firmar de un fichero en local
    byte docXadesC[] = leerFichero(ruta);
    // No reference list is given here, unlike the client variant; only the name is set before
    // sending.
    DocumentoATratar doc = new DocumentoATratar(docXadesC);
    doc.ponerNombre("kk.txt");
    // Signing on the service needs no keystore, so type 7 and the signer label are the only
    // arguments besides the document array.
    ElResultadoFirma[] resultadosCliSerie =
        firmar.firmarNoXMLEnServicio(new DocumentoATratar[] {doc}, 7, "Firmador local");

    System.out.println("Terminada la llamada al método.");
    for (int i = 0; i < resultadosCliSerie.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultadosCliSerie[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultadosCliSerie[i].obtenerCodigo());
      System.out
          .println("      Mensaje recibido       -->" + resultadosCliSerie[i].obtenerMensaje());

      if ("000".equals(resultadosCliSerie[i].obtenerCodigo())) {
        escribirFichero(salida, resultadosCliSerie[i].obtenerDatos(), true);
      }
      System.out.println("-----------------------------------------------------------------");
    }

    System.out
        .println("================== XMLSignature: Firma en servicio serie ==============");

  }

  protected static void pruebafirmaXMLClienteSerie(boolean realizar, String ruta)
      throws SIAException {
    if (!realizar) {
      return;
    }

    System.out
        .println("================== XMLSignature: Firma en cliente serie ========================");
    // Cargo el documento a firmar de un fichero en local
    byte docXadesC[] = leerFichero(ruta);
    ElResultadoFirma[] resultadosCliSerie = firmar.firmarNoXMLEnCliente(
        new DocumentoATratar[] {new DocumentoATratar(docXadesC, new String[] {"#MsgBody"}, null)},
        rutaP12, pwdP12, 7, "Firmador local");

    for (int i = 0; i < resultadosCliSerie.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultadosCliSerie[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultadosCliSerie[i].obtenerCodigo());
      System.out
          .println("      Mensaje recibido       -->" + resultadosCliSerie[i].obtenerMensaje());

      if ("000".equals(resultadosCliSerie[i].obtenerCodigo())) {
        escribirFichero("c:\\usuario\\prueba.xml", resultadosCliSerie[i].obtenerDatos(), true);
      }
      System.out.println("-----------------------------------------------------------------");
    }

    System.out
        .println("================== XMLSignature: Fin Firma en cliente serie ==============");

  }

  /**
   * Searches with only the system filter SGIFE and the numeric argument 2 set; every other
   * criterion is null. A null array prints nothing, and an SGIFEException is printed as a stack
   * trace rather than thrown.
   */
  protected static void pruebaConsultar(boolean realizar) {
    if (!realizar) {
      return;
    }
    System.out.println("================== XMLSignature: Consultar ========================");
    try {
      String resultados[] = consultar.buscar(null, new String[] {"SGIFE"}, null, null, null, null,
          null, null, 2, null);
      if (resultados != null) {
        for (int i = 0; i < resultados.length; i++) {
          System.out.println("  Doc " + resultados[i]);
        }
      }
    } catch (SGIFEException e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the XML signature-information map locally from the file at ruta, passing both
   * certificate files, Boolean.FALSE and a null option, and writes it to c:\firmas.xml. A
   * GenericException is caught and its code and description printed, but a read failure escapes as
   * SIAException.
   */
  protected static void
      pruebaVisualizarClienteXMLMap(String ruta, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    byte docXadesC[] = leerFichero(ruta);
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio ==============");
    try {
      byte[] b_xml = visualizar.obtenerXmlFirmasMap(docXadesC, rutacerts, Boolean.FALSE, null,
          rutaCAini);
      escribirFichero("c:\\firmas.xml", b_xml, true);

    } catch (GenericException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio ==============");
  }

  /**
   * Runs unconditionally, with no realizar flag. It asks the service for the signatures of stored
   * document id and writes them to c:\tmp\firmas.xml, the same file pruebaVisualizarFichServicio
   * writes.
   */
  protected static void pruebaVisualizarServicio(String id) throws SIAException {
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio ==============");
    try {
      byte[] b_xml = visualizar.obtenerFirmas(id);
      escribirFichero("c:\\tmp\\firmas.xml", b_xml, true);

    } catch (GenericException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio ==============");
  }

  /**
   * Overload of the same service call on bytes: the document read from ruta is sent instead of an
   * id. Unlike the id version, a read failure here propagates before any service call.
   */
  protected static void pruebaVisualizarFichServicio(String ruta) throws SIAException {
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML Servicio ==============");
    byte[] doc = leerFichero(ruta);

    try {
      byte[] b_xml = visualizar.obtenerFirmas(doc);
      escribirFichero("c:\\tmp\\firmas.xml", b_xml, true);

    } catch (GenericException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML Servicio ==============");
  }

  /**
   * Looks up the record for id with the fixed second argument sgifetest1 and prints its id,
   * question and answer fields. A GenericException prints the same visualization error text as the
   * signature helpers.
   */
  protected static void obtenerUUID(String id, boolean realizar) {
    if (!realizar) {
      return;
    }
    System.out.println("================== VISUALIZACIÓN: Obtención UUID ==============");
    try {
      DatosUUID b_xml = visualizar.obtenerIdByUUID(id, "sgifetest1");
      System.out.println("UUID: \n" + b_xml.getId());
      System.out.println("Pregunta: \n" + b_xml.getPregunta());
      System.out.println("Respuesta: \n" + b_xml.getRespuesta());

    } catch (GenericException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out.println("================== VISUALIZACIÓN: Obtención UUID ==============");
  }

  /**
   * Service lookup of signatures by id, the same call as pruebaVisualizarServicio, but gated by
   * realizar and written to c:\firmas.xml.
   */
  protected static void
      pruebaVisualizarClienteXMLMap2(String id, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio ==============");
    try {
      byte[] b_xml = visualizar.obtenerFirmas(id);
      escribirFichero("c:\\firmas.xml", b_xml, true);

    } catch (GenericException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio ==============");
  }

  /**
   * Requests the service's XML signature report for id and saves it as c:/tmp/firmas.xml. Java on
   * Windows accepts both forward and back slashes as path separators.
   */
  protected static void
      pruebaVisualizarServicioXML(String id, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio ==============");
    try {
      byte[] b_xml = visualizar.obtenerXmlFirmasServicio(id);
      escribirFichero("c:/tmp/firmas.xml", b_xml, true);

    } catch (GenericException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio ==============");
  }

  /**
   * Map variant of the service XML report, by id. The output path \firmas.xml starts with a
   * separator, so on Windows it resolves at the root of the current drive.
   */
  protected static void
      pruebaVisualizarServicioXMLMAP(String id, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML MAP ID Servicio ==============");
    try {
      byte[] b_xml = visualizar.obtenerXmlFirmasServicioMap(id);
      escribirFichero("\\firmas.xml", b_xml, true);

    } catch (GenericException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML MAP ID Servicio ==============");
  }

  /**
   * Same map report as the previous helper, built from document bytes read inside the try. A read
   * failure is a SIAException, which this try does not catch, so it reaches the caller.
   */
  protected static void
      pruebaVisualizarServicioXMLMAPdoc(String ruta, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML Doc Servicio ==============");
    try {
      byte[] docXadesC = leerFichero(ruta);
      byte[] b_xml = visualizar.obtenerXmlFirmasServicioMap(docXadesC);
      escribirFichero("c:/tmp/xmlFirmasMAPPREPRO.xml", b_xml, true);
    } catch (GenericException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML Doc Servicio ==============");
  }

  /**
   * Non-map XML report from document bytes, written to the drive-root \firmas.xml that several
   * other helpers also use.
   */
  protected static void
      pruebaVisualizarServicioXMLdoc(String ruta, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML Doc Servicio ==============");
    try {
      byte[] docXadesC = leerFichero(ruta);
      byte[] b_xml = visualizar.obtenerXmlFirmasServicio(docXadesC);
      escribirFichero("\\firmas.xml", b_xml, true);

    } catch (GenericException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML Doc Servicio ==============");
  }

  /**
   * Builds the local P7 information map for the file at ruta from rutacerts, Boolean.FALSE and
   * null. There is no try here, so any failure of obtenerP7InfoMap propagates to the caller as the
   * declared SIAException.
   */
  protected static void
      pruebaVisualizarClienteP7XMLMap(String ruta, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML P7 MAP Cliente ==============");
    byte docXadesC[] = leerFichero(ruta);
    byte[] b_xml = visualizar.obtenerP7InfoMap(docXadesC, rutacerts, Boolean.FALSE, null);
    escribirFichero("c:\\p7infojava.xml", b_xml, true);
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML P7 MAP Cliente  ==============");
  }

  /**
   * HTML signature report built locally with both certificate files. The bytes are written to
   * c:\error\firmas.html, and an SGIFEException is reported rather than thrown.
   */
  protected static void pruebaVisualizarClienteHTMLMap(String ruta, boolean realizar)
      throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas HTML Cliente MAP ==============");
    byte docXadesC[] = leerFichero(ruta);
    try {
      byte[] b_xml = visualizar.obtenerHtmlFirmasMap(docXadesC, rutacerts, rutaCAini);
      escribirFichero("c:\\error\\firmas.html", b_xml, true);

    } catch (SGIFEException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas HTML Cliente MAP ==============");
  }

  /**
   * Local XML signature report without certificate configuration, written to c:/tmp/firmas.xml. An
   * SGIFEException is reported rather than thrown.
   */
  protected static void pruebaVisualizarClienteXML(String ruta, boolean realizar)
      throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML Cliente ==============");
    byte docXadesC[] = leerFichero(ruta);
    try {
      byte[] b_xml = visualizar.obtenerXmlFirmas(docXadesC);
      escribirFichero("c:/tmp/firmas.xml", b_xml, true);

    } catch (SGIFEException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML Cliente ==============");
  }

  /**
   * Service report by id, the same call as pruebaVisualizarServicioXML, but catching
   * SGIFEException instead of GenericException and writing to \firmas.xml.
   */
  protected static void
      pruebaVisualizarIDServicioXML(String idDoc, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio ==============");

    try {
      byte[] b_xml = visualizar.obtenerXmlFirmasServicio(idDoc);
      escribirFichero("\\firmas.xml", b_xml, true);

    } catch (SGIFEException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio ==============");
  }

  /**
   * Ungated map report by id, saved as c:/tmp/resultadoVIS.xml.
   */
  protected static void pruebaVisualizarIDServicioMapXML(String idDoc) throws SIAException {
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio MAP ==============");

    try {
      byte[] b_xml = visualizar.obtenerXmlFirmasServicioMap(idDoc);
      escribirFichero("c:/tmp/resultadoVIS.xml", b_xml, true);

    } catch (SGIFEException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio MAP ==============");
  }

  /**
   * Requests the HTML map report by id. The HTML bytes are saved under the .xml name \firmas.xml,
   * shared with several other helpers.
   */
  protected static void pruebaVisualizarIDServicioMapHTML(String idDoc, boolean realizar)
      throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio MAP XML ==============");

    try {
      byte[] b_xml = visualizar.obtenerHtmlFirmasServicioMap(idDoc);
      escribirFichero("\\firmas.xml", b_xml, true);

    } catch (SGIFEException e) {
      System.out.println("Problema al obtener la visualización de firmas en Servicio.");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== VISUALIZACIÓN: Obtención información firmas XML ID Servicio MAP XML==============");
  }

  /**
   * Prints the integer returned by tipoFirma for the file. The value is shown unchanged, under the
   * label the XML helpers use.
   */
  protected static void pruebaTipoFirma(String ruta, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== VISUALIZACIÓN: Obtención Tipo firmas ==============");
    byte docXadesC[] = leerFichero(ruta);
    int tipo = visualizar.tipoFirma(docXadesC);
    System.out.println("XML obtenido: \n" + tipo);
    System.out
        .println("================== VISUALIZACIÓN: Obtención tipo firmas ==============");
  }

  /**
   * Signs rutaEntrada in parallel with an existing signature referenced as #Signature-0001. donde
   * equal to "servidor" (case-sensitive) selects the service; any other value, including null,
   * signs on the client with the class keystore. Both branches yield ElResultadoFirma arrays that
   * are handled identically below.
   */
  protected static void pruebaFirmaXMLParalelo(String rutaEntrada, int xades, String rutaSalida,
      String donde) throws SIAException {
    System.out
        .println("================== XMLSignature: Firma en paralelo =======================");

    // Cargo el documento a firmar de un fichero en local
    byte doc[] = leerFichero(rutaEntrada);

    docAFirmar1 = new DocumentoATratar(doc, new String[] {"#Signature-0001"});

    ElResultadoFirma[] resultados = null;
    // The null test comes first so that equals is never called on a null donde.
    if ((donde != null) && donde.equals("servidor")) {
      // The service call also passes a place and the commitment ProofOfOrigin. The client call
      // passes false in the position where the serial helpers pass true.
      resultados =
          firmar.firmarXMLEnServicio(new DocumentoATratar[] {docAFirmar1}, true, xades,
              "Firmador de datos", "Madrid", "ProofOfOrigin");
    } else {
      resultados =
          firmar.firmarXMLEnCliente(new DocumentoATratar[] {docAFirmar1}, rutaP12, pwdP12, false,
              xades, "Gerente");
    }

    for (int i = 0; i < resultados.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultados[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultados[i].obtenerCodigo());
      System.out.println("      Mensaje recibido       -->" + resultados[i].obtenerMensaje());

      if ("000".equals(resultados[i].obtenerCodigo())) {
        escribirFichero(rutaSalida, resultados[i].obtenerDatos(), true);
      }

      System.out.println("-----------------------------------------------------------------");
    }

    System.out
        .println("================== XMLSignature: Firma en servicio paralelo =======================");
  }

  /**
   * Two-step offline signing of a non-XML document. The service returns a skeleton and the data to
   * sign; the skeleton is saved and read back, the signed data is loaded from disk, and
   * conjuncionFirmaEsqueletoOffline merges them into final signatures written under rutaSalida.
   */
  protected static void pruebafirmaServicioParaleloOffline(boolean realizar, String rutaEntrada,
      int xades, String rutaSalida) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== XMLSignature: Firma en servicio paralelo Offline =======================");

    // The caller's type is passed through unchanged; no range check is done here.
    int tipoXadesElegido = xades;
    byte info[] = leerFichero(rutaEntrada);
    docAFirmar1 = new DocumentoATratar(info, new String[] {"#original"});

    // The user certificate is turned into a String with the platform default charset before it is
    // sent. Its bytes therefore arrive intact only if they decode cleanly under that charset.
    byte certUsuario[] = leerFichero("c:\\certs\\usuario.cer");
    ElResultadoFirmaOffline[] resultados =
        firmar.firmarNoXMLEnServicioOffline(new DocumentoATratar[] {docAFirmar1}, tipoXadesElegido,
            "Gerente", new String(certUsuario));
    for (int i = 0; i < resultados.length; i++) {
      // The skeleton is written before anything is printed, so c:\esqueleto.xml exists when it is
      // read back further down.
      escribirFichero("c:\\esqueleto.xml", resultados[i].getEsqueleto(), true);
      escribirFichero("c:\\datos.xml", resultados[i].getDatos(), true);

      escribirFichero("c:\\datosdec.xml", resultados[i].getDatos(), true);

      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultados[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultados[i].obtenerCodigo());
      System.out.println("      Mensaje recibido       -->" + resultados[i].obtenerMensaje());

      // The skeleton and the data to sign are shown as text in the platform default charset.
      System.out.println("      Esqueleto       -->" + new String(resultados[i].getEsqueleto()));
      System.out.println("      Hash       -->" + new String(resultados[i].obtenerDatos()));

      // Se recargan el esqueleto y los datos firmados desde fichero
      resultados[i].setEsqueleto(leerFichero("c:\\esqueleto.xml"));
      // The signed data comes from c:\datosfirmados.xml, a file this method never writes, so it
      // has to be in place before this point. The skeleton set just above is the one saved a few
      // lines earlier.
      resultados[i].setDatosFirmados(leerFichero("c:\\datosfirmados.xml"));
      if ("000".equals(resultados[i].obtenerCodigo())) {
        System.out.println("      Documento firmado:\n"
            + new String(resultados[i].obtenerDatos()));
      }

      System.out.println("-----------------------------------------------------------------");
    }

    // The merge receives the whole array only after every element has its skeleton and signed data
    // set. The combined results it returns replace the array.
    resultados = firmar.conjuncionFirmaEsqueletoOffline(resultados);
    for (int j = 0; j < resultados.length; j++) {
      // Each combined signature is saved as rutaSalida plus the index plus .xml. With rutaSalida
      // set to c:/out and two results, the files are c:/out0.xml and c:/out1.xml.
      escribirFichero(rutaSalida + j + ".xml", resultados[j].getFirma(), true);
    }

    System.out
        .println("================== XMLSignature: Firma en servicio paralelo Offline =======================");
  }

  /**
   * Serial XML signature on the client with the class keystore, using reference #Firma; successful
   * output is written to ruta.
   */
  protected static void pruebafirmaXMLLocalSerie(boolean realizar, String xml, int xades,
      String ruta) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== XMLSignature: Firma XML en local en serie =======================");
    // Cargo el documento a firmar de un fichero en local
    byte doc[] = leerFichero(xml);
    docAFirmar1 = new DocumentoATratar(doc, new String[] {"#Firma"});
    // The document is echoed to the console in the platform default charset before signing.
    System.out.println("docAfirmar->" + new String(docAFirmar1.obtenerDocumento()));
    // Passes true as the fourth argument, where the parallel helper passes false.
    ElResultadoFirma[] resultados =
        firmar.firmarXMLEnCliente(new DocumentoATratar[] {docAFirmar1}, rutaP12, pwdP12, true,
            xades, "Gerente");
    for (int i = 0; i < resultados.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultados[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultados[i].obtenerCodigo());
      System.out.println("      Mensaje recibido       -->" + resultados[i].obtenerMensaje());
      if ("000".equals(resultados[i].obtenerCodigo())) {
        escribirFichero(ruta, resultados[i].obtenerDatos(), true);
      }

      System.out.println("-----------------------------------------------------------------");
    }

    System.out
        .println("================== XMLSignature: Firma XML en local en serie =======================");

  }

  /**
   * Ungated serial XML signature with the node reference supplied by the caller. It dispatches on
   * donde with the same exact "servidor" match as pruebaFirmaXMLParalelo, but the service branch
   * omits the place and commitment arguments.
   */
  protected static void pruebaXMLFirmaSerie(String donde, String xml, int xades, String ruta,
      String nodo) throws SIAException {

    System.out
        .println("================== XMLSignature: Firma XML en serie =======================");

    // Cargo el documento a firmar de un fichero en local
    byte doc[] = leerFichero(xml);
    docAFirmar1 = new DocumentoATratar(doc, new String[] {nodo});

    ElResultadoFirma[] resultados = null;
    if ((donde != null) && donde.equals("servidor")) {
      resultados =
          firmar.firmarXMLEnServicio(new DocumentoATratar[] {docAFirmar1}, true, xades,
              "Gerente");
    } else {
      resultados =
          firmar.firmarXMLEnCliente(new DocumentoATratar[] {docAFirmar1}, rutaP12, pwdP12, true,
              xades, "Gerente");
    }

    for (int i = 0; i < resultados.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultados[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultados[i].obtenerCodigo());
      System.out.println("      Mensaje recibido       -->" + resultados[i].obtenerMensaje());

      if ("000".equals(resultados[i].obtenerCodigo())) {
        escribirFichero(ruta, resultados[i].obtenerDatos(), true);
      }
      System.out.println("-----------------------------------------------------------------");
    }
    System.out
        .println("================== XMLSignature: Firma XML local en serie =======================");

  }

  /**
   * Service-only XML signature with reference #Signature001 and false as the second argument. On
   * success the signed document is both printed and written to ruta.
   */
  protected static void pruebafirmaXMLLocalSerieServidor(boolean realizar, String xml, int xades,
      String ruta) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== XMLSignature: Firma en servicio serie =======================");
    // Cargo el documento a firmar de un fichero en local
    byte doc[] = leerFichero(xml);
    docAFirmar1 = new DocumentoATratar(doc, new String[] {"#Signature001"});
    System.out.println("docAfirmar -> " + new String(docAFirmar1.obtenerDocumento()));
    ElResultadoFirma[] resultados =
        firmar.firmarXMLEnServicio(new DocumentoATratar[] {docAFirmar1}, false, xades, "Gerente");
    for (int i = 0; i < resultados.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultados[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultados[i].obtenerCodigo());
      System.out.println("      Mensaje recibido       -->" + resultados[i].obtenerMensaje());

      if ("000".equals(resultados[i].obtenerCodigo())) {
        System.out.println("      Documento firmado:\n"
            + new String(resultados[i].obtenerDatos()));
        escribirFichero(ruta, resultados[i].obtenerDatos(), true);
      }
      System.out.println("-----------------------------------------------------------------");
    }

    System.out
        .println("================== XMLSignature: Firma en servicio serie =======================");

  }

  /**
   * Non-XML client signature of a text file. Encoding Base64, MIME text/plain and a file name are
   * set on the document before the call, followed by signer gerente, the place string "Sophia
   * Antipolis|||" passed verbatim, and commitment ProofOfOrigin.
   */
  protected static void pruebafirmaXMLLocalXades(boolean realizar, String xml, int xades,
      String ruta) throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== XMLSignature: Firma NO XML local XADES =======================");
    // Cargo el documento a firmar de un fichero en local
    byte doc[] = leerFichero(xml);
    docAFirmar1 = new DocumentoATratar(doc, new String[] {"#original"});
    docAFirmar1.ponerCodificacion("Base64");
    docAFirmar1.ponerTipoMIME("text/plain");
    docAFirmar1.ponerNombre("ts_101903v010302p.txt");

    System.out.println("docAfirmar -> " + new String(docAFirmar1.obtenerDocumento()));
    ElResultadoFirma[] resultados =
        firmar.firmarNoXMLEnCliente(new DocumentoATratar[] {docAFirmar1}, rutaP12, pwdP12, xades,
            "gerente", "Sophia Antipolis|||", "ProofOfOrigin");
    for (int i = 0; i < resultados.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultados[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultados[i].obtenerCodigo());
      System.out.println("      Mensaje recibido       -->" + resultados[i].obtenerMensaje());
      if ("000".equals(resultados[i].obtenerCodigo())) {
        System.out.println("      Documento firmado:\n"
            + new String(resultados[i].obtenerDatos()));
        escribirFichero(ruta, resultados[i].obtenerDatos(), true);
      }
      System.out.println("-----------------------------------------------------------------");
    }
    System.out
        .println("================== XMLSignature: Firma NO XML local XADES =======================");
  }

  /**
   * Extracts the content of a P7 file through obtenerP7Contenido and prints its MIME type, title
   * and content. Null file bytes skip the call; either that case or a null result ends in
   * SIAException("Visualizacion info null"), so the closing banner prints only for a non-null
   * result.
   */
  protected static void pruebaObtenerP7P7Contendio(boolean realizar, String ruta)
      throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== pruebaInfoP7: Generación de XML con información P7XML ==============");

    byte docXadesC[] = leerFichero(ruta);

    // Obtengo el XML con los datos del P7XML
    VisualizacionInfo b_xml = null;
    if (docXadesC != null) {
      b_xml = visualizar.obtenerP7Contenido(docXadesC);
    }
    if (b_xml != null) {
      System.out.println("MIME -> " + b_xml.getMime());
      System.out.println("TITULO -> " + b_xml.getTitulo());
      System.out.println("Contenido -> " + b_xml.getContenido());
      System.out
          .println("================== pruebaInfoP7: Generación de XML con información P7XML ==============");
    } else {
      throw new SIAException("Visualizacion info null");
    }
  }

  /**
   * Extracts the embedded content of an XML signature and prints file name, MIME type, title and
   * content. The SIAException thrown for a null result is not an SGIFEException, as the catch
   * order in leerContenidoEstructuraFirmasUUID requires, so it is not caught here and leaves the
   * try to reach the caller.
   */
  protected static void pruebaObtenerXMLSignatureContenid(boolean realizar, String ruta)
      throws SIAException {
    if (!realizar) {
      return;
    }
    byte[] docXadesC = leerFichero(ruta);
    System.out
        .println("================== prueba obtener contenido xml signature ==============");
    try {
      VisualizacionInfo b_xml = visualizar.obtenerContenidoXmlSignature(docXadesC);
      if (b_xml != null) {
        System.out.println("FileName -> " + b_xml.getFileName());
        System.out.println("MIME -> " + b_xml.getMime());
        System.out.println("TITULO -> " + b_xml.getTitulo());
        System.out.println("Contenido -> " + new String(b_xml.getContenido()));
      } else {
        throw new SIAException("Visualizacion info null");
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al obtener información de P7XML");
      System.out.println("Código: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }

    System.out
        .println("================== prueba obtener contenido xml signature ==============");
  }

  /**
   * Signs the file on the service as PKCS#7, sent as a one-element byte[][] batch. Successful
   * output is printed and written to destino.
   */
  protected static void pruebafirmaP7Servicio(String ruta, boolean realizar, String destino)
      throws SIAException {
    if (!realizar) {
      return;
    }
    byte docXadesC[] = leerFichero(ruta);

    ElResultadoFirma[] resultadosServicioP7 = firmar.firmarP7EnServicio(new byte[][] {docXadesC});
    for (int i = 0; i < resultadosServicioP7.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultadosServicioP7[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultadosServicioP7[i].obtenerCodigo());
      System.out
          .println("      Mensaje recibido       -->" + resultadosServicioP7[i].obtenerMensaje());

      if ("000".equals(resultadosServicioP7[i].obtenerCodigo())) {
        System.out.println("      Documento firmado:\n"
            + new String(resultadosServicioP7[i].obtenerDatos()));
        escribirFichero(destino, resultadosServicioP7[i].obtenerDatos(), true);
      }
      System.out.println("-----------------------------------------------------------------");
    }
    System.out
        .println("================== PKCS#7: Firma en servicio ========================");
  }

  /**
   * Validates stored document id on the service and asks for the signature structure. The loop
   * runs exactly once, so the single result is labelled Doc 0. The structure is printed for both
   * valid and invalid outcomes.
   */
  protected static void pruebaVerificacionServicio(String doc, boolean realizar, String id)
      throws SIAException {
    if (!realizar) {
      return;
    }

    System.out
        .println("================== Verificación en servicio =============");

    ElResultadoValidacion resultados = validar.validarEnServicioConEstFirmas(id);
    for (int i = 0; i < 1; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      boolean firma_valida;
      try {
        firma_valida = resultados.esValido();

        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultados.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultados.obtenerDescripcionInvalidez());
        }
        byte[] estru = resultados.obtenerEstructuraFirmasBytes();
        System.out.println("      Estructura firmas:\n" + new String(estru));
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
        System.out.println("Proceso de validación NO COMPLETADO. Código: " + e.getErrorCode());
      }
      System.out.println("-----------------------------------------------------------------");
    }
    System.out
        .println("==================Fin Verificación en servicio =============");
  }

  /**
   * Sends the same DocumentoATratar instance five times in one pooled request and reports each
   * result by index, Doc 0 to Doc 4.
   */
  protected static void pruebaValidacionEnServicioPooleado(String ruta, boolean realizar)
      throws SIAException {
    if (!realizar) {
      return;
    }

    byte doc2[] = leerFichero(ruta);
    DocumentoATratar docATratar_1 = new DocumentoATratar(doc2);

    System.out.println("Llamamos a validar en Servicio:" + ruta + "\n");

    // The two level-2 SIALogger markers bracket only the pooled service call, so the gap between
    // them in the log excludes file reading and result printing.
    SIALogger.println(2, "INICIO TIME");

    ElResultadoValidacion[] resultados = validar.validarEnServicioPooleado(new DocumentoATratar[] {
        docATratar_1, docATratar_1, docATratar_1, docATratar_1, docATratar_1});

    SIALogger.println(2, "FIN TIME");

    System.out.println("Terminada la llamada al método.");
    for (int i = 0; i < resultados.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      boolean firma_valida;
      try {
        firma_valida = resultados[i].esValido();

        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultados[i].obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultados[i].obtenerDescripcionInvalidez());
        } else {
          System.out.println("Firma Valida");
        }
        byte[] estru = resultados[i].obtenerEstructuraFirmasBytes();
        if (estru != null) {
          System.out.println("      Estructura firmas:\n" + new String(estru));
        }
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
      }
      System.out.println("-----------------------------------------------------------------");
    }

  }

  /**
   * Validates stored id on the service and saves the structure to c:/tmp/estru.xml. The call sits
   * outside any try in a method that declares no exceptions, so validarEnServicioConEstFirmas
   * throws no checked exception.
   */
  protected static void pruebaValidacionEnServicioConEstFirmasId(String id, boolean realizar) {
    if (realizar) {
      ElResultadoValidacion resultado = validar.validarEnServicioConEstFirmas(id);
      System.out.println("Terminada la llamada al método.");
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + id);
      boolean firma_valida;
      try {
        firma_valida = resultado.esValido();
        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultado.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultado.obtenerDescripcionInvalidez());
        }
        byte[] estru = resultado.obtenerEstructuraFirmasBytes();

        // The inner try keeps a failed write from skipping the closing separator; the failure is
        // printed as a stack trace.
        try {
          escribirFichero("c:/tmp/estru.xml", estru, false);
        } catch (SIAException e) {
          e.printStackTrace();
        }

      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
      }
      System.out.println("-----------------------------------------------------------------");
    }
  }

  /**
   * Validates the file at ruta on the service as a one-element batch and reads result [0]. The
   * structure is printed when present and then written to c:/tmp/estructura.xml inside the try.
   * Only SGIFEException is caught, so a SIAException from that write propagates.
   */
  protected static void pruebaValidacionEnServicioConEstFirmasDoc(String ruta, boolean realizar)
      throws SIAException {
    if (!realizar) {
      return;
    }
    byte[] doc2 = leerFichero(ruta);
    ElResultadoValidacion[] resultado = validar.validarEnServicio(new DocumentoATratar[] {
      new DocumentoATratar(doc2)
    });
    System.out.println("Terminada la llamada al método.");
    System.out.println("-----------------------------------------------------------------");
    boolean firma_valida;
    try {
      firma_valida = resultado[0].esValido();
      System.out.println("      Firma válida? -->" + firma_valida);
      if (!firma_valida) {
        System.out.println("      Código invalidez         -->"
            + resultado[0].obtenerCodigoInvalidez());
        System.out.println("      Descripción invalidez    -->"
            + resultado[0].obtenerDescripcionInvalidez());
      }
      byte[] estru = resultado[0].obtenerEstructuraFirmasBytes();
      if (estru != null) {
        System.out.println("      Estructura firmas:\n" + new String(estru));
      }
      escribirFichero("c:/tmp/estructura.xml", estru, false);
    } catch (SGIFEException e) {
      // On an SGIFEException the same result object is queried again for its invalidity code, its
      // description and getCodigoConstructor.
      System.out
          .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
      System.out.println("      Código invalidez         -->"
          + resultado[0].obtenerCodigoInvalidez());
      System.out.println("      Descripción invalidez    -->"
          + resultado[0].obtenerDescripcionInvalidez());
      System.out
          .println("      Código invalidez         -->" + resultado[0].getCodigoConstructor());
    }
    System.out.println("-----------------------------------------------------------------");
  }

  /**
   * Same service validation by id as pruebaValidacionEnServicioConEstFirmasId, but the structure
   * is printed instead of saved, and only when present.
   */
  protected static void pruebaValidacionEnServicioConEstFirmasRepositorioId(String id,
      boolean realizar) {
    if (realizar) {
      ElResultadoValidacion resultado = validar.validarEnServicioConEstFirmas(id);
      System.out.println("Terminada la llamada al método.");
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + id);
      boolean firma_valida;
      try {
        firma_valida = resultado.esValido();
        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultado.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultado.obtenerDescripcionInvalidez());
        }
        byte[] estru = resultado.obtenerEstructuraFirmasBytes();
        if (estru != null) {
          System.out.println("      Estructura firmas:\n" + new String(estru));
        }
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
      }
      System.out.println("-----------------------------------------------------------------");
    }
  }

  /**
   * Validates by id through validar.validar. The structure is printed only for an invalid result;
   * a valid one prints just the flag.
   */
  protected static void pruebaValidarPorID(String id, boolean realizar) {
    if (realizar) {
      System.out
          .println("================== Validacion : Validación  de umentos por ID ==============");
      System.out.println("Consultamos ID " + id);
      ElResultadoValidacion resultados = validar.validar(id);
      boolean firma_valida;
      try {
        firma_valida = resultados.esValido();
        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultados.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultados.obtenerDescripcionInvalidez());
          byte[] estru = resultados.obtenerEstructuraFirmasBytes();
          if (estru != null) {
            System.out.println("      Estructura firmas:\n" + new String(estru));
          }

        }
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    }
  }

  /**
   * Validates a file locally without certificate configuration, printing the outcome and, in both
   * branches, the signature structure when present.
   */
  protected static void pruebaVerificacionCliente(String ruta, boolean realizar) {
    if (!realizar) {
      return;
    }
    String docSGIFE_1 = "";
    try {
      // Decoding and re-encoding with ISO-8859-1 keeps the bytes exact: each byte value from 0 to
      // 255 maps to one char and back, so the validator receives the file unchanged. A read
      // failure is only printed and execution continues.
      docSGIFE_1 = SIAUtils.readFromFile(ruta, "ISO-8859-1", false);
    } catch (SIAException e) {
      e.printStackTrace();
    }

    DocumentoATratar docATratar_1 = null;
    try {
      docATratar_1 = new DocumentoATratar(docSGIFE_1.getBytes("iso-8859-1"));
    } catch (UnsupportedEncodingException e1) {
      e1.printStackTrace();
    }
    System.out.println("Llamamos a validar en Local:" + ruta + "\n");
    // validarEnLocal is called outside any try in a method with no throws clause, so it raises no
    // checked exception.
    ElResultadoValidacion resultados =
        validar.validarEnLocal(docATratar_1);

    System.out.println("Terminada la llamada al método.");
    System.out.println("-----------------------------------------------------------------");
    boolean firma_valida;
    try {
      firma_valida = resultados.esValido();
      System.out.println("      Firma válida? -->" + firma_valida);
      if (!firma_valida) {
        System.out.println("      Código invalidez         -->"
            + resultados.obtenerCodigoInvalidez());
        System.out.println("      Descripción invalidez    -->"
            + resultados.obtenerDescripcionInvalidez());
        byte[] estru = resultados.obtenerEstructuraFirmasBytes();
        if (estru != null) {
          System.out.println("      Estructura firmas:\n" + new String(estru));
        }

      } else {
        byte[] estru = resultados.obtenerEstructuraFirmasBytes();
        if (estru != null) {
          System.out.println("      Estructura firmas:\n" + new String(estru));
        }
      }
    } catch (SGIFEException e) {
      System.out
          .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());

    }
    System.out.println("-----------------------------------------------------------------");
  }

  /**
   * Local validation with certificate configuration. The file is read with a null charset and
   * turned back into bytes with getBytes(), which uses the platform default charset, so the
   * validator sees the original bytes only when that decode and encode pair round-trips the file.
   */
  protected static void pruebaVerificacionClienteIncondicional(String ruta, boolean realizar) {
    if (realizar) {
      String docSGIFE_1 = "";
      try {
        docSGIFE_1 = SIAUtils.readFromFile(ruta, null, false);
      } catch (SIAException e) {
        e.printStackTrace();
      }
      DocumentoATratar docATratar_1 = new DocumentoATratar(docSGIFE_1.getBytes());

      System.out.println("Llamamos a validar en Servicio:" + ruta + "\n");
      ElResultadoValidacion resultados =
          validar.validarEnLocal(docATratar_1, rutacerts, rutaCAini);

      System.out.println("Terminada la llamada al método.");
      System.out.println("-----------------------------------------------------------------");
      boolean firma_valida;
      try {
        firma_valida = resultados.esValido();
        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultados.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultados.obtenerDescripcionInvalidez());
          byte[] estru = resultados.obtenerEstructuraFirmasBytes();
          if (estru != null) {
            System.out.println("      Estructura firmas:\n" + new String(estru));
          }

        }
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
      }
      System.out.println("-----------------------------------------------------------------");
    }
  }

  /**
   * Validates the fixed file C:/pruebas/P7.xml locally with both certificate files. When invalid
   * it prints the code, description and message; on SGIFEException it prints the exception's code,
   * description and message.
   */
  protected static void pruebaVerificacionP7Cliente(boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    String ruta = "C:/pruebas/P7.xml";
    if (realizar) {
      byte[] ent = leerFichero(ruta);
      DocumentoATratar docATratar_1 = new DocumentoATratar(ent);
      System.out.println("Llamamos a validar en Local: P7\n");

      ElResultadoValidacion resultado =
          validar.validarEnLocal(docATratar_1, rutacerts, rutaCAini);

      boolean firma_valida;

      try {
        firma_valida = resultado.esValido();
        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultado.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultado.obtenerDescripcionInvalidez());
          System.out.println("      Mensaje invalidez        -->"
              + resultado.obtenerMensajeInvalidez());
        }
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
        System.out.println("      Código no_completado         -->" + e.getErrorCode());
        System.out.println("      Descripción no_completado    -->" + e.getDescription());
        System.out.println("      Mensaje no_completado        -->" + e.getMessage());
      }
    }
  }

  /**
   * Same local validation flow as the P7 helper, for C:/pruebas/XADESA.xml. It also prints the
   * signature structure when the result is invalid.
   */
  protected static void pruebaVerificacionXadesACliente(boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    String ruta = "C:/pruebas/XADESA.xml";
    if (realizar) {
      byte[] ent = leerFichero(ruta);
      DocumentoATratar docATratar_1 = new DocumentoATratar(ent);
      System.out.println("Llamamos a validar en Local: XAdES-A\n");

      ElResultadoValidacion resultado =
          validar.validarEnLocal(docATratar_1, rutacerts, rutaCAini);

      boolean firma_valida;

      try {
        firma_valida = resultado.esValido();
        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultado.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultado.obtenerDescripcionInvalidez());
          System.out.println("      Mensaje invalidez        -->"
              + resultado.obtenerMensajeInvalidez());
          System.out.println("      Estructura de firmas     -->\n"
              + new String(resultado.obtenerEstructuraFirmasBytes()));
        }
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
        System.out.println("      Código no_completado         -->" + e.getErrorCode());
        System.out.println("      Descripción no_completado    -->" + e.getDescription());
        System.out.println("      Mensaje no_completado        -->" + e.getMessage());
      }

    }
  }

  /**
   * Same local validation flow for C:/pruebas/XADESX.xml, printing the structure when invalid.
   */
  protected static void pruebaVerificacionXadesXCliente(boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    String ruta = "C:/pruebas/XADESX.xml";
    if (realizar) {
      byte[] ent = leerFichero(ruta);
      DocumentoATratar docATratar_1 = new DocumentoATratar(ent);
      System.out.println("Llamamos a validar en Local: XAdES-X\n");

      ElResultadoValidacion resultado =
          validar.validarEnLocal(docATratar_1, rutacerts, rutaCAini);

      boolean firma_valida;
      try {
        firma_valida = resultado.esValido();

        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultado.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultado.obtenerDescripcionInvalidez());
          System.out.println("      Mensaje invalidez        -->"
              + resultado.obtenerMensajeInvalidez());
          System.out.println("      Estructura de firmas     -->\n"
              + new String(resultado.obtenerEstructuraFirmasBytes()));
        }
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
        System.out.println("      Código no_completado         -->" + e.getErrorCode());
        System.out.println("      Descripción no_completado    -->" + e.getDescription());
        System.out.println("      Mensaje no_completado        -->" + e.getMessage());
      }

    }
  }

  /**
   * Same local validation flow for C:/pruebas/XADESXL.xml, printing the structure when invalid.
   */
  protected static void pruebaVerificacionXadesXLCliente(boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    String ruta = "C:/pruebas/XADESXL.xml";
    if (realizar) {
      byte[] ent = leerFichero(ruta);
      DocumentoATratar docATratar_1 = new DocumentoATratar(ent);

      System.out.println("Llamamos a validar en Local: XAdES-XL\n");

      ElResultadoValidacion resultado =
          validar.validarEnLocal(docATratar_1, rutacerts, rutaCAini);

      boolean firma_valida;
      try {
        firma_valida = resultado.esValido();

        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultado.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultado.obtenerDescripcionInvalidez());
          System.out.println("      Mensaje invalidez        -->"
              + resultado.obtenerMensajeInvalidez());
          System.out.println("      Estructura de firmas     -->\n"
              + new String(resultado.obtenerEstructuraFirmasBytes()));
        }
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
        System.out.println("      Código no_completado         -->" + e.getErrorCode());
        System.out.println("      Descripción no_completado    -->" + e.getDescription());
        System.out.println("      Mensaje no_completado        -->" + e.getMessage());
      }
    }
  }

  /**
   * Same local validation flow for C:/pruebas/XADESC.xml, printing the structure when invalid.
   */
  protected static void pruebaVerificacionXadesCCliente(boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    String ruta = "C:/pruebas/XADESC.xml";
    if (realizar) {
      byte[] ent = leerFichero(ruta);
      DocumentoATratar docATratar_1 = new DocumentoATratar(ent);

      System.out.println("Llamamos a validar en Local: XAdES-C\n");

      ElResultadoValidacion resultado =
          validar.validarEnLocal(docATratar_1, rutacerts, rutaCAini);

      boolean firma_valida;
      try {
        firma_valida = resultado.esValido();

        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultado.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultado.obtenerDescripcionInvalidez());
          System.out.println("      Mensaje invalidez        -->"
              + resultado.obtenerMensajeInvalidez());
          System.out.println("      Estructura de firmas     -->\n"
              + new String(resultado.obtenerEstructuraFirmasBytes()));
        }
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
        System.out.println("      Código no_completado         -->" + e.getErrorCode());
        System.out.println("      Descripción no_completado    -->" + e.getDescription());
        System.out.println("      Mensaje no_completado        -->" + e.getMessage());
      }
    }
  }

  /**
   * Same local validation flow for C:/pruebas/XADEST.xml, printing the structure when invalid.
   */
  protected static void pruebaVerificacionXadesTCliente(boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    String ruta = "C:/pruebas/XADEST.xml";
    if (realizar) {
      byte[] ent = leerFichero(ruta);
      DocumentoATratar docATratar_1 = new DocumentoATratar(ent);

      System.out.println("Llamamos a validar en Local: XAdES-T\n");

      ElResultadoValidacion resultado =
          validar.validarEnLocal(docATratar_1, rutacerts, rutaCAini);

      boolean firma_valida;
      try {
        firma_valida = resultado.esValido();

        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultado.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultado.obtenerDescripcionInvalidez());
          System.out.println("      Mensaje invalidez        -->"
              + resultado.obtenerMensajeInvalidez());
          System.out.println("      Estructura de firmas     -->\n"
              + new String(resultado.obtenerEstructuraFirmasBytes()));
        }
      } catch (SGIFEException e) {
        System.out
            .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
        System.out.println("      Código no_completado         -->" + e.getErrorCode());
        System.out.println("      Descripción no_completado    -->" + e.getDescription());
        System.out.println("      Mensaje no_completado        -->" + e.getMessage());
      }

    }
  }

  /**
   * Validates C:\PMPSinIDS_xml.xsig locally through the one-argument validarEnLocal, without the
   * certificate files the other fixed-file helpers pass.
   */
  protected static void pruebaVerificacionXadesBESCliente(boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    byte[] docSGIFE_1 = leerFichero("C:\\PMPSinIDS_xml.xsig");
    DocumentoATratar docATratar_1 = new DocumentoATratar(docSGIFE_1);

    System.out.println("Llamamos a validar en Local: XAdES-BES\n");

    ElResultadoValidacion resultado =
        validar.validarEnLocal(docATratar_1);

    boolean firma_valida;
    try {
      firma_valida = resultado.esValido();
      System.out.println("      Firma válida? -->" + firma_valida);
      if (!firma_valida) {
        System.out.println("      Código invalidez         -->"
            + resultado.obtenerCodigoInvalidez());
        System.out.println("      Descripción invalidez    -->"
            + resultado.obtenerDescripcionInvalidez());
        System.out.println("      Mensaje invalidez        -->"
            + resultado.obtenerMensajeInvalidez());
        System.out.println("      Estructura de firmas     -->\n"
            + new String(resultado.obtenerEstructuraFirmasBytes()));
      }
    } catch (SGIFEException e) {
      System.out
          .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
      System.out.println("      Código no_completado         -->" + e.getErrorCode());
      System.out.println("      Descripción no_completado    -->" + e.getDescription());
      System.out.println("      Mensaje no_completado        -->" + e.getMessage());
    }
  }

  /**
   * Local validation of a UTF-8 text file with certificate configuration. Decoding and re-encoding
   * as UTF-8 keeps valid UTF-8 input byte for byte, but malformed sequences are replaced during
   * decoding, so the validator would then see different bytes. getBytes is what makes
   * UnsupportedEncodingException possible, and it is caught separately.
   */
  protected static void pruebaVerificacionXMLDSigCliente(String ruta, boolean realizar) {
    if (!realizar) {
      return;
    }
    String docSGIFE_1 = "";
    try {
      docSGIFE_1 = SIAUtils.readFromFile(ruta, "UTF-8", false);
    } catch (SIAException e) {
      e.printStackTrace();
    }

    DocumentoATratar docATratar_1 = null;
    try {
      docATratar_1 = new DocumentoATratar(docSGIFE_1.getBytes("UTF-8"));

      System.out.println("Llamamos a validar en Local: XMLDSig\n");
      ElResultadoValidacion resultado =
          validar.validarEnLocal(docATratar_1, rutacerts, rutaCAini);

      boolean firma_valida;
      firma_valida = resultado.esValido();
      System.out.println("      Firma válida? -->" + firma_valida);
      if (!firma_valida) {
        System.out.println("      Código invalidez         -->"
            + resultado.obtenerCodigoInvalidez());
        System.out.println("      Descripción invalidez    -->"
            + resultado.obtenerDescripcionInvalidez());
        System.out.println("      Mensaje invalidez        -->"
            + resultado.obtenerMensajeInvalidez());
        System.out.println("      Estructura de firmas     -->\n"
            + new String(resultado.obtenerEstructuraFirmasBytes()));
      }

    } catch (SGIFEException e) {
      System.out
          .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
      System.out.println("      Código no_completado         -->" + e.getErrorCode());
      System.out.println("      Descripción no_completado    -->" + e.getDescription());
      System.out.println("      Mensaje no_completado        -->" + e.getMessage());
    } catch (UnsupportedEncodingException e1) {
      e1.printStackTrace();
    }
  }

  /**
   * Stores the file through guardarUnoValidaUltimaFirma with two extra-data strings, the fixed
   * metadata literals shared by the storage helpers, Boolean.TRUE, and a question and answer pair.
   * A non-null return is printed as the stored ID; null means nothing was stored.
   */
  protected static void pruebaGuardarUnoValidaUltimaFirma(String ruta, boolean realizar)
      throws SIAException {
    if (realizar) {
      byte[] docATratar = leerFichero(ruta);
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
      String devuelto = null;
      try {
        devuelto =
            almacenar.guardarUnoValidaUltimaFirma(docATratar, new String[] {"datosExtra1",
                "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno",
                "descripción", "tipoMime", "pregunta", "respuesta");
        if (devuelto != null) {
          System.out.println("Almacenado con ID: " + devuelto);
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Plain guardarUno in its nine-argument form, without question and answer. It reports an ID or
   * not-stored in the same way.
   */
  protected static void pruebaAlmacenaDoc(String ruta, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    byte[] docATratar = leerFichero(ruta);

    System.out
        .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    String devuelto = null;
    try {
      devuelto =
          almacenar.guardarUno(docATratar, new String[] {"datosExtra1", "datosExtra2"},
              "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno", "descripción",
              "tipoMime");
      if (devuelto != null) {
        System.out.println("Almacenado con ID: " + devuelto);
      } else {
        System.out.println("No se ha almacenado el documento.");
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");

  }

  /**
   * Ungated pooled archive. One DocumentoAAlmacenar built from the file is repeated five times,
   * and each returned ID is logged at level 3 rather than printed. An SGIFEException skips the
   * whole ID report.
   */
  protected static void pruebaAlmacenarPooleado(String ruta) throws SIAException {
    byte[] docATratar = leerFichero(ruta);
    try {
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Pooleado ==============");
      DocumentoAAlmacenar doc =
          new DocumentoAAlmacenar(docATratar, new String[] {"datosExtra1", "datosExtra2"},
              "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno", "descripción",
              "tipoMime");
      String[] retorno =
          almacenar.archivarUnoPooleado(new DocumentoAAlmacenar[] {doc, doc, doc, doc, doc});
      for (int i = 0; i < retorno.length; i++) {
        SIALogger.println(3, "ID ALMACENADO=" + retorno[i]);
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: Fin Almacenamiento en BBDD Pooleado ==============");
  }

  /**
   * Prints the boolean returned by existeDocumento(id), preceded by a level-1 log marker. The
   * banners reuse the storage wording.
   */
  protected static void pruebaExisteDoc(String id, boolean realizar) {
    if (realizar) {
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
      boolean devuelto = false;
      try {
        SIALogger.println(1, "INICIO");

        devuelto = consultar.existeDocumento(id);
        System.out.println(devuelto);

      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Stores an XML document through guardarDocXml with the standard extra data and metadata,
   * reporting an ID or not-stored.
   */
  protected static void pruebaAlmacenaXml(String ruta, boolean realizar) throws SIAException {
    if (realizar) {
      byte[] docATratar = leerFichero(ruta);
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Xml sin firmar ==============");
      String devuelto = null;
      try {
        devuelto =
            almacenar.guardarDocXml(docATratar, new String[] {"datosExtra1", "datosExtra2"},
                "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno", "descripción",
                "tipoMime");
        if (devuelto != null) {
          System.out.println("Almacenado con ID: " + devuelto);
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Same guardarDocXml call as pruebaAlmacenaXml, with nombre.doc in the slot where the other
   * calls pass descripción.
   */
  protected static void pruebaAlmacenaXmlRepositorio(String ruta, boolean realizar)
      throws SIAException {
    if (realizar) {
      byte[] docATratar = leerFichero(ruta);
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Xml sin firmar ==============");
      String devuelto = null;
      try {
        devuelto =
            almacenar.guardarDocXml(docATratar, new String[] {"datosExtra1", "datosExtra2"},
                "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno", "nombre.doc",
                "tipoMime");
        if (devuelto != null) {
          System.out.println("Almacenado con ID: " + devuelto);
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Stores through guardarUnoJustificante with false as its first argument and prints the
   * receipt's ID and XML.
   */
  protected static void pruebaAlmacenaJustificaDoc(String ruta, boolean realizar)
      throws SIAException {
    if (realizar) {

      byte[] docATratar = leerFichero(ruta);

      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
      try {
        JustificanteXML justificante =
            almacenar.guardarUnoJustificante(false, docATratar, new String[] {"datosExtra1",
                "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno",
                "descripción", "tipoMime");
        if (justificante != null) {
          System.out.println("Almacenado con ID: " + justificante.obtenerID());
          System.out.println("Justificadnte->" + justificante.obtenerXML());
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Stores through guardarUnoNoValidaCerts with the standard arguments, reporting an ID or
   * not-stored.
   */
  protected static void pruebaGuardaNoValidaCerts(String ruta, boolean realizar)
      throws SIAException {
    if (realizar) {
      byte[] docATratar = leerFichero(ruta);
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
      String devuelto = null;
      try {
        devuelto =
            almacenar.guardarUnoNoValidaCerts(docATratar, new String[] {"datosExtra1", "datosExtra2"},
                "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno", "descripción",
                "tipoMime");
        if (devuelto != null) {
          System.out.println("Almacenado con ID: " + devuelto);
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Stores through guardarUnoNoValidaCertsIncondicional with the standard arguments, reporting an
   * ID or not-stored.
   */
  protected static void pruebaGuardaNoValidaCertsIncondicional(String ruta, boolean realizar)
      throws SIAException {
    if (realizar) {

      byte[] docATratar = leerFichero(ruta);

      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
      String devuelto = null;
      try {
        devuelto =
            almacenar.guardarUnoNoValidaCertsIncondicional(docATratar, new String[] {
                "datosExtra1", "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE,
                "interno", "descripción", "tipoMime");
        if (devuelto != null) {
          System.out.println("Almacenado con ID: " + devuelto);
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Ungated archive with a receipt, passing true first, FIRMA__ABAJO in the metadata slot and a
   * null last argument.
   */
  protected static void pruebaArchivar(String ruta) throws SIAException {

    // The elapsed milliseconds printed at the end cover the file read, the service call and the
    // result printing; a start of 1000 and an end of 1450 prints 450.
    long inicio = System.currentTimeMillis();

    byte[] docATratar = leerFichero(ruta);

    System.out
        .println("================== ALMACENAR: Almacenamiento en BBDD Certificado  ==============");
    try {
      JustificanteXML justificante =
          almacenar.archivarUnoJustificante(true, docATratar, new String[] {"datosExtra1",
              "datosExtra2"}, "FIRMA__ABAJO", "127.0.0.1", "Madrid", Boolean.TRUE, "interno",
              "nombre.doc", null);
      if (justificante != null) {
        System.out.println("Almacenado con ID: " + justificante.obtenerID());
        System.out.println("Justificadnte->" + justificante.obtenerXML());
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    long fin = System.currentTimeMillis();
    System.out.println(fin - inicio);
    System.out
        .println("================== ALMACENAR: Almacenamiento en BBDD Certificado  ==============");

  }

  /**
   * Overload taking the bytes directly: calls archivar with no extra data, Boolean.FALSE, text/xml
   * and a trailing false.
   */
  protected static void pruebaArchivar(byte[] docATratar, boolean realizar) {
    if (realizar) {
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");

      try {
        JustificanteXML justificante =
            almacenar.archivar(docATratar, new String[] {}, "00:13:D3:49:C1:A9", "127.0.0.1",
                "Madrid", Boolean.FALSE, "interno", "", "text/xml", false);
        if (justificante != null) {
          System.out.println("Almacenado con ID: " + justificante.obtenerID());
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Twelve-argument archivar with the caller's MIME, a null description and two trailing nulls.
   * The receipt is printed through string concatenation.
   */
  protected static void pruebaArchivarUno(String ruta, String mime) throws SIAException {
    byte[] docATratar = leerFichero(ruta);

    System.out
        .println("================== ALMACENAR: Almacenamiento en BBDD ==============");
    try {
      JustificanteXML justificante =
          almacenar.archivar(docATratar, new String[] {"datosExtra1", "datosExtra2"},
              "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno", null, mime, false,
              null, null);
      if (justificante != null) {
        System.out.println("Justificadnte->" + justificante);
      } else {
        System.out.println("No se ha almacenado el documento.");
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: Almacenamiento en BBDD ==============");

  }

  /**
   * Returns the stored ID string, or the sentinel -1 both when the service returns null and when
   * it throws SGIFEException, so the return value cannot tell those two cases apart. The slot
   * other helpers fill with interno carries 1 here.
   */
  protected static String pruebaGuardarUno(String ruta, String mime) throws SIAException {
    byte[] docATratar = leerFichero(ruta);

    System.out
        .println("================== ALMACENAR: Almacenamiento en BBDD  ==============");
    try {
      String justificante =
          almacenar.guardarUno(docATratar, new String[] {"datosExtra1", "datosExtra2"},
              "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "1", "descripción", mime, null,
              null);
      if (justificante != null) {
        System.out.println("Justificadnte ->" + justificante);
        // toString on a String returns the same value, so the ID is returned as received.
        return justificante.toString();
      } else {
        System.out.println("No se ha almacenado el documento.");
        return "-1";
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
      return "-1";
    }

  }

  /**
   * Overload returning the receipt's toString rather than its ID, which is only printed. -1 covers
   * a disabled flag, a null receipt and an SGIFEException.
   */
  protected static String pruebaGuardarUno(byte[] docATratar, boolean realizar) {
    if (realizar) {
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
      try {
        JustificanteXML justificante =
            almacenar.guardarUnoJustificante(false, docATratar, new String[] {},
                "00:13:D3:49:C1:A9", "127.0.0.1", "Madrid", Boolean.FALSE, "interno", "",
                "text/xml");
        if (justificante != null) {
          System.out.println("ID ->" + justificante.obtenerID());
          return justificante.toString();
        } else {
          System.out.println("No se ha almacenado el documento.");
          return "-1";
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
        return "-1";
      }
    }
    return "-1";
  }

  /**
   * Stores unconditionally as kk.xml with MIME text/xml and prints the returned string.
   */
  protected static void pruebaGuardarUnoIncondicional(String ruta, boolean realizar)
      throws SIAException {
    if (realizar) {

      byte[] docATratar = leerFichero(ruta);

      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
      try {
        String justificante =
            almacenar.guardarUnoIncondicional(docATratar, new String[] {"datosExtra1",
                "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno",
                "kk.xml", "text/xml");
        if (justificante != null) {
          System.out.println("Justificadnte->" + justificante);
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Receipt-producing store identical to pruebaAlmacenaJustificaDoc.
   */
  protected static void pruebaAlmacenaJustificaDocc(String ruta, boolean realizar)
      throws SIAException {
    if (realizar) {

      byte[] docATratar = leerFichero(ruta);

      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
      try {
        JustificanteXML justificante =
            almacenar.guardarUnoJustificante(false, docATratar, new String[] {"datosExtra1",
                "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno",
                "descripción", "tipoMime");
        if (justificante != null) {
          System.out.println("Almacenado con ID: " + justificante.obtenerID());
          System.out.println("Justificadnte->" + justificante.obtenerXML());
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Receipt-producing store through guardarUnoJustificanteIncondicional, printing the receipt's ID
   * and XML.
   */
  protected static void pruebaAlmacenaJustificaDoccIncondicional(String ruta, boolean realizar)
      throws SIAException {
    if (realizar) {

      byte[] docATratar = leerFichero(ruta);

      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
      try {
        JustificanteXML justificante =
            almacenar.guardarUnoJustificanteIncondicional(false, docATratar, new String[] {
                "datosExtra1", "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE,
                "interno", "descripción", "tipoMime");
        if (justificante != null) {
          System.out.println("Almacenado con ID: " + justificante.obtenerID());
          System.out.println("Justificadnte->" + justificante.obtenerXML());
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Receipt-producing store identical to pruebaAlmacenaJustificaDoc.
   */
  protected static void pruebaAlmacenaJustificaDocRepositorio(String ruta, boolean realizar)
      throws SIAException {
    if (realizar) {
      byte[] docATratar = leerFichero(ruta);

      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
      try {
        JustificanteXML justificante =
            almacenar.guardarUnoJustificante(false, docATratar, new String[] {"datosExtra1",
                "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno",
                "descripción", "tipoMime");
        if (justificante != null) {
          System.out.println("Almacenado con ID: " + justificante.obtenerID());
          System.out.println("Justificadnte->" + justificante.obtenerXML());
        } else {
          System.out.println("No se ha almacenado el documento.");
        }
      } catch (SGIFEException e) {
        System.out.println("Problema al almacenar. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD Certificado CADUCADO ==============");
    }
  }

  /**
   * Builds an altered copy of C:/pruebas/XADESBES.xml and asks for a receipt on it. A read failure
   * prints the trace and returns before any service call.
   */
  protected static void pruebaJustificarNoValido(boolean realizar) {
    if (realizar) {
      String docSGIFE_1 = null;
      byte[] tmp = null;

      try {
        docSGIFE_1 = SIAUtils.readFromFile("C:/pruebas/XADESBES.xml", null, false);
        // replace swaps every lowercase a for A across the whole text, element names included, so
        // Signature becomes SignAture. getBytes then uses the platform default charset.
        tmp = docSGIFE_1.replace('a', 'A').getBytes();
      } catch (SIAException e) {
        e.printStackTrace();
        return;
      }

      System.out
          .println("================== JUSTIFICAR: Obtención de justificante (Doc no válido) ==============");

      // obtenerJustificante sits outside any try in a method with no throws clause, so it raises
      // no checked exception.
      ElResultadoFirma resJustificar = justif.obtenerJustificante(tmp);
      System.out.println("-----------------------------------------------------------------");
      System.out
          .println("      Justificante generado correctamente? -->" + resJustificar.esCorrecto());
      System.out.println("      Código recibido         -->" + resJustificar.obtenerCodigo());
      System.out.println("      Mensaje recibido       -->" + resJustificar.obtenerMensaje());
      if ("000".equals(resJustificar.obtenerCodigo())) {
        System.out.println("      Justificante:\n" + new String(resJustificar.obtenerDatos()));
      }
      System.out.println("-----------------------------------------------------------------");
      System.out
          .println("================== JUSTIFICAR: Obtención de justificante (Doc no válido) ==============");
    }
  }

  /**
   * Requests a receipt for the unmodified file at ruta. The receipt body is printed only when the
   * code is 000.
   */
  protected static void pruebaJustificarValido(String ruta, boolean realizar)
      throws SIAException {
    if (realizar) {

      byte[] tmp = leerFichero(ruta);

      System.out
          .println("================== JUSTIFICAR: Obtención de justificante ==============");
      ElResultadoFirma resJustificar = justif.obtenerJustificante(tmp);
      System.out.println("-----------------------------------------------------------------");
      System.out
          .println("      Justificante generado correctamente? -->" + resJustificar.esCorrecto());
      System.out.println("      Código recibido         -->" + resJustificar.obtenerCodigo());
      System.out.println("      Mensaje recibido       -->" + resJustificar.obtenerMensaje());
      if ("000".equals(resJustificar.obtenerCodigo())) {
        System.out.println("      Justificante:\n" + new String(resJustificar.obtenerDatos()));
      }
      System.out.println("-----------------------------------------------------------------");
      System.out
          .println("================== JUSTIFICAR: Obtención de justificante ==============");
    }
  }

  /**
   * Requests a receipt for the fixed file C:/pruebas/P7.xml, printing the body on code 000.
   */
  protected static void pruebaJustificarP7XML(boolean realizar) throws SIAException {

    if (realizar) {
      String ruta = "C:/pruebas/P7.xml";
      byte[] tmp = leerFichero(ruta);
      System.out
          .println("================== JUSTIFICAR: Obtención de justificante con P7XML ==============");

      ElResultadoFirma resJustificar = justif.obtenerJustificante(tmp);
      System.out.println("-----------------------------------------------------------------");
      System.out
          .println("      Justificante generado correctamente? -->" + resJustificar.esCorrecto());
      System.out.println("      Código recibido         -->" + resJustificar.obtenerCodigo());
      System.out.println("      Mensaje recibido       -->" + resJustificar.obtenerMensaje());
      if ("000".equals(resJustificar.obtenerCodigo())) {
        System.out.println("      Justificante:\n" + new String(resJustificar.obtenerDatos()));
      }
      System.out.println("-----------------------------------------------------------------");
      System.out
          .println("================== JUSTIFICAR: Obtención de justificante con P7XML ==============");
    }
  }

  /**
   * Fetches document id through leerUnoNew and writes it to salida; null or empty bytes count as
   * not found. A SIAException from the write propagates, since only SGIFEException is caught.
   */
  protected static void pruebaConsulta(String id, String salida) throws SIAException {
    System.out
        .println("================== CONSULTA: Consulta de documento ==============");
    System.out.println("Consultamos ID " + id);
    try {
      byte doc_consulta[] = consultar.leerUnoNew(id);
      if ((doc_consulta != null) && (doc_consulta.length > 0)) {
        SIAUtils.writeToFile(salida, doc_consulta);
      } else {
        System.out.println("No se ha encontrado el documento con ID: " + id);
      }
    } catch (SGIFEException e) {
      System.out.println("No se ha obtenido el documento con ID: " + id);
      System.out.println("Código obtenido: " + e.getErrorCode());
      System.out.println("Descripción: " + e.getDescription());
    }
    System.out
        .println("================== CONSULTA: Fin Consulta de documento ==============");

  }

  /**
   * Reduces stored id2 to XAdES-XL and writes the result to salida. The catch takes every
   * Exception, so a write failure gets the same not-obtained message, with its text printed under
   * the code label.
   */
  protected static void pruebaReducirXadesXL(String id2, String salida) {
    System.out
        .println("================== reducir a XAdES XL ==============");
    try {
      byte doc_consulta[] = consultar.reducirDocHastaXAdESXL(id2);

      if ((doc_consulta != null) && (doc_consulta.length > 0)) {
        SIAUtils.writeToFile(salida, doc_consulta);
      } else {
        System.out.println("No se ha reducido el documento con ID: " + id2);
      }
    } catch (Exception e) {
      System.out.println("No se ha obtenido el documento con ID: " + id2);
      System.out.println("Código obtenido: " + e.getMessage());
    }
  }

  /**
   * Reduces a local file to XAdES-BES on the client and writes it to destino; the result replaces
   * the input bytes in the same variable. A write failure is printed, and the not-obtained
   * messages carry no id because this path has none.
   */
  protected static void pruebaReducirCliente(String ruta, boolean realizar, String destino)
      throws SIAException {
    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      byte doc_consulta[] = leerFichero(ruta);

      try {
        doc_consulta = consultar.reducirDocHastaXAdESBESCliente(doc_consulta);
        if ((doc_consulta != null) && (doc_consulta.length > 0)) {
          try {
            escribirFichero(destino, doc_consulta, true);
          } catch (SIAException e) {

            e.printStackTrace();
          }
        } else {
          System.out.println("No se ha obtenido el documento con ID: ");
        }
      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: ");
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    }
  }

  /**
   * Reduces stored id2 to XAdES-XL and prints the result as text instead of saving it.
   */
  protected static void pruebaReducirXadexARepositorio(String id2, boolean realizar) {
    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      String id = id2;
      System.out.println("Consultamos ID " + id);
      try {
        byte doc_consulta[] = consultar.reducirDocHastaXAdESXL(id);

        if ((doc_consulta != null) && (doc_consulta.length > 0)) {
          System.out.println("Documento obtenido: \n" + new String(doc_consulta));
        } else {
          System.out.println("No se ha obtenido el documento con ID: " + id);
        }
      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: " + id);
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    }
  }

  /**
   * Reads the content view of id through leerUnoNewContenido, prints MIME, title and content, then
   * writes the content bytes to ruta. A failed write is printed and the closing banner still
   * appears.
   */
  protected static void pruebaConsultaContenido(String id2, boolean realizar, String ruta) {
    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      String id = id2;
      System.out.println("Consultamos ID " + id);
      try {
        VisualizacionInfo doc_consulta = consultar.leerUnoNewContenido(id);

        if (doc_consulta != null) {
          System.out.println("Documento obtenido: \n" + doc_consulta.getMime());
          System.out.println("Documento obtenido: \n" + doc_consulta.getTitulo());
          System.out.println("Documento obtenido: \n" + new String(doc_consulta.getContenido()));
          try {

            escribirFichero(ruta, doc_consulta.getContenido(), true);

          } catch (SIAException e) {

            e.printStackTrace();
          }

        } else {
          System.out.println("No se ha obtenido el documento con ID: " + id);
        }
      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: " + id);
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    }
  }

  /**
   * Reads the content view through leerUnoContenido and prints only its MIME type.
   */
  protected static void pruebaConsultaContenidoRepositorio(String id2, boolean realizar,
      String ruta) {

    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      String id = id2;
      System.out.println("Consultamos ID " + id);
      try {
        VisualizacionInfo doc_consulta2 = consultar.leerUnoContenido(id2);

        System.out.println(doc_consulta2.getMime());

      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: " + id);
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    }
  }

  /**
   * Returns the bytes of stored id2 from leerUno and also saves non-empty results to
   * C:\tmp\resultado.xml. The return is null when the flag is false or an SGIFEException occurs;
   * otherwise it is whatever leerUno returned, even an empty array.
   */
  protected static byte[] pruebaConsultaEncontradoRepositorio(String id2, boolean realizar) {
    byte[] doc_consulta;
    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      String id = id2;
      System.out.println("Consultamos ID " + id);
      doc_consulta = null;
      try {
        doc_consulta = consultar.leerUno(id);
        if ((doc_consulta != null) && (doc_consulta.length > 0)) {

          try {
            escribirFichero("C:\\tmp\\resultado.xml", doc_consulta, true);
          } catch (SIAException e) {
            e.printStackTrace();
          }
        } else {
          System.out.println("No se ha obtenido el documento con ID: " + id);
        }
      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: " + id);
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    } else {
      doc_consulta = null;
    }
    return doc_consulta;
  }

  /**
   * Reads document data and signature structure by uuid, writes them to c:\pp.xml and
   * c:\firmas.xml, then prints the MIME type. A write failure lands in the empty SIAException
   * handler, so nothing is printed for it and the remaining steps in the try are skipped.
   */
  protected static void leerContenidoEstructuraFirmasUUID(String uuid, String repositorio,
      boolean realizar) {
    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      System.out.println("Consultamos ID " + uuid);
      try {
        DocumentoEstFirmas doc = consultar.leerContenidoEstructuraFirmasUUID(uuid);

        if (doc != null) {

          escribirFichero("c:\\pp.xml", doc.getDatos(), true);
          escribirFichero("c:\\firmas.xml", doc.getEstFirmas(), true);
          System.out.println(doc.getTipomime());
        } else {
          System.out.println("No se ha obtenido el documento con ID: " + uuid);
        }
      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: " + uuid);
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      } catch (SIAException e) {

      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    }
  }

  /**
   * Reads id2 with leerUno, writes non-empty bytes to ruta and then prints them as text. A write
   * failure is printed and printing continues.
   */
  protected static void pruebaConsultaEncontradoRepositorio(String id2, boolean realizar,
      String ruta) {
    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      String id = id2;
      System.out.println("Consultamos ID " + id);
      try {
        byte doc_consulta[] = consultar.leerUno(id);
        if ((doc_consulta != null) && (doc_consulta.length > 0)) {

          try {
            escribirFichero(ruta, doc_consulta, true);
          } catch (SIAException e) {
            e.printStackTrace();
          }
          System.out.println("Documento obtenido: \n" + new String(doc_consulta));
        } else {
          System.out.println("No se ha obtenido el documento con ID: " + id);
        }
      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: " + id);
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    }
  }

  /**
   * Same leerUno call as the previous helper, printing the bytes without saving them.
   */
  protected static void pruebaConsultaEncontradoRepositorioNew(String id2, boolean realizar) {
    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      String id = id2;
      System.out.println("Consultamos ID " + id);
      try {
        byte doc_consulta[] = consultar.leerUno(id);
        if ((doc_consulta != null) && (doc_consulta.length > 0)) {
          System.out.println("Documento obtenido: \n" + new String(doc_consulta));
        } else {
          System.out.println("No se ha obtenido el documento con ID: " + id);
        }
      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: " + id);
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    }
  }

  /**
   * Returns the InfoDocumento from getDocumentoCompleto after printing its MIME type; a successful
   * return leaves before the closing banner. null is returned when the flag is false, the service
   * returns null or an SGIFEException is caught.
   */
  protected static InfoDocumento pruebaConsultaDatosExtra(String id, boolean realizar) {
    InfoDocumento doc_consulta;
    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      System.out.println("Consultamos ID " + id);
      try {
        doc_consulta = consultar.getDocumentoCompleto(id);
        if (doc_consulta != null) {

          System.out.println(doc_consulta.getMime());
          return doc_consulta;
        }
      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: " + id);
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    }
    return null;
  }

  /**
   * Reduces stored id2 to XAdES-BES, saves non-empty output to C:\tmp\resultadoRed.xml and returns
   * it. The result is null on a disabled flag or an SGIFEException, and write failures propagate
   * as SIAException.
   */
  protected static byte[] pruebaReducirBes(String id2, boolean realizar) throws SIAException {

    byte[] doc_consulta;
    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      String id = id2;
      System.out.println("Consultamos ID " + id);
      doc_consulta = null;
      try {

        doc_consulta = consultar.reducirDocHastaXAdESBES(id);

        if ((doc_consulta != null) && (doc_consulta.length > 0)) {

          escribirFichero("C:\\tmp\\resultadoRed.xml", doc_consulta, true);

        } else {
          System.out.println("No se ha obtenido el documento con ID: " + id);
        }
      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: " + id);
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    } else {
      doc_consulta = null;
    }
    return doc_consulta;
  }

  /**
   * Reduces stored id2 to XAdES-XL and prints the result as text.
   */
  protected static void pruebaReducirXl(String id2, boolean realizar) {
    if (realizar) {
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");

      String id = id2;
      System.out.println("Consultamos ID " + id);
      try {
        byte doc_consulta[] = consultar.reducirDocHastaXAdESXL(id);

        if ((doc_consulta != null) && (doc_consulta.length > 0)) {
          System.out.println("Documento obtenido: \n" + new String(doc_consulta));
        } else {
          System.out.println("No se ha obtenido el documento con ID: " + id);
        }
      } catch (SGIFEException e) {
        System.out.println("No se ha obtenido el documento con ID: " + id);
        System.out.println("Código obtenido: " + e.getErrorCode());
        System.out.println("Descripción: " + e.getDescription());
      }
      System.out
          .println("================== CONSULTA: Consulta de documentos ==============");
    }
  }

  /**
   * Sets MIME, name, encoding and description on the shared docNoXML and signs it on the service
   * with type 6. The field must already hold a document when this runs, because the setters are
   * called on it directly.
   */
  protected static void pruebafirmaNoXMLServicio(boolean realizar) {
    if (realizar) {
      docNoXML.ponerTipoMIME("text/plain");
      docNoXML.ponerNombre("FicheroTexto.txt");
      docNoXML.ponerCodificacion("base64");
      docNoXML.ponerDescripcion("Fichero con datos para pruebas");

      System.out
          .println("================== NoXML: Firma en servicio  =======================");
      System.out
          .println("================== NoXML: Firma en servicio  =======================");
      // firmarNoXMLEnServicio is outside any try in a method without throws, so it raises no
      // checked exception.
      ElResultadoFirma[] resultadosNoXML =
          firmar.firmarNoXMLEnServicio(new DocumentoATratar[] {docNoXML}, 6, "Firmador de datos");
      System.out.println("Terminada la llamada al método.");
      for (int i = 0; i < resultadosNoXML.length; i++) {
        System.out.println("-----------------------------------------------------------------");
        System.out.println("  Doc " + i);
        System.out.println("      Firmado correctamente? -->" + resultadosNoXML[i].esCorrecto());
        System.out.println("      Código recibido        -->" + resultadosNoXML[i].obtenerCodigo());
        System.out.println("      Mensaje recibido       -->" + resultadosNoXML[i].obtenerMensaje());

        if ("000".equals(resultadosNoXML[i].obtenerCodigo())) {
          System.out.println("      Documento firmado:\n"
              + new String(resultadosNoXML[i].obtenerDatos()));
        }
        System.out.println("-----------------------------------------------------------------");
      }
      System.out
          .println("================== NoXML: Firma en servicio  =======================");
      System.out
          .println("================== NoXML: Firma en servicio  =======================");
    }
  }

  /**
   * Ungated delete of id with the caller's reason. The deleted message is printed only when borrar
   * returns normally.
   */
  protected static void pruebaBorraDocExistente(String id, String miMotivo) {
    System.out
        .println("================== BORRAR: Borrado de documento existente en BBDD ==============");
    System.out.println("Doc a borrar: " + id);
    try {
      // Si no se lanza excepción se ha borrado el documento.
      almacenar.borrar(id, miMotivo);
      System.out.println("Borrado doc con Id: " + id);
    } catch (SGIFEException e) {
      System.out.println("No se pudo borrar el documento. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== BORRAR: Borrado de documento existente en BBDD ==============");
  }

  /**
   * Deletes id through the one-argument borrar, which passes no reason.
   */
  protected static void pruebaBorraDocExistenteRepositorio(String id, boolean realizar) {
    if (realizar) {
      System.out
          .println("================== BORRAR: Borrado de documento existente en BBDD ==============");
      System.out.println("Doc a borrar: " + id);
      try {
        // Si no se lanza excepción se ha borrado el documento.
        almacenar.borrar(id);
        System.out.println("Borrado doc con Id: " + id);
      } catch (SGIFEException e) {
        System.out.println("No se pudo borrar el documento. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== BORRAR: Borrado de documento existente en BBDD ==============");
    }
  }

  /**
   * Validates a UTF-8 file locally with certificate configuration, prints the outcome and
   * structure, and writes the structure to rutaDestinoFichero. If reading fails, a message is
   * printed and docATratar_1 is still null when validarEnLocal receives it.
   */
  protected static void pruebaValidacionConEstFirmasCliente(boolean realizar, String rutaFichero,
      String rutaDestinoFichero) {
    if (realizar) {
      DocumentoATratar docATratar_1 = null;
      try {
        String pp = SIAUtils.readFromFile(rutaFichero, "UTF-8", false);
        docATratar_1 = new DocumentoATratar(pp.getBytes("UTF-8"));
      } catch (Exception e1) {
        System.out.println("Error al leer fichero");
      }

      System.out.println("Llamamos a validar en Local: P7\n");

      ElResultadoValidacion resultado =
          validar.validarEnLocal(docATratar_1, rutacerts, rutaCAini);

        boolean firma_valida;
        try {
          firma_valida = resultado.esValido();
          System.out.println("      Firma válida? -->" + firma_valida);
          if (!firma_valida) {
            System.out.println("      Código invalidez         -->"
                + resultado.obtenerCodigoInvalidez());
            System.out.println("      Descripción invalidez    -->"
                + resultado.obtenerDescripcionInvalidez());
            System.out.println("      Mensaje invalidez        -->"
                + resultado.obtenerMensajeInvalidez());
          }

          byte[] estru = resultado.obtenerEstructuraFirmasBytes();
          if (estru != null) {
            System.out.println("      Estructura firmas:\n" + new String(estru));
          }
          // A write failure arrives as SIAException and is reported with the same fields as a
          // validation failure.
          escribirFichero(rutaDestinoFichero, resultado.obtenerEstructuraFirmasBytes(), true);

        } catch (SGIFEException e) {
          System.out.println("Proceso de validación NO COMPLETADO. Causa: "
              + e.getDescription());
          System.out.println("      Código no_completado         -->" + e.getErrorCode());
          System.out.println("      Descripción no_completado    -->" + e.getDescription());
          System.out.println("      Mensaje no_completado        -->" + e.getMessage());
        } catch (SIAException e) {
          System.out.println("Proceso de validación NO COMPLETADO. Causa: "
              + e.getDescription());
          System.out.println("      Código no_completado         -->" + e.getErrorCode());
          System.out.println("      Descripción no_completado    -->" + e.getDescription());
          System.out.println("      Mensaje no_completado        -->" + e.getMessage());
        }

    }

  }

  /**
   * Service counterpart of pruebaValidacionConEstFirmasCliente for a stored id, with the same
   * printing and the same write of the structure to rutaDestinoFichero.
   */
  protected static void pruebaValidacionConEstFirmasServicio(boolean realizar, String id,
      String rutaDestinoFichero) {
    if (realizar) {
      ElResultadoValidacion resultado = validar.validarEnServicioConEstFirmas(id);

      boolean firma_valida;
      try {
        firma_valida = resultado.esValido();
        System.out.println("      Firma válida? -->" + firma_valida);
        if (!firma_valida) {
          System.out.println("      Código invalidez         -->"
              + resultado.obtenerCodigoInvalidez());
          System.out.println("      Descripción invalidez    -->"
              + resultado.obtenerDescripcionInvalidez());
          System.out.println("      Mensaje invalidez        -->"
              + resultado.obtenerMensajeInvalidez());
        }

        byte[] estru = resultado.obtenerEstructuraFirmasBytes();
        if (estru != null) {
          System.out.println("      Estructura firmas:\n" + new String(estru));
        }
        escribirFichero(rutaDestinoFichero, resultado.obtenerEstructuraFirmasBytes(), true);

      } catch (SGIFEException e) {
        System.out.println("Proceso de validación NO COMPLETADO. Causa: "
            + e.getDescription());
        System.out.println("      Código no_completado         -->" + e.getErrorCode());
        System.out.println("      Descripción no_completado    -->" + e.getDescription());
        System.out.println("      Mensaje no_completado        -->" + e.getMessage());
      } catch (SIAException e) {
        System.out.println("Proceso de validación NO COMPLETADO. Causa: "
            + e.getDescription());
        System.out.println("      Código no_completado         -->" + e.getErrorCode());
        System.out.println("      Descripción no_completado    -->" + e.getDescription());
        System.out.println("      Mensaje no_completado        -->" + e.getMessage());
      }

    }

  }

  /**
   * Reads the certificate at rutaCertificado as text and prints what consultar.testMap returns for
   * endPoint. A read failure only prints a message, and the call still goes ahead.
   */
  protected static void pruebaTestMap(String endPoint, String rutaCertificado, boolean realizar) {
    if (realizar) {
      String certificado = "";
      System.out
          .println("================== Prueba servicios map ==============");

      System.out.println("EndPoint : " + endPoint);
      try {
        certificado = SIAUtils.readFromFile(rutaCertificado, null, true);
      } catch (Exception e1) {
        System.out.println("Error al leer fichero");
      }

      try {
        System.out.println(consultar.testMap(endPoint, certificado));
      } catch (SGIFEException e) {
        System.out.println("No se pudo testear el MAP. Causa: " + e.getDescription());
        System.out.println("      Código         -->" + e.getErrorCode());
      }
      System.out
          .println("================== BORRAR: Borrado de documento existente en BBDD ==============");
    }
  }

  /**
   * Client-side variant that calls testMapCliente. The call has no try in a method without throws,
   * so testMapCliente raises no checked exception.
   */
  protected static void pruebaTestMapCliente(String endPoint, String rutaCertificado, boolean realizar) {
    if (realizar) {
      System.out
          .println("================== Prueba servicios map ==============");

      System.out.println("EndPoint : " + endPoint);
      String certificado = "";
      System.out
          .println("================== Prueba servicios map ==============");

      System.out.println("EndPoint : " + endPoint);
      try {
        certificado = SIAUtils.readFromFile(rutaCertificado, null, true);
      } catch (Exception e1) {
        System.out.println("Error al leer fichero");
      }
      System.out.println(consultar.testMapCliente(endPoint, certificado));
      System.out
          .println("================== Prueba servicios map==============");
    }
  }

  /**
   * Archives through archivarUnoIncondicional with blank metadata: every string argument is blank
   * and the extra-data array holds a single blank entry.
   */
  protected static void
      pruebaArchivarUnoDeprecado(String ruta, boolean realizar) throws SIAException {
    if (!realizar) {
      return;
    }
    byte[] docATratar = leerFichero(ruta);

    try {
      String justificante =
          almacenar.archivarUnoIncondicional(docATratar, new String[] {""}, "", "", "",
              Boolean.TRUE, "", "", "");
      if (justificante != null) {
        System.out.println("Justificadnte->" + justificante);
      } else {
        System.out.println("No se ha almacenado el documento.");
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }

    System.out
        .println("================== ALMACENAR: Fin Almacenamiento en BBDD  ==============");
  }

  /**
   * Reads the file at rutaPdfA, Base64-encodes it and stores it as the transformed PDF of uuid,
   * with fixed hash and machine labels and a null second argument. On SGIFEException the trace is
   * printed and resultado keeps its initial value, which the closing banner shows.
   */
  protected static void pruebaAlmacenarPDFTransformado(String ruta, String rutaPdfA, String uuid)
      throws SIAException {
    System.out
        .println("================== AlmacenarPDFTransf ========================");
    byte[] pdfA = leerFichero(rutaPdfA);
    pdfA = SIAUtils.codificarBase64(pdfA);
    String resultado = "";
    try {
      resultado = almacenar.almacenarPDFTransformado(uuid, null, pdfA, "Este es el hash",
          "Esta es la maquina1", "");
    } catch (SGIFEException e) {
      e.printStackTrace();
    }
    System.out
        .println("================= Fin AlmacenarPDFTransf: " + resultado + " ========================");
  }

  /**
   * Signs the bytes of the literal prueba1 on the client through a new FirmarComun instead of the
   * shared firmar client, so no service URL is set on it here. It passes the class keystore, type
   * 7, a null place and commitment, and its own CA ini path.
   */
  protected static void pruebafirmarNoXMLConversionPDF(boolean realizar, String salida)
      throws SIAException {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== XMLSignature: Firma en cliente paralelo ========================");
    FirmarComun f = new FirmarComun();
    // Cargo el documento a firmar
    DocumentoATratar doc1 = new DocumentoATratar("prueba1".getBytes());
    ElResultadoFirma[] resultadosCliSerie =
        f.firmarNoXMLEnCliente(new DocumentoATratar[] {doc1}, rutaP12, pwdP12, 7,
            "Firmador local", null, null, "c:/certs/ini/CASimple.ini");

    System.out.println("Terminada la llamada al método.");
    for (int i = 0; i < resultadosCliSerie.length; i++) {
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultadosCliSerie[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultadosCliSerie[i].obtenerCodigo());
      System.out
          .println("      Mensaje recibido       -->" + resultadosCliSerie[i].obtenerMensaje());

      if ("000".equals(resultadosCliSerie[i].obtenerCodigo())) {
        escribirFichero(salida, resultadosCliSerie[i].obtenerDatos(), true);
      }
      System.out.println("-----------------------------------------------------------------");
    }
    System.out
        .println("================== XMLSignature: Fin Firma en cliente serie ==============");
  }

  /**
   * Fetches the PDFA rendering by locator with a token. The returned bytes are Base64-decoded
   * before being written to rutaSalida.
   */
  protected static void pruebaObtenerPDFTransformadoPorLocalizador(String loc, String token,
      String rutaSalida) throws SIAException {
    System.out
        .println("================== ObtenerPDFTransf ========================");
    try {
      byte[] doc = consultar.obtenerPDFTransformadoPorLocalizador(loc, "PDFA", token);
      escribirFichero(rutaSalida, SIAUtils.decodificarBase64(doc), false);
    } catch (SGIFEException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    System.out
        .println("================== Fin ObtenerPDFTransf ==============");
  }

  /**
   * Same PDFA fetch and Base64 decoding as the locator version, keyed by uuid.
   */
  protected static void pruebaObtenerPDFTransformadoPorUuid(String uuid, String token,
      String rutaSalida) throws SIAException {
    System.out
        .println("================== ObtenerPDFTransf ========================");
    try {
      byte[] doc = consultar.obtenerPDFTransformadoPorUuid(uuid, "PDFA", token);
      escribirFichero(rutaSalida, SIAUtils.decodificarBase64(doc), false);
    } catch (SGIFEException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    System.out
        .println("================== Fin ObtenerPDFTransf ==============");
  }

  /**
   * Same fetch keyed by id, requesting type PDF rather than PDFA.
   */
  protected static void pruebaObtenerPDFTransformadoPorId(String id, String token,
      String rutaSalida) throws SIAException {
    System.out
        .println("================== ObtenerPDFTransf ========================");
    try {
      byte[] doc = consultar.obtenerPDFTransformadoPorId(id, "PDF", token);
      escribirFichero(rutaSalida, SIAUtils.decodificarBase64(doc), false);
    } catch (SGIFEException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    System.out
        .println("================== Fin ObtenerPDFTransf ==============");
  }

  /**
   * Associates the application UUID uuidAplic with document id and prints the service's reply.
   */
  protected static void
      establecerUUIDAplic(boolean realizar, String id, String uuidAplic) {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== establcerUUIDAplic ========================");
    try {
      String resp = almacenar.establecerUUIDAplic(id, uuidAplic);
      System.out.println("Respuesta " + resp);
    } catch (SGIFEException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    System.out
        .println("================== Fin establcerUUIDAplic ==============");
  }

  /**
   * Prints the application UUID the service reports for id.
   */
  protected static void obtenerUUIDAplic(boolean realizar, String id) {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== obtenerUUIDAplic ========================");
    try {
      String resp = consultar.obtenerUUIDAplic(id);
      System.out.println("Respuesta " + resp);
    } catch (SGIFEException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    System.out
        .println("================== Fin obtenerUUIDAplic ==============");
  }

  /**
   * Prints the UUID the service maps to locator loc.
   */
  protected static void pruebaObtenerUUIDByLocalizador(String loc, boolean realizar) {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== obtenerUUIDByLocalizador ========================");
    try {
      String resp = consultar.obtenerUUIDByLocalizador(loc);
      System.out.println("Respuesta " + resp);
    } catch (SGIFEException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    System.out
        .println("================== Fin obtenerUUIDByLocalizador ==============");
  }

  /**
   * Prints the locator the service maps to uuid.
   */
  protected static void pruebaObtenerLocalizadorByUUID(String uuid, boolean realizar) {
    if (!realizar) {
      return;
    }

    System.out
        .println("================== ObtenerLocalizadorByUUID ========================");
    try {
      String resp = consultar.obtenerLocalizadorByUUID(uuid);
      System.out.println("Respuesta " + resp);
    } catch (SGIFEException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    System.out
        .println("================== Fin ObtenerLocalizadorByUUID ==============");
  }

  /**
   * Ungated lookup of the locator for a document id.
   */
  protected static void pruebaObtenerLocalizadorByID(String id) {

    System.out
        .println("================== ObtenerLocalizadorByID ========================");
    try {
      String resp = consultar.obtenerLocalizador(id);
      System.out.println("Respuesta " + resp);
    } catch (SGIFEException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    System.out
        .println("================== Fin ObtenerLocalizadorByID ==============");
  }

  /**
   * Sets the state of document uuid to estado and prints the service's reply.
   */
  protected static void pruebaModificarEstadoDoc(String uuid, String estado, boolean realizar) {
    if (!realizar) {
      return;
    }
    System.out
        .println("================== obtenerInfoConversion ========================");
    try {
      String resp = consultar.modificarEstadoDoc(uuid, estado);
      System.out.println("Respuesta " + resp);
    } catch (SGIFEException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    System.out
        .println("================== Fin obtenerInfoConversion ==============");
  }

  /**
   * Extracts the original document from an XML container with UtilVisualizar.extraerDatosDeXML and
   * prints the values under the Hashtable keys nombre, datos and mime. Hashtable.get returns null
   * for an absent key, so a missing datos entry makes new String throw NullPointerException, which
   * propagates under throws Exception.
   */
  protected static void pruebaObtenerDocOriginal(String rutaEntrada) throws Exception {
    Hashtable datos =
        UtilVisualizar.extraerDatosDeXML(leerFichero(rutaEntrada));
    byte[] tmp = (byte[]) datos.get("datos");
    String nombre = (String) datos.get("nombre");
    System.out.println(nombre);
    System.out.println(new String(tmp));
    System.out.println((String) datos.get("mime"));
  }

  /**
   * Archives into the repository with thirteen arguments, including a question and answer. The
   * return value is not read, so success shows only as the absence of a GenericException.
   */
  protected static void pruebaArchivarDoc(String ruta) throws SIAException {
    byte[] docATratar = leerFichero(ruta);

    try {
      System.out
          .println("================== ALMACENAR: Almacenamiento en BBDD  ==============");
      almacenar.archivarRepositorio(true, docATratar, new String[] {"datosExtra1",
          "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno",
          "descripción", "tipoMime", false, "pregunta", "respuesta");
    } catch (GenericException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getMessage());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: Almacenamiento en BBDD Certificado ==============");
  }

  /**
   * Prints every field of the DatosUUID record for uuid: blocked flag, id, deletion reason, file
   * name, challenge, answer, repository and the two PDF availability flags.
   */
  protected static void pruebaObtenerRetoRespuestabyId(String uuid) {
    try {
      System.out
          .println("================== VISUALIZAR: Obtener Reto Respuesta  ==============");
      DatosUUID d = visualizar.obtenerRetoRespuestabyId(uuid);
      System.out.println("Bloquado SI: " + d.getBloqueadoSI());
      System.out.println("ID: " + d.getId());
      System.out.println("Motivo eliminacion: " + d.getMotivoEliminacion());
      System.out.println("Nombre fichero: " + d.getNombreFichero());
      System.out.println("Reto: " + d.getPregunta());
      System.out.println("Respuesta: " + d.getRespuesta());
      System.out.println("Repositorio: " + d.getRepositorio());
      System.out.println("Tiene PDF: " + d.getTienePDF());
      System.out.println("Tiene PDFA: " + d.getTienePDFA());
    } catch (GenericException e) {
      System.out.println("Problema al consultar. Causa: " + e.getMessage());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== VISUALIZAR: Obtener Reto Respuesta  ==============");
  }

  /**
   * Reports a viewer access failure for locator loc with token and prints the service's reply.
   */
  protected static void pruebaFalloAccesoVisor(String loc, String token) {
    try {
      System.out
          .println("================== CONSULTAR: Fallo Acceso Visor  ==============");
      String d = consultar.falloAccesoVisor(loc, token);
      System.out.println("Resultado: " + d);
    } catch (GenericException e) {
      System.out.println("Problema al consultar. Causa: " + e.getMessage());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== CONSULTAR: Fallo Acceso Visor  ==============");
  }

  /**
   * Validates the file locally with certificate configuration and separately builds its XML
   * signature report. Both are printed, and the signature structure is written to
   * rutaDestinoFichero. The report call is outside the try, so its exceptions leave through throws
   * Exception before any validation output.
   */
  protected static void pruebaValidarEnCliente(String ruta, String rutaDestinoFichero)
      throws Exception {
    byte[] pp = leerFichero(ruta);
    DocumentoATratar docATratar_1 = new DocumentoATratar(pp);

    ElResultadoValidacion resultado =
                 validar.validarEnLocal(docATratar_1, rutacerts, rutaCAini);

    byte[] outObtenerXMLFirmas = visualizar.obtenerXmlFirmas(pp);
    System.out.println("RESULTADO VISUALIZAR: " + new String(outObtenerXMLFirmas));
    boolean firma_valida;
    try {
      firma_valida = resultado.esValido();
      System.out.println("Firma válida? -->" + firma_valida);
      if (!firma_valida) {
        System.out.println("Código invalidez         -->"
            + resultado.obtenerCodigoInvalidez());
        System.out.println("Descripción invalidez    -->"
            + resultado.obtenerDescripcionInvalidez());
        System.out.println("Mensaje invalidez        -->"
            + resultado.obtenerMensajeInvalidez());
      }
      escribirFichero(rutaDestinoFichero, resultado.obtenerEstructuraFirmasBytes(), true);

    } catch (SGIFEException e) {
      System.out
          .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
      System.out.println("      Código no_completado         -->" + e.getErrorCode());
      System.out.println("      Descripción no_completado    -->" + e.getDescription());
      System.out.println("      Mensaje no_completado        -->" + e.getMessage());
    } catch (SIAException e) {
      System.out
          .println("Proceso de validación NO COMPLETADO. Causa: " + e.getDescription());
      System.out.println("      Código no_completado         -->" + e.getErrorCode());
      System.out.println("      Descripción no_completado    -->" + e.getDescription());
      System.out.println("      Mensaje no_completado        -->" + e.getMessage());
    }
  }

  /**
   * Offline XML signature in two steps for a document referenced #original. The service returns a
   * skeleton and the node to sign; the signed hash is loaded from c:\tmp\hashFirmado.txt, which
   * this method never writes, and the pieces are combined into final signatures.
   */
  protected static void simulaFirmaAppletExtraligero(String rutaEntrada) throws Exception {
    System.out
        .println("================== XMLSignature: Firma en servicio paralelo Offline =======================");

    int tipoXadesElegido = 1;

    byte info[] = leerFichero(rutaEntrada);
    docAFirmar1 = new DocumentoATratar(info, new String[] {"#original"});

    byte certUsuario[] = leerFichero("c:/tmp/re.cer");
    // Uses XAdES type 1 with false as the second argument; the certificate bytes become a String
    // in the platform default charset.
    ElResultadoFirmaOffline[] resultados =
        firmar.firmarXMLEnServicioOffline(new DocumentoATratar[] {docAFirmar1}, false,
            tipoXadesElegido, "Gerente", "acuerdo", "lugar", new String(certUsuario));
    for (int i = 0; i < resultados.length; i++) {
      // The skeleton comes back Base64-encoded: it is decoded for the file but printed undecoded
      // below. obtenerDatos holds the node to sign and is written as is.
      escribirFichero("c:\\tmp\\esqueleto.xml", SIAUtils.decodificarBase64(resultados[i].getEsqueleto()), true);
      escribirFichero("c:\\tmp\\datosAFirmar.txt", resultados[i].obtenerDatos(), true);
      System.out.println("-----------------------------------------------------------------");
      System.out.println("  Doc " + i);
      System.out.println("      Firmado correctamente? -->" + resultados[i].esCorrecto());
      System.out.println("      Código recibido        -->" + resultados[i].obtenerCodigo());
      System.out.println("      Mensaje recibido       -->" + resultados[i].obtenerMensaje());

      System.out.println("      Esqueleto       -->" + new String(resultados[i].getEsqueleto()));
      System.out.println("      NODO A FIRMAR       -->" + new String(resultados[i].obtenerDatos()));

      // El hash firmado externamente se carga desde fichero
      resultados[i].setDatosFirmados(leerFichero("c:\\tmp\\hashFirmado.txt"));
    }

    // The combination runs only after every element has its signed data set. Each output is
    // printed and saved as c:/tmp/salidaConjuncion plus the index, for example
    // salidaConjuncion0.xml.
    resultados = firmar.conjuncionFirmaEsqueletoOffline(resultados);
    for (int j = 0; j < resultados.length; j++) {
      System.out.println(new String(resultados[j].getFirma()));
      escribirFichero("c:/tmp/salidaConjuncion" + j + ".xml", resultados[j].getFirma(), true);
    }
  }

  /**
   * Client-side offline signature for one document referenced #Signature250318, named prueba.pdf
   * and marked base64. The certificate is Base64-encoded before it becomes a String, and a single
   * ElResultadoFirmaOffline comes back.
   */
  protected static void simulaFirmaAppletExtraligeroCliente(String rutaEntrada) throws Exception {
    System.out
        .println("================== XMLSignature: Firma en cliente paralelo Offline =======================");

    byte info[] = leerFichero(rutaEntrada);
    docAFirmar1 = new DocumentoATratar(info, new String[] {"#Signature250318"});
    docAFirmar1.ponerNombre("prueba.pdf");
    docAFirmar1.ponerCodificacion("base64");

    byte certUsuario[] = leerFichero("c:\\tmp\\certAP.cer");
    certUsuario = SIAUtils.codificarBase64(certUsuario);
    ElResultadoFirmaOffline resultados = firmar.firmarNoXMLEnClienteOffline(docAFirmar1, false,
            "Gerente", null, null, new String(certUsuario), null);
    escribirFichero("c:\\tmp\\esqueleto.xml", SIAUtils.decodificarBase64(resultados.getEsqueleto()), true);
    escribirFichero("c:\\tmp\\datosAFirmar.txt", resultados.obtenerDatos(), true);
    System.out.println("-----------------------------------------------------------------");
    System.out.println("      Firmado correctamente? -->" + resultados.esCorrecto());
    System.out.println("      Código recibido        -->" + resultados.obtenerCodigo());
    System.out.println("      Mensaje recibido       -->" + resultados.obtenerMensaje());
    System.out.println("      Esqueleto       -->" + new String(resultados.getEsqueleto()));
    System.out.println("      NODO A FIRMAR       -->" + new String(resultados.obtenerDatos()));

    // El hash firmado externamente se carga desde fichero
    resultados.setDatosFirmados(leerFichero("c:\\tmp\\usuarioHashFirmado.txt"));
    // conjuncionFirmaEsqueletoOffline works on arrays, so the single result is wrapped in a
    // one-element array and element 0 of the reply replaces it.
    resultados = firmar.conjuncionFirmaEsqueletoOffline(new ElResultadoFirmaOffline[]{resultados})[0];
    System.out.println(new String(resultados.getFirma()));
    escribirFichero("c:/tmp/salidaConjuncion.xml", resultados.getFirma(), true);

  }

  /**
   * Prints the information system that owns a document, looked up by uuid. The int overload below
   * queries by numeric id through obtenerSI; Java picks the overload from the argument's static
   * type.
   */
  protected static void pruebaObtenerSIDoc(String uuid) {
    String si;
    try {
      si = consultar.obtenerSIDoc(uuid);
      System.out.println("El sistema de información es: " + si);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Numeric-id overload: obtenerSI(id) supplies the system name, and any exception is printed as a
   * stack trace.
   */
  protected static void pruebaObtenerSIDoc(int id) {
    String si;
    try {
      si = consultar.obtenerSI(id);
      System.out.println("El sistema de información es: " + si);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Gets the synchronous PDF for id with a fixed true flag and Base64-decodes it twice, once to
   * print it and once to write c:/tmp/prueba.pdf.
   */
  protected static void pruebaObtenerPDFSincrono(String id, String tipoPDF) {
    try {
      byte[] pdf = consultar.obtenerPDFSincronoPorId(id, true);
      System.out.println("El pdf obtenido es: " + new String(SIAUtils.decodificarEnBase64(pdf)));
      escribirFichero("c:/tmp/prueba.pdf", SIAUtils.decodificarEnBase64(pdf), false);
    } catch (Exception e) {
      System.out.println(e.getLocalizedMessage());
      e.printStackTrace();
    }

  }

  protected static void pruebaAmpliarTipoXAdES(String doc, String salidaDoc, int tipoXades)
      throws Exception {
  }

  /**
   * Unconditional archive with receipt, passing the standard metadata, false and two trailing
   * nulls, and printing the receipt's ID and XML.
   */
  protected static void pruebaArchivarIncondicional(String ruta) throws SIAException {
    byte[] docATratar = leerFichero(ruta);

    System.out
        .println("================== ALMACENAR: Almacenamiento en BBDD Incondicional ==============");
    try {
      JustificanteXML justificante =
          almacenar.archivarIncondicional(docATratar, new String[] {"datosExtra1", "datosExtra2"},
              "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno", "descripción",
              "tipoMime", false, null, null);
      if (justificante != null) {
        System.out.println("Almacenado con ID: " + justificante.obtenerID());
        System.out.println("Justificadnte->" + justificante.obtenerXML());
      } else {
        System.out.println("No se ha almacenado el documento.");
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: Almacenamiento en BBDD Incondicional ==============");
  }

  /**
   * Prints the signature count the service reports for id; an SGIFEException prints its message
   * and code instead.
   */
  protected static void pruebaObtenerNumeroFirmas(String id) {
    System.out
        .println("================== Obtener número firmas ==============");
    int num;
    try {
      num = consultar.obtenerNumeroFirmas(id);
      System.out.println("Número de firmas: " + num);
    } catch (SGIFEException e) {
      System.out.println("ERROR: " + e.getMessage());
      System.out.println("Código --> " + e.getErrorCode());
    }
    System.out
        .println("================== FIN Obtener número firmas ==============");
  }

  /**
   * reducirYSellar returns a String and throws no checked exception, since this method has neither
   * a try nor a throws clause. Its reply is printed as is.
   */
  protected static void reduceYResella(String id) {
    String res = firmar.reducirYSellar(id);

    System.out.println(res);
  }

  /**
   * Archives unconditionally as nombre.pdf with MIME application/pdf, Boolean.FALSE and a
   * reto/respuesta pair, then prints the returned string.
   */
  protected static void pruebaArchivarUnoIncondicional(String ruta, String mime)
      throws SIAException {
    byte[] docATratar = leerFichero(ruta);

    System.out
        .println("================== ALMACENAR: Archivar uno incodicional ==============");
    try {
      String justificante =
          almacenar.archivarUnoIncondicional(docATratar, new String[] {"datosExtra1",
              "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.FALSE, "interno",
              "nombre.pdf", "application/pdf", "reto", "respuesta");

      if (justificante != null) {
        System.out.println("Justificadnte->" + justificante);
      } else {
        System.out.println("No se ha almacenado el documento.");
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: Archivar uno incodicional ==============");

  }

  /**
   * Unconditional archive that returns a ResultadoAlmacenamiento; its code, description, id and
   * locator are printed.
   */
  protected static void pruebaArchivarUnoIncondicionalLoc(String ruta, String mime)
      throws SIAException {
    byte[] docATratar = leerFichero(ruta);

    System.out
        .println("================== ALMACENAR: Archivar uno incodicional con loc ==============");
    try {

      ResultadoAlmacenamiento res =
          almacenar.archivarUnoIncondicionalLoc(docATratar, new String[] {"datosExtra1",
              "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno",
              "descripción", "tipoMime", "reto", "respuesta");

      if (res != null) {

        System.out.println("Codigo --> " + res.getCodigo());
        System.out.println("Descripcion --> " + res.getDescripcion());
        System.out.println("Id --> " + res.getId());
        System.out.println("Localizador --> " + res.getLocalizador());

      } else {
        System.out.println("No se ha almacenado el documento.");
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: Archivar uno incodicional con loc ==============");

  }

  /**
   * Pooled unconditional archive with locators: five copies of one document, each result's code,
   * description, id and locator logged at level 3.
   */
  protected static void pruebaAlmacenarIncondicionalPooleadoLoc(String ruta) throws SIAException {
    byte[] docATratar = leerFichero(ruta);
    try {
      System.out
          .println("================== ALMACENAR: Almacenamiento incond Pooleado Loc ==============");
      DocumentoAAlmacenar doc =
          new DocumentoAAlmacenar(docATratar, new String[] {"datosExtra1", "datosExtra2"},
              "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno", "descripción",
              "tipoMime");
      ResultadoAlmacenamiento[] retorno =
          almacenar.archivarUnoIncondicionalPooleadoLoc(new DocumentoAAlmacenar[] {doc, doc, doc,
              doc, doc});
      for (int i = 0; i < retorno.length; i++) {
        SIALogger.println(3, "COD=" + retorno[i].getCodigo());
        SIALogger.println(3, "DES=" + retorno[i].getDescripcion());
        SIALogger.println(3, "ID=" + retorno[i].getId());
        SIALogger.println(3, "LOC=" + retorno[i].getLocalizador());
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: Fin Almacenamiento incond Pooleado Loc ==============");
  }

  /**
   * Saves kk.txt as text/plain unconditionally and prints the returned id and locator.
   */
  protected static void pruebaGuardarUnoIncondicionalLoc(String ruta) throws SIAException {
    byte[] docATratar = leerFichero(ruta);

    System.out
        .println("================== ALMACENAR: Guardar uno incondicional Loc ==============");
    try {
      ResultadoAlmacenamiento res =
          almacenar.guardarUnoIncondicionalLoc(docATratar, new String[] {"datosExtra1",
              "datosExtra2"}, "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno",
              "kk.txt", "text/plain", null, null);
      if (res != null) {
        System.out.println("ID: " + res.getId());
        System.out.println("LOCALIZADOR: " + res.getLocalizador());
      } else {
        System.out.println("No se ha almacenado el documento.");
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== FIN ALMACENAR: Guardar uno incondicional loc ==============");
  }

  /**
   * Pooled counterpart built on guardarUnoIncondicionalPooleadoLoc, reporting each entry at level
   * 3 exactly as the archive version does.
   */
  protected static void pruebaGuardarIncondicionalPooleadoLoc(String ruta) throws SIAException {
    byte[] docATratar = leerFichero(ruta);
    try {
      System.out
          .println("================== ALMACENAR: Almacenamiento incond Pooleado Loc ==============");
      DocumentoAAlmacenar doc =
          new DocumentoAAlmacenar(docATratar, new String[] {"datosExtra1", "datosExtra2"},
              "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno", "descripción",
              "tipoMime");
      ResultadoAlmacenamiento[] retorno =
          almacenar.guardarUnoIncondicionalPooleadoLoc(new DocumentoAAlmacenar[] {doc, doc, doc,
              doc, doc});
      for (int i = 0; i < retorno.length; i++) {
        SIALogger.println(3, "COD=" + retorno[i].getCodigo());
        SIALogger.println(3, "DES=" + retorno[i].getDescripcion());
        SIALogger.println(3, "ID=" + retorno[i].getId());
        SIALogger.println(3, "LOC=" + retorno[i].getLocalizador());
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: Fin Almacenamiento incond Pooleado Loc ==============");
  }

  /**
   * Pooled unconditional archive that returns plain strings, each logged at level 3.
   */
  protected static void pruebaAlmacenarIncondicionalPooleado(String ruta) throws SIAException {
    byte[] docATratar = leerFichero(ruta);
    try {
      System.out
          .println("================== ALMACENAR: Almacenamiento incond Pooleado ==============");
      DocumentoAAlmacenar doc =
          new DocumentoAAlmacenar(docATratar, new String[] {"datosExtra1", "datosExtra2"},
              "00:01:2a:30", "127.0.0.1", "Madrid", Boolean.TRUE, "interno", "descripción",
              "tipoMime");
      String[] retorno =
          almacenar.archivarUnoIncondicionalPooleado(new DocumentoAAlmacenar[] {doc, doc, doc, doc,
              doc});
      for (int i = 0; i < retorno.length; i++) {
        SIALogger.println(3, retorno[i]);
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: Fin Almacenamiento incond Pooleado ==============");
  }

  /**
   * Passes the file bytes and a second string argument to UtilVisualizar.obtenerDatosFirmantes;
   * the result is not read here.
   */
  protected static void obtenerDatosFirmantes(String rutaDoc) throws Exception {
    byte[] docATratar = leerFichero(rutaDoc);
    UtilVisualizar.obtenerDatosFirmantes(docATratar, "");
  }

  /**
   * First half of a remote signature: sends stored id and the signer's certificate, read as bytes,
   * to getCadenaAFirmar and saves the returned string to c:/tmp/cadenaAFirmar.txt. A certificate
   * read failure prints the trace and returns before the service call.
   */
  protected static void pruebaGetCadenaAFirmar(String id, String rutaCert) {
    String retorno;
    byte[] certificado;
    try {
      certificado = SIAUtils.readFromFile(rutaCert, true);
    } catch (SIAException e1) {
      e1.printStackTrace();
      return;
    }
    try {
      System.out
          .println("================== ALMACENAR: get hash a firmar ==============");
      // The signer string uses the ##-separated layout: accion, cargo, unidad and organizacion as
      // key=value pairs, then a free-text segment.
      retorno =
          almacenar
              .getCadenaAFirmar(
                  id,
                  "accion=Firma##cargo=Cargo 1##unidad=Unidad 1##organizacion=Organización 1##Información 1",
                  null, null, new String(certificado), "", true, null, "X132");

      System.out.println("RETORNO: " + retorno);

      try {

        // Uses the String overload of writeToFile with true as its third argument; a write failure
        // is printed without stopping the helper.
        SIAUtils.writeToFile("c:/tmp/cadenaAFirmar.txt", retorno, true);
      } catch (SIAException e) {

        e.printStackTrace();
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("Problema al almacenar. Mensaje: " + e.getMessage());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out.println("================== ALMACENAR: get hash a firmar ==============");
  }

  /**
   * Second half of the remote signature: sends id and the content of rutaHashFirmado, decoded as
   * text in the platform default charset, to componerFirmaYAlmacenar, then prints the resulting id
   * and locator. A read failure returns before the service call.
   */
  protected static void pruebaComponerFirmaYAlmacenar(String id, String rutaHashFirmado) {
    ResultadoAlmacenamiento retorno;
    byte[] hashFirmado;
    try {
      hashFirmado = SIAUtils.readFromFile(rutaHashFirmado, false);
    } catch (SIAException e1) {
      e1.printStackTrace();
      return;
    }
    try {
      System.out
          .println("================== ALMACENAR: componer firma y almacenar ==============");
      retorno =
          almacenar.componerFirmaYAlmacenar(id, new String(hashFirmado), true, "reto", "respuesta");

      System.out.println("ID: " + retorno.getId());
      System.out.println("LOC: " + retorno.getLocalizador());

    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("Problema al almacenar. Mensaje: " + e.getMessage());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: componer firma y almacenar ==============");
  }

  /**
   * Batch form of getCadenaAFirmar for several ids with role, place, commitment and certificate.
   * Each entry carries its own code, so one failure does not hide the others.
   */
  protected static void pruebaGetCadenasAFirmar(String[] ids, String rutaCert) {
    ResultadoCadenaAFirmar[] cadenas;
    byte[] certificado;
    try {
      certificado = SIAUtils.readFromFile(rutaCert, true);
    } catch (SIAException e1) {
      e1.printStackTrace();
      return;
    }
    try {
      System.out
          .println("================== ALMACENAR: get hash a firmar ==============");
      cadenas =
          almacenar.getCadenasAFirmar(ids, "papelFirmante", "lugar", "ProofOfOrigin",
              new String(certificado), null, true, null, "X132");

      for (int i = 0; i < cadenas.length; i++) {
        // An entry code of 000 marks success; such entries save their hash to c:/tmp/cadenaAFirmar
        // plus the index, for example cadenaAFirmar2.txt for index 2. Other entries print their
        // id, code and description.
        if (cadenas[i].getCodigo().equals("000")) {
          System.out.println("RETORNO: " + cadenas[i].getId() + " OK");
          try {

            SIAUtils.writeToFile("c:/tmp/cadenaAFirmar" + i + ".txt",
                cadenas[i].getHashAFirmar(), true);
          } catch (SIAException e) {

            e.printStackTrace();
          }
        } else {
          System.out.println("ERROR ID: " + cadenas[i].getId());
          System.out.println("ERROR COD: " + cadenas[i].getCodigo());
          System.out.println("ERROR DES: " + cadenas[i].getDescripcion());
        }
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("Problema al almacenar. Mensaje: " + e.getMessage());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out.println("================== ALMACENAR: get hash a firmar ==============");
  }

  /**
   * Batch counterpart of pruebaComponerFirmaYAlmacenar. The ids and signed-hash files are paired
   * by index, so both arrays are expected to have the same length and order.
   */
  protected static void pruebaComponerFirmasYAlmacenar(String[] ids, String[] rutasHashsFirmados) {
    ResultadoAlmacenamiento[] retorno;
    String[] hashsFirmados = new String[rutasHashsFirmados.length];

    // Every file is read first; one failed read returns before the service call, so no partial
    // batch is sent.
    for (int i = 0; i < rutasHashsFirmados.length; i++) {
      try {
        hashsFirmados[i] = new String(SIAUtils.readFromFile(rutasHashsFirmados[i], false));
      } catch (SIAException e1) {
        e1.printStackTrace();
        return;
      }
    }

    try {
      System.out
          .println("================== ALMACENAR: componer firmas y almacenar ==============");
      retorno =
          almacenar.componerFirmasYAlmacenar(ids, hashsFirmados, true, "reto", "respuesta");
      for (int i = 0; i < retorno.length; i++) {
        // Here success is a null code per entry, unlike the 000 test used for getCadenasAFirmar.
        if (retorno[i].getCodigo() == null) {
          System.out.println("ID: " + retorno[i].getId());
          System.out.println("LOC: " + retorno[i].getLocalizador());
        } else {
          System.out.println("ERR ID: " + retorno[i].getId());
          System.out.println("ERR: " + retorno[i].getCodigo());
          System.out.println("DES: " + retorno[i].getDescripcion());
        }

      }
    } catch (SGIFEException e) {
      System.out.println("Problema al almacenar. Causa: " + e.getDescription());
      System.out.println("Problema al almacenar. Mensaje: " + e.getMessage());
      System.out.println("      Código         -->" + e.getErrorCode());
    }
    System.out
        .println("================== ALMACENAR: componer firmas y almacenar ==============");
  }

  /**
   * Validates an ENI document: the file is Base64-encoded into the request, only option TOVD01 is
   * requested, and each detail's outcome, text and type value is printed. catch Exception also
   * covers runtime failures such as a null detail array.
   */
  protected static void pruebaValidarDocumentoENI(String ruta) {
    try {
      System.out
          .println("================== ENI: Validar Doc ENI ==============");

      TipoDocumentoValidacionInside td = new TipoDocumentoValidacionInside();
      td.setContenido(SIAUtils.codificarBase64(leerFichero(ruta)));

      TipoOpcionesValidacionDocumentoInside to = new TipoOpcionesValidacionDocumentoInside();
      to.setOpcion(new TipoOpcionValidacionDocumento[] {TipoOpcionValidacionDocumento.TOVD01});

      td.setOpcionesValidacionDocumento(to);

      TipoResultadoValidacionDocumentoInside retorno = docsENI.validarDocumentoENI(td);
      TipoResultadoValidacionDetalleDocumentoInside[] res = retorno.getValidacionDestalle();
      for (int i = 0; i < res.length; i++) {
        System.out.println(res[i].isResultadoValidacion());
        System.out.println(res[i].getDetalleValidacion());
        System.out.println(res[i].getTipoValidacion().getValue());
      }
    } catch (SGIFEException e) {
      System.out.println("Problema al validar. Causa: " + e.getMessage());
      System.out.println("      Código         -->" + e.getErrorCode());
    } catch (Exception e) {
      e.printStackTrace();
    }
    System.out
        .println("================== ENI: Fin Validar doc ENI ==============");
  }

  /**
   * Reads a signature file and hands its raw bytes to XadesSchemaValidator.validateSchemas. Any
   * checked exception it raises can only be the declared SIAException.
   */
  private static void pruebaValidarEsquema() throws SIAException {
    String ruta = "D://tmp//validaesquemas.xsig";
    ruta = "D://facturae//AGE_42061907_000227.F20150303.xsig.xsig";
    byte[] doc = leerFichero(ruta);

    XadesSchemaValidator.validateSchemas(doc);
  }

  public static void consultaExpediente() throws Exception {
  }

  /**
   * Builds a Properties set for an external signing platform, with application-wide keys prefixed
   * by the app name. The service endpoint is split into host and path, and each entry is printed
   * with password values masked.
   */
  public static Properties generaPropertiesAfirma() throws Exception {

    Properties config = new Properties();
    final String app = "APP_ID_PLACEHOLDER";
    // app is both the applicationName value and the prefix of every application key, so the
    // timeout is stored under app + ".callTimeout".
    config.setProperty("applicationName", app);
    config.setProperty(app + "." + "appId", app);
    config.setProperty(app + "." + "callTimeout", "5000");
    config.setProperty(app + "." + "authorizationMethod", "BinarySecurityToken");
    config.setProperty(app + "." + "authorizationMethod" + "." + "passwordType", "clear");
    config.setProperty(app + "." + "authorizationMethod" + "." + "userKeystore",
        "D:/confPRO/certificados/fnmt_IGAE_selloWSSAfirma.pfx");
    config.setProperty(app + "." + "authorizationMethod" + "." + "userKeystorePassword",
        "KEYSTORE_PASSWORD_PLACEHOLDER");
    config.setProperty(
        app + "." + "authorizationMethod" + "." + "user",
        "USER_PLACEHOLDER");
    config.setProperty("HSM", "false");
    config.setProperty(app + "." + "authorizationMethod" + "." + "userKeystoreType", "PKCS12");
    config.setProperty(app + "." + "authorizationMethod" + "." + "keyStoreProvider", "BC");

    String endPoint = "http://afirma.redsara.es/afirmaws/services/";

    // Separa el host y la ruta del servicio a partir del endpoint
    String url = endPoint.substring(endPoint.indexOf("://") + 3);
    config.setProperty(app + "." + "endPoint", url.substring(0, url.indexOf("/")));
    config.setProperty(app + "." + "servicePath", url.substring(url.indexOf("/") + 1, url.length() - 1));
    // Keys print in Properties iteration order, which is unspecified. Only keys ending in Password
    // are masked: the userKeystorePassword key is, while the passwordType key ends in Type and
    // prints its value.
    Iterator it = config.keySet().iterator();
    while (it.hasNext()) {
      String tmp = (String) it.next();
      String valor = config.getProperty(tmp);
      // Las contraseñas no se muestran por consola
      if (tmp.endsWith("Password")) {
        valor = "****";
      }
      System.out.println(tmp + "=" + valor);
    }

    return config;

  }

  /**
   * Entry point. It runs a single local validation of one fixed file rather than any of the
   * helpers above, and prints the result's constructor description.
   */
  public static void main(String[] args) {
    try {
      String ruta = "C:/Users/usuario/Downloads/PruebaPdf2.pdf.xsig";
      byte docATratar[] = SIAUtils.readFromFile(ruta, false);
      // The one-argument validarEnLocal is used, without the certificate configuration files.
      ElResultadoValidacion resultado =
          validar.validarEnLocal(new DocumentoATratar(docATratar));
      System.out.println(resultado.getDescripcionConstructor());
    } catch (SIAException e) {
      e.printStackTrace();
      // A read or validation SIAException prints its trace and ends the JVM with status -1 so the
      // launching shell sees a failure.
      System.exit(-1);
    }
  }

}
