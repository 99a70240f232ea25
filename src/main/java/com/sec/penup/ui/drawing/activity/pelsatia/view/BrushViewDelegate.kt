/*
 * Drives the brush selection panel. It wires the category and brush list fragments to one shared
 * consumer, listens for local broadcasts that change brush data or category status, and lays out,
 * shows and hides the card that holds the lists. selectTool opens the panel: it turns off mouse
 * scrolling on the surface, loads the category (fetching categories first when the registry has no
 * name for it), sizes the card with updateLayout and shows it through setPanelVisible.
 * hideIfVisible reverses this while the dim background is visible, and the hide animation's kind-0
 * end listener finishes the hide. onDestroy unregisters the receivers that init registered.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.ui.drawing.activity.pelsatia.common.ViewLayerManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.belvenia.BrushCategoryFragment
import app.belvenia.BelveNiaFragment
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.DrawingBrushSelectLayoutBinding
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.TaskDispatcher
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.winset.util.LayoutDirectionUtil
import java.lang.ref.WeakReference

/**
 * The activity is reached only through activityRef. presenter may be null; when it is set,
 * hideIfVisible and selectTool cast it to ProDrawingPresenterImpl, so any other DrawingPresenter
 * type would throw there.
 */
class BrushViewDelegate(
    activity: SpenProDrawingActivity,
    val presenter: DrawingPresenter?,
    val binding: DrawingBrushSelectLayoutBinding,
) : ViewLifecycleListener {

    /**
     * presetListener is the category list fragment and listener is the brush list fragment. Both
     * are null when their container holds no fragment, and every use of them here is null-safe.
     */
    var presetListener: BrushCategoryFragment? = null
    var listener: BelveNiaFragment? = null
    val activityRef = WeakReference<BaseActivity>(activity)
    var isTablet = DrawingUtils.isBrushRemembersColor()
    var holder: BelveNiaConsumer? = null

    /**
     * Given to both list fragments in init as their way back to this delegate.
     */
    val layoutRunnable = BelveNiaConsumer(this, 0)
    /**
     * On a brush data change only the category list is redrawn; the brush list is left as it is.
     */
    val brushDataBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            presetListener?.adapter?.notifyDataSetChanged()
        }
    }
    val brushCategoryReceiver = BrushCategoryReceiver(this)
    val animationRunnable = DispatchRunnable(this, 2)
    val removeRunnable = BelveNiaConsumer(this, 1)

    init {
        // Registered for the activity's life on the broadcast manager their senders use; onDestroy unregisters them.
        LocalBroadcastManager.getInstance(activity).registerReceiver(brushDataBroadcastReceiver, IntentFilter("action_brush_data_changed"))
        LocalBroadcastManager.getInstance(activity).registerReceiver(brushCategoryReceiver, IntentFilter("com.sec.penup.action.CATEGORY_ITEM_STATUS_CHANGED"))
        // The panel's two lists stand in its fragment containers (drawing_brush_select_layout): the
        // delegate keeps them, and each gets its way back to the delegate.
        val fragments = activity.supportFragmentManager
        // A container that holds no fragment gives null, but a fragment of another type makes the
        // cast throw.
        presetListener = fragments.findFragmentById(R.id.brush_category_fragment_container) as BrushCategoryFragment?
        listener = fragments.findFragmentById(R.id.brush_fragment_container) as BelveNiaFragment?
        presetListener?.drawingView = layoutRunnable
        listener?.paintingView = layoutRunnable
        // The delegate holds the consumer it handed its lists while they stand; onDestroy lets it go.
        holder = layoutRunnable
    }

    /**
     * Points the category cache's data observer at the brush adapter's host, so the host must be a
     * DataObserverAdapter or null. The category list is then redrawn only if the red-dot flag was
     * set or a red-dot preference still holds entries; otherwise the method returns early with no
     * refresh.
     */
    override fun onResume() {
        val fragment = listener
        if (fragment != null) {
            val listAdapter = fragment.brushAdapter
            if (listAdapter != null) {
                val cache = BrushCategoryCache.getInstance()
                val adapter = listAdapter.host
                cache.dataObserver = adapter as DataObserverAdapter?
            }
        }
        // A set red-dot flag is consumed here and forces the refresh without scanning preferences.
        if (CommonUtils.cachedBrushRedDotFlag) {
            CommonUtils.cachedBrushRedDotFlag = false
        } else {
            // Refresh the categories only while one of them still shows a red dot
            val allEntries = PreferenceRegistry.defaultPreferences.prefs.all.entries
            val iterator = allEntries.iterator()
            // For example, prefs {category_red_dot_a: emptySet} run out and return without a
            // refresh, while {category_red_dot_b: setOf("x")} breaks out and reaches the refresh.
            while (true) {
                if (!iterator.hasNext()) {
                    return
                }
                val entry = iterator.next()
                if (entry.key.startsWith("category_red_dot_")) {
                    // Values under the prefix that are not sets are skipped, not treated as red
                    // dots.
                    val set = entry.value as? Set<*> ?: continue
                    if (set.isNotEmpty()) {
                        break
                    }
                }
            }
        }
        presetListener?.adapter?.notifyDataSetChanged()
    }

    /**
     * Both receivers are unregistered whatever isFinishing is. holder is cleared even when the activity
     * is gone.
     */
    override fun onDestroy(isFinishing: Boolean) {
        val activity = activityRef.get()
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(brushDataBroadcastReceiver)
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(brushCategoryReceiver)
        }
        holder = null
    }

    /**
     * In tablet mode the card's horizontal position is anchored to toolButton; otherwise fixed
     * mobile margins are used. The method then sizes and colours the card, sets the title for the
     * current tool type and offsets the list container below the sub menu. It does nothing once
     * the activity is gone.
     */
    fun updateLayout(toolButton: View?) {
        val cardView = binding.brushViewLayout
        val activity = activityRef.get() ?: return
        val res = activity.resources

        // The cast needs the card to sit in a FrameLayout parent, or it throws.
        val params = cardView.layoutParams as android.widget.FrameLayout.LayoutParams

        // The labelled run lets the tablet branch leave the margins untouched when there is no
        // button, while the sizing and styling below still run.
        run margins@{
            var marginStart: Int
            var marginEnd: Int
            var marginTop: Int
            var marginBottom: Int

            if (UiUtils.isTabletMode(activity)) {
                // Without an anchor button the current margins are kept
                val v = toolButton ?: return@margins
                val xyOnScreen = PelsaTiaUtils.getWindowLocation(v)
                val xOnScreen = xyOnScreen[0]
                marginTop = res.getDimensionPixelSize(R.dimen.brush_library_layout_margin_top_small)
                marginBottom = if (UiUtils.isPhone(activity)) {
                    res.getDimensionPixelSize(R.dimen.brush_library_layout_margin_bottom_phone)
                } else {
                    res.getDimensionPixelSize(R.dimen.brush_library_layout_margin_bottom)
                }
                val rtlOffset =
                    if (LayoutDirectionUtil.isRtl()) v.width else 0
                // Centres the tablet-width card on the button. For example, x = 600, button width
                // 80 and card width 400 give 600 - (400 - 80) / 2 = 440; in RTL the button width
                // is subtracted as well, giving 360.
                marginStart = xOnScreen - rtlOffset - (res.getDimensionPixelSize(R.dimen.brush_library_layout_width_tablet) - v.width) / 2
                // WindowInsets.getInsets(Type) exists only from API 30, so older devices skip the
                // cutout correction.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val rootWindowInsets = cardView.rootWindowInsets
                    if (rootWindowInsets != null) {
                        val insets = rootWindowInsets.getInsets(android.view.WindowInsets.Type.displayCutout())
                        if (insets != null) {
                            marginStart = marginStart - insets.left - insets.right
                        }
                    }
                }
                val baseMargin = res.getDimensionPixelSize(R.dimen.brush_library_layout_margin_left_right)
                // Keeps the card off the edge: a computed 10 with a base margin of 24 becomes 24.
                if (baseMargin >= marginStart) {
                    marginStart = baseMargin
                }
                marginEnd = res.getDimensionPixelSize(R.dimen.brush_library_layout_margin_right_tablet)
            } else {
                val baseMargin = res.getDimensionPixelSize(R.dimen.brush_library_layout_horizontal_margin_mobile)
                marginEnd = baseMargin
                marginStart = baseMargin
                // Only a portrait screen taller than 523dp gets the larger top margin; landscape
                // or shorter screens use the small one.
                marginTop = if (!UiUtils.isLandscape(activity) && UiUtils.getScreenHeightDp(activity) > 523) {
                    res.getDimensionPixelSize(R.dimen.brush_library_layout_margin_top)
                } else {
                    res.getDimensionPixelSize(R.dimen.brush_library_layout_margin_top_small)
                }
                marginBottom = res.getDimensionPixelSize(R.dimen.brush_library_layout_margin_top_small)
            }

            params.marginStart = marginStart
            params.marginEnd = marginEnd
            params.topMargin = marginTop
            params.bottomMargin = marginBottom
        }
        // Reassigning layoutParams is what makes the view apply the margins changed above.
        cardView.layoutParams = params

        cardView.clipToOutline = true
        cardView.elevation = res.getDimensionPixelSize(R.dimen.brush_preset_view_layout_elevation).toFloat()
        cardView.setCardBackgroundColor(
            activity.getColor(
                if (UiUtils.isDarkTheme()) {
                    R.color.brush_preset_view_layout_background_dark
                } else {
                    R.color.brush_preset_view_layout_background
                },
            ),
        )

        // True in tablet mode, which selects the tablet card width.
        val isSmall = UiUtils.isTabletMode(activity)
        val width = res.getDimensionPixelSize(
            if (isSmall) R.dimen.brush_library_layout_width_tablet else R.dimen.brush_library_layout_width,
        )
        val height = res.getDimensionPixelSize(R.dimen.brush_library_layout_height)
        cardView.layoutParams.width = width
        cardView.layoutParams.height = height
        cardView.requestLayout()

        val title = binding.belveVelTitle
        title.setTextColor(
            activity.getColor(
                if (UiUtils.isDarkTheme()) {
                    R.color.brush_preset_view_layout_title_color_dark
                } else {
                    R.color.brush_preset_view_layout_title_color
                },
            ),
        )
        val titleSize = res.getDimensionPixelSize(R.dimen.brush_preset_view_layout_title_text_size)
        // COMPLEX_UNIT_PX means the pixel dimension is not scaled a second
        // time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())

        // Without a brush fragment, and when no current tool type is set, the title falls back to
        // BRUSH.
        val currentCategory = if (listener == null) {
            TOOL_TYPE.BRUSH
        } else {
            BrushCategories.currentToolType
                ?: TOOL_TYPE.BRUSH
        }
        val category = BrushCategoryRegistry.getCategory(currentCategory).type
        // Type 0 shows the brush library title, 2 shows erasers and any other value but 1 shows
        // smudges. Type 1 maps to -1, which keeps whatever text the title already has.
        val titleResId = when (category) {
            0 -> R.string.brush_library_title
            1 -> -1
            2 -> R.string.erasers
            else -> R.string.smudges
        }
        if (titleResId != -1) {
            title.setText(titleResId)
        }

        // Falls back to 0 when the activity is already gone.
        val topOffset = activityRef.get()?.let {
            it.resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_height)
        } ?: 0

        val scrollParams = binding.belveNiaContainer.layoutParams as android.widget.FrameLayout.LayoutParams

        scrollParams.topMargin = topOffset
        // In tablet mode the bottom margin is 0; otherwise it matches the top offset.
        scrollParams.bottomMargin = if (UiUtils.isTabletMode(activityRef.get())) 0 else topOffset
    }

    /** After the brush settings screen the brush list and the category list show their data again. */
    fun refresh(brushes: Boolean, categories: Boolean) {
        if (brushes) listener?.brushAdapter?.notifyDataSetChanged()
        if (categories) presetListener?.adapter?.notifyDataSetChanged()
    }

    /**
     * Puts the pivot at the start edge: x is 0 in LTR and the card width in RTL, and y is the top
     * in tablet mode and the bottom otherwise. For example, an RTL phone with a 400x600 card gets
     * the pivot (400, 600).
     */
    fun updatePivot() {
        val cardView = binding.brushViewLayout
        val xOffset =
            if (LayoutDirectionUtil.isRtl()) cardView.width.toFloat() else 0f
        val yOffset =
            if (UiUtils.isTabletMode(activityRef.get())) 0f else cardView.height.toFloat()
        cardView.pivotX = xOffset
        cardView.pivotY = yOffset
    }

    /**
     * A visible dim background is the test for an open panel. The method starts an animated hide
     * and returns true, or returns false when there is nothing to hide. Mouse scrolling is
     * switched back on only while holder is set, that is, before onDestroy.
     */
    fun hideIfVisible(): Boolean {
        if (binding.dimBackground.visibility == View.VISIBLE) {
            setPanelVisible(false, true)
            val currentHolder = holder
            currentHolder?.let {
                val presenter = this.presenter
                if (presenter != null) {
                    val surface = (presenter as ProDrawingPresenterImpl).presenterContext.model.getSurfaceView()
                    surface?.setMouseScrollEnable(true)
                }
            }
            return true
        }
        return false
    }

    /**
     * Without animation, both views switch at once, and a hidden card stays INVISIBLE, keeping its
     * layout space, while the background goes GONE.
     */
    fun setPanelVisible(visible: Boolean, animate: Boolean) {
        val panel = binding.dimBackground
        val cardView = binding.brushViewLayout
        if (!animate) {
            panel.visibility = if (visible) View.VISIBLE else View.GONE
            cardView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        } else {
            // Stops any running view animation on the card so that a show and a hide do not
            // overlap.
            cardView.clearAnimation()
            if (visible) {
                panel.visibility = View.VISIBLE
                // The mirror of the hide below: the pivot is set, then the panel grows in.
                val runnable = Runnable {
                    updatePivot()
                    PelsaTiaUtils.showLayout(panel, cardView, false)
                }
                // Posted to the card's queue, so the pivot is read later, after updateLayout's
                // requestLayout has had a chance to run.
                cardView.post(runnable)
                val handler = Handler(Looper.getMainLooper())
                // A second action for the card runs 200 ms later on the main thread.
                handler.postDelayed(com.sec.penup.ui.artwork.social.ViewActionRunnable(cardView, 12), 200L)
            } else {
                updatePivot()
                // Visibility is not changed here; LayerListAnimationListener kind 0 hides both
                // views when the animation ends.
                PelsaTiaUtils.hideLayoutAnimated(
                    panel,
                    cardView,
                    false,
                    LayerListAnimationListener(this, 0),
                )
            }
        }
    }

    /**
     * Mouse scrolling on the surface stays off while the panel is open; hideIfVisible turns it
     * back on.
     */
    fun selectTool(toolType: TOOL_TYPE, animate: Boolean, toolButton: View?, showAnim: Boolean) {
        val currentHolder = holder
        currentHolder?.let {
            val presenter = this.presenter
            if (presenter != null) {
                val surface = (presenter as ProDrawingPresenterImpl).presenterContext.model.getSurfaceView()
                surface?.setMouseScrollEnable(false)
            }
        }

        val category = BrushCategoryRegistry.getCategory(toolType).name
        // A null or empty name means the categories are not loaded yet, so they are loaded
        // asynchronously and handed to TaskDispatcher. The panel is still laid out and shown in
        // the meantime.
        if (TextUtils.isEmpty(category)) {
            BrushCategoryCache.getInstance()
                .loadCategories(toolType)
                .subscribe(TaskDispatcher(12, this, toolType))
        } else {
            // The name is non-empty in this branch, so the !! cannot fail.
            listener?.loadCategory(category!!, animate)
            presetListener?.scrollToCurrentCategory(animate)
        }
        updateLayout(toolButton)
        setPanelVisible(true, showAnim)

        val activity = activityRef.get()
        if (activity != null) {
            // Lifts the dim background above the other views; the kind-0 end listener sets its z
            // back to 0 on hide.
            ViewLayerManager.getInstance(activity).elevateView(binding.dimBackground, true)
        }
    }
}
