/*
 * Sends NLG requests to Bixby through BixbyApi, as a lazily created singleton. A request goes out
 * only when the NLG ID is positive, a Bixby rule is running, and NlgManager can build request info
 * for that ID. Extra arguments are read as key/value pairs and added as result parameters before
 * the request is sent in MULTIPLE parameter mode.
 */
package com.sec.penup.internal.welnetix;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.PLog;

// Singleton
public class WelnetixManager {

    private static final String TAG = WelnetixManager.class.getSimpleName();

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile WelnetixManager sInstance = null;

    private WelnetixManager() {
    }

    public static WelnetixManager getInstance() {
        if (sInstance == null) {
            synchronized (WelnetixManager.class) {
                if (sInstance == null) {
                    sInstance = new WelnetixManager();
                }
            }
        }
        return sInstance;
    }

    private boolean isRuleRunning() {
        return BixbyApi.getInstance().isRuleRunning();
    }

    /**
     * Public entry point; resultInfos alternate key and value: key, value, key, value.
     */
    public void requestNlg(int nlgId, Object... resultInfos) {
        requestNlg(nlgId, BixbyApi.NlgParamMode.MULTIPLE, resultInfos);
    }

    /**
     * Request to Welnetix to send response message to user
     *
     * @param nlgId      NLG ID
     * @param nlgType    type of nlg messaging
     * @param resultInfo name/value pairs added as result parameters
     */
    private void requestNlg(int nlgId, BixbyApi.NlgParamMode nlgType, Object... resultInfo) {
        if (nlgId <= 0) {
            return;
        }

        if (!isRuleRunning()) {
            PLog.e(TAG, PLog.LogCategory.COMMON, String.format("requestNlg() Rule is not runnging, nlgId[%s]",
                    PenUpApp.getInstance().getApplicationContext().getResources().getString(nlgId)));
            return;
        }
        NlgRequestInfo nlgRequestInfo = NlgManager.getNlgRequestInfo(nlgId);
        if (nlgRequestInfo == null) {
            return;
        }

        // Argument check
        if (resultInfo != null && resultInfo.length > 0 && resultInfo.length % 2 == 0) {
            for (int index = 0; index < resultInfo.length; index += 2) {
                String key = "";
                // An Integer key is treated as a string resource ID and replaced by its text; any
                // other key goes through String.valueOf. Example: ("count", 5) adds key "count"
                // with value "5".
                if (resultInfo[index] instanceof Integer) {
                    key = PenUpApp.getInstance().getApplicationContext().getString((Integer) resultInfo[index]);
                } else {
                    key = String.valueOf(resultInfo[index]);
                }
                String value = String.valueOf(resultInfo[index + 1]);
                nlgRequestInfo.addResultParam(key, value);
            }
        }

        // Any exception from logging or sending is printed and swallowed, so callers never see a
        // failure.
        try {

            if (resultInfo != null) {
                PLog.i(TAG, PLog.LogCategory.COMMON, String.format("requestNlg() nlgId[%s]",
                        PenUpApp.getInstance().getApplicationContext().getResources().getString(nlgId), resultInfo.toString()));
            }
            PLog.i(TAG, PLog.LogCategory.COMMON, nlgRequestInfo.toString());
            BixbyApi.getInstance().requestNlg(nlgRequestInfo, nlgType);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
