package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropColorView;

public final class PhotoCropFullBinding extends PhotoCropBinding {

    public static final SparseIntArray sViewIds;
    /**
     * Non-zero initially. The constructor's invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(2131428074, 1);
        sViewIds.put(2131428787, 2);
        sViewIds.put(2131428707, 3);
        sViewIds.put(2131428072, 4);
        sViewIds.put(2131428527, 5);
        sViewIds.put(2131428082, 6);
        sViewIds.put(2131428699, 7);
        sViewIds.put(2131428702, 8);
        sViewIds.put(2131429050, 9);
        sViewIds.put(2131429041, 10);
        sViewIds.put(2131427667, 11);
        sViewIds.put(2131427752, 12);
        sViewIds.put(2131427903, 13);
        sViewIds.put(2131428960, 14);
        sViewIds.put(2131428961, 15);
        sViewIds.put(2131428529, 16);
        sViewIds.put(2131427888, 17);
        sViewIds.put(2131427890, 18);
        sViewIds.put(2131427889, 19);
        sViewIds.put(2131429049, 20);
        sViewIds.put(2131428482, 21);
        sViewIds.put(2131428528, 22);
        sViewIds.put(2131427887, 23);
        sViewIds.put(2131428481, 24);
        sViewIds.put(2131429358, 25);
        sViewIds.put(2131428391, 26);
        sViewIds.put(2131427332, 27);
        sViewIds.put(2131429233, 28);
        sViewIds.put(2131429232, 29);
        sViewIds.put(2131429231, 30);
    }

    public PhotoCropFullBinding(View view) {
        // 31 slots: 30 ids map to indexes 1 to 30, and slot 0 is read too. The size must stay one
        // above the largest index.
        this(view, mapBindings(null, view, 31, null, sViewIds));
    }

    private PhotoCropFullBinding(View view, Object[] bindings) {
        // Slots 30 and 29 go to the base's imageView and imageView2 parameters, which the base
        // crosses. As a result, slot 29 ends up in field imageView and slot 30 in
        // secondaryImageView.
        super(null, view, (ImageButton) bindings[12], (TextView) bindings[23], (RelativeLayout) bindings[17], (TextView) bindings[19], (ImageButton) bindings[13], (TextView) bindings[4], (LinearLayout) bindings[6], (TextView) bindings[24], (PhotoDrawingImageCropColorView) bindings[21], (TextView) bindings[5], (LinearLayout) bindings[16], (RelativeLayout) bindings[7], (RelativeLayout) bindings[2], (ImageButton) bindings[14], (ImageButton) bindings[15], (SeslSeekBar) bindings[10], (SeslSeekBar) bindings[20], (TextView) bindings[9], (ImageView) bindings[30], (ImageView) bindings[29], (FrameLayout) bindings[28]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Called last, so the bind it requests finds every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = true;
            if (this.mDirtyFlags == 0) {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
