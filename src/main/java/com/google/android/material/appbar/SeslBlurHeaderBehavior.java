/*
 * Positions an app bar header from a sibling view it depends on. The coordinator calls
 * layoutDependsOn to choose which siblings to track. Each time one whose behavior is a
 * SeslBlurScrollingBehavior moves, onDependentViewChanged shifts the header to follow that
 * sibling's top. The base behavior then handles the change as usual.
 */
package com.google.android.material.appbar;

import a.g.i.a_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SeslBlurHeaderBehavior<T extends AppBarLayout> extends HeaderBehavior<T> {
    private static final String TAG = "SeslBlurHeaderBehavior";

    public SeslBlurHeaderBehavior() {
    }

    public SeslBlurHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void offsetChildAsNeeded(T appBarLayout, View dependencyView) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.f) dependencyView
                .getLayoutParams()).f();
        if (behavior instanceof SeslBlurScrollingBehavior) {
            // Follow the dependency's top, limited to the collapsible range of the app bar
            int Tp = dependencyView.getTop() - appBarLayout.getHeight();
            int r = (int)-(appBarLayout.getHeight() - appBarLayout.seslGetCollapsedHeight());
            int resultTop = a_2.b(Tp, r, 0);

            setTopAndBottomOffset(resultTop);
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, T child, View dependency) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.f) dependency
                .getLayoutParams()).f();
        if (behavior instanceof SeslBlurScrollingBehavior) {
            return true;
        } else {
            return super.layoutDependsOn(parent, child, dependency);
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, T child, View dependency) {
        // Every dependency change reaches this call, but the header only moves when the dependency
        // uses SeslBlurScrollingBehavior.
        offsetChildAsNeeded(child, dependency);
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
