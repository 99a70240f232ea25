package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;

/**
 * Concrete tool panel binding whose views arrive already resolved through the constructor.
 */
public final class ToolPanelBindingImpl extends ToolPanelBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    /**
     * Forwards the fifteen views in the exact parameter order of ToolPanelBinding. Reordering the
     * same-typed FrameLayouts or ImageButtons would still compile but bind the wrong views.
     */
    public ToolPanelBindingImpl(Object _bindingComponent, View rootView, FrameLayout toolFrame, ImageView toolIcon, TextView toolTitle, PenupHorizontalScrollView toolScroll, ImageButton closeButton, FrameLayout previewFrame, ImageView toolImage, FrameLayout overlayFrame, FrameLayout toolPanel, SeslSeekBar sizeSeekBar, LinearLayout bottomLayout, ImageButton toolButton, FrameLayout colorFrame, FrameLayout sizeFrame, TextView valueText) {
        super(_bindingComponent, rootView, toolFrame, toolIcon, toolTitle, toolScroll, closeButton, previewFrame, toolImage, overlayFrame, toolPanel, sizeSeekBar, bottomLayout, toolButton, colorFrame, sizeFrame, valueText);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        // The flag is already 0x1 and the lock released before requestRebind() is called.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    static {
        // Indices run 0x1 to 0x1b, that is 1 to 27, with no gaps, and index 0 has no entry. Keys
        // must stay unique, since put on an existing key replaces its index.
        viewIds = new SparseIntArray();
        viewIds.put(2131428052, 0x1);
        viewIds.put(2131428051, 0x2);
        viewIds.put(2131428053, 0x3);
        viewIds.put(2131428054, 0x4);
        viewIds.put(2131427870, 0x5);
        viewIds.put(2131428115, 0x6);
        viewIds.put(2131428114, 0x7);
        viewIds.put(2131429462, 0x8);
        viewIds.put(2131429461, 0x9);
        viewIds.put(2131428911, 0xa);
        viewIds.put(2131428910, 0xb);
        viewIds.put(2131429190, 0xc);
        viewIds.put(2131429189, 0xd);
        viewIds.put(2131428601, 0xe);
        viewIds.put(2131428604, 0xf);
        viewIds.put(2131428602, 0x10);
        viewIds.put(2131428796, 0x11);
        viewIds.put(2131428797, 0x12);
        viewIds.put(2131428795, 0x13);
        viewIds.put(2131428799, 0x14);
        viewIds.put(2131427919, 0x15);
        viewIds.put(2131428798, 0x16);
        viewIds.put(2131429437, 0x17);
        viewIds.put(2131427672, 0x18);
        viewIds.put(2131427673, 0x19);
        viewIds.put(2131429195, 0x1a);
        viewIds.put(2131429196, 0x1b);
    }
}
