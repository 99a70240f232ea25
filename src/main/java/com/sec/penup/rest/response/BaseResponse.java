/*
 * Carries the code and message fields common to server responses; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.sec.penup.rest.response;

import androidx.annotation.Keep;

@Keep
public class BaseResponse {
    public static final int $stable = 0;

    public String code;

    public String message;
}
