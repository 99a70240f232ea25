package com.sec.penup.common.constants

class DetailConstants {
    /**
     * Tells reply list requests apart by whether they come from an edit or the more button.
     */
    enum class ReplyListRequestType {
        EDIT, MORE_BUTTON
    }
}
