/*
 * Wraps each outgoing POST (with a body) and GET call in an encrypted envelope and decrypts
 * successful replies. For each call a random 16-character string becomes a one-off AES key. The
 * payload, which is the POST body or the GET query as JSON, is encrypted under that key as r2. The
 * string itself is encrypted as r3 under a key from KeyManager (AES or RSA), r1 identifies the
 * device, and r4 is an MD5 over r1, r2 and r3. On reply, the JSON error.status chooses between
 * decrypting data with the one-off key and clearing keys or broadcasting a forced logout.
 */
package vn.evrevex.crypto2;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import vn.evrevex.EnvironmentConfig;
import vn.evrevex.EvreVexCore;

public class SecureInterceptor implements Interceptor {
    /**
     * When true, a status 3 reply throws instead of sending the logout broadcast; the no-argument
     * constructor leaves it false.
     */
    private boolean throwOnSuspend;

    public SecureInterceptor() {
        this(false);
    }

    public SecureInterceptor(boolean throwOnSuspend) {
        this.throwOnSuspend = throwOnSuspend;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        RequestBody bodyRequest = request.body();
        Headers headers = request.headers();
        String udid;
        String deviceInfo;
        KeyManager keyManager;
        String sessionId = null;
        String r1;
        SecretKey aesKey = null;
        Gson gson = new Gson();
        Request.Builder builder = request.newBuilder();

        udid = headers.get("udid");
        deviceInfo = headers.get("deviceinfo");

        String token = headers.get("Authorization");
        String xRealIp = headers.get("x-real-ip");
        // Only POST with a body and GET are rewritten. Other methods, and a POST with no body, go
        // out as the original request; aesKey stays null, so their reply is returned untouched.
        if (method.equalsIgnoreCase("post") && bodyRequest != null) {
            final okio.Buffer buffer = new okio.Buffer();
            // The body is copied into a buffer and read as UTF-8 so its plaintext can be
            // encrypted.
            bodyRequest.writeTo(buffer);
            String content = buffer.readUtf8();
            // A KeyManager is built for each call from the udid and deviceinfo headers; the last
            // argument is true only when an x-real-ip header is present.
            keyManager = new KeyManager(udid, deviceInfo, EnvironmentConfig.mobileApiUrl, xRealIp != null);
            Key[] keys = keyManager.getKeys();
            // A null result from getKeys aborts the call with IllegalArgumentException before
            // anything is sent.
            if (keys == null) {
                throw new IllegalArgumentException("1. ");
            }
            Key key2;
            SecretKey key1 = (SecretKey) keys[0];

            // Without an Authorization header, keys[1] wraps the one-off key. With a token, the
            // session key for that token wraps it instead, and the session id is fetched for the
            // s1 header.
            if (token == null) {
                key2 = keys[1];
            } else {
                key2 = keyManager.getSessionKey(token);
                sessionId = keyManager.getSessionId();
            }
            // token3 is a fresh random string for every request. toAesKey turns it into the key
            // that encrypts the payload and later decrypts the reply, so the same string has to
            // reach the server inside r3.
            String token3 = CryptoUtils.randomAlphanumeric(16);
            aesKey = CryptoUtils.toAesKey(token3);
            // Anonymous calls send r1 as the udid encrypted under keys[0]. Authenticated calls
            // send the MD5 of the udid followed by 16 random characters.
            if (token == null) {
                r1 = encryptAes(udid, key1);
            } else {
                r1 = CryptoUtils.md5Hex(udid) + CryptoUtils.randomAlphanumeric(16);
            }

            // An empty body is sent as the empty JSON object, so r2 never encrypts an empty
            // string.
            String r2 = encryptAes(content.isEmpty() ? "{}" : content, aesKey);
            String r3;
            // The type of key2 picks the wrap. A SecretKey gets AES; any other key is cast to
            // PublicKey and gets RSA.
            if (key2 instanceof SecretKey) {
                r3 = encryptAes(token3, (SecretKey) key2);
            } else {
                r3 = encryptRsa(token3, (PublicKey) key2); // RSA
            }
            // r4 hashes r1, r2 and r3 joined in that order, even when r1 travels as a header
            // rather than in the body.
            String r4 = CryptoUtils.md5Hex(r1 + r2 + r3);

            Map<String, Object> postData = new HashMap<>();
            postData.put("r2", r2);
            postData.put("r3", r3);
            postData.put("r4", r4);
            // r1 goes in the body only for anonymous calls; with a token it is sent as the r1
            // header below.
            if (token == null) {
                postData.put("r1", r1);
            }
            String json = gson.toJson(postData);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            // A new builder is used rather than request.newBuilder(), so only the headers added
            // below reach the server. Any other header of the original request, udid included, is
            // left off.
            builder = new Request.Builder()
                    .url(request.url())
                    .method(request.method(), body);
            builder.addHeader("Content-Type", "application/json,");
            builder.addHeader("deviceinfo", deviceInfo);
            if (xRealIp != null) {
                builder.addHeader("x-real-ip", xRealIp);
            }
            if (token != null) {
                builder.addHeader("Authorization", token);
                builder.addHeader("r1", r1);
            } else {
                // f1 carries the encoded bytes of keys[0] read as a UTF-8 string.
                builder.addHeader("f1", new String(key1.getEncoded(), "UTF-8"));
            }
            if (sessionId != null) {
                builder.addHeader("s1", sessionId);
            }

        } else if (method.equalsIgnoreCase("get")) {
            // Follows the same scheme as the POST branch, except that the payload comes from the
            // query string and the envelope goes into query parameters.
            HttpUrl httpUrl = request.url();
            String query = httpUrl.query();
            String token3 = CryptoUtils.randomAlphanumeric(16);
            aesKey = CryptoUtils.toAesKey(token3);

            keyManager = new KeyManager(udid, deviceInfo, EnvironmentConfig.mobileApiUrl, xRealIp != null);
            Key[] keys = keyManager.getKeys();
            if (keys == null) {
                throw new IllegalArgumentException("2. ");
            }
            Key key2;
            SecretKey key1 = (SecretKey) keys[0];

            if (token == null) {
                key2 = keys[1];
            } else {
                key2 = keyManager.getSessionKey(token);
                sessionId = keyManager.getSessionId();
            }
            String r3;
            if (key2 instanceof SecretKey) {
                r3 = encryptAes(token3, (SecretKey) key2); // AES
            } else {
                r3 = encryptRsa(token3, (PublicKey) key2); // RSA
            }

            if (token == null) {
                r1 = encryptAes(udid, key1);
            } else {
                r1 = CryptoUtils.md5Hex(udid) + CryptoUtils.randomAlphanumeric(16);
            }

            String r2;
            // Each query parameter becomes a JSON field, and digit-only values without a leading
            // zero become numbers. For example, page=12 becomes 12, code=007 stays "007" and 0
            // becomes 0. Values too long for a long fail parseLong and stay strings, and a
            // repeated name keeps only its first value.
            if (!TextUtils.isEmpty(query)) {
                Set<String> keyQuerys = httpUrl.queryParameterNames();
                Map<String, Object> map = new HashMap<>();
                for (String queryKey : keyQuerys) {
                    String v = httpUrl.queryParameter(queryKey);
                    Long number = null;
                    if (isNumeric(v) && (v.length() == 1 || !v.startsWith("0"))) {
                        try {
                            number = Long.parseLong(v);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    if (number != null) {
                        map.put(queryKey, number);
                    } else {
                        map.put(queryKey, v);
                    }
                }
                r2 = encryptAes(gson.toJson(map), aesKey);
            } else {
                // A missing or empty query is sent as the empty JSON object.
                r2 = encryptAes("{}", aesKey);
            }

            String r4 = CryptoUtils.md5Hex(r1 + r2 + r3);

            // The URL is rebuilt from scheme, host, port and path only, so the original query
            // parameters travel solely inside r2.
            HttpUrl.Builder builder1 = new HttpUrl.Builder()
                    .scheme(httpUrl.scheme())
                    .host(httpUrl.host())
                    .port(httpUrl.port())
                    .encodedPath(httpUrl.encodedPath())
                    .addQueryParameter("r2", r2)
                    .addQueryParameter("r3", r3)
                    .addQueryParameter("r4", r4);
            if (token == null) {
                builder1.addQueryParameter("r1", r1);
            }
            builder =  new Request.Builder()
                    .url(builder1.build())
                    .method(request.method(), request.body());
            builder.addHeader("Content-Type", "application/json,");
            builder.addHeader("deviceinfo", deviceInfo);
            if (xRealIp != null) {
                builder.addHeader("x-real-ip", xRealIp);
            }
            if (token != null) {
                builder.addHeader("Authorization", token);
                builder.addHeader("r1", r1);
            } else {
                builder.addHeader("f1", new String(key1.getEncoded(), "UTF-8"));
            }
            if (sessionId != null) {
                builder.addHeader("s1", sessionId);
            }
        }
        // Whichever branch ran, builder holds the request to send.
        Response response = chain.proceed(builder.build());
        // Replies are only processed when this call generated a one-off key, which means POST with
        // a body or GET.
        if (response.isSuccessful() && response.body() != null && aesKey != null) {
            String content = null;
            // string() consumes the body stream. The reply is therefore rebuilt with a new body
            // holding the same text, so whoever reads the response later still gets content.
            content = response.body().string();
            response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), content)).build();
            String mediaType = response.header("Content-Type");
            // The reply is parsed as a JSON object. Gson maps JSON numbers to Double here, which
            // is why status is cast to Double.
            Map<String, Object> mapResponse = gson.fromJson(content, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            if (mapResponse != null && mapResponse.containsKey("error")) {
                Map<String, Object> error = (Map<String, Object>) mapResponse.get("error");
                Double status = (Double) error.get("status");
                String message = (String) error.get("message");
                // Status 1 means success, and data is decrypted with the one-off key from this
                // request. If decryption fails, decryptAes returns null and the still-encrypted
                // data string becomes the body instead.
                if (status == 1) {
                    String data = (String) mapResponse.get("data");
                    String decryptedData = decryptAes(data, aesKey);
                    if (decryptedData != null) {
                        ResponseBody body = ResponseBody.create(MediaType.parse(mediaType), decryptedData);
                        Response.Builder builder1 = response.newBuilder();
                        builder1.body(body);
                        Response response2 = builder1.build();
                        return response2;
                    } else {
                        ResponseBody body = ResponseBody.create(MediaType.parse(mediaType), data);
                        Response.Builder builder1 = response.newBuilder();
                        builder1.body(body);
                        Response response2 = builder1.build();
                        return response2;
                    }
                } else if (status == 10) {
                    // server yeu cau logout
                    EvreVexCore.getInstance().clearApplicationData();
                    // The broadcast carries the suspend action, the force_logout command and the
                    // server's message for a local receiver to act on.
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(EvreVexCore.getInstance().getApplication());
                    Intent intent = new Intent("vn.evrevex.broadcast.action.suspend");
                    intent.putExtra("vn.evrevex.broadcast.cmd", "vn.evrevex.broadcast.cmd.force_logout");
                    intent.putExtra("vn.evrevex.broadcast.mess", message);
                    broadcastManager.sendBroadcast(intent);
                } else if (status == 3) {
                    // Status 3 drops the stored keys, then either throws or broadcasts a forced
                    // logout with a fixed message, depending on throwOnSuspend.
                    KeyManager.clearKeys();
                    if (throwOnSuspend) {
                        throw new IllegalStateException("Hết phiên làm việc. Vui lòng đăng nhập lại");
                    } else {
                        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(EvreVexCore.getInstance().getApplication());
                        Intent intent = new Intent("vn.evrevex.broadcast.action.suspend");
                        intent.putExtra("vn.evrevex.broadcast.cmd", "vn.evrevex.broadcast.cmd.force_logout");
                        intent.putExtra("vn.evrevex.broadcast.mess", "Hết phiên làm việc. Vui lòng đăng nhập lại");
                        broadcastManager.sendBroadcast(intent);
                    }
                } else if (status == 15) {
                    // Status 15 drops the stored keys as status 3 does, but it always broadcasts,
                    // and it passes on the server's message.
                    KeyManager.clearKeys();
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(EvreVexCore.getInstance().getApplication());
                    Intent intent = new Intent("vn.evrevex.broadcast.action.suspend");
                    intent.putExtra("vn.evrevex.broadcast.cmd", "vn.evrevex.broadcast.cmd.force_logout");
                    intent.putExtra("vn.evrevex.broadcast.mess", message);
                    broadcastManager.sendBroadcast(intent);
                }
            }
        }
        // All other cases return the reply unchanged: failed or bodyless replies, calls that were
        // not rewritten, replies with no error field, and statuses other than 1, 3, 10 and 15.
        // When the body was read, the rebuilt copy is returned.
        return response;
    }

