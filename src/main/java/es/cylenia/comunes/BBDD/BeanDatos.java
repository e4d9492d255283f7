/*
 * Reads a whole JDBC ResultSet into memory at construction, with column labels upper-cased and
 * each row stored as an Object array whose cells are converted by the column's SQL type. Lookups
 * by column name go through the private valor helper, which upper-cases the requested name so
 * matching ignores case. An unknown column gives null. Binary columns become the private in-memory
 * Blob, which can be read, overwritten, extended and truncated. Rows keep the order in which the
 * ResultSet delivered them.
 */
package es.cylenia.comunes.BBDD;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Resultado de una consulta, leído entero: las columnas (en mayúsculas, en el orden de la consulta)
 * y las filas. Las fechas se guardan como Timestamp, los BLOB como un Blob en memoria que se puede
 * modificar (para escribirlo después con SiaBD.modificacionSqlBlob) y el resto como texto.
 */
public class BeanDatos {

	private final List<String> columnas = new ArrayList<String>();
	private final List<Object[]> filas = new ArrayList<Object[]>();

	/**
	 * Column types are read once from the metadata so every row is converted by index; JDBC
	 * indexes are 1-based, hence c + 1 against the 0-based arrays.
	 */
	BeanDatos(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int[] tipos = new int[md.getColumnCount()];
		for (int c = 0; c < tipos.length; c++) {
			columnas.add(md.getColumnLabel(c + 1).toUpperCase());
			tipos[c] = md.getColumnType(c + 1);
		}
		while (rs.next()) {
			Object[] fila = new Object[tipos.length];
			for (int c = 0; c < tipos.length; c++) {
				switch (tipos[c]) {
				// DATE columns are read as Timestamp too, so getValor on them yields
				// Timestamp.toString text including a time part.
				case Types.DATE:
				case Types.TIMESTAMP:
				case Types.TIMESTAMP_WITH_TIMEZONE:
					fila[c] = rs.getTimestamp(c + 1);
					break;
				case Types.BLOB:
				case Types.BINARY:
				case Types.VARBINARY:
				case Types.LONGVARBINARY:
					// SQL NULL stays null instead of an empty Blob, so getValorBLOB returns null
					// for it.
					byte[] bytes = rs.getBytes(c + 1);
					fila[c] = bytes == null ? null : new BlobMemoria(bytes);
					break;
				default:
					// Every other type, numbers included, is stored as a String, which is why
					// callers such as ENIOracleExp parse IDs with Long.parseLong.
					fila[c] = rs.getString(c + 1);
				}
			}
			filas.add(fila);
		}
	}

	/** Valor como texto (una fecha en el formato de Timestamp.toString), o null. */
	public String getValor(String columna, int fila) {
		Object valor = valor(columna, fila);
		return valor == null ? null : valor.toString();
	}

	public Blob getValorBLOB(String columna, int fila) {
		// Only binary columns hold a Blob; on any other column the cell is a String or Timestamp
		// and this cast throws ClassCastException.
		return (Blob) valor(columna, fila);
	}

	public int getNumeroFilas() {
		return filas.size();
	}

	public List<Object[]> getFilas() {
		// Returns the internal list itself, so ENIOracleExp.columna can index raw cells by
		// position, for example to get a Timestamp as a Date.
		return filas;
	}

	public String getColumna(int indice) {
		return columnas.get(indice);
	}

	private Object valor(String columna, int fila) {
		// An unknown column gives index -1 and a null result; a row index out of range throws
		// IndexOutOfBoundsException from the list.
		int c = columnas.indexOf(columna.toUpperCase());
		return c < 0 ? null : filas.get(fila)[c];
	}

	/** BLOB en memoria: crece al escribir más allá del final y se puede truncar. */
	private static final class BlobMemoria implements Blob {

		private byte[] datos;

		BlobMemoria(byte[] datos) {
			this.datos = datos;
		}

		@Override
		public long length() {
			return datos.length;
		}

		@Override
		public byte[] getBytes(long pos, int longitud) throws SQLException {
			// Positions are 1-based as in JDBC: pos 1 with longitud 5 on a 5-byte array copies
			// indexes 0 to 4, and pos 2 with longitud 5 is rejected.
			if (pos < 1 || pos - 1 + longitud > datos.length) {
				throw new SQLException("Posición fuera del BLOB: " + pos);
			}
			return Arrays.copyOfRange(datos, (int) pos - 1, (int) pos - 1 + longitud);
		}

		@Override
		public InputStream getBinaryStream() {
			return new ByteArrayInputStream(datos);
		}

		@Override
		public InputStream getBinaryStream(long pos, long longitud) throws SQLException {
			return new ByteArrayInputStream(getBytes(pos, (int) longitud));
		}

		@Override
		public long position(byte[] patron, long inicio) throws SQLException {
			throw new SQLFeatureNotSupportedException();
		}

		@Override
		public long position(Blob patron, long inicio) throws SQLException {
			throw new SQLFeatureNotSupportedException();
		}

		@Override
		public int setBytes(long pos, byte[] bytes) throws SQLException {
			return setBytes(pos, bytes, 0, bytes.length);
		}

		@Override
		public int setBytes(long pos, byte[] bytes, int desde, int longitud) throws SQLException {
			// pos may be length + 1 to append: on a 10-byte blob, pos 11 with longitud 4 gives fin
			// 14 and the array grows to 14 bytes.
			if (pos < 1 || pos - 1 > datos.length) {
				throw new SQLException("Posición fuera del BLOB: " + pos);
			}
			int fin = (int) pos - 1 + longitud;
			if (fin > datos.length) {
				datos = Arrays.copyOf(datos, fin);
			}
			System.arraycopy(bytes, desde, datos, (int) pos - 1, longitud);
			return longitud;
		}

		@Override
		public OutputStream setBinaryStream(long pos) throws SQLException {
			throw new SQLFeatureNotSupportedException();
		}

		@Override
		public void truncate(long longitud) {
			// Only shrinks: a longitud above the current size keeps the array as it is.
			datos = Arrays.copyOf(datos, (int) Math.min(longitud, datos.length));
		}

		@Override
		public void free() {
			// Empties the blob instead of nulling it, so later calls see zero length rather than
			// failing.
			datos = new byte[0];
		}
	}
}
