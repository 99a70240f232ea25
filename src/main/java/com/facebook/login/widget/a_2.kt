package com.facebook.login.widget

/**
 * The callers' name for TaggedDispatcher (target, tag).
 */
typealias a_2 = TaggedDispatcher
