/*
 * Builds a binding for a FrameLayout that holds one mapped text view: mapBindings(...) fills two
 * slots, and the constructor gives the frame to the superclass and clears its tag. It then stores
 * this binding on the root and marks it dirty. Afterwards only the single 0x1 bit is tracked.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.sec.penup.R;

public final class TextFrameBinding extends ViewGroupBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.text_frame_text, 1);
    }

    /**
     * Overwritten by invalidateAll() at the end of the constructor, which leaves 0x1.
     */
    public long dirtyFlags = -1L;

    public TextFrameBinding(View view) {
        // Two slots, the root frame at 0 and the text view's id at 1.
        this(null, view, mapBindings(null, view, 2, null, viewIdMap));
    }

    private TextFrameBinding(Object obj, View view, Object[] bindings) {
        super(obj, view,
                (FrameLayout) bindings[0]
        );
        // the mapped text view is only type-checked, not kept
        TextView text = (TextView) bindings[1];

        ((FrameLayout) this.container).setTag(null);

        // this.container came from slot 0, the root, so its tag is cleared just before
        // setRootTag(view) stores this binding there.
        setRootTag(view);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
