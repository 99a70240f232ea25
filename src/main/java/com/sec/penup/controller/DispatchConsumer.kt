package com.sec.penup.controller

import com.sec.penup.common.tools.PLog
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import app.util3.PLogger
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

/**
 * One consumer serves several callbacks, and kind decides how t, target and extra are cast. Kind
 * 0 builds a comment list, and any other kind copies a file. A mismatched pairing fails with
 * ClassCastException.
 */
class DispatchConsumer(val kind: Int, val target: Any?, val extra: Any?): java.util.function.Consumer<Any?> {

    override fun accept(t: Any?) {
        // For kind 0, target is a CommentListController and extra is the flat list being built:
        // the comment first, then its replies.
        if (kind == 0) {
            val item = t as CommentItem
            val controller = target as CommentListController
            @Suppress("UNCHECKED_CAST")
            val list = extra as ArrayList<Any?>
            list.add(item)
            val firstReply = item.firstReply
            if (firstReply != null) {
                val replyListMap = controller.commentsByParent
                // Cached replies for this comment take precedence over firstReply, so replies
                // loaded earlier stay listed.
                val replies = replyListMap[item.id]
                if (replies == null) {
                    val newReplies = ArrayList<CommentItem>()
                    newReplies.add(firstReply)
                    replyListMap[item.id] = newReplies
                    list.add(firstReply)
                    // a null entry follows when not all replies are listed
                    if (item.replyCount > 1) {
                        list.add(null)
                    }
                } else {
                    list.addAll(replies)
                    // Example: replyCount 5 with 2 cached replies adds the null marker, while 2 of
                    // 2 adds none.
                    if (item.replyCount > replies.size) {
                        list.add(null)
                    }
                }
            }
            return
        }
        // Kinds 1-3 (brush setting copy, tool selection, setup count text) are built by no caller
        // and their members stand nowhere; they are left out.
        // For other kinds, file keeps its path relative to source under destination. Example:
        // source /a, file /a/b/c.png and destination /d give /d/b/c.png. An existing file is
        // replaced.
        val destination = target as Path
        val source = extra as Path
        val file = t as Path
        // An IOException, including one from a missing parent directory, is logged and not
        // rethrown.
        try {
            Files.copy(file, destination.resolve(source.relativize(file)), StandardCopyOption.REPLACE_EXISTING)
        } catch (e: IOException) {
            PLogger.logError("x1.b", PLog.LogCategory.COMMON, "Files.copy() failed")
        }
    }

}
