/*
 * Signs documents either on the client, through the inherited FirmarComun methods, or through the
 * SGIFE "firmar" port. Every batch method that uses the service goes through firmarEnServicio or
 * firmarOfflineEnServicio. Those methods build one CosasAFirmar per document with cosasAFirmar and
 * make one port call per document inside llamar. A failed document only fills its own slot with an
 * error code and description, and the loop goes on to the next one. The returned array has the
 * same length and order as the input, and an empty input gives an empty array without any call.
 */
package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.CosasAFirmar;
import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.DocumentoOffline;
import es.cylenia.cliente.CompiladoWS.FirmarPort;
import es.cylenia.cliente.CompiladoWS.ServiciosFirma_Impl;
import es.cylenia.cliente.CompiladoWS.TSerieParalelo;
import es.cylenia.cliente.CompiladoWS.TipoFirma;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.cliente.impl.FirmarComun;
import es.cylenia.comunes.Comprimir;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.ElResultadoFirmaOffline;
import es.cylenia.comunes.GenericException;
import es.cylenia.core.utils.SIALogger;

import java.io.IOException;

/**
 * Firma de documentos: en el cliente con un PKCS#12 (FirmarComun) o en el servicio "firmar" de
 * SGIFE con el certificado del sistema. Cada documento tiene su resultado; el código del servicio
 * que no es "000" va en él, no en una excepción.
 */
public class Firmar extends FirmarComun {

	/**
	 * Each Firmar instance creates its own port, and establecerURLServicio passes that port to
	 * dirigir.
	 */
	private final FirmarPort puerto = new ServiciosFirma_Impl().getFirmarPort();

	public Firmar(String usuario, String contra, String sistema, String aplicacion) {
		super(new Identidad(usuario, contra, sistema, aplicacion));
	}

	public void establecerURLServicio(String url) {
		dirigir(puerto, url, "firmar");
	}

	/**
	 * Same as the seven-argument overload, with lugar and acuerdo set to null.
	 */
	public ElResultadoFirma[] firmarNoXMLEnCliente(DocumentoATratar[] docs, String rutaP12, String pwdP12, int tipo,
			String papelFirmante) {
		return firmarNoXMLEnCliente(docs, rutaP12, pwdP12, tipo, papelFirmante, null, null);
	}

	/**
	 * Passes null as the extra last argument of the inherited eight-argument firmarNoXMLEnCliente.
	 */
	public ElResultadoFirma[] firmarNoXMLEnCliente(DocumentoATratar[] docs, String rutaP12, String pwdP12, int tipo,
			String papelFirmante, String lugar, String acuerdo) {
		return firmarNoXMLEnCliente(docs, rutaP12, pwdP12, tipo, papelFirmante, lugar, acuerdo, null);
	}

	/** Firma XAdES en el cliente de cada documento XML, en serie (contrafirma) o en paralelo. */
	public ElResultadoFirma[] firmarXMLEnCliente(DocumentoATratar[] docs, String rutaP12, String pwdP12, boolean serie, int tipo,
			String papelFirmante) {
		// Slot i holds the result for docs[i]. Each call passes the document's bytes, ids,
		// element, description, MIME type and encoding, and three null arguments.
		ElResultadoFirma[] resultados = new ElResultadoFirma[docs.length];
		for (int i = 0; i < docs.length; i++) {
			resultados[i] = firmarXML(docs[i].obtenerDocumento(), docs[i].obtenerIds(), docs[i].obtenerElemento(), rutaP12, pwdP12,
					serie, tipo, papelFirmante, null, null, null, docs[i].obtenerDescripcion(), docs[i].obtenerTipoMIME(),
					docs[i].obtenerCodificacion());
		}
		return resultados;
	}

	/** Primer paso de la firma en dos pasos, en el cliente, de un fichero que no es XML. */
	public ElResultadoFirmaOffline firmarNoXMLEnClienteOffline(DocumentoATratar doc, boolean serie, String papelFirmante,
			String lugar, String acuerdo, String certUsuario, String algoritmo) {
		// Returns one result for a single document, unlike the batch methods, and does not use the
		// port.
		return firmarNoXMLOffline(doc, serie, papelFirmante, lugar, acuerdo, certUsuario, algoritmo);
	}

	/** Firma en el servicio de cada fichero que no es XML, con el tipo XAdES dado. */
	public ElResultadoFirma[] firmarNoXMLEnServicio(DocumentoATratar[] docs, int tipo, String papelFirmante) {
		// serie is fixed to false, so cosasAFirmar always asks for PARALELO, and lugar and acuerdo
		// are sent as null.
		return firmarEnServicio(docs, TipoFirma.NOXML, false, tipo, papelFirmante, null, null);
	}

	public ElResultadoFirma[] firmarXMLEnServicio(DocumentoATratar[] docs, boolean serie, int tipo, String papelFirmante) {
		return firmarXMLEnServicio(docs, serie, tipo, papelFirmante, null, null);
	}

	public ElResultadoFirma[] firmarXMLEnServicio(DocumentoATratar[] docs, boolean serie, int tipo, String papelFirmante,
			String lugar, String acuerdo) {
		// The only service batch path where serie, lugar and acuerdo all come from the caller.
		return firmarEnServicio(docs, TipoFirma.XML, serie, tipo, papelFirmante, lugar, acuerdo);
	}

