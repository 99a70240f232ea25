/*
 * Shows a list dialog of drawing actions and forwards the tapped one to the painting activity
 * reached through paintingActivityHolder. setupDialogArguments fills the adapter,
 * createAlertDialogBuilder puts that adapter on the list view, and onItemClick turns the row
 * position into a DrawingMoreActionMenu value, runs it and dismisses the dialog.
 * showAddToSharedAlbum decides both whether the shared-album row exists and how row positions map
 * to actions, so it must be set before the adapter is built. In two-pane layouts the system UI is
 * hidden when the dialog is configured and again when it is dismissed.
 */
package com.sec.penup.ui.common.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import com.sec.penup.ui.drawing.activity.basicpainting.SaveAndOpenDialogHolder
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenDialogActivity
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class DrawingMoreActionDialogFragment() : WinsetBaseAlertDialogFragment(), AdapterView.OnItemClickListener {
    /**
     * Stays null until setupDialogArguments runs with an attached activity, and
     * createAlertDialogBuilder attaches whatever value it holds then.
     */
    var adapter: ArrayAdapter<String>? = null
    /**
     * When null, a tap runs no action and only dismisses the dialog.
     */
    var paintingActivityHolder: SaveAndOpenDialogHolder? = null
    /**
     * Read in setupDialogArguments and onItemClick; changing it after the adapter is built makes
     * the visible rows and the action mapping disagree.
     */
    var showAddToSharedAlbum: Boolean = false
    /** Child accounts get no shared-album row: the callers set this from SignInManager.isChild(). */
    var isChildAccount: Boolean
        get() = !showAddToSharedAlbum
        set(value) { showAddToSharedAlbum = !value }

    public override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val localActivity: Activity = requireActivity()
        val builder: WinsetAlertDialogBuilder = WinsetAlertDialogBuilder(localActivity, true)
        val rootView: View = LayoutInflater.from(localActivity).inflate(R.layout.drawing_more_action_dialog, null)
        val listView: ListView? = rootView.findViewById(R.id.more_action_list)
        listView?.let {
            it.adapter = this.adapter
            it.divider = null
            it.setOnItemClickListener(this)
        }
        builder.setView(rootView)
        return builder
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.paintingActivityHolder?.let {
            val activity = it.activity
            if (UiUtils.shouldUseTwoPane(activity)) {
                UiUtils.hideSystemUi(activity.window)
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Row positions shift with the optional row: with the shared-album row there are five
        // rows, so 3 is ADD_TO_SHARED_ALBUM and 4 is SETTINGS; without it there are four rows, so
        // 3 is SETTINGS and 4 maps to null.
        val action = when (position) {
            0 -> DrawingMoreActionMenu.DRAFTS
            1 -> DrawingMoreActionMenu.SAVE
            2 -> DrawingMoreActionMenu.SAVE_AS_NEW_ARTWORK
            3 -> if (this.showAddToSharedAlbum) DrawingMoreActionMenu.ADD_TO_SHARED_ALBUM else DrawingMoreActionMenu.SETTINGS
            4 -> if (this.showAddToSharedAlbum) DrawingMoreActionMenu.SETTINGS else null
            else -> null
        }
        // A null action or holder skips dispatch, but the dialog is still dismissed below.
        action?.let { selectedAction ->
            paintingActivityHolder?.let { holder ->
                val activity = holder.activity
                when (selectedAction) {
                    DrawingMoreActionMenu.DRAFTS -> activity.onSaveStarted()
                    DrawingMoreActionMenu.SAVE -> activity.saveDrawing()
                    DrawingMoreActionMenu.SAVE_AS_NEW_ARTWORK -> activity.showNoContentMessage()
                    DrawingMoreActionMenu.ADD_TO_SHARED_ALBUM -> {
                        // Captures the page at scale 1.0 and hands the bitmap to a PaintingTask on
                        // a new thread; without S Pen SDK support it only calls
                        // notifyDrawingChanged(false).
                        if (DrawingUtils.isSpenSdkSupported) {
                            val surfaceView = activity.spenSurfaceView
                            // If there is no surface view or the capture returns null, an error is
                            // logged and no task starts.
                            surfaceView?.capturePage(1.0f, 286261521)?.let { bitmap ->
                                try {
                                    // The catch covers only creating and starting the thread, not
                                    // failures inside the task's own run.
                                    Thread(PaintingTask(1, activity, bitmap)).start()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } ?: PLog.logError(SpenBasicPaintingBaseSaveAndOpenDialogActivity.CLASS_NAME, LogCategory.COMMON, "capturePage returns null")
                        } else {
                            activity.notifyDrawingChanged(false)
                        }
                    }
                    DrawingMoreActionMenu.SETTINGS -> {
                        activity.notifyDrawingChanged(false)
                    }
                }
            }
        }
        // Allows dismissal even after the host's state has been saved.
        dismissAllowingStateLoss()
    }

    override fun setupDialogArguments(args: Bundle?) {
        // If the fragment is detached, the adapter keeps its previous value.
        val context = this.activity ?: return
        this.adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1).also { adapter ->
            adapter.add(getString(R.string.drafts))
            adapter.add(getString(R.string.save))
            adapter.add(getString(R.string.save_as_new_artwork))
            // The order of these adds must match the position mapping in onItemClick.
            if (showAddToSharedAlbum) {
                adapter.add(getString(R.string.add_to_shared_album))
            }
            adapter.add(getString(R.string.settings))
        }
    }

    override fun configureDialog(args: Bundle?, dialog: AlertDialog) {
        dialog.window?.let { window ->
            if (UiUtils.shouldUseTwoPane(this.activity)) {
                UiUtils.hideSystemUi(window)
            }
        }
    }

    /**
     * With the shared-album row shown, the declaration order equals the row order.
     */
    enum class DrawingMoreActionMenu {
        DRAFTS,
        SAVE,
        SAVE_AS_NEW_ARTWORK,
        ADD_TO_SHARED_ALBUM,
        SETTINGS
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
