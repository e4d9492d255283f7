package ip2.gdoc.spring.modelo.visordoble;

import ip2.gdoc.spring.modelo.comun.GDOCObject;
import ip2.gdoc.spring.modelo.visor.ModeloPantallaVisor;

/**
 * Modelo de la pantalla del visor doble: un visor A y un visor B sobre la misma serie de documentos,
 * el texto con los datos de la aplicación y si la tabla muestra la columna de información extra.
 */
public class ModeloPantallaVisorDoble extends GDOCObject {

	private ModeloPantallaVisor visorA;
	private ModeloPantallaVisor visorB;
	private String sufijoNegocio;
	private String infoApp;
	private boolean mostrarInfo1Documentos;

	/**
	 * Copia el modelo indicado: una copia nueva con los mismos visores (los documentos son los
	 * mismos objetos). De un modelo null se obtiene uno vacío, sin infoApp.
	 */
	public ModeloPantallaVisorDoble copiarModeloPantallaVisorDoble(ModeloPantallaVisorDoble original) {
		ModeloPantallaVisorDoble copia = new ModeloPantallaVisorDoble();
		if (original != null) {
			copia.visorA = original.visorA;
			copia.visorB = original.visorB;
			copia.sufijoNegocio = original.sufijoNegocio;
			copia.infoApp = original.infoApp;
			copia.mostrarInfo1Documentos = original.mostrarInfo1Documentos;
			copia.setDatosApp(original.getDatosApp());
		}
		return copia;
	}

	public ModeloPantallaVisor getVisorA() {
		return visorA;
	}

	public void setVisorA(ModeloPantallaVisor visorA) {
		this.visorA = visorA;
	}

	public ModeloPantallaVisor getVisorB() {
		return visorB;
	}

	public void setVisorB(ModeloPantallaVisor visorB) {
		this.visorB = visorB;
	}

	public String getSufijoNegocio() {
		return sufijoNegocio;
	}

	public void setSufijoNegocio(String sufijoNegocio) {
		this.sufijoNegocio = sufijoNegocio;
	}

	public String getInfoApp() {
		return infoApp;
	}

	public void setInfoApp(String infoApp) {
		this.infoApp = infoApp;
	}

	public boolean isMostrarInfo1Documentos() {
		return mostrarInfo1Documentos;
	}

	public void setMostrarInfo1Documentos(boolean mostrarInfo1Documentos) {
		this.mostrarInfo1Documentos = mostrarInfo1Documentos;
	}
}
