/*
 * A binding for a screen made of a CoordinatorLayout, an ExpandableAppBarLayout, a Button, a
 * WebView, a plain View and a TextView, all handed to WebViewBaseBinding unchanged. It binds no
 * data. Its only state is dirtyFlags, which invalidateAll() sets to 1 and executeBindings()
 * clears, each under the instance lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.R;

public final class ExpandableWebViewBinding extends WebViewBaseBinding {
    /**
     * Seven resource ids mapped to slots 1 to 7. R.id.badge_text sits at slot 4 here and also in
     * CheckBoxListBinding, but each class keeps its own map.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.base_toolbar_view_1, 1);
        viewIds.put(R.id.app_bar_player_view_2, 2);
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.badge_text, 4);
        viewIds.put(R.id.web_view_view_1, 5);
        viewIds.put(R.id.relative_layout_view_2, 6);
        viewIds.put(R.id.apps_description, 7);
    }

    public ExpandableWebViewBinding(Object componentHolder, View view, CoordinatorLayout coordinatorLayout, ExpandableAppBarLayout expandableAppBarLayout, Button button, WebView webView, View view2, TextView textView) {
        super(componentHolder, view, coordinatorLayout, expandableAppBarLayout, button, webView, view2, textView);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind() comes after the flag is set, so any rebind that runs sees pending work.
        requestRebind();
    }
}
