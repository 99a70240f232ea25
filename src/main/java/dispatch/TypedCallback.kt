/*
 * Routes callbacks from several listener interfaces to a single target object, casting target
 * inside each method and, in accept, onConfigureTab and toRequestValueForm, choosing the branch by
 * kind. accept either posts search keyword or suggestion results to a view model or logs the
 * server error, or signs out the account on the splash screen. The comment callbacks hand work to
 * a fragment's reply controller, onConfigureTab fills in tab titles, and toRequestValueForm builds
 * JSON request bodies from artwork or collection lists.
 */
package dispatch

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.OnCommentChangedListener
import app.comment.list.OnInsertListener
import com.sec.penup.ui.common.dialog.CommentEditListener
import app.util2.AppUtils
import app.util3.NetworkUtils
import app.util3.PLogger
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.CollectionItemController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.SplashActivity
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.appsforpenup.AppDetailActivity
import com.sec.penup.ui.artwork.social.ArtworkCommentBaseFragment
import com.sec.penup.ui.artwork.social.ArtworkCommentListFragment
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordResponse
import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordViewModel
import com.sec.penup.ui.search.suggestion.SearchSuggestionResponse
import com.sec.penup.ui.search.suggestion.SearchSuggestionViewModel
import com.sec.penup.winset.WinsetEditTextLayout
import com.sec.penup.winset.WinsetMarker
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import requestbody.JsonBody
import requestbody.RequestBody
import requestbody.RequestBodyProvider

/**
 * One object serves many listener interfaces. kind selects the branch where several targets share
 * a method, and target is cast to that branch's type. A target of another type throws
 * ClassCastException. (The bundled facebook, firebase, datatransport, exoplayer and material
 * callbacks that shared this name are the libraries' own.)
 */
