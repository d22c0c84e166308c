/*
 * Shared contract: wrap turns a secret key into bytes, and unwrap restores it from those bytes.
 */
package vn.evrevex.crypto2;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

public interface KeyWrapper {

    byte[] wrap(SecretKey key) throws GeneralSecurityException, IOException;

    SecretKey unwrap(byte[] wrappedKey) throws GeneralSecurityException, IOException;
}
