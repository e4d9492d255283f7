package com.entrust.toolkit.security.provider;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Sustituto del inicializador de proveedores del Entrust Java Toolkit: registra BouncyCastle
 * como proveedor criptográfico de la JVM.
 */
public final class Initializer {

	private static final Initializer INSTANCIA = new Initializer();

	private Initializer() {
	}

	public static Initializer getInstance() {
		return INSTANCIA;
	}

	/** Registra el proveedor al final de la lista si no está ya (el modo no cambia nada). */
	public void setProviders(int modo) {
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}
}