    /**
     * Uses the same IV and transformation as encryptAes, so it reverses the request-side
     * encryption. Each checked failure is printed and turned into null.
     */
    private String decryptAes(String content, SecretKey aesKey) {
        try {
            String decrypt = AesCodec.decrypt(content, aesKey,
                    new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, "AES/CBC/PKCS7PADDING");
            return decrypt;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only for a non-null, non-empty run of ASCII digits; signs, spaces and decimal points
     * fail.
     */
    private boolean isNumeric(String string) {
        return string != null && string.length() > 0 && string.matches("[0-9]+");
    }

    /**
     * Encrypts through AesCodec with a fixed IV array and PKCS7 padding. Each checked failure
     * prints its stack trace and the method returns null.
     */
    private String encryptAes(String content, SecretKey aesKey) {
        try {
            String encrypted = AesCodec.encrypt(content, aesKey,
                    new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, "AES/CBC/PKCS7PADDING");
            return encrypted;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * RSA-encrypts through RsaEncryptor with PKCS1 padding and the "BC" provider. Each checked
     * failure is printed and the method returns null.
     */
    private String encryptRsa(String content, PublicKey publicKey) {
        try {
            return RsaEncryptor.encrypt(content, publicKey,
                    "RSA/None/PKCS1Padding", "BC");
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
