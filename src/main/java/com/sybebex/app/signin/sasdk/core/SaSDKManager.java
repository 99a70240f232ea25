package com.sybebex.app.signin.sasdk.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sybebex.app.signin.sasdk.browser.BrowserUtil;
import com.sybebex.app.signin.sasdk.browser.CustomTabBrowser;
import com.sybebex.app.signin.sasdk.common.MetaManager;
import com.sybebex.app.signin.sasdk.common.SDKLog;
import com.sybebex.app.signin.sasdk.common.Util;
import com.sybebex.app.signin.sasdk.response.ISaSDKResponse;
import com.sybebex.app.signin.sasdk.test.TestProperty;

/**
 * SaSDKManager provides the main interface to the account SDK
 */
public class SaSDKManager {
    /**
     * Each check below writes its failure code into mCode before returning false.
     * sendSdkErrorResponse later reports whatever was written last. A failing check must therefore
     * be followed by the error response with no other check in between. The field is shared by
     * every call on the single instance.
     */
    private static final String TAG = "SaSDKManager";
    private static final String EXCEPTION_CASE_ERROR_MSG = "Finish requested api because of the exception case.";
    private static final int REQUEST_CODE_FOR_STANDALONE_SA = 100;
    private static final String KEY_ACTIVITY_BUNDLE_EXTRA = "key_activity_bundle_extra";
    private static final String KEY_ACTIVITY_PACKAGE_NAME_EXTRA = "package_name";
    private static final String CONNECTED_SERVICES_EXTRA_VALUE = "connected_service";

    // Staging server addresses
    private static final String STG_API_SERVER = "https://gateway.staging.example";
    private static final String STG_AUTH_SERVER = "https://gateway.staging.example";
    private static final String STG_IDM_SERVER = "https://account.staging.example";
    private int mCode;

    /**
     * Holder idiom. INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once even under concurrent first calls.
     */
    public static class InstanceHolder {
        private static final SaSDKManager INSTANCE = new SaSDKManager();

        /**
         * Throwing here also stops reflective construction of the holder. The holder is only used
         * for its static field.
         */
        private InstanceHolder() throws IllegalAccessException {
            throw new IllegalAccessException("SaSDKManager InstanceHolder cannot be instantiated");
        }
    }

    public static SaSDKManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Gets whether the account is signed in or not
     *
     * @param context Context of application
     * @return true/false
     */
    public boolean isSamsungAccountSignedIn(Context context, String uid) {
        return Util.isSamsungAccountSignedIn(context, uid);
    }

    /**
     * Gets whether the IoT account app is installed
     *
     * @param context Context of application
     * @return true if the IoT account app is installed, otherwise false
     */
    @Deprecated
    public boolean isSAInstalled(Context context) {
        return Util.isIotSaAppInstalled(context);
    }

    /**
     * Decrypts the encrypted string.
     *
     * @return decrypted string
     */
    public String decrypt(String encValue, String uid) {
        return Util.decrypt(encValue, uid);
    }

    /**
     * Sign up to the account.
     *
     * @param context             The context
     * @param activity            The activity for result
     * @param sdkResponseCallback The callback to receive the result.
     * @param signUpInfo          The information to sign up
     */
    public void signUp(Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle signUpInfo) {
        executeAPI(103, context, activity, sdkResponseCallback, signUpInfo);
    }

    /**
     * Sign up to the account with partner provider(EMAIL, PHONENUMBER).
     *
     * @param context             The context
     * @param activity            The activity for result
     * @param sdkResponseCallback The callback to receive the result.
     * @param signUpInfo          The information to sign up
     */
    public void signUpWithPartnerAcount(Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle signUpInfo) {
        executeAPI(104, context, activity, sdkResponseCallback, signUpInfo);
    }

    /**
     * Confirms the account password.
     *
     * @param context             The context
     * @param activity            The activity for result
     * @param sdkResponseCallback The callback to receive the result.
     * @param confirmPasswordInfo The information to confirm password
     */
    public void confirmPassword(Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle confirmPasswordInfo) {
        executeAPI(106, context, activity, sdkResponseCallback, confirmPasswordInfo);
    }

    /**
     * Changes the account password.
     *
     * @param context             The context
     * @param activity            The activity for result
     * @param sdkResponseCallback The callback to receive the result.
     * @param changePasswordInfo  The information to change password
     */
    public void changePassword(Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle changePasswordInfo) {
        executeAPI(108, context, activity, sdkResponseCallback, changePasswordInfo);
    }

