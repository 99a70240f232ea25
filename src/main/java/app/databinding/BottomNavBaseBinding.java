package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.r_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Base holding the bottom navigation bar, the content frame and the root layout. All three are
 * final and set once.
 */
public abstract class BottomNavBaseBinding extends r_2 {
    public final BottomNavigationView bottomNav;
    public final FrameLayout contentFrame;
    public final LinearLayout rootLayout;

    public BottomNavBaseBinding(Object _bindingComponent, View _root, BottomNavigationView bottomNav, FrameLayout contentFrame, LinearLayout rootLayout) {
        super(0, _root, _bindingComponent);
        this.bottomNav = bottomNav;
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
    }
}
