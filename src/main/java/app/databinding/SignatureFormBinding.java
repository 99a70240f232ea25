/*
 * Defines a concrete binding for the edit form layout with one nested header binding. The
 * constructor takes every view already found and passes it straight to the superclass in that
 * class's order. invalidateAll(), executeBindings() and hasPendingBindings() each act on this
 * binding's own flags and then on the nested header, so the header is invalidated, executed and
 * checked along with its parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sec.penup.common.ComponentHolder;
import com.sec.penup.ui.common.SignatureEditor;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

public final class SignatureFormBinding extends EditFormBinding {

    // Layouts included into this one.
    public static final ComponentHolder sIncludes = new ComponentHolder(24);
    // View ids mapped to their index in the bound view array.
    public static final SparseIntArray sViewsWithIds;
    // Non-zero while a rebind is pending.
    public long mDirtyFlags;

    static {
        // The include takes slot 2, and the id table below lists 21 ids at slots 3 through 23; 24
        // is one past the highest slot.
        sIncludes.setIncludes(1, new String[] {"cover_image_layout"}, new int[] {2},
            new int[] {com.sec.penup.R.layout.cover_image_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131428847, 3);
        sViewsWithIds.put(2131428846, 4);
        sViewsWithIds.put(2131427722, 5);
        sViewsWithIds.put(2131428085, 6);
        sViewsWithIds.put(2131428844, 7);
        sViewsWithIds.put(2131428842, 8);
        sViewsWithIds.put(2131428845, 9);
        sViewsWithIds.put(2131428851, 10);
        sViewsWithIds.put(2131428843, 11);
        sViewsWithIds.put(2131427441, 12);
        sViewsWithIds.put(2131428186, 13);
        sViewsWithIds.put(2131428187, 14);
        sViewsWithIds.put(2131429219, 15);
        sViewsWithIds.put(2131429220, 16);
        sViewsWithIds.put(2131429218, 17);
        sViewsWithIds.put(2131429216, 18);
        sViewsWithIds.put(2131429217, 19);
        sViewsWithIds.put(2131429224, 20);
        sViewsWithIds.put(2131428853, 21);
        sViewsWithIds.put(2131427521, 22);
        sViewsWithIds.put(2131428398, 23);
    }

    /**
     * mDirtyFlags starts at 0 and nothing here invalidates, so a new instance reports pending work
     * only if its header does.
     */
    public SignatureFormBinding(Object bindingComponent, View root, RelativeLayout rootLayout,
            RoundedAvatarImageView avatarImage, FrameLayout frameFirst, RoundedImageBaseBinding includedHeader,
            WinsetSingleSpinnerLayout spinner, TextView labelFirst, ImageView imageFirst,
            WinsetEditTextLayout fieldFirst, TextView labelSecond, WinsetEditTextLayout fieldSecond,
            WinsetEditTextLayout fieldThird, RelativeLayout layoutSecond, ScrollView scrollView,
            FrameLayout frameSecond, SwitchCompat switchView, ImageView imageSecond, ImageView imageThird,
            SignatureEditor signatureEditor, FrameLayout frameThird, FrameLayout frameFourth) {
        super(bindingComponent, root, rootLayout, avatarImage, frameFirst, includedHeader, spinner, labelFirst,
                imageFirst, fieldFirst, labelSecond, fieldSecond, fieldThird, layoutSecond, scrollView, frameSecond,
                switchView, imageSecond, imageThird, signatureEditor, frameThird, frameFourth);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Own flags are cleared before the nested header's executePendingBindings() runs.
        this.includedHeader.executePendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, then marks the nested header through its invalidateAll().
                mDirtyFlags = 0x2L;
        }
        // Invalidating the header as well means the parent's next executeBindings() finds work in
        // the header when it forwards to it.
        this.includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // For example, if this binding's own flags are 0 and the header is still dirty, the method
        // returns true. It returns false only when both are clean.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