    /**
     * Sign in to the account.
     *
     * @param context             The context
     * @param activity            The activity for result
     * @param sdkResponseCallback The callback to receive the result.
     * @param signInInfo          The information to sign in
     */
    public void signIn(Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle signInInfo) {
        executeAPI(105, context, activity, sdkResponseCallback, signInInfo);
    }

    /**
     * Sign out of the account.
     *
     * @param context             The context
     * @param activity            The activity for result
     * @param sdkResponseCallback The callback to receive the result.
     * @param signOutInfo         The information to sign out
     */
    public void signOut(Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle signOutInfo) {
        executeAPI(107, context, activity, sdkResponseCallback, signOutInfo);
    }

    /**
     * Request that account and application can be linked together which is specified by client using user authorization code.
     *
     * @param context             The context
     * @param activity            Activity for result
     * @param sdkResponseCallback The callback to receive the result.
     * @param accountWebLinkingInfo The information to requestAccountWebLinking
     */
    public void requestAccountWebLinking(Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle accountWebLinkingInfo) {
        executeAPI(110, context, activity, sdkResponseCallback, accountWebLinkingInfo);
    }
    
    /**
     * Request that account and application can be linked together which is specified by client app.
     *
     * @param context             The context
     * @param activity            The activity for result
     * @param sdkResponseCallback The callback to receive the result.
     * @param accountAppLinkingInfo The information to requestAccountAppLinking
     */
    public void requestAccountAppLinking(Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle accountAppLinkingInfo) {
        executeAPI(111, context, activity, sdkResponseCallback, accountAppLinkingInfo);
    }

    /**
     * Checks whether account linking or not.
     *
     * @param context Application context.
     * @param activity Activity for result.
     * @param sdkResponseCallback The callback to receive the result.
     * @param checkAccountLinkingStatusInfo The information to checkAccountLinkingStatus
     */
    public void checkAccountLinkingStatus(Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle checkAccountLinkingStatusInfo) {
        executeAPI(109, context, activity, sdkResponseCallback, checkAccountLinkingStatusInfo);
    }

    /**
     * Starts connected services list page.
     *
     * @param context Application context.
     * @param activity Activity for result.
     * @param sdkResponseCallback The callback to receive the result.
     * @param startConnectedServicesInfo The information to startConnectedServicesList
     */
    public void startConnectedServicesList(Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle startConnectedServicesInfo) {
        executeAPI(112, context, activity, sdkResponseCallback, startConnectedServicesInfo);
    }

    /**
     * Unbinds the custom tabs service held by the current {@link CustomTabBrowser}, if any.
     * Usage: {@code SaSDKManager.getInstance().unBindCustomTabs();}
     */
    public void unBindCustomTabs(){
        // Does nothing when MetaManager holds no browser, so it can be called even if no custom
        // tab was ever opened.
        CustomTabBrowser tabBrowser = MetaManager.getInstance().getCustomTabBrowser();
        if (tabBrowser != null) {
            tabBrowser.unbindCustomTabsService();
        }
    }

