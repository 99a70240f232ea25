/*
 * Sends an NLG request through BixbyApi for a string resource id. requestNlg resolves the id to
 * its text, looks that text up in NlgRegistry.entries, and builds an NlgRequestInfo from the
 * entry's screen params. It adds caller key/value pairs as result params, then sends the request
 * in MULTIPLE mode. getInstance lazily creates one shared instance, but requestNlg is static and
 * does not use it.
 */
package app.welnetix;

import android.content.res.Resources;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;

import java.util.ArrayList;

public final class NlgRequester {
    /**
     * volatile together with the double check in getInstance, so only one instance is created and
     * no other thread sees it half built.
     */
    public static volatile NlgRequester mInstance;

    public static NlgRequester getInstance() {
        if (mInstance == null) {
            synchronized (NlgRequester.class) {
                if (mInstance == null) {
                    mInstance = new NlgRequester();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sends nothing unless the id is positive and a Welnetix rule is running. args are key/value
     * pairs.
     */
    public static void requestNlg(int resIdForNlgId, Object... args) {
        if (resIdForNlgId > 0) {
            if (BixbyApi.getInstance().isRuleRunning()) {
                // Set nlg id to NlgRequestInfo
                NlgRequestInfo info = null;
                NlgEntry nlgEntry = null;

                if (resIdForNlgId <= 0) {
                    PLog.e("ca.c", LogCategory.COMMON, "getNlgRequestInfo() - nlgId is error[" + resIdForNlgId + "]");
                } else {

                    try {
                        // The resource id names a string whose text is the registry key; a missing
                        // string is logged, and a missing key leaves info null, so the method
                        // returns before sending.
                        nlgEntry = NlgRegistry.entries.get(CommonUtils.getApplication().getApplicationContext().getString(resIdForNlgId));
                        if (nlgEntry != null) {
                            ArrayList<String> params = nlgEntry.params;
                            NlgRequestInfo ruleNlgItem = new NlgRequestInfo(nlgEntry.name);
                            // Params are read in triples: 0 to 2 form the first screen param and 3
                            // to 5 the second, so an entry with six params adds two; any beyond
                            // six are not used.
                            if (params.size() > 0) {
                                ruleNlgItem.addScreenParam(params.get(0), params.get(1), params.get(2));
                            }
                            if (params.size() > 3) {
                                ruleNlgItem.addScreenParam(params.get(3), params.get(4), params.get(5));
                            }
                            info = ruleNlgItem;
                        }
                    } catch (Resources.NotFoundException e) {
                        PLog.e("ca.c", LogCategory.COMMON, "getNlgRequestInfo() - string not found for nlgId[" + resIdForNlgId + "] " + e.getMessage());
                    }
                }

                if (info != null) {
                    int length = args.length;
                    // Args are used only when their count is positive and even; with three args,
                    // for example, none are added but the request is still sent.
                    if (length > 0 && length % 2 == 0) {
                        for (int i = 0; i < length; i += 2) {
                            String key;

                            // An Integer key is taken as a string resource id and resolved to its
                            // text, and values always go through String.valueOf, so the pair
                            // (R.string.x, 5) adds the text of x with "5".
                            if (args[i] instanceof Integer) {
                                // resource id => String
                                key = CommonUtils.getApplication().getApplicationContext().getString((int) args[i]);
                            } else {
                                key = String.valueOf(args[i]);
                            }
                            String value = String.valueOf(args[i + 1]);
                            info.addResultParam(key, value);
                        }
                    }
                } else {
                    return;
                }

                // Failures while sending are printed rather than thrown, so callers are not
                // interrupted.
                try {
                    // request nlg
                    PLog.i("ca.a", LogCategory.COMMON, "requestNlg()" + " nlgId[" + CommonUtils.getApplication().getApplicationContext().getResources().getString(resIdForNlgId) + "]");
                    PLog.i("ca.a", LogCategory.COMMON, info.toString());
                    BixbyApi.getInstance().requestNlg(info, BixbyApi.NlgParamMode.MULTIPLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                PLog.e("ca.a", LogCategory.COMMON, "requestNlg()" + " Rule is not runnging, nlgId[" + CommonUtils.getApplication().getApplicationContext().getResources().getString(resIdForNlgId) + "]");
                return;
            }
        }
    }
}
