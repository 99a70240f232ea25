/*
 * Keeps final references to a header RelativeLayout, start and end icons and a title text, all
 * supplied once by a subclass. It takes no layout variables and ignores observable changes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeItemBaseBinding extends ViewDataBinding {
    public final ImageView iconEnd;
    public final ImageView iconStart;
    public final RelativeLayout headerLayout;
    public final TextView titleText;

    /**
     * imageView becomes iconStart and imageView2 becomes iconEnd; passing them in the other order
     * swaps the two icons.
     */
    public RelativeItemBaseBinding(Object componentHolder, View view, RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, TextView textView) {
        super(componentHolder, view, 0);
        this.headerLayout = relativeLayout;
        this.iconStart = imageView;
        this.iconEnd = imageView2;
        this.titleText = textView;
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
