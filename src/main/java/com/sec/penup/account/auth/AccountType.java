/*
 * Names the four sign-in kinds; the removal receiver checks only two.
 */
package com.sec.penup.account.auth;

public enum AccountType {
    SAMSUNG_ACCOUNT,
    FACEBOOK,
    GOOGLE,
    TWITTER
}
