package com.samsung.android.sdk.pen.pen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retention is SOURCE, so this annotation is not kept in class files and reflection cannot see it.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PenAttributeInt {
}
