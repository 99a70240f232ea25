/*
 * Carries out draft list actions for a DraftListActivity held through a WeakReference. The
 * reference does not keep the activity alive, and each method does nothing once getActivity
 * returns null. requestStoragePermissionOrDialog asks for storage permission directly on first
 * run. Otherwise it shows a PermissionDialog when the permission check returns true.
 * showFolderDialog shows a DraftConfirmDialog whose positive button clears the activity's
 * selection.
 */
package com.sec.penup.ui.draft

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.AppUtils
import app.callback.ResultCallback
import com.sec.penup.ui.common.BaseActivity
import app.migration.CallbackDispatcher
import com.sec.penup.ui.common.dialog.PermissionDialog
import app.observer.EventRouter
import util.ActionDispatcher
import java.lang.ref.WeakReference

class DraftListController(draftListActivity : DraftListActivity) {

    private var activityRef:WeakReference<DraftListActivity>? = null

    init {
        activityRef = WeakReference(draftListActivity)
    }

    private val actionDispatcher :ActionDispatcher = ActionDispatcher(this, 20)
    private val cacheDispatcher :app.dispatch3.ActionDispatcher = app.dispatch3.ActionDispatcher(this, 18)
    private val eventRouter :EventRouter = EventRouter(this, 20)
    private val sharedCallback : org.bouncycastle.jcajce.util.IndexedDialogRequestCallback = org.bouncycastle.jcajce.util.IndexedDialogRequestCallback(this, 20)
    private val migrationCallback : CallbackDispatcher  = CallbackDispatcher(this, 20)
    // The discard confirmation: OK leaves the selection, cancel keeps it.
    private val draftCallback : ResultCallback = object : ResultCallback {
        override fun onDialogButtonClicked(which: Int) {
            // Only BUTTON_POSITIVE acts; any other button, and cancel, leaves the selection as it
            // is.
            if (which == android.content.DialogInterface.BUTTON_POSITIVE) getActivity()?.clearSelection()
        }

        override fun onCancel() {}
    }

    fun getActivity(): DraftListActivity?{
        return activityRef?.get()
    }

    fun requestStoragePermissionOrDialog(requestCode: Int) {
        getActivity()?.let {

                // The first-run check is tested first, so on first run the permission is requested
                // without the dialog path.
                if (AppUtils.shouldShowStoragePermissionFirstRun()) {
                    AppUtils.requestStoragePermission(it, requestCode)
                } else if (AppUtils.requestStoragePermissionIfNeeded(it, requestCode)) {
                    app.util.AppUtils.showWinsetFragment(it, PermissionDialog.newInstance(requestCode))
                }
        }
    }

    fun showFolderDialog(){
        val activity :BaseActivity? = getActivity()
        val manager : FragmentManager? = activity?.supportFragmentManager
        // A fixed tag lets a later call find the dialog this one shows.
        val tag = "com.sec.penup.ui.draft.x"

        if (manager != null) {
            val fragment :DialogFragment? = manager.findFragmentByTag(tag) as? DraftConfirmDialog
            // An earlier confirm dialog under this tag is removed only while its showsDialog is
            // true, before the new one is shown.
            fragment?.run{ if(showsDialog){ manager.beginTransaction().also { it.remove(fragment);it.commit() } } }
            // The listener is set before show so that button presses reach draftCallback.
            DraftConfirmDialog().also { it.listener = draftCallback }.show(manager, tag)
        }

    }

}
