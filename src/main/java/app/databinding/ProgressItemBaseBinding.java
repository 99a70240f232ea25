/*
 * Keeps a progress item's root layout, content frame, message text, icon and progress bar as
 * public final fields, filled by a subclass in that constructor order. It has no binding
 * variables, so setVariable and onFieldChange return false for every id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressItemBaseBinding extends ViewDataBinding {
    public final FrameLayout contentFrame;
    public final ImageView iconView;
    public final TextView messageText;
    public final ProgressBar progressBar;
    public final LinearLayout rootLayout;

    public ProgressItemBaseBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, FrameLayout contentFrame, TextView messageText, ImageView iconView, ProgressBar progressBar) {
        // Local field count 0 means no observable fields are ever registered.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.messageText = messageText;
        this.iconView = iconView;
        this.progressBar = progressBar;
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
