/*
 * Routes callbacks from many screens through one listener object: each instance holds a target and
 * an integer kind, and every callback switches on kind, casts target to the type that kind serves
 * and forwards or acts on it. Request errors usually open an error dialog whose retry callback is
 * a new dispatcher of the same kind, or kind 25 wrapping this one, so onRetry can reissue the
 * matching request. The seek bar pair hides and then restores a layer dialog's panels around a
 * drag, so onStartTrackingTouch must come before onStopTrackingTouch. The companion functions
 * choose between stretch and glow edge-effect handling by platform level.
 */
package com.sec.penup.ui.home

import account2.SsoAccountManager
import app.adapter.ArtistListFragment
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EdgeEffect
import android.widget.RelativeLayout
import androidx.appcompat.widget.SeslSeekBar
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.widget.EdgeEffectCompat
import androidx.viewpager2.widget.ViewPager2
import app.dalmevia.DraftFilterLoader
import app.bitmap.DrawingUtils
import app.cache.ApiResponse
import com.sec.penup.common.constants.DetailConstants
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CommentListController
import com.sec.penup.controller.PagingListController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.model.DalmeViaApplyItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.DraftItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artwork.Collection
import com.sec.penup.ui.artist.ArtistCommentAdapter
import com.sec.penup.ui.artist.ArtistCommentListFragment
import com.sec.penup.ui.artist.ProfileEditorActivity
import com.sec.penup.ui.artwork.social.ArtworkCommentListFragment
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler
import com.sec.penup.ui.artwork.social.SocialSynchronizer
import com.sec.penup.ui.collection.CollectionActivity
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.coloring.ColoringPageDetailActivity
import com.sec.penup.ui.coloring.social.ColoringSocialFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.dalmevia.DalmeViaFragment
import com.sec.penup.ui.draft.DraftManageFoldersActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListListener
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.beltevan.social.BelteVanPageCommentListRecyclerFragment
import com.sec.penup.ui.post.AbstractPostFragment
import com.sec.penup.ui.post.PostCallback2
import com.sec.penup.ui.post.PostRequestHandler
import com.sec.penup.ui.main.DataObserverAdapter
import app.dialog.FlagReasonDialogFragment
import com.sec.penup.ui.drawing.dialog.LayerActionDialogFragment
import com.sec.penup.ui.common.agreement.CountryAgreement
import callback.AgeWarningCallback
import callback.ErrorActionCallback
import callback.ResultCallback
import com.sec.penup.ui.post.PostListener
import app.navigation.NotificationHelper
import app.observer.EventRouter
import org.json.JSONException
import org.json.JSONObject
import state.RequestState
import app.util3.DisplayUtils
import app.util3.NetworkUtils
import app.util3.PLogger
import app.util.AppUtils
import emailverification.RemoveAccountVerificationFragment
import java.lang.ref.WeakReference
import com.sec.penup.R

