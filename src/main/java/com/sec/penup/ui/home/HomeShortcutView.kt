package com.sec.penup.ui.home

/**
 * Shortcut entries on the home screen.
 */
internal enum class ShortcutType { DRAWING, PHOTO_DRAWING, POST_IMAGES, DRAFTS, CHALLENGES }
