/*
 * Wraps a set of small actions in one Runnable so they can be posted to a view or handler and run
 * later. The constructor stores an integer selector, two untyped objects and an int argument.
 * run() switches on the selector, casts the two objects to the types that branch expects and calls
 * into them with the int. A selector outside 0–16 falls into the last branch, which scrolls a
 * staggered grid. One branch posts a new instance of this class, so a focus step can repeat on a
 * timer with a smaller int each time.
 */
package androidx.activity

import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageButton
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.sec.penup.ui.widget.seslSetCollapsedHeight
import androidx.media3.exoplayer.source.MediaSource
import androidx.profileinstaller.ProfileInstaller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.comment.list.Interpolators
import drawing.brush.layout.EvlaTecView
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.sdk.pen.engine.SpenPenSound
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorDialLayout
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.ArtworkListCache
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.BaseFabActivity
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView.Companion.computeThumbY
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView.Companion.createScaleAnimator
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.ColorDialQuickTool
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapsePreviewActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.AppBarDragCallback
import com.sec.penup.ui.drawing.activity.settings.DrawingSettingsDeferredAction
import com.sec.penup.ui.drawing.activity.settings.DrawingSettingsFragment
import com.sec.penup.ui.home.HomeArtworkAdapter
import com.sec.penup.ui.notification.RecentActivitiesActivity
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu
import app.popupmenu.PopupMenuItem
import slider.SeekBarListener
import java.util.ArrayList

/**
 * Runnable whose action is selected by [kind]; [target] and [payload] are the objects it works on and [index] is an int argument.
 */
class IndexedDispatchRunnable : Runnable {
    /**
     * Chooses the branch of run(): each value from 0 to 16 has its own branch, and any other value
     * takes the scrolling branch at the end.
     */
    val kind: Int
    /**
     * Int argument for the chosen branch: a request code, position, offset, progress value or
     * pixel distance, depending on kind.
     */
    val index: Int
    /**
     * Receiver of the action, with payload as its companion object; run() casts both without
     * checks, so a wrong type for the kind throws ClassCastException when the runnable runs, not
     * when it is built.
     */
    val target: Any?
    val payload: Any?

    constructor(index: Int, target: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.index = index
        this.target = target
        this.payload = payload
    }

    /**
     * The three constructors take the same four values in different argument orders, and each only
     * stores them; kind is always the last argument.
     */
    constructor(target: Any?, index: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.index = index
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, index: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.index = index
    }

