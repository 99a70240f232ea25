/*
 * A vertical LinearLayout that adds its own menu button after the buttons inflated from XML and
 * shows or hides those buttons as one group. The opened flag is its only menu state. open and
 * close change it only when it differs, then call updateButtons, which applies it to each
 * FloatingActionButton child except the menu button and turns the menu icon. A click on the menu
 * button toggles the menu with animation.
 */
package com.sec.penup.winset.floatingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A menu button that opens and closes the floating action buttons declared inside it. Closed, only
 * the menu button shows; open, the buttons show above it.
 */
public class FloatingActionMenu extends LinearLayout {
    private final FloatingActionButton menuButton;
    private boolean opened = false;
    /**
     * Only onTouchEvent reads this; it is off by default, so touches reach the layout as usual.
     */
    private boolean closedOnTouchOutside = false;
    /**
     * When false, updateButtons leaves the menu button's rotation as it is.
     */
    private boolean iconAnimated = true;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menuButton = new FloatingActionButton(context, null);
        menuButton.setOnClickListener(v -> toggle(true));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The buttons declared in the layout sit above the menu button and start hidden.
        addView(menuButton);
        // opened is still false here, so this hides every declared button at once, with no
        // animation.
        updateButtons(false);
    }

    private void updateButtons(boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only FloatingActionButton children are switched; any other view in the layout keeps
            // its visibility.
            if (child == menuButton || !(child instanceof FloatingActionButton)) {
                continue;
            }
            if (opened) {
                ((FloatingActionButton) child).show(animate);
            } else {
                ((FloatingActionButton) child).hide(animate);
            }
        }
        if (iconAnimated) {
            menuButton.setRotation(opened ? 45f : 0f);
        }
    }

    public void open(boolean animate) {
        // If the menu is already open, this returns without running the show animations again.
        if (!opened) {
            opened = true;
            updateButtons(animate);
        }
    }

    public void close(boolean animate) {
        if (opened) {
            opened = false;
            updateButtons(animate);
        }
    }

    public void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isExpanded() {
        return isOpened();
    }

    public void collapse(boolean animate) {
        close(animate);
    }

    public void setClosedOnTouchOutside(boolean close) {
        closedOnTouchOutside = close;
    }

    public void setIconAnimated(boolean animated) {
        iconAnimated = animated;
    }

    public FloatingActionButton getMenuButton() {
        return menuButton;
    }

    public void showMenuButton(boolean animate) {
        if (menuButton.isHidden()) {
            menuButton.show(animate);
        }
    }

    /**
     * A touch on the menu's own area that no button takes closes an open menu.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closedOnTouchOutside && opened && event.getAction() == MotionEvent.ACTION_DOWN) {
            close(true);
            // Consuming the down event keeps the rest of this gesture here; the menu is now
            // closed, so those later events go to the default handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
