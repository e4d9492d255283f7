/*
 * Base for DAOs that read XML files into the JAXB-bound type named by the subclass's generic
 * argument, building one context and unmarshaller per instance.
 */
package es.mellelin.keystore.manager.dao.impl;

import es.mellelin.keystore.manager.dao.JAXBUnmarshallerDao;

import java.io.File;
import java.lang.reflect.ParameterizedType;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public abstract class JAXBUnmarshallerDaoImpl<T> implements JAXBUnmarshallerDao<T> {

	/**
	 * Works only when the subclass extends this class directly with a concrete type argument; this
	 * field must stay declared before the two fields that use it.
	 */
	private final Class<T> clazz = (Class<T>)((ParameterizedType) getClass().getGenericSuperclass())
            .getActualTypeArguments()[0];

	private final JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
	private final Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

	protected JAXBUnmarshallerDaoImpl() throws JAXBException {
		super();
	}

	@Override
	public T unmarshal(File fichero) throws JAXBException {
		return (T) jaxbUnmarshaller.unmarshal(fichero);
	}

	protected Class<T> getClazz() {
		return clazz;
	}
}
