package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Abstract binding that holds a ViewPager2 with a tab strip, a title, a button and the enclosing
 * relative layout. It accepts no variables and observes no fields.
 */
public abstract class ViewPagerBinding extends ViewDataBinding {
    public final Button button;
    public final RelativeLayout layout;
    public final LinearLayout tabLayout;
    public final ViewPager2 viewPager;
    public final TextView viewPagerTitle;

    /**
     * The parameters are ordered tab layout, root layout, title, button, pager, which differs from
     * the field declaration order.
     */
    public ViewPagerBinding(Object component, View root, LinearLayout tabLayout, RelativeLayout layout, TextView viewPagerTitle, Button button, ViewPager2 viewPager) {
        // The 0 declares no observable fields; onFieldChange returns false for any change.
        super(component, root, 0);
        this.tabLayout = tabLayout;
        this.layout = layout;
        this.viewPagerTitle = viewPagerTitle;
        this.button = button;
        this.viewPager = viewPager;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
