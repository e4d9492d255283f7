package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.AlmacenarPort;
import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.JustificanteServicio;
import es.cylenia.cliente.CompiladoWS.JustificanteServicioLoc;
import es.cylenia.cliente.CompiladoWS.MatrizDatosExtra;
import es.cylenia.cliente.CompiladoWS.Otrosdatos;
import es.cylenia.cliente.CompiladoWS.ServiciosFirma_Impl;
import es.cylenia.cliente.CompiladoWS.Tresultado;
import es.cylenia.cliente.CompiladoWS.holders.IdsHolder;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.CompiladoWS.holders.TresultadosHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.DocumentoAAlmacenar;
import es.cylenia.comunes.GenericException;
import es.cylenia.comunes.JustificanteXML;
import es.cylenia.comunes.ResultadoAlmacenamiento;
import es.cylenia.comunes.ResultadoCadenaAFirmar;
import es.cylenia.core.exceptions.SIAException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.rpc.holders.StringHolder;

/**
 * Almacenamiento de documentos firmados en el servicio "almacenar" de SGIFE. Los métodos guardar*
 * almacenan; los archivar* además archivan el documento; los *Incondicional lo almacenan aunque la
 * firma no sea válida, los NoValidaCerts solo comprueban su integridad y ValidaUltimaFirma solo la
 * última firma. Los datos de cada documento: sus bytes, los identificadores por los que se busca,
 * el equipo, la ip y el lugar desde los que se guarda, si se valida solo la integridad, el ámbito,
 * su nombre o descripción, su tipo MIME y, si se da, la pregunta y la respuesta de su reto.
 *
 * Las operaciones por lotes de firma en dos pasos (getCadenasAFirmar, componerFirmasYAlmacenar)
 * reciben del servicio una entrada "código:texto" por documento: con "000" el texto es el valor
 * (cadena a firmar o localizador); con otro código, la descripción del error.
 */
public class Almacenar extends ClienteSGIFE {

	private final AlmacenarPort puerto = new ServiciosFirma_Impl().getAlmacenarPort();

	public Almacenar(String usuario, String contra, String sistema, String aplicacion) {
		super(new Identidad(usuario, contra, sistema, aplicacion));
	}

	public void establecerURLServicio(String url) {
		dirigir(puerto, url, "almacenar");
	}

	// ------------------------------------------------------------ Un documento

	/** Almacena el documento si su firma es válida; devuelve su identificador. */
	public String guardarUno(byte[] doc, String[] ids, String equipo, String ip, String lugar, Boolean soloIntegridad,
			String ambito, String descripcion, String tipoMime) throws GenericException {
		return guardarUno(doc, ids, equipo, ip, lugar, soloIntegridad, ambito, descripcion, tipoMime, null, null);
	}

