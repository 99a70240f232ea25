/*
 * Runs the app's service-information settings screen. It shows the installed version, a status
 * line with an update button when the server reports something newer, a link to the open-source
 * licences and a link to this region's supplementary terms. onCreate sends the version request
 * (code 0). A successful reply updates the status text and then sends the agreement request for
 * the device's region (codes 1 to 7), whose document URLs are saved in preferences. The terms link
 * later reads the saved URL back. Both requests report to onRequestSuccess and onRequestFailure,
 * and a failure offers a retry that repeats the request matching the code.
 */
package com.sec.penup.ui.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.VersionUtils;
import com.sec.penup.controller.AgreementController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.VersionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.AgreementItem;
import com.sec.penup.model.VersionItem;
import com.sec.penup.ui.common.ActivityLauncher;
import com.sec.penup.ui.common.BaseActivity;
import app.dialog.ErrorDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import java.util.ArrayList;

import callbacks.ActivityResultListener;

import core.AppPreferences;
import core.LoginHelper;
import core.PreferenceStore;

import org.json.JSONException;

import app.analytics.AnalyticsTracker;

import app.databinding.SettingsBindingBase;

import compat.ColorResolver;

/**
 * Request code 0 is the version check; request codes 1 to 7 are the regional agreement requests
 * (1 EU, 2 KR, 3 global, 4 BR, 5 TR, 6 US, 7 VN).
 */
public class SettingsServiceActivity extends BaseActivity implements BaseController.RequestListener, View.OnClickListener {
    /**
     * Tag used by every PLog call in this class.
     */
    public static final String TAG = SettingsServiceActivity.class.getCanonicalName();

    /**
     * Created in onCreate and reused by the retry dialog to resend the version request with code
     * 0.
     */
    public VersionController versionController;
    public SettingsBindingBase binding;
    /**
     * Created lazily on the first agreement request and then reused, so a retry does not attach
     * another listener.
     */
    public AgreementController agreementController;

    /**
     * The click target for the update button; the clicked view is ignored.
     */
    private void onUpdateClick(View view) {
        openNotices();
    }

