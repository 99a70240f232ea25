package com.sec.penup.ui.artist

/**
 * The promotion shown on the profile's draft list: types 1 to 3 pick its row layout in
 * ProfileDraftAdapter; 0 means no promotion.
 */
object DraftPromotion {
    @JvmField
    var type = 0
}
