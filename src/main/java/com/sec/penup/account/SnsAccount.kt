package com.sec.penup.account

/**
 * One social account's sign-in data, filled in place by SnsTokenStore and its callers. Empty until
 * the account is linked.
 */
class SnsAccount {
    @JvmField var token: String? = null
    @JvmField var authToken: String? = null
    @JvmField var tokenSecret: String? = null
    @JvmField var expireDate: Long = 0L
    @JvmField var issuedAt: Long = 0L
    @JvmField var userId: String? = null
    @JvmField var userName: String? = null
    @JvmField var email: String? = null
    @JvmField var accountName: String? = null
}