    /**
     * Sets the margin heights relative to the screen height in portrait orientation.
     */
    public final void adjustImageHeights() {
        // Only portrait changes the spacer heights; other orientations keep the heights from the
        // layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int screenHeight = DisplayUtils.getScreenHeightPx(this);
            int otherMargins = (getResources().getDimensionPixelSize(R.dimen.main_tool_bar_margin) + getResources().getDimensionPixelSize(R.dimen.actionbar_height));
            // The margins are added to the screen height before taking 5%, truncated by the cast.
            // For example, a 2000 px screen with 224 px of margins gives (2224 * 0.05) = 111 px on
            // top and 222 px on the bottom.
            int contentMargin = (int) ((screenHeight + otherMargins) * 0.05);
            binding.appInfoTopMarginView.getLayoutParams().height = contentMargin;
            binding.appInfoBottomMarginView.getLayoutParams().height = contentMargin * 2;
            binding.linkBottomMarginView.getLayoutParams().height = contentMargin;
        }
    }

    /**
     * Shows Update Button.
     */
    public final void showUpdateButton() {
        // Called only when a newer version is known, so otherwise the button keeps whatever state
        // the layout gives it.
        binding.settingsUpdateButton.setEnabled(true);
        binding.settingsUpdateButton.setOnClickListener(this::onUpdateClick);
        binding.settingsUpdateButton.setVisibility(View.VISIBLE);
    }

    public final boolean isNewerVersion(String latest) {
        boolean ret = false;
        try {
            String ver = VersionUtils.getVersionName(this);
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "installed : " + ver);
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "latest : " + latest);
            String[] installed = ver.split("\\.");
            String[] latestInfo = latest.split("\\.");

            // The counters only number the fields in the log output.
            int i = 0;
            for (String tmp : installed) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "installed[" + i++ + "] : " + tmp);
            }
            i = 0;
            for (String tmp : latestInfo) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "latest[" + i++ + "] : " + tmp);
            }

            // Each clause requires all earlier fields to be equal. Evaluation short-circuits, so a
            // decision in an early field never touches later indices. For example, "3.2" against
            // "3.3" returns true, but "3.2" against "3.2" reaches index 2 and throws.
            if (Integer.parseInt(installed[0]) < Integer.parseInt(latestInfo[0])
                    || (Integer.parseInt(installed[0]) == Integer.parseInt(latestInfo[0])
                    && (Integer.parseInt(installed[1]) < Integer.parseInt(latestInfo[1])))
                    || (Integer.parseInt(installed[0]) == Integer.parseInt(latestInfo[0])
                        && Integer.parseInt(installed[1]) == Integer.parseInt(latestInfo[1])
                        && Integer.parseInt(installed[2]) < Integer.parseInt(latestInfo[2]))
                    || (Integer.parseInt(installed[0]) == Integer.parseInt(latestInfo[0])
                        && Integer.parseInt(installed[1]) == Integer.parseInt(latestInfo[1])
                        && Integer.parseInt(installed[2]) == Integer.parseInt(latestInfo[2])
                        && Integer.parseInt(installed[3]) < Integer.parseInt(latestInfo[3]))) {
                ret = true;
            }

        } catch (NumberFormatException e) {
            // Hit when any compared field is not an integer; the method then reports no update.
            PLog.logError(TAG, PLog.LogCategory.SERVER, "Invalid version info from a Server! " + latest);
        } catch (Exception e) {
            // Catches the remaining failures, such as an index past the end of a short version or
            // a null argument, and still returns false.
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, e.toString());
        }

        return ret;
    }

    /**
     * Picks the request code by region, checking EU, KR, BR, TR, US and VN in that order, so the
     * first match wins; global (3) is the fallback. The code matters later because
     * saveAgreementUrls uses it to choose the preference keys.
     */
    public final void requestAgreements() {
        // Without login availability no request is sent, and only the notice is shown.
        if (LoginHelper.isAvailable()) {
            if (agreementController == null) {
                agreementController = new AgreementController(this);
                agreementController.setRequestListener(this);
            }

            if (com.sec.penup.common.tools.DeviceUtils.isEuRegion()) {
                agreementController.requestAgreements(1, "EU");
            } else if (com.sec.penup.common.tools.DeviceUtils.isKrRegion()) {
                agreementController.requestAgreements(2, "KR");
            } else if (com.sec.penup.common.tools.DeviceUtils.isBrRegion()) {
                agreementController.requestAgreements(4, "BR");
            } else if (com.sec.penup.common.tools.DeviceUtils.isTrRegion()) {
                agreementController.requestAgreements(5, "TR");
            } else if (com.sec.penup.common.tools.DeviceUtils.isUsRegion()) {
                agreementController.requestAgreements(6, "US");
            } else if (com.sec.penup.common.tools.DeviceUtils.isVnRegion()) {
                agreementController.requestAgreements(7, "VN");
            } else {
                agreementController.requestAgreements(3, "GL");
            }
        } else {
            LoginHelper.showUnavailableNotice();
        }
    }

    /**
     * Clearing the translucent flag and adding the draws-system-bar-backgrounds flag is what lets
     * setStatusBarColor take effect.
     */
    public void setTransparentStatusBar() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColorResolver.getColor(this, R.color.settings_service_background_color));

            // Applied from API 26, where the light navigation bar flag first exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setNavigationBarColor(ColorResolver.getColor(this, R.color.settings_service_background_color));
                View decor = window.getDecorView();
                // OR-ing keeps the decor view's other visibility flags set earlier.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
    }

    /**
     * Updates the version status text and shows the update button if a newer version is available.
     *
     * @param isNewer true if new version is available.
     */
    public final void updateVersionText(boolean isNewer) {
        // The text is set before the content description below reads it, so screen readers hear
        // the new status together with the version text set in onCreate.
        binding.settingsUpdateText.setText(getString(isNewer ? R.string.settings_new_version_available
                : R.string.settings_latest_version_installed));
        DisplayUtils.setContentDescription(binding.appInfoLayout, getResources()
                .getString(R.string.about_app_info, getResources().getString(R.string.app_name),
                        binding.settingsVersion.getText().toString(), binding.settingsUpdateText.getText().toString()));
        if (isNewer) {
            showUpdateButton();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object identity, Url url, Response res) {
        // Code 0 is the version reply. The agreement request is sent only after it succeeds.
        if (requestCode == 0) {
            VersionItem item = null;
            try {
                item = VersionController.parseVersion(res);
                // A reply that parses to null goes through the failure path, so the user gets the
                // same retry dialog with code 0.
                if (item == null) {
                    onRequestFailure(requestCode, identity, BaseController.Error.INVALID_RESPONSE, null);
                    return;
                }
                boolean isNewer = isNewerVersion(item.getCurrent());
                updateVersionText(isNewer);
                // The progress dialog shown in onCreate stays up across this second request until
                // the agreement reply or a failure closes it.
                requestAgreements();
            } catch (JSONException e) {
                e.printStackTrace();
                PLog.logWarningWithThrowable(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
                // A malformed version reply is handled like a null one.
                onRequestFailure(requestCode, identity, BaseController.Error.INVALID_RESPONSE, null);
            }
        } else if (requestCode == 2 || requestCode == 3
                || requestCode == 1 || requestCode == 4
                || requestCode == 5 || requestCode == 6
                || requestCode == 7) {
            // The agreement reply, for any region, ends the loading started in onCreate.
            showProgressDialog(false);

            try {
                ArrayList<AgreementItem> agreements = AgreementController.parseAgreementList(res);
                // An absent or empty agreement list closes the whole screen.
                if (agreements == null || agreements.isEmpty()) {
                    finish();
                    return;
                }
                saveAgreementUrls(requestCode, agreements);
            } catch (JSONException e) {
                // A malformed agreement list is only printed; the screen stays open and no URLs
                // are saved.
                e.printStackTrace();
            }
        }
    }

    public final void openNotices() {
        Utility.openAppUpdate(SettingsServiceActivity.this);
    }

    /**
     * Saves each agreement's file URL under a key made from the region (taken from requestCode)
     * and the item's type. Most regions keep only PP and TC; KR also keeps PS and PS2. Unmatched
     * types are skipped, and a repeated type is overwritten by the later item. An unknown request
     * code returns at the first item without saving anything.
     */
    public final void saveAgreementUrls(final int requestCode, final ArrayList<AgreementItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        PreferenceStore pref = AppPreferences.getInstance(this);
        String keyPrefix;

        for (AgreementItem item : items) {
            // Reset for each item so an unmatched type cannot reuse the previous item's key.
            keyPrefix = null;
            if (requestCode == 1) {
                switch (item.getAgreementType()) {
                    case "PP":
                        keyPrefix = "key_agreement_eu_pp_url";
                        break;
                    case "TC":
                        keyPrefix = "key_agreement_eu_tc_url";
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 2) {
                switch (item.getAgreementType()) {
                    case "PS":
                        keyPrefix = "key_agreement_kr_ps_url";
                        break;
                    case "PS2":
                        keyPrefix = "key_agreement_kr_ps2_url";
                        break;
                    case "TC":
                        keyPrefix = "key_agreement_kr_tc_url";
                        break;
                    case "PP":
                        keyPrefix = "key_agreement_kr_pp_url";
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 3) {
                switch (item.getAgreementType()) {
                    case "PP":
                        keyPrefix = "key_agreement_gl_pp_url";
                        break;
                    case "TC":
                        keyPrefix = "key_agreement_gl_tc_url";
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 4) {
                switch (item.getAgreementType()) {
                    case "PP":
                        keyPrefix = "key_agreement_br_pp_url";
                        break;
                    case "TC":
                        keyPrefix = "key_agreement_br_tc_url";
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 5) {
                switch (item.getAgreementType()) {
                    case "PP":
                        keyPrefix = "key_agreement_tr_pp_url";
                        break;
                    case "TC":
                        keyPrefix = "key_agreement_tr_tc_url";
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 6) {
                switch (item.getAgreementType()) {
                    case "PP":
                        keyPrefix = "key_agreement_usa_pp_url";
                        break;
                    case "TC":
                        keyPrefix = "key_agreement_usa_tc_url";
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 7) {
                switch (item.getAgreementType()) {
                    case "PP":
                        keyPrefix = "key_agreement_vn_pp_url";
                        break;
                    case "TC":
                        keyPrefix = "key_agreement_vn_tc_url";
                        break;
                }
            } else {
                // This code is not an agreement request, so the method exits before writing
                // anything.
                return;
            }

            if (keyPrefix != null) {
                // Written under the same keys that onClick reads for the TC link.
                pref.putString(keyPrefix, item.getFileUrl());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A new intent on each click; only the terms case reads the preferences.
        Intent intent = new Intent();
        PreferenceStore pref = AppPreferences.getInstance(this);

        switch (view.getId()) {
            case R.id.open_source_license:
                // Single-top reuses a licences screen already at the top of the stack instead of
                // stacking a duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(this, SettingsOpenSourceLicences.class);
                launchActivity(intent, false);
                break;
            case R.id.penup_supplementary_terms_of_service:
                if (LoginHelper.isAvailable()) {
                    intent.setAction(Intent.ACTION_VIEW);
                    String key;
                    // Uses the same region order as requestAgreements, so the key matches the TC
                    // URL that saveAgreementUrls stored for this device.
                    if (com.sec.penup.common.tools.DeviceUtils.isEuRegion()) {
                        key = "key_agreement_eu_tc_url";
                    } else if (com.sec.penup.common.tools.DeviceUtils.isKrRegion()) {
                        key = "key_agreement_kr_tc_url";
                    } else if (com.sec.penup.common.tools.DeviceUtils.isBrRegion()) {
                        key = "key_agreement_br_tc_url";
                    } else if (com.sec.penup.common.tools.DeviceUtils.isTrRegion()) {
                        key = "key_agreement_tr_tc_url";
                    } else if (com.sec.penup.common.tools.DeviceUtils.isUsRegion()) {
                        key = "key_agreement_usa_tc_url";
                    } else if (com.sec.penup.common.tools.DeviceUtils.isVnRegion()) {
                        key = "key_agreement_vn_tc_url";
                    } else {
                        key = "key_agreement_gl_tc_url";
                    }
                    // If no agreement reply has stored this key yet, the given default is parsed
                    // instead of a server URL.
                    intent.setData(Uri.parse(pref.getString(key, "")));
                    try {
                        // Failures such as no app handling the URI are caught and logged, so the
                        // click never crashes the screen.
                        startActivity(intent);
                    } catch (Exception ex) {
                        PLog.logInfoWithThrowable(TAG, PLog.LogCategory.UI, this.getClass().getCanonicalName() + ex.getMessage(), ex);
                    }
                } else {
                    LoginHelper.showUnavailableNotice();
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding has to exist first, because setupToolbar, adjustImageHeights and the later
        // calls all go through it.
        binding = DataBindingUtil.setContentView(this, R.layout.settings_service);
        binding.expandableAppBarLayout.init(isInMultiWindowMode());
        setupToolbar();
        adjustImageHeights();

        binding.settingsVersion.setText(getResources().getString(R.string.settings_version,
                VersionUtils.getVersionName(this)));

        setTransparentStatusBar();

        versionController = new VersionController(this);
        versionController.setRequestListener(this);
        // Sent with code 0, which onRequestSuccess and the retry dialog both use to tell the
        // version request apart from the agreement requests.
        versionController.requestVersion(0);
        showProgressDialog(true);
        // Also reapplied on every configuration change.
        DisplayUtils.setFullscreenSystemUi(this, binding.settingsServiceContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.app_info_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.app_info:
                // Opens the system app-settings page when the app-info menu item is chosen.
                ActivityLauncher.openAppSettings(this, 0);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen by its class name each time it comes to the foreground.
        AnalyticsTracker.sendScreenName(this, this.getClass().getName().trim());
    }

    @Override
    public void onRequestFailure(int requestCode, Object identity, BaseController.Error error, String data) {
        // Closes the progress dialog whichever request failed, so the screen is never left
        // loading.
        showProgressDialog(false);
        PLog.logError(TAG, PLog.LogCategory.NETWORK, this.getClass().getCanonicalName() + "error" + error.toString());
        // No dialog appears while finishing or when login is unavailable; the screen then stays
        // open with no retry offered.
        if (!isFinishing() && LoginHelper.isAvailable()) {
            WinsetDialogFragment.showDialogFragment(this, ErrorDialog.newInstance(Enums.ERROR_TYPE.DATA_LOAD_FAIL, requestCode, new ActivityResultListener() {
                @Override
                public void onNegativeResult(int i, Intent in) {
                    // Declining the retry closes the screen.
                    finish();
                }

                @Override
                public void onPositiveResult(int resultCode, Intent data) {
                    // The returned code is matched against the same codes as the requests: 0
                    // resends the version request, and 1 to 7 run requestAgreements again, which
                    // picks the region afresh.
                    if (resultCode == 0) {
                        versionController.requestVersion(0);
                    } else if (resultCode == 2
                            || resultCode == 3
                            || resultCode == 1
                            || resultCode == 4
                            || resultCode == 5
                            || resultCode == 6
                            || resultCode == 7) {
                        requestAgreements();
                    }
                }
            }));
        }
    }

    @Override
    public void handleConfigurationChange(Configuration newConfiguration, Configuration oldConfiguration) {
        super.handleConfigurationChange(newConfiguration, oldConfiguration);
        binding.expandableAppBarLayout.update(isInMultiWindowMode());
        DisplayUtils.setFullscreenSystemUi(this, binding.settingsServiceContainer);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.A(false);
        }

        // Uses the same color as the status and navigation bars, so the toolbar blends into them.
        binding.toolbar.setBackgroundColor(ColorResolver.getColor(this, R.color.settings_service_background_color));
    }
}