/**
 * Shared listener implementation; [kind] selects how the callbacks are routed to [target].
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : RequestListener2,
    SeslSeekBar.OnSeekBarChangeListener,
    ErrorActionCallback,
    AccessibilityViewCommand,
    ResultCallback,
    SocialSynchronizer,
    PostCallback2,
    PostListener,
    AgeWarningCallback {
    /**
     * Stores a WeakReference to the activity as target under kind 23, so this dispatcher does not
     * itself keep the activity strongly reachable.
     */
    constructor(activity: SpenProDrawingActivity) : this(WeakReference(activity), 23)

    /**
     * Builds a fresh EdgeEffect from the context and stores it as target under kind 8.
     */
    constructor(context: Context) : this(EdgeEffect(context), 8)

    /**
     * A kind with no branch of its own falls to the else branch, which casts target to
     * BelteVanPageCommentListRecyclerFragment, so any other target type fails with a
     * ClassCastException.
     */
    override fun onRequestError(requestCode: Int, token: Any?, error: BaseController.Error?, msg: String?) {
        when (kind) {
            // Home requests log the error first and then, only while the fragment still has an
            // activity, show either a network toast or a retry dialog.
            0 -> {
                PLogger.logError("com.sec.penup.ui.home.c", PLog.LogCategory.NETWORK, "onError(), " + error.toString())
                androidx.databinding.SharedUtils.w()
                val baseHomeFragment = target as BaseHomeFragment

                // A detached fragment has no activity, so nothing is shown and the error is only
                // logged.
                if (baseHomeFragment.getActivity() != null) {
                    if (baseHomeFragment.isVisible()) {
                        androidx.databinding.SharedUtils.S0(baseHomeFragment.getActivity(), false)
                    }
                    // The toast is used when there is no network at all, so the retry dialog
                    // appears only for failures that happen while a network is available.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast()
                    } else {
                        // The retry callback wraps this dispatcher; see kind 25 in onRetry.
                        AppUtils.showWinsetFragment(
                            baseHomeFragment.getActivity(),
                            CountryAgreement.newErrorDialog(
                                Enums.ErrorType.DATA_LOAD_FAIL,
                                requestCode,
                                CallbackDispatcher(this, 25),
                                null,
                            ),
                        )
                    }
                }
            }

            // The retry dispatcher keeps kind 3, so a retry from this SAVE_FAIL dialog reaches
            // loadArtist in onRetry.
            3 -> {
                val artistListFragment = target as ArtistListFragment
                if (!artistListFragment.isDetached() && artistListFragment.getActivity() != null) {
                    AppUtils.showWinsetFragment(
                        artistListFragment.getActivity(),
                        CountryAgreement.newErrorDialog(Enums.ErrorType.SAVE_FAIL, requestCode, CallbackDispatcher(artistListFragment, 3), null),
                    )
                }
            }

            // postValue may be called off the main thread, and LiveData delivers the error state
            // to its observers on the main thread.
            5 -> ((target as ArtworkSocialHandler).payload as androidx.lifecycle.MutableLiveData<Any?>).postValue(
                RequestState.fromError(
                    requestCode,
                    error,
                ),
            )

            6 -> {
                val fragment = target as DalmeViaFragment
                // Only request code 11 gets the server-message check or the retry dialog, and
                // other request codes only call S0.
                if (requestCode == 11) {
                    // When msg equals this server code, the item is saved through the apply
                    // controller for the current drawing mode and selected filter, and no error
                    // dialog is shown.
                    if ("SCOM_9003" == msg) {
                        val loader = fragment.applyController
                        // A missing apply controller makes this branch do nothing at all.
                        if (loader != null) {
                            val filterId = fragment.selectedFilterId
                            loader.saveDalmeViaItem(fragment.drawingMode, filterId)
                        }
                    } else {
                        androidx.databinding.SharedUtils.S0(fragment.getActivity(), false)
                        // The dialog passes request code 0 instead of requestCode, and its kind 6
                        // retry calls requestFilterList.
                        AppUtils.showWinsetFragment(
                            fragment.getActivity(),
                            CountryAgreement.newErrorDialog(Enums.ErrorType.DATA_LOAD_FAIL, 0, CallbackDispatcher(fragment, 6), null),
                        )
                    }
                } else {
                    androidx.databinding.SharedUtils.S0(fragment.getActivity(), false)
                }
            }

            // Every error shows a SAVE_FAIL dialog, and its kind 10 retry calls reportArtist
            // again.
            10 -> {
                val fragment = target as FlagReasonDialogFragment
                androidx.databinding.SharedUtils.S0(fragment.getActivity(), false)
                AppUtils.showWinsetFragment(
                    fragment.getActivity(),
                    CountryAgreement.newErrorDialog(Enums.ErrorType.SAVE_FAIL, requestCode, CallbackDispatcher(fragment, 10), null),
                )
            }

            // Kinds 14 and 18 forward only the request code, so token, error and message are
            // dropped.
            14 ->
                (target as ArtworkCommentListFragment).onRequestError(
                    requestCode,
                )
            // Kind 16 only logs. Kotlin's toString on a null error yields the text "null", so a
            // null error does not throw here.
            16 -> PLogger.logError("com.sec.penup.ui.collection.CollectionEditorActivity", PLog.LogCategory.NETWORK, error.toString())

            18 ->
                (target as ColoringSocialFragment<*>).onRequestError(
                    requestCode,
                )

            else -> (target as BelteVanPageCommentListRecyclerFragment).onRequestError(requestCode)
        }
    }

    /**
     * Uses the same kind routing as onRequestError, and kinds without a branch again go to
     * BelteVanPageCommentListRecyclerFragment.
     */
    override fun onRequestSuccess(
        requestCode: Int,
        token: Any?,
        url: Url?,
        result: ApiResponse?,
    ) {
        when (kind) {
            0 -> {
                PLogger.logDebug("com.sec.penup.ui.home.c", PLog.LogCategory.COMMON, "onComplete()")
                androidx.databinding.SharedUtils.w()
                val baseHomeFragment = target as BaseHomeFragment
                // This runs before the null checks below, so it happens even when the response is
                // then rejected.
                if (baseHomeFragment.isVisible) {
                    androidx.databinding.SharedUtils.S0(baseHomeFragment.activity, false)
                }

                // A missing activity, response or JSON body only logs a warning, and updateList is
                // never called with incomplete data.
                if (baseHomeFragment.activity == null || result == null || result.result == null) {
                    PLogger.logWarning(
                        "com.sec.penup.ui.home.c",
                        PLog.LogCategory.NETWORK,
                        CallbackDispatcher::class.java.getCanonicalName() + "response is null",
                    )
                } else {
                    baseHomeFragment.updateList(requestCode, token, url, result)
                }
            }

            3 -> {
                // Only request 0 with message "OK" is handled. Any other request code or message
                // is silently ignored.
                if (requestCode == 0 && "OK" == result?.message) {
                    val artistListFragment = target as ArtistListFragment
                    // The selected item is removed before notifyDataSetChanged so the list redraws
                    // without it, and the toast formats pendingId into the blocked-user string.
                    artistListFragment.adapter.removeItem(artistListFragment.selectedItem)
                    artistListFragment.adapter.notifyDataSetChanged()
                    val context: Context? = artistListFragment.hostActivity
                    if (context != null) {
                        val string = context.getResources().getString(R.string.user_blocked_toast)
                        DisplayUtils.showToast(
                            context,
                            1,
                            String.format(
                                string,
                                artistListFragment.pendingId,
                            ),
                        )
                    }
                    (EventRouter.getInstance().target as DataObserverAdapter).getArtworkAdapter().postCurrentArtworkUpdate()
                    (EventRouter.getInstance().target as DataObserverAdapter).getBlockAdapter().postArtist(artistListFragment.selectedItem, false)
                    // The artwork and block observers are told about the change above so other
                    // screens can reflect the blocked artist.
                    androidx.databinding.SharedUtils.S0(artistListFragment.activity, false)

                    // Removing the last remaining artist, for example one item down to zero,
                    // switches the adapter to its empty view.
                    if (artistListFragment.adapter.items.size == 0) {
                        artistListFragment.adapter.setShowingEmpty(true)
                    }
                }
            }

            // A null JSON body posts nothing. A JSONException only logs, so observers get no state
            // for that response.
            5 -> try {
                val json: JSONObject? = result?.result
                if (json != null) {
                    val objInfo = CollectionItem(json)
                    ((target as ArtworkSocialHandler).payload as androidx.lifecycle.MutableLiveData<Any?>).postValue(
                        RequestState(
                            0,
                            objInfo,
                            null,
                        ),
                    )
                }
            } catch (e: JSONException) {
                PLogger.logWarning(
                    "com.sec.penup.ui.artwork.social.f",
                    PLog.LogCategory.NETWORK,
                    e.message,
                )
            }

            // A response is accepted when it is non-null and has either a JSON body or the message
            // "OK". Everything else falls through to the INVALID_RESPONSE error below.
            6 -> {
                val fragment = target as DalmeViaFragment
                if (result != null) {
                    val json = result.result
                    if (json != null || "OK" == result.message) {
                        if (requestCode == 11 && (json != null)) {
                            try {
                                // The apply item is built only while an apply controller exists,
                                // and otherwise the fragment's applyItem is set to null.
                                val applyItem = if (fragment.applyController != null) DalmeViaApplyItem(json) else null
                                fragment.applyItem = applyItem

                                if (applyItem != null) {
                                    fragment.loadPreviewImage(applyItem.previewUrl, true, false)
                                    // The filter draft loads on a new background thread only when
                                    // there is no last saved URI and the apply item has a content
                                    // URL.
                                    if (TextUtils.isEmpty(fragment.lastSavedUri) &&
                                        !TextUtils.isEmpty(
                                            fragment.applyItem?.contentUrl,
                                        )
                                    ) {
                                        Thread(DraftFilterLoader(fragment, 1)).start()
                                    }
                                }
                            } catch (e: JSONException) {
                                // The parse failure is rerouted as an error with a null message.
                                // For request 11 that null message cannot match the server code,
                                // so the kind 6 error dialog is shown.
                                onRequestError(requestCode, token, BaseController.Error.INVALID_RESPONSE, null)
                                e.printStackTrace()
                            }
                        }

                        // The temp file is deleted for every accepted response, and the return
                        // keeps the error call below from also running.
                        DrawingUtils.deleteTempFile()
                        return
                    }
                }
                // Reached for a null response, or for a response with neither a JSON body nor the
                // "OK" message.
                onRequestError(requestCode, token, BaseController.Error.INVALID_RESPONSE, null)
            }

            10 -> {
                val fragment = target as FlagReasonDialogFragment
                androidx.databinding.SharedUtils.S0(fragment.getActivity(), false)

                // With no pending request nothing else happens. Otherwise the flagged artist is
                // handed on.
                fragment.pendingRequest?.onFlagged(fragment.artist)
            }

            14 ->
                (target as ArtworkCommentListFragment).onRequestComplete(
                    requestCode,
                    token,
                    result,
                )
            // Request code 1 only logs and code 2 closes the editor, while other codes do nothing.
            16 -> if (requestCode == 1) {
                PLogger.logDebug("com.sec.penup.ui.collection.CollectionEditorActivity", PLog.LogCategory.COMMON, "requestReorder onComplete > called, TOKEN = TOKEN_REORDER")
            } else if (requestCode == 2) {
                PLogger.logDebug("com.sec.penup.ui.collection.CollectionEditorActivity", PLog.LogCategory.COMMON, "requestReorder onComplete > called, TOKEN = TOKEN_REORDER_BACK")
                val editorActivity = target as CollectionEditorActivity
                // The result is set before finish so the caller receives the collection, and the
                // reorder list is cleared first.
                editorActivity.setResultCollection()
                editorActivity.reorderArtworkList?.clear()
                editorActivity.finish()
            }
            18 ->
                (target as ColoringSocialFragment<*>).onRequestComplete(
                    requestCode,
                    token,
                    result,
                )
            else -> (target as BelteVanPageCommentListRecyclerFragment).onRequestComplete(requestCode, token, result)
        }
    }

    /**
     * Kinds 2 and 25 ignore the close, and kind 15 closes the collection screen. The else branch
     * reaches the post fragment through the PostRequestHandler's target and finishes its activity
     * if one is attached.
     */
    fun onClose2() {
        when (kind) {
            2, 25 -> {}
            15 -> (target as CollectionActivity).finish()
            else -> ((target as PostRequestHandler).target as AbstractPostFragment).getActivity()?.finish()
        }
    }

    /**
     * Opening needs no action.
     */
    override fun onOpen() {}

    /**
     * Ignores kind and always reads the coloring page item from a ColoringPageDetailActivity
     * target.
     */
    override fun getItem(): BaseItem? {
        return (target as ColoringPageDetailActivity).coloringPageItem
    }

    /**
     * Cancelling needs no action.
     */
    override fun onCancel() {}

    /**
     * Undoes onSettle (the panel closes): it restores the content layout's accessibility importance. The kept
     * detail screen holds no dialog wrapper for the panel.
     */
    override fun onClose() {
        // Like onSettle, this ignores kind and requires target to be a ColoringPageDetailActivity.
        val coloringPageDetailActivity = target as ColoringPageDetailActivity
        coloringPageDetailActivity.binding.detailContentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
    }

    override fun onSettle() {
        val coloringPageDetailActivity = target as ColoringPageDetailActivity
        // Hides the content layout from accessibility while the panel is shown.
        coloringPageDetailActivity.binding.detailContentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
    }

    /**
     * Kind 13 handles a profile editor's dialog, and every other kind treats target as a
     * BaseActivity. Buttons other than negative and positive do nothing.
     */
    override fun onButtonClick(which: Int) {
        when (kind) {
            13 -> {
                val editorActivity = target as ProfileEditorActivity
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // RESULT_CANCELED is set before finish so the caller sees the edit as
                    // cancelled.
                    editorActivity.setResult(Activity.RESULT_CANCELED)
                    editorActivity.finish()
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    editorActivity.saveProfile()
                }
            }

            else -> {
                val activity = target as BaseActivity
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // finishAffinity closes every activity in this task that shares the affinity,
                    // not just this one.
                    activity.finishAffinity()
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("samsungaccount://ProfilePage")
                    // Request code 4002 identifies this return in the activity's result handling.
                    activity.startActivityForResultChecked(intent, 4002, true)
                }
            }
        }
    }

    // The age dialogs' button (VerifyAgeDialog) ends as a ResultCallback button.
    override fun onDialogButtonClick(which: Int) = onButtonClick(which)

    /**
     * Each kind reads its own set of option values, and option values not listed for a kind are
     * ignored.
     */
    override fun onRetry(option: Int) {
        when (kind) {
            2 -> {
                val fragment = target as RemoveAccountVerificationFragment
                // Options 0, 1 and 3 submit the code, resend the email and remove the account.
                if (option == 0) {
                    fragment.submitVerificationCode()
                } else if (option == 1) {
                    fragment.sendVerificationEmail()
                } else if (option == 3) {
                    RemoveAccountVerificationFragment.removeAccount(fragment)
                }
            }
            15 -> {
                val fragment = target as CollectionActivity
                // Options 0 and 2 show a progress dialog before their request. Option 5 renames
                // without one.
                if (option == 0) {
                    fragment.showProgressDialog(true)
                    val collectionItemController = fragment.collectionController
                    collectionItemController?.requestCollectionDetail(1)
                } else if (option == 5) {
                    val collectionItemController = fragment.collectionController
                    collectionItemController?.updateCollection(5, fragment.collectionName)
                } else if (option == 2) {
                    fragment.showProgressDialog(true)
                    val collectionItemController = fragment.collectionController
                    // The delete URL is the collection detail URL with the controller's id
                    // appended, and it is sent with request code 2.
                    collectionItemController?.startDelete(2, Url.withAppendedId(Collection.DETAIL_URL, collectionItemController.id))
                }
            }
            // Each of these retries simply reissues the request that originally failed for that
            // kind.
            3 -> (target as ArtistListFragment).loadArtist()
            6 -> (target as DalmeViaFragment).requestFilterList()
            10 -> (target as FlagReasonDialogFragment).reportArtist()
            // Retry from the error dialog of a BaseHomeFragment request.
            25 -> ((target as CallbackDispatcher).target as BaseHomeFragment).request()
            else -> ((target as PostRequestHandler).context as PagingListController).request()
        }
    }

    /**
     * Removes the selected folders from the adapter list first so the screen updates at once.
     * Then, only if any were selected, it deletes them from the database and notifies the
     * observers, and it always leaves select-all and edit mode at the end.
     */
    fun deleteDrafts(prefKey: String?) {
        val draftActivity = target as DraftManageFoldersActivity
        val draftFoldersListFragment = draftActivity.folderListFragment
        val adapter = draftFoldersListFragment?.foldersAdapter
        // Without the folder list fragment or its adapter nothing happens, not even the exit from
        // edit mode.
        if (draftFoldersListFragment != null && adapter != null) {
            val selectedFolders = adapter.selectedFolders
            for (folder in selectedFolders) {
                adapter.items?.remove(folder)
            }
            adapter.notifyDataSetChanged()
            if (!selectedFolders.isEmpty()) {
                // Folders are deleted under the current user's id, and each deletion returns the
                // drafts it removed.
                val accountInfo = SsoAccountManager.getInstance(draftActivity).getUserId()
                val database = DraftDatabaseHelper.getInstance(draftActivity)
                val draftItems = ArrayList<DraftItem>()
                for (folder in selectedFolders) {
                    // For example, two folders holding 3 and 0 drafts send 2 folder messages here
                    // and 3 draft messages in the loop below.
                    draftItems.addAll(database.deleteFolderAndDrafts(accountInfo, folder.folderName))
                    val folderObserver = (EventRouter.getInstance().target as DataObserverAdapter)
                        .getDraftFolderAdapter()
                    val handler = folderObserver.handler
                    val message = handler.obtainMessage(0)
                    message.obj = folder
                    handler.sendMessage(message)
                }
                for (item in draftItems) {
                    val draftObserver = (EventRouter.getInstance().target as DataObserverAdapter).getDraftAdapter()
                    val handler = draftObserver.handler
                    val message = handler.obtainMessage(0)
                    message.obj = item
                    handler.sendMessage(message)
                    // Drafts with drawing mode 2 also have their original coloring page deleted
                    // from the coloring page observer.
                    if (item.drawingMode == 2) {
                        (EventRouter.getInstance().target as DataObserverAdapter).getColoringPageAdapter().deletePage(item.originalPageId)
                    }
                }
                // The selection is cleared only after both loops, because they iterate it, and
                // then the progress dialog is hidden.
                selectedFolders.clear()
                draftActivity.showProgressDialog(false)
            }
            draftActivity.selectAll(false)
            draftActivity.setEditMode(false)
        }
    }

    /**
     * The restore happens only when both the dialog window and the binding exist, and it mirrors
     * onStartTrackingTouch step for step.
     */
    override fun onStopTrackingTouch(seekBar: SeslSeekBar) {
        val layerActionDialog = target as LayerActionDialogFragment
        val window = layerActionDialog.dialog?.window
        val binding = layerActionDialog.binding
        if (window != null && binding != null) {
            // Alpha 1 makes the panels that were hidden during the drag visible again.
            binding.layerActionLayout.setAlpha(1.0f)
            binding.layerEffectContainer.setAlpha(1.0f)
            binding.layerInfoLayout.setAlpha(1.0f)
            binding.effectsGridLayout.setAlpha(1.0f)
            val anchorView = layerActionDialog.anchorView
            if (anchorView != null) {
                anchorView.setEnabled(true)
                if (anchorView.getParent() is View) {
                    (anchorView.getParent() as View).setAlpha(1.0f)
                }
            }
            // Re-adds the window flag cleared in onStartTrackingTouch before resizing the dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setBackgroundDrawableResource(R.drawable.layer_action_dialog_bg)
            // The window layout is applied again after the flag and background change so the
            // dialog takes its normal look.
            layerActionDialog.applyWindowLayout(window)
        }

        // The opacity stays in the dialog's layer info (0 without one), which the layer list
        // applies.
    }

    /**
     * The progress is written into the layer info on every change, whether or not it came from the
     * user, and nothing is written when there is no layer info.
     */
    override fun onProgressChanged(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        val layerActionDialog = target as LayerActionDialogFragment
        val layerActionInfo = layerActionDialog.layerInfo
        if (layerActionInfo != null) {
            layerActionInfo.opacity = progress
        }
        val binding = layerActionDialog.binding
        // For example, progress 45 shows "45%". The doubled percent sign is the format escape for
        // a literal percent sign.
        binding?.opacityText?.setText(String.format("%d%%", progress))
    }

    override fun perform(v: View, params: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The next page index comes from the view passed in, but the NotificationHelper's pager is the
        // one moved. For example, current item 2 moves that pager to 3.
        val nextItem = (v as ViewPager2).currentItem + 1
        val viewPager = (target as NotificationHelper).fourth as ViewPager2
        // When user input is disabled the pager does not move, yet the command still reports
        // itself handled.
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItem(nextItem, true)
        }
        return true
    }

    /**
     * onStartTrackingTouch hides the panels, disables the anchor and clears window flag 2. onStopTrackingTouch restores all of these,
     * so the two must stay paired.
     */
    override fun onStartTrackingTouch(seekBar: SeslSeekBar) {
        val layerActionDialog = target as LayerActionDialogFragment
        val window = layerActionDialog.dialog?.window
        val binding = layerActionDialog.binding
        if (window != null && binding != null) {
            // Alpha 0 hides the panels while they keep their layout space, so restoring alpha
            // later needs no relayout.
            binding.layerActionLayout.setAlpha(0.0f)
            binding.layerEffectContainer.setAlpha(0.0f)
            binding.layerInfoLayout.setAlpha(0.0f)
            binding.effectsGridLayout.setAlpha(0.0f)

            val anchorView = layerActionDialog.anchorView
            if (anchorView != null) {
                anchorView.setEnabled(false)
                if (anchorView.getParent() is View) {
                    (anchorView.getParent() as View).setAlpha(0.0f)
                }
            }

            // Removing the dim and using the transparent background keeps the screen behind from
            // being darkened during the drag.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setBackgroundDrawableResource(R.drawable.layer_action_dialog_bg_transparent)
            layerActionDialog.applyWindowLayout(window)
        }
    }

    /**
     * Only CommentItem values are handled, and null or other items are ignored. The comment is
     * removed locally, a reply is also dropped from the controller and its parent's replies
     * reload, and finally the pager requests the list again.
     */
    fun removeComment(comment: BaseItem?) {
        if (comment is CommentItem) {
            val adapter = target as ArtistCommentAdapter
            val items = adapter.items
            if (items != null) {
                items.remove(comment)
                // Reply handling is skipped when the fragment's pager is not a
                // CommentListController, but the refresh request below still runs.
                if (comment is ReplyItem && comment.isReply) {
                    val replyItem = comment
                    val controller = adapter.fragment?.pager as? CommentListController
                    if (controller != null) {
                        controller.removeReply(replyItem)

                        val parentActivityId = replyItem.parentActivityId
                        if (parentActivityId != null) {
                            // The fragment must be an ArtistCommentListFragment here, because its
                            // social controller reloads the parent's replies in EDIT mode.
                            val artistListFragment = adapter.fragment as ArtistCommentListFragment

                            val socialController = artistListFragment.socialController
                            socialController?.loadReplies(parentActivityId, controller, adapter, DetailConstants.ReplyListRequestType.EDIT, null)
                        }
                    }
                }
                adapter.fragment?.pager?.request()
            }
        }
    }

    companion object {
        /**
         * Returns 0 below Android 12 or when the stretch type is off, because only the stretch
         * effect tracks a distance. Otherwise it returns the current stretch distance.
         */
        @JvmStatic
        fun getEdgeDistance(receiver: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                !AppUtils.isEdgeEffectStretchType()
            ) {
                return 0.0f
            }

            return EdgeEffectCompat.getDistance(receiver)
        }

        /**
         * On the glow path it pulls the effect and reports the whole delta as used, so a delta of
         * 0.1 returns 0.1. On the stretch path onPullDistance returns only the amount the effect
         * consumed.
         */
        @JvmStatic
        fun pullEdgeEffect(
            edgeEffect: EdgeEffect,
            deltaDistance: Float,
            displacement: Float,
        ): Float {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                !AppUtils.isEdgeEffectStretchType()
            ) {
                EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement)
                return deltaDistance
            }

            return EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement)
        }
    }
}
