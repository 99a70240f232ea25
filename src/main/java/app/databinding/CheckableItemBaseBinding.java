/*
 * Base binding for an item made of a container frame, a palette area holding a nested color chip
 * grid binding, and a bottom row with icon, thumbnail, label, divider, action button and animated
 * checkbox. A subclass supplies every view and the nested binding in constructor order, which
 * differs from field order. No variables or field changes are handled.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

public abstract class CheckableItemBaseBinding extends ViewDataBinding {
    public final ImageButton actionButton;
    public final WinsetAnimatedCheckBox checkBox;
    public final View dividerView;
    public final FrameLayout container;
    public final LinearLayout bottomLayout;
    public final ImageView iconView;
    public final TextView labelView;
    /**
     * A nested binding rather than a view; in the shown subclass it is registered with
     * setContainedBinding and its pending state is folded into this one's.
     */
    public final ColorChipGridBinding paletteInclude;
    public final LinearLayout paletteLayout;
    public final ImageView thumbView;

    public CheckableItemBaseBinding(Object _bindingComponent, View _root, FrameLayout container, LinearLayout paletteLayout, ColorChipGridBinding paletteInclude, LinearLayout bottomLayout, ImageView iconView, ImageView thumbView, TextView labelView, View dividerView, ImageButton actionButton, WinsetAnimatedCheckBox checkBox) {
        super(_bindingComponent, _root, 1);
        this.container = container;
        this.paletteLayout = paletteLayout;
        this.paletteInclude = paletteInclude;
        this.bottomLayout = bottomLayout;
        this.iconView = iconView;
        this.thumbView = thumbView;
        this.labelView = labelView;
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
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
