/*
 * Binds a drawing screen whose root frame and relative layout hold three included layouts, plus
 * sixteen views reached by id. The constructor maps twenty-one slots and passes the includes, the
 * tip bubbles and the undo, redo and clear measurement views to the superclass. It links each
 * included binding back to this one and then calls invalidateAll. Each rebind step
 * (executeBindings, hasPendingBindings, invalidateAll) handles this binding's own flag under its
 * lock and then forwards to drabeNiaBinding, toolPanelBinding and colorPanelBinding in that order,
 * so all three must be present in the inflated layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.tool.UserInputDetectContainer;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetSmartTipsBubble;

public final class DrawingCanvasBinding extends PageIndicatorListener {
    /**
     * Starts at -1 until the constructor's invalidateAll sets 8; executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViews;

    public DrawingCanvasBinding(View root) {
        // 21 must equal the ViewDataBinding.IncludedLayouts size and exceed every index used in sIncludes and
        // sViews, the highest being 20.
        this(root, mapBindings(null, root, 21, sIncludes, sViews));
    }

    // Receives the views mapped once from the root layout.
    private DrawingCanvasBinding(View root, Object[] objs) {
        // Slots 2, 3 and 4 are the three includes from sIncludes; the others come from sViews. For
        // example, slot 19 is measure_clear_icon and slot 20 is measure_clear_icon_next, both
        // passed as WinsetSmartTipsBubble.
        super(null, root, (WinsetSmartTipsBubble) objs[19], (UserInputDetectContainer) objs[5], (TextView) objs[7], (ColorSettingsBinding3) objs[2], (ToolPanelBinding) objs[4], (DoubleImageBinding) objs[3], (LinearLayout) objs[8], (WinsetSmartTipsBubble) objs[20], (RoundedCornerImageLayout) objs[13], (RoundedCornerImageLayout) objs[12], (TextView) objs[11], (RoundedCornerImageLayout) objs[17], (RoundedCornerImageLayout) objs[16], (TextView) objs[15], (ImageView) objs[14], (ImageView) objs[18]);
        LinearLayout linearLayout = (LinearLayout) objs[10];
        ScrollView scrollView = (ScrollView) objs[9];
        FrameLayout frameLayout = (FrameLayout) objs[6];
        // Each included binding is linked back to this one so that its rebind requests go through
        // this parent.
        ViewDataBinding viewDataBinding = this.drabeNiaBinding;
        if (viewDataBinding != null) {
            viewDataBinding.mContainingBinding = this;
        }
        ViewDataBinding viewDataBinding1 = this.colorPanelBinding;
        if (viewDataBinding1 != null) {
            viewDataBinding1.mContainingBinding = this;
        }
        ViewDataBinding viewDataBinding2 = this.toolPanelBinding;
        if (viewDataBinding2 != null) {
            viewDataBinding2.mContainingBinding = this;
        }
        ((FrameLayout) objs[0]).setTag(null);
        ((RelativeLayout) objs[1]).setTag(null);
        // Tags the root so the library can find this binding from the root view.
        setRootTag(root);
        // Called last because it dereferences the three included bindings, which are assigned only
        // above.
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts componentHolder = new ViewDataBinding.IncludedLayouts(21);
        sIncludes = componentHolder;
        // Says that the view in slot 1 contains three layouts whose bindings fill slots 2, 3 and 4
        // in the listed order.
        componentHolder.setIncludes(1, new String[]{"drawing_canvas_layout", "live_drawing_tracker_layout", "live_drawing_sub_menu_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.drawing_canvas_layout, R.layout.live_drawing_tracker_layout, R.layout.live_drawing_sub_menu_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViews = sparseIntArray;
        // Slots 5 to 20 are looked up by view id; slots 0 and 1 are found through their binding
        // tags.
        sparseIntArray.put(R.id.drawing_canvas_ime_connect_view, 5);
        sViews.put(R.id.layout, 6);
        sViews.put(R.id.peeping_tip, 7);
        sViews.put(R.id.live_drawing_height_measure_container, 8);
        sViews.put(R.id.live_drawing_height_measure_helper_view, 9);
        sViews.put(R.id.live_drawing_height_measure_helper_view_2, 10);
        sViews.put(R.id.measure_redo_layout, 11);
        sViews.put(R.id.measure_redo_icon, 12);
        sViews.put(R.id.measure_redo_icon_next, 13);
        sViews.put(R.id.measure_undo_layout, 14);
        sViews.put(R.id.measure_undo_icon, 15);
        sViews.put(R.id.measure_undo_icon_next, 16);
        sViews.put(R.id.measure_undo_text, 17);
        sViews.put(R.id.measure_clear_all_layout, 18);
        sViews.put(R.id.measure_clear_icon, 19);
        sViews.put(R.id.measure_clear_icon_next, 20);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The own flag is cleared first, so a rebind requested by a child during this pass marks
        // the parent dirty again.
        this.drabeNiaBinding.executePendingBindings();
        this.toolPanelBinding.executePendingBindings();
        this.colorPanelBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Evaluated outside the lock after the own-flag test; any one dirty child makes the result
        // true.
        if (this.drabeNiaBinding.hasPendingBindings() || this.toolPanelBinding.hasPendingBindings() || this.colorPanelBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is the only own bit this class sets, and executeBindings clears it without
            // testing.
            this.dirtyFlags = 8L;
        }
        this.drabeNiaBinding.invalidateAll();
        this.toolPanelBinding.invalidateAll();
        this.colorPanelBinding.invalidateAll();
        // Requested after the children are invalidated, so the scheduled pass flushes all of them.
        requestRebind();
    }
}
