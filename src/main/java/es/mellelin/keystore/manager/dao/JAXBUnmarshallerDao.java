package es.mellelin.keystore.manager.dao;

import java.io.File;

import javax.xml.bind.JAXBException;

/**
 * Lectura (JAXB) de un fichero XML como objeto de tipo T.
 */
public interface JAXBUnmarshallerDao<T> {

	T unmarshal(File fichero) throws JAXBException;
}
