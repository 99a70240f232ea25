/*
 * Requests focus through the given requester when expanded was true at construction; when expanded
 * was false, invoking it does nothing.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.focus.FocusRequester

internal class RequestFocusIfExpanded(
    private val expanded: Boolean,
    private val focusRequester: FocusRequester
) : () -> Unit {
    override fun invoke() {
        if (expanded) {
            focusRequester.requestFocus()
        }
    }
}
