package es.cylenia.core.utils;

import es.cylenia.core.exceptions.SIAException;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.ws.security.util.Base64;

/**
 * Clase que contiene los m&eacute;todos de encriptado de informacion,
 * especialmente funciones hash como MD5, SHA-1, etc.
 */
public final class SIACryptoUtils
{
    /**
     * MD5
     */
    public static final String MD5= "MD5";

    public static final String SHA_512= "SHA-512";

    public static final String SHA_384= "SHA-384";

    public static final String SHA_256= "SHA-256";

    /**
     * "SHA" is the standard Java algorithm name for SHA-1.
     */
    public static final String SHA= "SHA";

    /**
     * Constructor privado por defecto para evitar la creacion de objetos
     * de esta clase.
     */
    private SIACryptoUtils()
    {
    }

    /**
     * Realiza el hash del documento con el algoritmo especificado.
     *
     * @param bDoc documento en bytes.
     * @param alg algoritmo a usar en un String
     * @return el c&oacute;digo hash.
     * @throws SIAException
     *
     */
    public static byte[] realizarHash(final byte[] bDoc, final String alg) throws SIAException
    {
        // Any exception, including an unknown algorithm name or a null document, is logged and
        // rethrown as SIAException with code "210".
        try
        {
            // Obtenemos una instancia del algoritmo a emplear.
            final java.security.MessageDigest mDig= java.security.MessageDigest.getInstance(alg);

            mDig.update(bDoc);
            final byte[] bHash= mDig.digest();
            return bHash;
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            SIALogger.println(1, e);
            throw new SIAException(e, "210");
        }
    }

    /**
     * Realiza el hash del inputStream con el algoritmo especificado.
     *
     * @param is el InputStream.
     * @param algoritmo algoritmo de hash a usar en un String
     * @return el c&oacute;digo hash.
     * @throws SIAException
     *
     */
    public static byte[] realizarHash(final InputStream is, final String algoritmo) throws SIAException
    {
        try
        {
            final MessageDigest sha= MessageDigest.getInstance(algoritmo);

            // Vamos acumulando el digest al ir leyendo del InputStream

            int intbyte= 0;

            // Leemos de 1 en 1 MB
            // 1 MB = 1024 * 1024
            final int SIZE= 1048576;
            // The 1 MB buffer is allocated anew on each call.
            final byte[] readed= new byte[SIZE];

            // The loop ends at end of stream (-1), and also on any read that returns 0 bytes.
            while ((intbyte= is.read(readed)) != -1 && intbyte != 0)
            {
                // A read may fill only part of the buffer. Only the first intbyte bytes are new;
                // the rest still hold bytes from an earlier read, so only the new bytes are
                // hashed. For example, a 1,500,000-byte stream may arrive as 1,048,576 bytes and
                // then 451,424.
                if (intbyte < SIZE)
                {
                    final byte[] bMenor= new byte[intbyte];
                    System.arraycopy(readed, 0, bMenor, 0, intbyte);
                    sha.update(bMenor);
                }
                else
                    sha.update(readed);
            }

            final byte[] bHash= sha.digest();

            return bHash;
        }
        catch (final NoSuchAlgorithmException e)
        {
            SIALogger.println(1, e);
            throw new SIAException(e, "210");
        }
        catch (final IOException e)
        {
            SIALogger.println(1, e);
            throw new SIAException(e, "210");
        }
        catch (final RuntimeException e)
        {
            SIALogger.println(1, e);
            throw new SIAException(e, "210");
        }
        finally
        {
            // The stream is always closed here, whether hashing succeeded or failed, and an error
            // on close is ignored, so callers must not use the stream afterwards.
            try
            {
                is.close();
            }
            catch (final IOException e)
            {
            }
        }

    }

    /**
     * Realiza el hash MD5 + SHA1
     *
     * @param bDoc El documento a realizar el hash.
     * @return el hash codificado en Base64.
     * @throws SIAException
     */
    public static String realizarMD5SHA1(final byte[] bDoc) throws SIAException
    {
        // The result is the 16-byte MD5 followed by the 20-byte SHA-1, 36 bytes in all, which
        // Base64 turns into 48 characters with no padding.
        final byte[] md5= realizarHash(bDoc, MD5);
        final byte[] sha1= realizarHash(bDoc, SHA);
        final byte[] md5sha1= new byte[md5.length + sha1.length];

        System.arraycopy(md5, 0, md5sha1, 0, md5.length);
        System.arraycopy(sha1, 0, md5sha1, md5.length, sha1.length);
        return Base64.encode(md5sha1);
    }

    /**
     * Realiza el hash con el algoritmo que se le indique sobre un documento.
     *
     * @param bDoc el documento en bytes.
     * @param digestMethod el m&eacute;todo de hashing a emplear.
     * @return el hash del documento.
     * @throws SIAException
     */
    public static byte[] realizarHashAlg(final byte[] bDoc, final String digestMethod) throws SIAException
    {
        // SHA-256
        if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#sha256"))
        {
            // URIs are compared ignoring case. A null digestMethod throws NullPointerException
            // rather than SIAException.
            return realizarHash(bDoc, SHA_256);
        }
        // SHA-512
        else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#sha512"))
        {
            return realizarHash(bDoc, SHA_512);
        }
        // SHA
        else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#sha1"))
        {
            return realizarHash(bDoc, SHA);
        }
        // SHA-384
        else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmldsig-more#sha384"))
        {
            return realizarHash(bDoc, SHA_384);
        }
        // MD5
        else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#md5"))
        {
            return realizarHash(bDoc, MD5);
        }
        else
            throw new SIAException("Metodo digest no soportado: " + digestMethod);

    }

    /**
     * Realiza el hash con el algoritmo que se le indique sobre un documento.
     *
     * @param bDoc InputStream del documento.
     * @param digestMethod m&eacute;todo de hashing a emplear.
     * @return el hash del documento.
     * @throws SIAException
     */
    public static byte[] realizarHashAlg(final InputStream bDoc, final String digestMethod) throws SIAException
    {
        // SHA-256
        if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#sha256"))
        {
            // Only the realizarHash call closes the stream. When the URI matches no branch, the
            // exception is thrown and the stream stays open.
            return realizarHash(bDoc, SHA_256);
        }
        // SHA-512
        else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#sha512"))
        {
            return realizarHash(bDoc, SHA_512);
        }
        // SHA
        else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#sha1"))
        {
            return realizarHash(bDoc, SHA);
        }
        // SHA-384
        else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmldsig-more#sha384"))
        {
            return realizarHash(bDoc, SHA_384);
        }
        // MD5
        else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#md5"))
        {
            return realizarHash(bDoc, MD5);
        }
        else
            throw new SIAException("Metodo digest no soportado: " + digestMethod);

    }

    /**
     * Prints the Base64 MD5+SHA-1 of a fixed string; a failure only prints the stack trace.
     */
    public static void main(final String[] argv)
    {

        String cadena= "<dvadfgadfgs" + "fngvbmndhjdtgyjdgjhfghj";
        try
        {
            final String bhash= SIACryptoUtils.realizarMD5SHA1(cadena.getBytes());
            System.out.println(bhash);
        }
        catch (final SIAException e)
        {
            e.printStackTrace();
        }

    }
}
