/*
 * Routes clicks from several draft screens through one listener, choosing the branch by kind: 0
 * opens a file browser at the draft export folder, 1 replaces the folder chooser dialog with the
 * folder creator dialog, 2 hides the draft list tip notice, and any other value toggles folder
 * selection in DraftFolderAdapter. The target is cast to the host type of each branch before any
 * try block, so a listener whose kind does not match its target's runtime type throws on click.
 */
package com.sec.penup.ui.draft

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.winset.WinsetAnimatedCheckBox

/**
 * kind picks the branch in onClick and must match the runtime type of target.
 */
class DraftClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val target = this.target as DraftExportImportHandler
                try {
                    val intent: Intent
                    // If the file manager app is installed, it opens directly at the export folder
                    // under primary shared storage; otherwise the system document-tree picker
                    // opens, with no start path given.
                    if (target.isMyFilesInstalled) {
                        intent = Intent()
                        intent.action = "samsung.myfiles.intent.action.LAUNCH_MY_FILES"
                        intent.putExtra(
                            "samsung.myfiles.intent.extra.START_PATH",
                            "/storage/emulated/0/" + DraftPaths.EXPORT_PATH
                        )
                        intent.setPackage("com.sec.android.app.myfiles")
                    } else {
                        intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    }
                    // A null activity means nothing is started; any failure while building or
                    // launching the intent is logged, not rethrown.
                    target.activity?.startActivityChecked(intent, false)
                } catch (e: Exception) {
                    CommonUtils.logError(DraftExportImportHandler.TAG, e)
                }
            }
            1 -> {
                val target = this.target as DraftFolderChooserAlertDialogFragment
                val activity = target.activity ?: return
                val items = target.folderItems
                // At 999 or more existing folders no new folder may be created, so the chooser
                // closes and the limit toast shows instead, with pendingRestore passed through.
                if (items.size >= 999) {
                    target.dismissDialog()
                    DraftManager.showDraftFolderLimitToast(
                        activity,
                        target.pendingRestore
                    )
                    return
                }
                val activity2 = target.activity
                // isLoaded stops a second tap from opening another creator dialog, and the
                // state-saved check avoids fragment transactions after the activity has saved its
                // state; in either case the click does nothing.
                if (activity2 != null && !target.isLoaded && !activity2.supportFragmentManager.isStateSaved) {
                    // Without the chooser's window there is nothing to wait on, so the click is
                    // ignored.
                    val decorView = target.dialog?.window?.decorView
                    if (decorView != null) {
                        target.isLoaded = true
                        val supportFragmentManager = activity2.supportFragmentManager
                        val fragment =
                            supportFragmentManager.findFragmentByTag("com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment") as? DraftFolderCreatorAlertDialogFragment
                        var newFolderName: String? = null
                        // A creator dialog already showing under the same tag has its typed name
                        // read and is then removed, so the new instance starts with that text and
                        // two copies never stack.
                        if (fragment != null && fragment.showsDialog) {
                            newFolderName = fragment.readFolderName()
                            val transaction = supportFragmentManager.beginTransaction()
                            transaction.remove(fragment)
                            transaction.commitAllowingStateLoss()
                        }
                        // The creator gets the names of all existing folders, together with the
                        // carried-over name and the chooser's dialog type.
                        val names = mutableListOf<String>()
                        for (item in items) {
                            names.add(item.folderName)
                        }
                        val draftFolderCreatorAlertDialogFragment =
                            DraftFolderCreatorDialogs.newInstance(
                                newFolderName,
                                target.dialogType,
                                names,
                                null
                            )
                        // The creator reports through the same callback the chooser was given.
                        draftFolderCreatorAlertDialogFragment.draftFolderCreatorListener = target.callback
                        // If the chooser's decor view is already detached, the show is posted to
                        // the activity's decor view queue; otherwise it is handed to
                        // DraftDecorViewAttachListener, which is registered before dismissDialog()
                        // runs below.
                        if (!decorView.isAttachedToWindow) {
                            activity2.window.decorView.post {
                                draftFolderCreatorAlertDialogFragment.show(
                                    supportFragmentManager,
                                    "com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment",
                                )
                            }
                        } else {
                            decorView.addOnAttachStateChangeListener(
                                DraftDecorViewAttachListener(
                                    decorView,
                                    activity2,
                                    supportFragmentManager,
                                    decorView,
                                    draftFolderCreatorAlertDialogFragment
                                )
                            )
                        }
                        // The chooser is closed on both paths; because the show is posted or
                        // deferred, it runs after this dismiss call.
                        target.dismissDialog()
                    }
                }
            }
            2 -> {
                // Hides the draft list tip notice; the clicked view is not used.
                val target = this.target as DraftListActivity
                target.setTipNoticeVisible(false)
            }
            else -> {
                val target = this.target as DraftFolderAdapter
                try {
                    // A CheckBox carries its adapter position as an Int tag; a click on a row (a
                    // ViewGroup) is forwarded as performClick on the checkbox inside it.
                    if (v is CheckBox) {
                        val number = v.tag as? Int ?: return
                        val position = number
                        val viewHolders = target.holderMap
                        val arrayList = target.selectedFolders
                        val viewHolder = viewHolders[number] as? DraftFolderViewHolder
                        val recyclerView = target.recyclerView
                        val items = target.items
                        // Stale clicks are dropped: for example, a tag of 5 with only 5 items
                        // (indices 0 to 4) returns here, as does a position with no holder in
                        // holderMap or a recycler view with no adapter.
                        if (recyclerView?.adapter == null || viewHolder == null || items == null || position < 0 || position >= items.size) {
                            return
                        }
                        val item = target.items!![position]
                        // Rows whose item is not a DraftFolderItem cannot be selected.
                        val folderItem = if (item is DraftFolderItem) item else null
                        if (folderItem == null) {
                            return
                        }
                        val context = target.context
                        val isChecked = v.isChecked
                        // The checkbox state after the click decides the change, and
                        // selectedFolders and the item's isSelected flag are updated together; add
                        // does not check for an existing entry, and remove deletes a single match.
                        if (isChecked) {
                            arrayList.add(folderItem)
                            folderItem.isSelected = true
                        } else {
                            arrayList.remove(folderItem)
                            folderItem.isSelected = false
                        }
                        viewHolder.updateAccessibility(context, isChecked, target.isSelectionMode, true)
                        val selectionListener = target.selectionListener
                        if (selectionListener != null) {
                            // The activity's selection counter receives the list size after the
                            // change; for example, 3 selected plus one newly checked gives 4.
                            selectionListener.activity.updateSelectionCount(arrayList.size)
                        }
                    } else if (v is ViewGroup) {
                        v.findViewById<WinsetAnimatedCheckBox?>(R.id.checkbox)
                            ?.performClick()
                    }
                } catch (e: Exception) {
                    // Errors are logged under the COMMON category instead of being thrown into
                    // click dispatch.
                    RegistryHelpers.logError(
                        "An error occurred: ",
                        e.message,
                        "com.sec.penup.ui.draft.j1",
                        PLog.LogCategory.COMMON
                    )
                }
            }
        }
    }
}
