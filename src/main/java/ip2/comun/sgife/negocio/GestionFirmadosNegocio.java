package ip2.comun.sgife.negocio;

import es.cylenia.cliente.CompiladoWS.InfoOriginal;
import es.cylenia.cliente.SGIFE.Consultar;
import es.cylenia.cliente.SGIFE.Validar;
import es.cylenia.cliente.SGIFE.Visualizar;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.ElResultadoValidacionGenerica;
import es.cylenia.comunes.SGIFEException;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.sgife.utilidades.DatosFicheroNegocio;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.encoding.EncodingDetector;
import ip2.comun.utilidadesXML.negocio.DatosFirmaXML;
import ip2.comun.utilidadesXML.negocio.XMLParserEstructuraFirmasMAP;
import ip2.comun.visordocumentos.negocio.TratamientoTCNNegocio;
import ip2.gdoc.core.utilidades.Base64Utils;
import ip2.gdoc.core.utilidades.CaracteresUtils;
import ip2.gdoc.sgife.GDOCSgife;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.commons.lang3.StringUtils;

public class GestionFirmadosNegocio {
	private static final String ESTA_CLASE = GestionFirmadosNegocio.class.getName();
	private Validar validar = null;
	private Visualizar visualizar = null;
	private Consultar vConsultar = null;
	private IParametrosSGIFE paramSGIFE = null;
	static Hashtable extType = null;

	private Traza traza = new Traza(getClass());
	
	public GestionFirmadosNegocio() throws ExcepcionTecnica {
		//Constructor con valor por defecto de los parámetros SGIFE
		paramSGIFE = new ParametrosSGIFENegocio();
	}
	
	public GestionFirmadosNegocio(IParametrosSGIFE params) {
		paramSGIFE = params;
	}

	public Consultar getConsultar() throws SGIFEException {
		if (vConsultar == null) {
			vConsultar = new Consultar(paramSGIFE.getUsuario(), paramSGIFE.getContrasenna(), paramSGIFE.getSistema(), paramSGIFE.getAplicacion());
			vConsultar.establecerURLServicioConsultar(paramSGIFE.getUrl());
		}
		return vConsultar;
	}
	
	/**
	 * Obtiene la etiqueta html para mostrar en el navegador la firma
	 * @param firma = firma obtenida del documento
	 * @param navegador
	 * @return el html con la etiqueta para mostrar por pantalla en el navegador
	 * @throws Exception
	 */
    public String dibujarFirma(String[] firma, String navegador) throws Exception {
        String estadoFirma = firma[0];
        boolean esFirefox = false;

        if (navegador.equalsIgnoreCase("FIREFOX")) {
            esFirefox = true;
        }

        StringBuffer tag = new StringBuffer("<TABLE BORDER='0' WIDTH='100%' CELLSPACING='0' CELLPADDING='0'> \r\n<TR><TD align=\"left\">");

        // Documento valido
        if (estadoFirma.indexOf("Documento no validado") == -1) {
            tag.append("  <UL class=\"certificados\"> \r\n");

            String[] datosCert = obtenerDatosCert(firma[1], firma[2]);

            if (estadoFirma.indexOf("Firma válida") != -1) {
                if (estadoFirma.indexOf("ERROR:") == -1) {
                    tag.append("   <LI id=\"certheader\">&nbsp;").append(datosCert[1]).append(" \r\n");

                    if (esFirefox) {
                        tag.append("</LI> \r\n");
                    }
                } else {
                    tag.append("   <LI id=\"certheader\" style=\"color:#FF0000;\">&nbsp;").append(datosCert[1]);

                    if (esFirefox) {
                        tag.append("</LI> \r\n");
                    }
                }
            } else {
                if (estadoFirma.indexOf("ERROR:") == -1) {
                    tag.append("   <LI id=\"certheader\" style=\"color:#FF0000;\">&nbsp;").append(estadoFirma);

                    if (esFirefox) {
                        tag.append("</LI> \r\n");
                    }
                } else {
                    tag.append("   <LI id=\"certheader\" style=\"color:#FF0000;\">&nbsp;").append(estadoFirma.substring(0, estadoFirma.indexOf("ERROR:")));

                    if (esFirefox) {
                        tag.append("</LI> \r\n");
                    }
                }
            }

            tag.append("   <UL id=\"certinglist\" style=\"display:none;\"> \r\n");

            if (estadoFirma.indexOf("Documento inválido") != -1) {
                tag.append("     <LI class=\"etiqueta\"><table><tr><td class=\"etiqueta2\">").append(datosCert[0]).append("</td><td class=\"etiqueta2\">").append(datosCert[1]).append("</td></tr></table></LI>\r\n");
            }

            for (int k = 2; k < datosCert.length; k += 2) {
                tag.append("     <LI class=\"etiqueta\"><table><tr><td class=\"etiqueta2\">").append(datosCert[k]).append("</td><td class=\"etiqueta2\">").append(datosCert[k + 1]).append("</td></tr></table></LI>\r\n");
            }

            if ((firma.length > 5) && (firma[5] != null) && (firma[5].indexOf("Tipo cert.:") != -1)) {
                tag.append("     <LI class=\"etiqueta\"><table><tr><td class=\"etiqueta2\">").append(firma[5]).append("</td></tr></table></LI>\r\n");
            }

            if (estadoFirma.indexOf("Firma válida") != -1) {
                if (estadoFirma.indexOf("ERROR:") == -1) {
                    tag.append("     <LI class=\"etiqueta\">&nbsp;").append(estadoFirma).append("</LI>\r\n");
                } else {
                    tag.append("     <LI class=\"etiqueta\">&nbsp;").append(estadoFirma.substring(0, estadoFirma.indexOf("ERROR:"))).append("</LI>\r\n").append("     <LI class=\"etiquetaError\">&nbsp;").append(estadoFirma.substring(estadoFirma.indexOf("ERROR:") + 6, estadoFirma.length())).append("</LI>\r\n");
                }
            } else {
                if (estadoFirma.indexOf("ERROR:") != -1) {
                    tag.append("     <LI class=\"etiquetaError\">&nbsp;").append(estadoFirma.substring(estadoFirma.indexOf("ERROR:") + 6, estadoFirma.length())).append("</LI>\r\n");
                }
            }

            tag.append("     <LI class=\"etiqueta\"><table><tr><td class=\"etiqueta2\">").append(firma[3]).append("</td></tr></table></LI>\r\n");

            if (esFirefox) {
                tag.append("     <LI>&nbsp;</LI> \r\n   </UL> \r\n  ");
            } else {
                tag.append("     <LI>&nbsp;</LI> \r\n   </UL> \r\n  </LI> \r\n");
            }

            if ((firma.length > 6) && (firma[6] != null) && (firma[6].indexOf("Fecha de firma:") != -1)) {
                tag.append("<P class=\"etiqueta\">").append(firma[6]).append("</P>\r\n");

                if (firma.length > 7) {
                    for (int k = 7; k < firma.length; k += 2) {
                        if ((firma[k] != null) && (firma[k].compareTo("") != 0) && (firma[k + 1] != null) && (firma[k + 1].compareTo("") != 0)) {
                            tag.append("<P class=\"etiqueta\">").append(firma[k]).append("<br>").append(firma[k + 1]).append("</P>\r\n");
                        }
                    }
                }
            } else if (firma.length > 5) {
                for (int k = 5; k < firma.length; k += 2) {
                    if ((firma[k] != null) && (firma[k].compareTo("") != 0) && (firma[k + 1] != null) && (firma[k + 1].compareTo("") != 0)) {
                        tag.append("<P class=\"etiqueta\">").append(firma[k]).append("<br>").append(firma[k + 1]).append("</P>\r\n");
                    }
                }
            }

            if ((firma[4] != null) && (firma[4].indexOf("DF") != -1)) {
                String numFirma = firma[4].substring(2, 3);

                if (numFirma.equals("1")) {
                    tag.append("<P class=\"etiqueta\">Firma documento y firma siguiente.</P> \r\n");
                } else {
                    tag.append("<P class=\"etiqueta\">Firma documento y ").append(numFirma).append(" firmas siguientes.</P> \r\n");
                }
            } else {
                tag.append("<P class=\"etiqueta\">Firma documento.</P> \r\n");
            }
        }
        // Documento no valido
        else if (esFirefox) {
            tag.append("<UL class=\"carpetas\">\r\n").append(" <LI id=\"certheader\"><table><tr><td class=\"etiquetaError\">&nbsp;").append(estadoFirma).append("</td></tr></table></LI>\r\n").append("   <UL id=\"certinglist\" style=\"display:none;\"></UL> \r\n");
        } else {
            tag.append("<UL class=\"carpetas\">\r\n").append(" <LI id=\"certheader\"><table><tr><td class=\"etiquetaError\">&nbsp;").append(estadoFirma).append("</td></tr></table>\r\n").append("   <UL id=\"certinglist\" style=\"display:none;\"></UL> \r\n");
        }

        tag.append("</UL> \r\n </TD></TR> \r\n </TABLE></TD></TR> \r\n <TR><TD align=\"left\">&nbsp;");

        return tag.toString();
    }
	
