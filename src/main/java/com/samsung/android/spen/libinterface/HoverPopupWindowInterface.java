/*
 * Wraps a hover popup: callers set gravity, offset and content, may register a listener that is
 * handed the content view together with this popup, then call show, with or without a duration.
 */
package com.samsung.android.spen.libinterface;

import android.view.View;

public interface HoverPopupWindowInterface {

	public void setGravity(int gravity) throws Exception;

	public void setOffset(int offsetX, int offsetY) throws Exception;

	public interface HoverPopupWindowListenerCallback {
		/**
		 * Receives the popup as well as the view, so the listener can adjust the popup while its
		 * content is being set.
		 */
		public boolean onSetContentView(View contentView, HoverPopupWindowInterface hoverPopupWindow);
	}

	public void setHoverPopupListener(HoverPopupWindowListenerCallback listener) throws Exception;

	public void show() throws Exception;

	public void show(int duration) throws Exception;

	public void setContent(View contentView) throws Exception;

	public void setContent(CharSequence text) throws Exception;

}
