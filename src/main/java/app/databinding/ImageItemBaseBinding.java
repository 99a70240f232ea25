/*
 * Exposes the eight views of an image item layout as final fields, which the subclass constructor
 * fills once. There are no layout variables and no observable fields, so both binding callbacks
 * return false for every input.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ImageItemBaseBinding extends ViewDataBinding {
    public final LinearLayout bottomBar;
    public final View divider;
    public final FrameLayout leftContainer;
    public final ImageView leftIcon;
    public final View overlay;
    public final ImageView rightIcon;
    public final FrameLayout rightContainer;
    public final ImageView centerIcon;

    /**
     * Arguments are positional. The first FrameLayout is the left container and the second is the
     * right container. The last two View parameters are the divider and then the overlay. Because
     * several parameters share a type, a swap still compiles but binds the wrong view.
     */
    public ImageItemBaseBinding(Object obj, View view, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, FrameLayout frameLayout2, LinearLayout linearLayout, View view2, View view3) {
        super(obj, view, 0);
        this.leftContainer = frameLayout;
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.centerIcon = imageView3;
        this.rightContainer = frameLayout2;
        this.bottomBar = linearLayout;
        this.divider = view2;
        this.overlay = view3;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so setting a layout variable through the generic binding
        // API has no effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
