package com.sec.penup.account

/**
 * Hears the account data (token, id, e-mail) that a social sign-in read.
 */
fun interface SnsInfoCallback {
    fun onSnsAuthResult(snsAccount: SnsAccount)
}
