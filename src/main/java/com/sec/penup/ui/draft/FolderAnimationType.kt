/*
 * Two constants, ALL and LAST, naming folder animation choices.
 */
package com.sec.penup.ui.draft

enum class FolderAnimationType {
    ALL,
    LAST
}
