package stubs.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

import java.nio.ByteBuffer;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase's installations service (FirebaseInstallationsApi), which push registration
 * (FirebaseMessaging) asks for the installation's id and auth token: the real one registers the
 * installation with Google's server. This one makes both on the device and calls nobody: a random
 * id, kept in the app's preferences until delete(), and a token made from it that is valid for a day.
 */
public final class LocalInstallations implements FirebaseInstallationsApi {

    private static final String PREFS = "stubs.push.LocalInstallations";
    private static final String KEY_FID = "fid";
    private static final long TOKEN_LIFETIME_SECONDS = TimeUnit.DAYS.toSeconds(1);

    private final SharedPreferences prefs;
    private final Set<FidListener> listeners = new CopyOnWriteArraySet<>();

    public LocalInstallations(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public Task<String> getId() {
        return Tasks.forResult(fid());
    }

    @Override
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return Tasks.forResult(InstallationTokenResult.builder()
                .setToken("local-" + fid() + "-" + now)
                .setTokenCreationTimestamp(now)
                .setTokenExpirationTimestamp(TOKEN_LIFETIME_SECONDS)
                .build());
    }

    @Override
    public Task<Void> delete() {
        prefs.edit().remove(KEY_FID).apply();
        return Tasks.forResult(null);
    }

    @Override
    public void clearFidCache() {
    }

    @Override
    public FidListenerHandle registerFidListener(FidListener listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }

    /** The installation id: 22 url-safe base64 characters of a random UUID, made once per install. */
    private synchronized String fid() {
        String fid = prefs.getString(KEY_FID, null);
        if (fid == null) {
            UUID uuid = UUID.randomUUID();
            byte[] bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                    .putLong(uuid.getLeastSignificantBits()).array();
            fid = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            prefs.edit().putString(KEY_FID, fid).apply();
            for (FidListener listener : listeners) {
                listener.onFidChanged(fid);
            }
        }
        return fid;
    }
}
