/*
 * Hosts the brush library screen, with a category panel in frame_one and a brush list in
 * frame_two. On medium-width screens both frames are shown side by side. On narrower screens
 * currentFragmentTag decides which single frame is visible, and the settings tag shows frame_two
 * just like the list tag. Back presses walk that tag from settings to list to category before the
 * activity leaves. The tag survives recreation through the saved state, and margins and visibility
 * are recomputed on creation and on every configuration change.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import belvevel.BelveVelFragment
import belvevel.DrabeNiaState
import app.util.callbacks.MultiCallback
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsFragment
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.ChildFragmentConsumer
import com.sec.penup.ui.setup.DataObserverAdapter
import com.sec.penup.ui.setup.ApiResponseHandler
import com.sec.penup.ui.setup.ResultHolder
import io.reactivex.Observable
import app.util3.DisplayUtils
import app.databinding.FrameBinding3

open class BelveVelActivity : BaseActivity() {
    /**
     * Assigned in onCreate by setContentView. updateLayoutMargins and updateFragmentVisibility
     * read frame_one and frame_two from it, so neither may run earlier.
     */
    lateinit var binding: FrameBinding3

    lateinit var listFragment: DrabeNiaState

    lateinit var categoryFragment: BelveVelFragment

    /**
     * Null unless a settings screen is open. onRestoreInstanceState finds it again after
     * recreation, and closeSettingsFragment clears it.
     */
    var settingsFragment: BrushSettingsFragment? = null

    /**
     * Holds one of the three tag constants. onCreate assigns it on both the fresh and the restored
     * path, and updateFragmentVisibility relies on it being non-null.
     */
    @JvmField
    var currentFragmentTag: String? = null

    lateinit var fragmentManager2: FragmentManager

    /**
     * Read from the launch intent in onCreate. When true, onDestroy leaves the shared BelveVel
     * instance untouched.
     */
    var isStartFromProDrawing: Boolean = false

    /**
     * Callback objects built with this activity. onCreate hands them to the fragments on every
     * creation.
     */
    val activityCallback = ApiResponseHandler(this)

    val settingsActivityInterface = ResultHolder(this)

    val categoryCallback = DataObserverAdapter(this, 3)

    val listCallback = DataObserverAdapter(this, 3)

    override fun onDestroy() {
        super.onDestroy()
        if (!isStartFromProDrawing) {
            listFragment?.let {
                it.items
                // The first destroy only marks the library; the next one drops the shared instance
                val belveVel = BelveVel.getInstance()
                if (!belveVel.pendingRelease) {
                    belveVel.pendingRelease = true
                } else {
                    BelveVel.sInstance = null
                    belveVel.cache = null
                }
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.brush_library_activity)
        fragmentManager2 = supportFragmentManager
        // Fragments the manager restored after recreation are found by tag and reused. New
        // instances are made only when none exists.
        categoryFragment =
            fragmentManager2.findFragmentByTag(BRUSH_CATEGORY_FRAGMENT_TAG) as
                BelveVelFragment?
                ?: BelveVelFragment()
        listFragment = (fragmentManager2.findFragmentByTag(BRUSH_LIST_FRAGMENT_TAG) as DrabeNiaState?) ?: DrabeNiaState()
        if (savedInstanceState != null) {
            currentFragmentTag = savedInstanceState.getString(KEY_CURRENT_FRAGMENT_TAG)
        } else {
            // Fragments are added only on a fresh start, because after recreation the manager has
            // already re-added them and adding again would duplicate them.
            fragmentManager2.let {
                it.beginTransaction().let { transaction ->
                    transaction.add(R.id.frame_one, categoryFragment, BRUSH_CATEGORY_FRAGMENT_TAG)
                    transaction.add(R.id.frame_two, listFragment, BRUSH_LIST_FRAGMENT_TAG)
                    transaction.commit()
                }
            }
            // Wide screens open on the list, since the category panel is visible anyway. Narrow
            // screens start on the categories.
            currentFragmentTag = if (DisplayUtils.isMediumWidth(this)) BRUSH_LIST_FRAGMENT_TAG else BRUSH_CATEGORY_FRAGMENT_TAG
        }

        updateLayoutMargins()
        updateFragmentVisibility()
        // Callbacks are attached on every creation because restored fragments are new objects
        // without them.
        categoryFragment.host = categoryCallback
        categoryFragment.libraryHost = activityCallback
        listFragment.callback = listCallback

        isStartFromProDrawing = intent.getBooleanExtra(KEY_IS_START_FROM_PRO_DRAWING_ACTIVITY, false)
        // A download notification opens the given category (default 0) in the list and selects it
        // in the category panel. It then switches a narrow screen to the list.
        if (intent.getBooleanExtra("KEY_IS_FROM_BRUSH_DOWNLOAD_NOTIFICATION", false)) {
            intent.getIntExtra(KEY_CATEGORY_POSITION, 0).also {
                listFragment.showCategory(it, true, false)
                categoryFragment.selectBrush(it)
                currentFragmentTag = BRUSH_LIST_FRAGMENT_TAG
                updateFragmentVisibility()
            }
        }
    }

    /**
     * Same handling as in onCreate for a notification that reaches an existing instance. It reads
     * the intent passed in here, not getIntent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("KEY_IS_FROM_BRUSH_DOWNLOAD_NOTIFICATION", false)) {
            intent.getIntExtra(KEY_CATEGORY_POSITION, 0).also {
                listFragment.showCategory(it, true, false)
                categoryFragment.selectBrush(it)
                currentFragmentTag = BRUSH_LIST_FRAGMENT_TAG
                updateFragmentVisibility()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Read back in onCreate before any visibility or layout decision.
        outState.putString(KEY_CURRENT_FRAGMENT_TAG, currentFragmentTag)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // By now onCreate has restored currentFragmentTag. The settingsFragment field itself is
        // not saved, so it must be found again by tag and given its interface.
        if (BRUSH_SETTINGS_FRAGMENT_TAG == currentFragmentTag) {
            settingsFragment = fragmentManager2.findFragmentByTag(BRUSH_SETTINGS_FRAGMENT_TAG) as BrushSettingsFragment?
            settingsFragment?.let {
                it.setup(settingsActivityInterface)
            }
        }
    }

    final override fun handleConfigChange(
        oldConfiguration: Configuration?,
        newConfiguration: Configuration,
    ) {
        super.handleConfigChange(oldConfiguration, newConfiguration)
        oldConfiguration?.let {
            val isOldScreenMediumWidth =
                it.screenWidthDp >=
                    523
            val isNewScreenMediumWidth =
                newConfiguration.screenWidthDp >=
                    523

            // Shrinking below the medium width leaves room for one panel only
            if (isOldScreenMediumWidth > isNewScreenMediumWidth) {
                // Shrinking from wide to narrow, for example 600 dp to 400 dp, gives true > false.
                // From settings this resets the list to category 0 and ends category mode. From
                // the list it only ends category mode, and growing wider changes nothing here.
                if (BRUSH_SETTINGS_FRAGMENT_TAG == currentFragmentTag) {
                    listFragment?.selectCategory(0)
                    categoryFragment?.setCategoryMode(false)
                } else if (BRUSH_LIST_FRAGMENT_TAG == currentFragmentTag) {
                    categoryFragment?.setCategoryMode(false)
                }
            }
        }

        // Margins and visibility are redone for every change first, then each fragment handles the
        // change itself.
        updateLayoutMargins()
        updateFragmentVisibility()
        listFragment?.handleConfigurationChange(oldConfiguration, newConfiguration)
        categoryFragment?.let {
            it.applyTheme()
            it.updateTitle(it.categoryMode)
        }
        settingsFragment?.handleConfigurationChange(oldConfiguration, newConfiguration)
    }

    fun updateFragmentVisibility() {
        if (DisplayUtils.isMediumWidth(this)) {
            binding.frameOne.visibility = View.VISIBLE
            binding.frameTwo.visibility = View.VISIBLE
        } else {
            // Any tag other than the three constants leaves both frames as they were.
            when (currentFragmentTag!!) {
                BRUSH_SETTINGS_FRAGMENT_TAG, BRUSH_LIST_FRAGMENT_TAG -> {
                    binding.frameOne.visibility = View.GONE
                    binding.frameTwo.visibility = View.VISIBLE
                }
                BRUSH_CATEGORY_FRAGMENT_TAG -> {
                    binding.frameOne.visibility = View.VISIBLE
                    binding.frameTwo.visibility = View.GONE
                }
            }
        }
    }

    fun updateLayoutMargins() {
        val context = this
        val leftLayoutParams =
            binding.frameOne.layoutParams as ViewGroup.MarginLayoutParams
        val rightLayoutParams =
            binding.frameTwo.layoutParams as ViewGroup.MarginLayoutParams
        val widthPx = context.getResources().displayMetrics.widthPixels
        // At 960 dp and up, the outer margins are 32 dp, the inner margins 16 dp, and each pane
        // gets half of what remains. For example, at 2 px per dp and 2000 px wide: 64 + 64 + 32 +
        // 32 = 192 px, so each pane is (2000 - 192) / 2 = 904 px.
        if (DisplayUtils.getScreenWidthDp(context) >= 960.0) {
            val leftMarginPx = DisplayUtils.dpToPixels(context, 32.0)
            val rightMarginPx = DisplayUtils.dpToPixels(context, 16.0)
            leftLayoutParams.marginStart = leftMarginPx
            leftLayoutParams.marginEnd = rightMarginPx
            rightLayoutParams.marginStart = rightMarginPx
            rightLayoutParams.marginEnd = leftMarginPx

            val totalMarginPx = rightMarginPx * 2 + leftMarginPx * 2
            val newWidth = (widthPx - totalMarginPx) / 2
            leftLayoutParams.width = newWidth
            rightLayoutParams.width = newWidth
        } else {
            // At medium width the left pane has 12 dp on each side and takes half the screen minus
            // both margins, while the right pane takes a plain half. For example, 1200 px at 2 px
            // per dp gives 600 - 48 = 552 px and 600 px.
            if (DisplayUtils.isMediumWidth(context)) {
                val marginPx = DisplayUtils.dpToPixels(context, 12.0)
                leftLayoutParams.marginStart = marginPx
                leftLayoutParams.marginEnd = marginPx
                leftLayoutParams.width = widthPx / 2 - marginPx * 2
                rightLayoutParams.width = widthPx / 2
            } else {
                leftLayoutParams.marginStart = 0
                leftLayoutParams.marginEnd = 0
                leftLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                rightLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            // Right margins are cleared in both narrower cases so values from the wide branch do
            // not linger after the screen shrinks.
            rightLayoutParams.marginStart = 0
            rightLayoutParams.marginEnd = 0
        }

        // The params are assigned back to the frames so the changed widths and margins are
        // applied.
        binding.frameOne.layoutParams = leftLayoutParams
        binding.frameTwo.layoutParams = rightLayoutParams
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go only to an open settings fragment, and only when RESULT_OK. Codes 6109 and
        // 6110 go to dispatchImageResult, 6111 and 6112 go to dispatchCropResult, and any other
        // code is dropped.
        settingsFragment?.apply {
            when (requestCode) {
                6109, 6110 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        dispatchImageResult(requestCode, data)
                    }
                }
                6111, 6112 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        dispatchCropResult(requestCode, data)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // In the list, a back press inside any category other than 0 only returns the list to
        // category 0.
        if (BRUSH_LIST_FRAGMENT_TAG == currentFragmentTag && listFragment.categoryIndex != 0) {
            listFragment.selectCategory(0)
            return
        }
        if (BRUSH_SETTINGS_FRAGMENT_TAG == currentFragmentTag) {
            currentFragmentTag = BRUSH_LIST_FRAGMENT_TAG
            // At medium width the tag after settings is the list when category 1 is shown.
            // Otherwise it is the category tag if the category panel is in category mode, and the
            // list tag if not.
            if (DisplayUtils.isMediumWidth(applicationContext)) {
                if (listFragment.categoryIndex == 1) {
                    currentFragmentTag = BRUSH_LIST_FRAGMENT_TAG
                } else {
                    currentFragmentTag =
                        if (categoryFragment.categoryMode) {
                            BRUSH_CATEGORY_FRAGMENT_TAG
                        } else {
                            BRUSH_LIST_FRAGMENT_TAG
                        }
                }
            }
            val fragment = settingsFragment
            if (fragment != null) {
                // With a settings fragment present, the fragment is handed to MultiCallback and
                // super is not called here.
                Observable.just(fragment).subscribe(MultiCallback(this, 1))
            } else {
                super.onBackPressed()
            }
        } else if (BRUSH_LIST_FRAGMENT_TAG == currentFragmentTag && !DisplayUtils.isMediumWidth(applicationContext)) {
            currentFragmentTag = BRUSH_CATEGORY_FRAGMENT_TAG
            updateFragmentVisibility()
        } else if (BRUSH_CATEGORY_FRAGMENT_TAG == currentFragmentTag && categoryFragment.categoryMode) {
            categoryFragment.setCategoryMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val currentFocus = currentFocus
        // A touch while an EditText has focus clears that focus and passes the window token to
        // SharedUtils.i0. The event is still dispatched normally afterwards.
        if (currentFocus is EditText) {
            currentFocus.clearFocus()
            androidx.databinding.SharedUtils.i0(this, currentFocus.windowToken)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Lets the companion's closeSettingsFragment reach the base back handling without running this
     * class's onBackPressed branches again.
     */
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    companion object {
        const val BRUSH_CATEGORY_FRAGMENT_TAG = "BRUSH_CATEGORY_FRAGMENT_TAG"

        const val BRUSH_LIST_FRAGMENT_TAG = "BRUSH_LIST_FRAGMENT_TAG"

        const val BRUSH_SETTINGS_FRAGMENT_TAG = "BRUSH_SETTINGS_FRAGMENT_TAG"

        /**
         * Intent extra with the category index for notification launches. If absent, 0 is used.
         */
        const val KEY_CATEGORY_POSITION = "KEY_CATEGORY_POSITION"

        const val KEY_IS_START_FROM_PRO_DRAWING_ACTIVITY = "KEY_IS_START_FROM_PRO_DRAWING_ACTIVITY"

        private const val KEY_CURRENT_FRAGMENT_TAG = "KEY_CURRENT_FRAGMENT_TAG"

        // Removes the settings pager's child fragments, then leaves the settings screen
        @JvmStatic
        fun closeSettingsFragment(activity: BelveVelActivity) {
            val baseFragment = activity.settingsFragment
            val manager = activity.fragmentManager2

            // If the view, its adapter or the child list is null, no transaction is made, but the
            // field is still cleared and back handling still runs below.
            baseFragment!!.brushView?.let { view ->
                view.mViewPagerAdapter?.let { adapter ->
                    adapter.fragments?.let { childFragList ->
                        manager?.let { m ->
                            m.beginTransaction().let { ft ->
                                childFragList.forEach(
                                    ChildFragmentConsumer(
                                        ft,
                                    ),
                                )
                                // commitAllowingStateLoss lets the commit proceed even after the
                                // activity state was saved, where commit would throw.
                                ft.commitAllowingStateLoss()
                            }
                        }
                    }
                }
            }
            // Cleared before going back so onActivityResult and handleConfigChange no longer reach
            // the closed fragment.
            activity.settingsFragment = null
            activity.callSuperOnBackPressed()
        }
    }
}
