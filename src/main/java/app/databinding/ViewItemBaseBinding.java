/*
 * Holds a list item's divider, title and subtitle text, content panel and icon, all passed in by a
 * subclass. It also holds three more views found by id under the root view. Variables and
 * observable changes are both ignored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;

public abstract class ViewItemBaseBinding extends ViewDataBinding {
    public final LinearLayout contentPanel;
    public final View dividerView;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;
    /** The brush texture source row (BrushTextureLayout): the source image and its edit and reset buttons. */
    public final ImageView imageSource;
    public final TextView editImageBtn;
    public final TextView resetImageBtn;

    public ViewItemBaseBinding(Object componentHolder, View view, View view2, TextView textView, LinearLayout linearLayout, ImageView imageView, TextView textView2) {
        super(componentHolder, view, 0);
        this.dividerView = view2;
        this.titleText = textView;
        this.contentPanel = linearLayout;
        this.iconImage = imageView;
        this.subtitleText = textView2;
        // These three views are looked up rather than passed in. findViewById returns null when
        // the root has no view with that id, so these fields may be null. A view of another type
        // under one of these ids throws ClassCastException at assignment.
        this.imageSource = view.findViewById(R.id.image_source);
        this.editImageBtn = view.findViewById(R.id.edit_image_btn);
        this.resetImageBtn = view.findViewById(R.id.reset_image_btn);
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
