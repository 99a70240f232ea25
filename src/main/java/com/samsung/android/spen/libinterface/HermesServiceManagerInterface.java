/*
 * Declares showing a message near an anchor rectangle and dismissing it again.
 */
package com.samsung.android.spen.libinterface;

import android.graphics.Rect;

public interface HermesServiceManagerInterface {

	public void showHermes(String message, Rect outAnchor) throws Exception;

	public void dismissHermes() throws Exception;

}
