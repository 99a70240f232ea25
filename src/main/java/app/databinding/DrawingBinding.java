/*
 * Tracks one dirty bit, 0x8, for a large editor layout whose views and nested bindings are stored
 * by the superclass, and forwards the runtime's rebind calls to the nested bindings toolPanel,
 * settingsPanel and layerPanel. The static tables tell the runtime which slot each mapped id and
 * each included layout fills. Beyond clearing its bit, this class updates no view itself; any
 * visible change comes from the nested bindings' own executePendingBindings(). Invalidating marks
 * every nested binding and schedules a rebind, and the pending check asks each in turn.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BrushViewLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing;
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingReference;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout;

/**
 * Binding with three includes: toolPanel, settingsPanel and layerPanel. executeBindings(), hasPendingBindings() and invalidateAll() handle
 * its own flags first, then each include in that order.
 */
public final class DrawingBinding extends PaintEditorBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    /**
     * Dirty bits for this binding alone; each nested binding keeps its own flags, which the
     * overrides below consult separately.
     */
    public long dirtyFlags;

    static {
        // Thirty-seven slots, 0 to 36: slots 3 to 5 take the included bindings and the mapped ids
        // fill 6 to 36, so 36 + 1 gives the size.
        ViewDataBinding.IncludedLayouts holder = new ViewDataBinding.IncludedLayouts(37);
        includedLayouts = holder;
        // The first argument is the slot of the view that holds the include: the root at 0 holds
        // this one, and the views at slots 1 and 2 hold the next two.
        holder.setIncludes(0, new String[] { "timelapse_expanded_layout" }, new int[] { 3 }, new int[] { 2131624493 });
        includedLayouts.setIncludes(1, new String[] { "quick_settings_layout" }, new int[] { 4 }, new int[] { 2131624312 });
        includedLayouts.setIncludes(2, new String[] { "drawing_timelapse_layout" }, new int[] { 5 }, new int[] { 2131624117 });
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // Thirty-one view ids mapped in order to slots 6 through 36, one per slot.
        sparseIntArray.put(2131427685, 6);
        viewIdMap.put(2131428980, 7);
        viewIdMap.put(2131428912, 8);
        viewIdMap.put(2131428453, 9);
        viewIdMap.put(2131427826, 10);
        viewIdMap.put(2131428728, 11);
        viewIdMap.put(2131427618, 12);
        viewIdMap.put(2131427656, 13);
        viewIdMap.put(2131427655, 14);
        viewIdMap.put(2131427657, 15);
        viewIdMap.put(2131427617, 16);
        viewIdMap.put(2131427638, 17);
        viewIdMap.put(2131427812, 18);
        viewIdMap.put(2131428179, 19);
        viewIdMap.put(2131428181, 20);
        viewIdMap.put(2131428180, 21);
        viewIdMap.put(2131428256, 22);
        viewIdMap.put(2131428257, 23);
        viewIdMap.put(2131429421, 24);
        viewIdMap.put(2131429418, 25);
        viewIdMap.put(2131429521, 26);
        viewIdMap.put(2131428950, 27);
        viewIdMap.put(2131428387, 28);
        viewIdMap.put(2131428951, 29);
        viewIdMap.put(2131428255, 30);
        viewIdMap.put(2131428046, 31);
        viewIdMap.put(2131428044, 32);
        viewIdMap.put(2131428045, 33);
        viewIdMap.put(2131428047, 34);
        viewIdMap.put(2131428048, 35);
        viewIdMap.put(2131427579, 36);
    }

    /**
     * Arguments go to the superclass unchanged and in the same order. Nothing is tagged here and
     * invalidateAll() is not called, so dirtyFlags starts at 0.
     */
    public DrawingBinding(Object obj, View view,
            FrameLayout frameLayout,
            LinearLayout linearLayout,
            DrabeNiaLayout drabeNiaLayout,
            BrushViewLayout brushViewLayout,
            RelativeLayout relativeLayout,
            TextView textView,
            RelativeLayout relativeLayout2,
            ColorPanel colorPanel,
            ColorPopup colorPopup,
            FrameLayout frameLayout2,
            ImageView imageView,
            LinearLayout linearLayout2,
            FrameLayout frameLayout3,
            ImageView imageView2,
            RelativeLayout relativeLayout3,
            ImageView imageView3,
            CustomMultiColorRing customMultiColorRing,
            LinearLayout linearLayout3,
            FrameLayout frameLayout4,
            FrameLayout frameLayout5,
            ImageView imageView4,
            LayerListLayout layerListLayout,
            RelativeLayout relativeLayout4,
            LinearLayout linearLayout4,
            PaintEditorQuickSettingsLayoutBinding paintEditorQuickSettingsLayoutBinding,
            DrawingReference drawingReference,
            LinearLayout linearLayout5,
            TextView textView2,
            FrameLayout frameLayout6,
            TextView textView3,
            PaintEditorTimelapseExpandedLayoutBinding paintEditorTimelapseExpandedLayoutBinding,
            PaintEditorTimelapseLayoutBinding paintEditorTimelapseLayoutBinding,
            Toolbar toolbar,
            CardView cardView,
            TextView textView4) {
        // Three of the arguments are nested bindings rather than views; they are passed on like
        // the rest.
        super(obj, view, frameLayout, linearLayout, drabeNiaLayout, brushViewLayout,
                relativeLayout, textView, relativeLayout2, colorPanel, colorPopup,
                frameLayout2, imageView, linearLayout2, frameLayout3, imageView2,
                relativeLayout3, imageView3, customMultiColorRing, linearLayout3,
                frameLayout4, frameLayout5, imageView4, layerListLayout,
                relativeLayout4, linearLayout4, paintEditorQuickSettingsLayoutBinding,
                drawingReference, linearLayout5, textView2, frameLayout6, textView3,
                paintEditorTimelapseExpandedLayoutBinding, paintEditorTimelapseLayoutBinding,
                toolbar, cardView, textView4);
    }

    /**
     * The bit is cleared under the lock first and the nested bindings run afterwards, outside it,
     * so an invalidateAll() that lands while they run writes 0x8 anew and is not wiped by this
     * pass. Holding the lock only for the write keeps the nested work from blocking other threads
     * that touch the flag.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        this.toolPanel.executePendingBindings();
        this.settingsPanel.executePendingBindings();
        this.layerPanel.executePendingBindings();
    }

    /**
     * Stops at the first pending source: with the own flag at 0, toolPanel clean and settingsPanel
     * pending, it returns true without asking layerPanel. Only the read of the own flag is under
     * the lock.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolPanel.hasPendingBindings()) {
            return true;
        }
        if (this.settingsPanel.hasPendingBindings()) {
            return true;
        }
        if (this.layerPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so whatever bits were set before, the value after this
            // line is exactly 0x8.
            dirtyFlags = 0x8L;
        }
        // Every include is marked before requestRebind() runs on this binding.
        this.toolPanel.invalidateAll();
        this.settingsPanel.invalidateAll();
        this.layerPanel.invalidateAll();
        requestRebind();
    }
}
