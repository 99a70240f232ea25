/*
 * Package-private class that declares no fields or methods of its own.
 */
package com.samsung.android.sdk.pen.settingui;

class SpenBrushFocusControl {
}
