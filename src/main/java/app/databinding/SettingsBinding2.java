/*
 * Builds a binding from a root view: mapBindings(...) fills six slots, and the private constructor
 * casts five of them into the superclass fields and clears the root's tag. It then attaches this
 * binding to the root and marks it dirty. After that only the single 0x1 bit is tracked, and
 * executeBindings() clears it without changing any view.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.R;

public final class SettingsBinding2 extends RecyclerSwitchBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.settings_2_view_1, 1);
        viewIdMap.put(R.id.settings_2_view_2, 2);
        viewIdMap.put(R.id.settings_2_view_3, 3);
        viewIdMap.put(R.id.settings_2_view_4, 4);
        viewIdMap.put(R.id.settings_2_view_5, 5);
    }

    /**
     * Overwritten with 0x1 by invalidateAll() at the end of the constructor.
     */
    public long dirtyFlags = -1L;

    public SettingsBinding2(View view) {
        // Six slots, the root LinearLayout at 0 and five mapped ids at 1 to 5, with no included
        // layouts.
        this(null, view, mapBindings(null, view, 6, null, viewIdMap));
    }

    private SettingsBinding2(Object obj, View view, Object[] bindings) {
        // Slots are not passed in order: the first frame argument comes from slot 5 and the second
        // from slot 1.
        super(obj, view,
                (FrameLayout) bindings[5],
                (FrameLayout) bindings[1],
                (ExRecyclerView) bindings[4],
                (TextView) bindings[2],
                (SwitchCompat) bindings[3]
);

        ((LinearLayout) bindings[0]).setTag(null);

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
