/*
 * Holds a weak reference to a draft list activity and uses it to show the folder chooser and
 * save-as dialogs and to start the permission flow. All three public methods return without doing
 * anything once that activity is gone. The listeners are built once, each given this helper, and
 * some are attached to the dialogs created here, so dialog callbacks come back to the same helper.
 * Before a dialog is shown, an earlier instance under the same tag that is still showing is
 * removed, and the new one is then shown under that tag.
 */
package com.sec.penup.ui.draft

import com.sec.penup.ui.common.dialog.PermissionDialog
import com.sec.penup.ui.common.BaseActivity
import kotlin.reflect.ScreenHelpers
import permission.PermissionUtils
import java.lang.ref.WeakReference

class DraftDialogHelper(
    activity: DraftListActivity,
) {
    /**
     * Weak so this helper does not keep the activity alive; when the reference is cleared or set
     * to null, activity becomes null and every method here returns early.
     */
    var activityRef: WeakReference<DraftListActivity>? = WeakReference(activity)

    val activity: DraftListActivity?
        get() = activityRef?.get()

    /**
     * The two DraftDialogButtonListener instances differ only in their mode constant, AUTO_SAVED
     * here and SAVE_AS for fragmentCallback.
     */
    val resultListener = DraftDialogButtonListener(this, DraftDialogButtonListener.AUTO_SAVED)

    val cancelListener = DraftDeleteConfirmListener(this)

    val folderSelectedListener = DraftFolderActionHandler(this)

    val chooserDismissListener = DraftDialogCallbacks(this)

    val fragmentListener = DraftDialogCallbacks(this)

    val fragmentCallback = DraftDialogButtonListener(this, DraftDialogButtonListener.SAVE_AS)

    fun showFolderChooserDialog(
        dialogType: DraftFolderChooserAlertDialogFragment.ChooserDialogType,
        title: String?,
    ) {
        val activity: BaseActivity = activity ?: return
        val fm = activity.getFragmentManagerSafe()
        val dialog =
            fm.findFragmentByTag("com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment")
                // The safe cast yields null for a fragment of another type under this tag, and
                // such a fragment is left in place.
                as? DraftFolderChooserAlertDialogFragment
        // Remove a chooser that is still showing before a new one is shown
        if (dialog != null && dialog.showsDialog) {
            fm.beginTransaction().apply {
                remove(dialog)
                commit()
            }
        }
        val targetFragment =
            DraftFolderChooserDialogFactory.createChooserDialog(dialogType, title, null, false).apply {
                // Both listeners are set before show, so the chooser's callbacks reach this
                // helper.
                callback = folderSelectedListener
                chooserListener = chooserDismissListener
            }
        targetFragment.show(
            fm,
            "com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment",
        )
    }

    fun requestPermissionOrOpen(actionId: Int) {
        val activity = activity ?: return
        // When a request is needed, it is made with actionId. Otherwise the permission dialog is
        // shown only if checkPermission returns true, and nothing happens when it returns false.
        if (PermissionUtils.isPermissionRequestNeeded()) {
            PermissionUtils.requestPermission(activity, actionId)
        } else if (PermissionUtils.checkPermission(activity, actionId)) {
            ScreenHelpers.showDialog(activity, PermissionDialog.newInstance(actionId))
        }
    }

    fun showFolderDialog() {
        val activity: BaseActivity = activity ?: return
        val fm = activity.getFragmentManagerSafe()
        val dialog =
            fm.findFragmentByTag("com.sec.penup.ui.draft.f2")
                as? SaveAsDialogFragment
        if (dialog != null && dialog.showsDialog) {
            fm.beginTransaction().apply {
                remove(dialog)
                commit()
            }
        }
        SaveAsDialogFragment().apply {
            // The callback is set before show, so the save-as result goes to the SAVE_AS listener.
            listener = fragmentCallback
            show(fm, "com.sec.penup.ui.draft.f2")
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
