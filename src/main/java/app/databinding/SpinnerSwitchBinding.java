/*
 * Builds a binding from a root FrameLayout: mapBindings(...) fills six slots, and the private
 * constructor checks the type of each mapped view and clears the root's tag. It then stores this
 * binding on the root and marks it dirty. The class afterwards tracks a single 0x1 bit, which
 * executeBindings() resets without updating any view.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sec.penup.winset.WinsetSingleSpinnerLayout;
import com.sec.penup.R;

public final class SpinnerSwitchBinding extends BaseToolbarBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.top_policy, 1);
        viewIdMap.put(R.id.center_vertical, 2);
        viewIdMap.put(R.id.unblock, 3);
        viewIdMap.put(R.id.topMessage, 4);
        viewIdMap.put(R.id.clear_text, 5);
    }

    /**
     * Overwritten with 0x1 by invalidateAll() at the end of the constructor.
     */
    public long dirtyFlags = -1L;

    public SpinnerSwitchBinding(View view) {
        // Six slots, 0 for the root and 1 to 5 for the mapped ids, with no included layouts.
        this(null, view, mapBindings(null, view, 6, null, viewIdMap));
    }

    private SpinnerSwitchBinding(Object obj, View view, Object[] objects) {
        super(0, view, obj);
        // the mapped views are only type-checked, not kept
        TextView secondaryText = (TextView) objects[4];
        RelativeLayout primaryLayout = (RelativeLayout) objects[1];
        TextView spinnerText = (TextView) objects[3];
        WinsetSingleSpinnerLayout spinnerLayout = (WinsetSingleSpinnerLayout) objects[2];
        // A wrong view type in any slot throws ClassCastException here, before any tag is changed.
        SwitchCompat switchButton = (SwitchCompat) objects[5];
        ((FrameLayout) objects[0]).setTag(null);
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
