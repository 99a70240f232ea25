/*
 * Gives a layer action dialog typed, final access to its views: option buttons, rows and panels,
 * icons, titles and labels, a footer, close and more buttons, and an opacity seek bar with its
 * label. A subclass resolves the inflated views and passes them into the single constructor, which
 * stores each one exactly once. The binding declares no variables and observes no fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.drawing.dialog.LayerActionDialogButtonLayout;

public abstract class LayerActionDialogBaseBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageView icon;
    public final ImageView icon2;
    public final ImageView icon4;
    public final ImageButton closeButton;
    /**
     * The option buttons are typed as the dialog's own button layout class, so callers can use
     * that class's methods without casting.
     */
    public final LayerActionDialogButtonLayout optionEight;
    public final LayerActionDialogButtonLayout optionFive;
    public final LayerActionDialogButtonLayout optionFour;
    public final LayerActionDialogButtonLayout optionOne;
    public final LayerActionDialogButtonLayout optionSeven;
    public final LayerActionDialogButtonLayout optionSix;
    public final LayerActionDialogButtonLayout optionThree;
    public final LayerActionDialogButtonLayout optionTwo;
    public final LinearLayout footer;
    public final LinearLayout row2;
    public final LinearLayout row4;
    public final LinearLayout row5;
    public final TextView footerSubtitle;
    public final TextView footerTitle;
    public final TextView title;
    public final TextView title2;
    public final TextView label4;
    public final SeslSeekBar opacitySeekBar;
    public final RelativeLayout panelLeft;
    public final RelativeLayout panelCenter;
    public final RelativeLayout panelRight;
    public final ImageButton moreButton;
    public final ImageView footerIcon;
    public final TextView opacityLabel;

    /**
     * Parameters are grouped by where views sit in the layout, not by field order. Each row's
     * container, icon and label come before that row's option buttons, and the option buttons are
     * spread through the list, with the eighth one last. Many parameters share a type
     * (LinearLayout, TextView, ImageView, the button layout), so swapping two of them compiles but
     * wires the wrong view. The subclass call and this signature must change together.
     */
    public LayerActionDialogBaseBinding(Object obj, View view, LinearLayout linearLayout, ImageView imageView, TextView textView, LayerActionDialogButtonLayout layerActionDialogButtonLayout, LayerActionDialogButtonLayout layerActionDialogButtonLayout2, LinearLayout linearLayout2, ImageView imageView2, TextView textView2, LayerActionDialogButtonLayout layerActionDialogButtonLayout3, LayerActionDialogButtonLayout layerActionDialogButtonLayout4, LayerActionDialogButtonLayout layerActionDialogButtonLayout5, LinearLayout linearLayout3, ImageView imageView3, TextView textView3, LinearLayout linearLayout4, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, ImageButton imageButton, LinearLayout linearLayout5, ImageView imageView4, TextView textView4, TextView textView5, ImageButton imageButton2, LayerActionDialogButtonLayout layerActionDialogButtonLayout6, LayerActionDialogButtonLayout layerActionDialogButtonLayout7, SeslSeekBar seslSeekBar, TextView textView6, LayerActionDialogButtonLayout layerActionDialogButtonLayout8) {
        // Passes 0 as the count of observed local fields, which matches onFieldChange never
        // handling a field.
        super(obj, view, 0);
        this.container = linearLayout;
        this.icon = imageView;
        this.title = textView;
        this.optionOne = layerActionDialogButtonLayout;
        this.optionTwo = layerActionDialogButtonLayout2;
        this.row2 = linearLayout2;
        this.icon2 = imageView2;
        this.title2 = textView2;
        this.optionThree = layerActionDialogButtonLayout3;
        this.optionFour = layerActionDialogButtonLayout4;
        this.optionFive = layerActionDialogButtonLayout5;
        this.row4 = linearLayout3;
        this.icon4 = imageView3;
        this.label4 = textView3;
        this.row5 = linearLayout4;
        this.panelLeft = relativeLayout;
        this.panelCenter = relativeLayout2;
        this.panelRight = relativeLayout3;
        this.closeButton = imageButton;
        this.footer = linearLayout5;
        this.footerIcon = imageView4;
        this.footerTitle = textView4;
        this.footerSubtitle = textView5;
        this.moreButton = imageButton2;
        this.optionSix = layerActionDialogButtonLayout6;
        this.optionSeven = layerActionDialogButtonLayout7;
        this.opacitySeekBar = seslSeekBar;
        this.opacityLabel = textView6;
        this.optionEight = layerActionDialogButtonLayout8;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so callers cannot push data into this dialog through binding
        // variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification ever marks this binding dirty.
        return false;
    }
}
