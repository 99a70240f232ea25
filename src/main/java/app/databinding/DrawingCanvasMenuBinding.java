/*
 * Defines a concrete binding for a drawing canvas layout that nests two included layouts, a canvas
 * and a coloring sub-menu, as child bindings. The public constructor maps a 6-slot array using
 * sIncludes and sViewsWithIds. The private one casts slots to the container, the two child
 * bindings and the bubble, registers each non-null child with setContainedBinding(), then tags the
 * root and invalidates. All three binding methods fan out to both children: invalidation and
 * execution reach each child, and pending work in either child counts as pending here.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.penup.common.ComponentHolder;
import com.sec.penup.ui.drawing.tool.UserInputDetectContainer;
import com.sec.penup.winset.WinsetSmartTipsBubble;

public final class DrawingCanvasMenuBinding extends DrawingCanvasBinding2 {

    // Layouts included into this one.
    public static final ComponentHolder sIncludes = new ComponentHolder(6);
    // View ids mapped to their index in the bound view array.
    public static final SparseIntArray sViewsWithIds;
    // Non-zero while a rebind is pending.
    public long mDirtyFlags = -1L;

    static {
        // Slots 2 and 3 given here are the ones the constructor casts to the canvas and sub-menu
        // bindings, so these arrays and those casts must stay in step.
        sIncludes.setIncludes(1, new String[] {"drawing_canvas_layout", "coloring_sub_menu_layout"}, new int[] {2, 3},
            new int[] {com.sec.penup.R.layout.drawing_canvas_layout,
                com.sec.penup.R.layout.coloring_sub_menu_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131428744, 4);
        sViewsWithIds.put(2131429271, 5);
    }

    public DrawingCanvasMenuBinding(View root) {
        this(root, mapBindings(null, root, 6, sIncludes, sViewsWithIds));
    }

    private DrawingCanvasMenuBinding(View root, Object[] bindings) {
        super(null, root
        ,(UserInputDetectContainer) bindings[1]
        ,(ColorSettingsBinding3) bindings[2]
        ,(SettingsRowBaseBinding) bindings[3]
        ,(WinsetSmartTipsBubble) bindings[5]
        );
        FrameLayout frameLayout = (FrameLayout) bindings[4];
        this.container.setTag(null);
        ViewDataBinding canvasBinding = this.includedCanvas;
        if (canvasBinding != null) {
            setContainedBinding(canvasBinding);
        }
        ViewDataBinding subMenuBinding = this.includedSubMenu;
        if (subMenuBinding != null) {
            setContainedBinding(subMenuBinding);
        }
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // The children run their own pending bindings only after this binding's flags are cleared,
        // canvas first and then sub-menu.
        this.includedCanvas.executePendingBindings();
        this.includedSubMenu.executePendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, then marks both included bindings through
                // their own invalidateAll().
                mDirtyFlags = 0x4L;
        }
        // Invalidating both children here means the next executeBindings() finds work in each of
        // them as well as in this binding.
        this.includedCanvas.invalidateAll();
        this.includedSubMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child makes this method return true even when this binding's own
        // flags are 0.
        if (includedCanvas.hasPendingBindings()) {
            return true;
        }
        if (includedSubMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
