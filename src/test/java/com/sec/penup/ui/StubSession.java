package com.sec.penup.ui;

import androidx.test.core.app.ApplicationProvider;

import account2.SsoAccountManager;

import app.web.SignInManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sec.penup.account.AbstractAccount;
import com.sec.penup.account.AccountType;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.common.tools.PreferenceRegistry;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.keystore.AndroidKeyStoreProvider;
import stubs.server.StubServer;

/**
 * The stub server as the screens' tests meet it: calls on it as a given artist (what another phone posts),
 * and a phone whose artist signed in on an earlier start (SignInManager holds the artist's profile).
 */
public final class StubSession {

    private StubSession() {
    }

    /** Calls the stub server (path under the API base) as the given artist; returns the answer's result. */
    public static JsonObject call(String method, String path, String user, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StubServer.BASE_PROPERTY) + path).openConnection();
        c.setRequestMethod(method);
        if (user != null) {
            c.setRequestProperty("userId", user);
        }
        if (body != null) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
            return answer.has("result") && answer.get("result").isJsonObject() ? answer.getAsJsonObject("result") : answer;
        }
    }

    /**
     * The phone's artist signed in on an earlier start as the given artist, as the sign-in leaves it behind:
     * the account handler's stored type and access token (AbstractAccountHandler.saveToken2, the token encrypted
     * under the phone's key store, which the stub stands for), the profile that the account request stores
     * (AuthManager.requestAccount: PenUpAccount.saveToSharedPreferences), SignInManager's account and SsoAccountManager's,
     * which restores that profile (requestAccount, as AbstractAccountHandler.login asks it). The stub server takes the
     * access token for the artist.
     */
    public static void signInAs(String artistId) throws IOException, JSONException {
        AndroidKeyStoreProvider.install();
        JsonObject artist = call("GET", "/artist/" + artistId, artistId, null);
        SignInManager manager = SignInManager.getInstance(ApplicationProvider.getApplicationContext());
        AbstractAccount auth = manager.createAccount(AccountType.SAMSUNG_ACCOUNT);
        auth.setToken(artistId);
        PreferenceRegistry.INSTANCE.getAccountPreferences().putInt(AccountType.SAMSUNG_ACCOUNT.ordinal(), "key_account_type");
        PreferenceRegistry.INSTANCE.getAccountPreferences().putString("key_access_token", artistId);
        PenUpAccount.saveToSharedPreferences(artist.toString());
        // The sign-in manager reads it back through the registry's store; in one test JVM the two stores may
        // hold different Applications' preferences (each test has its own), so the registry's is written too.
        PreferenceRegistry.INSTANCE.getAccountPreferences().putString("JSON", artist.toString());
        manager.setAccountAuth(auth);
        manager.setAccount(new PenUpAccount(new JSONObject(artist.toString())));
        SsoAccountManager sso = SsoAccountManager.getInstance(ApplicationProvider.getApplicationContext());
        sso.requestAccount(null);
        if (!sso.hasAccount()) {
            sso.setAccount(new PenUpAccount(new JSONObject(artist.toString())));
        }
    }

    /**
     * Takes down, as the artist deletes them, the artist's artworks with the given title: what a test
     * posted (the stub server is one per test JVM, and a later test's lists would show them).
     */
    public static void deleteArtworks(String artistId, String title) throws IOException {
        for (JsonElement aw : call("GET", "/artist/" + artistId + "/artwork?limit=100", artistId, null).getAsJsonArray("artworkList")) {
            if (title.equals(aw.getAsJsonObject().get("title").getAsString())) {
                call("DELETE", "/artwork/" + aw.getAsJsonObject().get("artworkId").getAsString(), artistId, null);
            }
        }
    }

    /** Drops the session that signInAs set (the sign-in manager, the account manager and the preferences registry outlive a test). */
    public static void signOut() {
        SignInManager manager = SignInManager.getInstance(ApplicationProvider.getApplicationContext());
        PreferenceRegistry.INSTANCE.getAccountPreferences().remove("key_account_type");
        PreferenceRegistry.INSTANCE.getAccountPreferences().remove("key_access_token");
        PreferenceRegistry.INSTANCE.getAccountPreferences().remove("JSON");
        manager.setAccountAuth(null);
        manager.setAccount(null);
        manager.setHasAccount(false);
        SsoAccountManager.getInstance(ApplicationProvider.getApplicationContext()).setAccount(null);
    }
}
