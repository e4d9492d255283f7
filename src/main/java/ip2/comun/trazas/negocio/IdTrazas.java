package ip2.comun.trazas.negocio;

/**
 * Almac&eacute;n de los identificadores de las trazas.
 *
 */
public class IdTrazas {

	/**
	 * Each identifier is the prefix written first on every trace line built by Traza. The trailing
	 * comments name the classes that use each one.
	 */
	public static final String AUDIT = "FRACC.AUD"; // AuditorHelper
	/**
	 * This identifier uses the AYUDA prefix instead of FRACC.
	 */
	public static final String AYUDA = "AYUDA.AYD"; // OnlineHelp
	public static final String CATAL = "FRACC.CAT"; // GestionCatalogoBean
	public static final String CONST = "FRACC.CON"; // Constantes
	public static final String FILTR = "FRACC.FIL"; // FiltroJava
	public static final String FIPS = "FRACC.FIP"; // FraccInitParameters, InfoExtraClient y ServiceBasePlugIn
	public static final String FPSS = "FRACC.FPS"; // FraccPlugInServlet
	public static final String RSP = "FRACC.RSP"; // ResponseService
	public static final String SEL1N = "FRACC.SEL"; // SeleccionEntidadesBean
	public static final String SPCE = "FRACC.SPC"; // Clases del Control SPCE
	public static final String EXPOR = "FRACC.EXP"; // Clases del Control Export
	public static final String DAOBD = "FRACC.DAO"; // Clases dao del módulo de BD
	public static final String APPSE = "FRACC.APS"; // Clases del modulo AppSession
	public static final String LARCH = "FRACC.ARC"; // Clases del modulo Larch
	public static final String AVISO = "FRACC.AVI"; // AvisoBean
	public static final String BDGEN = "FRACC.BDG"; // BDGeneral
	public static final String CACHE = "FRACC.CCH"; // CacheImpl
	public static final String CONFG = "FRACC.CFG"; // ConfigManager
	public static final String CTRAC = "FRACC.CAC"; // ControlIP2Cache
	public static final String CTRAP = "FRACC.CAP"; // ControlIP2PersistenceManager
	public static final String GCORR = "FRACC.COR"; // CorreosHelper
	public static final String METDA = "FRACC.EST"; // MetaDatosFactory
	public static final String GEXCE = "FRACC.GEX"; // GestorExcepciones
	public static final String EXTRC = "FRACC.EXT"; // Extraccion
	public static final String GDOCU = "FRACC.DOC"; // GeneradorDocumentos
	public static final String GINFO = "FRACC.GIN"; // GestorInfoAdicional
	public static final String JMS   = "FRACC.JMS"; // GestorJMS
	public static final String JNDI  = "FRACC.JND"; // JndiManager
	public static final String LISDI = "FRACC.LDI"; // ListaDifusion
	public static final String LOGSW= "FRACC.LSW";  //LogService
	public static final String MENSA = "FRACC.MSJ"; // Mensajes 
	public static final String NAVEG = "FRACC.NAV"; // Navegacion
	public static final String NOTIC = "FRACC.NTC"; //EncuestaPopup Notificaciones
	public static final String NOTIF = "FRACC.NOT"; // NotificacionesBean
	public static final String PLANF = "FRACC.PLA"; // PlanFormacion
	public static final String SUBAP = "FRACC.SUB"; // SubGridAposBean
	public static final String SEGUR = "FRACC.SEG"; // SegUtils, FRACCAdapter, FRACCSessionManager, MOUtils y SEGUtils
	public static final String WEBSE = "FRACC.WES"; // WebService
	public static final String SESWE = "FRACC.SWE"; // LauncherLocal
	public static final String I18N = "FRACC.I8N"; // Internacional
	public static final String TRAZA = "FRACC.TRA"; // Traza
	public static final String UTILS = "FRACC.UTI"; // UtilidadesEJB
	public static final String VALID = "FRACC.VAL"; // ValidField
	public static final String PRASI = "FRACC.PRA"; // PanelRastros
	
	/**
	 * Generic table traces use their own GTABL prefix.
	 */
	public static final String GTABL = "GTABL.GTB"; // GTabla (Tabla genérica)
	
	public static final String CIFRA = "FRACC.CIF"; //ControlCifrado
	
	/**
	 * This has the same value as CONST, so lines logged under either identifier cannot be told
	 * apart by it.
	 */
	public static final String CONEX = "FRACC.CON"; // QueryConnector
	/**
	 * Evitamos el constructor
	 */
	private IdTrazas() {
		super();
	}

}
