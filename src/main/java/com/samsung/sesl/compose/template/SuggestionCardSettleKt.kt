/*
 * Always throws NullPointerException when called, without ever suspending.
 */
package com.samsung.sesl.compose.template

suspend fun settleAfterCallback() {
    throw NullPointerException()
}