class TypedCallback(val target: Any?, val kind: Int) : io.reactivex.functions.Consumer<Any?>,
    TabLayoutMediator.TabConfigurationStrategy, WinsetMarker,
    RequestBodyProvider, CommentEditListener, OnCommentChangedListener, OnInsertListener {

        /**
         * Scrolls to the inserted position unless it lies strictly between the first and last
         * completely visible items: with first 3 and last 8, inserting at 3 or 9 scrolls but 5
         * does not. When no item is completely visible both are -1, so any insert scrolls. A null
         * layout manager does nothing; one that is not a LinearLayoutManager throws.
         */
        override fun onInserted(positionStart: Int) {
            val recyclerView = target as RecyclerView
            recyclerView.layoutManager?.let {
                val layoutManager = it as LinearLayoutManager
                val f = layoutManager.findFirstCompletelyVisibleItemPosition()
                val l = layoutManager.findLastCompletelyVisibleItemPosition()

                if (positionStart <= f || positionStart >= l) {
                    recyclerView.smoothScrollToPosition(positionStart)
                }
            }
        }

        /**
         * kinds 2 and 3 read name as a server response; any other kind reads it as a non-null
         * Boolean, so a null name throws there.
         */
        override fun accept(name: Any?) {
            when (kind) {

                2 -> {
                    val response = name as SearchRelatedKeywordResponse?
                    val vm = target as SearchRelatedKeywordViewModel
                    // Results are posted only when the response has a result and its code is
                    // "SCOM_0000"; a non-null response failing either check reaches the last
                    // branch, which logs its code and message.
                    if (response != null && response.result != null && "SCOM_0000" == response.code) {
                        val list = response.result.searchRelatedKeywordList
                        vm.relatedKeywords.postValue(list)

                    } else if (response == null) {
                        PLogger.logError(
                            "com.sec.penup.ui.search.relatedkeyword.a", PLog.LogCategory.SERVER,
                            "Response is null !!!"
                        )

                    } else {
                        val log = "method : requestRelatedKeyword(), code : " + response.code + ", message : " + response.message
                        PLogger.logError("com.sec.penup.ui.search.relatedkeyword.a", PLog.LogCategory.SERVER, log)
                    }
                }
                3 -> {
                    val response = name as SearchSuggestionResponse?
                    val vm = target as SearchSuggestionViewModel
                    // Unlike kind 2, a successful response whose suggestionList is null posts
                    // nothing and logs nothing.
                    if (response != null && response.suggestion != null && "SCOM_0000" == response.code) {
                        val suggestionList = response.suggestion.suggestionList
                        if (suggestionList != null) {
                            val searchKeyword = response.suggestion.searchKeyword

                            // Each item's highlight name becomes the common prefix of the typed
                            // keyword and its suggestion word, as computed by
                            // AppUtils.getCommonPrefix.
                            for (suggestionItem in suggestionList) {
                                suggestionItem.setHighlightName(
                                    AppUtils.getCommonPrefix(searchKeyword, suggestionItem.suggestionWord))
                            }

                            vm.results.postValue(suggestionList)
                        }

                    } else if (response == null) {
                        PLogger.logError(
                            "com.sec.penup.ui.search.suggestion.a", PLog.LogCategory.SERVER,
                            "Response is null !!!"
                        )

                    } else {
                        val log = "method : query(), code : " + response.code + ", message : " + response.message
                        PLogger.logError("com.sec.penup.ui.search.suggestion.a", PLog.LogCategory.SERVER, log)
                    }

                }
                else -> {

                    // Nothing happens when result is false, when accountHelper is null, or when it
                    // has no account info.
                    val result = name as Boolean
                    val activity = target as SplashActivity

                    // A signed-in account is signed out; its drafts are moved first, while its id
                    // can still be read.
                    val signInManager = activity.accountHelper
                    if (result && signInManager != null && signInManager.hasAccountInfo()) {
                        DraftManager.moveDraftsToArtist(activity.applicationContext, signInManager.getAccountId())
                        signInManager.signOut()
                    }
                }
            }
        }

        /**
         * Returns quietly when the fragment is detached or has no reply controller, and shows a
         * toast instead of sending when the network is unavailable. parent and editTextLayout are
         * asserted non-null, so a null in either throws only after those checks pass.
         */
        override fun onCommentEdited(parent: CommentItem?, editTextLayout: WinsetEditTextLayout?) {
            val fragment = target as ArtworkCommentBaseFragment
            val controller = fragment.replyController
            if (fragment.activity == null || controller == null) {
                return
            }

            if (!NetworkUtils.isNetworkAvailable()) {
                NetworkUtils.showNetworkErrorToast()
                return
            }

            androidx.databinding.SharedUtils.S0(fragment.activity, true)
            controller.sendComment(
                parent!!,
                editTextLayout!!.editText.textMention,
                editTextLayout.editText.mentionList
            )
        }

        /**
         * Replies are loaded only when both replyController and commentHelper are set; parent may
         * be null and is passed on as it is.
         */
        override fun onCommentChanged(position: Int, parent: CommentItem?) {
            val fragment = target as ArtworkCommentListFragment
            val controller = fragment.replyController ?: return
            fragment.commentHelper?.let {
                controller.loadMoreReplies(
                    fragment.commentController, position, parent,
                    it.getCommentListAdapter()
                )
            }
        }

        /**
         * kind 7 leaves the tab text unchanged for an out-of-range position, while the other
         * branch sets it to null then and also when the adapter or its titles are missing. With
         * three titles, position 3 keeps the old text under kind 7 and clears it otherwise.
         */
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            when (kind) {

                7 -> {
                    val activity = target as CategoryActivity
                    if (position >= 0 && position < activity.pagerAdapter.tabTitles.size
                    ) {
                        tab.text = activity.pagerAdapter.tabTitles[position]
                    }
                }
                else -> {
                    val activity = target as AppDetailActivity
                    val pagerAdapter = activity.pagerAdapter
                    tab.text = if ((pagerAdapter != null) && (pagerAdapter.tabTitles
                                != null) && (position >= 0) && (position < pagerAdapter.tabTitles.size)
                    ) {
                        pagerAdapter.tabTitles[position]
                    } else {
                        null
                    }
                }
            }
        }

        /**
         * kind 24 reads target as a list of artworks and writes one {"artworkId": id} object per
         * item under artworkList; any other kind reads the controller's list and writes storyId
         * and storyOrder under storyList. An empty list throws JSONException in both branches.
         */
        override fun toRequestValueForm(): RequestBody {
            when (kind) {
                24 -> {
                    val artworkList = target as ArrayList<ArtworkItem?>
                    if (artworkList.size > 0) {
                        val jsonArtworkList = JSONArray()
                        var artworkObj: JSONObject
                        for (artwork in artworkList) {
                            artworkObj = JSONObject()
                            // A null artwork throws here, whereas the collection branch skips null
                            // items.
                            artworkObj.put("artworkId", artwork!!.id)
                            jsonArtworkList.put(artworkObj)
                        }
                        val body = JsonBody()
                        body.json.put("artworkList", jsonArtworkList)
                        return body
                    } else {
                        throw JSONException("empty list")
                    }
                }
                else -> {
                    val body = target as CollectionItemController
                    if (body.list.size > 0) {
                        val collectionList = JSONArray()
                        var collection: JSONObject
                        for (item in body.list as ArrayList<CollectionItem?>) {
                            // Skipped items leave no gap: for items [a, null, b], storyList gets
                            // two objects, a's then b's.
                            if (item != null) {
                                collection = JSONObject()
                                collection.put("storyId", item.id)
                                collection.put("storyOrder", item.order)
                                collectionList.put(collection)
                            }
                        }
                        val jsonBody = JsonBody()
                        jsonBody.json.put("storyList", collectionList)
                        return jsonBody
                    } else {
                        throw JSONException("empty list")
                    }
                }
            }
        }
    }
