/*
 * Holds AccountType's three non-Samsung names in another order, so ordinals differ between the two
 * enums.
 */
package com.sec.penup.account

enum class SnsType {
    FACEBOOK,
    TWITTER,
    GOOGLE
}
