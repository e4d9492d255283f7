package ip2.gdoc.transformacion.transform.bde.xml.impl;

import java.nio.charset.Charset;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.transformacion.transform.Transformer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transforma el fichero bde a xml 
 */
public class TransformBde implements Transformer {

	private static final Logger log = LoggerFactory.getLogger(TransformBde.class);
	
	/**
	 * Chooses the parser. Only "9000", compared ignoring case, selects the BCO.ES layout; any
	 * other value, null included, selects the private bank layout.
	 */
	private String codBanco;

	/**
	 * Constructor de la clase
	 * @param codBanco Código de Banco para indicar si se trata del banco de españa o un banco privado
	 */
	public TransformBde(String codBanco) {
		this.codBanco = codBanco;
	}
	
	@Override
	public byte[] transformar(byte[] fichero) throws GestorDocException {

		StringBuilder sbXML = new StringBuilder("");

		try {
			// Decoded as WINDOWS-1252, the encoding declared in the header; getBytes at the end
			// uses the same charset.
			String strFicheroTSA = new String(fichero, Charset.forName("windows-1252"));
			
			String cabecera = "<?xml version=\"1.0\" encoding=\"WINDOWS-1252\"?>";
			// The root element and its attributes are constant text, not read from the file.
			String raiz = "<TRANSFERENCIAS descripcion=\"TRANSFERENCIAS DEL BCO DE ESP.\" fecha=\"16/11/2012\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.pap.minhap.gob.es/ficherosxsd/Transferencias Transferencias.xsd\">";
			
			sbXML.append(cabecera);
			sbXML.append(raiz);

			// An empty file, or one longer than 10,000,000 chars, yields only the header and an
			// empty root element, with no error.
			if(strFicheroTSA.length() > 0 && strFicheroTSA.length() <= 10000000){
				if (StringUtils.equalsIgnoreCase(this.codBanco, "9000")) {
					sbXML.append(agregarTransferenciasXMLBcoEs(strFicheroTSA).replace("&", "&amp;"));
				} else {
					sbXML.append(agregarTransferenciasXMLBcoPriv(strFicheroTSA).replace("&", "&amp;"));
				}
			}

			sbXML.append("</TRANSFERENCIAS>");

		} catch (Exception e) {
			// Any exception, including StringIndexOutOfBoundsException from a short record, ends
			// up here. The original exception survives only as text in the message.
			throw new GestorDocException("Error al transformar el fichero BDE: " + e);
		}

		return sbXML.toString().getBytes(Charset.forName("windows-1252"));
		
	}

