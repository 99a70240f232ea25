/*
 * A single shared function object that takes a success flag and does nothing with it, true or
 * false.
 */
package com.sec.penup.ui.artwork.social

object ReplyListCompleteCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
    }
}
