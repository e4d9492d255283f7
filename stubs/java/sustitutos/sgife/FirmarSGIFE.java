package sustitutos.sgife;

import es.cylenia.cliente.impl.FirmarComun;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.comunes.BBDD.ENIOracleExp;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.servicio.CompiladoWS.Comprimido;
import es.cylenia.servicio.CompiladoWS.CosasAFirmar;
import es.cylenia.servicio.CompiladoWS.Documento;
import es.cylenia.servicio.CompiladoWS.DocumentoOffline;
import es.cylenia.servicio.CompiladoWS.Firmante;
import es.cylenia.servicio.CompiladoWS.FirmarPort;
import es.cylenia.servicio.CompiladoWS.TSerieParalelo;
import es.cylenia.servicio.CompiladoWS.TipoFirma;
import es.cylenia.servicio.CompiladoWS.holders.TresultadoHolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.security.KeyStore;

/**
 * Sustituto del servicio "firmar" del servidor SGIFE (implementación del tie FirmarPort_Tie que genera
 * wscompile, servida por JAXRPCServlet): firma XAdES-BES o EPES del documento que llega (XML, u otro
 * fichero envuelto como hace FirmarComun) con la clave del firmante del sistema (el DEFAULT del bloque
 * ENI, ENIOracleExp.obtenerPKE), o su primer paso sin clave con el certificado del usuario. La firma
 * PKCS#7, la reducción con resellado y la firma XPC contestan NO_DISPONIBLE.
 */
public class FirmarSGIFE extends ServicioSGIFE implements FirmarPort {

	@Override
	public Documento firmar(CosasAFirmar paramFirma, Firmante firmante, TresultadoHolder resultado) {
		return firmarAlg(paramFirma, firmante, null, resultado);
	}

	@Override
	public Documento firmarAlg(CosasAFirmar paramFirma, Firmante firmante, String algoritmo, TresultadoHolder resultado) {
		byte[][] partes = partes(paramFirma, firmante, null, algoritmo, resultado);
		try {
			return partes == null ? null : new Documento(comprimir(partes[0]), paramFirma.getDoc().getNombre(), "text/xml", "UTF-8",
					paramFirma.getDoc().getDescripcion(), Comprimido.GZIP);
		} catch (IOException e) {
			resultado.value = resultado(ERROR, e.getMessage());
			return null;
		}
	}

	/** El esqueleto (Base64) y los datos que firma el titular de certUsuario. */
	@Override
	public DocumentoOffline firmarOffline(CosasAFirmar paramFirma, Firmante firmante, String certUsuario, TresultadoHolder resultado) {
		return firmarOfflineAlg(paramFirma, firmante, certUsuario, resultado, null);
	}

	@Override
	public DocumentoOffline firmarOfflineAlg(CosasAFirmar paramFirma, Firmante firmante, String certUsuario, TresultadoHolder resultado,
			String algoritmo) {
		byte[][] partes = partes(paramFirma, firmante, certUsuario, algoritmo, resultado);
		try {
			return partes == null ? null : new DocumentoOffline(SIAUtils.codificarBase64(partes[0]), partes[1]);
		} catch (SIAException e) {
			resultado.value = resultado(e.getErrorCode(), e.getDescription());
			return null;
		}
	}

	/**
	 * Firma con la clave del sistema (certUsuario null: {documento firmado, datos firmados}) o prepara
	 * la firma del titular de certUsuario ({esqueleto, datos a firmar}); null con el resultado del error.
	 */
	private byte[][] partes(CosasAFirmar cosas, Firmante firmante, String certUsuario, String algoritmo, TresultadoHolder resultado) {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return null;
		}
		try {
			if (TipoFirma.P7.equals(cosas.getTipoFirma())) {
				throw new SIAException(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
			}
			byte[] datos = descomprimir(cosas.getDoc());
			boolean xml = TipoFirma.XML.equals(cosas.getTipoFirma());
			DocumentoATratar doc = new DocumentoATratar(datos);
			doc.ponerNombre(cosas.getDoc().getNombre());
			String id = xml ? null : "original";
			byte[] aFirmar = xml ? datos : FirmarComun.envolver(doc, id);
			boolean serie = TSerieParalelo.SERIE.equals(cosas.getSerieParalelo());
			String codificacion = xml ? null : FirmarComun.BASE64;
			String alg = algoritmo != null ? algoritmo : "SHA256withRSA";
			byte[][] partes;
			if (certUsuario == null) {
				KeyStore.PrivateKeyEntry clave = new ENIOracleExp().obtenerPKE(firmante.getSistema());
				partes = TratamientoFirmas.firmarDocXMLOfflineNOB64CRACK(aFirmar, id, null, serie, cosas.getTipo(), cosas.getPapelFirmante(),
						cosas.getLugar(), cosas.getAcuerdo(), null, cosas.getDoc().getDescripcion(), cosas.getDoc().getTipoMime(), codificacion,
						clave.getCertificate().getEncoded(), null, null, false, alg, clave.getPrivateKey());
			} else {
				partes = TratamientoFirmas.firmarDocXMLOfflineNOB64(aFirmar, id, null, serie, cosas.getTipo(), cosas.getPapelFirmante(),
						cosas.getLugar(), cosas.getAcuerdo(), null, cosas.getDoc().getDescripcion(), cosas.getDoc().getTipoMime(), codificacion,
						certUsuario.getBytes(StandardCharsets.US_ASCII), null, null, false, alg);
			}
			resultado.value = resultado(CORRECTO, "Firmado correctamente");
			return partes;
		} catch (SIAException e) {
			resultado.value = resultado(e.getErrorCode(), e.getDescription());
		} catch (IOException | java.security.cert.CertificateEncodingException e) {
			resultado.value = resultado(ERROR, e.getMessage());
		}
		return null;
	}

	// ------------------------------------------------------------ No disponibles

	@Override
	public String reducirYSellar(Firmante firmante, String id) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public byte[] firmarXPC(Firmante firmante, byte[] documento, String formatoFirma, String papelFirmante, String lugar, String acuerdo,
			String tipoMime, String nombreFichero) throws RemoteException {
		throw noDisponible();
	}
}