	/**
	 * Agrega las transferencias de un fichero BCO.ES al xml
	 * @param fichero
	 * @return Fichero en .xml
	 * @throws GestorDocException
	 */
	private String agregarTransferenciasXMLBcoEs(String fichero) throws GestorDocException {
		// Two passes. The first emits "2" records until a line marks the file as SEPA. The second
		// pass runs only in that case and walks the whole file again.
		boolean bSEPA = false;
		StringBuilder sbXML = new StringBuilder("");
		try {
			String strSalto = "\r\n";  //En windows usa dos caracteres #0D#0A en Unix o Mac es uno
			// split treats '\r' and '\n' each as separators and drops empty tokens. So CRLF and LF
			// files split the same way, and blank lines are skipped.
			String[] lineas = StringUtils.split(fichero, strSalto);
			int i;
			//Recorrer todo el fichero en busca algun registro de tipo sepa
			for (i = 0; i < lineas.length; i++) {
				// Angle brackets become spaces before slicing, so field text cannot open or close
				// tags. The length is unchanged, so the fixed column offsets still hold.
				String linea = lineas[i].replace('<', ' ').replace('>', ' ');
				// Stops the first pass. Any "2" records already appended stay in the output, ahead
				// of the SEPA records.
				if (linea.startsWith("01")) { //Realmente es un fichero sepa
					bSEPA = true;
					break;
				}
				else if (linea.startsWith("2")) { //Es un registro de tipo transplus y no es Sepa 
					sbXML.append("<TRANSFERENCIA>");
					// Fixed columns up to 445. A shorter "2" line throws and aborts the whole
					// transform.
					sbXML.append("<NUMTRANSF>").append(linea.substring(30, 35).trim()).append("</NUMTRANSF>");
					StringBuffer sbImporte = new StringBuffer();
					// Integer part from columns 57-70 and decimals from 70-72: "0000000001234" and
					// "56" give "0000000001234.56".
					sbImporte.append(linea.substring(57, 70).trim()).append(".").append(linea.substring(70, 72).trim());
					// The first IMPORTE carries the NumeroUtils-formatted value, the second the
					// raw digits.
					sbXML.append("<IMPORTE>").append(NumeroUtils.formatearNumero(sbImporte.toString(), true)).append("</IMPORTE>");
					sbXML.append("<IMPORTE>").append(sbImporte.toString()).append("</IMPORTE>");
					sbXML.append("<NOMBRE>").append(linea.substring(72, 180).trim().replace('<', ' ').replace('>', ' ')).append("</NOMBRE>");
					sbXML.append("<NIF>").append(linea.substring(433, 445).trim()).append("</NIF>");
					sbXML.append("<C.C.C>").append(linea.substring(36, 56).trim()).append("</C.C.C>");
					sbXML.append("<TIPOTRANSF>").append(linea.substring(432, 433).trim()).append("</TIPOTRANSF>");
					sbXML.append("<CONCEPTO>").append(linea.substring(288, 360).trim().replace('<', ' ').replace('>', ' ')).append("</CONCEPTO>");
					sbXML.append("<PORCUENTA>").append(linea.substring(360, 432).trim().replace('<', ' ').replace('>', ' ')).append("</PORCUENTA>");
					sbXML.append("</TRANSFERENCIA>");
				}
			}
			// These flags track whether a TRANSFERENCIA or OTRASTRANSF element is open, so a later
			// header or totals line can close it first.
			boolean bTransferenciaAbierta = false;
			boolean bOtrasTransferenciaAbierta = false;
			if (bSEPA) {  //Recorrer otra vez el fichero esta vez por los registros sepa y otras transferencias
				for (i = 0; i < lineas.length; i++) {
					String linea = lineas[i].replace('<', ' ').replace('>', ' ');
					// A ...002 line opens a TRANSFERENCIA, ...003 adds to it, and ...004 closes
					// it. One left open is closed by the next ...002, 04SCT or 99ORD line.
					if (linea.startsWith("03SCT34145002")) {   //Si es una cobranza nacional
						if (bTransferenciaAbierta) { //Si había una transferencia abierta no cerrada se cierra
							sbXML.append("</TRANSFERENCIA>");
						}						
						sbXML.append("<TRANSFERENCIA>");
						bTransferenciaAbierta = true;
						sbXML.append("<NUMTRANSF>").append(linea.substring(572, 579).trim()).append("</NUMTRANSF>");
						String strImporte = linea.substring(83, 92);
						String decimales = linea.substring(92, 94);
						// toLong gives 0 both for zero and for non-numeric text; either way the
						// amount is taken from columns 585-600 instead.
						if (NumberUtils.toLong(strImporte) == 0) {
							strImporte = linea.substring(585, 598);
							decimales = linea.substring(598, 600);
						}
						// Only the integer part is formatted; the decimals are appended after it.
						String importe = NumeroUtils.formatearNumero(strImporte, true) + "," + decimales;
						sbXML.append("<IMPORTE>").append(importe).append("</IMPORTE>");
						sbXML.append("<IMPORTE>").append(strImporte).append(".").append(decimales).append("</IMPORTE>");						
						sbXML.append("<NOMBRE>").append(linea.substring(106, 176).trim().replace('<', ' ').replace('>', ' ')).append("</NOMBRE>");
						String strIban = linea.substring(49, 83).trim();
						sbXML.append("<IBAN>").append(formatIBAN(strIban)).append("</IBAN>");
						sbXML.append("<BIC>").append(linea.substring(95, 106).trim().replace('<', ' ').replace('>', ' ')).append("</BIC>");
						sbXML.append("<CONCEPTO>").append(linea.substring(318, 458).trim().replace('<', ' ').replace('>', ' ')).append("</CONCEPTO>");
						String numOrd = linea.substring(13, 48).trim();
						String numOper = "";
						// numOrd is never null after trim. NUMOP is the text after the first "++",
						// trimmed, else empty: "ABC++ 123" gives "123".
						if ((numOrd!=null) && (!numOrd.isEmpty())) {
							if (numOrd.contains("++"))
								numOper = StringUtils.substringAfter(numOrd,"++").trim();
						}
						sbXML.append("<NUMOP>").append(numOper).append("</NUMOP>");
						sbXML.append("<REFBEF>").append(linea.substring(458, 493).trim().replace('<', ' ').replace('>', ' ')).append("</REFBEF>");
					}
					else if (linea.startsWith("03SCT34145003")) {
						String numOrd = linea.substring(13, 48).trim();
						String numOper = "";
						if ((numOrd!=null) && (!numOrd.isEmpty())) {
							if (numOrd.contains("++"))
								numOper = StringUtils.substringAfter(numOrd,"++").trim();
						}
						sbXML.append("<NUMOP>").append(numOper).append("</NUMOP>");
						sbXML.append("<NUMULTORD>").append(linea.substring(191, 261).trim().replace('<', ' ').replace('>', ' ')).append("</NUMULTORD>");
					}					
					else if (linea.startsWith("03SCT34145004")) {
						// NIF comes from columns 50-85, falling back to 121-156 when those are
						// blank.
						if (linea.substring(50, 85).trim().equals(""))
							sbXML.append("<NIF>").append(linea.substring(121, 156).trim().replace('<', ' ').replace('>', ' ')).append("</NIF>");
						else
							sbXML.append("<NIF>").append(linea.substring(50, 85).trim().replace('<', ' ').replace('>', ' ')).append("</NIF>");
						sbXML.append("</TRANSFERENCIA>");
						bTransferenciaAbierta = false;
					}
					else if (linea.startsWith("04SCT")) {
						if (bTransferenciaAbierta) {
							sbXML.append("</TRANSFERENCIA>");
							bTransferenciaAbierta = false;
						}
						sbXML.append("<TOTALES-SEPA>");
						// Untrimmed slices: "000000000012345" and "67" give "000000000012345.67".
						sbXML.append("<IMPORTE>").append(linea.substring(5, 20)).append(".").append(linea.substring(20, 22)).append("</IMPORTE>");
						sbXML.append("<NUMREG>").append(linea.substring(22, 30).trim()).append("</NUMREG>");
						sbXML.append("<TOTREG>").append(linea.substring(30, 40).trim()).append("</TOTREG>");
						sbXML.append("<TOTCLAVES>").append(linea.substring(40, 52).trim()).append("</TOTCLAVES>");
						sbXML.append("</TOTALES-SEPA>");
					}					
					
					// A separate if, not part of the chain above; no 03OTR line can match those
					// prefixes. Each such line yields a complete OTRASTRANSF, opened and closed
					// within this block.
					if (linea.startsWith("03OTR")) {  //Otras transferencias
						if (bOtrasTransferenciaAbierta)  //Si había otras transferencia abierta no cerrada se cierra
							sbXML.append("</OTRASTRANSF>");
						sbXML.append("<OTRASTRANSF>");
						bOtrasTransferenciaAbierta = true;
						sbXML.append("<NUMTRANSF>").append(linea.substring(572, 579).trim()).append("</NUMTRANSF>");
						StringBuffer sbImporte = new StringBuffer();
						sbImporte.append(linea.substring(83, 92)).append(".").append(linea.substring(92, 94));
						sbXML.append("<IMPORTE>").append(NumeroUtils.formatearNumero(sbImporte.toString(), true)).append("</IMPORTE>");
						sbXML.append("<IMPORTE>").append(sbImporte.toString()).append("</IMPORTE>");
						sbXML.append("<NOMBRE>").append(linea.substring(106, 141).trim().replace('<', ' ').replace('>', ' ')).append("</NOMBRE>");
						String strIban = linea.substring(49, 83).trim();
						sbXML.append("<IBAN>").append(formatIBAN(strIban)).append("</IBAN>");
						sbXML.append("<BIC>").append(linea.substring(95, 106).trim().replace('<', ' ').replace('>', ' ')).append("</BIC>");
						sbXML.append("<CONCEPTO>").append(linea.substring(246, 318).trim().replace('<', ' ').replace('>', ' ')).append("</CONCEPTO>");
						// NIF is always empty for these records.
						sbXML.append("<NIF>").append(("").trim().replace('<', ' ').replace('>', ' ')).append("</NIF>");
						String numUltOrd = linea.substring(13, 48).trim();
						String refBenef = linea.substring(318, 331).trim();
						// PORCUENTA uses columns 13-48, or 318-331 when those are blank.
						numUltOrd = numUltOrd != null && !numUltOrd.isEmpty() ? numUltOrd : refBenef;
						sbXML.append("<PORCUENTA>").append(numUltOrd.trim().replace('<', ' ').replace('>', ' ')).append("</PORCUENTA>");
						if (bOtrasTransferenciaAbierta) {
							sbXML.append("</OTRASTRANSF>");
							bOtrasTransferenciaAbierta = false;
						}
					}
					else if (linea.startsWith("04OTR")) {
						if (bOtrasTransferenciaAbierta) {  //Si había otras transferencia abierta no cerrada se cierra
							sbXML.append("</OTRASTRANSF>");
							bOtrasTransferenciaAbierta = false;
						}
						sbXML.append("<TOTALES-OTRAS>");
						sbXML.append("<IMPORTE>").append(linea.substring(5, 20)).append(".").append(linea.substring(20, 22)).append("</IMPORTE>");
						sbXML.append("<NUMREG>").append(linea.substring(22, 30).trim()).append("</NUMREG>");
						sbXML.append("<TOTREG>").append(linea.substring(30, 40).trim()).append("</TOTREG>");
						sbXML.append("<TOTCLAVES>").append(linea.substring(40, 52).trim()).append("</TOTCLAVES>");
						sbXML.append("</TOTALES-OTRAS>");
					}
					else if (linea.startsWith("99ORD")) {
						// Closes anything still open before the file totals are emitted.
						if (bTransferenciaAbierta) {
							sbXML.append("</TRANSFERENCIA>");
							bTransferenciaAbierta = false;
						}
						if (bOtrasTransferenciaAbierta) {  //Si había otras transferencia abierta no cerrada se cierra
							sbXML.append("</OTRASTRANSF>");
							bOtrasTransferenciaAbierta = false;
						}						
						sbXML.append("<TOTALES>");
						sbXML.append("<IMPORTE>").append(linea.substring(5, 20)).append(".").append(linea.substring(20, 22)).append("</IMPORTE>");
						sbXML.append("<NUMREG>").append(linea.substring(22, 30).trim()).append("</NUMREG>");
						sbXML.append("<TOTREG>").append(linea.substring(30, 40).trim()).append("</TOTREG>");
						sbXML.append("<TOTCLAVES>").append(linea.substring(40, 52).trim()).append("</TOTCLAVES>");
						sbXML.append("</TOTALES>");
					}
					
				}
			}
		} catch (Exception e) {
			// Only the message is kept; the original exception is not attached.
			throw new GestorDocException("Error al incluir transferencias en el fichero xml: " + e.getMessage());
		}
		return sbXML.toString();
	}

