/*
 * Routes server responses and errors to one of several screens, dialogs or holders, chosen by the
 * integer type passed to ResponseCallback. Both onSuccess2 and onError2 switch on that same type
 * and cast target to the class that type expects, so a type paired with a target of another class
 * throws ClassCastException on the first callback. Several success branches pass a rejected or
 * unparsable response to onError2 on the same object with INVALID_RESPONSE and a null
 * errorMessage, so that branch's error handling runs for it. Types 9 and the else branch share the
 * preference set key_checked_new_notice_id_set: the else branch adds an id to it, and type 9 reads
 * it when deciding whether to show the notice badge. Any type outside 0 to 13 is treated as a
 * SharedStateHolder whose primary must be a MutableLiveData.
 */
package com.sec.penup.ui.home

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.View
import app.web.SignInManager
import callbacks.ActionCallback
import app.category.CategoryCache
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.account.AccountType
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.SharedStateHolder
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CommentListController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.controller.PagedListController
import com.sec.penup.controller.TrendSearchController
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.AgreementItem
import com.sec.penup.model.DalmeViaApplyItem
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.NoticeItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.dalmevia.DalmeViaDraftSaveTask
import com.sec.penup.ui.dalmevia.DalmeViaFragment
import com.sec.penup.ui.artist.ArtistCommentCallbacks
import com.sec.penup.ui.artist.ArtistCommentListFragment
import com.sec.penup.ui.artwork.social.ReplyListManager
import com.sec.penup.ui.artwork.social.SocialCommentFragment
import com.sec.penup.ui.coloring.ColoringDependencies
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.main.NoticeBadgeMenu
import com.sec.penup.ui.common.ExportedActivity
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.agreement.SamsungAccountConnector
import com.sec.penup.ui.common.dialog.ArtistReportDialog
import com.sec.penup.ui.common.dialog.CollectionMoveAlertDialogFragment
import com.sec.penup.ui.common.dialog.FlagArtworkReasonChooserAlertDialogFragment2
import com.sec.penup.ui.beltevan.TaggedHolder
import com.sec.penup.ui.post.AbstractPostFragment
import com.sec.penup.ui.post.PostCancelListener
import com.sec.penup.ui.post.PostDataFragment
import com.sec.penup.ui.search.initial.MultiTargetHandler
import com.sec.penup.ui.search.initial.SearchTrendFragment
import com.sec.penup.ui.setup.SignInActivity
import androidx.core.internal.view.SupportMenuItem as ContentDescriptionMenuItem
import app.dispatch.ActionDispatcher
import app.dispatch2.TaggedDelegate
import app.navigation.NotiCallback
import app.cache.ApiResponse
import observable.BottomSheetLayout
import org.json.JSONException
import result.AsyncApiResult
import app.util.AppUtils
import com.sec.penup.controller.AgreementController

/**
 * Shared server response listener; [type] selects which screen handles the callback
 * and [target] is that screen or holder.
 */
