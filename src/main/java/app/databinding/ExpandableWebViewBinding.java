package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sec.penup.ui.widget.ExpandableAppBarLayout;

/**
 * Holds no state of its own beyond dirtyFlags; the views are passed in and kept by
 * WebViewBaseBinding.
 */
public final class ExpandableWebViewBinding extends WebViewBaseBinding {
    /**
     * Shared by all instances. Final fixes the reference, not its contents. Maps each key to a
     * slot from 1 to 7.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131428173, 1);
        viewIds.put(2131427771, 2);
        viewIds.put(2131429418, 3);
        viewIds.put(2131429399, 4);
        viewIds.put(2131428679, 5);
        viewIds.put(2131429003, 6);
        viewIds.put(2131428297, 7);
    }

    public ExpandableWebViewBinding(Object componentHolder, View view, CoordinatorLayout coordinatorLayout, ExpandableAppBarLayout expandableAppBarLayout, Button button, WebView webView, View view2, TextView textView) {
        super(componentHolder, view, coordinatorLayout, expandableAppBarLayout, button, webView, view2, textView);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        // dirtyFlags is a plain long, and Java does not guarantee atomic writes to a non-volatile
        // long, so every access takes this lock.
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
        // Runs after the lock is released.
        requestRebind();
    }
}
