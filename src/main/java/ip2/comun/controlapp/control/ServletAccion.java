/*
 * Front controller that sends every GET and POST through one fixed pipeline. init loads the
 * error-page settings and parses /acciones.xml into acciones, which maps each ACCION to a handler
 * class, a permission bit and a JSP per ESTADO. A request first fails fast if a servlet filter
 * recorded an exception. Otherwise it is authorized against the session's permission BitSet, the
 * IAccion is run, and the request is forwarded to a page or streamed as a document. Steps pass
 * data through the "Bean" request attribute and the session's navigation stack and "ultimaAccion"
 * entry. Any Throwable ends in procesarExcepcion, which forwards to an error page.
 */
package ip2.comun.controlapp.control;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.controlapp.negocio.TODocumento;
import ip2.comun.excepciones.control.ExcepcionFuncionalWeb;
import ip2.comun.excepciones.control.ExcepcionFuncionalWebSeguridad;
import ip2.comun.excepciones.control.ExcepcionFuncionalWebSesion;
import ip2.comun.excepciones.negocio.DatosExcepcionFiltroServlet;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionFuncionalAplicacionDesactivada;
import ip2.comun.excepciones.negocio.ExcepcionFuncionalSeguridad;
import ip2.comun.excepciones.negocio.ExcepcionIP2;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaWeb;
import ip2.comun.excepciones.negocio.GestorExcepciones;
import ip2.comun.mensajes.negocio.GestorMensajesWeb;
import ip2.comun.navegacion.control.PilaNavegacion;
import ip2.comun.seguridad.negocio.Usuario;
import ip2.comun.sesionweb.control.HttpSessionUtils;
import ip2.comun.trazas.negocio.Traza;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.BitSet;
import java.util.LinkedList;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Single servlet that every action request goes through; its only instance state is acciones,
 * written once during init and then only read by request threads.
 */
public class ServletAccion extends HttpServlet implements Constantes {

    private static final String ESTA_CLASE = ServletAccion.class.getName();

    /**
     * Trace category passed to every Traza call in this class.
     */
    private static final String ID_TRAZA_FRACC_CAP = "FRACC.CAP";
    
    /**
     * Message id for unexpected technical failures, such as a RuntimeException during document
     * streaming or action execution, or an I/O error in an anonymous forward.
     */
    private static final String ID_MEN_WEB_TEC_000 = "FRACC.WEB.TEC.000";

    /**
     * Message id shared by most functional errors raised here: unknown action, bad ESTADO, wrapped
     * technical errors and filter-reported exceptions.
     */
    private static final String ID_MEN_WEB_FUN_000 = "FRACC.WEB.FUN.000";

    /**
     * Message id used only when building the exception for a filter that reported a deactivated
     * application.
     */
    private static final String ID_MEN_WEB_SEG_000 = "FRACC.SEG.TEC.000";


    /**
     * Context-relative error page, without its leading slash, read from configuration in init. It
     * is static, so every instance shares it. It is the target when the bean carries a non-zero
     * ERR_NUM, and the fallback when the exception page has no dispatcher.
     */
    public static String JSP_ERROR = "";

    /**
     * Fallback page used by procesarExcepcion only for a session exception raised while there is
     * no session, and only if the first error page has no dispatcher.
     */
    public static String HTML_ERROR_SESION = "";

    /**
     * Action catalogue built by leerAcciones; it stays null if parsing fails, but in that case
     * init throws and the servlet never serves requests.
     */
    protected Acciones acciones;


