package com.samsung.android.sdk.pen.setting.colorpalette

import android.os.Handler
import android.os.Looper

import androidx.databinding.SharedUtils

import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.artwork.ArtworkDetailPagerFragment
import com.sec.penup.ui.artwork.ArtworkDetailPagerAdapter
import com.sec.penup.ui.artwork.ArtworkPageChangeCallback
import com.sec.penup.ui.artwork.LockableScrollView
import com.sec.penup.ui.artwork.social.SlidingLayout
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.collection.CollectionListAdapter
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.OfflineModeActivity
import com.sec.penup.ui.drawing.activity.basicpainting.StrokeReplayListener
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseAutoSaveActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseBelteVanActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenDialogActivity
import com.sec.penup.ui.drawing.activity.basicpainting.DraftAndReplayCallbacks
import com.sec.penup.ui.drawing.activity.basicpainting.HistoryChangeListener
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingObjectListener
import com.sec.penup.ui.home.HomeMenuAdapter
import com.sec.penup.ui.main.MainActivity
import com.google.android.exoplayer2.audio.IndexedFlagRunnable

import java.io.File

import app.util.AppUtils
import com.sec.penup.ui.common.dialog.ErrorDialogFragment
import app.util3.DisplayUtils
import app.util3.NetworkUtils
import app.util3.PLogger

/**
 * kind selects the posted action, and target must be the type that kind casts to, or run() throws
 * ClassCastException. Any kind outside 12..28 falls through to the MainActivity branch.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 to 11 ran a posted action of the drawing engine's setting views (palette,
            // colour, seek bar, slider, pen list, favourite pens, line size, remover preview), none of
            // which stands in the tree or a library.
            // Nothing happens when the file has no parent. When its parent directory is named
            // drawing, coloring or beltevan, the directory is also left alone.
            12 -> {
                val target = target as File
                target.parentFile?.let {
                    if (it.name != "drawing" && it.name != "coloring" && it.name != "beltevan") {
                        SharedUtils.x(it)
                    }
                }
            }
            13 -> (target as ArtworkDetailPagerAdapter).let {
                ArtworkPageChangeCallback(it, it.activity).onPageSelected(it.activity.binding.viewPager.currentItem)
            }
            14 -> (target as ArtworkDetailPagerFragment).let {
                val presenter = it.controller ?: return
                val artworkId = it.artwork?.id
                // The artwork is reloaded by id when either the controller or the cached item is
                // missing. Otherwise the cached item is rebound, and the !! relies on this same
                // null check.
                if (presenter.artworkController == null || presenter.artworkItem == null) {
                    presenter.loadArtwork(artworkId)
                } else {
                    presenter.showArtwork(presenter.artworkItem!!)
                }
            }
            // ArtworkRecyclerFragment.onResume posts its list here after turning the list's
            // accessibility off: the list's turns back on once that pass is over.
            15 -> if (target is LockableScrollView) target.resetTapCount()
                else (target as android.view.View).importantForAccessibility = android.view.View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            16 -> (target as SlidingLayout).needsLayout = false
            17 -> (target as CollectionListAdapter).skipThumbnailReset = false
            // Kind 27 (PageDetailAdapter, another version's live drawing pager, left out) dropped: only PageDetailAdapter built it.
            // BaseSocialTabLayout.refreshSelectedTab posts its selected tab once the comment sheet has slid in: the tab takes the
            // accessibility focus (the other version's PageDetailAdapter used kind 18 too; that class is left out).
            18 -> (target as android.view.View).sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED)
            19 -> (target as BaseActivity).getSignInState().cancelSignIn()
            20 -> (target as OfflineModeActivity).let {
                if (NetworkUtils.isNetworkAvailable()) {
                    OfflineModeActivity.forwardAndFinish(it)
                } else {
                    it.showProgressDialog(false)
                }
            }
            // The collection editor's selection mode closed from outside (TaskInvoker kind 15): the selection ends.
            21 -> if (target is CollectionEditorActivity) target.selectAllArtworks(false)
                else (target as HistoryChangeListener).let {
                // The dialog depends on SharedUtils.m0(), but the undo/redo update and the flags below are
                // applied either way.
                if (!SharedUtils.m0()) {
                    ErrorDialogFragment.showNotEnoughSpaceDialog(it.activity, it.activity.drawingMode, 2)
                }
                it.activity.updateUndoRedoState()
                it.activity.historyChanged = true
                it.activity.unused = true
                it.activity.redoPerformed = true
                it.activity.brushStarted = false
                PLogger.logForced(
                    "com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity",
                    PLog.LogCategory.COMMON,
                    "Brush is not working."
                )
            }
            22 -> (target as PaintingObjectListener).let {
                it.activity.penSettingView?.updateRecentColor()
            }
            23 -> (target as SpenBasicPaintingBaseAutoSaveActivity).let {
                if (it.canAutoSave()) {
                    it.showAutoSaveDialog()
                }
            }
            24 -> (target as DraftAndReplayCallbacks).let {
                val activity = it.activity as SpenBasicPaintingBaseBelteVanActivity
                // Speed and position are set before resuming, so playback restarts at the last
                // played frame at the stored speed. Without a replayer, only the system UI step
                // and the delayed post run.
                val replayer = activity.getReplaySurface()
                if (replayer != null) {
                    replayer.setReplaySpeed(activity.replaySpeed)
                    replayer.setReplayPosition(activity.lastPlayedFrame)
                    replayer.resumeReplay()
                }
                val isTablet = DisplayUtils.isLargeWidth(activity)
                if (isTablet) {
                    DisplayUtils.setTransparentSystemUi(activity.window)
                }

                // The follow-up is posted 100 ms later on the current thread's looper.
                // Looper.myLooper()!! throws if this runs on a thread without one.
                Handler(Looper.myLooper()!!).postDelayed(IndexedFlagRunnable(2, it, isTablet), 100)
            }
            25 -> (target as SpenBasicPaintingBaseSaveAndOpenDialogActivity).saveAndExit()
            26 -> (target as StrokeReplayListener).activity.let {
                it.replayView?.setReplayPosition(0)
                it.captureReplayBitmap()
                it.switchCanvasMode(true)
            }
            28 -> (target as HomeMenuAdapter).let {
                it.notifyItemRangeChanged(0, it.items?.size ?: 0)
            }
            else -> (target as MainActivity).let {
                it.selectTab(it.selectedTabIndex)
            }
        }
    }
}
