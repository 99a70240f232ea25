/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.samsung.android.sdk.pen.setting.common;

public abstract class SpenSettingBaseF {
}
