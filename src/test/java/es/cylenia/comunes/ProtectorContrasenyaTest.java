package es.cylenia.comunes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Protección de contraseñas con una semilla: cifrado entre llaves y descifrado con la misma semilla.
 */
public class ProtectorContrasenyaTest {

	@Test
	public void contrasenaCifradaYRecuperadaConLaSemilla() throws Exception {
		String cifrada = new ProtectorContrasenya("Semilla de la aplicación").cifrado("clave-Ñ 1234");
		assertTrue(cifrada, cifrada.startsWith("{") && cifrada.endsWith("}") && !cifrada.contains("clave"));
		// Cada cifrado lleva su nonce: la misma contraseña no da el mismo texto, y los dos se descifran
		String otra = new ProtectorContrasenya("Semilla de la aplicación").cifrado("clave-Ñ 1234");
		assertNotEquals(cifrada, otra);
		assertEquals("clave-Ñ 1234", new ProtectorContrasenya("Semilla de la aplicación").descifrado(cifrada));
		assertEquals("clave-Ñ 1234", new ProtectorContrasenya("Semilla de la aplicación").descifrado(otra));
	}

	@Test
	public void otraSemillaNoRecuperaLaContrasena() throws Exception {
		String cifrada = new ProtectorContrasenya("Semilla de la aplicación").cifrado("clave1234");
		try {
			new ProtectorContrasenya("Otra semilla").descifrado(cifrada);
			fail("Descifró con otra semilla");
		} catch (Exception e) {
			// la etiqueta GCM no cuadra con otra clave
		}
	}

	@Test
	public void textoSinLlavesOSinSemillaQuedaIgualYLlavesAMediasSonError() throws Exception {
		ProtectorContrasenya protector = new ProtectorContrasenya("Semilla");
		assertEquals("clave1234", protector.descifrado("clave1234"));
		assertEquals("clave1234", new ProtectorContrasenya("").cifrado("clave1234"));
		try {
			protector.descifrado("{clave1234");
			fail("Aceptó una contraseña con una sola llave");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("imposible de determinar"));
		}
	}
}
