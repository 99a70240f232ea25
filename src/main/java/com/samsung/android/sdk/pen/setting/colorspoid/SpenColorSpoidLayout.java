package com.samsung.android.sdk.pen.setting.colorspoid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The floating colour-spoid (eyedropper) window of the pen settings: a small draggable box placed
 * in the canvas container at (x, y), showing the colour being picked, with a close button.
 * The handle is dragged by touch; a tap on it is reported as onHandlerTapped, the close button as
 * onSpoidClosed. The box stays inside its container when the container is laid out again.
 */
public class SpenColorSpoidLayout {
    private static final int SIZE_DP = 56;
    private static final int CLOSE_DP = 24;
    private static final int TOUCH_SLOP_DP = 8;

    public interface ActionListener {
        void onHandlerTapped();

        void onSpoidClosed();
    }

    private final Context mContext;
    private ViewGroup mParent;
    private FrameLayout mRoot;
    private View mColorView;
    private ImageButton mCloseButton;
    private ActionListener mActionListener;
    private int mColor = Color.BLACK;
    private int mPositionX;
    private int mPositionY;
    private final View.OnLayoutChangeListener mParentLayoutListener;

    // drag state
    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean mDragging;

    public SpenColorSpoidLayout(Context context, ViewGroup parent, int x, int y) {
        mContext = context;
        mParent = parent;
        mPositionX = x;
        mPositionY = y;
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(SIZE_DP * density);
        int closeSize = Math.round(CLOSE_DP * density);

        mRoot = new FrameLayout(context);
        mRoot.setTag(this);
        mRoot.setClickable(true);
        mRoot.setOnHoverListener(SpenColorSpoidLayout::onSpoidHover);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        mColorView = new View(context);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(mColor);
        swatch.setStroke(Math.max(1, Math.round(2 * density)), Color.WHITE);
        mColorView.setBackground(swatch);
        mColorView.setTag(this);
        mColorView.setOnTouchListener((v, e) -> handleTouch(this, v, e));
        mColorView.setOnHoverListener(SpenColorSpoidLayout::handleHover);
        body.addView(mColorView, new LinearLayout.LayoutParams(size, size));
        mRoot.addView(body, new FrameLayout.LayoutParams(size, size));

        mCloseButton = new ImageButton(context);
        mCloseButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mCloseButton.setBackground(null);
        mCloseButton.setPadding(0, 0, 0, 0);
        mCloseButton.setContentDescription(context.getString(android.R.string.cancel));
        mCloseButton.setOnTouchListener(SpenColorSpoidLayout::handleViewTouch);
        mCloseButton.setOnClickListener(v -> {
            ActionListener listener = mActionListener;
            hide();
            if (listener != null) {
                listener.onSpoidClosed();
            }
        });
        mRoot.addView(mCloseButton, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));

        mParentLayoutListener = (v, l, t, r, b, ol, ot, or, ob) -> c(this, v, l, t, r, b, ol, ot, or, ob);
        if (parent != null) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
            parent.addView(mRoot, lp);
            applyPosition();
            parent.addOnLayoutChangeListener(mParentLayoutListener);
        }
        mRoot.setVisibility(View.GONE);
    }

    /** The container was laid out again: keep the box inside its new bounds. */
    public static void c(SpenColorSpoidLayout layout, View view, int left, int top, int right, int bottom,
                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (layout == null || layout.mRoot == null) {
            return;
        }
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            layout.movePosition(layout.mPositionX, layout.mPositionY);
        }
    }

    /** Hover over the spoid window is consumed so the canvas below does not react to it. */
    public static boolean onSpoidHover(View view, MotionEvent event) {
        return true;
    }

    /** Hover over the colour handle is consumed as well. */
    public static boolean handleHover(View view, MotionEvent event) {
        return true;
    }

    /** Touches on the close button keep the parents from intercepting them; the click still runs. */
    public static boolean handleViewTouch(View view, MotionEvent event) {
        if (view != null && view.getParent() != null && event != null
                && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /** Drag of the colour handle moves the window; a touch that does not move is a tap. */
    public static boolean handleTouch(SpenColorSpoidLayout layout, View view, MotionEvent event) {
        if (layout == null || event == null) {
            return false;
        }
        float slop = TOUCH_SLOP_DP * layout.mContext.getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layout.mDownRawX = event.getRawX();
                layout.mDownRawY = event.getRawY();
                layout.mDownX = layout.mPositionX;
                layout.mDownY = layout.mPositionY;
                layout.mDragging = false;
                if (view != null && view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - layout.mDownRawX;
                float dy = event.getRawY() - layout.mDownRawY;
                if (!layout.mDragging && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    layout.mDragging = true;
                }
                if (layout.mDragging) {
                    layout.movePosition(layout.mDownX + Math.round(dx), layout.mDownY + Math.round(dy));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!layout.mDragging && layout.mActionListener != null) {
                    layout.mActionListener.onHandlerTapped();
                }
                layout.mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                layout.mDragging = false;
                return true;
            default:
                return false;
        }
    }

    public void setSpoidListener(ActionListener listener) {
        mActionListener = listener;
    }

    /** The colour shown in the handle; alpha is dropped (a picked colour is opaque). */
    public void setColorSpoidColor(int color) {
        mColor = color | 0xFF000000;
        if (mColorView != null && mColorView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) mColorView.getBackground()).setColor(mColor);
            mColorView.invalidate();
        }
    }

    public int getColorSpoidCurrentColor() {
        return mColor;
    }

    public int getPositionX() {
        return mPositionX;
    }

    public int getPositionY() {
        return mPositionY;
    }

    public int getVisibility() {
        return mRoot == null ? View.GONE : mRoot.getVisibility();
    }

    public View getView() {
        return mRoot;
    }

    public void show() {
        if (mRoot != null) {
            mRoot.setVisibility(View.VISIBLE);
            mRoot.bringToFront();
            applyPosition();
        }
    }

    public void hide() {
        if (mRoot != null) {
            mRoot.setVisibility(View.GONE);
        }
    }

    /** Moves the window to (x, y), clamped to the container's bounds once it has a size. */
    public void movePosition(int x, int y) {
        mPositionX = x;
        mPositionY = y;
        if (mParent != null && mRoot != null) {
            int maxX = mParent.getWidth() - mRoot.getLayoutParams().width;
            int maxY = mParent.getHeight() - mRoot.getLayoutParams().height;
            if (maxX > 0) {
                mPositionX = Math.max(0, Math.min(x, maxX));
            }
            if (maxY > 0) {
                mPositionY = Math.max(0, Math.min(y, maxY));
            }
        }
        applyPosition();
    }

    /** After a rotation the window is pulled back inside the container. */
    public void setRotation() {
        movePosition(mPositionX, mPositionY);
    }

    /** Removes the window from its container; the layout cannot be shown again afterwards. */
    public void close() {
        if (mParent != null) {
            mParent.removeOnLayoutChangeListener(mParentLayoutListener);
            if (mRoot != null) {
                mParent.removeView(mRoot);
            }
        }
        mActionListener = null;
        mRoot = null;
        mColorView = null;
        mCloseButton = null;
        mParent = null;
    }

    private void applyPosition() {
        if (mRoot == null) {
            return;
        }
        mRoot.setTranslationX(mPositionX);
        mRoot.setTranslationY(mPositionY);
    }
}
