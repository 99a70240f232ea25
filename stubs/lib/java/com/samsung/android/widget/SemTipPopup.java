package com.samsung.android.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the phone's tip popup widget (a platform class of the maker's devices). It shows the
 * message in a plain PopupWindow at the target position over the parent view; the direction given
 * to show only picks which corner of the popup sits on the target. State changes go to the
 * OnStateChangeListener.
 */
public class SemTipPopup {
    private static final int STATE_HINT = 0;
    private static final int STATE_DISMISSED = 1;
    private static final int STATE_EXPANDED = 2;

    private final View parent;
    private final TextView messageView;
    private final PopupWindow window;
    private int targetX;
    private int targetY;
    private boolean expanded;
    private OnStateChangeListener listener;

    public SemTipPopup(View parent) {
        this.parent = parent;
        this.messageView = new TextView(parent.getContext());
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        this.window = new PopupWindow(messageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> notifyState(STATE_DISMISSED));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessageTextColor(int color) {
        messageView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setTargetPosition(int x, int y) {
        targetX = x;
        targetY = y;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * direction 0 and 1 put the popup above the target, 2 and 3 below it; even values put it to the
     * left of the target, odd ones to the right.
     */
    public void show(int direction) {
        messageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (direction % 2 == 0) ? targetX - messageView.getMeasuredWidth() : targetX;
        int y = (direction < 2) ? targetY - messageView.getMeasuredHeight() : targetY;
        window.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        notifyState(expanded ? STATE_EXPANDED : STATE_HINT);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss(boolean withAnimation) {
        window.dismiss();
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }
}