	/**
	 * Formatea un IBAN en grupos de cuatro caracteres separados por espacios
	 * @param cuenta
	 * @return IBAN formateado o "ERROR C.C.C." si la cuenta está vacía
	 */
	private String formatIBAN(String cuenta) {
		String ret = "";
		// Groups of four separated by spaces: "ABCD1234EFGH" gives "ABCD 1234 EFGH"; the last
		// group keeps what is left. A blank account gives the marker text instead.
		if (StringUtils.isNotBlank(cuenta)) {
			int i;
			for (i=0; i<cuenta.length()-4;i+=4) 
				ret += cuenta.substring(i,i+4)+" ";
			ret += cuenta.substring(i);			
		}
		else	ret = "ERROR C.C.C.";
			
		return ret.trim();
	}

	/**
	 * Agrega las transferencias de un fichero BCO.PRIVADO al xml
	 * @param fichero
	 * @return Fichero en .xml
	 * @throws GestorDocException
	 */
	private String agregarTransferenciasXMLBcoPriv(String fichero) throws GestorDocException {
		StringBuilder sbXML = new StringBuilder("");
		try {
			String strSalto = "\r\n";  //En windows usa dos caracteres #0D#0A en Unix o Mac es uno
			String[] lineas = StringUtils.split(fichero, strSalto);
			int i;
			int iNumTransferencia = 0;
			boolean bTransferenciaAbierta = false;
			for (i = 0; i < lineas.length; i++) {
				String linea = lineas[i].replace('<', ' ').replace('>', ' ');
				// Each 010 record opens a TRANSFERENCIA, which also holds the fields of the 011
				// and 016 records that follow it, until the next 010 record or the end of the file.
				if (linea.startsWith("06")) {   //Registros 010, 011 y 016
					// The record type sits at columns 26-29.
					String numDato = linea.substring(26, 29).trim();
					if (numDato.equals("010")) {
						if (bTransferenciaAbierta)
							sbXML.append("</TRANSFERENCIA>");
						sbXML.append("<TRANSFERENCIA>");
						bTransferenciaAbierta = true;
						// NUMTRANSF is a running count of 010 records, starting at 1, not read
						// from the file.
						iNumTransferencia++;  //Número de Transferencia						
						sbXML.append("<NUMTRANSF>").append(String.valueOf(iNumTransferencia)).append("</NUMTRANSF>");
						StringBuffer sbImporte = new StringBuffer();
						// Integer part from columns 29-39 and decimals from 39-41: "0000001234"
						// and "56" give "0000001234.56".
						sbImporte.append(linea.substring(29, 39).trim()).append(".").append(linea.substring(39, 41).trim());
						sbXML.append("<IMPORTE>").append(NumeroUtils.formatearNumero(sbImporte.toString(), true)).append("</IMPORTE>");
						sbXML.append("<IMPORTE>").append(sbImporte.toString()).append("</IMPORTE>");
						sbXML.append("<NIF>").append(linea.substring(14, 26).trim()).append("</NIF>");
						sbXML.append("<C.C.C>").append(linea.substring(41, 61).trim()).append("</C.C.C>");
					}
					if (numDato.equals("011"))  //Nombre
						sbXML.append("<NOMBRE>").append(linea.substring(29, 65).trim()).append("</NOMBRE>");
					if (numDato.equals("016"))  //Concepto
						sbXML.append("<CONCEPTO>").append(linea.substring(29, 65).trim()).append("</CONCEPTO>");
				}
			}
			if (bTransferenciaAbierta)
				sbXML.append("</TRANSFERENCIA>");
		} catch (Exception e) {
			throw new GestorDocException("Error al incluir transferencias en el fichero xml: " + e.getMessage());
		}
		return sbXML.toString();
	}

}
