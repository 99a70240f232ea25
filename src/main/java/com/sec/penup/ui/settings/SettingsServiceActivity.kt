/*
 * Shows the app's version and update state, offers links to open-source licences and supplementary
 * terms, and refreshes the stored agreement file URLs. onCreate lays out the screen, starts a
 * version request and shows a progress dialog. A successful version response (request type 0 in
 * onSuccess2) calls requestAgreements, and its region-numbered response (1..7) is parsed and
 * passed to saveAgreementUrls, which writes each item's file URL into agreement preferences. A
 * null version item or a JSONException on the version response goes to onError2, which hides the
 * progress dialog and shows an error dialog unless the activity is finishing or offline.
 */
package com.sec.penup.ui.settings

import app.analytics.AnalyticsTracker
import app.cache.ApiResponse
import app.dispatch2.TaggedDelegate
import app.settings.AccessibilityDelegateFactory
import app.settings.AppBarOffsetListener
import app.settings.SettingsServiceClickListener
import app.util.AppUtils
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.Logger
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.VersionUtils
import com.sec.penup.controller.AgreementController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.VersionController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.databinding.SettingsServiceBinding
import com.sec.penup.model.AgreementItem
import com.sec.penup.ui.common.ActivityLaunchUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.common.agreement.CountryAgreement
import kotlin.reflect.ScreenHelpers
import org.json.JSONException

class SettingsServiceActivity : BaseActivity(), ControllerListener, View.OnClickListener {
    /**
     * Set only when the menu's app_info action view is an ImageButton; onDestroy clears its
     * accessibility delegate and drops the reference.
     */
    private var appInfoButton: ImageButton? = null
    lateinit var mBinding: SettingsServiceBinding
    /**
     * Created on the first requestAgreements call that finds a network, then reused, so its
     * listener is attached only once.
     */
    private var agreementController: AgreementController? = null
    /**
     * Never reassigned, so isChallengeScreen always returns true.
     */
    private val backEnabled = true
    /**
     * Held in a field so onDestroy removes the same instance that onCreate added to the app bar.
     */
    private val offsetChangedListener = AppBarOffsetListener(this, 1)
    /**
     * Created and started in onCreate, so it exists before any onSuccess2 call with request type
     * 0.
     */
    var versionController: VersionController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bindingRoot = SettingsServiceBinding.inflate(layoutInflater)
        mBinding = bindingRoot
        setContentView(bindingRoot.root)

