package stubs.twitter;

import com.sec.penup.account.secret.TwitterKey;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the app's native library ("nativelib") behind TwitterKey.getData: it answers the app's
 * Twitter consumer key pair in the shape the caller reads (the JSON {consumerKey, consumerSecretKey},
 * encrypted as app.crypto.AesCipher decrypts it). The pair is the stub server's, not a real key
 * (stubs.server.TwitterOAuth takes any non-empty consumer key). Its System.loadLibrary is a no-op under
 * Robolectric.
 */
@Implements(TwitterKey.class)
public class ShadowTwitterKey {
    public static final String CONSUMER_KEY = "stub-consumer-key";

    @Implementation
    protected String getData() throws Exception {
        String json = "{\"consumerKey\":\"" + CONSUMER_KEY + "\",\"consumerSecretKey\":\"stub-consumer-secret\"}";
        byte[] key = (RuntimeEnvironment.getApplication().getPackageName() + ".secret.key").getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }
}
