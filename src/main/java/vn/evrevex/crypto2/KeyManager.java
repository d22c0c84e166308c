/*
 * Obtains and caches the keys a client uses with the backend. getKeys returns the secret AES key
 * and the RSA public key. It loads them from the app's files directory, where the AES key is
 * stored wrapped by a KeyWrapper and the public key is stored encrypted under it. When that fails,
 * it registers a new pair with auth/publicKey and saves the fixPass the server returns.
 * getSessionKey needs both keys already loaded: it uses them to sign a request to
 * auth/account-publicKey and caches the returned session key and id. All four keys are static, so
 * every instance shares them, and clearKeys drops them.
 */
package vn.evrevex.crypto2;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.bouncycastle.openssl.PEMWriter;

import vn.evrevex.EvreVexCore;
import vn.evrevex.crypto.AesEncryptor;

public class KeyManager {

    private static final String TAG = "KeyManager";

    /**
     * These are set by loadOrCreateKeys and saveCryptoKeys and read by fetchSessionKeys. clearKeys
     * resets them for all instances at once.
     */
    private static PublicKey publicKey;
    private static SecretKey secretKey;
    /**
     * These stay cached until clearKeys runs. getSessionKey performs a handshake only while
     * sessionKey is null.
     */
    private static SecretKey sessionKey;
    private static String sessionId;

    /**
     * cryptoLock serializes getKeys and sessionLock serializes getSessionKey. The two locks are
     * independent, and clearKeys takes neither of them.
     */
    private static final Object cryptoLock = new Object();
    private static final Object sessionLock = new Object();

