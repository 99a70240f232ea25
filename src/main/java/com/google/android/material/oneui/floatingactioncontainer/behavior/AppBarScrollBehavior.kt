/*
 * Abstract CoordinatorLayout behavior that registers any AppBarLayout sibling as a dependency of
 * the child. It reports each change of that app bar as a change to the child, without moving the
 * child itself.
 */
package com.google.android.material.oneui.floatingactioncontainer.behavior

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

abstract class AppBarScrollBehavior<T : View>(context: Context, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<T>() {
    private var tmpRect = Rect()

    override fun layoutDependsOn(parent: CoordinatorLayout, child: T, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    /**
     * Returning true tells CoordinatorLayout the child changed, although nothing here alters its
     * position.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: T, dependency: View): Boolean {
        return dependency is AppBarLayout
    }
}
