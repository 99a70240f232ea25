/*
 * Supplies lazily created helpers and deferred actions for the draft screens through a single
 * function type, with kind choosing the result. Kinds 1, 3, 4, 5 and 6 build a helper bound to
 * DraftListActivity, and the last two hold it only through a WeakReference. Kinds 0 and 2 act on
 * that activity and return Unit, while any other kind clears the selection in
 * DraftManageFoldersActivity. The activity is cast per kind, so kind and activity type must match.
 */
package com.sec.penup.ui.draft

import com.sec.penup.ui.common.BaseActivity
import java.lang.ref.WeakReference

class DraftLazyInitializer(private val activity: BaseActivity, private val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val typedActivity = activity as DraftListActivity
                val f = typedActivity.draftFragment
                if (f != null) {
                    // Both the drawing mode filter and the current folder are cleared before
                    // updateList, so the refresh runs without them; the menu and action bar are
                    // updated even when there is no fragment.
                    f.drawingMode = null
                    f.adapter?.currentFolder = null
                    f.updateList(DraftUpdateAllOperation(f, DraftAnimationType.SHOW_ALL))
                }
                typedActivity.updateMenuItems()
                typedActivity.updateActionBar()
                Unit
            }
            1 -> {
                val typedActivity = activity as DraftListActivity
                DraftExportImportHandler(typedActivity)
            }
            2 -> {
                val typedActivity = activity as DraftListActivity
                // The selection action mode was closed from outside (back, close button): selection ends.
                typedActivity.clearSelection()
                Unit
            }
            3 -> {
                val typedActivity = activity as DraftListActivity
                DraftDialogHelper(typedActivity)
            }
            4 -> {
                val typedActivity = activity as DraftListActivity
                DraftTapTracker(typedActivity)
            }
            5 -> {
                val typedActivity = activity as DraftListActivity
                val draftAutoSaveState = DraftAutoSaveState()
                // Only a weak reference is kept, so this state object does not keep the activity
                // alive.
                draftAutoSaveState.activityRef = WeakReference(typedActivity)
                draftAutoSaveState
            }
            6 -> {
                val typedActivity = activity as DraftListActivity
                val draftSelectionMenuController = DraftSelectionMenuController()
                draftSelectionMenuController.activityRef = WeakReference(typedActivity)
                draftSelectionMenuController
            }
            else -> {
                val typedActivity = activity as DraftManageFoldersActivity
                typedActivity.clearSelection()
                Unit
            }
        }
    }
}
