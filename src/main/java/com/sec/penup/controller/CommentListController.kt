/*
 * Pages through comments and flattens each page into a display list. Each comment is followed by
 * its known replies, plus a null placeholder when more replies exist than are held. replyMap
 * caches replies per comment id across getList calls. It is seeded with each comment's firstReply
 * and trimmed by removeReply.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import app.cache.ApiResponse
import org.json.JSONObject

open class CommentListController(context: Context?, url: Url?, name: String?)
    : PagingListController(context, url, name, false) {

    /**
     * Maps a comment id to its cached replies. A null value behaves like a missing key, so the
     * next getList reseeds that entry from firstReply.
     */
    val replyMap = HashMap<String, ArrayList<ReplyItem>?>()

    public override fun getItem(result: JSONObject): Parcelable {
        return parseCommentItem(result)
    }

    public final override fun getList(url: Url?, response: ApiResponse?, type: Any?, handler: androidx.viewpager.widget.PagerAdapter?): ArrayList<Parcelable?>? {
        val list = super.getList(url, response, type, handler)
        // Example: a comment with replyCount 3 and no cached list yields [comment, firstReply,
        // null] and caches [firstReply]. With a cached list of 3 replies it yields [comment, r1,
        // r2, r3] and no null.
        return ArrayList<Parcelable?>().also { commentList ->
            list?.forEach { item ->
                val comment = item as CommentItem?
                commentList.add(comment)

                // A comment without a firstReply adds only itself, even if replies for it are
                // cached.
                comment?.firstReply?.let { firstReply ->
                    val replyList = replyMap[comment.id]
                    if (replyList == null) {
                        replyMap[comment.id] = arrayListOf(firstReply)
                        commentList.add(firstReply)
                        if (comment.replyCount > 1) {
                            commentList.add(null)
                        }
                    } else {
                        commentList.addAll(replyList)
                        if (comment.replyCount > replyList.size) {
                            commentList.add(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Subclasses can override this to build other item types, since getItem here routes through
     * it.
     */
    open fun parseCommentItem(json: JSONObject): CommentItem {
        return CommentItem(json)
    }

    fun removeReply(item: ReplyItem) {
        val replyList = replyMap[item.parentActivityId]
        replyList?.let {
            it.remove(item)
            // Once one reply or none remains, the entry is cleared, so the next getList shows
            // firstReply alone again.
            if (it.size <= 1) {
                replyMap[item.parentActivityId] = null
            }
        }
    }
}
