package sustitutos.sgife;

import es.cylenia.servicio.CompiladoWS.Documento;
import es.cylenia.servicio.CompiladoWS.Firmante;
import es.cylenia.servicio.CompiladoWS.ResultadoValidacion;
import es.cylenia.servicio.CompiladoWS.Tresultado;
import es.cylenia.servicio.CompiladoWS.ValidarPort;
import es.cylenia.servicio.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.servicio.CompiladoWS.holders.TresultadosHolder;

/**
 * Sustituto del servicio "validar" del servidor SGIFE (implementación del tie ValidarPort_Tie que genera
 * wscompile, servida por JAXRPCServlet). Validar firmas pide TratamientoFirmas, que aún no está en la
 * compilación: todas sus operaciones contestan el código NO_DISPONIBLE.
 */
public class ValidarSGIFE extends ServicioSGIFE implements ValidarPort {

	@Override
	public ResultadoValidacion validar(Documento documento, TresultadoHolder resultado) {
		return noDisponible(resultado);
	}

	@Override
	public ResultadoValidacion validarSec(Documento documento, Firmante firmante, TresultadoHolder resultado) {
		return noDisponible(resultado);
	}

	@Override
	public ResultadoValidacion validarConEstFirmas(Documento documento, TresultadoHolder resultado) {
		return noDisponible(resultado);
	}

	@Override
	public ResultadoValidacion validarConEstFirmasSec(Documento documento, Firmante firmante, TresultadoHolder resultado) {
		return noDisponible(resultado);
	}

	@Override
	public ResultadoValidacion validarConEstFirmasId(String id, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return noDisponible(resultado);
	}

	@Override
	public ResultadoValidacion[] validarBatch(Documento[] documentos, Firmante firmante, TresultadosHolder resultados) {
		resultados.value = new Tresultado[] { resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE) };
		return null;
	}

	private static ResultadoValidacion noDisponible(TresultadoHolder resultado) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
	}
}
