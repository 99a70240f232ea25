/*
 * A completion callback for reply-list operations that ignores the result entirely.
 */
package com.sec.penup.ui.artwork.social

internal object ReplyListOnComplete : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // no action needed
    }
}
