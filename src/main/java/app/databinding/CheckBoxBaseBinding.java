package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.r_2;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

/**
 * Holds the check box and the two frames around it. The fields are final and set only here.
 */
public abstract class CheckBoxBaseBinding extends r_2 {

    public final FrameLayout checkContainer;

    public final WinsetAnimatedCheckBox checkBox;

    public final FrameLayout contentContainer;

    public CheckBoxBaseBinding(Object _bindingComponent, View _root, FrameLayout checkContainer, WinsetAnimatedCheckBox checkBox, FrameLayout contentContainer) {
        super(0, _root, _bindingComponent);
        this.checkContainer = checkContainer;
        this.checkBox = checkBox;
        this.contentContainer = contentContainer;
    }
}
