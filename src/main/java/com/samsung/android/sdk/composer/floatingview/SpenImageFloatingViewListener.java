/*
 * Base on-screen check; unless overridden, every holder reads as off-screen.
 */
package com.samsung.android.sdk.composer.floatingview;

abstract class SpenImageFloatingViewListener {
	public boolean isInScreen(long holder, int topMargin){
		return false;
	}
}
