package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.r_2;

public abstract class TextureViewBaseBinding extends r_2 {
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final TextView titleText;
    public final TextureView textureView;

    /**
     * The parameter order (progress, image, title, texture, status) differs from the field order.
     * Subclasses pass views in parameter order.
     */
    public TextureViewBaseBinding(Object _bindingComponent, View _root, ProgressBar progressBar, ImageView imageView, TextView titleText, TextureView textureView, TextView statusText) {
        super(0, _root, _bindingComponent);
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.titleText = titleText;
        this.textureView = textureView;
        this.statusText = statusText;
    }
}