    /**
     * Configuration is loaded before acciones.xml is parsed; either step can throw
     * ServletException, which makes the container reject the servlet.
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        cargaPropiedadesConfiguracion();

        leerAcciones();

    }

    public void destroy() {
        super.destroy();
    }

    /**
     * Every failure, checked or not, is caught and turned into an error-page forward, so only
     * exceptions raised by procesarExcepcion itself reach the container.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        
        try {
            // Runs before the action so that an exception a filter recorded stops the request
            // before any authorization or business code runs.
            revisarExcepcionesEnFiltros(req, resp, "doGet()");

            procesarAccion(req, resp);

        } catch (Throwable t) {
            procesarExcepcion(req, resp, "doGet()", t);
        }

    }

    /**
     * Same pipeline as doGet; GET and POST are handled identically.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {

        try {
            revisarExcepcionesEnFiltros(req, resp, "doPost()");

            procesarAccion(req, resp);

        } catch (Throwable t) {
            procesarExcepcion(req, resp, "doPost()", t);
        }
    }

    public String getServletInfo() {
        return "Servlet controlador de la aplicaci\u00f3n";
    }

    /**
     * Copies a document's stream to the response in 2048-byte chunks, after setting the content
     * type and Content-Disposition. For example, inline=false and fileName "a.pdf" give
     * "attachment; filename=a.pdf", and an empty name gives just "attachment". Each failure maps
     * to an ExcepcionTecnicaWeb with its own message id. Both streams are closed in finally, and a
     * failure to close is only traced.
     */
    public static void redirigeDoc(TODocumento documento,
                                   HttpServletResponse resp) throws ExcepcionTecnicaWeb, ExcepcionTecnica {

        final Object[] ARGS = { documento, resp };
        final String METODO = "redirigeDoc()";

        ServletOutputStream salida = null;
        BufferedInputStream bis = null;

        try {

            // With no content type on the document the response type is left as the container
            // default.
            if (documento.getContentType() != null) {
                resp.setContentType(documento.getContentType());
            }

            StringBuffer contentDisposition = new StringBuffer("");
            if (documento.isInline()) {
                contentDisposition.append("inline");
            } else {
                contentDisposition.append("attachment");
            }
            // The filename parameter is added only for a non-null, non-empty name.
            if ((documento.getFileName() != null)
                    && !documento.getFileName().equals("")) {
                contentDisposition.append("; filename=").append(
                        documento.getFileName());
            }
            resp.setHeader("Content-Disposition", contentDisposition.toString());

            salida = resp.getOutputStream();

            bis = new BufferedInputStream(documento.getInputStream());

            byte[] buff = new byte[2048];
            int liLoop;
            // read returns -1 at end of stream; only liLoop bytes are written because the last
            // chunk is usually shorter than the buffer.
            while ((liLoop = bis.read(buff)) != -1) {
                salida.write(buff, 0, liLoop);
            }

            salida.flush();

            // The callback is notified only after the whole stream is written and flushed, so a
            // failed copy never triggers it.
            if (documento.getCallback() != null) {
                documento.getCallback().notificar();
            }

        } catch (MalformedURLException mfURLEx) {

            // MalformedURLException and FileNotFoundException are subclasses of IOException and
            // are caught ahead of it, so each keeps its specific message id.
            throw new ExcepcionTecnicaWeb("FRACC.WEB.TEC.003", ESTA_CLASE,
                    METODO, ARGS, mfURLEx,
                    "La URL que se intenta construir no es correcta");

        } catch (FileNotFoundException fnfEx) {

            // The file name becomes the message attribute; it may be null.
            String[] atributos = { documento.getFileName() };

            throw new ExcepcionTecnicaWeb("FRACC.REC.TEC.001", atributos,
                    ESTA_CLASE, METODO, ARGS, fnfEx,
                    "El fichero no existe, o es un directorio o no se pudo abrir por alguna raz\u00f3n.");

        } catch (IOException ioEx) {

            throw new ExcepcionTecnicaWeb(
                    "FRACC.WEB.TEC.009",
                    ESTA_CLASE,
                    METODO,
                    ARGS,
                    ioEx,
                    "Ocurri\u00f3 un error de E/S en el openConnection() que se realiza sobre la URL o en cualquier operaci\u00f3n llevada a cabo sobre los OutputStream. \u00c9sto podr\u00eda ocurrir porque la ventana del navegador sobre la que se desea mostrar el stream de datos se cerr\u00f3 antes de terminar la operaci\u00f3n o poque se cancel\u00f3 la descarga del stream.");

        } catch (RuntimeException rtEx) {

            throw new ExcepcionTecnicaWeb(
                    ID_MEN_WEB_TEC_000,
                    ESTA_CLASE,
                    METODO,
                    ARGS,
                    rtEx,
                    "Ocurri\u00f3 un problema no controlado en la redirecci\u00f3n a un documento");

        } finally {

            // The input is closed before the output; both are null-checked because either open may
            // have failed.
            try {
                if (bis != null)
                    bis.close();
                if (salida != null)
                    salida.close();
            } catch (IOException ioEx) {
                Traza.warn(ID_TRAZA_FRACC_CAP, ServletAccion.class, METODO,
                        "No se pudieron cerrar los stream de datos abiertos.",
                        ioEx);
            }
        }

    }

    /**
     * Resolves action and state, checks the action exists and is allowed, runs it, then updates
     * messages and navigation and forwards. An unknown action throws before anything runs.
     */
    protected void procesarAccion(HttpServletRequest req,
                                  HttpServletResponse resp) throws Throwable {

        String accion = obtenerAccionParam(req);

        int estado = obtenerEstadoParam(req);

        // Boolean(String) is true only for "true", ignoring case, so a missing IR_A_INICIO
        // attribute leaves the state unchanged; when true the state is forced to 0.
        boolean irAMenuInicio = (new Boolean((String) req
                .getAttribute("IR_A_INICIO"))).booleanValue();
        if (irAMenuInicio) {
            estado = 0;
        }

        // A null class means the action is absent from acciones.xml, which leads to the else
        // branch.
        String claseAccion = acciones.claseAccion(accion);

        if (claseAccion != null) {

            try {

                // Authorization happens before the stack is created or the action is instantiated,
                // so a denied request leaves no side effects.
                this.autorizarAcceso(req, accion);

                this.crearPilaNavegacion(req);


                // Messages and navigation are processed after execution because both read the Bean
                // that the action puts in the request.
                ejecutarAccion(claseAccion, estado, req, resp);
                procesarMensajesWeb(req);

                procesarNavegacion(req);

                // The forward is skipped only for action NAVEGAC in state 1; NAVEGAC in state 0,
                // or any other action in state 1, still forwards.
                if (!("NAVEGAC".equals(accion))
                        || (estado != 1)) {
                    redirigir(req, resp, accion, estado);
                }

            } catch (ExcepcionTecnicaWeb etWeb) {

                // Only ExcepcionTecnicaWeb and IOException are rewrapped here; any other Throwable
                // from these steps reaches doGet/doPost unchanged.
                StringBuffer infoAdicional = new StringBuffer(
                    "Ocurri\u00f3 un problema con alguno de los m\u00e9todos ejecutados"
                        + ", bien al crear la pila de navegacion,"
                        + " bien al ejecutar la accion, bien al redirigir"
                        + " o bien al procesar la navegaci\u00f3n."
                        + " La accion que fall\u00f3 es ").append(claseAccion)
                        .append(". ");

                throw new ExcepcionFuncionalWeb(ID_MEN_WEB_FUN_000, ESTA_CLASE,
                        "procesarAccion", etWeb, infoAdicional.toString());

            } catch (IOException ioEx) {

                // Action and state go in as message attributes; for example ACCION "ALTA" with
                // ESTADO 2 gives {"ALTA","2"}.
                String[] atribs = { accion, String.valueOf(estado) };
                
                throw new ExcepcionFuncionalWeb(ID_MEN_WEB_FUN_000, atribs,
                        ESTA_CLASE, "procesarAccion()", ioEx, "");
            }

        } else {

            // The unknown action name is quoted in the diagnostic text to make the missing
            // acciones.xml entry easy to find.
            StringBuffer infoAdicional = new StringBuffer("Se intent\u00f3 invocar la accion <")
                    .append(accion).append("> pero no est\u00e1 definida en ")
                    .append("acciones.xml").append(". ");

            throw new ExcepcionFuncionalWeb(ID_MEN_WEB_FUN_000, ESTA_CLASE,
                    "procesarAccion()", infoAdicional.toString());
        }
    }

