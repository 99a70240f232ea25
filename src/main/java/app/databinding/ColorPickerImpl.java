package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.penup.ui.common.ZoomableImageView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing;

public final class ColorPickerImpl extends ColorPickerBinding2 {

    /**
     * Seventeen id-to-slot entries, with slots from 1 to 17. The base class holds fourteen views.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(2131428179, 1);
        viewIndexes.put(2131428181, 2);
        viewIndexes.put(2131428180, 3);
        viewIndexes.put(2131428464, 4);
        viewIndexes.put(2131428317, 5);
        viewIndexes.put(2131428318, 6);
        viewIndexes.put(2131428411, 7);
        viewIndexes.put(2131428394, 8);
        viewIndexes.put(2131428396, 9);
        viewIndexes.put(2131428471, 10);
        viewIndexes.put(2131428177, 11);
        viewIndexes.put(2131427422, 12);
        viewIndexes.put(2131427744, 13);
        viewIndexes.put(2131428970, 14);
        viewIndexes.put(2131427754, 15);
        viewIndexes.put(2131428953, 16);
        viewIndexes.put(2131428954, 17);
    }


    /**
     * Clears every flag. hasPendingBindings() then returns false until invalidateAll() sets it again.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Any nonzero value means pending. The read is under the lock shared with executeBindings() and invalidateAll().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Stores 1 under the lock. requestRebind() is called only after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


    /**
     * toolbar and colorRing feed the base parameters named relativeLayout and
     * customMultiColorRing. The order must match the base exactly, since neighbouring parameters
     * share types.
     */
    public ColorPickerImpl(Object view, View root, ImageView brushIcon, ImageView eraserIcon,
            ImageView undoIcon, ImageView redoIcon, RelativeLayout toolbar, CustomMultiColorRing colorRing,
            FrameLayout ringContainer, ZoomableImageView zoomImage, FrameLayout zoomContainer, 
            LinearLayout panelLayout, LinearLayout sidePanel, FrameLayout colorFrame, 
            FrameLayout sliderFrame, FrameLayout footerFrame) {
        super(view, root, brushIcon, eraserIcon, undoIcon, redoIcon, toolbar, colorRing,
                ringContainer, zoomImage, zoomContainer, panelLayout, sidePanel, colorFrame, sliderFrame, footerFrame);
    }

}
