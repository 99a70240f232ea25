package com.sybebex.app.signin.sasdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The sign-in answer's auth code and server address arrive hex-encoded and AES-encrypted under the request's key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: no app start needed
public class SaSDKManagerTest {
    private static final String KEY = "0123456789abcdef-verifier";

    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), 0, 16, "AES"));
        return Hex.toHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void decryptReturnsTheEncryptedText() throws Exception {
        assertEquals("auth-code-42", SaSDKManager.getInstance().decrypt(encrypt("auth-code-42"), KEY));
    }

    @Test
    public void decryptOfAValueThatIsNotHexOrNotOursIsNull() throws Exception {
        assertNull(SaSDKManager.getInstance().decrypt("not hex", KEY));
        assertNull(SaSDKManager.getInstance().decrypt(encrypt("auth-code-42"), "fedcba9876543210-other"));
    }
}
