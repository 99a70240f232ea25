/*
 * Holds final references to a check-box row's fourteen views: a WinsetAnimatedCheckBox, title and
 * subtitle text, positive and negative buttons, four LinearLayout panels, four plain View dividers
 * and a ConstraintLayout. A subclass supplies all of them once through the constructor.
 * setVariable() and onFieldChange() both return false, so the binding takes no layout variables
 * and never rebinds on an observable change.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

public abstract class CheckBoxBaseBinding2 extends ViewDataBinding {
    public final LinearLayout actionPanel;
    public final LinearLayout buttonPanel;
    public final WinsetAnimatedCheckBox checkBox;
    public final ConstraintLayout contentLayout;
    public final LinearLayout detailPanel;
    public final View divider;
    public final View dividerBottom;
    public final View dividerMiddle;
    public final View dividerTop;
    public final LinearLayout footerPanel;
    public final Button negativeButton;
    public final Button positiveButton;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Parameters map by position, not by name. The four LinearLayouts become actionPanel,
     * buttonPanel, detailPanel and footerPanel in that order, and view2 to view5 become divider,
     * dividerTop, dividerMiddle and dividerBottom.
     */
    public CheckBoxBaseBinding2(Object componentHolder, View view, WinsetAnimatedCheckBox winsetAnimatedCheckBox, TextView textView, TextView textView2, LinearLayout linearLayout, Button button, Button button2, LinearLayout linearLayout2, View view2, ConstraintLayout constraintLayout, LinearLayout linearLayout3, LinearLayout linearLayout4, View view3, View view4, View view5) {
        super(componentHolder, view, 0);
        this.checkBox = winsetAnimatedCheckBox;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.actionPanel = linearLayout;
        this.positiveButton = button;
        this.negativeButton = button2;
        this.buttonPanel = linearLayout2;
        this.divider = view2;
        this.contentLayout = constraintLayout;
        this.detailPanel = linearLayout3;
        this.footerPanel = linearLayout4;
        this.dividerTop = view3;
        this.dividerMiddle = view4;
        this.dividerBottom = view5;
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