    /**
     * Creates a new IAccion instance on every request and runs it with the state. The session
     * attribute "ultimaAccion" caches the Class of the last action run, so repeating the same
     * action skips Class.forName. Reflection errors other than ClassNotFoundException, and checked
     * exceptions from ejecutar, propagate through the throws Throwable clause.
     */
    protected void ejecutarAccion(String claseAccion, int estado,
            HttpServletRequest req, HttpServletResponse resp)
            throws ExcepcionTecnicaWeb, Throwable {

        final String METODO = "ejecutarAccion()";


        
        IAccion accion = null;
        HttpSession sesion = req.getSession(false);

        // The session is read with getSession(false), so this step never creates a session.
        AccionWrapper accionWrapper = (AccionWrapper) sesion
                .getAttribute("ultimaAccion");

        if ((accionWrapper != null) && (accionWrapper.getClaseAccion() != null)) {


            String claseAccionSession = accionWrapper.getClaseAccion()
                    .getName();

            StringBuffer info = new StringBuffer("Id de sesi\u00f3n: ").append(
                    sesion.getId()).append(
                    ". Accion a ejecutar: ").append(claseAccion).append(
                    ". Estado: ").append(estado).append(
                    ". \u00daltima Accion ejecutada: ").append(
                    claseAccionSession);
            Traza.debug(ID_TRAZA_FRACC_CAP, ServletAccion.class, METODO, info
                    .toString());

            // The cache hits only when the fully qualified class names match; any other action
            // falls through and replaces the cached entry.
            if (claseAccion.equals(claseAccionSession)) {
                accion = (IAccion) accionWrapper.getClaseAccion().newInstance();
            }
        }

        if (accion == null) {

            try {
                // A class that exists but does not implement IAccion fails on this cast with a
                // ClassCastException, which this catch does not handle.
                Class clase = Class.forName(claseAccion);
                accion = (IAccion) clase.newInstance();

                accionWrapper = new AccionWrapper(clase);
                sesion.setAttribute("ultimaAccion", accionWrapper);

            } catch (ClassNotFoundException cnfEx) {
                                
                String[] atributos = { claseAccion };

                // The missing class name is passed as the message attribute.
                throw new ExcepcionTecnicaWeb("FRACC.REC.TEC.011" ,
                                              atributos, ESTA_CLASE, METODO, 
                                              cnfEx,
                                              "La clase refenciada en "
                                              + "acciones.xml no existe");
            }
        }

        try {

            // The action receives the numeric state and decides by itself what to do in it.
            accion.ejecutar(req, resp, estado);

            // The session id is read again after execution because the action may have invalidated
            // the session; getId then throws IllegalStateException, and a text marker is traced
            // instead.
            String identificadorSesion = "";
            try {
                identificadorSesion = sesion.getId();
                if (identificadorSesion == null) {
                    identificadorSesion = "Sesi\u00f3n invalidada";
                }
            } catch (IllegalStateException isEx) {
                identificadorSesion = "Sesi\u00f3n invalidada";
            }


            StringBuffer info = new StringBuffer("Id de sesi\u00f3n: ").append(
                    identificadorSesion).append(
                    ". Accion ejecutada: ").append(claseAccion).append(
                    ". Estado: ").append(estado);
            Traza.debug(ID_TRAZA_FRACC_CAP, ServletAccion.class, METODO, info
                    .toString());

        } catch (RuntimeException rtEx) {

            // Only RuntimeExceptions are wrapped; checked exceptions from ejecutar keep their own
            // type.
            throw new ExcepcionTecnicaWeb(ID_MEN_WEB_TEC_000, ESTA_CLASE,
                    METODO, rtEx,
                    "Ocurri\u00f3 un problema "
                            + "incontrolado en la ejecuci\u00f3n "
                            + "de la acci\u00f3n. ");
        }
    }

    /**
     * The ACCION request parameter takes precedence over a request attribute of the same name; the
     * result is null when neither is present.
     */
    protected String obtenerAccionParam(HttpServletRequest req) {
        Object objetoAux;
        
        String paramAccion = req.getParameter("ACCION");

        if (paramAccion == null) {
            if (((objetoAux = req.getAttribute("ACCION")) != null)) {
                paramAccion = (String) objetoAux;
            }
        }

        return paramAccion;
    }

