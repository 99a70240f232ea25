/*
 * Abstract binding that holds an image, a check image and two text views for an image-with-text
 * item; it takes no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final RoundedCornerImageLayout image;
    public final ImageView imageChecker;
    public final TextView text;
    public final TextView title;

    /**
     * The two TextView parameters come first and last (text, then title), so swapping them still
     * compiles.
     */
    public ImageTextBinding(Object component, View root, TextView text, RoundedCornerImageLayout image, ImageView imageChecker, TextView title) {
        // The 0 declares no observable fields; onFieldChange returns false for any input.
        super(component, root, 0);
        this.text = text;
        this.image = image;
        this.imageChecker = imageChecker;
        this.title = title;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
