package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding whose only view field is the toolbar, set once by the constructor.
 */
public abstract class ToolbarBinding4 extends androidx.databinding.r_2 {
    public final Toolbar toolbar;

    public ToolbarBinding4(Object component, View root, Toolbar toolbar) {
        super(0, root, component);
        this.toolbar = toolbar;
    }
}
