/*
 * Loads Properties from classpath resources, either in XML form or in key=value text form, through
 * one shared instance. A missing resource is logged and yields an empty Properties object, while
 * read or format errors become IllegalStateException naming the resource.
 */
package es.mellelin.keystore.manager.dao.impl;

import es.mellelin.keystore.manager.dao.PropertiesDao;
import es.cylenia.core.utils.SIALogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class PropertiesDaoImpl implements PropertiesDao {

	private static PropertiesDaoImpl dao = null;

	/**
	 * Created on the first call and returned on every later call.
	 */
	public static PropertiesDaoImpl getDAO() {
		if (dao == null)
			dao = new PropertiesDaoImpl();
		return dao;
	}

	@Override
	public Properties getPropertiesFromXML(String resourcePath) {
		Properties properties = new Properties();
		try {
			// Resolved through the class loader, so resourcePath is taken from the classpath root
			// without a leading slash.
			final InputStream is = PropertiesDaoImpl.class.getClassLoader().getResourceAsStream(resourcePath);
			if (is != null) {
				properties.loadFromXML(is);
			} else {
				SIALogger.println(3, "No se ha encontrado el recurso: " + resourcePath);
			}
		} catch (InvalidPropertiesFormatException e) {
			throw new IllegalStateException("Error al leer el recurso: " + resourcePath, e);
		} catch (IOException e) {
			throw new IllegalStateException("Error al leer el recurso: " + resourcePath, e);
		}
		return properties;
	}

	@Override
	public Properties getProperties(String resourcePath) {
		Properties properties = new Properties();
		// try-with-resources closes the stream after loading, and a null stream is allowed because
		// close is skipped for a null resource.
		try (final InputStream is = PropertiesDaoImpl.class.getClassLoader().getResourceAsStream(resourcePath)) {
			if (is == null) {
				SIALogger.println(3, "No se ha encontrado el recurso: " + resourcePath);
			} else {
				properties.load(is);
			}
		} catch (InvalidPropertiesFormatException e) {
			throw new IllegalStateException("Error al leer el recurso: " + resourcePath, e);
		} catch (IOException e) {
			throw new IllegalStateException("Error al leer el recurso: " + resourcePath, e);
		}
		return properties;
	}

}
