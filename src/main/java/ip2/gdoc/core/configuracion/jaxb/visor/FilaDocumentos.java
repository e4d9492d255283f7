/*
 * Simple XML mapping for a fila element. The framework fills the private fields from the optional
 * codigo, fase, nompdf and des child elements and from inline nomxsl entries. The class has no
 * setters and exposes the values only through getters, with toString for logging.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "fila")

public class FilaDocumentos implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Optional, so a row without this element still parses, with the field left null.
     */
    @Element(required = false)
    private String codigo;

    @Element(required = false)
    private String fase;

    @Element(required = false)
    private String nompdf;

    @Element(required = false)
    private String des;

    /**
     * Each inline nomxsl element becomes one map entry keyed by its ver attribute. For example,
     * <nomxsl ver="2">a.xsl</nomxsl> yields the key "2" mapped to "a.xsl".
     */
    @ElementMap(entry = "nomxsl", key = "ver", attribute = true, required = false, inline = true)
    private Map<String, String> versiones;

    public String getCodigo()
    {
        return codigo;
    }

    public final String getFase()
    {
        return fase;
    }

    public final String getNompdf()
    {
        return nompdf;
    }

    public final String getDes()
    {
        return des;
    }

    public Map<String, String> getVersiones()
    {
        return versiones;
    }

    @Override
    public String toString()
    {
        return "FilaDocumentos{" + "codigo='" + codigo + '\'' + ", fase='" + fase + '\'' + ", nompdf='" + nompdf + '\'' + ", des='" + des + '\'' + ", versiones=" + versiones + '}';
    }
}
