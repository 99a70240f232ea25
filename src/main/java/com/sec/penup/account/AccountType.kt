/*
 * Lists four account kinds; only SAMSUNG_ACCOUNT has no matching SnsType constant.
 */
package com.sec.penup.account

enum class AccountType {
    SAMSUNG_ACCOUNT,
    FACEBOOK,
    GOOGLE,
    TWITTER
}
