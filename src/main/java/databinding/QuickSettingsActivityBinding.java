/*
 * Binds quick_settings_activity: three LinearLayouts and a FrameLayout of the layout itself, plus
 * three included layouts held as header, title and switch bindings. The constructor stores each
 * view and gives the four containers their BoundView aliases. It then registers the three included
 * bindings as contained, so the library treats them as children of this binding. There are no
 * variables, so a rebind only clears the dirty flag.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of quick_settings_activity: holds the views that the layout binds. */
public class QuickSettingsActivityBinding extends ViewDataBinding {
    /** The layout's includes: none are written into it yet, so each included slot stays null. */
    public static final IncludedLayouts includes = new IncludedLayouts(39);

    public long dirtyFlags;

    public final LinearLayout linearLayout1;
    public final QuickSettingsHeaderView headerBinding4;
    public final LinearLayout linearLayout3;
    public final QuickSettingsTitleView titleBinding6;
    public final LinearLayout linearLayout2;
    public final QuickSettingsSwitchView switchBinding5;
    public final FrameLayout frameLayout0;
    public final LinearLayout firstBoundView;
    public final FrameLayout fourthBoundView;
    public final LinearLayout secondBoundView;
    public final LinearLayout thirdBoundView;

    public QuickSettingsActivityBinding(Object bindingComponent, View root, LinearLayout linearLayout1, QuickSettingsHeaderView headerBinding4, LinearLayout linearLayout3, QuickSettingsTitleView titleBinding6, LinearLayout linearLayout2, QuickSettingsSwitchView switchBinding5, FrameLayout frameLayout0) {
        super(bindingComponent, root, 0);
        this.linearLayout1 = linearLayout1;
        this.headerBinding4 = headerBinding4;
        this.linearLayout3 = linearLayout3;
        this.titleBinding6 = titleBinding6;
        this.linearLayout2 = linearLayout2;
        this.switchBinding5 = switchBinding5;
        this.frameLayout0 = frameLayout0;
        // The aliases are not in slot order: firstBoundView is slot 1, secondBoundView slot 2,
        // thirdBoundView slot 3 and fourthBoundView slot 0.
        this.firstBoundView = linearLayout1;
        this.fourthBoundView = frameLayout0;
        this.secondBoundView = linearLayout2;
        this.thirdBoundView = linearLayout3;
        // setContainedBinding links each child to this binding, so the library routes the child's
        // rebind requests through this one. These calls read the fields, so they must come after
        // the assignments above.
        setContainedBinding(this.headerBinding4);
        setContainedBinding(this.titleBinding6);
        setContainedBinding(this.switchBinding5);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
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