	/**
	 * Obtiene la etiqueta html para mostrar en el navegador la firma de un documento que no ha podido ser validado
	 * @param firma = firma obtenida del documento
	 * @param navegador
	 * @return el html con la etiqueta para mostrar por pantalla en el navegador
	 * @throws Exception
	 */
    public String dibujarFirmaSinValidar(String[] firma, String navegador) throws Exception {
        String estadoFirma = firma[0];
        boolean esFirefox = false;

        if (navegador.equalsIgnoreCase("FIREFOX")) {
            esFirefox = true;
        }

        StringBuffer tag = new StringBuffer("<TABLE BORDER=\"0\" WIDTH='100%' CELLSPACING='0' CELLPADDING='0'> \r\n<TR><TD align=\"left\">");
        tag.append("  <UL class=\"certificados\"> \r\n");

        String[] datosCert = obtenerDatosCert(firma[1], firma[2]);
        tag.append("   <LI id=\"certheader\">&nbsp;").append(datosCert[1]).append(" \r\n");

        if (esFirefox) {
            tag.append("</LI> \r\n");
        }

        tag.append("   <UL id=\"certinglist\" style=\"display:none;\" > \r\n");
        tag.append("     <LI class=\"etiqueta\"><table><tr><td class=\"etiqueta2\">").append(datosCert[0]).append("</td><td class=\"etiqueta2\">").append(datosCert[1]).append("</td></tr></table></LI>\r\n");

        for (int k = 2; k < datosCert.length; k += 2) {
            tag.append("     <LI class=\"etiqueta\"><table><tr><td class=\"etiqueta2\">").append(datosCert[k]).append("</td><td class=\"etiqueta2\">").append(datosCert[k + 1]).append("</td></tr></table></LI>\r\n");
        }

        if ((firma.length > 5) && (firma[5] != null) && (firma[5].indexOf("Tipo cert.:") != -1)) {
            tag.append("     <LI class=\"etiqueta\"><table><tr><td class=\"etiqueta2\">").append(firma[5]).append("</td></tr></table></LI>\r\n");
        }

        tag.append("     <LI class=\"etiqueta\">&nbsp;").append(estadoFirma).append("</LI>\r\n");

        tag.append("     <LI class=\"etiqueta\"><table><tr><td class=\"etiqueta2\">").append(firma[3]).append("</td></tr></table></LI>\r\n");

        if (esFirefox) {
            tag.append("     <LI>&nbsp;</LI> \r\n   </UL> \r\n  ");
        } else {
            tag.append("     <LI>&nbsp;</LI> \r\n   </UL> \r\n  </LI> \r\n");
        }

        if ((firma.length > 6) && (firma[6] != null) && (firma[6].indexOf("Fecha de firma:") != -1)) {
            tag.append("<P class=\"etiqueta\">").append(firma[6]).append("</P>\r\n");

            if (firma.length > 7) {
                for (int k = 7; k < firma.length; k += 2) {
                    if ((firma[k] != null) && (firma[k].compareTo("") != 0) && (firma[k + 1] != null) && (firma[k + 1].compareTo("") != 0)) {
                        tag.append("<P class=\"etiqueta\">").append(firma[k]).append("<br>").append(firma[k + 1]).append("</P>\r\n");
                    }
                }
            }
        } else if (firma.length > 5) {
            for (int k = 5; k < firma.length; k += 2) {
                if ((firma[k] != null) && (firma[k].compareTo("") != 0) && (firma[k + 1] != null) && (firma[k + 1].compareTo("") != 0)) {
                    tag.append("<P class=\"etiqueta\">").append(firma[k]).append("<br>").append(firma[k + 1]).append("</P>\r\n");
                }
            }
        }

        if ((firma[4] != null) && (firma[4].indexOf("DF") != -1)) {
            String numFirma = firma[4].substring(2, 3);

            if (numFirma.equals("1")) {
                tag.append("<P class=\"etiqueta\">Firma documento y firma siguiente.</P> \r\n");
            } else {
                tag.append("<P class=\"etiqueta\">Firma documento y ").append(numFirma).append(" firmas siguientes.</P> \r\n");
            }
        } else {
            tag.append("<P class=\"etiqueta\">Firma documento.</P> \r\n");
        }

        tag.append("</UL> \r\n </TD></TR> \r\n </TABLE></TD></TR> \r\n <TR><TD align=\"left\">&nbsp;");

        return tag.toString();
    }
	
	
	/****************************************************************************************************** 
	 **************************** F I R M A S   L O C A L E S *********************************************
	 ******************************************************************************************************/
	/**
	 * Obtiene un array de Strings con los datos de todas las firmas que contiene el documento a través de path
	 * @param path del documento, porque esté en local
	 * @return array bidimensional de Strings con los datos de forma estructurada
	 */
	public String[][] obtenerFirmas (String path) throws ExcepcionTecnica {
		final String metodo = "obtenerFirmas(String path)";
		byte[] doc = null;
		String[][] firmas = null;
		String[][] sellos = null;
		try {
			doc = SIAUtils.readFromFile(path, false);
			Object[] firmaSellos = obtenerFirmasMap(doc);
			if(firmaSellos != null && firmaSellos.length >= 1) { //tiene firmas válidas (o no)
				if(firmaSellos[0] != null) { firmas = (String[][])firmaSellos[0]; } //sólo firmas
				if(firmaSellos[1] != null) { sellos = (String[][])firmaSellos[1]; } //sólo sellos
			} else { //probamos:
				firmas = obtenerFirmas(doc);
			}
			
		} catch (SIAException e) {
			Object[] args = {path};
			throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, e, "Error al obtener la estructura de firmas.");
		}
		return firmas;
	}
	
	/**
	 * Obtiene un array de Strings con los datos de todas las firmas que contiene el documento que se pasa como parámetro
	 * @param doc array de bytes con la información del documento
	 * @return array bidimensional de Strings con los datos de forma estructurada
	 */
	public String[][] obtenerFirmas (byte[] doc) throws ExcepcionTecnica {
		final String metodo = "obtenerFirmas(byte[] doc)";
		String[][] firmas;
		String numSerie=null;
		DocumentoATratar docATratar = new DocumentoATratar(doc);
		String cod = null;
		if (validar == null) {
			validar = new Validar();
			validar.establecerURLServicio(paramSGIFE.getUrl());
		}
		ElResultadoValidacion[] resultados = validar.validarEnServicio(new DocumentoATratar[]{docATratar});

		String estructuraFirmas = "";
		String resultadoValidacion= "";
		try {
			if(!resultados[0].esValido()) {
				cod = resultados[0].obtenerCodigoInvalidez();
				resultadoValidacion = resultados[0].obtenerDescripcionInvalidez();
			} else {
				cod="000";
			}
		} catch(SGIFEException se) {
			Object[] args = {doc};
			throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, se,"Error al obtener el c?digo y descripci?n de invalidez.");
		}
		
		firmas= null;

		try {
			if (visualizar == null) {
				visualizar = new Visualizar();
				visualizar.establecerURLServicio(paramSGIFE.getUrl());
			}
			estructuraFirmas = new String(EncodingDetector.getBytesConverted(visualizar.obtenerXmlFirmas(doc),"WINDOWS-1252"));
		} catch(SGIFEException se) {
			Object[] args = {doc};
			throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, se, "");
			
		} catch (Exception e){
			Object[] args = {doc};
			throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, e, "Error al obtener el XML de firmas del documento: "+e.getMessage());
		}
		
		// se descarta la cabecera del XML y se deja solo la parte de las firmas
		int posFirma = estructuraFirmas.indexOf("<Firma ");
		if ( posFirma != -1) {
			// hay por lo menos un firmante sino el doc no se leyo bien
			int posFinFirma = estructuraFirmas.lastIndexOf("</Firma>");
			estructuraFirmas = estructuraFirmas.substring(posFirma,posFinFirma + 8);
			String arrayFirmas[] = new String [0];
			String arrayTipoFirmas[] = new String [0];
			// almacena una de las firmas
			String cadena = null; 
			// auxiliar para guardar el array de firmas de manera adecua
			String temp[] = null; 
			// tipo de firma validada -> D = documento, DF = documento y firma
			String tipo = "D"; 
			while (estructuraFirmas != null && estructuraFirmas.compareTo ("") != 0) {
				posFirma = estructuraFirmas.indexOf("<Firma ");
				posFinFirma = estructuraFirmas.indexOf("</Firma>");
				if ( posFirma != -1) {
					//saca la descripcion de una firma sin arrastar ningun dato de
					//la siguiente firma
					cadena = estructuraFirmas.substring(posFirma + 7,posFinFirma); 
					tipo = "D";
					//me quedo sin la firma para buscar la siguiente
					estructuraFirmas = estructuraFirmas.substring(posFinFirma + 8,
							estructuraFirmas.length()); 
					//si es una firma previa a otra, la firma pasa a no contar y
					//se cuenta la firma que realice la anterior
					posFirma = cadena.indexOf("<Firma ");// se asegura que la
					// firma apunta a la
					// anterior

					if (posFirma != -1) {
						String estructuraFirmas2 = cadena;
						posFirma = estructuraFirmas2.indexOf("<Firma ");
						if (posFirma != -1) {
							cadena = estructuraFirmas2.substring(0, posFirma); 
							tipo = "D";
							//Me quedo sin la firma para buscar la siguiente
							estructuraFirmas2 = estructuraFirmas2.substring(posFirma + 7, estructuraFirmas2.length()); 
						} else {
							cadena = estructuraFirmas2.substring(0,
									estructuraFirmas2.length()); 
							tipo = "D";
							estructuraFirmas2 = null;
						}
						temp = new String[arrayFirmas.length];
						temp = arrayFirmas;
						arrayFirmas = new String[arrayFirmas.length + 1];
						System.arraycopy(temp, 0, arrayFirmas, 0, temp.length);
						arrayFirmas[temp.length] = cadena;
						//pongo el array de firmas en depurado y para esa después se pone el tipo de firma
						temp = new String[arrayTipoFirmas.length];
						temp = arrayTipoFirmas;
						arrayTipoFirmas = new String[arrayTipoFirmas.length + 1];
						System.arraycopy(temp, 0, arrayTipoFirmas, 0, temp.length);
						arrayTipoFirmas[temp.length] = tipo;
						temp = null;
						// dentro si hay firmas previas a tambien contarlas 
						//vemos cuantas firmas hay dentro
						int numFirmSerie = 0; 
						while (estructuraFirmas2 != null && estructuraFirmas2.compareTo("") != 0) {
							posFirma = estructuraFirmas2.indexOf("<Firma ");
							if (posFirma != -1) {
								cadena = estructuraFirmas2.substring(0, posFirma); 
								// me quedo sin la firma para buscar la siguiente
								estructuraFirmas2 = estructuraFirmas2.substring(posFirma + 7, estructuraFirmas2.length()); 
								numFirmSerie++;
								tipo = "DF" + new Integer (numFirmSerie).toString();
							} else {
								cadena = estructuraFirmas2.substring(0, estructuraFirmas2.length()); 
								estructuraFirmas2 = null;
								numFirmSerie++;
								tipo = "DF" + new Integer (numFirmSerie).toString();
							}
							//pongo el array de firmas en depurado y para esa después se pone el tipo de firma
							temp = new String[arrayFirmas.length];
							temp = arrayFirmas;
							arrayFirmas = new String[arrayFirmas.length + 1];
							System.arraycopy(temp, 0, arrayFirmas, 0, temp.length);
							arrayFirmas[temp.length] = cadena;
							//pongo el array de firmas en depurado y parar esa después se pone el tipo de firma
							temp = new String[arrayTipoFirmas.length];
							temp = arrayTipoFirmas;
							arrayTipoFirmas = new String[arrayTipoFirmas.length + 1];
							System.arraycopy(temp, 0, arrayTipoFirmas, 0, temp.length);
							arrayTipoFirmas[temp.length] = tipo;
							temp = null;
						}
						//se saltan los cierres de las firmas anidadas
						estructuraFirmas = estructuraFirmas.substring( numFirmSerie * 8, estructuraFirmas.length());
					}else{
						temp = new String[arrayFirmas.length];
						temp = arrayFirmas;
						arrayFirmas = new String[arrayFirmas.length + 1];
						System.arraycopy(temp, 0, arrayFirmas, 0, temp.length);
						arrayFirmas[temp.length] = cadena;
						// pongo el array de firmas en depurado y para esa después se pone el tipo de firma
						temp = new String[arrayTipoFirmas.length];
						temp = arrayTipoFirmas;
						arrayTipoFirmas = new String[arrayTipoFirmas.length + 1];
						System.arraycopy(temp, 0, arrayTipoFirmas, 0, temp.length);
						arrayTipoFirmas[temp.length] = tipo;
						temp = null;
					}
				}
			}

			firmas = new String[arrayFirmas.length][] ;
			// para saber el tamaño del array donde se guardan los datos
			int numProp = 0; 

			int pos = 0;
			boolean problemaCertificados=true;
			for (int i = 0; i < arrayFirmas.length; i++) {
				int k = 0;
				numSerie = null;
				//DN
				pos = arrayFirmas[i].indexOf("DN=");
				arrayFirmas[i] = arrayFirmas[i].substring(pos + 4, arrayFirmas[i].length());
				pos = arrayFirmas[i].indexOf('"');
				String nombre = arrayFirmas[i].substring(0, pos);
				//Emisor
				pos = arrayFirmas[i].indexOf("EmisorDN=");
				arrayFirmas[i] = arrayFirmas[i].substring(pos + 10, arrayFirmas[i].length());
				pos = arrayFirmas[i].indexOf('"');
				String emisor = arrayFirmas[i].substring(0, pos);
				//resto de propiedades de la firma
				// fecha
				String fecha = null; 
				pos = arrayFirmas[i].indexOf("FechaFirma=");
				if (pos != -1) {
					// dato opcional
					numProp++;
					arrayFirmas[i] = arrayFirmas[i].substring(pos + 12, arrayFirmas[i].length());
					pos = arrayFirmas[i].indexOf('"');
                    fecha = DatosFicheroNegocio.formateafechaCET(arrayFirmas[i].substring(0, pos));
				}

				// numero de serie del certificado
				pos = arrayFirmas[i].indexOf("IdCertificado=");
				if (pos != -1) {
					// dato opcional
					numProp++;
					arrayFirmas[i] = arrayFirmas[i].substring(pos + 15, arrayFirmas[i].length());
					pos = arrayFirmas[i].indexOf('"');
					numSerie =arrayFirmas[i].substring(0, pos);
				}

				// extra
				String informacionAdicional = null;
				pos = arrayFirmas[i].indexOf("Rol=");
				if (pos != -1) {
					// dato opcional
					numProp++;
					arrayFirmas[i] = arrayFirmas[i].substring(pos + 5, arrayFirmas[i].length());
					pos = arrayFirmas[i].indexOf('"');
					informacionAdicional = arrayFirmas[i].substring(0, pos);
				}

				//desde
				pos = arrayFirmas[i].indexOf("ValidoDesde=");
				arrayFirmas[i] = arrayFirmas[i].substring(pos + 13, arrayFirmas[i].length());
				pos = arrayFirmas[i].indexOf('"');
                String desde = DatosFicheroNegocio.formateafechaCET(arrayFirmas[i].substring(0, pos));
                //hasta
				pos = arrayFirmas[i].indexOf("ValidoHasta=");
				arrayFirmas[i] = arrayFirmas[i].substring(pos + 13, arrayFirmas[i].length());
				pos = arrayFirmas[i].indexOf('"');
				String hasta = DatosFicheroNegocio.formateafechaCET(arrayFirmas[i].substring(0, pos));
				// validez valida de la firma del Nº i
				String validez = "Periodo de validez: " + desde + " " + hasta;
				String queFirma =arrayTipoFirmas[i];

				// validez de la firma
				firmas[i] = new String[5 + (numProp * 2)];
				if (cod.equals("000")) {
					firmas[i][0] = "Firma válida.";
				} else if (cod.equals ("241"))  {
					firmas[i][0] = "Documento inválido.ERROR:Certificado no validado.";
				} else if (cod.equals ("420")) {
					firmas[i][0] = "Documento inválido.ERROR:El documento no cumple el estandar de firma. Certificado no validado.";
				} else if (cod.equals ("410")) {
					firmas[i][0] = "Documento inválido.ERROR:Certificado Sellado SignAndRefTimeStamp.Error general XMLS";
				} else if (cod.equals ("512")) {
					if( numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
						firmas[i][0] = "Firma válida.ERROR:Certificado no válido, el certificado no es de confianza.";
						problemaCertificados=false;
					} else if(problemaCertificados){
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
					}else{
						firmas[i][0] = "Firma válida.";
					}
				} else if (cod.equals ("510") || cod.equals ("521")){
					if( numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
		                String fecRevocacion = "";
		                pos = resultadoValidacion.indexOf("Certificado REVOCADO@");
		                if(pos == -1){
			                pos = resultadoValidacion.indexOf("en fecha:");
			                if(pos != -1){
			                	fecRevocacion = resultadoValidacion.substring( pos + 10, resultadoValidacion.length());
			                	pos = fecRevocacion.indexOf(" con id:");
			                	fecRevocacion = " (" + DatosFicheroNegocio.formateafechaCET(fecRevocacion.substring( 0, pos)) + ")";
			                }
		                } else {
		                	fecRevocacion = resultadoValidacion.substring( pos + 22, resultadoValidacion.length());
		                	pos = fecRevocacion.indexOf("#");
		                	fecRevocacion = " (" + DatosFicheroNegocio.formateafechaCET(fecRevocacion.substring( 0, pos)) + ")";
		                }            
						firmas[i][0] = "Firma válida.ERROR:Certificado revocado " + fecRevocacion + ".";
						problemaCertificados=false;
					} else if(problemaCertificados){
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
					}else{
						firmas[i][0] = "Firma válida.";
					}
				} else if (cod.equals ("515")){
					if( numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
						firmas[i][0] = "Firma válida.ERROR:Certificado caducado.";
						problemaCertificados=false;
					} else if(problemaCertificados){
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
					}else {
						firmas[i][0] = "Firma válida.";
					}
				} else if (cod.equals ("523")) {
					if( numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado. CRL caducada.";
						problemaCertificados=false;
					} else if(problemaCertificados){
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
					}else {
						firmas[i][0] = "Firma válida.";
					}
				} else if (cod.equals ("524")) {
					if( numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado. Sin conexión a la CRL.";
							problemaCertificados=false;
					}else if(problemaCertificados){
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
					}else {
						firmas[i][0] = "Firma válida.";
					}
				} else if (cod.equals ("520")) {
					if( numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
						firmas[i][0] = "Firma válida.ERROR: La CRL está en período de gracia.";
						problemaCertificados=false;
					} else if(problemaCertificados){
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
					}else {
						firmas[i][0] = "Firma válida.";
					}
				} else if (cod.equals("561")) {
					if( numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado. Sin conexión al servidor OCSP.";
							problemaCertificados=false;
					} else if(problemaCertificados){
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
					}else	{
						firmas[i][0] = "Firma válida.";
					}
				} else if (cod.equals ("564")) {
					if( numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[i][0] = "Firma inválida.ERROR:Estado de revocación no conocido. No se dispone de CRLs ni de respuestas OCSP.";
							problemaCertificados=false;
					} else if(problemaCertificados){
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
					}else {
						firmas[i][0] = "Firma válida.";
					}
				} else if (cod.equals ("900")|| cod.equals("901")) {
					firmas[i][0] = "ERROR:Certificado no validado. Sin conexión a los servicios del MAP.";
					problemaCertificados=false;
				} else if (cod.equals ("902")) {
					firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
					problemaCertificados=false;
				} else if (cod.equals ("905")){
					firmas[i][0] = "ERROR:Certificado no valido.";
					problemaCertificados=false;
				} else if (!cod.substring(0,1).equals("5") && !cod.equals("216"))  {
					Object[] args = {doc};
					throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, "Error:"+cod);
					
				} else{
					firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
				}
					
				//NOMBRE
				firmas[i][1] = nombre;
				// EMISOR
				firmas[i][2] = emisor;
				// FECHA
				firmas[i][3] = validez;
				//TIPO FIRMA
				firmas[i][4] = queFirma ;
				
				if (numProp != 0) {
					k = 0;
					//FECHA FIRMA
					if (fecha != null) {
						firmas[i][5 + (2 * k)] = "Fecha de firma:";
						firmas[i][5 + (2 * k) + 1] = fecha;
						k++;
					}

					//ADICIONAL
					if (informacionAdicional != null) {
						firmas[i][5 + (2 * k)] = "Información adicional:";
						firmas[i][5 + (2 * k) + 1] = informacionAdicional;
					}

				}
			}
			
		}
		return firmas;
	}

    public String obtenerDatosFirmante(String sFirmante) {
        String sApellido=""; String sNombre ="";
        String sTemp="";
        int pos=0;
        int pos1=0;
        pos= sFirmante.indexOf(",");
        if( pos!= -1){
            // Saca el apellido
            sApellido = sFirmante.substring(3, pos);
        }else{
             // algunos certificados no necesitan de la coma para indicar el nombre específico
             sApellido = sFirmante.substring( 3,sFirmante.length());
        }
        // Saca el nombre
        pos1=sFirmante.indexOf("GIVENNAME");
        if( pos1 != -1){
            sTemp = sFirmante.substring( pos1 +10, sFirmante.length() );
            pos=sTemp.indexOf(",");
            if( pos!=-1) sNombre =" " + sTemp.substring(0, pos );
            else sNombre=" " + sTemp.substring(0, sTemp.length() );
        }
        return sApellido+sNombre;
     }

    public String[] obtenerDatosCert(String firmante, String emisora) throws Exception {
        try {
        	String descripcion = null;
        	String entidad = null;
        	String nombre = null;
        	String emisor = null;
        	String emisorCN = null;
        	String firmanteCN = null;
        	String datosCert[] = null;
        	int numAtr = 0;
        	int num = 0;
        	int pos = 0;
        	int posCN = 0;

        	if (emisora != null && emisora.compareTo("") != 0) {
        		// obtener el emisor del certificado
        		emisora = emisora.toUpperCase();
        		posCN = emisora.indexOf("OU=");
        		emisorCN = emisora.substring(posCN + 3, emisora.length());
        		pos = emisorCN.indexOf(",");
        		if (pos != -1) {
        			emisor = emisorCN.substring(0, pos);
        		} else {
        			emisor = emisorCN.substring(0, emisorCN.length());
        		}
        		numAtr += 2;
        	}

        	if (firmante != null && firmante.compareTo("") != 0) {
        		firmante = firmante.toUpperCase();

        		if (emisor != null && emisor.compareTo("") != 0 && emisor.indexOf("DNIE") != -1) {
        			// obtener nombre entero del dnie
        			firmante = obtenerDatosFirmante(firmante);
        		} else { // certificado de empresas, secretaria de estado o autonoma
                    // obtener CN del firmante
        			posCN = firmante.indexOf("CN=");
        			firmanteCN = firmante.substring(posCN + 3, firmante.length());
        			pos = firmanteCN.indexOf(",");
        			if (pos != -1) {
        				firmante = firmanteCN.substring(0, pos);
        			} else {
        				firmante = firmanteCN.substring(0, firmanteCN.length());
        			}
        		}

        		//responsable de la entidad
                int posicion1 = firmante.indexOf("NOMBRE ");
                if (posicion1 != -1) {
                    nombre = firmante.substring(posicion1 + 7, firmante.length());

                    if (firmante.indexOf(" - NOMBRE ") != -1)firmante = firmante.substring(0, posicion1 - 3); 
                    else firmante = firmante.substring(0, posicion1);

                    pos = nombre.indexOf(" - NIF ");
                    if (pos != -1) {
                        nombre = nombre.substring(0, pos);
                    }
                    numAtr += 2;
                }

                //entidad
                posicion1 = firmante.indexOf("ENTIDAD ");
                if (posicion1 != -1) {
                    entidad = firmante.substring(posicion1 + 8, firmante.length());
                      if (firmante.indexOf(" - ENTIDAD ") != -1) firmante = firmante.substring(0, posicion1 - 3); 
                      else firmante = firmante.substring(0, posicion1);

                    pos = entidad.indexOf(" - CIF ");
                    if (pos != -1) {
                        entidad = entidad.substring(0, pos);
                    }
                    numAtr += 2;
                }

        		// descripcion de la carta
        	      posicion1 = firmante.indexOf("DESCRIPCION ");
        	            if (posicion1 != -1) {
        	                descripcion = firmante.substring(posicion1 + 12, firmante.length());
        	                firmante = firmante.substring(0, posicion1);
        	                numAtr += 2;
        	            }

        		// nombre empresa
        		if (firmante.compareTo("") != 0) {
        			nombre = firmante;
        			numAtr += 2;
        		}

        		//cargar el array contendor de las propiedades
        		datosCert = new String[numAtr];

        		if (descripcion != null) {
        			datosCert[num] = "Descripcion:";
        			datosCert[num + 1] = descripcion;
        			num += 2;
        		}

        		if (entidad != null) {
        			datosCert[num] = "Entidad:";
        			datosCert[num + 1] = entidad;
        			num += 2;
        		}

        		if (nombre != null) {
        			if (descripcion == null && entidad == null) {
        				datosCert[num] = "Nombre:";
        			} else {
        				datosCert[num] = "Responsable:";
        			}
        			datosCert[num + 1] = nombre;
        			num += 2;
        		}

                if (emisor != null) {
                    datosCert[num] = "Emisor:";
                    datosCert[num + 1] = emisor;
                    num += 2;
                }

            }
            return datosCert;
	        } catch (Exception e) {
	            throw e;
	        }
	}
    
    public byte[] obtenerContenido (String stringXML) throws ExcepcionTecnica{
    	final String metodo = "obtenerContenido(String stringXML)";
    	byte[] contenidoFichero = null;
		try{
			String codificacion = obtenerCodificacion(stringXML);
			byte[] bytesXML = obtenerBytesSegunCod(stringXML, codificacion);
			contenidoFichero = obtenerContenido(bytesXML);
		} catch (SIAException e) {
			Object[] args = {stringXML};
			throw new ExcepcionTecnica("SGIFE.TEC.004", ESTA_CLASE, metodo, args, e, "Error al obtener el contenido del XML de firmas.");
		}
        return contenidoFichero;
    }

    public String obtenerContenido(String ficheroFirmado, String dirTemp) throws ExcepcionTecnica {
    	final String metodo = "obtenerContenido(String ficheroFirmado, String dirTemp)";
    	String original = ficheroFirmado;
		FileOutputStream fos = null;
		boolean error = false;
		Exception eError = null;
		String msg = "";
		//Se obtiene el contenido sobre un array de bytes
		byte[] arrayOriginal = obtenerContenido(ficheroFirmado);
		if (arrayOriginal != null) {
			//Nombre del fichero original
			String nombreFichero = obtenerNombreOriginal(ficheroFirmado);
			if (nombreFichero != null) {
				//Solo se toma el nombre, sin ruta, para escribir dentro del directorio temporal
				int posSeparador = Math.max(nombreFichero.lastIndexOf('/'), nombreFichero.lastIndexOf('\\'));
				if (posSeparador != -1) {
					nombreFichero = nombreFichero.substring(posSeparador + 1);
				}
			}
			try {
				original = dirTemp + nombreFichero;
				fos = new FileOutputStream (original);
				fos.write(arrayOriginal);
				fos.close();
			} catch (FileNotFoundException fnfe) {
				msg =  "Error al obtener el contenido de firmas. No se encontró el fichero.";
				error = true; 
				eError = fnfe;
			} catch (IOException ioe) {
				msg =  "Error al obtener el contenido de firmas. Error al generar el fichero de salida.";
				error = true; 
				eError = ioe;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ioeCierre) {
					}
				}
			}
			if (error) {
				Object[] args = {ficheroFirmado};
				throw new ExcepcionTecnica("SGIFE.TEC.004", ESTA_CLASE, metodo, args, eError, msg);
			}
		}
		
		return original;
	}
    
	public byte[] obtenerContenido(byte[] bytesXML)  throws ExcepcionTecnica {
		final String metodo = "obtenerContenido(byte[] bytesXML)";
		try {
			GDOCSgife gdocSgife = new GDOCSgife(paramSGIFE);
			InfoOriginal infoOriginal = gdocSgife.obtenerDatosSgifeDoc(bytesXML);
			return Base64Utils.isEncodedBase64(new String(infoOriginal.getOriginalBase64())) 
					? Base64Utils.decodificarBase64(infoOriginal.getOriginalBase64()) 
							: infoOriginal.getOriginalBase64();
		} catch (Exception e) {
			Object[] args = {bytesXML};
			throw new ExcepcionTecnica("SGIFE.TEC.004", ESTA_CLASE, metodo, args, e, "Error al obtener el contenido original de un documento firmado.");
		}
	}
	
	public InputStream obtenerContenido(InputStream documentoFirmado) throws ExcepcionTecnica {
		InputStream original = documentoFirmado;
		
		//Se obtiene el array de bytes del documento
		byte[] arrayFirmado = DatosFicheroNegocio.obtenerArrayDoc(documentoFirmado);
		//Se obtiene el contenido sobre un array de bytes
		byte[] arrayOriginal = obtenerContenido(arrayFirmado);
		
		if (arrayOriginal != null)
			original = new ByteArrayInputStream(arrayOriginal);
		
		return original;
	}
	
    public String obtenerNombreOriginal(String stringXML) throws ExcepcionTecnica{
    	final String metodo = "obtenerNombreOriginal(String stringXML)";
		String nombre = "";
		String ext = "";
		try{
			String codificacion = obtenerCodificacion(stringXML);
			byte[] bytesXML = obtenerBytesSegunCod(stringXML, codificacion);
			if (stringXML != null) {
				//Para los nuevos firmados por SGIFE no se llama al servicio para obtener el nombre
				nombre =  StringUtils.substringBetween(stringXML, "nombreFichero=\"", "\"");
				//Si no se ha obtenido nombre es por que el firmado base64 sobre las firmas
				if (StringUtils.isBlank(nombre)) {
					GDOCSgife gdocSgife = new GDOCSgife(paramSGIFE);
					InfoOriginal infoOriginal = gdocSgife.obtenerDatosSgifeDoc(bytesXML);
					nombre = infoOriginal.getNombre();
				}
			}
		} catch (Exception e) {
			Object[] args = {stringXML};
			throw new ExcepcionTecnica("SGIFE.TEC.005", ESTA_CLASE, metodo, args, e, "Error al obtener el nombre original de un documento firmado.");
		}
		return nombre;
		
    }
    
    private static void generarExtTipos() {
    	if (extType == null) {
    		//Definiciones de mime types
    		 extType = new Hashtable();
    	}
    	
    	extType.put("text/plain", "txt");
    	extType.put("text/html", "html");
    	extType.put("audio/wav", "wav");
    	extType.put("image/gif", "gif");
    	extType.put("image/jpeg", "jpg");
    	extType.put("image/tiff", "tif");
    	extType.put("image/png", "png");
    	extType.put("image/bmp", "bmp");
    	extType.put("video/avi", "avi");
    	extType.put("video/mpeg3", "mp3");
    	extType.put("video/mpeg", "mpg");
    	extType.put("application/postscript", "post");
    	extType.put("application/vnd.ms-excel", "xls");
    	extType.put("application/msword", "doc");
    	extType.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
    	extType.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");
    	extType.put("application/vnd.oasis.opendocument.text", "odt");
    	extType.put("application/vnd.ms-outlook", "msg");
    	extType.put("application/pdf", "pdf");
    	extType.put("application/zip", "zip");
    	extType.put("application/java", "java");
    	extType.put("application/octet-stream", "bin");
    	extType.put("text/xml", "xml");
    	extType.put("", "xsig");
    }
    
    /**
     * Obtiene la extensión del fichero en función de su MimeType
     * @param tipoMime
     * @return
     */
    public static String obtenerExtType(String tipoMime) {
    	String extension = null;
    	if (StringUtils.isNotBlank(tipoMime)) {
    		generarExtTipos();
    		extension = (String) extType.get(tipoMime);
    	}
    	if (extension == null)
    		extension = "txt";
    	
    	return extension;
    }
    
    /**
     * Obtiene la extensión del fichero en función del documento
     * @param tipoMime
     * @return
     */
    public static String obtenerExtType(String tipoMime, byte[] doc) {
    	String extension = null;
    	if (StringUtils.isNotBlank(tipoMime)) {
    		generarExtTipos();
    		extension = (String) extType.get(tipoMime);
    	}
    	
    	if (doc != null && (StringUtils.equalsIgnoreCase(extension, "txt") || StringUtils.equalsIgnoreCase(extension, "html"))) {
    		String docStr = new String(doc); 
    		//Ficheros TCN
    		if (StringUtils.contains(docStr, "#$")) {
    			if (StringUtils.split(docStr, "#$").length > 1)
    				extension = "tcn";
    		}
			
			//Ficheros BDE
    		if (StringUtils.contains(docStr, "03SCT")) {
    			if (StringUtils.split(docStr, "03SCT").length > 1)
    				extension = "bde";
    		}
    	}
    	
    	if (extension == null)
    		extension = "txt";
    	
    	return extension;
    }
    
    /**
     * Obtiene el conjunto de bytes del documento teniendo en cuenta la codificación
     * @param sDocumento String del documento del que se quiere obtener el array de bytes
     * @param codificacion de acuerdo con la configuración de SGIFE (configuración a nivel de servidor)
     * @return array de bytes del documento
     */
    private byte[] obtenerBytesSegunCod(String sDocumento, String codificacion) throws SIAException {
		byte[] aFirmar = null;
		try {
			aFirmar = sDocumento.getBytes(codificacion);
		} catch (UnsupportedEncodingException e) {
			throw new SIAException(e, "112");//Conversión de datos no soportada.
		}
		return aFirmar;
	}
    
    /**
     * Obtiene el tipo de codificación en el que se encuentra el documento
     * -parte del xml- 
     * @param sDocumento String del documento del que se quiere sacar la codificación
     * @return devuelve la codificación de acuerdo con la configuración de SGIFE
     */
	private String obtenerCodificacion(String sDocumento) {
		String codificacion = null;
		String parte = sDocumento;//cadena a analizar
		//solo se analiza el principio del documento (cabecera XML)
		if( sDocumento.length() > 100) {
			parte = sDocumento.substring(0,99);
		}
		if(parte.indexOf("UTF-8")!=-1) {
			codificacion = "UTF8";
		} else {
			codificacion = "windows-1252";
		}
		return codificacion;
	}
    
	/**
	 * Obtiene un array de dos arrays con todas las firmas y
	 * con todos los sellos del documento
	 * @param doc array de bytes del documento
	 * @return array de dos arrays con las firmas y los sellos de forma estructurada;
	 * 		   array de firmas, array de sellos
	 */
	public Object[] obtenerFirmasMap (byte[] doc) throws ExcepcionTecnica {
		final String metodo = "obtenerFirmasMap(byte[] doc)";
		Object[] firmaCompleta;
		
		// FLAG para ver si hay que mostrar la firma
		boolean mostrar = true; 

		DocumentoATratar docATratar = new DocumentoATratar(doc);
		String cod = null;

		String[][] firmas = null;
		String[][] sellos = null;
		firmaCompleta = new Object[2];

		if (validar == null) {
			validar = new Validar();
			validar.establecerURLServicio(paramSGIFE.getUrl());
		}
		ElResultadoValidacion[] resultados = validar.validarEnServicio(new DocumentoATratar[] {docATratar});
		
		
		String estructuraFirmas = "";
		String resultadoValidacion = "";
		try {
			if (visualizar == null) {
				visualizar = new Visualizar();
				visualizar.establecerURLServicio(paramSGIFE.getUrl());
			}

			// se convierte el XML de firmas a WINDOWS-1252
			estructuraFirmas = new String(EncodingDetector.getBytesConverted(visualizar.obtenerXmlFirmasServicioMap(doc),"WINDOWS-1252"));
			estructuraFirmas = CaracteresUtils.reemplazaCaracteresEspeciales(estructuraFirmas);
		} catch (Exception e) {
			return null;
		}
		
		try {
			if (!resultados[0].esValido()) {
				cod = resultados[0].obtenerCodigoInvalidez();
				
				if (cod.equals ("241") || cod.equals ("420") || cod.equals ("410") ||
					cod.equals ("510") ||	cod.equals ("512") ||
					cod.equals ("515") || cod.equals ("520") || cod.equals ("523")){
						mostrar = true;	// para mostrar las firmas
				}else {
					mostrar = false;
				}
				resultadoValidacion = resultados[0].obtenerDescripcionInvalidez();
			}else{ 
				cod="000";
			}
		} catch (SGIFEException se) {
			Object[] args = {doc};
			throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, se, "Error al obtener el c?digo y descripci?n de invalidez de un doumento firmado.");
		}
		
		if (mostrar) {	
			DatosFirmaXML[] vDatosFirmaxml = null;
			try {
				vDatosFirmaxml = new XMLParserEstructuraFirmasMAP(estructuraFirmas.getBytes()).getTodosLecturaXML();
			} catch (Exception e) {
				/*Controlar el caso de que sea un TCN y no dibujar en firmas*/
				return null;
			}
			String idFirma = "";
			String tipoCert = "";
			String emisor = ""; 
			
			String nombre = ""; 
			String razonSocial = ""; 
			String ape1Resp = ""; 
			String ape2Resp = ""; 
			String apellidos = "";
			String validez = "";
			String fechaDesde = ""; 
			String fechaHasta = ""; 
			String fechaFirma = ""; 
			String rol = ""; 
			String DN = ""; 
			String nif = ""; 
			String numSerie = "";
			String idPolitica = "";
			String versionPolitica = "";
			String clasificacion = "";
			String email = "";
			
			String idSello = "";
			String idReferencia1 = "";
			String idReferencia2 = "";
			
			// flag para saber si ponemos los datos de una nueva firma o no
			boolean nuevaFirma = false; 
			boolean nuevoSello = false;
			
			// matriz auxiliar para guardar los datos 
			String temp[][] = null; 
			
			// variable que apunta a la próxima posición libre de firmas
			int j = 0;
			int k = 0;
			for (int i = 0; i < vDatosFirmaxml.length; i++) {
				if(!idFirma.equalsIgnoreCase(vDatosFirmaxml[i].getidFirma()) ){
					// obtengo los datos de las constantes
					idFirma=vDatosFirmaxml[i].getidFirma();
					
					if(!idFirma.equals("")){
						nuevaFirma = true; // la guardare en la siguiente iteraccion	
					}
				}
				
				if(!idSello.equalsIgnoreCase(vDatosFirmaxml[i].getIdSello()) ){
					// obtengo los datos de las constantes
					idSello = vDatosFirmaxml[i].getIdSello();
					
					if(!idSello.equals("")){
						nuevoSello = true; // lo guardare en la siguiente iteración	
					}
				}
				
				fechaFirma = DatosFicheroNegocio.formateafechaCET(vDatosFirmaxml[i].getFechaFirma());
				
				rol=CaracteresUtils.reemplazarCaracteresEspeciales(vDatosFirmaxml[i].getRol(), true);
				
				if(!vDatosFirmaxml[i].getDN().equals("")){
					// El ultimo DN es el que interesa para montar la cadena final y los del array son para comprobar 
					DN = CaracteresUtils.reemplazaCaracteresAlFinal(vDatosFirmaxml[i].getDN());
					emisor = vDatosFirmaxml[i].getEmisorDN(); // sólo en certificados de empresa, sino se recoge del servicio de validación
					fechaDesde = vDatosFirmaxml[i].getValidoDesde(); 
					fechaHasta = vDatosFirmaxml[i].getValidoHasta(); 
				}
				nombre = CaracteresUtils.reemplazarCaracteresEspeciales(vDatosFirmaxml[i].getNombre(), true); 
				razonSocial = "CN=" + CaracteresUtils.reemplazarCaracteresEspeciales(vDatosFirmaxml[i].getRazonSocial(), true);
				apellidos = "CN=" + CaracteresUtils.reemplazarCaracteresEspeciales(vDatosFirmaxml[i].getApellidos(), true);
				ape1Resp = "CN=" + CaracteresUtils.reemplazarCaracteresEspeciales(vDatosFirmaxml[i].getApe1Resp(), true);
				ape2Resp = CaracteresUtils.reemplazarCaracteresEspeciales(vDatosFirmaxml[i].getApe2Resp(), true);
				emisor = vDatosFirmaxml[i].getEmisor(); 
				nif = vDatosFirmaxml[i].getNif();
				tipoCert = vDatosFirmaxml[i].getTipoCert();
				numSerie = vDatosFirmaxml[i].getNumSerie();
				email = vDatosFirmaxml[i].getEmail();
				idPolitica = vDatosFirmaxml[i].getIdPolitica();
				versionPolitica = vDatosFirmaxml[i].getVersionPolitica();
				clasificacion = vDatosFirmaxml[i].getClasificacion();
				validez = vDatosFirmaxml[i].getInfoSgife();
				
				if(!validez.equals("")){
					// obtener datos del certificado
					// GET DN
					int pos = validez.indexOf("DN=");
					validez = validez.substring (pos + 4, validez.length ());
					pos = validez.indexOf('"');
					if(razonSocial.trim().equals("CN=")) razonSocial = validez.substring(0, pos);
					// para los certificados de empresa no hay apellidos y nombre, sino más bien razón social
					// GET EmisorDN
					pos = validez.indexOf("EmisorDN=");
					validez = validez.substring (pos + 10, validez.length ());
					pos = validez.indexOf('"');
					if(emisor.equals("")) emisor = validez.substring(0, pos);
					
					// FechaFirma
					pos = validez.indexOf("FechaFirma=");
					if(pos != -1){
						validez = validez.substring (pos + 12, validez.length ());
						pos = validez.indexOf('"');
						if(fechaFirma.equals("")) fechaFirma = DatosFicheroNegocio.formateafechaCET(validez.substring(0, pos));
					}
					
					// IdCertificado
					pos = validez.indexOf("IdCertificado=");
					if(pos != -1){
						validez = validez.substring (pos + 15, validez.length ());
						pos = validez.indexOf('"');
						if(numSerie.equals("")) numSerie = validez.substring(0, pos);
					}
					
					// Rol
					pos = validez.indexOf("Rol=");
					if(pos != -1){
						validez = validez.substring (pos + 5, validez.length ());
						pos = validez.indexOf('"');
						if(rol.equals("")) rol = validez.substring(0, pos);
					}
					
					// ValidoDesde
					pos = validez.indexOf("ValidoDesde=");
					validez = validez.substring (pos + 13, validez.length ());
					pos = validez.indexOf('"');
					fechaDesde = DatosFicheroNegocio.formateafechaCET(validez.substring(0, pos));
					
					// ValidoHasta
					pos = validez.indexOf("ValidoHasta=");
					validez = validez.substring (pos + 13, validez.length ());
					pos = validez.indexOf('"');
					fechaHasta = DatosFicheroNegocio.formateafechaCET(validez.substring(0, pos));					
				}
				
				if(!idFirma.equals("")){
					// Para saber que metodo se ha utilizado para la firma
					idReferencia1 = vDatosFirmaxml[i].getIdReferencia1();
					idReferencia2 = vDatosFirmaxml[i].getIdReferencia2();
				}
				
				if(nuevaFirma){
					// hay que guardar la firma de la posicion anterior
					if(firmas != null) {
						// añado otra posicion al array de matiz de firmas
						temp = new String[firmas.length][13];
						temp = firmas;
						firmas = new String[firmas.length + 1][13];
						System.arraycopy(temp,0,firmas,0,temp.length); 
					} else {
						firmas = new String[1][13];
					}								
					
					guardarDatosFirma(firmas, j, DN, nombre, razonSocial, apellidos, ape1Resp, ape2Resp, emisor, fechaDesde, 
										fechaHasta, fechaFirma, tipoCert, rol, numSerie, cod, resultadoValidacion, idReferencia1);
					j = firmas.length;
					nuevaFirma = false;
					// lo pongo a 0 para evitar posibles problemas de comparación de firmas
					tipoCert=""; emisor=""; nombre=""; razonSocial="";
					ape1Resp=""; ape2Resp=""; apellidos=""; validez=""; fechaDesde=""; fechaHasta=""; fechaFirma="";
					rol=""; DN=""; nif=""; numSerie=""; idPolitica=""; versionPolitica=""; clasificacion=""; email="";
					idReferencia1=""; idReferencia2="";
				}
				
				if(nuevoSello){
					// hay que guardar el el sello de la posicion anterior
					if(sellos != null) {
						// añado otra posicion al array de matiz de firmas
						temp = new String[sellos.length][13];
						temp = sellos;
						sellos = new String[sellos.length + 1][13];
						System.arraycopy(temp,0,sellos,0,temp.length); 
					} else {
						sellos = new String[1][13];
					}								
					
					guardarDatosSello(sellos, k, fechaFirma, DN, nombre, razonSocial, apellidos, ape1Resp, ape2Resp, emisor, 
							fechaDesde, fechaHasta, tipoCert, rol, numSerie);
					k = sellos.length;
					nuevoSello = false;
					
					// lo pongo a 0 para evitar posibles problemas de comparación de sellos
					tipoCert=""; emisor=""; nombre=""; razonSocial="";
					ape1Resp=""; ape2Resp=""; apellidos=""; validez=""; fechaDesde=""; fechaHasta=""; fechaFirma="";
					rol=""; DN=""; nif=""; numSerie=""; idPolitica=""; versionPolitica=""; clasificacion=""; email="";
				}
			}	
		}else{
			if(!cod.equals("000")){
				firmas = new String[1][1];
				firmas[0][0] = "Documento no validado." + resultadoValidacion;
			}
		}

		firmaCompleta[0] = firmas;
		firmaCompleta[1] = sellos;
        return firmaCompleta;
	}
	
	private void guardarDatosFirma(String[][] firmas, int j, String DN, String nombre, String razonSocial, String apellidos,
									String ape1Resp, String ape2Resp, String emisor, String fechaDesde, String fechaHasta,
									String fechaFirma, String tipoCert, String rol, String numSerie, String cod, 
									String resultadoValidacion, String idReferencia1) throws ExcepcionTecnica {
		final String metodo = "guardarDatosFirma";
		//NOMBRE
		if ((!apellidos.trim().equals("")) && (!apellidos.trim().equals("CN="))){
			apellidos = ape1Resp + " " + ape2Resp;
			firmas[j][1] = apellidos + " " + nombre;
		}else {
			if ((!razonSocial.trim().equals("")) && (!razonSocial.trim().equals("CN="))) {
				firmas[j][1] = razonSocial;
			} else {
				firmas[j][1] = DN;
				try{
					String[] datosCet = obtenerDatosCert(DN, emisor);
					/*Ojo! no se esta viendo si es o no un certificado reconocido*/
					
					numSerie = datosCet[1];
					
				}catch(Exception e){
					Object[] args = {DN, emisor, numSerie};
					throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, "Error: Documento no validado. " + resultadoValidacion);
				}
			}
		}
		
		// EMISOR
		firmas[j][2] = emisor;
		// FECHA
		//Tipos de firma:
		//Varias firmas en serie: “DF1”: “Documento y una firma posterior”, “DF2”: “Documento y dos firmas posteriores”, ...
		firmas[j][3] = "Período de validez: " + fechaDesde + " " + fechaHasta;
		//TIPO FIRMA
		String tipo="";
		if(idReferencia1.indexOf("Value") != -1){
			tipo = "DF" + j;
		}else{
			tipo = "D";
		}
		firmas[j][4] = tipo;
		
		firmas[j][5] = "Tipo cert.: " + tipoCert;
		
		//FECHA FIRMA
		firmas[j][6] = "Fecha de firma: " + fechaFirma;
		//ADICIONAL
		firmas[j][7] = "Información adicional:";
		firmas[j][8] = rol;
		
		// validez de la firma
		boolean problemaCertificados = true;
		if (cod.equals("000")) {
			firmas[j][0] = "Firma válida.";
		} else {
			if(numSerie.equals("")) numSerie = firmas[j][1].substring(3);
			if (cod.equals ("241"))  {
				firmas[j][0] = "Documento inválido.ERROR:Certificado no validado.";
			} else if (cod.equals ("420")) {
				firmas[j][0] = "Documento inválido.ERROR:El documento no cumple el estandar de firma. Certificado no validado.";
			} else if (cod.equals ("410")) {
				firmas[j][0] = "Documento inválido.ERROR:Certificado Sellado SignAndRefTimeStamp.Error general XMLS";
			} else if (cod.equals ("512")) {
				if( resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
					firmas[j][0] = "Firma válida.ERROR:Certificado no válido, el certificado no es de confianza.";
					problemaCertificados=false;
				}else if(problemaCertificados){
					firmas[j][0] = "Firma válida.ERROR:Certificado no validado.";
				}else {
					firmas[j][0] = "Firma válida.";
				}
			} else if (cod.equals ("510") || cod.equals ("521")){
				if( resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
			                String fecRevocacion = "";
			                int pos = resultadoValidacion.indexOf("Certificado REVOCADO@");
			                if(pos == -1){
				                pos = resultadoValidacion.indexOf("en fecha:");
				                if(pos != -1){
				                	fecRevocacion = resultadoValidacion.substring( pos + 10, resultadoValidacion.length());
				                	pos = fecRevocacion.indexOf(" con id:");
				                	fecRevocacion = " (" + fecRevocacion.substring( 0, pos) + ")";
				                }
			                } else {
			                	fecRevocacion = resultadoValidacion.substring( pos + 22, resultadoValidacion.length());
			                	pos = fecRevocacion.indexOf("#");
			                	fecRevocacion = " (" + fecRevocacion.substring( 0, pos) + ")";
			                }            
						firmas[j][0] = "Firma válida.ERROR:Certificado revocado" + fecRevocacion + ".";
				problemaCertificados=false;
			} else if(problemaCertificados){
				firmas[j][0] = "Firma válida.ERROR:Certificado no validado.";
			}else{
				firmas[j][0] = "Firma válida.";
			}
		} else if (cod.equals ("515")){
			if( resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
						firmas[j][0] = "Firma válida.ERROR:Certificado caducado.";
				problemaCertificados=false;
			} else if(problemaCertificados){
				firmas[j][0] = "Firma válida.ERROR:Certificado no validado.";
			}else {
				firmas[j][0] = "Firma válida.";
			}
		} else if (cod.equals ("523")) {
			if( resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[j][0] = "Firma válida.ERROR:Certificado no validado. CRL caducada.";
				problemaCertificados=false;
			} else if(problemaCertificados){
				firmas[j][0] = "Firma válida.ERROR:Certificado no validado.";
			}else {
				firmas[j][0] = "Firma válida.";
			}
		} else if (cod.equals ("524")) {
			if( resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
									firmas[j][0] = "Firma válida.ERROR:Certificado no validado. Sin conexión a la CRL.";
					problemaCertificados=false;
			}else if(problemaCertificados){
				firmas[j][0] = "Firma válida.ERROR:Certificado no validado.";
			}else {
				firmas[j][0] = "Firma válida.";
			}
		} else if (cod.equals ("520")) {
			if( resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[j][0] = "Firma válida.ERROR: La CRL está en período de gracia.";
				problemaCertificados=false;
			} else if(problemaCertificados){
				firmas[j][0] = "Firma válida.ERROR:Certificado no validado.";
			}else {
				firmas[j][0] = "Firma válida.";
			}
		} else if (cod.equals("561")) {
			if( resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
									firmas[j][0] = "Firma válida.ERROR:Certificado no validado. Sin conexión al servidor OCSP.";
					problemaCertificados=false;
			} else if(problemaCertificados){
				firmas[j][0] = "Firma válida.ERROR:Certificado no validado.";
			}else	{
				firmas[j][0] = "Firma válida.";
			}
		} else if (cod.equals ("564")) {
			if( resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
									firmas[j][0] = "Firma inválida.ERROR:Estado de revocación no conocido. No se dispone de CRLs ni de respuestas OCSP.";
					problemaCertificados=false;
			} else if(problemaCertificados){
				firmas[j][0] = "Firma válida.ERROR:Certificado no validado.";
			}else {
				firmas[j][0] = "Firma válida.";
			}
		} else if (cod.equals ("900")|| cod.equals("901")) {
			firmas[j][0] = "ERROR:Certificado no validado. Sin conexión a los servicios del MAP.";
			problemaCertificados=false;
		} else if (cod.equals ("902")) {
			firmas[j][0] = "Firma válida.ERROR:Certificado no validado.";
			problemaCertificados=false;
		} else if (cod.equals ("905")) {
			firmas[j][0] = "ERROR:Certificado no valido.";
			problemaCertificados=false;
		} else if (!cod.substring(0,1).equals("5") && !cod.equals("216"))  {
			Object[] args = {cod};
			throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, "Error: Documento no validado. " + resultadoValidacion);
		} else{
			firmas[j][0] = "Firma válida.ERROR:Certificado no validado.";
		}
		}	
	}

	private void guardarDatosSello(String[][] sellos, int k, String tiempoSello, String DN, String nombre, String razonSocial,
							String apellidos, String ape1Resp, String ape2Resp, String emisor, String fechaDesde,
							String fechaHasta, String tipoCert, String rol, String numSerie) throws ExcepcionTecnica {
		final String metodo = "guardarDatosFirma";
		//NOMBRE
		if ((!apellidos.trim().equals("")) && (!apellidos.trim().equals("CN="))){
			apellidos = ape1Resp + " " + ape2Resp;
			sellos[k][1] = apellidos + " " + nombre;
		}else {
			if ((!razonSocial.trim().equals("")) && (!razonSocial.trim().equals("CN="))) {
				sellos[k][1] = razonSocial;
			} else {
				sellos[k][1] = DN;
				try{
					String[] datosCet = obtenerDatosCert(DN, emisor);
					/*Ojo! no se esta viendo si es o no un certificado reconocido*/
					
					numSerie = datosCet[1];
					
				}catch(Exception e){
					Object[] args = {DN, emisor, numSerie};
					throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, "Error en el sellado: Documento no validado. ");
				}
			}
		}
		
		// EMISOR
		sellos[k][2] = emisor;
		sellos[k][3] = "Período de validez: " + fechaDesde + " " + fechaHasta;
		sellos[k][4] = "";
	
		//FECHA FIRMA
		sellos[k][5] = "Fecha de sello: " + tiempoSello;
		sellos[k][6] = "Tipo cert.: " + tipoCert;
		
		//ADICIONAL
		sellos[k][7] = "Información adicional:";
		sellos[k][8] = rol;
		
		sellos[k][0] = "Sello válido.";
	}

	/**
	 * Obtiene un array de dos arrays con todas las firmas y con todos los sellos 
	 * del documento a través de id en SGIFE que se obtiene a partir del idDoc
	 * @param idDoc en BD
	 * @return array de dos arrays con las firmas y los sellos de forma estructurada;
	 * 		   array de firmas y array de sellos
	 * @throws ExcepcionTecnica 
	 */
	public Object[] obtenerFirmasMap(Number idDoc) throws ExcepcionTecnica {
		final String metodo = "obtenerFirmasMap(Number doc)";
		Object[] firmaCompleta;
		boolean mostrar = true;
		String cod = null;
		TratamientoTCNNegocio datTCN = new TratamientoTCNNegocio();
		String[][] firmas = null;
		String[][] sellos = null;
		firmaCompleta = new Object[2];

		if (validar == null) {
			validar = new Validar(paramSGIFE.getUsuario(), paramSGIFE.getContrasenna(), paramSGIFE.getSistema(), paramSGIFE.getAplicacion());
			validar.establecerURLServicio(paramSGIFE.getUrl());
		}
		ElResultadoValidacion resultados = validar.validarEnServicioConEstFirmas(idDoc.toString());

		String resultadoValidacion = "";
		try {
			if (!resultados.esValido()) {
				cod = resultados.obtenerCodigoInvalidez();
				if ( cod.equals("241")|| cod.equals("420")|| cod.equals("410")||
					 cod.equals("510")||cod.equals("512")||
					 cod.equals("515")|| cod.equals("520")|| cod.equals("523")){
					mostrar=true;	// para mostrar las firmas
				}else{
					mostrar=false;
				}
				resultadoValidacion = resultados.obtenerDescripcionInvalidez();
			}else{
				cod="000";
			}
		} catch(SGIFEException se) {
			if(!se.getErrorCode().equals("699")) { //El documento no es firmado.
				Object[] args = {idDoc};
				throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, se, "Error al obtener el c?digo y descripci?n de invalidez de un documento firmado.");
			} else
				return null; //DOCUMENTO no firmado.
		}
		
		if(mostrar){
			DatosFirmaXML[] vDatosFirmaxml = null;
			try {
				vDatosFirmaxml = new XMLParserEstructuraFirmasMAP(resultados.obtenerEstructuraFirmasBytes()).getTodosLecturaXML();
			} catch (Exception e) {
				/*Controlar el caso de que sea un TCN y no dibujar en firmas*/
				return null;
			}
		
			String idFirma = ""; String tipoCert = ""; String emisor = ""; 
			String nombre = ""; String razonSocial=""; String ape1Resp="";
			String ape2Resp = ""; String apellidos=""; String validez="";
			String fechaDesde = ""; String fechaHasta = ""; String fechaFirma = ""; 
			String rol = ""; String DN = ""; String nif = ""; String numSerie = "";
			String idPolitica = ""; String versionPolitica = ""; String clasificacion = ""; String email = "";
			String idSello = "";
			String idReferencia1 = ""; String idReferencia2 = "";
			
			// flag para saber si ponemos los datos de una nueva firma o no
			boolean nuevaFirma = false; 
			boolean nuevoSello = false;
			int j = 0; // variable que apunta a la próxima posición libre de firmas
			int k = 0;
			String temp[][] = null; // matriz auxiliar para guardar los datos 
			for (int i = 0; i < vDatosFirmaxml.length; i++) {
				if(!idFirma.equalsIgnoreCase(vDatosFirmaxml[i].getidFirma()) ){
					// obtengo los datos de las constantes
					idFirma=vDatosFirmaxml[i].getidFirma();
					if(!idFirma.equals("")){
						nuevaFirma = true; // la guardare en la siguiente iteraccion	
					}
				}
				
				if(!idSello.equalsIgnoreCase(vDatosFirmaxml[i].getIdSello()) ){
					// obtengo los datos de las constantes
					idSello=vDatosFirmaxml[i].getIdSello();
					if(!idSello.equals("")){
						nuevoSello = true; // la guardare en la siguiente iteración	
					}
				}
				
				fechaFirma = DatosFicheroNegocio.formateafechaCET(vDatosFirmaxml[i].getFechaFirma());
				
				rol=TratamientoTCNNegocio.reemplazarCaracteresEspeciales(vDatosFirmaxml[i].getRol(), true);
				
				if(!vDatosFirmaxml[i].getDN().equals("")){
					// El ultimo DN es el que interesa para montar la cadena final y los del array son para comprobar 
					DN=datTCN.reemplazaCaracteresAlFinal(vDatosFirmaxml[i].getDN());
					emisor= vDatosFirmaxml[i].getEmisorDN(); // sólo en certificados de empresa, sino se recoge del servicio de validación
					fechaDesde=vDatosFirmaxml[i].getValidoDesde(); 
					fechaHasta=vDatosFirmaxml[i].getValidoHasta(); 
				}
				nombre=TratamientoTCNNegocio.reemplazarCaracteresEspeciales(vDatosFirmaxml[i].getNombre(), true);  
				razonSocial="CN="+TratamientoTCNNegocio.reemplazarCaracteresEspeciales( vDatosFirmaxml[i].getRazonSocial(), true);
				apellidos="CN="+TratamientoTCNNegocio.reemplazarCaracteresEspeciales( vDatosFirmaxml[i].getApellidos() , true);
				ape1Resp="CN="+TratamientoTCNNegocio.reemplazarCaracteresEspeciales( vDatosFirmaxml[i].getApe1Resp() , true);
				ape2Resp=TratamientoTCNNegocio.reemplazarCaracteresEspeciales( vDatosFirmaxml[i].getApe2Resp(), true);
				emisor= vDatosFirmaxml[i].getEmisor(); 
				nif = vDatosFirmaxml[i].getNif();
				tipoCert=vDatosFirmaxml[i].getTipoCert();
				numSerie=vDatosFirmaxml[i].getNumSerie();
				email=vDatosFirmaxml[i].getEmail();
				idPolitica=vDatosFirmaxml[i].getIdPolitica();
				versionPolitica=vDatosFirmaxml[i].getVersionPolitica();
				clasificacion=vDatosFirmaxml[i].getClasificacion();
				validez=vDatosFirmaxml[i].getInfoSgife();

				if(!validez.equals("")){
					// obtener datos del certificado
					// GET DN
					int pos = validez.indexOf("DN=");
					validez = validez.substring (pos + 4, validez.length ());
					pos = validez.indexOf('"');
					if(razonSocial.trim().equals("CN=")) razonSocial = validez.substring(0, pos);
					// para los certificados de empresa no hay apellidos y nombre, sino más bien razón social
					// GET EmisorDN
					pos = validez.indexOf("EmisorDN=");
					validez = validez.substring (pos + 10, validez.length ());
					pos = validez.indexOf('"');
					if(emisor.equals("")) emisor = validez.substring(0, pos);
					
					// FechaFirma
					pos = validez.indexOf("FechaFirma=");
					if(pos != -1){
						validez = validez.substring (pos + 12, validez.length ());
						pos = validez.indexOf('"');
						if(fechaFirma.equals("")) fechaFirma = DatosFicheroNegocio.formateafechaCET(validez.substring(0, pos));
					}
					// IdCertificado
					pos = validez.indexOf("IdCertificado=");
					if(pos != -1){
						validez = validez.substring (pos + 15, validez.length ());
						pos = validez.indexOf('"');
						if(numSerie.equals("")) numSerie = validez.substring(0, pos);
					}
					// Rol
					pos = validez.indexOf("Rol=");
					if(pos != -1){
						validez = validez.substring (pos + 5, validez.length ());
						pos = validez.indexOf('"');
						if(rol.equals("")) rol = validez.substring(0, pos);
					}
					
					// ValidoDesde
					pos = validez.indexOf("ValidoDesde=");
					validez = validez.substring (pos + 13, validez.length ());
					pos = validez.indexOf('"');
					fechaDesde = DatosFicheroNegocio.formateafechaCET(validez.substring(0, pos));
				
					// ValidoHasta
					pos = validez.indexOf("ValidoHasta=");
					validez = validez.substring (pos + 13, validez.length ());
					pos = validez.indexOf('"');
					fechaHasta = DatosFicheroNegocio.formateafechaCET(validez.substring(0, pos));					
				}
				
				if(!idFirma.equals("")){
					// Para saber que metodo se ha utilizado para la firma
					idReferencia1 = vDatosFirmaxml[i].getIdReferencia1();
					idReferencia2 = vDatosFirmaxml[i].getIdReferencia2();
				}
				if(nuevaFirma){
					// hay que guardar la firma de la posicion anterior
					if(firmas != null) {
						// añado otra posicion al array de matiz de firmas
						temp = new String[firmas.length][13];
						temp = firmas;
						firmas = new String[firmas.length + 1][13];
						System.arraycopy(temp,0,firmas,0,temp.length); 
					} else {
						firmas = new String[1][13];
					}								
					guardarDatosFirma(firmas, j, DN, nombre, razonSocial, apellidos, ape1Resp, ape2Resp, emisor, fechaDesde, 
										fechaHasta, fechaFirma, tipoCert, rol, numSerie, cod, resultadoValidacion, idReferencia1);
					j = firmas.length;
					nuevaFirma = false;
					// lo pongo a 0 para evitar posibles problemas de comparación de firmas
					tipoCert=""; emisor=""; nombre=""; razonSocial="";
					ape1Resp=""; ape2Resp=""; apellidos=""; validez=""; fechaDesde=""; fechaHasta=""; fechaFirma="";
					rol=""; DN=""; nif=""; numSerie=""; idPolitica=""; versionPolitica=""; clasificacion=""; email="";
					idReferencia1=""; idReferencia2="";
				}
				
				if(nuevoSello){
					// hay que guardar el sello de la posicion anterior
					if(sellos != null) {
						// añado otra posicion al array de matiz de firmas
						temp = new String[sellos.length][13];
						temp = sellos;
						sellos = new String[sellos.length + 1][13];
						System.arraycopy(temp,0,sellos,0,temp.length); 
					} else {
						sellos = new String[1][13];
					}								
					guardarDatosSello(sellos, k, fechaFirma, DN, nombre, razonSocial, apellidos, ape1Resp, ape2Resp, emisor, 
										fechaDesde, fechaHasta, tipoCert, rol, numSerie);
					k = sellos.length;
					nuevoSello = false;
					// lo pongo a 0 para evitar posibles problemas de comparación de firmas
					tipoCert=""; emisor=""; nombre=""; razonSocial="";
					ape1Resp=""; ape2Resp=""; apellidos=""; validez=""; fechaDesde=""; fechaHasta=""; fechaFirma="";
					rol=""; DN=""; nif=""; numSerie=""; idPolitica=""; versionPolitica=""; clasificacion=""; email="";
				}
			}	
		}else{
			if(!cod.equals("000")){
				firmas = new String[1][1];
				firmas[0][0] = "Documento no validado." + resultadoValidacion;	// Si trae el mensaje relacionado con una invalidez, dejarlo a pelo!
			}
		}
		firmaCompleta[0] = firmas;
		firmaCompleta[1] = sellos;
        return firmaCompleta;
	}

	/**
	 * Obtiene un array de String con los datos de todas las firmas que se 
	 * hayan realizado sin validar el documento a través de doc en byte[] del documento
	 * @param doc en byte[] del documento
	 * @return array de String con las firmas de forma estructurada
	 */
	public String[][] obtenerFirmasSinValidar(byte[] doc) throws ExcepcionTecnica {
		final String metodo = "obtenerFirmasSinValidar(byte[] doc)";
		String numSerie= null;
		String estructuraFirmas = "";
		String firmas[][] = null;
		String cod =null;
		boolean mostrar = true;
		
		ElResultadoValidacionGenerica resultados;
		if (validar == null) {
			validar = new Validar();
			validar.establecerURLServicio(paramSGIFE.getUrl());
		}
		resultados = (validar.validarEnServicio(new DocumentoATratar[] { new DocumentoATratar(doc) }))[0];
		validar = null;

		String resultadoValidacion="";
		try {
			if ( resultados.esValido()) {
				cod = "000";
			} else{
				cod = resultados.obtenerCodigoInvalidez();
				if( cod.equals ("241") || cod.equals ("410") || cod.equals ("420") || 
					cod.equals ("510") || cod.equals ("512") || cod.equals("515") || 
					cod.equals ("520")|| cod.equals("523")){
						mostrar=true;	// para mostrar las firmas
				}else{
					mostrar=false;
				}
			resultadoValidacion = resultados.obtenerDescripcionInvalidez();
			}
		} catch(Exception se) {
			DocumentoFirmadoNegocio docfir = new DocumentoFirmadoNegocio();
			// es un documento firmado
			if ( docfir.esDocFirmado(doc)!=null){
				Object[] args = {doc};
				throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, se, "Error al obtener el c?digo y descripci?n de invalidez.");
			}
			return null;
		}
		
		if(mostrar){
			try {
				if (visualizar == null) {
					visualizar = new Visualizar();
					visualizar.establecerURLServicio(paramSGIFE.getUrl());
				}
				estructuraFirmas = new String(EncodingDetector.getBytesConverted(visualizar.obtenerXmlFirmas(doc),"WINDOWS-1252"));
			} catch (SGIFEException se) {
				if(se.getErrorCode().equals("406")){
					//No existen firmas para el documento.
					return null;
				}else{
					Object[] args = {doc};
					throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, se, "Error al obetner el XML de firmas sin validar.");
				}
			} catch (Exception e) {
				Object[] args = {doc};
				throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, e, "Error al obetner el XML de firmas sin validar.");
			}
			
			// se descarta la cabecera del XML y se deja solo la parte de las firmas
			int posFirma = estructuraFirmas.indexOf("<Firma ");
			if ( posFirma != -1) {
				// hay por lo menos un firmante sino el doc no se leyo bien
				int posFinFirma = estructuraFirmas.lastIndexOf("</Firma>");
				estructuraFirmas = estructuraFirmas.substring(posFirma,posFinFirma + 8);
				String arrayFirmas[] = new String [0];
				String arrayTipoFirmas[] = new String [0];
				String cadena = null; // almacena una de las firmas
				String temp[] = null; // auxiliar para guardar el array de firmas de manera adecua
				String tipo = "D"; // tipo de firma validada -> D = documento, DF = documento y firma
				while (estructuraFirmas != null && estructuraFirmas.compareTo ("") != 0) {
					posFirma = estructuraFirmas.indexOf("<Firma ");
					posFinFirma = estructuraFirmas.indexOf("</Firma>");
					if ( posFirma != -1) {
						//saca la descripcion de una firma sin arrastar ningun dato de
						//la siguiente firma
						cadena = estructuraFirmas.substring(posFirma + 7,posFinFirma); 
						tipo = "D";
						//me quedo sin la firma para buscar la siguiente
						estructuraFirmas = estructuraFirmas.substring(posFinFirma + 8, estructuraFirmas.length()); 
						//si es una firma previa a otra, la firma pasa a no contar y
						//se cuenta la firma que realice la anterior
						posFirma = cadena.indexOf("<Firma ");// se asegura que la
						// firma apunta a la
						// anterior

						if (posFirma != -1) {
							String estructuraFirmas2 = cadena;
							posFirma = estructuraFirmas2.indexOf("<Firma ");
							if (posFirma != -1) {
								cadena = estructuraFirmas2.substring(0, posFirma); 
								tipo = "D";
								//Me quedo sin la firma para buscar la siguiente
								estructuraFirmas2 = estructuraFirmas2.substring (posFirma + 7, estructuraFirmas2.length()); 
							} else {
								cadena = estructuraFirmas2.substring(0, estructuraFirmas2.length()); 
								tipo = "D";
								estructuraFirmas2 = null;
							}
							temp = new String[arrayFirmas.length];
							temp = arrayFirmas;
							arrayFirmas = new String[arrayFirmas.length + 1];
							System.arraycopy(temp, 0, arrayFirmas, 0, temp.length);
							arrayFirmas[temp.length] = cadena;
							//pongo el array de firmas en depurado y para esa después se pone el tipo de firma
							temp = new String[arrayTipoFirmas.length];
							temp = arrayTipoFirmas;
							arrayTipoFirmas = new String[arrayTipoFirmas.length + 1];
							System.arraycopy(temp, 0, arrayTipoFirmas, 0, temp.length);
							arrayTipoFirmas[temp.length] = tipo;
							temp = null;
							// dentro si hay firmas previas a tambien contarlas 
							//vemos cuantas firmas hay dentro
							int numFirmSerie = 0; 
							while (estructuraFirmas2 != null && estructuraFirmas2.compareTo("") != 0) {
								posFirma = estructuraFirmas2.indexOf("<Firma ");
								if (posFirma != -1) {
									cadena = estructuraFirmas2.substring(0, posFirma); 
									// me quedo sin la firma para buscar la siguiente
									estructuraFirmas2 = estructuraFirmas2.substring(posFirma + 7, estructuraFirmas2.length()); 
									numFirmSerie++;
									tipo = "DF" + new Integer (numFirmSerie).toString();
								} else {
									cadena = estructuraFirmas2.substring(0, estructuraFirmas2.length()); 
									estructuraFirmas2 = null;
									numFirmSerie++;
									tipo = "DF" + new Integer (numFirmSerie).toString();
								}
								//pongo el array de firmas en depurado y para esa después se pone el tipo de firma
								temp = new String[arrayFirmas.length];
								temp = arrayFirmas;
								arrayFirmas = new String[arrayFirmas.length + 1];
								System.arraycopy(temp, 0, arrayFirmas, 0, temp.length);
								arrayFirmas[temp.length] = cadena;
								//pongo el array de firmas en depurado y parar esa después se pone el tipo de firma
								temp = new String[arrayTipoFirmas.length];
								temp = arrayTipoFirmas;
								arrayTipoFirmas = new String[arrayTipoFirmas.length + 1];
								System.arraycopy(temp, 0, arrayTipoFirmas, 0, temp.length);
								arrayTipoFirmas[temp.length] = tipo;
								temp = null;
							}
							//se saltan los cierres de las firmas anidadas
							estructuraFirmas = estructuraFirmas.substring( numFirmSerie * 8, estructuraFirmas.length());
						}else{
							temp = new String[arrayFirmas.length];
							temp = arrayFirmas;
							arrayFirmas = new String[arrayFirmas.length + 1];
							System.arraycopy(temp, 0, arrayFirmas, 0, temp.length);
							arrayFirmas[temp.length] = cadena;
							// pongo el array de firmas en depurado y para esa después se pone el tipo de firma
							temp = new String[arrayTipoFirmas.length];
							temp = arrayTipoFirmas;
							arrayTipoFirmas = new String[arrayTipoFirmas.length + 1];
							System.arraycopy(temp, 0, arrayTipoFirmas, 0, temp.length);
							arrayTipoFirmas[temp.length] = tipo;
							temp = null;
						}
					}
				}

				firmas = new String[arrayFirmas.length][] ;
				boolean problemaCertificados=true;
				int numProp = 0; // para saber el tamaño del array donde se guardan los datos
				int pos = 0;
				for (int i = 0; i < arrayFirmas.length; i++) {
					numSerie = null;
					//DN
					pos = arrayFirmas[i].indexOf("DN=");
					arrayFirmas[i] = arrayFirmas[i].substring(pos + 4, arrayFirmas[i].length());
					pos = arrayFirmas[i].indexOf('"');
					String nombre = arrayFirmas[i].substring(0, pos);
					//Emisor
					pos = arrayFirmas[i].indexOf("EmisorDN=");
					arrayFirmas[i] = arrayFirmas[i].substring(pos + 10, arrayFirmas[i].length());
					pos = arrayFirmas[i].indexOf('"');
					String emisor = arrayFirmas[i].substring(0, pos);
					//resto de propiedades de la firma
					// fecha
					String fecha = null; 
					pos = arrayFirmas[i].indexOf("FechaFirma=");
					if (pos != -1) {
						// dato opcional
						numProp++;
						arrayFirmas[i] = arrayFirmas[i].substring(pos + 12, arrayFirmas[i].length());
						pos = arrayFirmas[i].indexOf('"');
						fecha = DatosFicheroNegocio.formateafechaCET(arrayFirmas[i].substring(0, pos));
					}

					// numero de serie del certificado
					pos = arrayFirmas[i].indexOf("IdCertificado=");
					if (pos != -1) {
						// dato opcional
						numProp++;
						arrayFirmas[i] = arrayFirmas[i].substring(pos + 15, arrayFirmas[i].length());
						pos = arrayFirmas[i].indexOf('"');
						numSerie=arrayFirmas[i].substring(0, pos);
					}

					// extra
					String informacionAdicional = null;
					pos = arrayFirmas[i].indexOf("Rol=");
					if (pos != -1) {
						// dato opcional
						numProp++;
						arrayFirmas[i] = arrayFirmas[i].substring(pos + 5, arrayFirmas[i].length());
						pos = arrayFirmas[i].indexOf('"');
						informacionAdicional = arrayFirmas[i].substring(0, pos);
					}

					//desde
					pos = arrayFirmas[i].indexOf("ValidoDesde=");
					arrayFirmas[i] = arrayFirmas[i].substring(pos + 13, arrayFirmas[i].length());
					pos = arrayFirmas[i].indexOf('"');
					String desde = DatosFicheroNegocio.formateafechaCET(arrayFirmas[i].substring(0, pos));

					//hasta
					pos = arrayFirmas[i].indexOf("ValidoHasta=");
					arrayFirmas[i] = arrayFirmas[i].substring(pos + 13, arrayFirmas[i].length());
					pos = arrayFirmas[i].indexOf('"');
					String hasta = DatosFicheroNegocio.formateafechaCET(arrayFirmas[i].substring(0, pos));

					// validez valida de la firma del Nº i
					String validez = "Periodo de validez: " + desde + " " + hasta;
					String queFirma =arrayTipoFirmas[i];

					// validez de la firma
					firmas[i] = new String[5 + (numProp * 2)];
					if (cod.equals("000")) {
						firmas[i][0] = "Firma válida.";
					} else if (cod.equals ("241"))  {
						firmas[i][0] = "Documento inválido.ERROR:Certificado no validado.";
					} else if (cod.equals ("420")) {
						firmas[i][0] = "Documento inválido.ERROR:El documento no cumple el estandar de firma. Certificado no validado.";
					} else if (cod.equals ("410")) {
						firmas[i][0] = "Documento inválido.ERROR:Certificado Sellado SignAndRefTimeStamp.Error general XMLS";
					} else if (cod.equals ("512")) {
						if(	numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[i][0] = "Firma válida.ERROR:Certificado no válido, el certificado no es de confianza.";
							problemaCertificados=false;
						}else if(problemaCertificados){
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
						}else {
							firmas[i][0] = "Firma válida.";
						}
					} else if (cod.equals ("510") || cod.equals ("521")){
						if(	numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
			                String fecRevocacion = "";
			                pos = resultadoValidacion.indexOf("Certificado REVOCADO@");
			                if(pos == -1){
				                pos = resultadoValidacion.indexOf("en fecha:");
				                if(pos != -1){
				                	fecRevocacion = resultadoValidacion.substring( pos + 10, resultadoValidacion.length());
				                	pos = fecRevocacion.indexOf(" con id:");
				                	fecRevocacion = " (" + fecRevocacion.substring( 0, pos) + ")";
				                }
			                } else {
			                	fecRevocacion = resultadoValidacion.substring( pos + 22, resultadoValidacion.length());
			                	pos = fecRevocacion.indexOf("#");
			                	fecRevocacion = " (" + fecRevocacion.substring( 0, pos) + ")";
			                }            
							firmas[i][0] = "Firma válida.ERROR:Certificado revocado " + fecRevocacion + ".";
							problemaCertificados=false;
						}else if(problemaCertificados){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
						}else	{
							firmas[i][0] = "Firma válida.";
						}
					}else if (cod.equals ("515")){
						if(	numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[i][0] = "Firma válida.ERROR:Certificado caducado.";
							problemaCertificados=false;
						}else if(problemaCertificados){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
						}else {
							firmas[i][0] = "Firma válida.";
						}
					} else if (cod.equals ("523")) {
						if(	numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado. CRL caducada.";
							problemaCertificados=false;
						} else if(problemaCertificados){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
						}else {
							firmas[i][0] = "Firma válida.";
						}
					} else if (cod.equals ("524")) {
						if(	numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado. Sin conexión a la CRL.";
							problemaCertificados=false;
						}else if(problemaCertificados){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
						}else {
							firmas[i][0] = "Firma válida.";
						}
					} else if (cod.equals ("520")) {
						if(	numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[i][0] = "Firma válida.ERROR: La CRL está en período de gracia.";
							problemaCertificados=false;
						} else if(problemaCertificados){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
						}else {
							firmas[i][0] = "Firma válida.";
						}
					}else if (cod.equals("561")) {
						if(	numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado. Sin conexión al servidor OCSP.";
							problemaCertificados=false;
						} else if(problemaCertificados){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
						}else	{
							firmas[i][0] = "Firma válida.";
						}
					} else if (cod.equals ("564")) {
						if(	numSerie != null && resultadoValidacion.toUpperCase().indexOf(numSerie.toUpperCase())!=-1){
							firmas[i][0] = "Firma inválida.ERROR:Estado de revocación no conocido. No se dispone de CRLs ni de respuestas OCSP.";
							problemaCertificados=false;
						} else if(problemaCertificados){
							firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
						}else{
							firmas[i][0] = "Firma válida.";
						}
					} else if (cod.equals ("900")|| cod.equals("901")) {
						firmas[i][0] = "ERROR:Certificado no validado. Sin conexión a los servicios del MAP.";
						problemaCertificados=false;
					} else if (cod.equals ("902")) {
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
						problemaCertificados=false;
					} else if (cod.equals ("905")){
						firmas[i][0] = "ERROR:Certificado no valido.";
						problemaCertificados=false;
					} else if (!cod.substring(0,1).equals("5") && !cod.equals("216"))  {
						Object[] args = {doc};
						throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, "Error:"+cod);
					}else{
						firmas[i][0] = "Firma válida.ERROR:Certificado no validado.";
					}
					//NOMBRE
					firmas[i][1] = nombre;
					// EMISOR
					firmas[i][2] = emisor;
					// FECHA
					firmas[i][3] = validez;
					//TIPO FIRMA
					firmas[i][4] = queFirma ;

					if (numProp != 0) {
						int k = 0;
						//FECHA FIRMA
						if (fecha != null) {
							firmas[i][5 + (2 * k)] = "Fecha de firma:";
							firmas[i][5 + (2 * k) + 1] = fecha;
							k++;
						}

						//ADICIONAL
						if (informacionAdicional != null) {
							firmas[i][5 + (2 * k)] = "Información adicional:";
							firmas[i][5 + (2 * k) + 1] = informacionAdicional;
						}

					}
				}
			}
		}else{
			DocumentoFirmadoNegocio docfir = new DocumentoFirmadoNegocio();
			// es un documento firmado
			if ( docfir.esDocFirmado(doc)!=null){
				Object[] args = {doc};
				throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, "Error: Documento no validado. " + resultadoValidacion);
			}
		}
		return firmas;
	}

	/**
	 * Obtiene todas las firmas del documento a través de su id en SGIFE
	 * y saca el nif de la última firma
	 * @param idDocSgife id del documento en SGIFE
	 * @return NIF de la última firma
	 * @throws ExcepcionTecnica 
	 */
	public String obtenerNIFUltimaFirma(Number idDocSgife) throws ExcepcionTecnica {
		final String metodo = "obtenerUltimoNifFirma(Number doc)";
		boolean mostrar = true;
		String cod = null;
		String nif = null;
		if (validar == null) {
			validar = new Validar(paramSGIFE.getUsuario(), paramSGIFE.getContrasenna(), paramSGIFE.getSistema(), paramSGIFE.getAplicacion());
			validar.establecerURLServicio(paramSGIFE.getUrl());
		}
		ElResultadoValidacion resultados = validar.validarEnServicioConEstFirmas(idDocSgife.toString());

		String resultadoValidacion = "";
		try {
			if (!resultados.esValido()) {
				cod = resultados.obtenerCodigoInvalidez();
				if ( cod.equals("241")|| cod.equals("420")|| cod.equals("410")||
					 cod.equals("510")||cod.equals("512")||
					 cod.equals("515")|| cod.equals("520")|| cod.equals("523")){
					mostrar=true;	// para mostrar las firmas
				} else{
					mostrar=false;
				}
				resultadoValidacion = resultados.obtenerDescripcionInvalidez();
			}else{
				cod="000";
			}
		} catch(SGIFEException se) {
			if(!se.getErrorCode().equals("699")) { //El documento no es firmado.
				Object[] args = {idDocSgife};
				throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, metodo, args, se, "Error al obtener el c?digo y descripci?n de invalidez de un documento firmado.");
			} else
				return null; //DOCUMENTO no firmado.
		}
	
		if(mostrar){
			DatosFirmaXML[] vDatosFirmaxml = null;
			try {
				vDatosFirmaxml = new XMLParserEstructuraFirmasMAP(resultados.obtenerEstructuraFirmasBytes()).getTodosLecturaXML();
			} catch (Exception e) {
				/*Controlar el caso de que sea un TCN y no dibujar en firmas*/
				return null;
			}
		
			//lista con todos los nif de las firmas del documento
			ArrayList nifRecuperados = new ArrayList();
		    for (DatosFirmaXML datosFirma : vDatosFirmaxml) {
		    	String nifRecuperado = datosFirma.getNif();
		    	if (StringUtils.isNotBlank(nifRecuperado))
		    		nifRecuperados.add(nifRecuperado);
		    }
		    
		    //Para saber el último nif tenemos que contarlo desde la posición final (size -1)
		    if (nifRecuperados.size() > 0) {
		    	nif = (String)nifRecuperados.get((nifRecuperados.size() - 1));
		    }
		}
		
		return nif;
	}
	
	
	public Number obtenerNumDeFirmasDoc(Number idDocSgife) throws ExcepcionFuncional {
		final String metodo = "obtenerNumDeFirmasDoc(Number idDocSgife)";
		//Número de firmas por defecto null = sin firmas
		Number numFirmas = null;
		try {
			if (idDocSgife == null) {
				Object[] args = {idDocSgife};
				throw new ExcepcionFuncional("GDOC.FUN.DOC.004", metodo, "obtenerNumDeFirmasDoc", args, "No se ha pasado un id de SGIFE.");
			}
			else {
				//Se obtienen las firmas del documento
				Object[] oFirmas = this.obtenerFirmasMap(idDocSgife);
				if (oFirmas != null) {
					//Si solo hay una columna es el mensaje de documento no validado
					numFirmas = (oFirmas[0] != null && ((String [][])oFirmas[0])[0].length > 1) ? ((String [][])oFirmas[0]).length : 0;
				}
			}
		} catch (ExcepcionTecnica et) {
			Object[] args = {idDocSgife};
			throw new ExcepcionFuncional("GDOC.FUN.DOC.004", metodo, "obtenerNumDeFirmasDoc", args, et, 
					"No se ha podido recuperar las firmas del documento con id: " + idDocSgife);
		} catch(Exception eg) {
			Object[] args = {idDocSgife};
			throw new ExcepcionFuncional("GDOC.FUN.DOC.004", metodo, "obtenerNumDeFirmasDoc", args, eg, 
					"Error al recuperar las firmas del documento con id: " + idDocSgife + ". " + eg.getMessage());
		}
		
		return numFirmas;
	}

    
	
}
