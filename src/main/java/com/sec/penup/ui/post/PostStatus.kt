/*
 * Gives each of five post states a fixed Int code, WAIT 0 through CANCEL 4.
 */
package com.sec.penup.ui.post

enum class PostStatus(val value: Int) {
    WAIT(0),
    PROGRESS(1),
    SUCCESS(2),
    FAIL(3),
    CANCEL(4),
    ;

    companion object
}
