/*
 * Builds the frame and toolbar binding from a four-slot array of views. The private constructor
 * wraps the included layout from slot 2 in a SignInCallback and passes it, with the frame layout
 * and the toolbar, to the base class. It then tags the root and marks the binding dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.ui.setup.SignInCallback;

public final class FrameToolbarBindingImpl extends FrameToolbarBinding {

    public long dirtyFlags = -1;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 2 receives the included layout's root and slot 3 the FrameLayout; slot 1, which
        // this map does not assign, is read as the Toolbar.
        VIEW_IDS.put(R.id.line_above_merge_layout, 2);
        VIEW_IDS.put(R.id.accessibility_custom_action_13, 3);
    }

    public FrameToolbarBindingImpl(View view) {
        this(view, mapBindings(null, view, 4, null, VIEW_IDS));
    }

    private FrameToolbarBindingImpl(View view, Object[] bindings) {
        super((Object) null, view, (FrameLayout) bindings[3], bindSignIn(bindings[2]), (Toolbar) bindings[1]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag((Object) null);
        this.toolbar.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    // Binds the included layout; one of its children must hold the view 2131427659.
    private static SignInCallback bindSignIn(Object viewBinding) {
        if (viewBinding != null) {
            View root = (View) viewBinding;
            TextView bindedView;
            if (root instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) root;
                int count = viewGroup.getChildCount();
                bindedView = null;
                // Only direct children are searched, each with findViewById(), which also checks
                // the child itself. The first child that yields the view wins.
                for (int i = 0; i < count; i++) {
                    View child = viewGroup.getChildAt(i).findViewById(R.id.popup_item_menu);
                    if (child != null) {
                        bindedView = (TextView) child;
                        break;
                    }
                }
            } else {
                bindedView = null;
            }
            if (bindedView != null) {
                // The root must be a LinearLayout here, or this cast throws ClassCastException.
                LinearLayout layout = (LinearLayout) root;
                return new SignInCallback(bindedView, 4);
            }
            // Reached when the root is not a ViewGroup or no child holds the view; the message
            // names the resource of the missing id.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.popup_item_menu)));
        }
        return null;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.dirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
