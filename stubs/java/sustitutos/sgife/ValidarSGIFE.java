package sustitutos.sgife;

import es.cylenia.servicio.CompiladoWS.Documento;
import es.cylenia.servicio.CompiladoWS.DocumentoNew2;
import es.cylenia.servicio.CompiladoWS.Firmante;
import es.cylenia.servicio.CompiladoWS.ResultadoValidacion;
import es.cylenia.servicio.CompiladoWS.Tresultado;
import es.cylenia.servicio.CompiladoWS.ValidarPort;
import es.cylenia.servicio.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.servicio.CompiladoWS.holders.TresultadosHolder;

import java.io.IOException;

/**
 * Sustituto del servicio "validar" del servidor SGIFE (implementación del tie ValidarPort_Tie que genera
 * wscompile, servida por JAXRPCServlet): valida con TratamientoFirmas las firmas del documento que llega
 * o del almacenado, y devuelve la validez con la estructura de firmas (XML de UtilVisualizar).
 */
public class ValidarSGIFE extends ServicioSGIFE implements ValidarPort {

	/** Sin firmante: valida como el sistema "SGIFE". */
	@Override
	public ResultadoValidacion validar(Documento documento, TresultadoHolder resultado) {
		return validar(documento, new Firmante(null, null, "SGIFE", null, null), resultado, false);
	}

	@Override
	public ResultadoValidacion validarSec(Documento documento, Firmante firmante, TresultadoHolder resultado) {
		return validar(documento, firmante, resultado, true);
	}

	@Override
	public ResultadoValidacion validarConEstFirmas(Documento documento, TresultadoHolder resultado) {
		return validar(documento, resultado);
	}

	@Override
	public ResultadoValidacion validarConEstFirmasSec(Documento documento, Firmante firmante, TresultadoHolder resultado) {
		return validarSec(documento, firmante, resultado);
	}

	@Override
	public ResultadoValidacion validarConEstFirmasId(String id, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		DocumentoNew2 doc = leer(firmante, resultado, id, this::leerCompleto);
		return doc == null ? null : validar(doc.getDatos(), firmante.getSistema());
	}

	@Override
	public ResultadoValidacion[] validarBatch(Documento[] documentos, Firmante firmante, TresultadosHolder resultados) {
		ResultadoValidacion[] validaciones = new ResultadoValidacion[documentos.length];
		resultados.value = new Tresultado[documentos.length];
		for (int i = 0; i < documentos.length; i++) {
			TresultadoHolder r = new TresultadoHolder();
			validaciones[i] = validarSec(documentos[i], firmante, r);
			resultados.value[i] = r.value;
		}
		return validaciones;
	}

	/** conUsuario: solo para el usuario admitido. */
	private ResultadoValidacion validar(Documento documento, Firmante firmante, TresultadoHolder resultado, boolean conUsuario) {
		if (conUsuario && !autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return null;
		}
		try {
			ResultadoValidacion validacion = validar(descomprimir(documento), firmante.getSistema());
			resultado.value = resultado(CORRECTO, "Documento validado");
			return validacion;
		} catch (IOException e) {
			resultado.value = resultado(ERROR, e.getMessage());
			return null;
		}
	}
}
