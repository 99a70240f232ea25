/*
 * Holds fixed references to the views of one inflated layout plus one included ViewFrameBinding,
 * all assigned once in the constructor. It accepts no variables and reacts to no field changes,
 * and leaves executeBindings(), hasPendingBindings() and invalidateAll() to subclasses such as
 * ArtworkDetailBindingImpl.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.penup.ui.artwork.ArtworkDetailTabLayout;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

/**
 * Passes 1 as the first argument to ViewDataBinding, whereas the bases here that hold no included binding pass
 * 0.
 */
public abstract class ArtworkDetailBinding2 extends ViewDataBinding {
    public final FrameLayout contentFrame;
    /**
     * This is a child binding rather than a view. ArtworkDetailBindingImpl calls
     * executePendingBindings(), hasPendingBindings() and invalidateAll() on it without a null
     * check.
     */
    public final ViewFrameBinding tabHandle;
    public final LinearLayout bottomBar;
    public final FrameLayout sideFrame;
    public final ArtworkDetailTabLayout tabLayout;
    public final RelativeLayout rootLayout;
    public final NonSwipeableViewPager viewPager;

    public ArtworkDetailBinding2(Object bindingComponent, View root, ViewFrameBinding tabHandle, FrameLayout contentFrame, LinearLayout bottomBar, FrameLayout sideFrame, ArtworkDetailTabLayout tabLayout, RelativeLayout rootLayout, NonSwipeableViewPager viewPager) {
        super(bindingComponent, root, 1);
        this.tabHandle = tabHandle;
        this.contentFrame = contentFrame;
        this.bottomBar = bottomBar;
        this.sideFrame = sideFrame;
        this.tabLayout = tabLayout;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, so no variable is ever stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
