/*
 * Declares the views of a tabbed screen with a header, a rounded image, a floating action button
 * and a pager, keeping each as a public final field. The base is built with zero observed local
 * fields and both overrides return false, so subclasses only have to supply dirty-flag handling.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetTabLayout;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;

public abstract class FloatingTabBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final FrameLayout headerFrame;
    public final WinsetTabLayout tabs;
    public final FloatingActionButton fab;
    public final RoundedCornerImageLayout imageLayout;
    public final ViewPager2 pager;

    /**
     * Parameters are positional, and tabLayout is stored as tabs. Four of them are FrameLayout or
     * TextView, so swapping same-typed ones compiles but misassigns views.
     */
    public FloatingTabBinding(Object bindings, View root, FrameLayout container, TextView titleText, TextView subtitleText, FrameLayout headerFrame, WinsetTabLayout tabLayout, FloatingActionButton fab, RoundedCornerImageLayout imageLayout, ViewPager2 pager) {
        super(bindings, root, 0);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerFrame = headerFrame;
        this.tabs = tabLayout;
        this.fab = fab;
        this.imageLayout = imageLayout;
        this.pager = pager;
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
