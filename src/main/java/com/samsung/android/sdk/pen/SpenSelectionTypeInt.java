/*
 * Annotation with SOURCE retention, so the compiler drops it and it never appears in class files
 * or at runtime.
 */
package com.samsung.android.sdk.pen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SpenSelectionTypeInt {
}
