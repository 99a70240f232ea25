package app.databinding;

import android.view.View;

import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;

/**
 * Abstract base exposing one refresh layout, fixed for the binding's lifetime.
 */
public abstract class SwipeRefreshBinding2 extends androidx.databinding.r_2 {

    public final CustomSwipeRefreshLayout swipeRefreshLayout;
    public SwipeRefreshBinding2(Object _bindingComponent, View _root, CustomSwipeRefreshLayout swipeRefreshLayout
        ) {
        super(0, _root, _bindingComponent);
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

}
