/*
 * A FrameLayout that watches touches around the floating action menu found among its children.
 * While the menu is closed, touches are never intercepted and go on to the children. While the
 * menu is open, a touch down that reaches this layout's own handler closes the menu and is
 * consumed.
 */
package com.sec.penup.winset.floatingbutton;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sec.penup.winset.IdResources;

public class FloatingActionButtonLayout extends FrameLayout{
    private static final String TAG = FloatingActionButtonLayout.class.getCanonicalName();

    private FloatingActionMenu fab;

    public FloatingActionButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Compares only against the top-left corner, using strict comparisons. With left 100 and top
     * 500, the point (101, 501) counts as inside and (100, 600) does not.
     */
    private boolean isInsideFab(int x, int y, int left, int top) {
        return ((x > left) && (y > top));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The menu must be a descendant with this id by the end of inflation. Otherwise fab stays
        // null, and both touch handlers fall back to their default paths.
        fab = findViewById(IdResources.winset_fab);
    }

    // Touches are only intercepted while the menu is open and outside the menu's area.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isMenuOpen = false;
        boolean isInsideFab = false;
        if (fab != null) {
            Rect targetRect = new Rect();
            fab.getGlobalVisibleRect(targetRect);

            isMenuOpen = fab.isOpened();
            isInsideFab = isInsideFab((int) event.getX(), (int) event.getY(),
                    targetRect.left, targetRect.top);
        }

        if (isMenuOpen && isInsideFab) {
            return false;
        } else if (isMenuOpen) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    // A touch down while the menu is open closes it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }

        boolean isMenuOpen = false;
        if (fab != null) {
            isMenuOpen = fab.isOpened();
        }

        // Returning true consumes the down, so the rest of that gesture is delivered to this
        // layout.
        if (isMenuOpen && fab != null) {
            fab.close(true);
            return isMenuOpen;
        }

        return super.onTouchEvent(event);
    }
}
