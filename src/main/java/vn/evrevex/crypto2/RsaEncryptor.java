/*
 * Encrypts a string with a public key and returns the ciphertext as single-line Base64.
 */
package vn.evrevex.crypto2;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {

    /**
     * Synchronized on the class, so concurrent callers run one at a time even though each call
     * builds its own cipher.
     */
    public synchronized static String encrypt(String text,
                                              PublicKey publicKey,
                                              String algorithm, String provider)
            throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeyException, UnsupportedEncodingException, BadPaddingException,
            IllegalBlockSizeException {
        Cipher cipher = null;

        String out;

        // A null provider falls back to the default provider lookup.
        if (provider != null) {
            cipher = Cipher.getInstance(algorithm, provider);
        } else {
            cipher = Cipher.getInstance(algorithm);
        }
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // A single doFinal means the UTF-8 bytes must fit in one block; with RSA and PKCS#1 v1.5
        // padding, a 2048-bit key allows at most 256 − 11 = 245 bytes.
        byte[] dataBytes = text.getBytes("UTF-8");
        out = Base64.encodeToString(cipher.doFinal(dataBytes),
                Base64.NO_WRAP);
        return out;
    }
}
