package com.sec.penup.model

/**
 * Group of a comment and all replies belonging to it
 */
data class CommentGroupItem(
    val parentComment: CommentItem, // Parent comment in a group
    val replies: MutableList<ReplyItem> = mutableListOf(), // List of all replies for a parent comment.
    var hasMoreReplies: Boolean = false,
    var preExpandReplyCount: Int = replies.size
)
