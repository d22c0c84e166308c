/*
 * Wraps and unwraps AES secret keys with an RSA key pair held in the Android keystore under a
 * caller-chosen alias. The constructor opens the keystore, generates the pair on first use, and
 * loads both halves into one KeyPair. wrap encrypts with the public key and unwrap decrypts with
 * the private key, and each re-initialises the single shared cipher before it runs.
 */
package vn.evrevex.crypto2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

@TargetApi(18)
public class AndroidKeyStoreWrapper implements KeyWrapper {
    private final Cipher cipher;
    private final KeyPair keyPair;

    public AndroidKeyStoreWrapper(Context context, String alias) throws GeneralSecurityException, IOException {
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        final KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded before it can be queried; it takes no file stream or
        // password, hence the null.
        store.load(null);

        // createKeyPair persists the pair inside the keystore, so the lookups below find it by
        // alias whether it was just made or already existed.
        if (!store.containsAlias(alias)) {
            createKeyPair(context, alias);
        }
        // Retrieve private key and public key
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, the key and certificate are read separately; earlier versions
            // read them together as one PrivateKeyEntry.
            PrivateKey privateKey = (PrivateKey) store.getKey(alias, null);
            PublicKey publicKey = store.getCertificate(alias).getPublicKey();
            keyPair = new KeyPair(publicKey, privateKey);
        } else {
            final KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) store.getEntry(alias, null);
            keyPair = new KeyPair(keyEntry.getCertificate().getPublicKey(), keyEntry.getPrivateKey());
        }
    }

    private static void createKeyPair(Context context, String alias) throws GeneralSecurityException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The certificate is valid from now until 100 years later, with serial 1 and subject
        // CN=alias.
        end.add(Calendar.YEAR, 100);

        final KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=" + alias))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();

        // Naming the AndroidKeyStore provider makes generateKeyPair store the pair under the
        // spec's alias, so its return value is not needed here.
        final KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        kpg.initialize(spec);
        kpg.generateKeyPair();
    }

    @Override
    public byte[] wrap(SecretKey key) throws GeneralSecurityException {
        // The one cipher serves both modes, so it must be re-initialised before every wrap and
        // unwrap.
        cipher.init(Cipher.WRAP_MODE, keyPair.getPublic());
        return cipher.wrap(key);
    }

    @Override
    public SecretKey unwrap(byte[] wrappedKey) throws GeneralSecurityException {
        cipher.init(Cipher.UNWRAP_MODE, keyPair.getPrivate());
        // Unwrapping assumes the wrapped key was AES and casts the result to SecretKey.
        return (SecretKey) cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
    }
}
