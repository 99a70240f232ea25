/*
 * Annotation with source retention, so it is absent from compiled class files.
 */
package com.samsung.android.sdk.pen.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SpenColorThemeInt {
}
