package es.cylenia.core.crypto;

/**
 * Acceso a un dispositivo criptográfico externo (HSM) con el que validar las firmas. Las
 * validaciones de esta librería se hacen con los proveedores de la JVM: quien las llama pasa
 * siempre null.
 */
public interface CryptoInterface {
}
