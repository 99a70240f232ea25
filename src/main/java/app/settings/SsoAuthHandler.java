/*
 * Turns a two-string sign-in result into a locally built success response for SettingsFragment.
 * Both variants reject a null or empty first or second argument by logging an error. Otherwise
 * they build a JSON response whose code is SCOM_0000 and pass it to onSuccess2 with an empty Url.
 * Variant 0 reports request 1 and adds a result object with isSignup false. Every other variant
 * reports request 2 with the code alone.
 */
package app.settings;

import app.cache.ApiResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SsoAuthHandler implements Function2 {
    public final int variant;
    public final SettingsFragment fragment;

    public SsoAuthHandler(SettingsFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    /**
     * Returns Unit whether or not the inputs were valid.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            switch (this.variant) {
                case 0:
                    // The casts throw ClassCastException for non-String arguments, and that
                    // exception is not caught here, so it reaches the caller.
                    String str = (String) obj;
                    String str2 = (String) obj2;
                    if (str == null || str.length() == 0 || str2 == null || str2.length() == 0) {
                        PLog.logError("SettingsFragment", PLog.LogCategory.SSO_AUTH, "accessToken or authServerUrl is null or empty");
                    } else {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("code", "SCOM_0000");
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("isSignup", false);
                        jSONObject.put("result", jSONObject2);
                        // For example, two valid strings give onSuccess2 request 1 with {code:
                        // SCOM_0000, result: {isSignup: false}}.
                        this.fragment.onSuccess2(1, null, new Url(""), new ApiResponse(jSONObject));
                    }
                    return Unit.INSTANCE;
                default:
                    String str3 = (String) obj;
                    String str4 = (String) obj2;
                    if (str3 == null || str3.length() == 0 || str4 == null || str4.length() == 0) {
                        PLog.logError("SettingsFragment", PLog.LogCategory.SSO_AUTH, "accessToken or authServerUrl is null or empty");
                    } else {
                        JSONObject jSONObject3 = new JSONObject();
                        jSONObject3.put("code", "SCOM_0000");
                        this.fragment.onSuccess2(2, null, new Url(""), new ApiResponse(jSONObject3));
                    }
                    return Unit.INSTANCE;
            }
        } catch (JSONException e) {
            // sneakyThrow never returns. The throw keyword only tells the compiler this path ends,
            // while the original JSONException propagates unwrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so any Throwable is thrown as is, and the caller
        // needs no throws clause.
        throw (T) thrown;
    }
}
