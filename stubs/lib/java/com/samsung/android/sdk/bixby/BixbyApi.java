/*
 * Stands for: the voice assistant's client SDK (its app-side entry point). No assistant runs here:
 * the app registers its listeners and sends its answers, which are kept for whoever asks; no rule
 * is ever running or partially landed. Called members only.
 */
package com.samsung.android.sdk.bixby;

import android.content.Context;

import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;

public class BixbyApi {
    public enum ResponseResults {
        STATE_SUCCESS,
        STATE_FAILURE
    }

    public enum NlgParamMode {
        NONE,
        SINGLE,
        MULTIPLE
    }

    /** Called when the assistant starts the app on one of its states. */
    public interface StartStateListener {
        void onStateReceived(State state);

        void onRuleCanceled(String ruleId);
    }

    /** Called for the states of a rule while the app is on screen. */
    public interface InterimStateListener {
        void onStateReceived(State state);

        void onRuleCanceled(String ruleId);

        boolean onParamFillingReceived(ParamFilling paramFilling);

        ScreenStateInfo onScreenStatesRequested();
    }

    private static BixbyApi instance;

    public final Context context;
    public final String appName;
    public StartStateListener startStateListener;
    public InterimStateListener interimStateListener;
    public ResponseResults lastResponse;
    public NlgRequestInfo lastNlgRequest;

    private BixbyApi(Context context, String appName) {
        this.context = context;
        this.appName = appName;
    }

    public static synchronized BixbyApi createInstance(Context context, String appName) {
        instance = new BixbyApi(context, appName);
        return instance;
    }

    public static synchronized BixbyApi getInstance() {
        return instance;
    }

    public void setStartStateListener(StartStateListener listener) {
        startStateListener = listener;
    }

    public void setInterimStateListener(InterimStateListener listener) {
        interimStateListener = listener;
    }

    public void clearInterimStateListener() {
        interimStateListener = null;
    }

    public void sendResponse(ResponseResults result) {
        lastResponse = result;
    }

    public void requestNlg(NlgRequestInfo info, NlgParamMode mode) {
        lastNlgRequest = info;
    }

    public boolean isPartiallyLanded() {
        return false;
    }

    public boolean isRuleRunning() {
        return false;
    }
}
