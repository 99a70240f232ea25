/*
 * A layout view with a repost button that loads the signed-in account's collections and lets the
 * user pick one, or create one, as the repost target. A press marks loading, which disables the
 * button, and starts the collection request. The success handler stores the list and shows the
 * collection picker dialog; the error handler only clears loading. The picker passes the chosen
 * collection to repostListener, and its create row opens the name dialog, whose confirm and cancel
 * callbacks also come back to this view. Both dialogs are found again by tag in the activity's
 * fragment manager, which is how they are replaced and how onRestoreInstanceState hooks up their
 * callbacks again.
 */
package com.sec.penup.ui.artwork.social

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import app.util.AppUtils
import com.google.gson.Gson
import com.sec.penup.R
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.CollectionListController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.model.CollectionItem
import com.sec.penup.databinding.ViewRepostBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.ArtworkRepostAlertDialogFragment
import com.sec.penup.ui.common.dialog.CollectionNameDialog
import com.sec.penup.ui.common.dialog.CommonDialogCallback
import android.content.DialogInterface
import app.web.SignInManager
import java.util.ArrayList

/**
 * Hosts the inflated layout as its only child; dialogs can appear only when the context is a
 * BaseActivity, because supportFragmentManager is null otherwise.
 */
class RepostView : RelativeLayout {
    private lateinit var binding: ViewRepostBinding
    /**
     * True from the start of a collection request until its result, a name dialog cancel, or
     * stopCollectionListLoading; while true the button is disabled and repost ignores presses.
     */
    private var loading = false
    var repostListener: CommonDialogCallback? = null
    /**
     * Built once in the constructor and reused for each press, retry and re-request; several
     * places dereference it with !!.
     */
    var requester: CollectionListController? = null
    /**
     * Last loaded collections, null until the first successful result; the picker's chosen id is
     * resolved against this list.
     */
    var collectionList: ArrayList<CollectionItem>? = null
    /**
     * The name dialog shown most recently or found on restore; a restore with no open name dialog
     * sets it back to null.
     */
    var dialog: CollectionNameDialog? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated with attachToRoot false and then added, so the layout root becomes this view's
        // only child.
        val view: View = LayoutInflater.from(getContext()).inflate(R.layout.view_repost, this, false)
        addView(view)

