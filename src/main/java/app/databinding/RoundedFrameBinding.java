package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class RoundedFrameBinding extends RoundedFrameBaseBinding {
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Left at 0 after construction because this constructor never calls invalidateAll(). hasPendingBindings() is false until
     * something does.
     */
    public long dirtyFlags;

    static {
        sViewIds.put(R.id.rounded_corner_image_layout, 1);
        sViewIds.put(R.id.rounded_frame, 2);
        sViewIds.put(R.id.rounded_frame_caption, 3);
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings() return true. requestRebind() is called after the synchronized block, not
            // inside it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public RoundedFrameBinding(Object _bindingComponent, View _root, RoundedCornerImageLayout roundedCornerImageLayout, FrameLayout roundedFrame, TextView roundedFrameCaption) {
        super(_bindingComponent, _root, roundedCornerImageLayout, roundedFrame, roundedFrameCaption);
    }
}
