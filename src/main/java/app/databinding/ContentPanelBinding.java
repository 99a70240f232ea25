/*
 * Abstract data-binding base for a panel layout, holding its header, body, container, footer and
 * frame layouts plus four nested bindings for its included sections. The constructor stores each
 * reference once in a final field, so subclasses and callers read the views directly.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class ContentPanelBinding extends ViewDataBinding {
    public final LinearLayout body;
    public final LinearLayout container;
    public final LinearLayout footer;
    public final FrameLayout frame;
    public final LinearLayout header;
    public final ArtworkCardBinding quickSettings;
    public final QuickSettingsBinding4 quickSettingsBinding;
    public final QuickSettingsBaseBinding panel;
    public final ImageFrameBinding2 drawer;

    public ContentPanelBinding(Object component, View root, LinearLayout header,
                                  QuickSettingsBaseBinding panel, LinearLayout container, ArtworkCardBinding quickSettings,
                                  LinearLayout footer, QuickSettingsBinding4 quickSettingsBinding, FrameLayout frame,
                                  LinearLayout body, ImageFrameBinding2 drawer) {
        // The 4 is handed to ViewDataBinding as the count of local observable fields.
        super(component, root, 4);
        this.header = header;
        this.panel = panel;
        this.container = container;
        this.quickSettings = quickSettings;
        this.footer = footer;
        this.quickSettingsBinding = quickSettingsBinding;
        this.frame = frame;
        this.body = body;
        this.drawer = drawer;
    }

    /**
     * Returning false tells the framework that no variable id is accepted, so setting any variable
     * on this binding has no effect.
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
