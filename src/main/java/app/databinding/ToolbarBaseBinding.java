package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarBaseBinding extends androidx.databinding.r_2 {
    public final FrameLayout toolbarFrame;
    public final ImageView iconView;
    public final Toolbar toolbar;

    /**
     * Arguments are positional, in the order iconView, toolbar, toolbarFrame, which differs from
     * the field declarations.
     */
    public ToolbarBaseBinding(Object bindingComponent, View root, ImageView iconView, Toolbar toolbar, FrameLayout toolbarFrame) {
        super(0, root, bindingComponent);
        this.iconView = iconView;
        this.toolbar = toolbar;
        this.toolbarFrame = toolbarFrame;
    }
}