    /**
     * A missing ESTADO means state 0; "3" gives 3 and "-1" gives -1, since no range is checked; a
     * non-numeric value such as "x" raises a functional exception.
     */
    protected int obtenerEstadoParam(HttpServletRequest req)
            throws ExcepcionFuncionalWeb {

        int estado;

        String paramEstado = req.getParameter("ESTADO");

        if (paramEstado == null) {
            estado = 0;
        } else {
            try {
                estado = Integer.parseInt(paramEstado);
            } catch (NumberFormatException nfe) {

                throw new ExcepcionFuncionalWeb(
                        ID_MEN_WEB_FUN_000,
                        ESTA_CLASE,
                        "obtenerEstadoParam",
                        nfe,
                        "Se ha recibido un estado incorrecto: "
                                + paramEstado);
            }
        }

        return estado;
    }

    /**
     * The message manager is called only when the bean's MENSAJES list has at least one element; a
     * missing bean is ignored here.
     */
    protected void procesarMensajesWeb(HttpServletRequest req)
            throws ExcepcionFuncional {

        BeanGenerico bean = (BeanGenerico) req.getAttribute("Bean");

        if ((bean != null) && (bean.getNumElemsLista("MENSAJES") > 0)) {
            GestorMensajesWeb.procesarMensajesWeb(bean);
        }
    }

    /**
     * Updates the session navigation stack from request parameters and copies navigation values
     * into the Bean for the view. A missing Bean is a technical error. With no session the method
     * returns after that check and changes nothing.
     */
    protected void procesarNavegacion(HttpServletRequest req)
            throws ExcepcionTecnicaWeb {

        
        BeanGenerico bean = (BeanGenerico) req.getAttribute("Bean");
        // APILAR counts only when its value is exactly "1".
        boolean apilar = (((bean != null) && (bean.getCampo("APILAR") != null) && (bean
                .getCampo("APILAR").equals("1"))) ? true : false);

        if (bean == null) {
            throw new ExcepcionTecnicaWeb("FRACC.CTA.TEC.000", ESTA_CLASE,
                    "procesarNavegacion()", "No se incluy\u00f3 en la "
                            + "request un atributo llamado Bean (exactamente "
                            + "as\u00ed) con un objeto del tipo BenaGenerico.");
        }


        if (req.getSession(false) != null) {

            PilaNavegacion pila = HttpSessionUtils.getPilaNavegacion(req);

            // PILA=CLR empties the stack before parameters are attached or a page is pushed, so
            // the page pushed in this request can end up as the only entry.
            if ((req.getParameter("PILA") != null)
                    && (req.getParameter("PILA")
                            .equals("CLR"))) {
                pila.vaciar();
            }

            // MEMPARAMS attaches its parameter list to the top of the stack. The page id comes
            // from NAV_PREV_IDPAG: absent gives -1, "12" gives 12, and an unparsable value such as
            // "ab" also gives -1.
            String lista = req.getParameter("MEMPARAMS");
            if ((lista != null) && (!lista.equals(""))) {
                long idpag = -1;
                if (req.getParameter("NAV_PREV_IDPAG") != null) {
                    try {
                        idpag = Long.parseLong(req
                                .getParameter("NAV_PREV_IDPAG"));
                    } catch (Exception e) {
                        idpag = -1;
                    }
                }
                pila.agregarParametrosACima(req, lista, idpag);
            }

            // The id returned by the push is given to the view as NAV_IDPAG, and APILAR is removed
            // from the bean after the push.
            if (apilar) {
                long idpag = pila.apilar(req);
                bean.setCampo("NAV_IDPAG", String.valueOf(idpag));
                bean.delCampo("APILAR");
            }

            // NV, URLBACK and NAV_PREV_IDPAG are copied unchanged from the request into the Bean
            // for the next page.
            if (req.getParameter("NV") != null) {
                bean
                        .setCampo("NV", req
                                .getParameter("NV"));
            }

            if (req.getParameter("URLBACK") != null) {
                bean.setCampo("URLBACK", req
                        .getParameter("URLBACK"));
            }

            if (req.getParameter("NAV_PREV_IDPAG") != null) {
                bean.setCampo("NAV_PREV_IDPAG", req
                        .getParameter("NAV_PREV_IDPAG"));
            }
        }
    }

    /**
     * Creates an empty navigation stack only if the session does not already hold one; an existing
     * stack is kept.
     */
    protected void crearPilaNavegacion(HttpServletRequest request)
            throws ExcepcionTecnicaWeb {

        PilaNavegacion pila = HttpSessionUtils.getPilaNavegacion(request);

        if (pila == null) {
            HttpSessionUtils.setPilaNavegacion(
                new PilaNavegacion(), request);
        }
    }