class ResponseCallback(
    val target: Any?,
    val type: Int,
) : ControllerListener {
    private fun onErrorIgnored(
        requestCode: Int,
        extra: Any?,
        error: BaseController.Error,
        errorMessage: String?,
    ) {
    }

    /**
     * Handles a completed request. The response parameter is nullable, but branches 0, 3 and 8 and
     * the else branch dereference it with !! and throw on null; branch 2 does so only when a
     * parent comment holder with a non-null c exists, and branch 9 only when requestCode is 0.
     */
    override fun onSuccess2(
        requestCode: Int,
        extra: Any?,
        url: Url,
        response: ApiResponse?,
    ) {
        // The same type values select the matching branch in onError2, so each type's success and
        // failure handling is read as a pair.
        when (type) {
            0 -> {
                val fragment = target as HomeAllListBaseFragment
                // Only the result part is checked for null here; the full response is what gets
                // passed on at handleServerResponse.
                val response1 = response!!.result
                LogUtils.i(
                    "HomeAllListBaseFragment",
                    PLog.LogCategory.COMMON,
                    "onComplete()",
                )
                // Called before the visibility check and also at the start of onError2 type 0, so
                // it runs on every outcome of this type.
                androidx.databinding.SharedUtils.w()
                // The progress dialog is hidden only while the fragment is visible; when it is
                // not, it is left as is.
                if (fragment.isVisible) {
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(
                        fragment.activity,
                        false,
                    )
                }
                // Both an attached activity and a non-null result are required; otherwise nothing
                // is handed to the fragment and only a warning is logged.
                if (fragment.activity != null &&
                    response1 != null
                ) {
                    fragment.handleServerResponse(
                        requestCode,
                        extra,
                        url,
                        response,
                    )
                } else {
                    LogUtils.w(
                        "HomeAllListBaseFragment",
                        PLog.LogCategory.NETWORK,
                        ResponseCallback::class.java.canonicalName + " response is null",
                    )
                }
            }
            1 -> {
                val fragment = target as DalmeViaFragment
                // A null result is still accepted when the message is "OK"; that case skips the
                // apply parsing but still deletes the temp file.
                val result = response?.result
                if (response != null &&
                    (result != null || "OK" == response.message)
                ) {
                    // Only request 11 with a result builds an apply item; other request codes
                    // accepted here just delete the temp file.
                    if (requestCode == 11 &&
                        result != null
                    ) {
                        try {
                            // applyItem becomes null when applyController is null, which skips the
                            // preview and the draft save below.
                            fragment.applyItem =
                                if (fragment.applyController != null) DalmeViaApplyItem(result) else null
                            val applyItem = fragment.applyItem
                            if (applyItem != null) {
                                fragment.loadPreviewImage(applyItem.previewUrl, true, false)
                                // A draft save starts only when nothing was saved yet and the item
                                // has a content URL; it runs on a new thread, not the caller's.
                                if (TextUtils.isEmpty(fragment.lastSavedUri) && !TextUtils.isEmpty(fragment.applyItem?.contentUrl)) {
                                    Thread(DalmeViaDraftSaveTask(fragment)).start()
                                }
                            }
                        } catch (e: JSONException) {
                            // A JSONException from parsing or loading takes the onError2 path: for
                            // request 11 with a null errorMessage that clears applying, hides
                            // progress and shows the load error dialog. The temp file is still
                            // deleted afterwards, since that call sits outside the try.
                            onError2(requestCode, extra, BaseController.Error.INVALID_RESPONSE, null)
                            CommonUtils.logError(DalmeViaFragment.TAG, e)
                        }
                    }
                    // Runs for every accepted response of this type, whatever the request code.
                    DrawingUtils.deleteTempFile()
                } else {
                    // A null response, or one with no result and a message other than "OK", is
                    // sent to onError2. For request 11 that shows the load error dialog; for other
                    // codes it only clears applying and hides progress.
                    onError2(requestCode, extra, BaseController.Error.INVALID_RESPONSE, null)
                }
            }
            2 -> {
                val fragment = target as ArtistCommentListFragment
                // The reply helper is replaced on every success of this type, before the parent
                // comment is checked.
                val adapter = fragment.adapter4
                if (adapter != null) {
                    adapter.replyHelper =
                        ArtistCommentCallbacks(fragment)
                }
                val parentComment = fragment.parentCommentHolder
                // A reply is added only when a parent comment holder exists and its c is set;
                // otherwise the success only hides progress and calls onPostLoad.
                if (parentComment != null && parentComment.c != null) {
                    val result = response!!.result
                    if (result != null) {
                        val item = ReplyItem(result)
                        // A controller that is not a CommentListController skips the reply
                        // entirely and leaves c as it is.
                        val commentController = fragment.controller as? CommentListController
                        if (commentController != null) {
                            val commentAdapter = fragment.adapter4
                            if (commentAdapter != null) {
                                // addReply needs socialController, but c is cleared whenever the
                                // adapter exists, even when addReply was skipped.
                                if (fragment.socialController != null) {
                                    ReplyListManager.addReply(
                                        item,
                                        commentController,
                                        commentAdapter,
                                    )
                                }
                                fragment.parentCommentHolder?.c = null
                            }
                        }
                    }
                }
                // Runs on every success of this type, whether or not a reply was added.
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, false)
                fragment.onPostLoad()
            }
            // The whole response is handed over; a null response throws at the !! before the
            // fragment is reached.
            3 -> {
                (target as SocialCommentFragment).onRequestComplete(
                    requestCode,
                    extra,
                    response!!,
                )
            }
            4 -> {
                // The SignInManager is needed for hasAccountInfo and getAccountType, used by every
                // step of the agreement check below.
                val baseActivity = target as BaseActivity
                // getSignInState returns the SignInManager.
                val accountUtility = baseActivity.getSignInState() as SignInManager
                try {
                    val responseJson = response
                    // When no agreement needs showing, this branch does nothing further: no
                    // dialog, no token request.
                    if (AgreementManager.needToShowAgreement(
                            responseJson,
                            accountUtility.hasAccountInfo(),
                        )
                    ) {
                        // The parsed list may be null; the cast keeps it nullable so the emptiness
                        // check below covers both cases.
                        val agreements = (AgreementController.parseAgreementList(responseJson) as ArrayList<AgreementItem>?)
                        // Stored before the check, so the activity holds the null or empty list
                        // too when the toast path returns.
                        baseActivity.agreements = agreements
                        if (agreements == null ||
                            agreements.isEmpty()
                        ) {
                            // The toast text is the could-not-load string formatted with the terms
                            // and conditions string; the return skips the URL save and any dialog.
                            UiUtils.showToast(
                                baseActivity,
                                0,
                                baseActivity.getString(
                                    R.string.error_dialog_could_not_load,
                                    baseActivity.getString(
                                        R.string.terms_and_conditions,
                                    ),
                                ),
                            )
                            return
                        } else {
                            // The URLs are saved from baseActivity.agreements, which is the same
                            // list just parsed.
                            AgreementManager.saveAgreementUrls(
                                baseActivity.agreements,
                                accountUtility.hasAccountInfo(),
                            )
                        }
                        // For a Samsung account the agreement dialog is not shown here; the flow
                        // continues through an access token request instead, and the return ends
                        // this branch.
                        if (AccountType.SAMSUNG_ACCOUNT == accountUtility.getAccountType()) {
                            if (SamsungAccountUtils.checkSamsungAccount()) {
                                // Starts the access token activity with request code 4001 when
                                // checkSamsungAccount returns true; otherwise
                                // SamsungAccountConnector is asked for the token with an
                                // ActionDispatcher bound to this activity.
                                baseActivity.startActivityForResult(
                                    SamsungAccountUtils.createAccessTokenIntent(),
                                    4001,
                                )
                            } else {
                                SamsungAccountConnector.requestAccessToken(ActionDispatcher(baseActivity, 24))
                            }
                            return
                        } else {
                            // Other account types get the dialog at once; isNotMinor is read from
                            // the same response that was used for needToShowAgreement.
                            AgreementManager.showAgreementDialog(
                                baseActivity,
                                baseActivity.agreements,
                                accountUtility.hasAccountInfo(),
                                AgreementManager.isNotMinor(
                                    responseJson,
                                    accountUtility.hasAccountInfo(),
                                ),
                                baseActivity.backPressHandler,
                            )
                        }
                    }
                } catch (e: JSONException) {
                    // A JSONException is only logged; the user sees no toast or dialog and the
                    // agreement flow stops.
                    RegistryHelpers.logMessage(
                        "JSONException issue : ",
                        e.message,
                        BaseActivity.TAG,
                        PLog.LogCategory.SERVER,
                    )
                }
            }
            5 -> {
                val baseActivity = target as ExportedActivity
                // When the activity is no longer alive, neither the update check nor the error
                // path runs.
                if (CommonUtils.isActivityAlive(baseActivity)) {
                    try {
                        val item = AppUtils.parseVersionItem(response)
                        // A null version item goes to onError2, which for type 5 shows the data
                        // load error dialog while the activity is alive.
                        if (item == null) {
                            onError2(requestCode, extra, BaseController.Error.INVALID_RESPONSE, null)
                            return
                        }
                        val minimum = item.minimum
                        // A version item without a minimum value ends the check with no update
                        // prompt.
                        if (minimum != null) {
                            ExportedActivity.checkForUpdate(baseActivity, minimum)
                        }
                    } catch (e: JSONException) {
                        // Parse failures take the same error path as a null version item.
                        onError2(requestCode, extra, BaseController.Error.INVALID_RESPONSE, null)
                    }
                }
            }
            6 -> {
                val collectionMoveAlertDialogFragment =
                    target as CollectionMoveAlertDialogFragment
                val controller = collectionMoveAlertDialogFragment.controller
                // The list becomes null when the dialog has no controller, and refreshEditor still
                // runs with that null list.
                collectionMoveAlertDialogFragment.collectionList = if (controller != null) {
                    controller.getList(url, response)
                } else {
                    null
                }
                collectionMoveAlertDialogFragment.refreshEditor()
                // Progress is hidden only after the editor has been refreshed.
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(
                    collectionMoveAlertDialogFragment.activity,
                    false,
                )
            }
            7 -> {
                val dialog = target as ArtistReportDialog
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(dialog.activity, false)
                // The response body is not inspected; any success of this type reports the artist
                // as flagged.
                if (dialog.selectionListener != null) {
                    dialog.selectionListener!!.onFlagged(dialog.artistItem)
                }
            }
            8 -> {
                val dialog = target as FlagArtworkReasonChooserAlertDialogFragment2
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(dialog.activity, false)
                val errorCode = response!!.code
                // Only the code SCOM_0000 reports the coloring page as flagged; every other code
                // goes to the checks below.
                if ("SCOM_0000" == errorCode) {
                    if (dialog.selectionListener != null) {
                        dialog.selectionListener!!.onFlagged(dialog.coloringPageItem)
                    }
                } else if (dialog.isIgnoredErrorCode(errorCode)) {
                    if (dialog.submitTask != null) {
                        ((dialog.submitTask!!.target as ColoringDependencies).onResult as ActionCallback).invoke(errorCode)
                    }
                    dialog.dismissAllowingStateLoss()
                } else {
                    // Any other code shows the dialog's own error dialog for this request code;
                    // onError2 type 8 uses the same three-way choice keyed on errorMessage.
                    dialog.displayErrorDialog(requestCode)
                }
            }
            9 -> {
                val holder = target as NoticeBadgeMenu
                // Only request 0 with a result updates the badge; other responses leave
                // hasNewNotice and the menu as they were.
                if (requestCode == 0 && response!!.result != null) {
                    val controller = holder.noticeController
                    val list = if (controller != null) {
                        controller.getList(
                            url,
                            response,
                        )
                    } else {
                        null
                    }
                    // Stays false when the list is null or every new notice was already seen, so a
                    // stale badge is cleared.
                    var needToShow = false
                    if (list != null) {
                        // These are the ids the else branch records once a notice has been read.
                        val checkedNewNoticeSet =
                            PreferenceRegistry.noticePreferences
                                .getStringSet("key_checked_new_notice_id_set").toMutableSet()
                        val checkedNewNoticeIdSet = HashSet(checkedNewNoticeSet)
                        // Example: a new notice with id 7 and a stored set {3} sets needToShow to
                        // true; with the stored set {7} it stays false. The loop stops at the
                        // first unseen new notice.
                        for (element in list) {
                            val item = element as NoticeItem
                            if (item.isNew && !checkedNewNoticeIdSet.contains(item.id)) {
                                needToShow = true
                                break
                            }
                        }
                    }
                    holder.hasNewNotice = needToShow
                    val context = holder.context
                    val menu = holder.menu
                    // The existing comment's check is the null check: the whole badge update is
                    // skipped when the menu has no notice item.
                    val optionMenuItem = menu.findItem(R.id.notice)
                    // The badge and description change only when the notice item is of that menu
                    // item class. Other items are left untouched.
                    // The served menu has no badge text on an item: the text goes to its
                    // condensed title.
                    if (optionMenuItem != null) {
                        // A null condensed title removes badge text left over from an earlier
                        // response.
                        optionMenuItem.setTitleCondensed(if (holder.hasNewNotice) context.resources.getString(R.string.more_menu_new_badge) else null)
                        // Empty when there is no new notice, so the description is then the title
                        // alone.
                        var contentDescAppended = ""
                        if (holder.hasNewNotice) {
                            contentDescAppended =
                                androidx.compose.foundation.draganddrop.InlineHelpers.concatPair(
                                    ", ",
                                    context.resources.getString(R.string.new_content_added),
                                )
                        }
                        // The title and suffix are the same in both paths; only the setter
                        // differs, depending on whether the item is the support menu item class.
                        if (menu.findItem(R.id.notice) is ContentDescriptionMenuItem) {
                            (
                                menu.findItem(R.id.notice) as ContentDescriptionMenuItem
                            ).setContentDescription(
                                menu.findItem(R.id.notice).title.toString() + contentDescAppended,
                            )
                        } else {
                            menu.findItem(R.id.notice).contentDescription =
                                menu.findItem(R.id.notice).title.toString() + contentDescAppended
                        }
                    }
                }
            }
            10 -> {
                LogUtils.i(
                    AbstractPostFragment.TAG,
                    PLog.LogCategory.SERVER,
                    "requestCategory.onComplete\n",
                )
                // Nothing in this branch runs unless the fragment's activity is alive.
                val fragment = target as PostDataFragment
                if (CommonUtils.isActivityAlive(fragment.activity)) {
                    // The list is null when multiTypeListController is null; the unchecked cast
                    // keeps it nullable.
                    fragment.cachedCategories =
                        if (fragment.multiTypeListController != null) fragment.multiTypeListController!!.getList(
                            url,
                            response,
                        ) as ArrayList<CategoryItem>? else null
                    // The cache is updated before the emptiness check, even with a null or empty
                    // list. fragment.cachedCategories is then replaced by the list rebuilt from the
                    // cache, not the raw server list.
                    CategoryCache.updateCategories(fragment.cachedCategories)
                    // A null or empty list falls through to onError2, which clears
                    // categoryLoading, makes the category area clickable and shows the post
                    // failure dialog.
                    if (fragment.cachedCategories != null &&
                        !fragment.cachedCategories!!.isEmpty()
                    ) {
                        // The list built from the cache replaces the server list before the
                        // selected category is matched against it.
                        val categoryList = CategoryCache.buildCategoryList()
                        fragment.cachedCategories = ArrayList(categoryList)
                        val selectedCategory = fragment.selectedCategory
                        if (selectedCategory != null) {
                            // The id comes from the local selectedCategory, so the comparison
                            // still uses the old selection after the fragment's field is
                            // reassigned inside the loop.
                            for (element in categoryList) {
                                val category = element as CategoryItem
                                val selectedId = selectedCategory.id
                                if (selectedId != null &&
                                    selectedId == category.id
                                ) {
                                    // A match swaps in the cached instance and updates the shown
                                    // name and postData.
                                    fragment.selectedCategoryTextView.text = category.categoryName
                                    fragment.selectedCategory = category
                                    fragment.postData?.setCategory(category)
                                }
                            }
                        }
                        // Loading is cleared first; the category area is touched only while the
                        // view exists.
                        fragment.categoryLoading
                            .set(false)
                        if (fragment.view != null) {
                            fragment.categoryArea.isClickable = true
                        }
                        // The return keeps the success path from reaching the onError2 call below.
                        fragment.updateProgress()
                        return
                    }
                    onError2(requestCode, extra, BaseController.Error.INVALID_RESPONSE, null)
                }
            }
            11 -> {
                // Only request 0 is handled; other request codes do nothing.
                if (requestCode == 0) {
                    val fragment = target as SearchTrendFragment
                    val helper = fragment.helper
                    // Without a helper, neither the list nor the trend container is updated.
                    if (helper != null) {
                        var trendListExistence = false
                        if (response != null) {
                            try {
                                // Parsing runs only when the fragment has a trend controller, even
                                // though parseTrendTags is called on the class.
                                val trendList =
                                    if (fragment.trendController != null) TrendSearchController.parseTrendTags(
                                        response,
                                    ) else null
                                // A null or empty list is not bound, and the container is hidden
                                // below.
                                if (trendList != null && !trendList.isEmpty()) {
                                    fragment.bindTrendList(trendList)
                                    trendListExistence = true
                                }
                            } catch (e: JSONException) {
                                // A JSONException is only logged, and the container is then
                                // hidden.
                                RegistryHelpers.logMessage(
                                    "TrendFragment error, e : ",
                                    e.message,
                                    "com.sec.penup.ui.search.initial.SearchTrendFragment",
                                    PLog.LogCategory.COMMON,
                                )
                            }
                        }
                        // The container is reached through the helper's fragment, not the fragment
                        // cast above.
                        val trendLayout = helper.fragment.trendContainer
                        if (trendLayout != null) {
                            // Visible only after a non-empty list was bound; otherwise GONE.
                            trendLayout.visibility = if (trendListExistence) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
            12 -> {
                val baseActivity = target as SignInActivity
                try {
                    // If reading the minor age throws, nothing has been stored; if parsing the
                    // agreement list throws later, the age is already saved on the activity and in
                    // preferences.
                    val minorAge = kotlin.reflect.ScreenHelpers.minorAge(response)
                    baseActivity.registrationThreshold = minorAge
                    PreferenceRegistry.agreementPreferences.putInt(minorAge, "KEY_MINOR_AGE")
                    // A null or empty list goes to the else branch below.
                    val items = (AgreementController.parseAgreementList(response) as ArrayList<AgreementItem>?)
                    if (items != null && items.isNotEmpty()) {
                        for (element in items) {
                            val item = element as AgreementItem
                            // In Korea only PS2 items are kept, elsewhere only PP items. The loop
                            // does not stop at a match, so the last matching item wins.
                            if (AgreementManager.isKorea()) {
                                if ("PS2" == item.agreementType) {
                                    baseActivity.agreementItem = item
                                    PreferenceRegistry.agreementPreferences
                                        .putString(
                                            "key_agreement_kr_ps2_url",
                                            item.fileUrl,
                                        )
                                }
                            } else if ("PP" == item.agreementType) {
                                baseActivity.agreementItem = item
                                PreferenceRegistry.agreementPreferences
                                    .putString(
                                        AgreementManager.getAgreementHandler().url,
                                        item.fileUrl,
                                    )
                            }
                        }
                        // The token request runs after the loop whether or not any matching item
                        // was found.
                        if (SamsungAccountUtils.checkSamsungAccount()) {
                            // Request code 4101 here is the one this activity's result handling
                            // receives when the access token activity returns.
                            baseActivity.startActivityForResult(
                                SamsungAccountUtils.createAccessTokenIntent(),
                                4101,
                            )
                        } else {
                            SamsungAccountConnector.requestAccessToken(MultiTargetHandler(baseActivity, 2))
                        }
                    } else {
                        // An empty or missing list ends the flow here with a toast and
                        // cancelSignIn, and no token is requested.
                        UiUtils.showToast(
                            baseActivity,
                            0,
                            baseActivity.getString(
                                R.string.error_dialog_could_not_load,
                                baseActivity.getString(
                                    R.string.terms_and_conditions,
                                ),
                            ),
                        )
                        // Ends the sign-in after the could-not-load toast.
                        baseActivity.cancelSignIn()
                    }
                } catch (e: JSONException) {
                    // A JSONException gets the same toast and cancelSignIn as an empty list.
                    e.printStackTrace()
                    UiUtils.showToast(
                        baseActivity,
                        0,
                        baseActivity.getString(
                            R.string.error_dialog_could_not_load,
                            baseActivity.getString(
                                R.string.terms_and_conditions,
                            ),
                        ),
                    )
                    baseActivity.cancelSignIn()
                }
            }
            13 -> {
                LogUtils.i(
                    "androidx.window.area.f",
                    PLog.LogCategory.SERVER,
                    "onUnregistered.onComplete",
                )
                // The nullable cast lets a null target pass; then neither onStart2 here nor onStop
                // in onError2 is called.
                val callback = target as NotiCallback?
                if (callback != null) {
                    callback.onStart2()
                }
            }
            else -> {
                // primary must be a MutableLiveData and tertiary a String notice id for this
                // branch to work.
                val holder = target as SharedStateHolder
                // The !! runs before the request code check, so a null response throws for any
                // request code.
                val response1 = response!!.result
                // Only request 0 posts a value; other request codes post nothing.
                if (requestCode == 0) {
                    // Both a result and isSuccess are required; otherwise an error result is
                    // posted below.
                    if (response1 != null &&
                        response.isSuccess()
                    ) {
                        try {
                            // On success the value is posted with code 0 and the parsed notice.
                            val noticeItem = NoticeItem(response1)
                            @Suppress("UNCHECKED_CAST")
                            (holder.primary as androidx.lifecycle.MutableLiveData<Any?>).postValue(
                                AsyncApiResult(
                                    0,
                                    noticeItem,
                                    null,
                                ),
                            )
                            // Adding tertiary here is what makes type 9 treat this notice as
                            // already seen.
                            val checkedIdSet: MutableSet<String> =
                                PreferenceRegistry.noticePreferences
                                    .getStringSet("key_checked_new_notice_id_set").toMutableSet()
                            checkedIdSet.add(holder.tertiary as String)
                            PreferenceRegistry.noticePreferences
                                .putStringSet("key_checked_new_notice_id_set", checkedIdSet)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            @Suppress("UNCHECKED_CAST")
                            (holder.primary as androidx.lifecycle.MutableLiveData<Any?>).postValue(
                                AsyncApiResult(
                                    requestCode,
                                    null as NoticeItem?,
                                    BaseController.Error.REQUEST_NOT_SUPPORTED,
                                ),
                            )
                        }
                    } else {
                        // A missing result or a non-success response posts the request code with a
                        // null notice and REQUEST_NOT_SUPPORTED.
                        @Suppress("UNCHECKED_CAST")
                        (holder.primary as androidx.lifecycle.MutableLiveData<Any?>).postValue(
                            AsyncApiResult(
                                requestCode,
                                null as NoticeItem?,
                                BaseController.Error.REQUEST_NOT_SUPPORTED,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles a failed request. Types 1, 5 and 10 also reach here from onSuccess2 with
     * INVALID_RESPONSE and a null errorMessage.
     */
    override fun onError2(
        requestCode: Int,
        extra: Any?,
        error: BaseController.Error,
        errorMessage: String?,
    ) {
        when (type) {
            0 -> {
                LogUtils.e(
                    "HomeAllListBaseFragment",
                    PLog.LogCategory.NETWORK,
                    "onError(), $error",
                )
                // Called again here, so it runs on both outcomes of type 0.
                androidx.databinding.SharedUtils.w()
                val fragment = target as HomeAllListBaseFragment
                if (fragment.isVisible) {
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(
                        fragment.activity,
                        false,
                    )
                }
                // With no activity, nothing is shown after the log. Otherwise the network check
                // decides between a toast and an error dialog.
                if (fragment.activity != null) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        NetworkUtil.showNetworkErrorToast()
                    } else {
                        // The dialog gets a HomeErrorListener bound to this fragment, for the same
                        // request code.
                        kotlin.reflect.ScreenHelpers.showDialog(
                            fragment.activity,
                            CountryAgreement.newErrorDialog(
                                ErrorType.DATA_LOAD_FAIL,
                                requestCode,
                                HomeErrorListener(
                                    fragment,
                                    0,
                                ),
                                null,
                            ),
                        )
                    }
                }
            }
            1 -> {
                val fragment = target as DalmeViaFragment
                // Only request 11 can show the load error dialog.
                if (requestCode == 11) {
                    // An errorMessage of "SCOM_9003" on request 11 resends applyDalmeVia with the
                    // same drawingMode and selectedFilterId. The applying flag stays set and no
                    // error dialog is shown, and each such error sends one more request.
                    if ("SCOM_9003" == errorMessage) {
                        if (fragment.applyController != null) {
                            fragment.applyController!!.saveDalmeViaItem(
                                fragment.drawingMode,
                                fragment.selectedFilterId,
                            )
                        }
                    } else {
                        // Clears applying and hides progress before showing the dialog.
                        fragment.applying = false
                        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, false)
                        DalmeViaFragment.showLoadErrorDialog(fragment)
                    }
                } else {
                    // Other request codes fail silently: only applying and progress are reset.
                    fragment.applying = false
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, false)
                }
            }
            2 -> {
                val fragment = target as ArtistCommentListFragment
                val parentComment = fragment.parentCommentHolder
                // With no parent comment holder, no progress change, toast or dialog happens, but
                // c is still cleared below.
                if (parentComment != null) {
                    val activity = fragment.activity
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
                    if (!NetworkUtil.isNetworkAvailable()) {
                        NetworkUtil.showNetworkErrorToast()
                    } else if (activity != null) {
                        // The save failure dialog gets a dispatcher holding the activity and the
                        // parent comment holder.
                        kotlin.reflect.ScreenHelpers.showDialog(
                            activity,
                            CountryAgreement.newErrorDialog(
                                ErrorType.SAVE_FAIL,
                                requestCode,
                                androidx.work.impl.model.IndexedCallbackDispatcher(
                                    17,
                                    activity,
                                    parentComment,
                                ),
                                null,
                            ),
                        )
                    }
                }
                // The safe call clears c on every error, whether or not a holder exists.
                fragment.parentCommentHolder?.c = null
            }
            // Only the request code is passed on; error and errorMessage are dropped.
            3 -> {
                (target as SocialCommentFragment).onRequestError(requestCode)
            }
            // Only logged: the agreement flow stops with no message to the user.
            4 -> {
                LogUtils.e(
                    BaseActivity.TAG,
                    PLog.LogCategory.SERVER,
                    "requestRequiredAgreement.onError // error = $error",
                )
            }
            5 -> {
                val fragment = target as ExportedActivity
                // The dialog is shown only while the activity is alive; its listener is a
                // BottomSheetLayout bound to this activity.
                if (CommonUtils.isActivityAlive(fragment)) {
                    kotlin.reflect.ScreenHelpers.showDialog(
                        fragment,
                        CountryAgreement.newErrorDialog(
                            ErrorType.DATA_LOAD_FAIL,
                            requestCode,
                            BottomSheetLayout(
                                fragment,
                                25,
                            ),
                            null,
                        ),
                    )
                }
            }
            // Only progress is hidden; collectionList and the editor keep their previous state.
            6 -> {
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(
                    (target as CollectionMoveAlertDialogFragment).activity,
                    false,
                )
            }
            // The listener is not told of a flag; the user gets a save failure dialog.
            7 -> {
                val fragment = target as ArtistReportDialog
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, false)
                kotlin.reflect.ScreenHelpers.showDialog(
                    fragment.activity,
                    CountryAgreement.newErrorDialog(
                        ErrorType.SAVE_FAIL,
                        requestCode,
                        TaggedDelegate(fragment, 25),
                        null,
                    ),
                )
            }
            8 -> {
                val fragment =
                    target as FlagArtworkReasonChooserAlertDialogFragment2
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, false)
                // Same three-way choice as onSuccess2 type 8, but keyed on errorMessage, with no
                // SCOM_0000 case.
                if (fragment.isIgnoredErrorCode(errorMessage)) {
                    if (fragment.submitTask != null) {
                        ((fragment.submitTask!!.target as ColoringDependencies).onResult as ActionCallback).invoke(errorMessage)
                    }
                    fragment.dismissAllowingStateLoss()
                } else {
                    fragment.displayErrorDialog(requestCode)
                }
            }
            // Errors leave hasNewNotice and the badge as they were.
            9 -> {}
            10 -> {
                // The stack trace of a new Throwable records the call path that led here.
                LogUtils.i(
                    AbstractPostFragment.TAG,
                    PLog.LogCategory.SERVER,
                    "requestCategory.onError " + Log.getStackTraceString(Throwable()),
                )
                val fragment = target as PostDataFragment
                // Loading is cleared and the area made clickable even when the activity is gone;
                // only updateProgress and the dialog need a live activity.
                fragment.categoryLoading
                    .set(false)
                if (fragment.view != null) {
                    fragment.categoryArea.isClickable = true
                }
                if (CommonUtils.isActivityAlive(fragment.activity)) {
                    fragment.updateProgress()
                    // The post failure dialog gets both a TaggedHolder and a PostCancelListener,
                    // each bound to this fragment.
                    kotlin.reflect.ScreenHelpers.showDialog(
                        fragment.activity,
                        CountryAgreement.newErrorDialog(
                            ErrorType.POST_FAIL,
                            requestCode,
                            TaggedHolder(fragment, 2),
                            PostCancelListener(fragment, 1),
                        ),
                    )
                }
            }
            // Only logged; the trend container keeps its current visibility.
            11 -> {
                LogUtils.e(
                    "com.sec.penup.ui.search.initial.SearchTrendFragment",
                    PLog.LogCategory.SERVER,
                    "onViewCreated.onError // error = $error",
                )
            }
            // Errors here neither show a toast nor call cancelSignIn, unlike the empty list and
            // parse failure paths in onSuccess2.
            12 -> {}
            13 -> {
                LogUtils.e(
                    "androidx.window.area.f",
                    PLog.LogCategory.SERVER,
                    "onUnregistered.onError // error = $error",
                )
                val callback = target as NotiCallback?
                if (callback != null) {
                    // Errors call onStop, while success calls onStart2.
                    callback.onStop()
                }
            }
            else -> {
                val holder = target as SharedStateHolder
                // Only request 0 posts, with the received error and a null notice; the checked id
                // set is not changed.
                if (requestCode == 0) {
                    @Suppress("UNCHECKED_CAST")
                    (holder.primary as androidx.lifecycle.MutableLiveData<Any?>).postValue(
                        AsyncApiResult(
                            requestCode,
                            null as NoticeItem?,
                            error,
                        ),
                    )
                }
            }
        }
    }
}