	public String guardarUno(byte[] doc, String[] ids, String equipo, String ip, String lugar, Boolean soloIntegridad,
			String ambito, String descripcion, String tipoMime, String pregunta, String respuesta) throws GenericException {
		return almacenar(Modo.CORRECTA, false, false, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime, pregunta,
				respuesta), valor(soloIntegridad)).obtenerID();
	}

	public String guardarUnoIncondicional(byte[] doc, String[] ids, String equipo, String ip, String lugar,
			Boolean soloIntegridad, String ambito, String descripcion, String tipoMime) throws GenericException {
		return almacenar(Modo.INCONDICIONAL, false, false, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime, null,
				null), valor(soloIntegridad)).obtenerID();
	}

	/** Almacena el documento aunque la firma no sea válida; devuelve su identificador y su localizador. */
	public ResultadoAlmacenamiento guardarUnoIncondicionalLoc(byte[] doc, String[] ids, String equipo, String ip, String lugar,
			Boolean soloIntegridad, String ambito, String descripcion, String tipoMime, String pregunta, String respuesta)
			throws GenericException {
		return almacenarLoc(false, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime, pregunta, respuesta),
				valor(soloIntegridad));
	}

	/** Almacena el documento si su firma es íntegra, sin validar los certificados. */
	public String guardarUnoNoValidaCerts(byte[] doc, String[] ids, String equipo, String ip, String lugar,
			Boolean soloIntegridad, String ambito, String descripcion, String tipoMime) throws GenericException {
		return almacenar(Modo.CORRECTA, false, false, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime, null,
				null), true).obtenerID();
	}

	public String guardarUnoNoValidaCertsIncondicional(byte[] doc, String[] ids, String equipo, String ip, String lugar,
			Boolean soloIntegridad, String ambito, String descripcion, String tipoMime) throws GenericException {
		return almacenar(Modo.INCONDICIONAL, false, false, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime,
				null, null), true).obtenerID();
	}

	/** Almacena el documento si su última firma es válida. */
	public String guardarUnoValidaUltimaFirma(byte[] doc, String[] ids, String equipo, String ip, String lugar,
			Boolean soloIntegridad, String ambito, String descripcion, String tipoMime, String pregunta, String respuesta)
			throws GenericException {
		return almacenar(Modo.ULTIMA, false, false, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime, pregunta,
				respuesta), valor(soloIntegridad)).obtenerID();
	}

	/** Almacena el documento si su firma es válida y devuelve el justificante; repositorio: en el repositorio auxiliar. */
	public JustificanteXML guardarUnoJustificante(boolean repositorio, byte[] doc, String[] ids, String equipo, String ip,
			String lugar, Boolean soloIntegridad, String ambito, String descripcion, String tipoMime) throws GenericException {
		return almacenar(Modo.CORRECTA, false, repositorio, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime,
				null, null), valor(soloIntegridad));
	}

	public JustificanteXML guardarUnoJustificanteIncondicional(boolean repositorio, byte[] doc, String[] ids, String equipo,
			String ip, String lugar, Boolean soloIntegridad, String ambito, String descripcion, String tipoMime)
			throws GenericException {
		return almacenar(Modo.INCONDICIONAL, false, repositorio, doc, otros(ids, equipo, ip, lugar, ambito, descripcion,
				tipoMime, null, null), valor(soloIntegridad));
	}

	/** Almacena un documento sin comprobar firma alguna; devuelve su identificador. */
	public String guardarDocXml(byte[] doc, String[] ids, String equipo, String ip, String lugar, Boolean soloIntegridad,
			String ambito, String descripcion, String tipoMime) throws GenericException {
		Otrosdatos otros = otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime, null, null);
		return llamar(f -> {
			StringHolder id = new StringHolder();
			TresultadoHolder r = new TresultadoHolder();
			puerto.almacenarDocumento(documento(doc, descripcion, tipoMime, descripcion), otros, f, id, r, false);
			comprobar(r);
			return id.value;
		});
	}

	public JustificanteXML archivar(byte[] doc, String[] ids, String equipo, String ip, String lugar, Boolean soloIntegridad,
			String ambito, String descripcion, String tipoMime, boolean repositorio) throws GenericException {
		return archivar(doc, ids, equipo, ip, lugar, soloIntegridad, ambito, descripcion, tipoMime, repositorio, null, null);
	}

	/** Almacena y archiva el documento si su firma es válida; devuelve el justificante. */
	public JustificanteXML archivar(byte[] doc, String[] ids, String equipo, String ip, String lugar, Boolean soloIntegridad,
			String ambito, String descripcion, String tipoMime, boolean repositorio, String pregunta, String respuesta)
			throws GenericException {
		return almacenar(Modo.CORRECTA, true, repositorio, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime,
				pregunta, respuesta), valor(soloIntegridad));
	}

	public JustificanteXML archivarIncondicional(byte[] doc, String[] ids, String equipo, String ip, String lugar,
			Boolean soloIntegridad, String ambito, String descripcion, String tipoMime, boolean repositorio, String pregunta,
			String respuesta) throws GenericException {
		return almacenar(Modo.INCONDICIONAL, true, repositorio, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime,
				pregunta, respuesta), valor(soloIntegridad));
	}

	/** Archiva en el repositorio auxiliar (repositorio) o en SGIFE; incondicional: aunque la firma no sea válida. */
	public JustificanteXML archivarRepositorio(boolean repositorio, byte[] doc, String[] ids, String equipo, String ip,
			String lugar, Boolean soloIntegridad, String ambito, String descripcion, String tipoMime, boolean incondicional,
			String pregunta, String respuesta) throws GenericException {
		return almacenar(incondicional ? Modo.INCONDICIONAL : Modo.CORRECTA, true, repositorio, doc, otros(ids, equipo, ip, lugar,
				ambito, descripcion, tipoMime, pregunta, respuesta), valor(soloIntegridad));
	}

	public JustificanteXML archivarUnoJustificante(boolean repositorio, byte[] doc, String[] ids, String equipo, String ip,
			String lugar, Boolean soloIntegridad, String ambito, String descripcion, String tipoMime) throws GenericException {
		return almacenar(Modo.CORRECTA, true, repositorio, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime, null,
				null), valor(soloIntegridad));
	}

	public String archivarUnoIncondicional(byte[] doc, String[] ids, String equipo, String ip, String lugar,
			Boolean soloIntegridad, String ambito, String descripcion, String tipoMime) throws GenericException {
		return archivarUnoIncondicional(doc, ids, equipo, ip, lugar, soloIntegridad, ambito, descripcion, tipoMime, null, null);
	}

	public String archivarUnoIncondicional(byte[] doc, String[] ids, String equipo, String ip, String lugar,
			Boolean soloIntegridad, String ambito, String descripcion, String tipoMime, String pregunta, String respuesta)
			throws GenericException {
		return almacenar(Modo.INCONDICIONAL, true, false, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime,
				pregunta, respuesta), valor(soloIntegridad)).obtenerID();
	}

	public ResultadoAlmacenamiento archivarUnoIncondicionalLoc(byte[] doc, String[] ids, String equipo, String ip, String lugar,
			Boolean soloIntegridad, String ambito, String descripcion, String tipoMime, String pregunta, String respuesta)
			throws GenericException {
		return almacenarLoc(true, doc, otros(ids, equipo, ip, lugar, ambito, descripcion, tipoMime, pregunta, respuesta),
				valor(soloIntegridad));
	}

	// ------------------------------------------------------------ Lotes

	/** Archiva en una llamada los documentos con firma válida; el identificador de cada uno, o null si no se ha almacenado. */
	public String[] archivarUnoPooleado(DocumentoAAlmacenar[] docs) throws GenericException {
		return idsLote(true, docs);
	}

	public String[] archivarUnoIncondicionalPooleado(DocumentoAAlmacenar[] docs) throws GenericException {
		return idsLote(false, docs);
	}

	public ResultadoAlmacenamiento[] archivarUnoIncondicionalPooleadoLoc(DocumentoAAlmacenar[] docs) throws GenericException {
		return loteLoc(true, docs);
	}

	public ResultadoAlmacenamiento[] guardarUnoIncondicionalPooleadoLoc(DocumentoAAlmacenar[] docs) throws GenericException {
		return loteLoc(false, docs);
	}

	// ------------------------------------------------------------ Otras operaciones

	public void borrar(String id) throws GenericException {
		llamar(f -> {
			TresultadoHolder r = new TresultadoHolder();
			puerto.borrarInterface(id, f, r, false);
			comprobar(r);
			return null;
		});
	}

	public void borrar(String id, String motivo) throws GenericException {
		llamar(f -> {
			TresultadoHolder r = new TresultadoHolder();
			puerto.borrarInterfaceMotivo(id, f, motivo, r, false);
			comprobar(r);
			return null;
		});
	}

	public String establecerUUIDAplic(String id, String uuidAplic) throws GenericException {
		return llamar(f -> puerto.establecerUUIDAplic(f, id, uuidAplic));
	}

	/** Guarda las copias PDF y PDF/A del documento de ese UUID hechas en la máquina dada, o el error de la conversión. */
	public String almacenarPDFTransformado(String uuid, byte[] pdf, byte[] pdfA, String hash, String maquina, String error)
			throws GenericException {
		return llamar(f -> puerto.almacenarPDFTransformado(uuid, pdf, pdfA, hash, maquina, error));
	}

	/**
	 * Cadena que el titular del certificado (Base64) firma para añadir su firma al documento
	 * almacenado: en serie o en paralelo, de todo el documento o del elemento idAFirmar.
	 */
	public String getCadenaAFirmar(String id, String papelFirmante, String lugar, String acuerdo, String certUsuario,
			String idAFirmar, boolean firmaEnSerie, String posicion, String estandarYVersionFirma) throws GenericException {
		String[] entrada = llamar(f -> new String[] { puerto.getCadenaAFirmar(f, id, papelFirmante, lugar, acuerdo, certUsuario,
				idAFirmar == null || idAFirmar.length() == 0 ? null : new String[] { idAFirmar }, firmaEnSerie, posicion,
				estandarYVersionFirma) });
		return correcto(partes(entrada[0]));
	}

	public ResultadoCadenaAFirmar[] getCadenasAFirmar(String[] ids, String papelFirmante, String lugar, String acuerdo,
			String certUsuario, String[] idsAFirmar, boolean firmaEnSerie, String posicion, String estandarYVersionFirma)
			throws GenericException {
		String[] entradas = llamar(f -> puerto.getCadenasAFirmar(f, ids, papelFirmante, lugar, acuerdo, certUsuario, idsAFirmar,
				firmaEnSerie, posicion, estandarYVersionFirma));
		ResultadoCadenaAFirmar[] resultados = new ResultadoCadenaAFirmar[ids.length];
		for (int i = 0; i < ids.length; i++) {
			String[] p = partes(entradas[i]);
			resultados[i] = CORRECTO.equals(p[0]) ? new ResultadoCadenaAFirmar(ids[i], p[0], null, p[1])
					: new ResultadoCadenaAFirmar(ids[i], p[0], p[1], null);
		}
		return resultados;
	}

	/** Pone en el documento almacenado la firma hecha sobre su cadena y lo almacena (y archiva); devuelve su localizador. */
	public ResultadoAlmacenamiento componerFirmaYAlmacenar(String id, String hashFirmado, boolean archivarDocumento, String reto,
			String respuesta) throws GenericException {
		String entrada = llamar(f -> puerto.componerFirmaYAlmacenar(f, id, hashFirmado, archivarDocumento, reto, respuesta));
		return new ResultadoAlmacenamiento(id, correcto(partes(entrada)), null, null);
	}

	public ResultadoAlmacenamiento[] componerFirmasYAlmacenar(String[] ids, String[] hashsFirmados, boolean archivarDocumento,
			String reto, String respuesta) throws GenericException {
		String[] entradas = llamar(f -> puerto.componerFirmasYAlmacenar(f, ids, hashsFirmados, archivarDocumento, reto, respuesta));
		ResultadoAlmacenamiento[] resultados = new ResultadoAlmacenamiento[ids.length];
		for (int i = 0; i < ids.length; i++) {
			String[] p = partes(entradas[i]);
			resultados[i] = CORRECTO.equals(p[0]) ? new ResultadoAlmacenamiento(ids[i], p[1], null, null)
					: new ResultadoAlmacenamiento(ids[i], null, p[0], p[1]);
		}
		return resultados;
	}

	// ------------------------------------------------------------ Núcleo

	private enum Modo {
		CORRECTA, INCONDICIONAL, ULTIMA
	}

	private JustificanteXML almacenar(Modo modo, boolean archivarDocumento, boolean repositorio, byte[] doc, Otrosdatos otros,
			boolean soloIntegridad) throws GenericException {
		Documento documento = documento(doc, otros.getNombre(), otros.getTipoMime(), otros.getDescripcion());
		return llamar(f -> {
			StringHolder id = new StringHolder();
			TresultadoHolder r = new TresultadoHolder();
			JustificanteServicio j = modo == Modo.CORRECTA
					? puerto.almacenarFirmaCorrecta(documento, otros, f, soloIntegridad, archivarDocumento, id, r, repositorio)
					: modo == Modo.ULTIMA
							? puerto.almacenarFirmaCorrectaValidaUltima(documento, otros, f, soloIntegridad, archivarDocumento, id, r,
									repositorio)
							: puerto.almacenarFirma(documento, otros, f, soloIntegridad, archivarDocumento, id, r, repositorio);
			comprobar(r);
			return new JustificanteXML(id.value, j == null ? null : j.getXml());
		});
	}

	private ResultadoAlmacenamiento almacenarLoc(boolean archivarDocumento, byte[] doc, Otrosdatos otros, boolean soloIntegridad)
			throws GenericException {
		Documento documento = documento(doc, otros.getNombre(), otros.getTipoMime(), otros.getDescripcion());
		return llamar(f -> {
			StringHolder id = new StringHolder();
			TresultadoHolder r = new TresultadoHolder();
			JustificanteServicioLoc j = puerto.almacenarFirmaLoc(documento, otros, f, soloIntegridad, archivarDocumento, id, r, false);
			comprobar(r);
			return new ResultadoAlmacenamiento(id.value, j.getLocalizador(), null, null);
		});
	}

	private String[] idsLote(boolean correcta, DocumentoAAlmacenar[] docs) throws GenericException {
		Documento[] documentos = documentos(docs);
		Otrosdatos[] otros = otros(docs);
		return llamar(f -> {
			IdsHolder ids = new IdsHolder();
			TresultadosHolder r = new TresultadosHolder();
			if (correcta) {
				puerto.almacenarFirmaCorrectaPooleada(documentos, otros, f, soloIntegridad(docs), true, ids, r, false);
			} else {
				puerto.almacenarFirmaPooleada(documentos, otros, f, soloIntegridad(docs), true, ids, r, false);
			}
			String[] resultado = new String[docs.length];
			for (int i = 0; i < docs.length; i++) {
				resultado[i] = correcto(r.value, i) ? ids.value[i] : null;
			}
			return resultado;
		});
	}

	private ResultadoAlmacenamiento[] loteLoc(boolean archivarDocumento, DocumentoAAlmacenar[] docs) throws GenericException {
		Documento[] documentos = documentos(docs);
		Otrosdatos[] otros = otros(docs);
		return llamar(f -> {
			IdsHolder ids = new IdsHolder();
			TresultadosHolder r = new TresultadosHolder();
			JustificanteServicioLoc[] j = puerto.almacenarFirmaPooleadaLoc(documentos, otros, f, soloIntegridad(docs),
					archivarDocumento, ids, r, false);
			ResultadoAlmacenamiento[] resultado = new ResultadoAlmacenamiento[docs.length];
			for (int i = 0; i < docs.length; i++) {
				Tresultado t = r.value == null || r.value.length <= i ? null : r.value[i];
				resultado[i] = correcto(r.value, i) ? new ResultadoAlmacenamiento(ids.value[i], j[i].getLocalizador(), null, null)
						: new ResultadoAlmacenamiento(null, null, t == null ? "130" : t.getResultado(), t == null ? null : t.getMensaje());
			}
			return resultado;
		});
	}

	private static boolean correcto(Tresultado[] resultados, int i) {
		return resultados != null && resultados.length > i && resultados[i] != null && CORRECTO.equals(resultados[i].getResultado());
	}

	/** Del lote se valida solo la integridad si así lo pide su primer documento. */
	private static boolean soloIntegridad(DocumentoAAlmacenar[] docs) {
		return docs.length > 0 && valor(docs[0].getValidarSoloIntegridad());
	}

	private static Documento[] documentos(DocumentoAAlmacenar[] docs) {
		Documento[] documentos = new Documento[docs.length];
		for (int i = 0; i < docs.length; i++) {
			documentos[i] = documento(docs[i].getDocumento(), docs[i].getDescripcion(), docs[i].getTipoMime(), docs[i].getDescripcion());
		}
		return documentos;
	}

	private static Otrosdatos[] otros(DocumentoAAlmacenar[] docs) {
		Otrosdatos[] otros = new Otrosdatos[docs.length];
		for (int i = 0; i < docs.length; i++) {
			DocumentoAAlmacenar d = docs[i];
			otros[i] = otros(d.getIds(), d.getEquipo(), d.getIp(), d.getLugar(), d.getAmbito(), d.getDescripcion(), d.getTipoMime(),
					null, null);
		}
		return otros;
	}

	/** Los datos del documento: los identificadores, nombre, descripción y tipo, y los demás como datos extra. */
	private static Otrosdatos otros(String[] ids, String equipo, String ip, String lugar, String ambito, String descripcion,
			String tipoMime, String pregunta, String respuesta) {
		Otrosdatos otros = new Otrosdatos();
		otros.setIds(ids);
		otros.setNombre(descripcion);
		otros.setDescripcion(descripcion);
		otros.setTipoMime(tipoMime);
		String[][] extra = { { "equipo", equipo }, { "ip", ip }, { "lugar", lugar }, { "ambito", ambito }, { "pregunta", pregunta },
				{ "respuesta", respuesta } };
		List<String> nombres = new ArrayList<String>();
		List<String> valores = new ArrayList<String>();
		for (String[] par : extra) {
			if (par[1] != null) {
				nombres.add(par[0]);
				valores.add(par[1]);
			}
		}
		otros.setDatosExtra(new MatrizDatosExtra(nombres.toArray(new String[0]), valores.toArray(new String[0])));
		return otros;
	}

	private static boolean valor(Boolean b) {
		return b != null && b.booleanValue();
	}

	/** {código, texto} de una entrada "código:texto" del servicio. */
	private static String[] partes(String entrada) {
		int dos = entrada == null ? -1 : entrada.indexOf(':');
		return dos < 0 ? new String[] { "130", "Respuesta del servicio no reconocida: " + entrada }
				: new String[] { entrada.substring(0, dos), entrada.substring(dos + 1) };
	}

	/** El texto de la entrada si su código es "000"; si no, GenericException con ese código. */
	private static String correcto(String[] partes) throws GenericException {
		if (!CORRECTO.equals(partes[0])) {
			throw new GenericException(new SIAException(partes[0], partes[1]));
		}
		return partes[1];
	}

	/** Saca de la papelera el documento que borrar envió a ella. */
	public void recuperarInterface(String id, boolean repositorio) throws GenericException {
		llamar(f -> {
			TresultadoHolder r = new TresultadoHolder();
			puerto.recuperarInterface(id, f, r, repositorio);
			comprobar(r);
			return null;
		});
	}
}
