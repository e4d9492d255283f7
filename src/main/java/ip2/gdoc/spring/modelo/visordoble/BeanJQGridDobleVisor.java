package ip2.gdoc.spring.modelo.visordoble;

import java.util.List;

/**
 * Contenido de la tabla de documentos del visor doble, en la forma JSON de jqGrid (rows y records).
 */
public class BeanJQGridDobleVisor {

	private List<BeanDocumentoDobleVisor> rows;
	private int records;

	public List<BeanDocumentoDobleVisor> getRows() {
		return rows;
	}

	public void setRows(List<BeanDocumentoDobleVisor> rows) {
		this.rows = rows;
	}

	public int getRecords() {
		return records;
	}

	public void setRecords(int records) {
		this.records = records;
	}
}
