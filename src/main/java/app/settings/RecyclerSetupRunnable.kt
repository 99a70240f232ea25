/*
 * Runs deferred work against a SettingBlockedActivity, picked by mType. TYPE_SETUP_RECYCLER_VIEW
 * attaches the settings list to the floating toolbar, sets its fading edge color and refreshes the
 * blur target. Any other type asks the settings adapter to redo its layout. AppBarOffsetListener
 * posts TYPE_RESET_UI after each padding change.
 */
package app.settings

import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.widget.seslSetFadingEdgeColor
import com.sec.penup.ui.settings.SettingBlockedActivity

class RecyclerSetupRunnable(private val mActivity: SettingBlockedActivity, private val mType: Int) : Runnable {

    override fun run() {
        when (mType) {
            TYPE_SETUP_RECYCLER_VIEW -> {
                // If the fragment or its list is null, attaching is skipped, but the blur target
                // is still invalidated below.
                mActivity.settingsFragment?.recyclerView?.let {
                    mActivity.mBinding.floatingToolbarLayout.setRecyclerView(it)

                    // The fading edge color follows night mode, so it is read each time run is
                    // called.
                    val roundBgColorId = if (UiUtils.isNightMode()) R.color.sesl_round_and_bgcolor_dark else R.color.sesl_round_and_bgcolor_light
                    it.seslSetFadingEdgeColor(mActivity.resources.getColor(roundBgColorId))
                }
                mActivity.mBinding.floatingToolbarLayout.invalidateBlurTargetView()
            }
            else -> {
                mActivity.settingsFragment?.adapter?.apply {
                    notifyLayoutChanged()
                }
            }
        }
    }

    companion object {
        const val TYPE_SETUP_RECYCLER_VIEW = 0
        const val TYPE_RESET_UI = 1

    }
}
