/*
 * Turns the MI table of the request's "Bean" attribute into JavaScript array declarations for a
 * tree menu, printed between menu_cfg.js and menu_com.js. Rows are read in order through the
 * shared cursor numfila. doEndTag makes a top-level entry of each row the recursion has not
 * consumed, and generaSubMenu consumes the following rows whose PADRE matches, so children must
 * sit right after their parent. doStartTag must run first to load the bean.
 */
package ip2.comun.controlapp.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag que genera la estructura JavaScript de un árbol con los accesos a menú de una 
 * aplicación, a partir de la tabla MI del bean.
 * 
 * Ejemplo de uso de este tag:<br>
 * <pre>
 * &lt;body&gt;<br>
 * &lt;tag:Menu /&gt;<br>
 * ...<br>
 * </pre>
 */
public class TagMenu extends TagSupport {
  
  // String con el nombre de la clase para usarlo en traza.
  private static final String ESTA_CLASE = TagMenu.class.getName();
  
  /**
   * Carries back from generaSubMenu the number of direct children and the declarations of those
   * children and all their descendants.
   */
  public class SubMenu {
    int numelems=0;
    String subelems=new String();
    public void setNumelems(int numelems) {
      this.numelems = numelems;
    }
    public int getNumelems() {
      return numelems;
    }
    public void setSubelems(String subelems) {
      this.subelems = subelems;
    }
    public String getSubelems() {
      return subelems;
    }
  }

  /**
   * numfila is a 1-based row cursor shared by doEndTag and every level of generaSubMenu;
   * totalfilas is the last valid row.
   */
  BeanGenerico bean;
  int numfila, totalfilas;
  
  
  
  // Genera recursivamente las entradas hijas de idaccion a partir de la fila actual
  private SubMenu generaSubMenu(String strMenu, String idaccion) {
    int numelem=0;
    SubMenu submenu=new SubMenu();
    String menu="";
    // Stops at the first row whose PADRE differs from idaccion, or past the end, and leaves
    // numfila on that row for the caller. Example: rows A (PADRE X), B (PADRE A), C (PADRE B) and
    // D (PADRE X) give Menu1, Menu1_1 and Menu1_1_1, and then Menu2 for D.
    while( numfila<=totalfilas &&
           bean.getValorTabla("MI",numfila,"PADRE").compareTo(idaccion)==0 ) {
      numelem++;
      int pfila=numfila;
      String idacc=bean.getValorTabla("MI",numfila,"IDOPCION");
      numfila++;
      // Recursing before building this entry's line is needed because the line includes the child
      // count; numfila was already advanced, so the recursion starts at the next row.
      SubMenu subTmp=generaSubMenu(strMenu+"_"+numelem, idacc);
      menu+=strMenu+"_"+numelem+"=new Array("
          + "\""+FormateadorJavascript.escaparAJavascript(bean.getValorTabla("MI",pfila,"DESC"))+"\""
          + ",\""+bean.getValorTabla("MI",pfila,"URL")+"\""
          + ",\"\""
          + ","+subTmp.getNumelems()
          + ",AltoMenuNiveles,AnchoMenuNiveles"
          + ","+"\""+idacc+"\""
          + ");\n";
      // Descendants follow their parent's line, so entries come out depth-first.
      menu+=subTmp.getSubelems();   
    } 
    submenu.setNumelems(numelem);
    submenu.setSubelems(menu);
    return submenu;
  }

  
  
  public int doStartTag() {
    HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
    bean = (BeanGenerico)req.getAttribute("Bean");
    return SKIP_BODY;    // Tag body evaluation skip
  }


  
  public int doEndTag() 
    throws JspTagException  
  {
    int numelem=0;
    String cabecera="", pie="", menu="";
    
    totalfilas=bean.getNumElemsTabla("MI");
    // Rows run from 1 to totalfilas; a count of zero yields only an alert script and no menu.
    numfila=1;
    if( totalfilas==0 ) {
      cabecera="<script type=\"text/javascript\">\n"+
               "   alert('El usuario no tiene acceso a ninguna opción de menú')\n"+
               "</script>\n";
    }
    else {
      cabecera="<script type='text/javascript'>\n"
              +"  function Go(){return}\n"
              +"</script>\n"
              +"<!------------------- Generación de menú -------------------------------------->\n"
              +"<script type=\"text/javascript\" src=\"./js/menu_cfg.js\"></script>\n"
              +"<script language=\"JavaScript\">\n";
      pie="</script>\n"
         +"<script type=\"text/javascript\" src=\"./js/menu_com.js\"></script>";
      
      // Obtenemos los accesos a menú
      while( numfila<=totalfilas ) {
        numelem++;
        int pfila=numfila;
        String idaccion=bean.getValorTabla("MI",numfila,"IDOPCION");
        numfila++;
        SubMenu submenu=generaSubMenu("Menu"+numelem, idaccion);
        menu+="Menu"+numelem+"=new Array("
            + "\""+FormateadorJavascript.escaparAJavascript(bean.getValorTabla("MI",pfila,"DESC"))+"\""
            + ",\""+bean.getValorTabla("MI",pfila,"URL")+"\""
            + ",\"\""
            + ","+submenu.getNumelems()
            + ",AltoMenuNivel1,AnchoMenuNivel1"
            + ","+"\""+idaccion+"\""
            + ");\n";
        menu+=submenu.getSubelems();
      }   
      
      // Receives the number of top-level entries, 2 in the four-row example of generaSubMenu.
      menu+="\tNoOffFirstLineMenus="+numelem+";\n";
    }
    // Generamos el menú
    try {
      JspWriter salida=pageContext.getOut();
      salida.print(cabecera);
      salida.print(menu);
      salida.print(pie);
    }
    catch(Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }
    
    return EVAL_PAGE; // Continue processing page
  }
  
}
