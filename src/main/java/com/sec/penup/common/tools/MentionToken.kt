package com.sec.penup.common.tools

/**
 * One hashtag found by CommonUtils.findMentionTokens: its text (group 1, without the '#') and its
 * range [start, end) in the input. start is moved forward over leading '#'s after the search.
 */
class MentionToken(val text: String, var start: Int, val end: Int)
