/*
 * Provides a general holder with three untyped slots, whose meaning is fixed by the constructor
 * used and the type code. It serves three roles. The first is the process-wide launch-mode holder
 * from CanvasSizeUtils.getInstance, where primary holds a LaunchMode read by isLaunchMode and
 * isDeepLinkMode. The second is a table of tag styles built by the size constructor and filled
 * through setTagStyles. The third is a RequestListener2 for mention-name lookups, where primary
 * must hold the ArtistSimpleListRequest, secondary the WinsetMentionEditText and tertiary the
 * fragment class the type selects. Each callback casts the slots directly, so a mismatch throws
 * ClassCastException.
 */
package com.sec.penup.common

import androidx.fragment.app.Fragment
import app.artwork.MentionAdapter
import app.listener.MentionListAdapter
import app.cache.ApiResponse
import com.sec.penup.account.ArtistSimpleListRequest
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.ui.artwork.social.ArtworkCommentBaseFragment
import com.sec.penup.ui.artwork.social.ArtworkCommentListFragment
import com.sec.penup.ui.coloring.social.BaseCommentListFragment
import com.sec.penup.ui.beltevan.social.BaseBelteVanCommentFragment
import com.sec.penup.winset.WinsetMentionEditText
import java.util.ArrayList
import java.util.HashMap

class ComponentHolder : RequestListener2 {
    /**
     * Slots are public and mutable, and nothing here checks that their contents match type.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    /**
     * Fixed at construction, this selects the callback branch and the log tag. The value 5 marks
     * the tag-style layout, and 7 and 8 mark the two named mention branches.
     */
    @JvmField
    val type: Int

    /**
     * Leaves all three slots null.
     */
    constructor(type: Int, cValue: Char) {
        this.type = type
    }

    /**
     * Stores the arguments in the slots onRequestSuccess reads them from: the request goes to
     * primary, the edit text to secondary and the fragment to tertiary.
     */
    constructor(fragment: Fragment?, request: ArtistSimpleListRequest?, editText: WinsetMentionEditText?, type: Int) {
        this.type = type
        this.tertiary = fragment
        this.primary = request
        this.secondary = editText
    }

