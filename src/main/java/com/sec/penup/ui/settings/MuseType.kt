/*
 * Pairs each of two entries with an Int code and a fixed HTTPS address; the empty companion lets
 * extensions be declared on MuseType.Companion.
 */
package com.sec.penup.ui.settings

enum class MuseType(
    val value: Int,
    val url: String,
) {
    CONTACT_US(1, "https://help.support.example/csweb/ticket/createQuestionTicket.do"),
    FAQ(2, "https://help.support.example/csweb/faq/searchFaq.do"),
    ;

    companion object
}
