package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.r_2;

public abstract class ToolbarBaseBinding2 extends r_2 {
    public final FloatingTabBinding challengeInclude;
    public final Toolbar toolbar;

    public ToolbarBaseBinding2(Object _bindingComponent, View _root, FloatingTabBinding challengeInclude, Toolbar toolbar) {
        // Passes 1, as the other base here with a nested binding field does.
        super(1, _root, _bindingComponent);
        this.challengeInclude = challengeInclude;
        this.toolbar = toolbar;
    }
}
