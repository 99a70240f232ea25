/*
 * Builds an edit-text dialog binding from an inflated view. mapBindings() gathers five views by
 * slot, and the private constructor casts four of them into EditTextBaseBinding. It then clears
 * the tag on the root NestedScrollView, tags the root and calls invalidateAll() to mark a rebind
 * pending. executeBindings() only resets that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetEditTextLayout;

public final class EditTextDialogBinding extends EditTextBaseBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.title_text, 1);
        viewIds.put(R.id.artwork_info, 2);
        viewIds.put(R.id.button, 3);
        viewIds.put(R.id.hide_tool_btn_bg_layout, 4);
    }

    public EditTextDialogBinding(View view) {
        this(null, view, mapBindings(null, view, 5, null, viewIds));
    }

    private EditTextDialogBinding(Object componentHolder, View view, Object[] objArr) {
        // Slot 3 (R.id.button) is the Button and slot 2 (R.id.artwork_info) is the
        // WinsetEditTextLayout. Slots 4 (R.id.hide_tool_btn_bg_layout) and 1 (R.id.title_text) are
        // the two TextViews, in that order. A view of another type under one of these ids makes
        // the cast throw ClassCastException.
        super(componentHolder, view, (Button) objArr[3], (WinsetEditTextLayout) objArr[2], (TextView) objArr[4], (TextView) objArr[1]);
        // Every bit set; invalidateAll() below replaces this with 1 before the constructor returns.
        this.dirtyFlags = -1;
        ((NestedScrollView) objArr[0]).setTag(null);
        setRootTag(view);
        // Leaves dirtyFlags at 1, so hasPendingBindings() reports pending work on a new instance.
        invalidateAll();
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
        requestRebind();
    }
}
