/*
 * Hosts the drawing settings screen by reading the drawing mode and the IS_SPEN_SUPPORTED flag
 * from the launching intent, inflating the layout and adding a DrawingSettingsFragment to the
 * content container on first creation. After recreation it reuses the restored fragment instead.
 * When the intent sets HIGHLIGHT_PALM_REJECTION, the fragment gets a preference key argument and
 * is scrolled to that preference 150 ms later. Each resume reports a screen name, and gaining
 * top-resumed focus resyncs the palm-rejection and gesture switches with system state.
 * Status-bar-based padding and margins are applied at creation and again on every configuration
 * change.
 */
package com.sec.penup.ui.drawing.activity.settings

import app.analytics.AnalyticsTracker
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager
import androidx.fragment.app.commit
import androidx.preference.SwitchPreferenceCompat
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.DrawingSettingsActivityBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.winset.WinsetSwitchPreferenceCompat
import listener.SettingsDialogListener

class DrawingSettingsActivity : BaseActivity(), SettingsDialogListener {
    /**
     * Falls back to 1 when the extra is absent; only the value 3 changes behaviour here, in
     * onResume.
     */
    var drawingMode: Int = 1
    var isSpenSupported: Boolean = false
    internal lateinit var binding: DrawingSettingsActivityBinding
    private var fragmentContainerId: Int = 0
    internal var settingsFragment: DrawingSettingsFragment? = null

    override fun isChallengeScreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            drawingMode = it.getIntExtra("DRAWING_MODE", 1)
            isSpenSupported = it.getBooleanExtra("IS_SPEN_SUPPORTED", false)
        }

        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

        binding = DrawingSettingsActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.appBarLayout.applyLayoutState(isInMultiWindowMode)

        fragmentContainerId = binding.contentContainer.id
        val contentFragment =
            DrawingSettingsFragment().apply {
                intent?.let {
                    if (it.getBooleanExtra("HIGHLIGHT_PALM_REJECTION", false)) {
                        arguments =
                            Bundle().apply {
                                putString("preferenceKey", "palmRejectionSettings")
                            }
                    }
                }
            }
        // Holds the new instance for now; on recreation it is replaced below, because the
        // framework restores the earlier fragment and this one is never added.
        settingsFragment = contentFragment
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(fragmentContainerId, contentFragment)
            }
        } else {
            // If the restored fragment is missing or of another type, this stays null, and later
            // uses go through ?. so they are skipped.
            settingsFragment =
                supportFragmentManager.findFragmentById(fragmentContainerId) as? DrawingSettingsFragment
        }

        // The add above is committed asynchronously, so the preference list is not built yet at
        // this point; the scroll is posted later instead of run directly.
        Handler(Looper.getMainLooper()).postDelayed({
            intent?.let {
                if (it.getBooleanExtra("HIGHLIGHT_PALM_REJECTION", false)) {
                    settingsFragment?.scrollToPreference("palmRejectionSettings")
                }
            }
        }, 150)

        applyInsetPadding()
        super.setupToolbar()

        val title = getString(R.string.drawing_settings)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(title)
        }
        binding.toolbarLayout.title = title

        // On other layouts no margin is set here, though handleConfigChange applies it
        // unconditionally.
        if (UiUtils.isWideLayout(this) || UiUtils.isFloatingWindowSupported(this)) {
            UiUtils.applyHorizontalMargin(this, binding.contentContainer)
        }
    }

    override fun onResume() {
        super.onResume()

        // Send screen name (append mode for Live Drawing)
        val screenName =
            buildString {
                // For drawing mode 3 the name becomes the class name plus "_BelteVan", so those
                // visits are reported as a separate screen.
                append(DrawingSettingsActivity::class.java.name.trim { it <= ' ' })
                if (drawingMode == 3) {
                    append("_BelteVan")
                }
            }
        AnalyticsTracker.sendScreenName(this, screenName, null)

        // onTopResumedActivityChanged is only delivered from API 29, so on API 28 every resume
        // performs the resync instead.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            updateGestureSetting()
        }
    }

    override fun onTopResumedActivityChanged(isTopResumed: Boolean) {
        super.onTopResumedActivityChanged(isTopResumed)
        if (isTopResumed) {
            updateGestureSetting()
        }
    }

    /**
     * Looks the fragment up by container id on each call rather than using settingsFragment, so it
     * always acts on the fragment currently attached.
     */
    private fun updateGestureSetting() {
        val fragment = supportFragmentManager.findFragmentById(fragmentContainerId) as? DrawingSettingsFragment
        fragment?.let {
            // A visible, checked palm-rejection switch is turned off through the fragment when the
            // app lacks permission to write system settings.
            it.palmRejectionPref?.let {
                val pref = it.b as SwitchPreferenceCompat?
                if (pref?.isVisible == true &&
                    !Settings.System.canWrite(fragment.context) &&
                    pref.isChecked
                ) {
                    fragment.setPalmRejectionEnabled(false)
                }
            }

            // The visible gesture switch mirrors the stored "key_gesture" value, reading false
            // when the key was never saved.
            it.gesturePref?.let {
                val pref = it.b as SwitchPreferenceCompat?
                if (pref?.isVisible == true) {
                    (pref as WinsetSwitchPreferenceCompat?)?.isChecked =
                        PreferenceRegistry.settingPreferences.getBoolean(
                            "key_gesture",
                            false,
                        )
                }
            }
        }
    }

    override fun handleConfigChange(
        prevConfig: Configuration?,
        currentConfig: Configuration,
    ) {
        super.handleConfigChange(prevConfig, currentConfig)

        binding.appBarLayout.applyConfigurationChange(isInMultiWindowMode, prevConfig, currentConfig)
        applyInsetPadding()

        UiUtils.applyHorizontalMargin(this, binding.contentContainer)
    }

    private fun applyInsetPadding() {
        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        binding.floatingToolbar.setPadding(0, statusBarHeight, 0, 0)
        binding.appBarLayout.setPadding(0, statusBarHeight, 0, 0)
        // Collapsed height is status bar plus action bar height, e.g. 24 px + 56 px gives 80 px.
        binding.appBarLayout.seslSetCollapsedHeight(
            (statusBarHeight + resources.getDimensionPixelSize(R.dimen.actionbar_height)).toFloat(),
        )

        // Pop-over mode uses a fixed bottom padding resource; otherwise the offset comes from
        // UiUtils.getSplitAwareOffset with a base of 0.
        val padBottom =
            if (UiUtils.isPopOverMode(this)) {
                resources.getDimensionPixelSize(R.dimen.settings_layout_padding_bottom)
            } else {
                UiUtils.getSplitAwareOffset(this, 0)
            }
        binding.contentContainer.setPadding(0, 0, 0, padBottom)
    }
}
