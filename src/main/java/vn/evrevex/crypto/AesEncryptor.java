/*
 * Encrypts a string with a caller-supplied key, IV and cipher transformation and returns the
 * ciphertext as Base64 text.
 */
package vn.evrevex.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class AesEncryptor {
    /**
     * Synchronized on the class, so concurrent callers run one at a time. Each call builds its own
     * Cipher, so no cipher state carries over between calls, and checked JCE exceptions pass
     * straight to the caller.
     */
    public static synchronized String encrypt(String dataIn, SecretKey secretKey, byte[] iv, String transformation)
            throws UnsupportedEncodingException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        // Obtener el cifrado
        Cipher cipher = Cipher.getInstance(transformation);
        // Indicar que se va a cifrar y frase de contrase√±a
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);

        // The text is encoded as UTF-8 before encryption, so non-ASCII characters take several
        // bytes each.
        byte[] input = cipher.doFinal(dataIn.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 on a single line with no newlines, so it can sit in one JSON or
        // header value.
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