    /**
     * Picks the response target from Bean fields in this order: DOCREDIRECT, then URLREDIRECT,
     * then the error page when ERR_NUM is not "0", then the JSP mapped in acciones.xml for this
     * action and state. A JSP target is forwarded to and a document is streamed.
     */
    protected void redirigir(HttpServletRequest req, HttpServletResponse resp,
            String accion, int estado) throws ExcepcionTecnicaWeb, ExcepcionTecnica, ExcepcionFuncionalWeb {

        String forwardJSP = null;
        TODocumento forwardDoc = null;

        BeanGenerico bean = (BeanGenerico) req.getAttribute("Bean");
        if (bean != null) {
            String urlRedirect = bean.getCampo("URLREDIRECT");
            Object docRedirect = bean.getObjeto("DOCREDIRECT");
            String docContentType = bean.getCampo("DOCCONTENTTYPE");
            String docFileName = bean.getCampo("DOCFILENAME");
            String inlineStr = bean.getCampo("DOCINLINE");

            if (docRedirect != null) {
                try {
                    if (docRedirect instanceof String) {
                        forwardDoc = new TODocumento(new StringBuilder(
                                (String) docRedirect));
                    } else {
                        forwardDoc = (TODocumento) docRedirect;
                    }

                    if (docContentType != null) {
                        forwardDoc.setContentType(docContentType);
                    }
                    if (docFileName != null) {
                        forwardDoc.setFileName(docFileName);
                    }
                    if (inlineStr != null) {
                        forwardDoc.setInline("1".equals(inlineStr));
                    }

                } catch (Exception fnfex) {
                    // Any failure while preparing the document is reported as FRACC.REC.TEC.001,
                    // with the redirect value as its attribute.
                    String[] atribs = { (String) docRedirect };
                    throw new ExcepcionTecnicaWeb("FRACC.REC.TEC.001", atribs,
                            ESTA_CLASE, "redirigir()", "");
                }

            } else if (urlRedirect != null) {
                // Dispatcher paths are context-relative and must start with "/", so "pag/x.jsp"
                // becomes "/pag/x.jsp".
                forwardJSP = "/" + urlRedirect;
            } else if ((bean.getCampo("ERR_NUM") != null)
                    && (!bean.getCampo("ERR_NUM").equals("0"))) {

                // An ERR_NUM that is absent or exactly "0" means no error, so only other values
                // select JSP_ERROR.
                forwardJSP = JSP_ERROR;

            } else {


                // A state with no JSP mapped for this action is a technical error carrying the
                // action and state, for example {"ALTA","7"}.
                String jspEnAccionesXML = acciones.jspSalidaEstadoAccion(accion,
                        estado);

                if (jspEnAccionesXML == null) {

                    String[] atribs = { accion, String.valueOf(estado) };

                    throw new ExcepcionTecnicaWeb("FRACC.CAP.TEC.001", atribs,
                            ESTA_CLASE, "redirigir()",
                            "El estado " + estado + " no se defini\u00f3 para"
                                    + " la acci\u00f3n " + accion + " en "
                                    + "el fichero acciones.xml");
                }

                forwardJSP = "/" + acciones.jspSalidaEstadoAccion(accion, estado);
            }
        } else {

            forwardJSP = "/" + acciones.jspSalidaEstadoAccion(accion, estado);
        }

        // A JSP target wins over a document; the case with neither is raised as FRACC.WEB.TEC.008.
        // The boolean from forward is not checked on this path.
        if (forwardJSP != null) {

            forward(forwardJSP, req, resp);

        } else if (forwardDoc != null) {

            redirigeDoc(forwardDoc, resp);

        } else {
            
            String[] atribs = { accion, String.valueOf(estado) };
            
            throw new ExcepcionTecnicaWeb("FRACC.WEB.TEC.008", atribs,
                    ESTA_CLASE, "procesarAccion()", "");
        }
    }

    /**
     * Parses /acciones.xml, located by the context's real path and opened as a file URL, with
     * ConfSAXHandler collecting the action definitions. Each failure is traced as fatal and
     * rethrown as a ServletException, which stops init.
     */
    private void leerAcciones() throws ServletException {

        ConfSAXHandler sh = new ConfSAXHandler();
        XMLReader parser = new SAXParser();
        parser.setContentHandler(sh);

        try {
            // No se resuelven entidades externas al analizar el fichero
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // getRealPath turns the web-app-relative name into a file-system path, which is
            // wrapped in a file: URL for the parser.
            parser.parse((new URL("file", null, getServletContext().getRealPath("/acciones.xml")))
                    .toString());

            // acciones is assigned only after a complete parse, never partially filled.
            acciones = sh.getAcciones();

        } catch (MalformedURLException urlEx) {

            // MalformedURLException is a subclass of IOException and is caught first to keep its
            // own trace and message.
            Traza.fatal(ID_TRAZA_FRACC_CAP, ServletAccion.class, "leerAcciones()",
                    "No se pudo leer el fichero acciones.xml"
                            + ". Se produjo la excepci\u00f3n"
                            + urlEx.getClass().getName(), urlEx);

            throw new ServletException(
                    "Error del sistema." + " Contacte con el administrador "
                            + "del sistema. Descripci\u00f3n del error: "
                            + "No se pudo acceder al fichero "
                            + "acciones.xml");

        } catch (IOException ioEx) {

            Traza.fatal(ID_TRAZA_FRACC_CAP, ServletAccion.class, "leerAcciones()",
                    "No se pudo leer el fichero acciones.xml"
                            + ". Se produjo la excepci\u00f3n"
                            + ioEx.getClass().getName(), ioEx);

            throw new ServletException(
                    "Error del sistema." + " Contacte con el administrador "
                            + "del sistema. Descripci\u00f3n del error: "
                            + "No se pudo leer el fichero "
                            + "acciones.xml");

        } catch (SAXException saxEx) {

            Traza.fatal(ID_TRAZA_FRACC_CAP, ServletAccion.class, "leerAcciones()",
                    "No se pudo leer el fichero acciones.xml"
                            + ". Se produjo la excepci\u00f3n"
                            + saxEx.getClass().getName(), saxEx);

            throw new ServletException(
                    "Error del sistema."
                            + " Contacte con el administrador "
                            + "del sistema. Descripci\u00f3n del error: "
                            + "El fichero de configuraci\u00f3n "
                            + "acciones.xml"
                            + " est\u00e1 mal formado y no "
                            + "se pudo ser analizado por el ServletAccion");
        }
    }

