/*
 * A WebView for help pages that hides the soft keyboard when Enter is released and gives input
 * methods only a basic input connection. After the keyboard is hidden, the key event still goes to
 * the WebView, so the page can handle Enter as usual.
 */
package com.sec.penup.ui.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

public class FaqWebView extends WebView {

    public FaqWebView(Context context) {
        super(context);
    }

    public FaqWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only ACTION_UP is checked, so the keyboard is hidden once per press, not on each down or
        // repeat event.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                    // hide the soft keyboard once Enter is released
                    ((InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Passing false creates the non-full-editor mode of BaseInputConnection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // plain connection without full editor support
        return new BaseInputConnection(this, false);
    }

}
