/*
 * Holds the bottom navigation view, content frame and root linear layout of one layout as public
 * final fields, set once by the subclass constructor. It has no binding variables, so setVariable
 * and onFieldChange turn down every call.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BottomNavBaseBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNav;
    public final FrameLayout contentFrame;
    public final LinearLayout rootLayout;

    public BottomNavBaseBinding(Object _bindingComponent, View _root, BottomNavigationView bottomNav, FrameLayout contentFrame, LinearLayout rootLayout) {
        // Local field count 0 means no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.bottomNav = bottomNav;
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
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
