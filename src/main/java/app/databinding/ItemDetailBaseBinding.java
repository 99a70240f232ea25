/*
 * Holds final references to the nine views of an item detail row: an action button, title,
 * subtitle and badge text, an icon, a button panel, and top, middle and bottom dividers.
 * Subclasses supply them once through the constructor. No layout variables or observable fields
 * are handled.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView badgeText;
    public final LinearLayout buttonPanel;
    public final View bottomDivider;
    public final ImageView iconImage;
    public final View middleDivider;
    public final TextView subtitleText;
    public final TextView titleText;
    public final View topDivider;

    /**
     * Assignment is by position: textView is titleText, textView2 is subtitleText and the last
     * argument, textView3, is badgeText. view2 to view4 are the top, middle and bottom dividers.
     */
    public ItemDetailBaseBinding(Object componentHolder, View view, Button button, TextView textView, ImageView imageView, TextView textView2, LinearLayout linearLayout, View view2, View view3, View view4, TextView textView3) {
        super(componentHolder, view, 0);
        this.actionButton = button;
        this.titleText = textView;
        this.iconImage = imageView;
        this.subtitleText = textView2;
        this.buttonPanel = linearLayout;
        this.topDivider = view2;
        this.middleDivider = view3;
        this.bottomDivider = view4;
        this.badgeText = textView3;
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
