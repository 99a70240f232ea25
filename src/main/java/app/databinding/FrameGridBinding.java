package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;

public final class FrameGridBinding extends ImageTextBinding2 {
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Stays 0 after construction because this constructor never calls invalidateAll(). hasPendingBindings() is false until
     * something marks the binding.
     */
    public long dirtyFlags;

    static {
        sViewIds.put(R.id.frame_grid_image, 1);
        sViewIds.put(R.id.left_space, 2);
        sViewIds.put(R.id.middle_frame, 3);
        sViewIds.put(R.id.right_space, 4);
        sViewIds.put(R.id.left_frame, 5);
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
            // 1 is the only value invalidateAll() sets here. requestRebind() is called once the lock is dropped, not
            // inside it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public FrameGridBinding(Object _bindingComponent, View _root, FrameLayout leftFrame, ImageView leftImage, FrameLayout middleFrame, ImageView middleImage, TextView titleText, LinearLayout textLayout) {
        super(_bindingComponent, _root, leftFrame, leftImage, middleFrame, middleImage, titleText, textLayout);
    }
}
