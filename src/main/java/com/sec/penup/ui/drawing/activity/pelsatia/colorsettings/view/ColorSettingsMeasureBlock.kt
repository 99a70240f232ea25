/*
 * Dispatches a captured receiver and argument to one of nine small callbacks chosen by kind, so
 * one ActionCallback class can serve many call sites. The caller fixes kind, receiver and argument
 * when it builds the object. Later, invoke casts those two values and the runtime parameter p to
 * the types that branch expects. The branches cover using a palette item, applying a selected
 * bitmap to the drawing surface, opening a timelapse preview, the draft auto save, Compose
 * placement and height measuring, related search keywords, building an edit text layout, and
 * showing a loaded notice.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Pair
import android.view.View
import android.widget.Toast
import callbacks.ActionCallback
import colorpalette.callbacks.ColorPaletteManager
import colorpalette.callbacks.PaletteItemConsumer
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.SearchRelatedKeywordFragmentBinding
import com.sec.penup.model.NoticeItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.comment.SwitchingTextWatcher
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingTimelapsePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.AutoSaveTimer
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingGuidePopup
import com.sec.penup.ui.notice.NoticeDetailActivity
import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordFragment
import com.sec.penup.winset.WinsetBaseEditTextLayout
import com.sec.penup.winset.WinsetEditTextLayout
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.dispatch3.NoticeDetailViewModel
import result.AsyncApiResult

/**
 * Runs one of several small callbacks, selected by [kind], on the two captured values.
 */
