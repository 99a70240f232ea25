package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.r_2;

/**
 * Holds the five views of a progress row. Every field is final and set only in the constructor.
 */
public abstract class ProgressItemBaseBinding extends r_2 {
    public final FrameLayout contentFrame;
    public final ImageView iconView;
    public final TextView messageText;
    public final ProgressBar progressBar;
    public final LinearLayout rootLayout;

    public ProgressItemBaseBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, FrameLayout contentFrame, TextView messageText, ImageView iconView, ProgressBar progressBar) {
        super(0, _root, _bindingComponent);
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.messageText = messageText;
        this.iconView = iconView;
        this.progressBar = progressBar;
    }
}
