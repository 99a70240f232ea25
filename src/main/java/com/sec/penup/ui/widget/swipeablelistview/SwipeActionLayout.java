/*
 * Makes a list row ignore touches and press highlights until the BaseItem stored as its tag
 * reports it has been swiped. With no tag it acts as a plain FrameLayout, and any other tag type
 * fails the cast.
 */
package com.sec.penup.ui.widget.swipeablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sec.penup.model.BaseItem;

public class SwipeActionLayout extends FrameLayout {

    public SwipeActionLayout(Context context) {
        super(context);
    }

    public SwipeActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeActionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object obj = getTag();
        if (obj == null) {
            return super.onTouchEvent(event);
        } else {
            BaseItem item = (BaseItem) obj;
            if (!item.isSwiped()) {
                // Returning false leaves the event unconsumed, so touches pass through an unswiped
                // row.
                return false;
            } else {
                return super.onTouchEvent(event);
            }
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        Object obj = getTag();
        if (obj == null) {
            super.setPressed(pressed);
        } else {
            BaseItem item = (BaseItem) obj;
            // Clearing the pressed state is always passed on so a highlight cannot stick, but
            // setting it needs a swiped item.
            if (!pressed || item.isSwiped()) {
                super.setPressed(pressed);
            }
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Drops any press state left from before clickability changed.
        setPressed(false);
    }
}
