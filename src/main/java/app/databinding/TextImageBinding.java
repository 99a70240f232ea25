/*
 * Holds a title text, an icon and a detail text from one layout in final fields, with no observed
 * local fields and no accepted variables.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TextImageBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView detailText;
    public final TextView titleText;

    /**
     * titleText and detailText are both TextView and positional, so swapping them compiles but
     * misassigns the views.
     */
    public TextImageBinding(Object bindings, View root, TextView titleText, ImageView icon, TextView detailText) {
        super(bindings, root, 0);
        this.titleText = titleText;
        this.icon = icon;
        this.detailText = detailText;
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