    /**
     * Enables or disables the staging test server.
     *
     * @param context Application context
     * @param isEnable If {@code true}, sets Staging Test Server as default to perform operation, otherwise, restores default.
     */
    public void setStagingServerEnabled(Context context, boolean isEnable) {
        Bundle testProperty = new Bundle();
        
        if (isEnable) {
            testProperty.putString("test_api_server", STG_API_SERVER);
            testProperty.putString("test_auth_server", STG_AUTH_SERVER);
            testProperty.putString("test_idm_server", STG_IDM_SERVER);
        } else {
            testProperty.putString("test_api_server", "");
            testProperty.putString("test_auth_server", "");
            testProperty.putString("test_idm_server", "");
        }
        // MetaManager is cleared before the new server properties are set, so the next call starts
        // from its cleared state with the newly chosen servers.
        MetaManager.getInstance().clear();
        TestProperty.setTestProperty(testProperty);

        // The toast is optional. A null context still switches the servers.
        if (context != null) {
            Toast.makeText(context, "STG server is " + (isEnable ? "enabled" : "disabled"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks that the context, activity and request bundle are not null.
     */
    private boolean checkApiCallValidity(Context context, Activity activity, Bundle signUpInfo) {
        // Checks run in this order, so a call with several null arguments reports the first one:
        // 1003 for the context, then 1004 for the activity, then 1006 for the bundle.
        if (context == null) {
            SDKLog.e(TAG, "checkApiCallValidity : context is null !!!");
            mCode = 1003;
            return false;
        }

        if (activity == null) {
            SDKLog.e(TAG, "checkApiCallValidity : activity is null !!!");
            mCode = 1004;
            return false;
        }

        if (signUpInfo == null) {
            SDKLog.e(TAG, "checkApiCallValidity : bundle is null !!!");
            mCode = 1006;
            return false;
        }

        return true;
    }

    private boolean checkServicesListApiCallValidity(Bundle bundle) {
        // getString with a default returns that default when the key is missing or maps to null.
        // Together with isEmpty, absent, null and empty values are all rejected the same way.
        String clientId = bundle.getString("client_id", "");
        String accessToken = bundle.getString("access_token", "");

        // The access token is checked before the client id, so a bundle missing both reports 1013.
        if(TextUtils.isEmpty(accessToken)) {
            SDKLog.e(TAG, "checkServicesListApiCallValidity : accessToken is null or empty!!!");
            mCode = 1013;
            return false;
        }

        if(TextUtils.isEmpty(clientId)) {
            SDKLog.e(TAG, "checkServicesListApiCallValidity : client_id is null or empty!!!");
            mCode = 1007;
            return false;
        }
        return true;
    }

    private boolean checkCommonApiCallValidity(int actionType, Bundle bundle) {
        String clientId = bundle.getString("client_id", "");
        String partUri = bundle.getString("redirect_uri", "");

        // The order decides the reported code. Client id (1007) comes first, then redirect_uri
        // (1008), then code_verifier (1012), then ipt_login_id (1009).
        if (TextUtils.isEmpty(clientId)) {
            SDKLog.e(TAG, "checkCommonApiCallValidity : client_id is null or empty !!!");
            mCode = 1007;
            return false;
        }

        if (TextUtils.isEmpty(partUri)) {
            SDKLog.e(TAG, "checkCommonApiCallValidity : part_uri is null or empty !!!");
            mCode = 1008;
            return false;
        }

        // sign in, sign up and partner sign up need a code verifier
        if ((actionType == 105 || actionType == 103 ||
                actionType == 104) && TextUtils.isEmpty(bundle.getString("code_verifier", ""))) {
            SDKLog.e(TAG, "checkCommonApiCallValidity : code_verifier is null or empty !!!");
            mCode = 1012;
            return false;
        }

        // Partner sign up (104) must pass the code_verifier check above as well as this one.
        if ((actionType == 104) && TextUtils.isEmpty(bundle.getString("ipt_login_id", ""))) {
            SDKLog.e(TAG, "checkCommonApiCallValidity : iptLoginId is null or empty !!!");
            mCode = 1009;
            return false;
        }

        return true;
    }

    private boolean checkLinkingApiCallValidity(Context context, int actionType, Bundle bundle) {
        String partnerClientId = bundle.getString("partner_client_id", "");

        // partner_client_id is required for every linking action and is checked before the
        // action-specific fields.
        if (TextUtils.isEmpty(partnerClientId)) {
            SDKLog.e(TAG, "checkLinkingApiCallValidity : partnerClientId is null or empty!!!");
            mCode = 1015;
            return false;
        }

        switch (actionType) {
            case 109: {
                String clientId = bundle.getString("client_id", "");
                String accessToken = bundle.getString("access_token", "");

                // As in the services list check, a missing token (1013) is reported before a
                // missing client id (1007).
                if (TextUtils.isEmpty(accessToken)) {
                    SDKLog.e(TAG, "checkLinkingApiCallValidity : accessToken is null or empty!!!");
                    mCode = 1013;
                    return false;
                }

                if (TextUtils.isEmpty(clientId)) {
                    SDKLog.e(TAG, "checkLinkingApiCallValidity : client_id is null or empty!!!");
                    mCode = 1007;
                    return false;
                }
                return true;
            }

            case 110: {
                String authCode = bundle.getString("auth_code", "");

                if (TextUtils.isEmpty(authCode)) {
                    SDKLog.e(TAG, "checkLinkingApiCallValidity : authCode is null or empty!!!");
                    mCode = 1014;
                    return false;
                }
                return true;
            }

            case 111: {
                // App linking needs the stand-alone app. Its absence (1017) is reported even when
                // partner_name is also missing.
                if(!Util.isStandAloneSaAppInstalled(context)) {
                    SDKLog.e(TAG, "checkLinkingApiCallValidity : Stand alone SA app is not installed");
                    mCode = 1017;
                    return false;
                }

                String partnerName = bundle.getString("partner_name", "");
                if (TextUtils.isEmpty(partnerName)) {
                    SDKLog.e(TAG, "checkLinkingApiCallValidity : partnerName is null or empty!!!");
                    mCode = 1016;
                    return false;
                }
                return true;
            }

        }
        // Action types without a case here need only partner_client_id.
        return true;
    }

    private boolean checkBrowserStatus() {
        // Relies on BrowserUtil.initUsableBrowsers having run first, which executeAPI does before
        // dispatching.
        if (BrowserUtil.hasNoUsableBrowser()) {
            SDKLog.e(TAG, "checkUsableBrowserStatus : No Browsers are available");
            mCode = 1001;
            return false;
        }
        return true;
    }

    private boolean checkSaClientAndBrowserStatus(Context context) {
        // Being able to use the IoT app is a failure (1002) for these APIs, and it is checked
        // before anything else.
        if (Util.canUseIotSaApp(context)) {
            SDKLog.e(TAG, "checkSaClientAndBrowserStatus : IOT SA app is installed");
            mCode = 1002;
            return false;
        }

        // Fails only when both are missing. Either the stand-alone app or a usable browser is
        // enough to continue.
        if (!Util.isStandAloneSaAppInstalled(context) && BrowserUtil.hasNoUsableBrowser()) {
            SDKLog.e(TAG, "checkSaClientAndBrowserStatus : No Client and No Browsers are available");
            mCode = 1001;
            return false;
        }

        return true;
    }

    /**
     * Checks the response callback, the request arguments and the network status.
     *
     * @param context             Application context
     * @param activity            Activity for result
     * @param bundle              The request information
     * @param sdkResponseCallback The callback to receive the result.
     * @return If {@code true}, some exception happens, otherwise the API is executed.
     */
    private boolean checkExceptionCases(Context context, Activity activity, Bundle bundle, ISaSDKResponse sdkResponseCallback) {
        // The callback is checked first because without it no error can be delivered.
        // sendSdkErrorResponse only logs in that case.
        if (sdkResponseCallback == null) {
            SDKLog.e(TAG, "checkExceptionCases : sdkResponseCallback is null !!!");
            mCode = 1005;
            return true;
        }

        if (!checkApiCallValidity(context, activity, bundle)) {
            return true;
        }

        // Runs after checkApiCallValidity, so the context passed here is never null.
        if (!Util.isNetworkConnected(context)) {
            SDKLog.e(TAG, "checkExceptionCases : Network not available !!!");
            mCode = 1010;
            return true;
        }

        return false;
    }

    private Intent makeConnectedServicesIntent(Bundle bundle) {

        String clientId = bundle.getString("client_id", "");
        String accessToken = bundle.getString("access_token", "");
        // The same package and action as the stand-alone app. executeConnectedServicesListAPI
        // resolves this intent to decide whether the app can handle it.
        Intent intent = new Intent(Util.getStandAloneAction(112));
        intent.setPackage("com.sybebex.app.signin");
        intent.putExtra("client_id", clientId);
        intent.putExtra("access_token", accessToken);
        intent.putExtra("uri", CONNECTED_SERVICES_EXTRA_VALUE);
        return intent;
    }

    private void executeAPI(int actionType, Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle signUpInfo) {
        if (checkExceptionCases(context, activity, signUpInfo, sdkResponseCallback)) {
            SDKLog.i(TAG, EXCEPTION_CASE_ERROR_MSG);
            sendSdkErrorResponse(sdkResponseCallback);

        } else {
            // This must run before dispatch, since the browser checks in the execute methods read
            // what it finds.
            BrowserUtil.initUsableBrowsers(context);

            // An action type not listed here produces neither a request nor a callback.
            switch (actionType) {
                // sign up, partner sign up, sign in, confirm password, sign out, change password
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                    executeCommonApi(actionType, context, activity, sdkResponseCallback, signUpInfo);
                    break;
                // linking status, web linking, app linking
                case 109:
                case 110:
                case 111:
                    executeLinkingAPI(actionType, context, activity, sdkResponseCallback, signUpInfo);
                    break;
                // connected services list
                case 112:
                    executeConnectedServicesListAPI(actionType, context, activity, sdkResponseCallback, signUpInfo);
                    break;
            }
        }
    }

    private void executeConnectedServicesListAPI(int actionType, Context context, Activity activity,
                                                 ISaSDKResponse sdkResponseCallback, Bundle signUpInfo) {

        if (checkServicesListApiCallValidity(signUpInfo)) {
            Intent intent = makeConnectedServicesIntent(signUpInfo);
            PackageManager packageManager = context.getPackageManager();
            // If no activity in the stand-alone app handles the intent, the request falls back to
            // the API thread. Otherwise that app's page is opened with startActivity, and the
            // callback is not invoked on that path.
            ResolveInfo ri = packageManager.resolveActivity(intent , PackageManager.GET_META_DATA);
            if(ri == null){
                Thread apiThread = new CommonAPIThread(context, activity, actionType, signUpInfo, sdkResponseCallback);
                apiThread.start();
            }else {
                activity.startActivity(intent);
            }
        } else {
            sendSdkErrorResponse(sdkResponseCallback);
        }
    }

    private void executeCommonApi(int actionType, Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle signUpInfo) {
        // The client and browser check runs before the parameter check, so 1002 or 1001 wins over
        // any missing-field code.
        if (!checkSaClientAndBrowserStatus(context) || !checkCommonApiCallValidity(actionType, signUpInfo)) {
            sendSdkErrorResponse(sdkResponseCallback);
            return;
        }

        // When the stand-alone app is installed and handles the action, the result arrives through
        // the caller's onActivityResult with request code 100, not through sdkResponseCallback.
        if (Util.isStandAloneSaAppInstalled(context)) {
            try {
                startStandAloneSaApp(activity, actionType, signUpInfo);
            } catch (ActivityNotFoundException activityNotFoundException) {
                if (BrowserUtil.hasNoUsableBrowser()) {
                    mCode = 1001;
                    sendSdkErrorResponse(sdkResponseCallback);
                } else {
                    Thread apiThread = new CommonAPIThread(context, activity, actionType, signUpInfo, sdkResponseCallback);
                    apiThread.start();
                }
            }
        } else {
            Thread apiThread = new CommonAPIThread(context, activity, actionType, signUpInfo, sdkResponseCallback);
            apiThread.start();
        }
    }

    private void executeLinkingAPI(int actionType, Context context, Activity activity, ISaSDKResponse sdkResponseCallback, Bundle signUpInfo) {
        // Browser availability (1001) is reported before any missing linking parameter. Linking
        // always runs on its thread and never through the stand-alone app.
        if (!checkBrowserStatus() || !checkLinkingApiCallValidity(context, actionType, signUpInfo)) {
            sendSdkErrorResponse(sdkResponseCallback);
            return;
        }

        Thread apiThread = new LinkingAPIThread(context, activity, actionType, signUpInfo, sdkResponseCallback);
        apiThread.start();
    }

    private void sendSdkErrorResponse(ISaSDKResponse sdkResponseCallback) {
        if (sdkResponseCallback != null) {
            Bundle errorBundle = new Bundle();
            // result is sent as the string "false", not as a boolean. The code is the last value
            // written to mCode.
            errorBundle.putString("result", "false");
            errorBundle.putInt("code", mCode);
            sdkResponseCallback.onResponseReceived(errorBundle);
        } else {
            SDKLog.e(TAG, "sdkResponseCallback is null !!!");
        }
    }

    private void startStandAloneSaApp(Activity activity, int serviceType, Bundle signUpInfo) {
        String stdAloneAction = Util.getStandAloneAction(serviceType);
        // With no action for the type, the method returns after logging, and the caller gets no
        // callback.
        if (TextUtils.isEmpty(stdAloneAction)) {
            SDKLog.e(TAG, "No actions for serviceType");
            return;
        }

        Intent intent = new Intent();
        intent.setAction(stdAloneAction);
        intent.setPackage("com.sybebex.app.signin");
        // The whole request bundle is passed along, and client_id is also copied to a top-level
        // extra, empty when absent.
        intent.putExtra(KEY_ACTIVITY_BUNDLE_EXTRA, signUpInfo);
        intent.putExtra("client_id", signUpInfo.getString("client_id", ""));
        // Tells the stand-alone app which package the request came from.
        intent.putExtra(KEY_ACTIVITY_PACKAGE_NAME_EXTRA, activity.getPackageName());

        try {
            activity.startActivityForResult(intent, REQUEST_CODE_FOR_STANDALONE_SA);
        } catch (ActivityNotFoundException activityNotFoundException) {
            SDKLog.e(TAG, "ActivityNotFoundException occurred");
            throw activityNotFoundException;
        }
    }
}
