/*
 * Grid span settings per screen width class. In every entry, spanCount divides evenly by both
 * folderSpan and draftSpan; for example, 24 by 3 and by 8.
 */
package com.sec.penup.ui.draft

enum class DraftListGridSpanConfig(val spanCount: Int, val folderSpan: Int, val draftSpan: Int) {
    SCREEN_400DP(4, 1, 2),
    SCREEN_500DP(10, 2, 5),
    SCREEN_600DP(6, 1, 3),
    SCREEN_750DP(14, 2, 7),
    SCREEN_934DP_PHONE_LANDSCAPE(8, 1, 2),
    SCREEN_934DP_FOLD(24, 3, 8),
    SCREEN_934DP_TABLET_PORTRAIT(24, 3, 8),
    SCREEN_935DP(12, 1, 3)
}
