/*
 * Lists ten constants with no fields; their ordinals follow declaration order.
 */
package com.sec.penup.ui.main

enum class DrawerTabItemType {
    HOME,
    MY_FEED,
    COLORING,
    LIVE_DRAWING,
    DRAWING,
    POST_IMAGES,
    DRAFT,
    CHALLENGE,
    PHOTO_DRAWING,
    SETTINGS,
}
