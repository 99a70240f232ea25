package com.sec.penup.internal.sns;

/**
 * Each constant names one social sign-in provider; adding one extends every switch.
 */
public enum SnsInfoManager$SnsType {
    FACEBOOK,
    TWITTER,
    GOOGLE
}
