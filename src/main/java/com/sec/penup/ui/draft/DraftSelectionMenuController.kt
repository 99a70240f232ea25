/*
 * Keeps the bottom action menu of the draft list in step with the current selection and view mode.
 * updateMenu computes which actions apply, hands them to actionCallback, and shows or hides the
 * layout only when visibility changes. menuShown remembers the last applied visibility between
 * calls.
 */
package com.sec.penup.ui.draft

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.sec.penup.R
import com.sec.penup.model.DraftFolderItem
import navigation.MenuActionItem
import app.shared.TaggedHolder
import java.lang.ref.WeakReference

class DraftSelectionMenuController {
    /**
     * Held weakly, so this controller does not keep the activity from being garbage-collected;
     * get() returns null once it is collected.
     */
    var activityRef: WeakReference<DraftListActivity>? = null
    var actionCallback: TaggedHolder? = null
    var bottomLayout: FloatingBottomLayout? = null
    var navigationView: BottomNavigationView? = null

    var menuShown = false
    var pendingUpdate = false
    /**
     * While set, the menu counts as hidden even when items are selected.
     */
    var isBlocked = false

    fun updateMenu(
        currentViewMode: DraftListActivity.ViewMode,
        selectedDraftList: List<*>,
        selectedFolderList: List<DraftFolderItem>,
        draftCount: Int,
    ) {
        val selectedDraftCount = selectedDraftList.size
        val selectedFolderCount = selectedFolderList.size
        // Counts drafts inside selected folders. This count only affects export, since exporting a
        // folder exports its contents.
        val selectedDraftsInFolderCount = selectedFolderList.sumOf { it.draftCount }
        val selectedItemCount = selectedDraftCount + selectedFolderCount
        val shouldShowMenu = selectedItemCount > 0 && !isBlocked

        // Inside run, a missing navigation view, menu item or callback skips only the item update;
        // the show/hide step below still runs.
        if (shouldShowMenu) {
            run {
                val navigationView = this.navigationView ?: return@run
                val moveMenu = navigationView.menu.findItem(R.id.move) ?: return@run
                val deleteMenu = navigationView.menu.findItem(R.id.delete) ?: return@run
                val exportMenu = navigationView.menu.findItem(R.id.export) ?: return@run
                val renameMenu = navigationView.menu.findItem(R.id.rename) ?: return@run

                val shouldShowMoveMenu =
                    currentViewMode == DraftListActivity.ViewMode.EDIT &&
                        selectedDraftCount > 0 &&
                        selectedFolderCount <= 0
                val shouldShowDeleteMenu =
                    currentViewMode == DraftListActivity.ViewMode.EDIT && selectedItemCount > 0
                // Example: one selected folder holding 3 drafts gives 0 + 3 > 0, so export is
                // shown. A selection of only empty folders gives 0, so export is hidden.
                val shouldShowExportMenu =
                    currentViewMode == DraftListActivity.ViewMode.EXPORT &&
                        (selectedDraftsInFolderCount + selectedDraftCount) > 0
                val shouldShowRenameMenu =
                    currentViewMode == DraftListActivity.ViewMode.EDIT &&
                        selectedDraftCount == 0 &&
                        selectedFolderCount == 1

                // Compares the total count of selected drafts and folders: with draftCount 5 and 3
                // drafts plus 2 folders selected, the title becomes "delete all".
                val deleteTitleRes = if (draftCount == selectedItemCount) {
                    R.string.delete_all
                } else {
                    R.string.delete
                }

                val items =
                    listOf(
                        MenuActionItem(moveMenu, shouldShowMoveMenu, null),
                        MenuActionItem(deleteMenu, shouldShowDeleteMenu, deleteTitleRes),
                        MenuActionItem(exportMenu, shouldShowExportMenu, null),
                        MenuActionItem(renameMenu, shouldShowRenameMenu, null),
                    )
                val layout = this.actionCallback ?: return@run
                layout.applyMenuItems(items)
            }
        }

        // Acting only on a change avoids repeated show or hide calls on every update.
        if (menuShown != shouldShowMenu) {
            if (shouldShowMenu) {
                this.actionCallback?.showLayout()
            } else {
                // If the activity has been collected, no hide is requested, yet menuShown still
                // becomes false.
                val activity = this.activityRef?.get()
                if (activity != null) {
                    this.actionCallback?.hideLayoutDelayed(activity)
                }
            }
            menuShown = shouldShowMenu
        }
    }
}