    /**
     * The same IV is used for every AES encryption and decryption in this class. Stored files and
     * server replies only decrypt if they were made with this exact IV.
     */
    private final byte[] iv = {0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private String clientId;
    private String deviceInfo;
    private String baseUrl;
    private boolean testMode;

    /**
     * Stays null if initKeyStore failed. loadSecretKey then always returns null, and
     * saveCryptoKeys skips writing the wrapped key.
     */
    private KeyWrapper keyStore;

    /**
     * Builds the key wrapper right away, so EvreVexCore must already hold the application. Below
     * API 18 clientId must also be non-null, because its length is read.
     */
    public KeyManager(String clientId, String deviceInfo, String baseUrl, boolean testMode) {
        this.clientId = clientId;
        this.deviceInfo = deviceInfo;
        this.baseUrl = baseUrl;
        this.testMode = testMode;
        initKeyStore();
    }

    /**
     * Appends lines with no separator, so any line breaks in the stream are dropped from the
     * result.
     */
    private String readStream(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        StringBuilder sb = new StringBuilder();
        while((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Decrypts AES/CBC/PKCS7 ciphertext with the shared iv and returns the plaintext. Each checked
     * cipher failure is logged and produces null.
     */
    private String aesTransform(String plaintext, SecretKey secretKey) {
        try {
            return AesCodec.decrypt(plaintext, secretKey, iv, "AES/CBC/PKCS7Padding");
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (BadPaddingException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        return null;
    }

    /**
     * The counterpart of aesTransform: it encrypts with the same cipher and iv. Failures likewise
     * produce null.
     */
    private String aesTransformShared(String plaintext, SecretKey secretKey) {
        try {
            return AesEncryptor.encrypt(plaintext, secretKey, iv, "AES/CBC/PKCS7Padding");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (BadPaddingException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        return null;
    }

    /**
     * Encrypts with RSA and PKCS#1 padding through the BC provider. With a 512-bit key, as
     * registerCryptoKeys creates, the input must fit in 64 − 11 = 53 bytes, and the 16-character
     * random string does.
     */
    private String rsaTransform(String plaintext, PublicKey publicKey) {
        try {
            return RsaEncryptor.encrypt(plaintext, publicKey, "RSA/None/PKCS1Padding", "BC");
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (NoSuchProviderException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (BadPaddingException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        return null;
    }

    /**
     * Runs one session handshake and returns {secretKey, sid}, or null on any failure. Both static
     * keys must be populated first (by getKeys). If either is missing, it wipes every cached key
     * and returns null without making a request.
     */
    private String[] fetchSessionKeys(String tokenType) {

        String url = baseUrl + "auth/account-publicKey";
        // A fresh 16-character string is made on each call and becomes a one-time AES-128 key. The
        // reply's data field is decrypted with it, and the string is sent RSA-encrypted as r3.
        String randomString = CryptoUtils.randomAlphanumeric(16);
        try {

            SecretKey aesKey = CryptoUtils.toAesKey(randomString);

            if (publicKey == null || secretKey == null) {
                clearKeys();
                return null;
            }

            // Turns the stored AES key's raw bytes back into text for the f1 header. This
            // round-trips because toAesKey built those bytes from a UTF-8 string.
            String f1 = new String(secretKey.getEncoded(), "UTF-8");

            Map<String, String> keysMap = new HashMap<>();

            // r1 is the client id under the stored key, r2 is an empty JSON object under the
            // one-time key, and r3 is the one-time key under RSA. r4 is the MD5 hex of r1, r2 and
            // r3 joined in that order. A null part is joined as the text "null".
            String r1 = aesTransformShared(clientId, secretKey);
            String r2 = aesTransformShared("{}", aesKey);
            String r3 = rsaTransform(randomString, publicKey);
            String r4 = CryptoUtils.md5Hex(r1 + r2 + r3);
            keysMap.put("r1", r1);
            keysMap.put("r2", r2);
            keysMap.put("r3", r3);
            keysMap.put("r4", r4);

            String json = new Gson().toJson(keysMap);

            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .header("Content-Type", "application/json")
                    .header("Authorization", tokenType)
                    .header("f1", f1)
                    .header("deviceinfo", deviceInfo)
                    .post(RequestBody.create(MediaType.parse("application/json"), json));
            // In test mode a fixed x-real-ip header is added.
            if (testMode) {
                requestBuilder.header("x-real-ip", "8.8.8.8");
            }

            Request request = requestBuilder.build();

            // This is a blocking call through Firebase Performance's OkHttp wrapper, so it cannot
            // run on Android's main thread.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // On success, string() consumes and closes the body. Only the failure branch closes
            // the response explicitly.
            if (response.isSuccessful() && response.body() != null) {
                String body = response.body().string();
                if (body != null) {
                    Gson gson = new Gson();
                    ApiResponse2 apiResponse = gson.fromJson(body, ApiResponse2.class);
                    // The reply is only usable when it holds both the error object and the data.
                    if (apiResponse == null
                            || apiResponse.getError() == null
                            || apiResponse.getData() == null) {
                        if (apiResponse != null && apiResponse.getError() != null) {
                            apiResponse.getError().getMessage();
                        }
                        return null;
                    }

                    // A status of 1 leads to decryption of the data, 2 and 10 trigger a forced
                    // logout, and any other status returns null.
                    int status = apiResponse.getError().getStatus();
                    if (status == 1) {
                        // On success the data field is itself ciphertext under the one-time key.
                        // Once decrypted, it is a JSON object holding its own error and data maps.
                        Map<String, Map> data = gson.fromJson(
                                aesTransform(apiResponse.getData(), aesKey),
                                new TypeToken<HashMap<String, Map>>(){}.getType());

                        if (data != null && data.containsKey("error") && data.containsKey("data")) {
                            // Gson reads JSON numbers inside untyped maps as Double, hence the
                            // cast. A status of 1 arrives as 1.0 and passes this test.
                            if (((Double) data.get("error").get("status")).doubleValue() == 1) {
                                // secretKey comes first and sid second, and getSessionKey reads
                                // them in that order.
                                return new String[] {
                                        data.get("data").get("secretKey").toString(),
                                        data.get("data").get("sid").toString()};
                            }
                        }
                    }

                    // the server asks for a forced logout
                    if (status == 2 || status == 10) {
                        // Clears the app's data and sends a local broadcast with the suspend
                        // action and the force_logout command. The method still returns null
                        // afterwards.
                        EvreVexCore.getInstance().clearApplicationData();
                        LocalBroadcastManager.getInstance(EvreVexCore.getInstance().getApplication())
                                .sendBroadcast(new Intent("vn.evrevex.broadcast.action.suspend")
                                        .putExtra("vn.evrevex.broadcast.cmd",
                                                "vn.evrevex.broadcast.cmd.force_logout"));
                    }
                }
            } else {
                response.close();
            }

        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        return null;
    }

    /**
     * Creates a 512-bit RSA pair and posts the private key's PEM body as p1, with the client id in
     * the r1 header. On status 1 it saves the returned fixPass with the local public key and
     * returns {AES key, public key}. An error reply clears all cached keys, and a failed HTTP call
     * only logs; both cases return null.
     */
    private Key[] registerCryptoKeys() throws IOException, NoSuchAlgorithmException {
        KeyPair kp = CryptoUtils.generateRsaKeyPair(512);
        // toPem keeps only the Base64 body, with no header, footer or line breaks.
        String privateKey = toPem(kp.getPrivate());
        String publicKey = toPem(kp.getPublic());
        Map<String, String> data = new HashMap<>();
        data.put("p1", privateKey);
        String json = new Gson().toJson(data);
        String url = baseUrl + "auth/publicKey";
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .header("Content-Type", "application/json")
                .header("r1", clientId)
                .header("deviceinfo", deviceInfo)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (testMode) {
            requestBuilder.header("x-real-ip", "8.8.8.8");
        }

        Request request = requestBuilder.build();

        try {
            Log.d(TAG, "make a request to register crypto key");
            Log.d(TAG, request.toString());
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            if (response.isSuccessful() && response.body() != null) {
                String body = response.body().string();
                Log.d(TAG, "response received");
                if (body != null) {
                    ApiResponse apiResponse = new Gson().fromJson(body, ApiResponse.class);
                    if (apiResponse == null
                            || apiResponse.getError() == null
                            || apiResponse.getData() == null) {
                        if (apiResponse != null && apiResponse.getError() != null) {
                            Log.d(TAG, apiResponse.getError().getMessage());
                        }
                        clearKeys();
                    } else if (apiResponse.getError().getStatus() == 1) {
                        String fixPass = apiResponse.getData().getFixPass();
                        // Persists both keys before returning, so a later loadOrCreateKeys finds
                        // them on disk instead of registering again.
                        saveCryptoKeys(fixPass, publicKey);
                        return new Key[] {
                                CryptoUtils.toAesKey(fixPass),
                                CryptoUtils.parsePublicKey(publicKey)};
                    } else {
                        clearKeys();
                    }
                }
            } else {
                Log.d(TAG, "request has failed: " + response.message());
                response.close();
            }
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        return null;
    }

    /**
     * The alias names the wrapper's key entry, and its MD5 hex names the file holding the wrapped
     * AES key. The _test suffix keeps test-mode keys in different entries and files from live
     * ones.
     */
    private String fixPassAlias() {
        String alias = "evrevex.vn." + clientId + ".fixpass";
        if (testMode) {
            alias += "_test";
        }
        Log.d(TAG, "fix pass alias: " + alias);
        return alias;
    }

    private String fixPassFileName() {
        return CryptoUtils.md5Hex(fixPassAlias());
    }

    /**
     * The MD5 hex of this alias names the file that stores the encrypted public key.
     */
    private String publicKeyAlias() {
        String alias = "evrevex_rsa_key_" + clientId;
        if (testMode) {
            alias += "_test";
        }
        Log.d(TAG, "public key alias: " + alias);
        return alias;
    }

    private String publicKeyFileName() {
        return CryptoUtils.md5Hex(publicKeyAlias());
    }

    /**
     * API 18 and later use AndroidKeyStoreWrapper. Older versions use BcKeyWrapper with at most
     * the first 16 characters of clientId: a 20-character id gives its first 16, and a
     * 10-character id is used whole. Any failure is logged and leaves keyStore null.
     */
    private void initKeyStore() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                keyStore = new AndroidKeyStoreWrapper(
                        EvreVexCore.getInstance().getApplication(),
                        fixPassAlias());
            } else {
                int ll = Math.min(16, clientId.length());
                String shortClientId = clientId.substring(0, ll);
                keyStore = new BcKeyWrapper(shortClientId, fixPassAlias());
            }
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * A missing file, a null keyStore or an unwrap error all give null, which makes
     * loadOrCreateKeys register again.
     */
    private SecretKey loadSecretKey() {
        byte[] encKey = readFileBytes(fixPassFileName());
        if (encKey != null && keyStore != null) {
            try {
                return keyStore.unwrap(encKey);
            } catch (GeneralSecurityException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        return null;
    }

    /**
     * The order matters here: loadPublicKey decrypts its file with the static secretKey, so the
     * secret key must be loaded first. If either key is missing, registration replaces both, and
     * saveCryptoKeys sets the statics.
     */
    private Key[] loadOrCreateKeys() {
        secretKey = loadSecretKey();
        publicKey = loadPublicKey();

        if (secretKey == null || publicKey == null) {
            try {
                return registerCryptoKeys();
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        } else {
            return new Key[] {secretKey, publicKey};
        }
        return null;
    }

    /**
     * The file holds the public key's Base64 body, encrypted by saveCryptoKeys. An empty or
     * missing file gives null before any decryption is attempted.
     */
    private PublicKey loadPublicKey() {
        String s = readFileString(publicKeyFileName());
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        // Decryption yields the bare Base64 body, which parsePublicKey accepts without armor. If
        // it produces null or empty text, the method returns null.
        s = aesTransform(s, secretKey);
        if (!TextUtils.isEmpty(s)) {
            try {
                return CryptoUtils.parsePublicKey(s);
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            } catch (InvalidKeySpecException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        return null;
    }

    /**
     * Reads the whole file into memory. A missing or unreadable file is logged, and null is
     * returned.
     */
    private byte[] readFileBytes(String fileName) {

        String path = EvreVexCore.getInstance().getApplication().getFilesDir().getPath()
                + File.separator + fileName;

        byte[] b = null;
        RandomAccessFile file = null;

        try {
            file = new RandomAccessFile(path, "r");
            b = new byte[(int)file.length()];
            file.readFully(b);
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                }
            }
        }
        return b;
    }

    /**
     * Returns null when the file does not exist or cannot be read. Otherwise it returns the file's
     * lines joined with no separators.
     */
    private String readFileString(String fileName) {

        String content = null;
        String path = EvreVexCore.getInstance().getApplication().getFilesDir().getPath()
                + File.separator + fileName;
        File file = new File(path);
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                try {
                    content = readStream(fis);
                } catch (Exception e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                } finally {
                    fis.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        return content;
    }

    /**
     * Only clears the in-memory keys, for every instance; the key files stay on disk. The next
     * getKeys therefore reloads from disk, and the next getSessionKey performs a new handshake.
     */
    public static void clearKeys() {
        publicKey = null;
        secretKey = null;
        sessionKey = null;
        sessionId = null;
    }

    /**
     * Replaces any earlier content of the file in the app's files directory.
     */
    private void writeFileBytes(String fileName, byte[] data) {
        Log.d(TAG, "save bytes to file: " + fileName);
        String path = EvreVexCore.getInstance().getApplication().getFilesDir().getPath()
                + File.separator + fileName;
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(data);
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                }
            }
        }
    }

    /**
     * The parameters shadow the static fields, so this.secretKey and this.publicKey refer to the
     * statics. Both statics are set first. Next the AES key is wrapped and written, and last the
     * public key string is encrypted under that new AES key and written.
     */
    private void saveCryptoKeys(String secretKey, String publicKey) {
        Log.d(TAG, "saveCryptoKeys");
        try {
            this.secretKey = CryptoUtils.toAesKey(secretKey);
            this.publicKey = CryptoUtils.parsePublicKey(publicKey);

            if (this.keyStore != null) {
                byte[] wrappedKey = this.keyStore.wrap(this.secretKey);
                writeFileBytes(fixPassFileName(), wrappedKey);
            }

            // This reassigns the parameter, not the field: from here on, publicKey holds
            // ciphertext.
            publicKey = aesTransformShared(publicKey, this.secretKey);
            writeFileString(publicKeyFileName(), publicKey);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Replaces the file's content with the given string.
     */
    private void writeFileString(String fileName, String content) {
        Log.d(TAG, "save string to file: " + fileName);
        String path = EvreVexCore.getInstance().getApplication().getFilesDir().getPath()
                + File.separator + fileName;

        FileWriter writer = null;
        try {
            writer = new FileWriter(path);
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Serializes a key with Bouncy Castle's PEM writer, keeps only the text between the BEGIN and
     * END lines, and strips control characters, line breaks included. For example, a multi-line
     * PEM public key becomes one Base64 line, the form that loadPublicKey and parsePublicKey
     * expect.
     */
    private static String toPem(Object key) throws IOException {
        StringWriter sw = new StringWriter();
        PEMWriter pw = new PEMWriter(sw);
        pw.writeObject(key);
        pw.flush();
        pw.close();
        String pem = sw.toString();
        String result = Pattern.compile("(?m)(?s)^---*BEGIN.*---*$(.*)^---*END.*---*$.*")
                .matcher(pem).replaceFirst("$1");
        result = result.replaceAll("\\p{Cntrl}", "");
        return result;
    }

    /**
     * Concurrent callers wait on sessionLock, and only the caller that finds sessionKey null
     * performs the network handshake. If the handshake fails, sessionKey stays null, this call
     * returns null, and the next call tries again.
     */
    public SecretKey getSessionKey(String tokenType) {
        synchronized (sessionLock) {
            if (sessionKey == null) {
                String[] keys = fetchSessionKeys(tokenType);
                if (keys != null && keys.length == 2) {
                    String sessionKeyStr = keys[0];
                    // sessionId is set before the AES key is built, so it is already assigned even
                    // if toAesKey throws.
                    sessionId = keys[1];
                    try {
                        sessionKey = CryptoUtils.toAesKey(sessionKeyStr);
                    } catch (IOException e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                    }
                }
            }
            return sessionKey;
        }
    }

    /**
     * Reads the static with no lock. It is null until a handshake succeeds and again after
     * clearKeys.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns {secret AES key, RSA public key} in that order, or null when both loading and
     * registration fail. A cache miss can cost file reads and a blocking network call.
     */
    public Key[] getKeys() {
        synchronized (cryptoLock) {
            if (secretKey != null && publicKey != null) {
                return new Key[]{secretKey, publicKey};
            } else {
                return loadOrCreateKeys();
            }
        }
    }

}
