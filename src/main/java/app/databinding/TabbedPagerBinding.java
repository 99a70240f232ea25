/*
 * Base binding type for a tabbed pager screen. It holds a stroke text view, top and bottom bars, a
 * tab strip, left and right icons, a content layout, a card, a frame and a ViewPager2. A subclass
 * passes in the views, and the constructor stores each one in a public final field. No variables
 * or observable fields are declared, so both overrides return false for every input.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.StrokeTextView;

public abstract class TabbedPagerBinding extends ViewDataBinding {
    public final StrokeTextView strokeText;
    public final RelativeLayout topLayout;
    public final TabLayout tabs;
    public final RelativeLayout bottomLayout;
    public final ImageView leftIcon;
    public final LinearLayout contentLayout;
    public final CardView cardView;
    public final ImageView rightIcon;
    public final ViewPager2 pager;
    public final FrameLayout frameLayout;
/**
 * The constructor takes frameLayout before pager, the reverse of the field declarations.
 * Subclasses must follow this parameter list, not the field order, or the two views end up in the
 * wrong fields.
 */
public TabbedPagerBinding(Object view, View root_, StrokeTextView strokeText, RelativeLayout topLayout,
            TabLayout tabs, RelativeLayout bottomLayout, ImageView leftIcon, LinearLayout contentLayout,
            CardView cardView, ImageView rightIcon, FrameLayout frameLayout, ViewPager2 pager) {
        super(view, root_, 0);
        this.strokeText = strokeText;
        this.topLayout = topLayout;
        this.tabs = tabs;
        this.bottomLayout = bottomLayout;
        this.leftIcon = leftIcon;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.rightIcon = rightIcon;
        this.frameLayout = frameLayout;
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
