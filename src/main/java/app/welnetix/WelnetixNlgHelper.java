/*
 * Sends a natural-language-generation request to the Bixby API for a given string resource id,
 * only while a Bixby rule is running. The resource's string is used as the key into
 * NlgRegistry.entries. The entry found supplies the request name and up to two screen parameters,
 * and the caller's varargs add result parameters in key/value pairs. Failures are logged or
 * printed and not thrown, so callers get no signal that the request was not sent.
 */
package app.welnetix;

import android.content.res.Resources;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;

import java.util.ArrayList;

import app.util3.PLogger;

public final class WelnetixNlgHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile WelnetixNlgHelper instance;

    public static WelnetixNlgHelper getInstance() {
        if (instance == null) {
            synchronized (WelnetixNlgHelper.class) {
                if (instance == null) {
                    instance = new WelnetixNlgHelper();
                }
            }
        }
        return instance;
    }

    public static void requestNlg2(int nlgId, Object... params) {
        // A zero or negative id is ignored without logging.
        if (nlgId > 0) {
            if (!BixbyApi.getInstance().isRuleRunning()) {
                PLogger.logError("s1.b", PLog.LogCategory.COMMON,
                        "requestNlg() Rule is not runnging, nlgId[" + PenUpApp.instance.getApplicationContext().getResources().getString(nlgId) + "]");
            } else {
                NlgRequestInfo nlgRequestInfo = null;
                if (nlgId <= 0) {
                    PLogger.logError("s1.d", PLog.LogCategory.COMMON, "getNlgRequestInfo() - nlgId is error[" + nlgId + "]");
                } else {
                    try {
                        // The lookup key is the resource's string value, not the numeric id. An
                        // unknown key gives no request, and nothing is sent.
                        NlgEntry nlgEntry = (NlgEntry) NlgRegistry.entries.get(PenUpApp.instance.getApplicationContext().getString(nlgId));
                        if (nlgEntry != null) {
                            ArrayList paramKeys = nlgEntry.params;
                            NlgRequestInfo requestInfo = new NlgRequestInfo(nlgEntry.name);
                            // The entry's params list is read in groups of three strings: indices
                            // 0 to 2 form the first screen parameter and 3 to 5 the second. Any
                            // further entries are not used.
                            if (paramKeys.size() > 0) {
                                requestInfo.addScreenParam((String) paramKeys.get(0), (String) paramKeys.get(1), (String) paramKeys.get(2));
                            }

                            if (paramKeys.size() > 3) {
                                requestInfo.addScreenParam((String) paramKeys.get(3), (String) paramKeys.get(4), (String) paramKeys.get(5));
                            }

                            nlgRequestInfo = requestInfo;
                        }
                    } catch (Resources.NotFoundException e) {
                        PLogger.logError("s1.d", PLog.LogCategory.COMMON, "getNlgRequestInfo() - nlgId not found[" + nlgId + "] " + e.getMessage());
                    }
                }
                if (nlgRequestInfo != null) {
                    int paramsLength;
                    // Result params are added only when params has an even, non-zero length. With
                    // an odd count none are added, but the request is still sent.
                    if ((paramsLength = params.length) > 0 && paramsLength % 2 == 0) {
                        for (int i = 0; i < paramsLength; i += 2) {
                            Object obj = params[i];
                            // An Integer key is resolved as a string resource. Any other key, like
                            // every value, is turned into a string by concatenation, so null
                            // becomes "null". Example: (R.string.a, 5, "n", 3) adds the string of
                            // a mapped to "5", and "n" mapped to "3".
                            String key = obj instanceof Integer ? PenUpApp.instance.getApplicationContext().getString(((Integer) params[i]).intValue()) : obj + "";
                            String value = params[i + 1] + "";
                            nlgRequestInfo.addResultParam(key, value);
                        }
                    }
                    try {
                        PLogger.logTrace("s1.b", PLog.LogCategory.COMMON, "requestNlg() nlgId[" + PenUpApp.instance.getApplicationContext().getResources().getString(nlgId) + "]");
                        PLogger.logTrace("s1.b", PLog.LogCategory.COMMON, nlgRequestInfo.toString());
                        BixbyApi.getInstance().requestNlg(nlgRequestInfo, BixbyApi.NlgParamMode.MULTIPLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
