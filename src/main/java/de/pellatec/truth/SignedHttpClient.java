/*
 * Builds and sends HTTPS requests authenticated with a per-request symmetric key. Host, public key
 * and API key come from the NetworkTaskHolder fields first, second and third. sendRequest
 * RSA-wraps a fresh AES key, signs the request data with HMAC-SHA256 under it, and sends both in
 * the de-authorization header with a de-timestamp header. The lazily built OkHttp builder runs the
 * call and GeoTruthResponseLambda turns the response into a LocationResult2; a failure during the
 * call or response handling becomes a FailedResult, while errors while building the signature are
 * rethrown unchecked.
 */
package de.pellatec.truth;

import com.garlano.ituner.media.service2.dependencies.reachability.DnsLookupAdapter;
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.cyleren.NetworkTaskHolder;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

import kotlin.Pair;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class SignedHttpClient {
    /**
     * Created on first use by androidx.datastore.core.A with this client and 27; sendRequest casts
     * its value to an OkHttpClient.Builder.
     */
    public final kotlin.Lazy clientLazy;
    public final NetworkTaskHolder config;
    public final kotlin.jvm.functions.Function1 fallbackHandler;
    public final TruthProvider keyProvider;
    public final long timeoutMillis;

    public SignedHttpClient(NetworkTaskHolder networkTaskHolder) {
        TruthProvider truthProvider = TruthProvider.INSTANCE;
        MultiCaseFunction multiCaseFunction = MultiCaseFunction.identityOkHttp;
        this.config = networkTaskHolder;
        this.keyProvider = truthProvider;
        this.fallbackHandler = multiCaseFunction;
        this.timeoutMillis = 12000L;
        kotlinx.coroutines.sync.e.a();
        this.clientLazy = JsonFieldReader.x(new androidx.datastore.core.A(this, 27));
    }

    /** Builds a header map holding the SDK version header followed by the given pairs. */
    public static Map withDefaultHeaders(Pair... pairs) {
        Map defaultHeaders = kotlin.collections.E.D(new Pair("x-sdk-version", "2.1.1"));
        Map result2;
        // The empty-defaults branch sizes the result for the pairs alone: none gives x.b, one
        // gives a single-entry map, and more fill a LinkedHashMap.
        if (defaultHeaders.isEmpty()) {
            int length = pairs.length;
            if (length != 0) {
                if (length != 1) {
                    LinkedHashMap sized = new LinkedHashMap<>(kotlin.collections.E.C(pairs.length));
                    result2 = sized;
                    kotlin.collections.D.M(sized, pairs);
                } else {
                    result2 = kotlin.collections.E.D(pairs[0]);
                }
            } else {
                result2 = kotlin.collections.x.b;
            }
        } else {
            // The defaults are copied first, so they come before the given pairs in insertion
            // order.
            LinkedHashMap merged = new LinkedHashMap<>(defaultHeaders);
            kotlin.collections.D.M(merged, pairs);
            result2 = merged;
        }
        return result2;
    }

    /**
     * Sends a request signed with a fresh AES key: the key is RSA-encrypted with the configured
     * public key and used for an HMAC over the content type, timestamp, path and (for POST) body hash.
     */
    public final LocationResult2 sendRequest(String method, String path, String body, Map headers, com.criteo.publisher.logging.c logUtils, Map map) {
        try {
            // normalizedPath feeds only the signature and NetworkStateSource; the URL below is
            // built from the raw path.
            String normalizedPath = path;
            NetworkTaskHolder _config = this.config;
            String publicKeyString = (String) _config.second;
            TruthProvider keyProvider = this.keyProvider;
            // The key provider turns the configured key string into bytes, which
            // X509EncodedKeySpec reads as an encoded public key.
            byte[] publicKeyEncoded = com.facebook.appevents.g.b(keyProvider, publicKeyString);
            // One timestamp feeds both the signed data and the de-timestamp header, so the two
            // always agree.
            long timestamp = System.currentTimeMillis();
            PublicKey rsaPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKeyEncoded));
            // For example, v1/geo becomes /v1/geo, while /v1/geo stays as it is.
            if (!kotlin.text.u.T(path, "/", false)) {
                normalizedPath = "/".concat(path);
            }
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // A new 256-bit key per call means every request carries its own wrapped key.
            keyGenerator.init(256, new SecureRandom());
            SecretKey secretKey = keyGenerator.generateKey();
            byte[] encodedAesKey = secretKey.getEncoded();
            Cipher cipherInstance = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE, so the raw AES key bytes are encrypted with the RSA
            // public key and then encoded by the key provider into str.
            cipherInstance.init(1, rsaPublicKey);
            String str = com.facebook.appevents.g.a(keyProvider, cipherInstance.doFinal(encodedAesKey));
            byte[] hashedBytes;
            // body is read only for POST, so a GET may pass any body, but a POST with a null body
            // throws here.
            if (method.equals("POST")) {
                byte[] bodyBytes = body.getBytes(kotlin.text.a_2.a);
                hashedBytes = MessageDigest.getInstance("MD5").digest(bodyBytes);
            } else {
                hashedBytes = null;
            }
            byte[] sigData = com.airbnb.lottie.model.layer.e.i("application/json", timestamp, normalizedPath).getBytes(kotlin.text.a_2.a);
            // With a body, the 16 digest bytes come first and the encoded content type, timestamp
            // and path follow.
            byte[] signedBytes = hashedBytes != null ? kotlin.collections.k.Q(hashedBytes, sigData) : sigData;
            Mac mac2 = Mac.getInstance("HmacSHA256");
            mac2.init(secretKey);
            String str2 = com.facebook.appevents.g.a(keyProvider, mac2.doFinal(signedBytes));
            Pair[] authPairs = new Pair[2];
            // Keeps the signature, AES key, timestamp, path and wrapped key for the response
            // handler.
            NetworkStateSource networkSource = new NetworkStateSource(str2, secretKey, timestamp, normalizedPath, str);
            // The header value has the form DEApiV1Auth, then the wrapped key, a colon and the
            // signature.
            String de_auth = "DEApiV1Auth " + str + ":" + str2;
            authPairs[0] = new Pair("de-authorization", de_auth);
            String timestampValue = String.valueOf(timestamp);
            authPairs[1] = new Pair("de-timestamp", timestampValue);
            LinkedHashMap allHeaders = kotlin.collections.D.K(headers, kotlin.collections.D.I(authPairs));
            Request.Builder u = new Request.Builder().addHeader("x-api-key", (String) _config.third);
            HttpUrl.Builder addPathSegments = new HttpUrl.Builder().scheme("https").host((String) _config.first).addPathSegments(path);
            // Each map entry becomes a query parameter, with OkHttp encoding the names and values.
            for (Map.Entry entry1 : (Set<Map.Entry>) map.entrySet()) {
                addPathSegments.addQueryParameter((String) entry1.getKey(), (String) entry1.getValue());
            }
            Request.Builder queryUrl = u.url(addPathSegments.build().toString());
            if (method.equals("POST")) {
                // Reading this field forces SharedDefaults' static initialisation first.
                int defaultValue = SharedDefaults.DEFAULT_VALUE;
                MediaType json = MediaType.parse("application/json");
                RequestBody requestBody;
                try {
                    requestBody = RequestBody.create(body, json);
                } catch (Throwable th) {
                    // Older OkHttp versions only offer the (MediaType, String) overload.
                    requestBody = RequestBody.create(json, body);
                }
                queryUrl.post(requestBody);
            } else {
                // GET requests get an explicit content-type header because there is no body to
                // carry the media type.
                queryUrl.get().addHeader("content-type", "application/json");
            }
            // addHeader appends, so a name already set above, such as x-api-key, ends up with both
            // values.
            for (Map.Entry entry : (Set<Map.Entry>) allHeaders.entrySet()) {
                queryUrl.addHeader((String) entry.getKey(), (String) entry.getValue());
            }
            Request request = queryUrl.build();
            androidx.lifecycle.GeoTruthResponseLambda responseHandler = new androidx.lifecycle.GeoTruthResponseLambda(13, networkSource, this);
            Object result;
            try {
                // The lazy builder is shared; when logUtils is given, a copy with a
                // DnsLookupAdapter resolver is used for this call only, leaving the shared builder
                // unchanged.
                OkHttpClient.Builder requestBuilder = (OkHttpClient.Builder) this.clientLazy.getValue();
                if (logUtils != null) {
                    requestBuilder = requestBuilder.build().newBuilder().dns(new DnsLookupAdapter(logUtils));
                }
                // The call runs synchronously through the Firebase Performance wrapper, so this
                // method blocks the calling thread.
                Response responseWithTimeout = FirebasePerfOkHttpClient.execute(requestBuilder.build().newCall(request));
                try {
                    result = (LocationResult2) responseHandler.invoke(responseWithTimeout);
                } catch (Throwable th) {
                    // Both paths pass the response to b.d, with the thrown error on failure and
                    // null on success.
                    com.google.firebase.b.d(responseWithTimeout, th);
                    throw th;
                }
                com.google.firebase.b.d(responseWithTimeout, null);
            } catch (Throwable th) {
                // Any throwable from the call or the handler becomes a failure value here instead
                // of propagating.
                result = com.criteo.publisher.logging.c.e(th);
            }
            // kotlin.k.a yields the failure's throwable, so any failure gives a new FailedResult;
            // otherwise the handler's LocationResult2 is returned.
            return (LocationResult2) (kotlin.k.a(result) != null ? new FailedResult() : result);
        } catch (Throwable undeclared) {
            // Checked exceptions from the key and cipher APIs leave through rethrow unchanged,
            // neither wrapped nor declared.
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable be thrown from a method that declares none.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
