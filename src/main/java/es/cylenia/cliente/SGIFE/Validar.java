package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.Firmante;
import es.cylenia.cliente.CompiladoWS.ResultadoValidacion;
import es.cylenia.cliente.CompiladoWS.ServiciosFirma_Impl;
import es.cylenia.cliente.CompiladoWS.Tresultado;
import es.cylenia.cliente.CompiladoWS.ValidarPort;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.CompiladoWS.holders.TresultadosHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.ElResultadoValidacionGenerica;
import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.comunes.UtilVisualizar;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;

import java.rmi.RemoteException;

/**
 * Validación de firmas: en local con TratamientoFirmas, o en el servicio "validar" de SGIFE. Ningún
 * método lanza excepciones: lo que impide validar va en el resultado, cuyo esValido lanza entonces
 * SGIFEException.
 */
public class Validar extends ClienteSGIFE {

	private final ValidarPort puerto = new ServiciosFirma_Impl().getValidarPort();

	/** Sin identidad: para validar en local, o en el servicio con la operación sin firmante. */
	public Validar() {
		super(new Identidad());
	}

	public Validar(String usuario, String contra, String sistema, String aplicacion) {
		super(new Identidad(usuario, contra, sistema, aplicacion));
	}

	public Validar(String usuario, String contra, String sistema, String aplicacion, String semilla) {
		super(new Identidad(usuario, contra, sistema, aplicacion, semilla));
	}

	public void establecerURLServicio(String url) {
		dirigir(puerto, url, "validar");
	}

	/** Valida en local la integridad de las firmas y la vigencia de sus certificados. */
	public ElResultadoValidacion validarEnLocal(DocumentoATratar doc) {
		return validarEnLocal(doc.obtenerDocumento(), null, false);
	}

	/**
	 * Valida en local además la confianza y la revocación de los certificados con las autoridades y
	 * listas de revocación del fichero ini de CAs. rutaCerts no interviene.
	 */
	public ElResultadoValidacion validarEnLocal(DocumentoATratar doc, String rutaCerts, String rutaCAIni) {
		return validarEnLocal(doc.obtenerDocumento(), rutaCAIni, true);
	}

	private ElResultadoValidacion validarEnLocal(byte[] datos, String rutaCAIni, boolean completa) {
		ElResultadoValidacionGenerica resultado = TratamientoFirmas.validarFirmasDoc(datos, rutaCAIni, completa, completa,
				identidad.obtenerSistema());
		byte[] estructura = null;
		try {
			int tipo = P7XML.tipoDocumento(datos);
			if (tipo == 0) {
				estructura = UtilVisualizar.obtenerXmlFirmas(datos);
			} else if (tipo == 1) {
				estructura = UtilVisualizar.obtenerInfoP7(datos);
			}
		} catch (SIAException e) {
			SIALogger.println(2, "No se ha obtenido la estructura de firmas: " + e.getDescription());
		}
		return new ElResultadoValidacion(resultado, estructura);
	}

	/** Valida en el servicio el documento almacenado con ese identificador, sin su estructura de firmas. */
	public ElResultadoValidacion validar(String id) {
		return validarId(id, false);
	}

	/** Valida en el servicio el documento almacenado con ese identificador, con su estructura de firmas. */
	public ElResultadoValidacion validarEnServicioConEstFirmas(String id) {
		return validarId(id, true);
	}

	private ElResultadoValidacion validarId(String id, boolean conEstructura) {
		try {
			TresultadoHolder r = new TresultadoHolder();
			ResultadoValidacion res = puerto.validarConEstFirmasId(id, r, firmante(), true);
			return resultado(r.value, res, conEstructura);
		} catch (SIAException e) {
			return noCompletada(e);
		} catch (RemoteException e) {
			return noCompletada(new SIAException(e, "130"));
		}
	}

	/**
	 * Valida en el servicio cada documento en una llamada; sin identidad, con la operación que no lleva
	 * firmante.
	 */
	public ElResultadoValidacion[] validarEnServicio(DocumentoATratar[] docs) {
		ElResultadoValidacion[] resultados = new ElResultadoValidacion[docs.length];
		for (int i = 0; i < docs.length; i++) {
			try {
				TresultadoHolder r = new TresultadoHolder();
				ResultadoValidacion res = identidad.obtenerUsuario() == null ? puerto.validarConEstFirmas(documento(docs[i]), r)
						: puerto.validarConEstFirmasSec(documento(docs[i]), firmante(), r);
				resultados[i] = resultado(r.value, res, true);
			} catch (SIAException e) {
				resultados[i] = noCompletada(e);
			} catch (RemoteException e) {
				resultados[i] = noCompletada(new SIAException(e, "130"));
			}
		}
		return resultados;
	}

	/** Valida en el servicio todos los documentos en una sola llamada. */
	public ElResultadoValidacion[] validarEnServicioPooleado(DocumentoATratar[] docs) {
		ElResultadoValidacion[] resultados = new ElResultadoValidacion[docs.length];
		try {
			Documento[] documentos = new Documento[docs.length];
			for (int i = 0; i < docs.length; i++) {
				documentos[i] = documento(docs[i]);
			}
			Firmante firmante = firmante();
			TresultadosHolder r = new TresultadosHolder();
			ResultadoValidacion[] res = puerto.validarBatch(documentos, firmante, r);
			for (int i = 0; i < docs.length; i++) {
				resultados[i] = resultado(r.value == null || r.value.length <= i ? null : r.value[i], res == null || res.length <= i ? null : res[i], true);
			}
		} catch (SIAException e) {
			java.util.Arrays.fill(resultados, noCompletada(e));
		} catch (RemoteException e) {
			java.util.Arrays.fill(resultados, noCompletada(new SIAException(e, "130")));
		}
		return resultados;
	}

	private static ElResultadoValidacion resultado(Tresultado tresultado, ResultadoValidacion res, boolean conEstructura) {
		if (tresultado == null || res == null) {
			return noCompletada(new SIAException("130"));
		}
		if (!CORRECTO.equals(tresultado.getResultado())) {
			return noCompletada(new SIAException(tresultado.getResultado(), tresultado.getMensaje()));
		}
		byte[] estructura = conEstructura ? res.getEstructuraFirmas() : null;
		if (res.isValido()) {
			return new ElResultadoValidacion(CORRECTO, "Se ha validado bien", "Se ha validado bien", estructura, true);
		}
		return new ElResultadoValidacion(res.getInvalidez().getCodigo(), res.getInvalidez().getDescripcion(),
				res.getInvalidez().getMensaje(), estructura, true);
	}

	private static ElResultadoValidacion noCompletada(SIAException e) {
		return new ElResultadoValidacion(e.getErrorCode(), e.getDescription(), e.getMessage(), null, false);
	}
}