        // Required views are searched through the whole subtree, and a missing one fails at once
        // with a NullPointerException that names the resource.
        val viewRepostButton = AppUtils.findViewByIdDeep(R.id.repost_button, view) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.repost_button)
            )
        // The container is only checked for presence and is not kept.
        if (AppUtils.findViewByIdDeep(R.id.view_repost_layout, view) as LinearLayout? == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.view_repost_layout)
            )
        }
        // The inflated root has to be the LinearLayout of the layout
        view as LinearLayout
        binding = ViewRepostBinding(
            viewRepostButton
        )

        // Every press goes through repost, which applies the loading guard.
        binding.repostButton.setOnClickListener { v: View? -> repost() }

        // The request is bound to the signed-in account id; orEmpty turns a null id into an empty
        // string.
        requester = ArtistRequestFactory.storyListRequest(
            context,
            SignInManager.getInstance(context).getAccountIdOrMe().orEmpty()
        ).apply {
            // Each result ends loading, replaces the cached list and opens the collection dialog,
            // with no collections too (getList answers an empty list with null).
            setRequestListener(object : RequestListener2 {
                override fun onRequestSuccess(i: Int, obj: Any?, url: com.sec.penup.common.server.Url?, response: app.cache.ApiResponse?) {
                    setCollectionListLoading(false)
                    // filterIsInstance drops entries that are not CollectionItem, so the list is
                    // never null here; for example, 3 entries with one foreign object give 2
                    // items.
                    collectionList = ArrayList(getList(url, response).orEmpty().filterIsInstance<CollectionItem>())
                    showCollectionDialog()
                }

                override fun onRequestError(i: Int, obj: Any?, error: com.sec.penup.controller.BaseController.Error?, str: String?) {
                    setCollectionListLoading(false)
                    // The error path clears loading and calls showProgressDialog with false;
                    // collectionList keeps its previous value and no picker is shown.
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(context as? Activity, false)
                }
            })
        }
    }

    /**
     * Null when the context is not a BaseActivity, and then both dialog methods do nothing.
     */
    private val supportFragmentManager: FragmentManager?
        get() {
            val supportFragmentManager = (context as? BaseActivity)?.supportFragmentManager
            return supportFragmentManager
        }

    private fun setCollectionListLoading(isLoading: Boolean) {
        loading = isLoading
        // The button state mirrors the flag, so a second tap cannot start a parallel request.
        binding.repostButton.isEnabled = !isLoading
    }

    /**
     * Same effect as assigning repostListener directly.
     */
    fun setOnRepostListener(listener: CommonDialogCallback?) {
        repostListener = listener
    }

    /**
     * Starts a collection load unless one is already running or no requester exists; the result
     * arrives through the listener set in the constructor.
     */
    fun repost() {
        if (requester != null && !loading) {
            setCollectionListLoading(true)
            androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(context as? Activity, true)
            requester!!.request()
        }
    }

    /**
     * Shows the picker for the cached list, first removing any picker already showing under the
     * same tag so that only one stays on screen.
     */
    fun showCollectionDialog() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            val collectionDialogFragment = fragmentManager.findFragmentByTag(ArtworkRepostAlertDialogFragment.TAG)
            if (collectionDialogFragment is ArtworkRepostAlertDialogFragment && collectionDialogFragment.showsDialog) {
                // commitAllowingStateLoss lets the removal run even after the activity has saved
                // its state, where commit would throw.
                fragmentManager.beginTransaction().remove(collectionDialogFragment).commitAllowingStateLoss()
            }
            // With no list yet, for example before any successful load, a request is posted to the
            // view's queue instead, and its success calls back into this method.
            if (collectionList == null) {
                post { requester!!.request() }
                return
            }
            val bundle = Bundle()
            // The list goes as Gson JSON under collection_list into
            // PreferenceRegistry.bundleArrayListPreferences; the arguments bundle carries nothing
            // else.
            PreferenceRegistry.bundleArrayListPreferences
                .putString("collection_list", Gson().toJson(collectionList))
            val dialogFragment = ArtworkRepostAlertDialogFragment()
            dialogFragment.setArguments(bundle)
            // The dialog's create row opens the collection name dialog.
            dialogFragment.createCollectionListener = { showCollectionNameDialog(this) }
            // The picker reports a collection id, and onCollectionChosen maps it back to an item.
            dialogFragment.collectionSelectedListener = onCollectionChosen
            // show can throw IllegalStateException, for example once state is saved; the error is
            // logged and the picker is skipped.
            try {
                dialogFragment.show(fragmentManager, ArtworkRepostAlertDialogFragment.TAG)
            } catch (e: IllegalStateException) {
                CommonUtils.logError(TAG, e)
            }
        }
    }

    /**
     * Confirm callback of the name dialog: it marks the requester to refresh on its next request,
     * then forwards the item to repostListener.
     */
    private val onConfirmListener = object : CommonDialogCallback {
        override fun onCollectionItemSelected(item: CollectionItem?) {
            requester!!.setIsRefresh(true)
            repostListener?.onCollectionItemSelected(item)
        }
    }

    /** The collection picked in the repost dialog (by id) goes to the repost listener. */
    private val onCollectionChosen: (String?) -> Unit = { collectionId: String? ->
        repostListener?.onCollectionItemSelected(collectionList?.firstOrNull { it.id == collectionId })
    }

    /**
     * Cancelling the name dialog clears loading and re-enables the button.
     */
    private val onDismissListener: () -> Unit = {
        setCollectionListLoading(false)
    }

    /**
     * Restarts the load the same way repost does, but without checking the loading flag first.
     */
    private val onRetryListener: () -> Unit = {
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(context as? Activity, true)
        setCollectionListLoading(true)
        requester!!.request()
    }

    /**
     * A height spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the view takes the height its
     * content wants regardless of the parent's limit.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, 0)
    }

    /**
     * Either dialog may come back through the fragment manager; this attaches its callbacks to
     * this view again so that confirm, cancel and selection reach the current listeners.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(state)
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            val dialogFragment =
                fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.z") as? CollectionNameDialog
            if (dialogFragment != null && dialogFragment.showsDialog) {
                dialogFragment.collectionListener = onConfirmListener
                dialogFragment.cancelListener = DialogInterface.OnCancelListener { onDismissListener() }
            }
            // Assigned even when no dialog is open, which resets the reference to null.
            dialog = dialogFragment

            val collectionDialogFragment = fragmentManager.findFragmentByTag(ArtworkRepostAlertDialogFragment.TAG)
            if (collectionDialogFragment is ArtworkRepostAlertDialogFragment && collectionDialogFragment.showsDialog) {
                collectionDialogFragment.createCollectionListener = { showCollectionNameDialog(this) }
                collectionDialogFragment.collectionSelectedListener = onCollectionChosen
            }
        }
    }

    companion object {
        /**
         * canonicalName is null for local or anonymous classes, hence the fallback.
         */
        val TAG: String = RepostView::class.java.canonicalName ?: "RepostView"

        @JvmStatic
        fun stopCollectionListLoading(view: RepostView) {
            view.setCollectionListLoading(false)
        }

        @JvmStatic
        fun showCollectionNameDialog(view: RepostView) {
            val fragmentManager = view.supportFragmentManager
            if (fragmentManager != null) {
                val existingDialog =
                    fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.z") as? CollectionNameDialog
                var nameText: String? = null
                if (existingDialog != null && existingDialog.showsDialog) {
                    // Carry the text of the open dialog over to the new one
                    nameText = existingDialog.collectionName
                    fragmentManager.beginTransaction().remove(existingDialog).commitAllowingStateLoss()
                }
                val nameDialog = CollectionNameDialog.newInstance(nameText)
                nameDialog.collectionListener = view.onConfirmListener
                nameDialog.cancelListener = DialogInterface.OnCancelListener { view.onDismissListener() }
                nameDialog.show(fragmentManager, "com.sec.penup.ui.common.dialog.z")
                view.dialog = nameDialog
            }
        }
    }
}
