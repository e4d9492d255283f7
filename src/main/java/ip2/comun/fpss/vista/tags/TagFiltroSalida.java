/*
 * Renders one HTML button on a JSP page; clicking it opens a selector window on a ServletAccion
 * request with ACCION=FPSS and ESTADO=0. The container stores each attribute through its setter
 * and then calls doEndTag. That method turns every non-null field into a query parameter, in a
 * fixed order, and passes the URL and NUM to abreVentanaSelector in the button's onClick. Unlike
 * the FIPS selector tag it has no TIPOSELECTOR or SELEC attributes, so the optional parameters
 * follow the fixed action and state directly.
 */
package ip2.comun.fpss.vista.tags;

import ip2.comun.utilidades.http.UtilidadesHTTP;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Implementacion de la clase para la construccion del tag de filtro de
 * salida de FPSS.
 */
public class TagFiltroSalida extends TagSupport {

  private static final String ESTA_CLASE =
      TagFiltroSalida.class.getName();

  /**
   * Fields have package access, so classes in this package can also assign them directly,
   * bypassing the setters. A null NUM is rendered as -1.
   */
  Integer NUM;

  String TABLA;

  String FILTRO;

  String FILTRO2;

  String FILTROSQL;

  String ORDEN;

  String SALIDA;

  String SUPER; 
  
  String CONSULTOR;
  
  String MCAT;

  String MORDEN;

  String MSALIDA;  
  
  String MFILTRODEF;   
  
  String OTROS;  
  
  String NUMFILASFILTRO;
  
  String AYUDA;

  String MSELFILTRO; 
  
  String SALIDA_OBLIG;
  
  String ORDEN_OBLIG;  
  
  String BTN_CONS;  
  
  String BTN_EXP;
  
  String BTN_EXP_LIT;
  
  String BTN_DIS_INF;
  
  String BTN_DIS_INF_LIT;
  
  String BTN_CONS_LIT;
  
  String BTN_CONS_SIGESTADO;
  
  String BTN_CONS_SIGACCION;  
  
  String BTN_EXP_SIGESTADO;
  
  String BTN_EXP_SIGACCION;  
  
  String BTN_CONTAR;
  
  String BTN_CONTAR_LIT;
  
  String FILTRO_NOVISIB;
  
  String FILTRO_OBLIG; 
  
  String TEXTO_INF;     

