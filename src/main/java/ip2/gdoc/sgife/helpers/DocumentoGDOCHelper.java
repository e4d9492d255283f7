package ip2.gdoc.sgife.helpers;

import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Crea los documentos de la entrada de los servicios GDOC de SGIFE a partir de sus
 * identificadores SGIFE.
 */
public final class DocumentoGDOCHelper {

	private DocumentoGDOCHelper() {
	}

	public static DocumentoGDOC create(String idSgife) {
		DocumentoGDOC documento = new DocumentoGDOC();
		documento.setIdSGIFE(idSgife);
		return documento;
	}

	public static List<DocumentoGDOC> create(BigInteger[] idsSgife) {
		List<DocumentoGDOC> documentos = new ArrayList<DocumentoGDOC>();
		for (BigInteger id : idsSgife) {
			documentos.add(create(id == null ? null : id.toString()));
		}
		return documentos;
	}

	public static List<DocumentoGDOC> create(String[] idsSgife) {
		return create(idsSgife, null, null, null);
	}

	/**
	 * Un documento por identificador SGIFE, con el hash firmado, el identificador de la aplicación y
	 * el nombre de la misma posición en los demás arrays (que pueden ser null).
	 */
	public static List<DocumentoGDOC> create(String[] idsSgife, String[] hashes, String[] idsDoc, String[] nombres) {
		List<DocumentoGDOC> documentos = new ArrayList<DocumentoGDOC>();
		for (int i = 0; i < idsSgife.length; i++) {
			DocumentoGDOC documento = create(idsSgife[i]);
			documento.setHashDocumento(hashes == null ? null : hashes[i]);
			documento.setIdDoc(idsDoc == null ? null : idsDoc[i]);
			documento.setNombreFisico(nombres == null ? null : nombres[i]);
			documentos.add(documento);
		}
		return documentos;
	}
}
