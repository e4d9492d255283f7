/*
 * Shared fixtures for the ENI tests. It builds a metadata set with fixed values, an XAdES signer
 * loaded from a PKCS#12 key and an unsigned file whose index holds one document, and it removes
 * trace files from the working directory. Tests build documents with metadatos and firmador, and
 * call borrarTrazas after each test.
 */
package ip3.sgife.eni;

import es.cylenia.core.Material;
import es.cylenia.core.comunes.SignXML;
import es.mellelin.sgife.eni.expedientes.bean.TipoDocumentoIndizado;
import es.mellelin.sgife.eni.expedientes.bean.TipoExpediente;
import es.mellelin.sgife.eni.expedientes.bean.TipoIndice;
import es.mellelin.sgife.eni.expedientes.bean.TipoIndiceContenido;

import ip3.sgife.eni.core.EniMetadatos;
import ip3.sgife.eni.core.meta.EstadoElaboracion;
import ip3.sgife.eni.core.meta.IdentificadorENIMetadato;
import ip3.sgife.eni.core.meta.TipoDocumental;
import ip3.sgife.eni.core.meta.ValorEstadoElaboracion;
import ip3.sgife.eni.simpleImpl.sign.SimpleXAdESSigner;

import java.io.File;
import java.util.Date;

import javax.xml.datatype.DatatypeFactory;

/**
 * Datos de las pruebas ENI: metadatos de un documento, un expediente, el firmador XAdES con la clave del
 * firmante de Material, y el borrado de las trazas que SimpleXAdESSigner.sign deja en el
 * directorio de trabajo.
 */
public final class PruebasENI {

	private PruebasENI() {
	}

	public static EniMetadatos metadatos(String identificador) {
		EniMetadatos m = new EniMetadatos();
		m.setVersionNTI("http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e");
		m.setIdentificador(new IdentificadorENIMetadato(identificador));
		m.addOrgano("E00012345");
		// A fixed millisecond instant, so tests can compare the capture time they read back
		// exactly, as GeneracionENITest does with 1700000000000L.
		m.setFechaCaptura(new Date(1700000000000L));
		m.setOrigen(true);
		EstadoElaboracion ee = new EstadoElaboracion();
		ee.setValorEstadoElaboracion(ValorEstadoElaboracion.EE01);
		m.setEstadoElaboracion(ee);
		m.setTipoDocumental(TipoDocumental.TD01);
		return m;
	}

	public static SimpleXAdESSigner firmador() throws Exception {
		SimpleXAdESSigner firmador = new SimpleXAdESSigner();
		firmador.setPke(SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null));
		return firmador;
	}

	/** Expediente con un documento indizado, sin firmas. */
	public static TipoExpediente expediente() throws Exception {
		TipoDocumentoIndizado doc = new TipoDocumentoIndizado();
		doc.setIdentificadorDocumento("ES_E00012345_2024_987");
		// The signer test replaces this exact digest value to show that the signed index covers
		// it, so both strings must stay in step.
		doc.setValorHuella("q3Zu3x1Zc9lXr0PvHk6oTQ0fQk4=");
		doc.setFuncionResumen("SHA1");
		TipoIndiceContenido contenido = new TipoIndiceContenido();
		contenido.setId("IndiceContenido-EXP1");
		contenido.setFechaIndiceElectronico(DatatypeFactory.newInstance().newXMLGregorianCalendar("2024-05-02T10:15:30.250+02:00"));
		contenido.getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada().add(doc);
		TipoIndice indice = new TipoIndice();
		indice.setId("Indice-EXP1");
		indice.setIndiceContenido(contenido);
		TipoExpediente exp = new TipoExpediente();
		exp.setId("EXP1");
		exp.setIndice(indice);
		return exp;
	}

	/** Borra Antes.xml y 00ref_ori*.txt del directorio de trabajo. */
	public static void borrarTrazas() {
		// Only a name that is exactly Antes.xml, or 00ref_ori followed by one or more digits and
		// .txt, matches, for example 00ref_ori12.txt. Other files are left alone.
		for (File f : new File(".").listFiles()) {
			if (f.getName().equals("Antes.xml") || f.getName().matches("00ref_ori\\d+\\.txt")) {
				f.delete();
			}
		}
	}
}
