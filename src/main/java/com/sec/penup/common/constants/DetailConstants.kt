package com.sec.penup.common.constants

class DetailConstants {
    /**
     * Tells reply list requests apart by whether they come from an added reply, an edit or the more
     * button.
     */
    enum class ReplyListRequestType {
        ADD, EDIT, MORE_BUTTON
    }
}
