/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.samsung.android.sdk.pen.document;

public interface SpenObjectFormulaNativeBindingRef {
}
