/*
 * Holds a container, left and right image buttons, a frame and a loading image view for one
 * layout. Each view is stored once in a final field, and the base binding is given zero observed
 * fields.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sec.penup.ui.widget.LoadingImageView;

public abstract class LoadingImageBinding extends ViewDataBinding {

    public final ImageButton rightButton;
    public final LoadingImageView loadingImage;
    public final LinearLayout container;
    public final ImageButton leftButton;
    public final FrameLayout frame;

    /**
     * The two ImageButton arguments are positional, so passing them in swapped order compiles but
     * puts leftButton and rightButton on the wrong views.
     */
    public LoadingImageBinding(Object bindings, View root, LinearLayout container, ImageButton leftButton, ImageButton rightButton, FrameLayout frame, LoadingImageView loadingImage) {
        super(bindings, root, 0);
        this.container = container;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.frame = frame;
        this.loadingImage = loadingImage;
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
