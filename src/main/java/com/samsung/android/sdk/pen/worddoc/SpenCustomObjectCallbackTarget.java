/*
 * Interface with no members, so implementing it adds no behavior.
 */
package com.samsung.android.sdk.pen.worddoc;

public interface SpenCustomObjectCallbackTarget {
}
