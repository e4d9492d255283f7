package ip2.gdoc.sgife.helpers;

import es.cylenia.cliente.CompiladoWS.TipoDocumentoAsociadoAExpediente;
import es.cylenia.cliente.CompiladoWS.TipoMetadatoAdicional;
import es.cylenia.cliente.CompiladoWS.TipoMetadatosAdicionales;
import es.cylenia.cliente.SGIFE.Administrar;
import es.cylenia.cliente.SGIFE.Almacenar;
import es.cylenia.cliente.SGIFE.Consultar;
import es.cylenia.cliente.SGIFE.ENIDocumentos;
import es.cylenia.cliente.SGIFE.Validar;
import es.cylenia.cliente.SGIFE.Visualizar;

import ip2.comun.sgife.negocio.IParametrosSGIFE;

/**
 * Las fachadas de los servicios SGIFE dirigidas a la raíz de SGIFE y con la identidad de los
 * parámetros dados, y los valores "no dado" de los servicios ENI, que no admiten elementos nulos.
 */
public final class FachadasSGIFEHelper {

	/** Firma del servidor de las altas ENI: la de SGIFE por defecto. */
	public static final String FIRMA_SERVIDOR_DEFECTO = "DEFECTO";

	/** Documento ENI no asociado a un expediente. */
	public static TipoDocumentoAsociadoAExpediente sinExpediente() {
		return new TipoDocumentoAsociadoAExpediente("", "");
	}

	/** Documento ENI sin metadatos adicionales. */
	public static TipoMetadatosAdicionales sinMetadatosAdicionales() {
		return new TipoMetadatosAdicionales(new TipoMetadatoAdicional[0]);
	}

	private FachadasSGIFEHelper() {
	}

	public static Almacenar almacenar(IParametrosSGIFE p) {
		Almacenar almacenar = new Almacenar(p.getUsuario(), p.getContrasenna(), p.getSistema(), p.getAplicacion());
		almacenar.establecerURLServicio(p.getUrl());
		return almacenar;
	}

	public static Consultar consultar(IParametrosSGIFE p) {
		Consultar consultar = new Consultar(p.getUsuario(), p.getContrasenna(), p.getSistema(), p.getAplicacion());
		consultar.establecerURLServicioConsultar(p.getUrl());
		return consultar;
	}

	public static Visualizar visualizar(IParametrosSGIFE p) {
		Visualizar visualizar = new Visualizar(p.getUsuario(), p.getContrasenna(), p.getSistema(), p.getAplicacion());
		visualizar.establecerURLServicio(p.getUrl());
		return visualizar;
	}

	public static Validar validar(IParametrosSGIFE p) {
		Validar validar = new Validar(p.getUsuario(), p.getContrasenna(), p.getSistema(), p.getAplicacion());
		validar.establecerURLServicio(p.getUrl());
		return validar;
	}

	public static ENIDocumentos eniDocumentos(IParametrosSGIFE p) {
		ENIDocumentos eni = new ENIDocumentos(p.getSistema(), p.getUsuario());
		eni.establecerURLServicio(p.getUrl());
		return eni;
	}

	public static Administrar administrar(IParametrosSGIFE p) {
		Administrar administrar = new Administrar(p.getSistema(), p.getUsuario());
		administrar.establecerURLServicio(p.getUrl());
		return administrar;
	}
}