        super.setupToolbar()
        setSupportActionBar(mBinding.toolbar)
        // The title is hidden and the up button gets a spoken description instead.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            it.setHomeActionContentDescription(resources.getString(R.string.navigate_up_hovering))
        }

        val actionHeight = resources.getDimensionPixelSize(R.dimen.actionbar_height)
        val statusHeight = UiUtils.getStatusBarHeight(this, false)
        val marginBottom = resources.getDimensionPixelSize(R.dimen.home_card_toolbar_padding_top)
        val navigationBarHeight = UiUtils.getNavigationBarHeight(this)

        // Portrait sizes three spacer views from the screen height; landscape only sets the bottom
        // padding of the scroll layout.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val screenHeight = UiUtils.getScreenHeight(this)
            val toolbarHeight =
                resources.getDimensionPixelSize(R.dimen.main_tool_bar_margin) + screenHeight + actionHeight
            // Five percent of the summed height. For example, with a 50 px toolbar margin, a 2000
            // px screen and a 150 px action bar: 0.05 * 2200 = 110, so the top spacer is 110 and
            // the bottom spacer 220.
            val height = (0.05 * toolbarHeight).toInt()
            mBinding.appInfoTopMarginView.layoutParams.height = height
            mBinding.appInfoBottomMarginView.layoutParams.height = 2 * height
            // The action-bar height is always added. In pop-over mode nothing else is added;
            // otherwise status bar, toolbar padding and navigation bar heights are added too. With
            // the numbers above, pop-over mode gives 110 + 150 = 260.
            mBinding.linkBottomMarginView.layoutParams.height =
                height + actionHeight + when {
                    UiUtils.isPopOverMode(this) -> 0
                    else -> statusHeight + marginBottom + navigationBarHeight
                }
        } else {
            // In pop-over mode the bottom padding is 0. Otherwise it is status bar plus toolbar
            // padding plus action bar, with no navigation bar term as in portrait.
            with(mBinding.nestedScrollLayout) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    if (UiUtils.isPopOverMode(this@SettingsServiceActivity)) 0 else statusHeight + marginBottom + actionHeight
                )
            }
        }
        mBinding.settingsVersion.text = resources.getString(R.string.settings_version, CommonUtils.getAppVersionName(this))

        UiUtils.setSystemBarColor(this@SettingsServiceActivity, getColor(R.color.settings_service_background_color))
        // The listener is attached before request() is called, so the reply reaches onSuccess2 or
        // onError2. The progress dialog shown next stays up through a good version response and is
        // hidden only when the agreement response arrives or onError2 runs.
        versionController = VersionController(this)
        versionController?.setRequestListener(ResultCallback(this, 0))
        versionController?.request()
        showProgressDialog(true)

        UiUtils.applyHorizontalMargin(this, mBinding.settingsServiceContainer)

        // Writes the IMPOSSIBLE ordinal under the red-dot key each time this screen is created.
        PreferenceRegistry.defaultPreferences.putInt(
            VersionUtils.AppUpdateAvailable.IMPOSSIBLE.ordinal, "key_show_update_red_dot"
        )

        val appContext = CommonUtils.getApplication().applicationContext
        // Compares the installed version name with the stored registered version, falling back to
        // the literal default when no registered version is stored.
        val updateAvailable = CommonUtils.compareAppVersion(
            CommonUtils.getAppVersionName(appContext),
            PreferenceRegistry.defaultPreferences.getStringWithDefault(
                "key_registered_version", "1.1.1.1"
            )
        )
        // Only POSSIBLE gives the "new version" text; every other result reads as latest
        // installed.
        mBinding.settingsUpdateText.text = when (updateAvailable) {
            VersionUtils.AppUpdateAvailable.POSSIBLE -> getString(R.string.settings_new_version_available)
            else -> getString(R.string.settings_latest_version_installed)
        }

        // Must run after both version texts are set, because the label reads them back from the
        // views.
        AccessibilityUtils.setAccessibilityLabel(
            mBinding.appInfoLayout, resources.getString(
            R.string.about_app_info,
            resources.getString(R.string.app_name),
            mBinding.settingsVersion.text.toString(),
            mBinding.settingsUpdateText.text.toString()
        )
        )

        // The update button is only enabled, wired and shown here. Otherwise it keeps whatever
        // state the layout gives it.
        if (updateAvailable == VersionUtils.AppUpdateAvailable.POSSIBLE) {
            mBinding.settingsUpdateBtn.isEnabled = true
            mBinding.settingsUpdateBtn.setOnClickListener(SettingsServiceClickListener(this@SettingsServiceActivity, 1))
            mBinding.settingsUpdateBtn.visibility = View.VISIBLE
        }

        mBinding.appbarLayout.addOnOffsetChangedListener(offsetChangedListener)

        // Adds the status-bar height as top padding so the floating toolbar sits below the status
        // bar.
        mBinding.seslFloatingToolbarLayout.setPadding(0, UiUtils.getStatusBarHeight(this, false), 0, 0)
    }

    private fun requestAgreements() {
        when {
            NetworkUtil.isNetworkAvailable() -> {
                // Without a network no controller is made and only a toast is shown.
                if (agreementController == null) {
                    agreementController = AgreementController(this)
                    agreementController?.setRequestListener(ResultCallback(this, 0))
                }

                // The request type is the region's number (1..7, the position less the onboarding's
                // 10), the one onSuccess2 and saveAgreementUrls switch on.
                agreementController?.requestAgreement(
                    AgreementManager.getAgreementHandler().position - 10, AgreementManager.getAgreementCountryCode()
                )
            }

            else -> NetworkUtil.showNetworkErrorToast()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_info_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // A menu without an app_info item skips the customisation and defers to the base class.
        val appInfo = menu.findItem(R.id.app_info) ?: return super.onPrepareOptionsMenu(menu)

        val actionView = appInfo.actionView
        // Long-press and tooltip are turned off, so the button reacts only to clicks through
        // SettingsServiceClickListener.
        if (actionView != null && actionView is ImageButton) {
            actionView.isLongClickable = false
            actionView.setOnLongClickListener(null)
            actionView.setOnClickListener(SettingsServiceClickListener(this, 0))
            UiUtils.setTooltipText(actionView, null)
            appInfoButton = actionView
            actionView.accessibilityDelegate = AccessibilityDelegateFactory(0)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the delegate and the view reference taken in onPrepareOptionsMenu, and detaches
        // the offset listener registered in onCreate.
        appInfoButton?.accessibilityDelegate = null
        appInfoButton = null
        mBinding.appbarLayout.removeOnOffsetChangedListener(offsetChangedListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.app_info) {
            androidx.databinding.SharedUtils.b0(this, 0)
        }
        // The result always comes from the base class, even when app_info was handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onError2(
        requestType: Int, returnObject: Any?, error: BaseController.Error, message: String?
    ) {
        // Runs first so that the dialog is hidden even when the early return below is taken.
        showProgressDialog(false)

        Logger.logError(
            TAG,
            PLog.LogCategory.NETWORK,
            "${SettingsServiceActivity::class.java.canonicalName}error$error"
        )

        // No error dialog is shown while the activity is finishing or when the network is down.
        if (isFinishing || !NetworkUtil.isNetworkAvailable()) return
        // The failing request type is passed to the error dialog, so it can tell a version failure
        // (0) from an agreement failure (1..7).
        ScreenHelpers.showDialog(
            this@SettingsServiceActivity,
            CountryAgreement.newErrorDialog(
                Enums.ErrorType.DATA_LOAD_FAIL, requestType, TaggedDelegate(this, 2), null
            )
        )
    }

    override fun onSuccess2(requestType: Int, returnObject: Any?, url: Url, response: ApiResponse) {
        when (requestType) {
            in 1..7 -> {
                // Ends the progress dialog shown in onCreate, which stayed up through the version
                // response.
                showProgressDialog(false)
                try {
                    // A null parse result and an empty list both close the screen. Only a
                    // non-empty list is saved under the same region number that was requested.
                    val agreementItems =
                        com.sec.penup.controller.AgreementController.parseAgreementList(response) ?: return finish()
                    if (agreementItems.isNotEmpty()) {
                        saveAgreementUrls(requestType, agreementItems)
                    } else {
                        finish()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // Handles the version response. If the request type is neither 0 nor 1..7, nothing
            // happens.
            0 -> try {
                val versionItem = AppUtils.parseVersionItem(
                    response
                )
                // A null version item is reported as INVALID_RESPONSE, which also hides the
                // progress dialog.
                if (versionItem == null) {
                    onError2(requestType, returnObject, BaseController.Error.INVALID_RESPONSE, "")
                    return
                }
                // The agreement request starts only after the version item parses successfully.
                requestAgreements()
            } catch (e2: JSONException) {
                e2.printStackTrace()
                Logger.logWarningWithException(
                    TAG, PLog.LogCategory.SERVER, e2.message, e2
                )
                // A JSON failure is logged as a server warning and then reported the same way as a
                // null item.
                onError2(requestType, returnObject, BaseController.Error.INVALID_RESPONSE, "")
            }
        }
    }

    /**
     * Clicks on any other view id are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.open_source_license -> {
                ActivityLaunchUtils.startActivity(
                    this@SettingsServiceActivity,
                    Intent().apply {
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        setClass(this@SettingsServiceActivity, SettingsOpenSourceLicences::class.java)
                    }, 0, ActivityLaunchUtils.defaultLaunchOptions(), false
                )
            }

            R.id.penup_supplementary_terms_of_service -> {
                when {
                    NetworkUtil.isNetworkAvailable() -> {
                        // With WebView available the terms open in an in-app activity. Otherwise
                        // the stored URL is opened by whatever app handles ACTION_VIEW.
                        if (CommonUtils.isWebViewEnabled()) {
                            ActivityLaunchUtils.startActivity(
                                this@SettingsServiceActivity, Intent().apply {
                                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    setClass(
                                        this@SettingsServiceActivity, TermsAndConditionsActivity::class.java
                                    )
                                }, 0, ActivityLaunchUtils.defaultLaunchOptions(), false
                            )
                        } else {
                            // The preference key is the current agreement handler's title, not one
                            // of the region keys that saveAgreementUrls writes.
                            val termsUrl = PreferenceRegistry.agreementPreferences.getStringWithDefault(
                                AgreementManager.getAgreementHandler().title, ""
                            )
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl)))
                        }
                    }

                    else -> NetworkUtil.showNetworkErrorToast()
                }
            }
        }
    }

    /**
     * Only the horizontal margin is reapplied. The orientation-based spacer heights and padding
     * from onCreate are not recomputed here.
     */
    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        UiUtils.applyHorizontalMargin(this, mBinding.settingsServiceContainer)
    }

    override fun isChallengeScreen(): Boolean {
        return backEnabled
    }

    public override fun onResume() {
        super.onResume()
        // Reported on every resume, not just on creation.
        AnalyticsTracker.sendScreenName(this, SettingsServiceActivity::class.java.name.trim(), null)
    }

    companion object {
        /**
         * Falls back to a literal name when the class has no canonical name.
         */
        @JvmField
        val TAG: String = SettingsServiceActivity::class.java.canonicalName ?: "SettingsServiceActivity"

        // Request types 1..7 select the agreement region: EU, KR, GL, BR, TR, USA, VN.
        @JvmStatic
        fun saveAgreementUrls(requestType: Int, agreementLists: ArrayList<*>) {
            // Items are applied in list order, so a later item with the same agreement type
            // overwrites the URL stored for an earlier one. An empty list writes nothing.
            for (agreementLists_Item in agreementLists) {
                // Every element must be an AgreementItem; any other type makes the cast throw.
                val agreementItem = agreementLists_Item as AgreementItem
                // A request type outside 1..7 returns on the first item without writing anything.
                // Agreement types a region does not list are skipped silently.
                when (requestType) {
                    1 -> {
                        when (agreementItem.agreementType) {
                            "PP" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_eu_pp_url", agreementItem.fileUrl
                            )

                            "TC" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_eu_tc_url", agreementItem.fileUrl
                            )
                        }
                    }

                    // Region 2 is the only one that stores four types (PP, PS, PS2, TC); every
                    // other region stores only PP and TC.
                    2 -> {
                        when (agreementItem.agreementType) {
                            "PP" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_kr_pp_url", agreementItem.fileUrl
                            )

                            "PS" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_kr_ps_url", agreementItem.fileUrl
                            )

                            "PS2" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_kr_ps2_url", agreementItem.fileUrl
                            )

                            "TC" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_kr_tc_url", agreementItem.fileUrl
                            )
                        }
                    }

                    3 -> {
                        when (agreementItem.agreementType) {
                            "PP" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_gl_pp_url", agreementItem.fileUrl
                            )

                            "TC" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_gl_tc_url", agreementItem.fileUrl
                            )
                        }
                    }

                    4 -> {
                        when (agreementItem.agreementType) {
                            "PP" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_br_pp_url", agreementItem.fileUrl
                            )

                            "TC" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_br_tc_url", agreementItem.fileUrl
                            )
                        }
                    }

                    5 -> {
                        when (agreementItem.agreementType) {
                            "PP" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_tr_pp_url", agreementItem.fileUrl
                            )

                            "TC" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_tr_tc_url", agreementItem.fileUrl
                            )
                        }
                    }

                    6 -> {
                        when (agreementItem.agreementType) {
                            "PP" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_usa_pp_url", agreementItem.fileUrl
                            )

                            "TC" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_usa_tc_url", agreementItem.fileUrl
                            )
                        }
                    }

                    7 -> {
                        when (agreementItem.agreementType) {
                            "PP" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_vn_pp_url", agreementItem.fileUrl
                            )

                            "TC" -> PreferenceRegistry.agreementPreferences.putString(
                                "key_agreement_vn_tc_url", agreementItem.fileUrl
                            )
                        }
                    }

                    else -> return
                }
            }
        }
    }
}
