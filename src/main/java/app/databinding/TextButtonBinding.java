/*
 * Creates the text button binding from an inflated view. mapBindings places the root at slot 0 and
 * each view that has an id at the slot given in sViewsWithIds. The private constructor hands slots
 * 2 to 4 to the base fields, and the binding then marks itself dirty. The dirty flag is read and
 * written only under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.sec.penup.R;

public final class TextButtonBinding extends TextButtonBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_button_view_1, 1);
        sViewsWithIds.put(R.id.text_button_title_view, 2);
        sViewsWithIds.put(R.id.subtitle_view, 3);
        sViewsWithIds.put(R.id.text_button_confirm_button, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public TextButtonBinding(View view) {
        // Five slots: the root at 0 plus the four table entries. For example, the view with id
        // text_button_title_view lands in slot 2 and becomes titleView.
        this(view, mapBindings(null, view, 5, null, sViewsWithIds));
    }

    private TextButtonBinding(View view, Object[] objArr) {
        // Slots 2, 3 and 4 must hold TextView, TextView and Button respectively, or the casts
        // throw ClassCastException.
        super((Object) null, view, (TextView) objArr[2], (TextView) objArr[3], (Button) objArr[4]);
        // Every bit is set first; invalidateAll below replaces this with 1 and requests the first
        // rebind.
        this.mDirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) objArr[1];
        ((FrameLayout) objArr[0]).setTag((Object) null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(view);
        invalidateAll();
    }
}