class ColorSettingsMeasureBlock(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : ActionCallback {
    /**
     * p's type depends on kind and a mismatch throws ClassCastException. Kind 8 returns the new
     * layout, the last branch returns null, and every other kind returns Unit.
     */
    override fun invoke(p: Any?): Any? {
        // Receiver and argument are read with unchecked casts, so an object built with a kind that
        // does not match its captured types fails only when invoke runs, not when it is
        // constructed.
        when (this.kind) {
            0 -> {
                val item = this.receiver as ColorPaletteItem
                val colorName = this.argument as String
                val presenter = p as ColorPaletteManager
                // The consumer runs only when the presenter currently holds a view; with an empty
                // optional the item and color name are dropped without any error.
                presenter.viewOptional.ifPresent(
                    PaletteItemConsumer(
                        presenter,
                        item,
                        colorName,
                        0
                    )
                )
                return Unit
            }
            1 -> {
                val controller: PelsaTiaController = this.receiver as PelsaTiaController
                val resultSubject = this.argument as io.reactivex.ObservableEmitter<Boolean>
                val pair: Pair<*, *>? = p as Pair<*, *>?
                if (pair != null && pair.first != null && pair.second != null) {
                    // The bitmap and its rect are applied only when the pair and both of its
                    // halves are non-null and a surface exists; if any is missing, that step is
                    // skipped but the cleanup below still runs.
                    val surfaceView: SpenPelsaTiaSurfaceView? = controller.surfaceView
                    if (surfaceView != null) {
                        surfaceView.setSelectedBitmap(pair.first as Bitmap, pair.second as RectF)
                    }
                }
                // This cleanup runs on every path, including a null pair: the selection is marked
                // cleared, hover mode is turned off and drawing is unlocked, so a cancelled
                // selection does not leave the surface locked.
                controller.selectionCleared = true
                controller.setHoverMode(false)
                val paintingSession: SpenPelsaTiaSurfaceView? = controller.surfaceView
                if (paintingSession != null) {
                    paintingSession.unlockDrawing()
                }
                // Emits true whenever a pair arrived, even one whose null half set nothing on the
                // surface; only a null pair emits false. This branch sends no onComplete.
                resultSubject.onNext(!(pair == null))
                return Unit
            }
            2 -> {
                val timelapsePresenter: ProDrawingTimelapsePresenter = this.receiver as ProDrawingTimelapsePresenter
                val previewPair = this.argument as Pair<Int, Int>
                val path: String? = p as String?
                if (path != null) {
                    // A non-null path opens the preview with the captured pair. A null path shows
                    // a short error toast instead, but only while the presenter still has a view.
                    timelapsePresenter.openPreview(previewPair, path)
                } else if (timelapsePresenter.view != null) {
                    // The toast is shown through the application context, so it does not need an
                    // activity.
                    val i = R.string.save_recording_error
                    UiUtils.showToastFromResource(CommonUtils.getInstance().applicationContext, i, Toast.LENGTH_SHORT)
                }
                return Unit
            }
            3 -> {
                // The pro drawing auto save: built by AutoSaveCountDownTimer (kind 1) when the
                // AutoSaveTimer's countdown ends; p is the model check's result.
                val timer = this.receiver as AutoSaveTimer
                val drawingPresenter = this.argument as DrawingPresenter
                p as Boolean
                // The activity is read from a weak reference; if it is gone, nothing below runs,
                // including the startTimer call at the end.
                val activity = timer.mActivityRef.get() as BaseActivity?
                if (activity != null) {
                    // The interval is set to 300 before the listener runs and before startTimer,
                    // so the next countdown uses this value whatever it held before.
                    timer.mAutoSaveIntervalSeconds = 300
                    timer.listener.run()
                    // The presenter must be a ProDrawingPresenterImpl; any other DrawingPresenter
                    // throws ClassCastException here.
                    val draftPresenter = drawingPresenter as ProDrawingPresenterImpl
                    val model = draftPresenter.model
                    // Saves only when the canvas changed and storage has room. Otherwise the
                    // skip is logged with both flags.
                    if (draftPresenter.isCanvasModified() && CommonUtils.hasEnoughStorage()) {
                        val category = PLog.LogCategory.COMMON
                        PLog.info(
                            "com.sec.penup.ui.drawing.activity.pelsatia.presenter.d",
                            category,
                            "[Draft] AUTO SAVE"
                        )
                        val writer = draftPresenter.documentModel
                        // With no snapshot, no file is written, but the saving flag, the second
                        // log line and the progress dialog below still run.
                        val snapshot = model.getDocumentSnapshot()
                        if (snapshot != null) {
                            // Auto-saved drafts always carry the "auto_save_" prefix
                            writer.autoSaveName = writer.draftName?.let {
                                // Example: a draft named sketch1 becomes auto_save_sketch1,
                                // auto_save_sketch1 stays as it is, and a null draft name gives
                                // just auto_save_.
                                if (it.startsWith("auto_save_")) it else "auto_save_" + it
                            } ?: "auto_save_"
                            // Order: draft, then layers, then thumbnail, then reference. The
                            // thumbnail is taken from the same snapshot.
                            writer.saveDraft(9, snapshot, true, writer.folderName, false)
                            writer.saveNoteFile(writer.sppPath, snapshot)
                            (snapshot.third as Bitmap?)?.let { writer.saveThumbnailFile(writer.draftImagePath, it) }
                            writer.saveReferenceFile(true)
                        }
                        // The auto save (event 9) is busy until its listener resets the flag.
                        model.facade.isSavingOnExit.set(true)
                        PLog.info(
                            "com.sec.penup.ui.drawing.activity.pelsatia.view.h",
                            category,
                            "[Draft] AUTO SAVE"
                        )
                        // The progress dialog opens after the save calls return, and its two-pane
                        // argument follows the activity's layout at that moment.
                        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showDrawingProgressDialog(
                            activity,
                            true,
                            UiUtils.shouldUseTwoPane(activity)
                        )
                    } else {
                        // Both flags are evaluated again for the log, so a skip reads, for
                        // example, "[Draft] AUTO SAVE (Skip), false, true" when the canvas is
                        // unchanged but storage is sufficient.
                        PLog.info(
                            "com.sec.penup.ui.drawing.activity.pelsatia.presenter.d",
                            PLog.LogCategory.COMMON,
                            "[Draft] AUTO SAVE (Skip), " + draftPresenter.isCanvasModified() + ", " + CommonUtils.hasEnoughStorage()
                        )
                    }
                    // The timer restarts on both the save path and the skip path, as long as the
                    // activity was still alive.
                    timer.startTimer()
                }
                return Unit
            }
            4 -> {
                val placeable = this.receiver as androidx.compose.ui.layout.Placeable
                val guidePopup = this.argument as DrawingGuidePopup
                // Only positioning happens here: the placeable arrives already measured, and this
                // block decides where it goes inside the parent.
                val placementScope = p as androidx.compose.ui.layout.Placeable.PlacementScope
                // The horizontal position follows the popup's arrowOffset state, and the vertical
                // offset stays 0.
                with(placementScope) { placeable.place(guidePopup.arrowOffset.intValue, 0) }
                return Unit
            }
            5 -> {
                // The Density converts pixels to Dp; for example, at density 2.0 a height of 300
                // px becomes 150 dp.
                val dragState = this.receiver as androidx.compose.ui.unit.Density
                val heightState = this.argument as androidx.compose.runtime.MutableState<androidx.compose.ui.unit.Dp>
                val offset = p as androidx.compose.ui.unit.IntSize
                // The lower 32 bits of the packed size hold the height
                val height = with(dragState) { offset.height.toDp() }
                // Only the height reaches the state and the width is ignored. Any composable that
                // reads heightState sees the new value.
                heightState.value = height
                return Unit
            }
            6 -> {
                val binding = this.receiver as SearchRelatedKeywordFragmentBinding
                val fragment = this.argument as SearchRelatedKeywordFragment
                val keywords = p as ArrayList<Any>?
                if (keywords != null) {
                    // A null list changes nothing. An empty list still replaces the adapter items
                    // and refreshes them, but does not make the list visible, and this branch
                    // never hides it.
                    if (!keywords.isEmpty()) {
                        binding.keywordList.visibility = View.VISIBLE
                    }
                    // Items are replaced before notifyDataSetChanged, so the adapter redraws from
                    // the new list; with no adapter, both steps are skipped.
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        adapter.items = keywords
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                    }
                    // The listener's target must be a SearchScreenController or the cast throws;
                    // the app bar is laid out again with false after each non-null result.
                    val progressHelper = fragment.listener
                    if (progressHelper != null) {
                        (progressHelper.target as androidx.compose.ui.node.SearchScreenController).relayoutAppBar(false)
                    }
                }
                return Unit
            }
            // Kind 7 (a callback removed from executor.LooperExecutor, which stands nowhere) is built by no caller.
            8 -> {
                val onCreated = this.receiver as ActionCallback
                val textState = this.argument as androidx.compose.runtime.MutableState<*>
                val context = p as Context
                val editTextLayout: WinsetBaseEditTextLayout = WinsetEditTextLayout(context, null)
                // The watcher is attached before onCreated runs, so the callback receives a layout
                // already wired to textState.
                editTextLayout.setTextWatcher(SwitchingTextWatcher(textState, 12))
                onCreated.invoke(editTextLayout)
                return editTextLayout
            }
            9 -> {
                val activity = this.receiver as NoticeDetailActivity
                val viewModel = this.argument as NoticeDetailViewModel
                val result = p as AsyncApiResult<*>?
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
                // A null result stops here; a result with no error but null data also leaves the
                // screen unchanged.
                if (result != null) {
                    if (result.error == null) {
                        val notice = result.data as NoticeItem?
                        if (notice != null) {
                            activity.binding.noticeTitle.setText(notice.title)
                            // Loading state is reset and the detail view made invisible before
                            // loadUrl, so the previous page stays hidden while the new URL loads.
                            activity.loadProgress = 0
                            activity.isPageLoaded = false
                            activity.binding.noticeDetail.visibility = View.INVISIBLE
                            val contentsUrl = notice.contentsUrl
                            // Without a contents URL, the title and header still appear but the
                            // detail view stays invisible.
                            if (contentsUrl != null) {
                                activity.binding.noticeDetail.loadUrl(contentsUrl)
                            }
                            // Forces the options menu to be rebuilt now that a notice is shown.
                            activity.invalidateOptionsMenu()
                            activity.binding.headerLayout.visibility = View.VISIBLE
                            activity.binding.noticeTitle.visibility = View.VISIBLE
                        }
                    } else {
                        // On error, a data-load-failure dialog carries the result code, and its
                        // retry action calls loadDetail on the captured view model.
                        kotlin.reflect.ScreenHelpers.showDialog(
                            activity,
                            CountryAgreement.newErrorDialog(
                                Enums.ErrorType.DATA_LOAD_FAIL,
                                result.code,
                                { viewModel.loadDetail() },
                                null
                            )
                        )
                    }
                }
                return Unit
            }
            else -> {
                // Every kind not listed above went to the SESL responsive-pane config builder
                // (ResponsiveConfigBuilder with a SeslElevationTier); that library is not on the
                // class path and nothing builds these kinds, so there is no result.
                return null
            }
        }
    }
}