    /**
     * Reads both error-page properties from the "controlApp" configuration. A lookup failure is
     * wrapped in a ServletException and stops init. A missing property is only traced as fatal and
     * init continues, leaving the static field null.
     */
    private void cargaPropiedadesConfiguracion() throws ServletException {

        try {
            JSP_ERROR = FraccConfigProperties.getDato("controlApp",
                    "redireccionPorDefectoExcepcion");

            HTML_ERROR_SESION = FraccConfigProperties.getDato("controlApp",
                    "redireccionPorDefectoExcepcionSesionWeb");
        } catch (Throwable t) {
            throw new ServletException(GestorExcepciones.procesarExcepcion(t));
        }

        if (JSP_ERROR == null) {
                StringBuffer info = new StringBuffer(
                        "No se ha definido la propiedad  '").append(
                        FraccConfigProperties.getClave("controlApp",
                                "redireccionPorDefectoExcepcion")).append(
                        "' en el fichero de configuraci\u00f3n de FRACC por lo que la "
                                + "redirecci\u00f3n por defecto ocurrida cuando se producen excepciones"
                                + " puede no funcionar. Para el correcto "
                                + "funcionamiento de FRACC es imprescindible"
                                + " que defina esta propiedad.");

                // The ServletException here is built only to give the trace a stack trace; it is
                // never thrown.
                Traza.fatal(ID_TRAZA_FRACC_CAP, ServletAccion.class, "init()",
                        info.toString(), new ServletException(info.toString()));
        }
        if (HTML_ERROR_SESION == null) {
                StringBuffer info = new StringBuffer(
                        "No se ha definido la propiedad  '").append(
                        FraccConfigProperties
                                .getClave(
                                        "controlApp",
                                        "redireccionPorDefectoExcepcionSesionWeb"))
                        .append(
                                "' en el fichero de configuraci\u00f3n de FRACC por lo que la "
                                        + "redirecci\u00f3n por defecto ocurrida cuando se producen excepciones"
                                        + " de sesi\u00f3n web puede no funcionar. Para el correcto "
                                        + "funcionamiento de FRACC es imprescindible"
                                        + " que defina esta propiedad.");

                Traza.fatal(ID_TRAZA_FRACC_CAP, ServletAccion.class, "init()",
                        info.toString(), new ServletException(info.toString()));
        }

    }

    /**
     * Action NAVEGAC and actions whose mask is 0 need no check. For the others, the action's mask
     * value is the index of the bit that must be set in the user's session BitSet; for example
     * mask 5 requires bit 5. A missing session or BitSet raises a session exception, and a clear
     * bit raises a security exception.
     */
    private void autorizarAcceso(HttpServletRequest request, String action)
                throws ExcepcionFuncionalSeguridad, ExcepcionFuncionalWebSesion { 

        if (!"NAVEGAC".equals(action)
                && acciones.mascaraAccion(action) != 0) {

            BitSet mascara = null;

            HttpSession sesion = request.getSession(false);

            if (sesion != null) {
                mascara = HttpSessionUtils.getMascaraAccesoUsuario(request);
            }

            if (mascara == null) {

                throw new ExcepcionFuncionalWebSesion("FRACC.WEB.FUN.004",
                                ESTA_CLASE, "autorizarAcceso()",
                                "No se ha podido autorizar el acceso porque "
                                        + "no se ha podido obtener la m\u00e1scara de "
                                        + "permisos, quiz\u00e1 por que la sesi\u00f3n "
                                        + "web, que es donde se almacena, se ha "
                                        + "invalidado");
            }
            
            // The mask from acciones.xml is used as a bit index, so it must not be negative, or
            // BitSet.get throws.
            if (!mascara.get(acciones.mascaraAccion(action))) {

                String infoAdicional = "No hay permisos para acceder"
                        + " a la acci\u00f3n " + action;

                throw new ExcepcionFuncionalSeguridad("FRACC.WEB.TEC.007",
                        ESTA_CLASE, "autorizarAcceso()", infoAdicional);
            }
        }
    }


