/*
 * Base binding type for a layout with left and right image frames, a text label and a bottom
 * layout. A subclass passes in the views, and the constructor stores each one in a public final
 * field. With no variables or observable fields, both overrides return false for every input.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ImageTextBinding2 extends ViewDataBinding {
    public final FrameLayout leftFrame;
    public final ImageView leftImage;
    public final FrameLayout rightFrame;
    public final ImageView rightImage;
    public final TextView label;
    public final LinearLayout bottomLayout;
/**
 * The first four view parameters alternate frame and image, left side before right. Callers must
 * keep that order, because a swapped pair of the same type still compiles.
 */
public ImageTextBinding2(Object view, View root_, FrameLayout leftFrame, 
            ImageView leftImage, FrameLayout rightFrame, ImageView rightImage, 
            TextView label, LinearLayout bottomLayout) {
        super(view, root_, 0);
        this.leftFrame = leftFrame;
        this.leftImage = leftImage;
        this.rightFrame = rightFrame;
        this.rightImage = rightImage;
        this.label = label;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