    /**
     * Stores each argument in the slot of the same name, with no checks.
     */
    constructor(primary: Any?, type: Int, secondary: Any?, tertiary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Puts an empty HashMap in tertiary. (Type 10 put an analytics Tracker, a library that is not
     * served, in primary instead; no caller uses it.)
     */
    constructor(type: Int, bValue: Byte) {
        this.type = type
        tertiary = HashMap<Any?, Any?>()
    }

    /**
     * Fixes type at 5 and allocates three arrays of length size, with every entry null until
     * setTagStyles fills it. A negative size throws NegativeArraySizeException.
     */
    constructor(size: Int) {
        type = 5
        primary = arrayOfNulls<Array<String>>(size)
        secondary = arrayOfNulls<IntArray>(size)
        tertiary = arrayOfNulls<IntArray>(size)
    }

    /**
     * Parameter order differs from slot order: the color strings go to primary, the sizes to
     * secondary and the background colors to tertiary. The holder must have been built by the size
     * constructor, or the casts throw, and index must be below that size, or
     * ArrayIndexOutOfBoundsException is thrown. Null arrays may be stored.
     */
    fun setTagStyles(index: Int, tagTextSizeArray: IntArray?, tagTextColorArray: Array<String>?, tagTextBackgroundColorArray: IntArray?) {
        (primary as Array<Array<String>?>)[index] = tagTextColorArray
        (secondary as Array<IntArray?>)[index] = tagTextSizeArray
        (tertiary as Array<IntArray?>)[index] = tagTextBackgroundColorArray
    }

    fun isLaunchMode(launchMode: PenUpStatusManager.LaunchMode): Boolean {
        // A null primary gives false, since launchMode cannot be null; a primary of another type
        // throws ClassCastException.
        return (primary as PenUpStatusManager.LaunchMode?) == launchMode
    }

    fun isDeepLinkMode(): Boolean {
        // True only for the six deep-link modes; null or any other mode gives false.
        val launchMode = primary as PenUpStatusManager.LaunchMode?
        return launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_ARTWORK ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_COLORING_PAGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_LIVE_DRAWING_PAGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_NOTICE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_CHALLENGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_CHALLENGE_LIST
    }

    override fun onRequestSuccess(requestId: Int, response: Any?, url: Url?, baseResponse: ApiResponse?) {
        // Type 7 targets the artwork list fragment, type 8 the coloring comment list fragment, and any other
        // type the live drawing fragment.
        when (this.type) {
            // For artwork comments, names and ids go to the edit text and the list goes to the
            // fragment's mentionAdapter.
            ComponentHolderType.ARTWORK_COMMENT_POST_USER_MENTION -> {
                val request = primary as ArtistSimpleListRequest
                // Both the map and the list must come back non-null; otherwise the response is
                // dropped and neither the edit text nor the fragment changes.
                val mentionMap = request.getNameIdMap(baseResponse)
                val mentionList = request.getMentionList(baseResponse)
                if (mentionMap != null && mentionList != null) {
                    // The clone gives the edit text its own map rather than the one the request
                    // returned.
                    val mentionMapCopy = mentionMap.clone() as HashMap<*, *>
                    val editText = secondary as WinsetMentionEditText
                    editText.addMentions(mentionMapCopy)
                    val fragment = tertiary as ArtworkCommentListFragment
                    val adapter = fragment.mentionAdapter
                    // The first usable response creates the adapter and attaches it to the edit
                    // text; later responses only append their items to it.
                    if (adapter == null) {
                        // A detached fragment has no context, so no adapter is made. The mentions
                        // were still added to the edit text above, and the next response tries
                        // again.
                        if (fragment.context != null) {
                            val newAdapter = MentionAdapter(fragment.requireContext(), mentionList.clone() as ArrayList<HashMap<String, String>>)
                            fragment.mentionAdapter = newAdapter
                            editText.setAdapter(newAdapter)
                        }
                    } else {
                        adapter.addItems(mentionList.clone() as ArrayList<HashMap<String, String>>)
                    }
                }
            }
            // Same flow for coloring comments, but a MentionListAdapter is created and kept in the
            // fragment's commentAdapter.
            ComponentHolderType.COLORING_COMMENT_POST_USER_MENTION -> {
                val request = primary as ArtistSimpleListRequest
                val mentionMap = request.getNameIdMap(baseResponse)
                val mentionList = request.getMentionList(baseResponse)
                if (mentionMap != null && mentionList != null) {
                    val mentionMapCopy = mentionMap.clone() as HashMap<*, *>
                    val editText = secondary as WinsetMentionEditText
                    editText.addMentions(mentionMapCopy)
                    val fragment = tertiary as BaseCommentListFragment
                    val adapter = fragment.commentAdapter
                    if (adapter == null) {
                        if (fragment.context != null) {
                            val newAdapter = MentionListAdapter(fragment.requireContext(), mentionList.clone() as ArrayList<*>)
                            fragment.commentAdapter = newAdapter
                            editText.setAdapter(newAdapter)
                        }
                    } else {
                        adapter.addItems(mentionList.clone() as ArrayList<*>)
                    }
                }
            }
            else -> {
                // Every type other than 7 and 8, including 0 and 5, lands here, so primary and
                // tertiary must hold a request and a BaseBelteVanCommentFragment.
                val request = primary as ArtistSimpleListRequest
                val mentionMap = request.getNameIdMap(baseResponse)
                val mentionList = request.getMentionList(baseResponse)
                if (mentionMap != null && mentionList != null) {
                    val mentionMapCopy = mentionMap.clone() as HashMap<*, *>
                    val editText = secondary as WinsetMentionEditText
                    editText.addMentions(mentionMapCopy)
                    val fragment = tertiary as BaseBelteVanCommentFragment
                    val adapter = fragment.commentAdapter
                    if (adapter == null) {
                        if (fragment.context != null) {
                            val newAdapter = MentionListAdapter(fragment.requireContext(), mentionList.clone() as ArrayList<*>)
                            fragment.commentAdapter = newAdapter
                            editText.setAdapter(newAdapter)
                        }
                    } else {
                        adapter.addItems(mentionList.clone() as ArrayList<*>)
                    }
                }
            }
        }
    }

    /**
     * Only the error's text is logged, under the TAG of the fragment class chosen by the same type
     * split as onRequestSuccess. The requestId, the object and baseError are ignored, and the edit
     * text and adapter stay as they were.
     */
    override fun onRequestError(requestId: Int, `object`: Any?, error: BaseController.Error, baseError: String?) {
        when (type) {
            ComponentHolderType.ARTWORK_COMMENT_POST_USER_MENTION -> PLog.error(
                ArtworkCommentBaseFragment.TAG,
                LogCategory.COMMON,
                error.toString()
            )
            ComponentHolderType.COLORING_COMMENT_POST_USER_MENTION -> PLog.error(
                BaseCommentListFragment.TAG,
                LogCategory.COMMON,
                error.toString()
            )
            else -> PLog.error(
                BaseBelteVanCommentFragment.TAG,
                LogCategory.COMMON,
                error.toString()
            )
        }
    }

    /**
     * Type codes for the two named mention branches; no other code is named here.
     */
    private object ComponentHolderType {
        const val ARTWORK_COMMENT_POST_USER_MENTION: Int = 7
        const val COLORING_COMMENT_POST_USER_MENTION: Int = 8
    }

    companion object {
        @JvmField
        @Volatile
        var instance: ComponentHolder? = null

        /**
         * Separate from instance and not touched by getInstance.
         */
        @JvmField
        var cachedInstance: ComponentHolder? = null
    }
}