    override fun run() {
        when (kind) {
            0 -> {
                // A result known at launch time is handed to the registry under its request code.
                val registry = target as ActivityResultRegistry
                val result = (payload as ActivityResultContract.SynchronousResult<*>).value
                registry.dispatchResult(index, result)
            }

            // Reports a failed IntentSender launch: the request gets result code 0 and an Intent
            // whose action and extra carry the SendIntentException, so whoever reads the result
            // can get the exception from the extra.
            1 -> {
                val registry = target as ActivityResultRegistry
                val error = payload as IntentSender.SendIntentException
                registry.dispatchResult(index, 0,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", error)
                )
            }

            2 -> {
                val listener = target as androidx.media3.exoplayer.drm.DrmSessionEventListener
                // The pair carries the window index first and the media period id second; index
                // goes in as the third argument.
                val tracks = payload as Pair<*, *>
                listener.onDrmSessionAcquired(tracks.first as Int, tracks.second as MediaSource.MediaPeriodId?, index)
            }

            // The callback is read from the target and receives index and payload unchanged.
            3 -> {
                ((target as androidx.profileinstaller.BrushEditState).c as ProfileInstaller.DiagnosticsCallback).onResultReceived(index, payload)
            }

            4 -> {
                // Here the window index and period id come from the dispatcher and the payload is
                // the listener, the reverse of the roles in kind 2.
                val dispatcher = target as DrmSessionEventListener.EventDispatcher
                (payload as DrmSessionEventListener).onDrmSessionAcquired(
                    dispatcher.windowIndex, dispatcher.mediaPeriodId, index
                )
            }

            // Hands index and the event to the listener set unchanged; kind 16 makes the same
            // call.
            5 -> {
                (target as ListenerSet<Any?>).sendEvent(index, payload as ListenerSet.Event<Any?>)
            }

            // Forwards the motion event with index as the second argument.
            6 -> {
                (target as SpenPenSound).onTouch(payload as MotionEvent, index)
            }

            7 -> {
                val appBar = target as AppBarLayout
                val toolbar = payload as AppBarLayout
                // Collapsed height is the toolbar's height plus index, and the same index becomes
                // top padding; for a 56 px toolbar and index 24, the bar collapses to 80 px with
                // 24 px of padding on top.
                appBar.seslSetCollapsedHeight(toolbar.height.toFloat() + index)
                appBar.setPadding(0, index, 0, 0)
            }

            8 -> {
                val popupMenu = target as WinsetFloatingPopupMenu
                val activity = payload as BaseFabActivity
                // index is a position in the adapter's items, and that item's id picks the action
                // below.
                val menuItem = popupMenu.adapter?.let { adapter ->
                    val menuData = adapter.items[index] as PopupMenuItem?
                    menuData?.itemId
                }
                // The ids of BaseFabActivity.setupFabMenu; a null adapter or a null item does nothing.
                when (menuItem) {
                    0 -> activity.openDraftList()
                    1 -> activity.startPostArtwork()
                    2 -> activity.showPhotoDrawingChooser()
                    3 -> activity.openPhotoDrawing()
                }
            }

            9 -> {
                val popup = target as SpenSettingQTColorDialLayout
                val colorDial = payload as ColorDialQuickTool
                // Shows the dial layout with index as its visibility argument, then marks the
                // quick tool's dial as visible so the two stay in step.
                popup.setVisibility(index, true)
                colorDial.isDialVisible = true
            }

            10 -> {
                val appBar = target as AppBarLayout
                val activity = payload as TimelapsePreviewActivity
                // Unlike kind 7, the extra height is added to the bar's own height, and the bar is
                // then expanded without animation.
                appBar.seslSetCollapsedHeight(appBar.height.toFloat() + index)
                appBar.setPadding(0, index, 0, 0)
                appBar.setExpanded(true, false)
                val lp = appBar.layoutParams
                val params = lp as? CoordinatorLayout.LayoutParams
                val behavior = params?.behavior
                // The drag callback is installed only when the bar sits in a CoordinatorLayout
                // whose behavior is an AppBarLayout.Behavior; otherwise nothing more happens.
                if (behavior is AppBarLayout.Behavior) {
                    behavior.setDragCallback(AppBarDragCallback(activity))
                }
            }

            11 -> {
                val fragment = target as DrawingSettingsFragment
                val key = payload as String
                // Scrolls to one row past index, and only for a non-negative index; the press
                // effect below also needs the preference key to exist and the row at index to be
                // bound.
                if (index >= 0) {
                    fragment.listView.smoothScrollToPosition(index + 1)
                }
                if (fragment.findPreference<androidx.preference.Preference>(key) != null) {
                    val list = fragment.listView
                    if (list != null) {
                        val holder = list.findViewHolderForAdapterPosition(index)
                        if (holder != null) {
                            // Show the row as pressed from its centre, then let the delayed action clear it.
                            val itemView = holder.itemView
                            val centerX = itemView.width / 2
                            val centerY = itemView.height / 2
                            val background = itemView.background
                            if (background != null) {
                                background.setHotspot(centerX.toFloat(), centerY.toFloat())
                            }
                            itemView.isPressed = true
                            // The delay is 4900 ms, so the pressed look lasts that long unless
                            // something else clears it first.
                            itemView.postDelayed(DrawingSettingsDeferredAction(itemView, 2), 4900L)
                        }
                    }
                }
            }

            12 -> {
                val adapter = target as HomeArtworkAdapter
                val item = payload as ArtworkItem
                val pendingIndex = adapter.pendingIndex
                val context = adapter.context
                // Only a pending value of 1 opens the detail screen; any value is reset to 0
                // afterwards, so each pending tap is consumed once.
                when (pendingIndex) {
                    1 -> {
                        val intent = Intent(context, ArtworkDetailActivity::class.java)
                        intent.putExtra("artworkId", item.id)
                        intent.putExtra("extra_referrer", adapter.cardType)
                        intent.putExtra("artwork_position", index)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("artwork_list_key", adapter.idString)
                        // A fresh list controller and the current items are cached under the
                        // adapter's id string, the same key put into the intent.
                        ArtworkListCache.pageCache.put(adapter.idString, ArtworkListController(
                            context,
                            null,
                            Artwork.EXPLORE_URL,
                            "artworkList"
                        ))
                        val cacheKey = adapter.idString
                        // Only ArtworkItem entries are copied; other elements of artworkList are
                        // dropped.
                        val items = adapter.artworkList.filterIsInstanceTo(ArrayList<ArtworkItem>())
                        ArtworkListCache.put(cacheKey, items)
                        // Launching needs a BaseActivity context; with no network, the offline
                        // variant starts instead with its own request code.
                        if (context is BaseActivity) {
                            if (NetworkUtil.isNetworkAvailable()) {
                                context.startActivityForResult(intent, 3003)
                            } else {
                                context.startOfflineIntentForResult(6211, intent)
                            }
                        }
                    }
                }
                adapter.pendingIndex = 0
            }

            13 -> {
                val activity = target as RecentActivitiesActivity
                val button = payload as ImageButton
                // Focus moves to the button only while the activity is resumed on a tablet and the
                // button is attached, and only if nothing holds accessibility focus or the spinner
                // wrapper holds it.
                if (activity.isResumedOnTablet() && button.isAttachedToWindow) {
                    val focused = findAccessibilityFocusedView(activity.binding.root)
                    if (focused != null) {
                        if (focused === activity.binding.spinnerWrappingLayout) {
                            button.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                        }
                    } else {
                        button.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                    }
                    // Each pass posts itself again 250 ms later on the first image button, with
                    // index one lower; index 2 gives runs with 2, 1 and 0, and the chain ends when
                    // index reaches 0 or the checks above fail.
                    if (index > 0) {
                        val next = index - 1
                        activity.findFirstImageButton()?.let { nextView ->
                            nextView.postDelayed(
                                IndexedDispatchRunnable(
                                    activity,
                                    nextView, next, 13
                                ), 250L
                            )
                        }
                    }
                }
            }

            14 -> {
                val listener = target as SeekBarListener
                val view = payload as QuickSettingsSliderView
                // Animates the thumb only for jumps larger than one step, and only then saves the
                // progress: from 5, index 7 animates and stores 7, while a later index 6 does
                // nothing and keeps 7.
                if (Math.abs(index - listener.lastProgress) > 1) {
                    val start = view.computeThumbY(listener.lastProgress)
                    val end = view.computeThumbY(index)
                    view.createScaleAnimator(start, end).start()
                    listener.lastProgress = index
                }
            }

            // Shows the picker for the colour array, with null as the second argument and index as
            // the third.
            15 -> {
                (target as EvlaTecView).showColorPicker(
                    payload as FloatArray,
                    null,
                    index
                )
            }

            16 -> {
                // Released listeners get neither the flag nor the event; -1 adds no flag.
                (target as ListenerSet<Any?>).sendEvent(index, payload as ListenerSet.Event<Any?>)
            }

            else -> {
                // Scrolls the list up by index pixels, but only when layout is not suppressed and
                // the given manager is still the list's layout manager.
                val list = target as RecyclerView
                val manager = payload as StaggeredGridLayoutManager
                if (!list.isLayoutSuppressed && list.layoutManager === manager) {
                    val interpolator = Interpolators.SMOOTH_INTERPOLATOR
                    // Duration starts at 450 ms, grows with distance and is capped at 800 ms:
                    // index 500 gives about 550 ms, and index 2000 gives about 850 ms, which is
                    // cut to 800.
                    val duration = ((((index * 0.0002f) + 0.45f) * 1000).toInt()).let { d ->
                        if (d > 800) 800 else d
                    }
                    list.smoothScrollBy(0, -index, interpolator, duration)
                }
            }
        }
    }

    /** The view under [view] (or [view] itself) that holds accessibility focus, or null. */
    private fun findAccessibilityFocusedView(view: View): View? {
        // Depth-first search in child order: each view is checked before its children, and the
        // first focused view found is returned at once.
        if (view.createAccessibilityNodeInfo().isAccessibilityFocused) {
            return view
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val focused = findAccessibilityFocusedView(view.getChildAt(index))
                if (focused != null) {
                    return focused
                }
            }
        }
        return null
    }
}
