/*
 * Wraps and unwraps AES secret keys with an RSA key pair kept in a PKCS12 file named BCStore in
 * the app's files directory. The constructor reads the entry for the alias; if none is read, it
 * generates a 2048-bit pair, has Bouncy Castle sign a self-signed certificate, writes both to the
 * file, and reads the entry back. One password protects both the file and the entry, so every
 * later construction must pass the same one. wrap and unwrap drive the shared RSA cipher with the
 * public and private key.
 */
package vn.evrevex.crypto2;

import android.annotation.TargetApi;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.bc.BcX509ExtensionUtils;

import vn.evrevex.EvreVexCore;

@TargetApi(16)
public class BcKeyWrapper implements KeyWrapper {

    private final Cipher cipher;

    private final String storePath;

    /**
     * Used both to check the PKCS12 file and to protect the key entry inside it.
     */
    private final String password;
    private final KeyPair keyPair;

    public BcKeyWrapper(String password, String alias) throws GeneralSecurityException {
        this.password = password;

        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Needs EvreVexCore's application to be available, since the store path is built from its
        // files directory.
        storePath = EvreVexCore.getInstance().getApplication().getFilesDir().getPath() + File.separator + "BCStore";

        // Create and persist a key pair if the store has none for this alias yet
        KeyStore.PrivateKeyEntry keyEntry = loadPrivateKeyEntry(alias);
        // A null result covers a missing file, an unreadable file, a wrong password and an absent
        // alias; in each case generation writes a fresh file holding only this alias, replacing
        // the old contents.
        if (keyEntry == null) {
            generateAndStoreKeyPair(alias);
            // The entry is read back so that keyPair always comes from what was stored.
            keyEntry = loadPrivateKeyEntry(alias);
        }
        keyPair = new KeyPair(keyEntry.getCertificate().getPublicKey(), keyEntry.getPrivateKey());
    }

    /**
     * Subject and issuer are the same name and the certificate is signed with the subject's own
     * private key, so it is self-signed.
     */
    private X509Certificate generateCertificate(PrivateKey rsaKeyPair, PublicKey subPub)
            throws CertificateParsingException, SignatureException,
            NoSuchProviderException, InvalidKeyException {
        // The lifetime product 50*365*24*60*60 = 1,576,800,000 still fits in an int, and the final
        // 1000L turns it into long milliseconds (1,576,800,000,000); leap days are not counted.
        Date startTime = new Date();
        // Self-signed certificate valid for 50 years
        Date endTime = new Date(startTime.getTime() + 50 * 365 * 24 * 60 * 60 * 1000L);

        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        X500Principal dnName = new X500Principal("CN=EvreVex");
        // The serial is the creation time in milliseconds, so pairs made in different milliseconds
        // get different serials.
        gen.setSerialNumber(BigInteger.valueOf(startTime.getTime()));
        gen.setSubjectDN(dnName);
        gen.setIssuerDN(dnName);
        gen.setNotBefore(startTime);
        gen.setNotAfter(endTime);
        gen.setPublicKey(subPub);
        gen.setSignatureAlgorithm("SHA512withRSA");

        // The subject key identifier is derived from the DER-encoded public key and marked
        // non-critical.
        gen.addExtension(X509Extensions.SubjectKeyIdentifier,
                false,
                new BcX509ExtensionUtils().createSubjectKeyIdentifier(SubjectPublicKeyInfo.getInstance(subPub.getEncoded())));

        // Signing names the "BC" provider, which must be registered for this call to succeed.
        X509Certificate myCertificate = gen.generateX509Certificate(rsaKeyPair, "BC");

        return myCertificate;
    }

    private void generateAndStoreKeyPair(String alias) throws
            NoSuchAlgorithmException, CertificateException,
            SignatureException, NoSuchProviderException, InvalidKeyException, KeyStoreException {
        final KeyPairGenerator keygen = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit RSA pair from the default provider; only the private key and certificate are
        // persisted.
        keygen.initialize(2048);
        KeyPair keyPair = keygen.generateKeyPair();

        PublicKey subPub = keyPair.getPublic();
        PrivateKey rsaKeyPair = keyPair.getPrivate();

        X509Certificate myCertificate = generateCertificate(rsaKeyPair, subPub);
        storeKeyEntry(rsaKeyPair, myCertificate, alias);
    }

    // Returns null when the store file is missing or cannot be read
    private KeyStore.PrivateKeyEntry loadPrivateKeyEntry(String alias) {
        FileInputStream fileInputStream = null;
        try {
            final KeyStore store = KeyStore.getInstance("PKCS12");
            // On first run the file does not exist, so this throws FileNotFoundException, which
            // the IOException branch turns into null.
            fileInputStream = new FileInputStream(storePath);
            store.load(fileInputStream, password.toCharArray());

            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) store.getEntry(alias,
                    new KeyStore.PasswordProtection(password.toCharArray()));
            return entry;
        } catch (KeyStoreException e) {
            Log.e("SecretKeyWrapperImp16", e.getLocalizedMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e("SecretKeyWrapperImp16", e.getLocalizedMessage(), e);
            return null;
        } catch (CertificateException e) {
            Log.e("SecretKeyWrapperImp16", e.getLocalizedMessage(), e);
            return null;
        } catch (NoSuchAlgorithmException e) {
            Log.e("SecretKeyWrapperImp16", e.getLocalizedMessage(), e);
            return null;
        } catch (UnrecoverableEntryException e) {
            Log.e("SecretKeyWrapperImp16", e.getLocalizedMessage(), e);
            return null;
        } finally {
            // The stream is closed on every path; a failure to close is only logged.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.e("SecretKeyWrapperImp16", e.getLocalizedMessage(), e);
                }
            }
        }
    }

    private void storeKeyEntry(PrivateKey rsaKeyPair, Certificate myCertificate,
                               String alias)
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException {
        Certificate[] myCert = new Certificate[1];
        myCert[0] = myCertificate;

        FileOutputStream fileOutputStream = null;
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            // Loading null starts an empty store, so the written file holds only this one entry.
            store.load(null, password.toCharArray());
            // The certificate chain holds just the self-signed certificate.
            store.setKeyEntry(alias, rsaKeyPair,
                    password.toCharArray(), myCert);
            fileOutputStream = new FileOutputStream(storePath);
            store.store(fileOutputStream, password.toCharArray());
            fileOutputStream.flush();
        } catch (IOException e) {
            // A write failure is only logged and this method returns normally; it shows up only in
            // the constructor's read-back.
            Log.e("SecretKeyWrapperImp16", e.getLocalizedMessage(), e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e("SecretKeyWrapperImp16", e.getLocalizedMessage(), e);
                }
            }
        }
    }

    @Override
    public byte[] wrap(SecretKey key) throws GeneralSecurityException {
        // Re-initialised on each call because the one cipher is shared between wrapping and
        // unwrapping.
        cipher.init(Cipher.WRAP_MODE, keyPair.getPublic());
        return cipher.wrap(key);
    }

    @Override
    public SecretKey unwrap(byte[] wrappedKey) throws GeneralSecurityException {
        cipher.init(Cipher.UNWRAP_MODE, keyPair.getPrivate());
        // Unwrapping assumes the wrapped key was AES.
        return (SecretKey) cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
    }
}