  /**
   * Builds the URL and the button markup from the current field values and prints them. A field
   * adds its &NAME=value pair only when it is non-null, so an empty string still yields a
   * parameter with no value. Returns EVAL_PAGE so the rest of the page is evaluated.
   */
  public int doEndTag() throws JspTagException
  {
    try {
    	// A missing NUM becomes -1 and is stored back into the field, which keeps the later
    	// NUM.intValue() calls free of null checks.
    	NUM = (NUM == null ? -1 : NUM.intValue());
        StringBuffer valorSubmit =  new StringBuffer();
        StringBuffer boton = new StringBuffer();
        // The URL starts with only the fixed action and state; every parameter after this one is
        // optional.
        valorSubmit.append("ServletAccion?ACCION=FPSS&ESTADO=0");
        if (NUM.intValue() != -1)
        {
          valorSubmit.append("&NUM=")
                     .append(NUM);
        }
        if (TABLA != null)
        {
          valorSubmit.append("&TABLA=")
                     .append(TABLA);
        }
        // These values go through UtilidadesHTTP.urlEncode: FILTRO, FILTRO2, FILTROSQL, OTROS,
        // AYUDA, BTN_CONS_LIT, BTN_EXP_LIT, BTN_CONTAR_LIT and TEXTO_INF. All others are appended
        // as given.
        if (FILTRO != null)
        {
          valorSubmit.append("&FILTRO=")
                     .append(UtilidadesHTTP.urlEncode(FILTRO));
        }
        if (ORDEN != null)
        {
          valorSubmit.append("&ORDEN=")
                     .append(ORDEN);
        }
        if (SALIDA != null)
        {
          valorSubmit.append("&SALIDA=")
                     .append(SALIDA);
        }       
        if (SUPER != null)
        {
          valorSubmit.append("&SUPER=")
                     .append(SUPER);
        }      
        if (CONSULTOR != null)
        {
          valorSubmit.append("&CONSULTOR=")
                     .append(CONSULTOR);
        }           
        if (FILTRO2 != null)
        {
          valorSubmit.append("&FILTRO2=")
                     .append(UtilidadesHTTP.urlEncode(FILTRO2));
        }   
        if (FILTROSQL != null)
        {
          valorSubmit.append("&FILTROSQL=")
                     .append(UtilidadesHTTP.urlEncode(FILTROSQL));
        }               
        if (MCAT != null)
        {
          valorSubmit.append("&MCAT=")
                     .append(MCAT);
        }          
        if (MORDEN != null)
        {
          valorSubmit.append("&MORDEN=")
                     .append(MORDEN);
        }   
        if (MSALIDA != null)
        {
          valorSubmit.append("&MSALIDA=")
                     .append(MSALIDA);
        }     
        if (MFILTRODEF != null)
        {
          valorSubmit.append("&MFILTRODEF=")
                     .append(MFILTRODEF);
        }           
        if (NUMFILASFILTRO != null)
        {
          valorSubmit.append("&NUMFILASFILTRO=")
                     .append(NUMFILASFILTRO);
        }            
        if (OTROS != null)
        {
          valorSubmit.append("&OTROS=")
                     .append(UtilidadesHTTP.urlEncode(OTROS));
        }    
        if (AYUDA != null)
        {
          valorSubmit.append("&AYUDA=")
                     .append(UtilidadesHTTP.urlEncode(AYUDA));
        }        
        if (MSELFILTRO != null)
        {
          valorSubmit.append("&MSELFILTRO=")
                     .append(MSELFILTRO);
        }    
        if (SALIDA_OBLIG != null)
        {
          valorSubmit.append("&SALIDA_OBLIG=")
                     .append(SALIDA_OBLIG);
        }  
        if (ORDEN_OBLIG != null)
        {
          valorSubmit.append("&ORDEN_OBLIG=")
                     .append(ORDEN_OBLIG);
        }                                
        if (BTN_CONS != null)
        {
          valorSubmit.append("&BTN_CONS=")
                     .append(BTN_CONS);
        }          
        if (BTN_CONS_LIT != null)
        {
          valorSubmit.append("&BTN_CONS_LIT=")
                     .append(UtilidadesHTTP.urlEncode(BTN_CONS_LIT));
        }
        if (BTN_CONS_SIGACCION != null)
        {
          valorSubmit.append("&BTN_CONS_SIGACCION=")
                     .append(BTN_CONS_SIGACCION);
        }         
        if (BTN_CONS_SIGESTADO!= null)
        {
          valorSubmit.append("&BTN_CONS_SIGESTADO=")
                     .append(BTN_CONS_SIGESTADO);
        }                
        // The export button group mirrors the consult group: flag, label, then next action and
        // next state. DIS_INF and CONTAR carry only a flag and a label.
        if (BTN_EXP != null)
        {
          valorSubmit.append("&BTN_EXP=")
                     .append(BTN_EXP);
        }          
        if (BTN_EXP_LIT != null)
        {
          valorSubmit.append("&BTN_EXP_LIT=")
                     .append(UtilidadesHTTP.urlEncode(BTN_EXP_LIT));
        }        
        if (BTN_DIS_INF != null)
        {
          valorSubmit.append("&BTN_DIS_INF=")
                     .append(BTN_DIS_INF);
        }
        if (BTN_DIS_INF_LIT != null)
        {
          valorSubmit.append("&BTN_DIS_INF_LIT=")
                     .append(BTN_DIS_INF_LIT);
        }
        if (BTN_EXP_SIGACCION != null)
        {
          valorSubmit.append("&BTN_EXP_SIGACCION=")
                     .append(BTN_EXP_SIGACCION);
        }          
        if (BTN_EXP_SIGESTADO!= null)
        {
          valorSubmit.append("&BTN_EXP_SIGESTADO=")
                     .append(BTN_EXP_SIGESTADO);
        }
        if (BTN_CONTAR != null)
        {
          valorSubmit.append("&BTN_CONTAR=")
                     .append(BTN_CONTAR);
        }         
        if (BTN_CONTAR_LIT!= null)
        {
          valorSubmit.append("&BTN_CONTAR_LIT=")
                     .append(UtilidadesHTTP.urlEncode(BTN_CONTAR_LIT));
        }
        if (FILTRO_NOVISIB!= null)
        {
          valorSubmit.append("&FILTRO_NOVISIB=")
                     .append(FILTRO_NOVISIB);
        }    
        if (FILTRO_OBLIG!= null)
        {
          valorSubmit.append("&FILTRO_OBLIG=")
                     .append(FILTRO_OBLIG);
        }    
        if (TEXTO_INF!= null)
        {
          valorSubmit.append("&TEXTO_INF=")
                     .append(UtilidadesHTTP.urlEncode(TEXTO_INF));
        }                 
        // Example with NUM unset and no other attributes: name="BOTON-1",
        // onClick="abreVentanaSelector('ServletAccion?ACCION=FPSS&ESTADO=0','-1' )".
        boton.append("<input type=\"button\"").
		      append(" name=\"BOTON").
		      append(NUM).
		      append("\"").
     		  append(" value=\"...\"").
			  append(" class=\"boton\"").
			  append(" onClick=\"abreVentanaSelector(").
			  append("'").
			  append(valorSubmit.toString()).
			  append("'").
			  append(",'").
			  append(NUM).
			  append("'").
              append(" )\"/>");     
        // Output goes straight to the page's JspWriter. If it fails, the handler below wraps the
        // error.
        pageContext.getOut().print(boton.toString());
      } catch (Throwable t) {
        // Any Throwable is rethrown as JspTagException with the original as cause, so the caller
        // sees only the declared exception type.
        throw new JspTagException("Ocurri\u00f3 un problema al ejecutar el tag", t);
      }
      return EVAL_PAGE;
  }

