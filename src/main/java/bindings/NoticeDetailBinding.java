/*
 * Holds the nine views of the notice detail screen as final fields that the constructor sets once.
 * It keeps a one-flag pending state: invalidateAll raises it and requests a rebind,
 * executeBindings lowers it, and hasPendingBindings reads it. There are no variables or observed
 * fields, so a binding pass changes no view and only resets the flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

/** The binding of activity_notice_detail: holds the views that the layout binds. */
public class NoticeDetailBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Within this class only 0 or 1 is written here, and always while holding this object's lock.
     */
    public long dirtyFlags;

    public final CoordinatorLayout rootLayout;
    public final Button button;
    public final CardView cardView;
    public final NestedScrollView scrollView;
    public final WebView webView;
    public final View dividerView;
    public final FloatingToolbarLayout floatingToolbar;
    public final View headerView;
    public final TextView titleView;

    public NoticeDetailBinding(Object bindingComponent, View root, CoordinatorLayout rootLayout, Button button, CardView cardView, NestedScrollView scrollView, WebView webView, View dividerView, FloatingToolbarLayout floatingToolbar, View headerView, TextView titleView) {
        // Zero local fields are passed, so no observable is ever registered against this binding.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.button = button;
        this.cardView = cardView;
        this.scrollView = scrollView;
        this.webView = webView;
        this.dividerView = dividerView;
        this.floatingToolbar = floatingToolbar;
        this.headerView = headerView;
        this.titleView = titleView;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from invalidateAll until the next executeBindings; in this class
            // nothing else raises the flag.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id returns false, even one that some other layout declares, because this layout
        // declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
