/*
 * Stores one WebView reference for subclasses and returns false from both setVariable() and
 * onFieldChange(), so no variable or field change affects it.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.webkit.WebView;

/**
 * Holds a single WebView and no included binding; passes 0 to ViewDataBinding.
 */
public abstract class WebViewBaseBinding2 extends ViewDataBinding {
    public final WebView webView;

    public WebViewBaseBinding2(Object bindingComponent, View root, WebView webView) {
        super(bindingComponent, root, 0);
        this.webView = webView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller that the variable was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