	/** Firma PKCS#7 en el servicio de cada documento. */
	public ElResultadoFirma[] firmarP7EnServicio(byte[][] docs) {
		// Wraps each raw byte array so it can take the same path as the other documents.
		DocumentoATratar[] aTratar = new DocumentoATratar[docs.length];
		for (int i = 0; i < docs.length; i++) {
			aTratar[i] = new DocumentoATratar(docs[i]);
		}
		// A P7 request always goes with tipo 0, no signer role, no place and no agreement, and in
		// parallel.
		return firmarEnServicio(aTratar, TipoFirma.P7, false, 0, null, null, null);
	}

	/** Primer paso de la firma en dos pasos, en el servicio, de ficheros que no son XML. */
	public ElResultadoFirmaOffline[] firmarNoXMLEnServicioOffline(DocumentoATratar[] docs, int tipo, String papelFirmante,
			String certUsuario) {
		return firmarOfflineEnServicio(docs, TipoFirma.NOXML, false, tipo, papelFirmante, null, null, certUsuario);
	}

	public ElResultadoFirmaOffline[] firmarXMLEnServicioOffline(DocumentoATratar[] docs, boolean serie, int tipo,
			String papelFirmante, String acuerdo, String lugar, String certUsuario) {
		// The signature takes acuerdo before lugar, but they are passed here in the order that
		// firmarOfflineEnServicio expects.
		return firmarOfflineEnServicio(docs, TipoFirma.XML, serie, tipo, papelFirmante, lugar, acuerdo, certUsuario);
	}

	/** Reduce a XAdES-XL el documento almacenado y lo vuelve a sellar; null si el servicio falla. */
	public String reducirYSellar(String id) {
		// A GenericException from the call is logged at level 1 with its description and turned
		// into null, so callers get no error code.
		try {
			return llamar(f -> puerto.reducirYSellar(f, id));
		} catch (GenericException e) {
			SIALogger.println(1, "No se ha podido reducir y sellar el documento " + id + ": " + e.getDescription());
			return null;
		}
	}

	/**
	 * The loop runs one port call per document, so the batch has as many round trips as documents.
	 */
	private ElResultadoFirma[] firmarEnServicio(DocumentoATratar[] docs, TipoFirma tipoFirma, boolean serie, int tipo,
			String papelFirmante, String lugar, String acuerdo) {
		ElResultadoFirma[] resultados = new ElResultadoFirma[docs.length];
		for (int i = 0; i < docs.length; i++) {
			CosasAFirmar cosas = cosasAFirmar(docs[i], tipoFirma, serie, tipo, papelFirmante, lugar, acuerdo);
			try {
				// comprobar runs inside the lambda, before the document is returned, so its check
				// of the result holder also falls under llamar's error handling.
				Documento firmado = llamar(f -> {
					TresultadoHolder r = new TresultadoHolder();
					Documento d = puerto.firmar(cosas, f, r);
					comprobar(r);
					return d;
				});
				// The signed document comes back from the service compressed and is decompressed
				// before it goes into the result, with code CORRECTO.
				resultados[i] = new ElResultadoFirma(CORRECTO, "Firmado correctamente", Comprimir.clienteDescomprimeDocumentoRecibido(firmado));
			} catch (GenericException e) {
				// The document's slot gets the exception's code and description, with no document.
				resultados[i] = new ElResultadoFirma(e.getErrorCode(), e.getDescription(), null);
			} catch (IOException e) {
				// Decompression errors are reported as code "130" with the IOException message.
				resultados[i] = new ElResultadoFirma("130", "El documento firmado no se puede descomprimir: " + e.getMessage(), null);
			}
		}
		return resultados;
	}

	private ElResultadoFirmaOffline[] firmarOfflineEnServicio(DocumentoATratar[] docs, TipoFirma tipoFirma, boolean serie, int tipo,
			String papelFirmante, String lugar, String acuerdo, String certUsuario) {
		ElResultadoFirmaOffline[] resultados = new ElResultadoFirmaOffline[docs.length];
		for (int i = 0; i < docs.length; i++) {
			CosasAFirmar cosas = cosasAFirmar(docs[i], tipoFirma, serie, tipo, papelFirmante, lugar, acuerdo);
			try {
				// Same call pattern as firmarEnServicio, but the user's certificate is passed and
				// the port's firmarOffline is used.
				DocumentoOffline offline = llamar(f -> {
					TresultadoHolder r = new TresultadoHolder();
					DocumentoOffline d = puerto.firmarOffline(cosas, f, certUsuario, r);
					comprobar(r);
					return d;
				});
				// Only the skeleton and the data to be signed come back, and nothing is
				// decompressed here, so no IOException branch is needed.
				resultados[i] = new ElResultadoFirmaOffline(CORRECTO, "Esqueleto generado correctamente", offline.getEsqueleto(),
						offline.getDatos());
			} catch (GenericException e) {
				resultados[i] = new ElResultadoFirmaOffline(e.getErrorCode(), e.getDescription(), null, null);
			}
		}
		return resultados;
	}

	private static CosasAFirmar cosasAFirmar(DocumentoATratar doc, TipoFirma tipoFirma, boolean serie, int tipo,
			String papelFirmante, String lugar, String acuerdo) {
		CosasAFirmar cosas = new CosasAFirmar();
		cosas.setDoc(documento(doc));
		cosas.setTipoFirma(tipoFirma);
		// Every request is sent with implicita set to true, whatever the signature type.
		cosas.setImplicita(true);
		cosas.setTipo(tipo);
		cosas.setPapelFirmante(papelFirmante);
		cosas.setLugar(lugar);
		cosas.setAcuerdo(acuerdo);
		// true maps to SERIE and false to PARALELO.
		cosas.setSerieParalelo(serie ? TSerieParalelo.SERIE : TSerieParalelo.PARALELO);
		return cosas;
	}
}