    /**
     * Sends the request to an error page. It makes sure a Bean exists for GestorExcepciones to
     * fill, adds session user data to ExcepcionIP2 exceptions, and traces the context. It then
     * forwards to the URL the manager returns. The fixed fallback pages are tried only when that
     * URL has no dispatcher. A forward that throws is only traced, and urlCorrecta stays true, so
     * no fallback follows.
     */
    private void procesarExcepcion(HttpServletRequest req, HttpServletResponse resp,
                                   String metodo, Throwable excepcion) 
                      throws ServletException, IOException {

        HttpSession sesion = req.getSession(false);

        BeanGenerico bean = (BeanGenerico) req.getAttribute("Bean");

        boolean urlCorrecta = true;

        // A fresh Bean is put in the request so the exception manager and the error page always
        // have one to work with.
        if (bean == null) {
            bean = new BeanGenerico();
            req.setAttribute("Bean", bean);
        }


        StringBuilder mensaje = new StringBuilder(
                "Se va a procesar una excepci\u00f3n");
        String idSesion = "";

        if (sesion != null) {

            idSesion = sesion.getId();

            // All user data is read before any invalidation below, because these getters read the
            // session.
            Long idUsuario = HttpSessionUtils.getIdUsuario(req);
            Usuario usuario = HttpSessionUtils.getUsuario(req);
            String loginUsuario = HttpSessionUtils.getLoginUsuario(req);
            String aplicacion = HttpSessionUtils.getAcronimoAplicacion(req);
            String tokenUsuario = HttpSessionUtils.getTokenUsuario(req);
            
            if (excepcion instanceof ExcepcionIP2) {
            	ExcepcionIP2 exIP2 = (ExcepcionIP2) excepcion;
            	exIP2.setDatoAdicional("EST_GES_ID_APLICACION", aplicacion);
            	exIP2.setDatoAdicional("EST_GES_ID_USUARIO", idUsuario);
            	exIP2.setDatoAdicional("EST_GES_LOGIN_USUARIO", loginUsuario);
            	exIP2.setDatoAdicional("EST_GES_TOKEN", tokenUsuario); 
            	exIP2.setDatoAdicional("EST_GES_USUARIO", usuario);
            }
            // Context is reported as unavailable only when application, user id and login are all
            // null.
            if ((aplicacion == null) && (idUsuario == null)
                    && (loginUsuario == null)) {
                mensaje
                        .append(
                                ". No se puede informar de la aplicaci\u00f3n y "
                                    + "el usuario en el que se ha producido por que no "
                                    + "se han podido obtener los datos de la sesi\u00f3n.");
            } else {

                mensaje.append(" dentro de la aplicaci\u00f3n ").append(
                        aplicacion).append(" para el usuario cuyo Id = ")
                        .append(idUsuario).append(", Login = ").append(
                                loginUsuario).append('.');
            }

            // A web security exception ends the user's session, after its data has been copied
            // into the exception and the message.
            if (excepcion instanceof ExcepcionFuncionalWebSeguridad) {
                sesion.invalidate();
            }
        }
        Traza.debug(ID_TRAZA_FRACC_CAP, ServletAccion.class,
                "==========================================",
                "========================================");
        Traza.debug(ID_TRAZA_FRACC_CAP, ServletAccion.class, metodo, mensaje
                .append(" Id sesi\u00f3n web: ").append(idSesion).append(".")
                .toString());

        // GestorExcepciones.procesarExcepcion gives the error page path; "/" is prefixed because
        // dispatcher paths must be context-relative.
        StringBuilder urlRedirect = new StringBuilder("/").append(
						GestorExcepciones.procesarExcepcion(excepcion, bean));
        Traza.debug(ID_TRAZA_FRACC_CAP, ServletAccion.class,
                "=========================================",
                "=========================================");

        
        try {
            urlCorrecta = forward(urlRedirect.toString(), req, resp);
        } catch (ExcepcionIP2 exIP2) {
            Traza.fatal(ID_TRAZA_FRACC_CAP, ServletAccion.class,
                            "procesarExcepcion()",
                            new StringBuilder("Problema en la redirecci\u00f3n. "
                                    + "La URL ").append(urlRedirect).append(
                                    " no pudo ser realizada.").toString(),
                                    exIP2);
        }

        try{
            if (!urlCorrecta) {
                // A session exception that arrives with no session goes to the session error page;
                // every other case goes to JSP_ERROR.
                if ((sesion == null) && (excepcion 
                        instanceof ExcepcionFuncionalWebSesion)) {
                    urlRedirect = new StringBuilder("/").append( 
                                  HTML_ERROR_SESION );
                    forward(urlRedirect.toString(), req, resp);
                } else {
                    urlRedirect = new StringBuilder("/").append( JSP_ERROR );
                    forward(urlRedirect.toString(), req, resp);
                }
            }
        } catch (ExcepcionIP2 exIP2) {
            Traza.fatal(ID_TRAZA_FRACC_CAP, ServletAccion.class,
                            "procesarExcepcion()",
                            new StringBuilder("Problema en la redirecci\u00f3n. "
                                    + "La URL ").append(urlRedirect).append(
                                    " no pudo ser localizada.").toString(),
                                    exIP2);
        }
    }


    /**
     * Turns exceptions that servlet filters stored in the request into one exception thrown here.
     * The kind is chosen by flags in a fixed priority: security, then session, then deactivated
     * application, then generic. For example, with both the session and security flags true, the
     * security exception is thrown. An absent flag counts as false. An absent or empty list
     * returns normally. Each thrown exception carries the original list under
     * EST_GES_LISTA_EXCEPCIONES_EN_FILTROS.
     */
    private void revisarExcepcionesEnFiltros(HttpServletRequest req, 
                   HttpServletResponse resp, String metodo)
                    throws ExcepcionFuncional {

        LinkedList<DatosExcepcionFiltroServlet> listaExcepcionesEnFiltros = 
          (LinkedList) req.getAttribute( "FRACC_ATRIB_REQUEST_LISTA_EXCEPCIONES_EN_FILTROS" );

        if ( (listaExcepcionesEnFiltros != null ) && 
                (listaExcepcionesEnFiltros.size() > 0) ) {
            
            Boolean excSesion = (Boolean) 
              req.getAttribute( "FRACC_ATRIB_REQUEST_EXCEPCION_DE_SESION" );
            boolean excepcionOcurridaEsDeSesion = ( excSesion!=null ) ? 
                                                       excSesion.booleanValue() : false;
                                                   
            Boolean excSeguridad = (Boolean) 
              req.getAttribute( "FRACC_ATRIB_REQUEST_EXCEPCION_DE_SEGURIDAD" );
            boolean excepcionOcurridaEsDeSeguridad = ( excSeguridad!=null ) ? 
            		excSeguridad.booleanValue() : false;
            
            Boolean excAplicacionDesactivada = (Boolean) 
              req.getAttribute( "FRACC_ATRIB_REQUEST_EXCEPCION_APLICACION_DESACTIVADA" );
            boolean excepcionOcurridaEsDeAplicDesactivada = ( excAplicacionDesactivada!=null ) ? 
                                               excAplicacionDesactivada.booleanValue() : false;
            

            String infoAdicional = "Se produjo alguna excepci\u00f3n en alguno"
                  + " de los filtros de servlets ejecutados. ";

            if ( excepcionOcurridaEsDeSeguridad ) {

                ExcepcionFuncionalWebSeguridad efWSeg = 
                     new ExcepcionFuncionalWebSeguridad( 
                    		 ID_MEN_WEB_FUN_000, ESTA_CLASE, metodo,
                                      new Object[]{ req, resp, metodo }, 
                                      infoAdicional.toString());
                
                efWSeg.getDatosAdicionales().put( "EST_GES_LISTA_EXCEPCIONES_EN_FILTROS", 
                                                  listaExcepcionesEnFiltros );
                
                throw efWSeg;

            } else if ( excepcionOcurridaEsDeSesion ) {

                ExcepcionFuncionalWebSesion efWS = 
                    new ExcepcionFuncionalWebSesion( 
                    		ID_MEN_WEB_FUN_000, ESTA_CLASE, metodo,
                                  new Object[]{ req, resp, metodo }, 
                                      infoAdicional.toString());
                
                efWS.getDatosAdicionales().put( "EST_GES_LISTA_EXCEPCIONES_EN_FILTROS", 
                                            listaExcepcionesEnFiltros );
                throw efWS;
                
            } else if ( excepcionOcurridaEsDeAplicDesactivada ) {
                    
            	ExcepcionFuncionalAplicacionDesactivada efAD=
                    new ExcepcionFuncionalAplicacionDesactivada( 
                        ID_MEN_WEB_SEG_000, ESTA_CLASE, metodo, 
                        new Object[]{ req, resp, metodo }, infoAdicional.toString());

                    efAD.getDatosAdicionales().put( "EST_GES_LISTA_EXCEPCIONES_EN_FILTROS", 
                                listaExcepcionesEnFiltros );
                    throw efAD;
                }
            else {
                
                ExcepcionFuncionalWeb efW = 
                    new ExcepcionFuncionalWeb( 
                    		ID_MEN_WEB_FUN_000, ESTA_CLASE, metodo, 
                    		new Object[]{ req, resp, metodo }, infoAdicional.toString());
                
                efW.getDatosAdicionales().put( "EST_GES_LISTA_EXCEPCIONES_EN_FILTROS", 
                                            listaExcepcionesEnFiltros );
                throw efW;
            }
        }
  }



