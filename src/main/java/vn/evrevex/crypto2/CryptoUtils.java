/*
 * Static helpers for the key exchange: RSA key-pair generation, parsing of an armored or bare
 * Base64 public key, building an AES key from a string's UTF-8 bytes, MD5 as lowercase hex, and
 * random alphanumeric strings. Every method is static and synchronized on the class, so calls from
 * different threads run one at a time.
 */
package vn.evrevex.crypto2;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Pattern;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;

public class CryptoUtils {

    /**
     * One shared generator serves every randomAlphanumeric call.
     */
    private static SecureRandom random = new SecureRandom();

    public static synchronized KeyPair generateRsaKeyPair(int size) throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(size);
        KeyPair keyPair = keyPairGenerator.genKeyPair();
        return keyPair;
    }

    public static synchronized RSAPublicKey parsePublicKey(String key)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Keeps only the text between a BEGIN line and an END line. Input with no BEGIN line does
        // not match and passes through unchanged, so the bare Base64 that toPem produces is
        // accepted as well.
        key = Pattern.compile("(?m)(?s)^---*BEGIN.*---*$(.*)^---*END.*---*$.*")
                .matcher(key).replaceFirst("$1");

        byte[] encoded = Base64.decode(key, Base64.DEFAULT);
        return (RSAPublicKey) keyFactory
                .generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static synchronized SecretKey toAesKey(String keyStr) throws IOException {
        // The key length is the UTF-8 byte count of keyStr. For example, a 16-character
        // alphanumeric string gives 16 bytes, an AES-128 key. SecretKeySpec rejects an empty
        // array.
        byte[] keyBytes = keyStr.getBytes("UTF-8");
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static synchronized String md5Hex(String plaintext) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = plaintext.getBytes("UTF-8");
            byte[] md5 = md.digest(buffer);
            // The 16 digest bytes become 32 hex characters.
            return new String(Hex.encode(md5));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 or MD5 is unavailable, and callers then receive null.
        return null;
    }

    public static synchronized String randomAlphanumeric(int length) {
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn from the same 62 symbols, and a length of 0 yields an empty
            // string.
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

}
