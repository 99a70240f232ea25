package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Abstract base exposing a button, a text view and two containers, each final and set once in the
 * constructor.
 */
public abstract class ButtonBarBinding extends androidx.databinding.r_2 {

    public final Button button;
    public final LinearLayout container;
    public final RelativeLayout relativeContainer;
    public final TextView textView;
    public ButtonBarBinding(Object _bindingComponent, View _root, Button button
        , LinearLayout container
        , RelativeLayout relativeContainer
        , TextView textView
        ) {
        super(0, _root, _bindingComponent);
        this.button = button;
        this.container = container;
        this.relativeContainer = relativeContainer;
        this.textView = textView;
    }

}