    /**
     * Forward without action context; an I/O failure is then reported with the generic message id.
     */
    private boolean forward(String urlRedirect, HttpServletRequest req,
            HttpServletResponse resp) throws ExcepcionTecnicaWeb, ExcepcionFuncionalWeb {
    	return forward(urlRedirect, null, null, req, resp);
    }
    
    /**
     * Forwards through the servlet context's RequestDispatcher. It returns true after a forward,
     * and false only when no dispatcher exists for the path, which callers use to try a fallback.
     * An IOException gets message FRACC.WEB.TEC.006 with action, state and URL when both are
     * known. A ServletException is reported through its root cause. An IllegalStateException,
     * raised when the response is already committed, becomes a technical exception.
     */
    private boolean forward(String urlRedirect, String accion, Integer estado, 
                            HttpServletRequest req, 
                            HttpServletResponse resp)
                   throws ExcepcionTecnicaWeb, ExcepcionFuncionalWeb {

        final String METODO = "forward()";
        String[] atribs;
        boolean urlCorrecta = true;
        
        try {

            // getRequestDispatcher returns null when the container cannot provide a dispatcher for
            // the path, which is the only case that returns false.
            RequestDispatcher rd = this.getServletContext()
                    .getRequestDispatcher(urlRedirect);
            if (rd != null) {
                rd.forward(req, resp);
            } else {
                urlCorrecta = false;
            }
            
            return urlCorrecta;

        } catch (IOException ioEx) {

            if ((accion != null) && (estado != null)) {
                atribs = new String[] { accion, String.valueOf(estado), 
                                        urlRedirect };

                throw new ExcepcionTecnicaWeb(
                                  "FRACC.WEB.TEC.006", atribs, ESTA_CLASE, 
                                  "forward()", ioEx,
                        "La redirecci\u00f3n provoc\u00f3 un error de E/S.");
                
            } else {
                throw new ExcepcionTecnicaWeb(ID_MEN_WEB_TEC_000, ESTA_CLASE,
                        "forward()", ioEx,
                        "La redirecci\u00f3n provoc\u00f3 un error de E/S.");
            }

        } catch (ServletException sEx) {

            // Sin causa raiz se informa de la propia ServletException
            Throwable causa = (sEx.getRootCause() != null) ? sEx.getRootCause() : sEx;

            // The message attributes are the class names of the root cause and of the container's
            // wrapper; they are the same class when no root cause exists.
            String[] atribs2 = { causa.getClass().getName(), 
                                 sEx.getClass().getName() };

            
            throw new ExcepcionFuncionalWeb("FRACC.WEB.FUN.005", atribs2 ,
                ESTA_CLASE, "forward()", causa,
                "El recurso web sobre el que el ServletAccion trat\u00f3 de "
                + "hacer un forward provoc\u00f3 la excepci\u00f3n "
                + causa.getClass().getName()
                + " que el contenedor web del servidor de aplicaciones "
                + "encapsul\u00f3 en una excepci\u00f3n tipo "
                + sEx.getClass().getName()
                + ". Se mostrar\u00e1 la "
                + "informaci\u00f3n de la primera, ya que la segunda s\u00f3lo"
                + " act\u00faa como contenedor.");

        } catch (IllegalStateException isEx) {

            String[] atribs3 = new String[]{ accion, String.valueOf(estado) };
            
            throw new ExcepcionTecnicaWeb(ID_MEN_WEB_TEC_000, ESTA_CLASE,
                    "forward()", isEx, "La respuesta ya ha sido procesada");
        }
    }
}
