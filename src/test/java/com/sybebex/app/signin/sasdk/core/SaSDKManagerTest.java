/*
 * Tests SaSDKManager's decrypt against values made the way a sign-in answer carries them:
 * AES-encrypted under the first 16 bytes of a key, then hex-encoded. A bad hex string or a
 * different key gives null. It also checks that signIn reports an error to its callback when an
 * account app is installed but no activity can answer the sign-in intent.
 */
package com.sybebex.app.signin.sasdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import androidx.test.core.app.ApplicationProvider;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The sign-in answer's auth code and server address arrive hex-encoded and AES-encrypted under the request's key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: no app start needed
public class SaSDKManagerTest {
    /**
     * Only the first 16 UTF-8 bytes become the AES key in encrypt, so the rest of the string plays
     * no part in the cipher.
     */
    private static final String KEY = "0123456789abcdef-verifier";

    private static String encrypt(String text) throws Exception {
        // The bare "AES" transformation uses the provider's default mode and padding, which
        // decrypt has to match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), 0, 16, "AES"));
        // Hex.toHexString turns each cipher byte into two lowercase hex digits.
        return Hex.toHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void decryptReturnsTheEncryptedText() throws Exception {
        assertEquals("auth-code-42", SaSDKManager.getInstance().decrypt(encrypt("auth-code-42"), KEY));
    }

    @Test
    public void decryptOfAValueThatIsNotHexOrNotOursIsNull() throws Exception {
        assertNull(SaSDKManager.getInstance().decrypt("not hex", KEY));
        // The other key differs within its first 16 bytes, so the value cannot be decrypted under
        // it.
        assertNull(SaSDKManager.getInstance().decrypt(encrypt("auth-code-42"), "fedcba9876543210-other"));
    }

    /** The account app is installed but has no sign-in screen, and there is no browser: the caller gets an error. */
    @Test
    public void signInThatTheAccountAppCannotOpenAnswersAnError() {
        Application app = ApplicationProvider.getApplicationContext();
        // The installed package declares no activities; its only content is the SupportStandAlone
        // flag in its metadata.
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = "com.sybebex.app.signin";
        accountApp.applicationInfo = new ApplicationInfo();
        accountApp.applicationInfo.packageName = accountApp.packageName;
        accountApp.applicationInfo.metaData = new Bundle();
        accountApp.applicationInfo.metaData.putBoolean("SupportStandAlone", true);
        shadowOf(app.getPackageManager()).installPackage(accountApp);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(app).checkActivities(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle signInInfo = new Bundle();
        signInInfo.putString("client_id", "client");
        signInInfo.putString("redirect_uri", "penup://sa_response");
        signInInfo.putString("code_verifier", "verifier");
        // One slot holds whatever bundle the callback receives.
        Bundle[] answer = new Bundle[1];

        // The answer is asserted right after this call, so the error has to reach the callback
        // before signIn returns.
        SaSDKManager.getInstance().signIn(app, activity, bundle -> answer[0] = bundle, signInInfo);

        assertNotNull("no answer", answer[0]);
        // The error answer carries code 1001 under the key "code".
        assertEquals(1001, answer[0].getInt("code"));
    }
}
