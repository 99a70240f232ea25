/*
 * Keeps a progress bar, an image view, a title text, a texture view and a status text as public
 * final fields, assigned from constructor arguments in that order. The class handles no binding
 * variables or field changes, so both overrides return false.
 */
package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextureViewBaseBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final TextView titleText;
    public final TextureView textureView;

    public TextureViewBaseBinding(Object _bindingComponent, View _root, ProgressBar progressBar, ImageView imageView, TextView titleText, TextureView textureView, TextView statusText) {
        // Local field count 0: nothing is observed.
        super(_bindingComponent, _root, 0);
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.titleText = titleText;
        this.textureView = textureView;
        this.statusText = statusText;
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
