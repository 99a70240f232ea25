/*
 * Exposes a settings row's back and menu buttons, side frames, row container, toggle switch and
 * title as final fields, which the subclass constructor assigns once. With no layout variables and
 * no observed fields, the binding callbacks return false for every input.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsRowBaseBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final FrameLayout leftFrame;
    public final ImageButton menuButton;
    public final FrameLayout rightFrame;
    public final RelativeLayout rowLayout;
    public final TextView rowTitle;
    public final SwitchCompat toggleSwitch;

    /**
     * The order is back button, left frame, menu button, right frame, row layout, switch, title.
     * There are two ImageButton and two FrameLayout parameters, so a swap compiles yet binds the
     * wrong view.
     */
    public SettingsRowBaseBinding(Object obj, View view, ImageButton imageButton, FrameLayout frameLayout, ImageButton imageButton2, FrameLayout frameLayout2, RelativeLayout relativeLayout, SwitchCompat switchCompat, TextView textView) {
        super(obj, view, 0);
        this.backButton = imageButton;
        this.leftFrame = frameLayout;
        this.menuButton = imageButton2;
        this.rightFrame = frameLayout2;
        this.rowLayout = relativeLayout;
        this.toggleSwitch = switchCompat;
        this.rowTitle = textView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; rows are filled by code that uses the fields directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
