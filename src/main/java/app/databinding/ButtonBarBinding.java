/*
 * Declares an abstract binding base that holds four views of a button bar layout (a button, a
 * linear container, a relative container and a text view) in public final fields set once by the
 * constructor.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ButtonBarBinding extends ViewDataBinding {

    public final Button button;
    public final LinearLayout container;
    public final RelativeLayout relativeContainer;
    public final TextView textView;
    public ButtonBarBinding(Object _bindingComponent, View _root, Button button
        , LinearLayout container
        , RelativeLayout relativeContainer
        , TextView textView
        ) {
        // Passing 0 tells the base class there are no observed local fields to track.
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.container = container;
        this.relativeContainer = relativeContainer;
        this.textView = textView;
    }

    /**
     * Returning false reports that this binding takes no variable, whatever id is given.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
