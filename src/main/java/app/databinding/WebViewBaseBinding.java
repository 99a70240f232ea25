/*
 * Exposes a web content screen's coordinator layout, expandable app bar, retry button, web view,
 * overlay view and message text as final fields, which the subclass constructor sets once. There
 * are no variables or observed fields, so setVariable and onFieldChange return false.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public abstract class WebViewBaseBinding extends ViewDataBinding {
    public final ExpandableAppBarLayout appBar;
    public final Button retryButton;
    public final CoordinatorLayout coordinatorLayout;
    public final View overlayView;
    public final TextView messageView;
    public final WebView webView;

    /**
     * The argument order is coordinator, app bar, button, web view, overlay, message. The second
     * View parameter is the overlay, not the root.
     */
    public WebViewBaseBinding(Object obj, View view, CoordinatorLayout coordinatorLayout2, ExpandableAppBarLayout expandableAppBarLayout, Button button, WebView webView2, View view2, TextView textView) {
        super(obj, view, 0);
        this.coordinatorLayout = coordinatorLayout2;
        this.appBar = expandableAppBarLayout;
        this.retryButton = button;
        this.webView = webView2;
        this.overlayView = view2;
        this.messageView = textView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
