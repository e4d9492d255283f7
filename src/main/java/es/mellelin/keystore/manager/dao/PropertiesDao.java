package es.mellelin.keystore.manager.dao;

import java.util.Properties;

/**
 * Propiedades de un recurso del classpath: en formato XML (Properties.loadFromXML) o de texto.
 * Vacías si no está el recurso.
 */
public interface PropertiesDao {

	Properties getPropertiesFromXML(String resourcePath);

	Properties getProperties(String resourcePath);
}