  /**
   * The container calls this before doEndTag; null is allowed and later treated as -1.
   */
  public void setNUM(Integer num)
  {
    NUM = num;
  }

  public void setTABLA(String tabla)
  {
    TABLA = tabla;
  }

  public void setFILTRO(String filtro)
  {
    FILTRO = filtro;
  }

  public void setORDEN(String orden)
  {
    ORDEN = orden;
  }

  public void setSALIDA(String salida)
  {
    SALIDA = salida;
  }

  public void setSUPER(String newSuper)
  {
    SUPER = newSuper;
  }    
  
  public void setCONSULTOR(String consultor)
  {
    CONSULTOR = consultor;
  }  

  public void setMCAT(String mCat)
  {
    MCAT = mCat;
  }   
  
  public void setMFILTRODEF(String mFiltroDef)
  {
    MFILTRODEF = mFiltroDef;
  }    

  public void setMORDEN(String mOrden)
  {
    MORDEN = mOrden;
  }   
  
  public void setMSALIDA(String mSalida)
  {
    MSALIDA = mSalida;
  }     

  public void setNUMFILASFILTRO(String numFilasFiltro)
  {
    NUMFILASFILTRO = numFilasFiltro;
  }  
  
  public void setOTROS(String otros)
  {
    OTROS = otros;
  }    
  
  public void setFILTRO2(String filtro2)
  {
    FILTRO2 = filtro2;
  }   
  
  public void setFILTROSQL(String filtroSql)
  {
    FILTROSQL = filtroSql;
  }    

  public void setMSELFILTRO(String mSelFiltro)
  {
    MSELFILTRO = mSelFiltro;
  }      
  
  public void setSALIDA_OBLIG(String salidaOblig)
  {
    SALIDA_OBLIG = salidaOblig;
  }     
  
  public void setORDEN_OBLIG(String ordenOblig)
  {
    ORDEN_OBLIG = ordenOblig;
  }    
  
  public void setBTN_CONS(String btnCons)
  {
    BTN_CONS = btnCons;
  }   
    
  public void setBTN_EXP(String btnExp)
  {
    BTN_EXP = btnExp;
  } 
  
  public void setBTN_EXP_LIT(String btnExpLit)
  {
     BTN_EXP_LIT = btnExpLit;
  }  
  
  /**
   * JSP sets attributes through JavaBeans setters, so this method binds the property btnDisInf.
   * setBTN_CONS, for example, binds BTN_CONS, because a name whose first two letters are capitals
   * keeps its case.
   */
  public void setBtnDisInf(String btnDisInf)
  {
     BTN_DIS_INF = btnDisInf;
  } 
  
  /**
   * By the same bean naming rule, this setter binds the property btnDisInfLit, and its value
   * reaches BTN_DIS_INF_LIT.
   */
  public void setBtnDisInfLit(String btnDisInfLit)
  {
     BTN_DIS_INF_LIT = btnDisInfLit;
  }  
   
  public void setBTN_CONS_LIT(String btnConsLit)
  {
    BTN_CONS_LIT = btnConsLit;
  }     
  
  public void setBTN_CONS_SIGESTADO(String btnConsSigEstado)
  {
    BTN_CONS_SIGESTADO = btnConsSigEstado;
  }    
  
  public void setBTN_CONS_SIGACCION(String btnConsSigAccion)
  {
    BTN_CONS_SIGACCION = btnConsSigAccion;
  }  
  
  public void setBTN_EXP_SIGESTADO(String btnExpSigEstado)
  {
    BTN_EXP_SIGESTADO = btnExpSigEstado;
  }
    
  public void setBTN_EXP_SIGACCION(String btnExpSigAccion)
  {
    BTN_EXP_SIGACCION = btnExpSigAccion;
  }  
  
  public void setBTN_CONTAR(String btnContar)
  {
    BTN_CONTAR = btnContar;
  }    
  
  public void setBTN_CONTAR_LIT(String btnContarLit)
  {
    BTN_CONTAR_LIT = btnContarLit;
  }    
  
  public void setAYUDA(String ayuda)
  {
    AYUDA = ayuda;
  }      
  
  public void setFILTRO_NOVISIB(String filtroNoVisib)
  {
    FILTRO_NOVISIB = filtroNoVisib;
  }    
  
  public void setFILTRO_OBLIG(String filtroOblig)
  {
    FILTRO_OBLIG = filtroOblig;
  }   
  
  /**
   * Stores the text as given; it is URL-encoded only when doEndTag appends TEXTO_INF as the last
   * optional parameter.
   */
  public void setTEXTO_INF(String textoInf)
  {
    TEXTO_INF = textoInf;
  }   
  

}
