/*
 * Builds and owns the pen settings panel: a title, a pen type strip, a size control and a colour
 * palette, wrapped in a horizontal scroll view inside a caller's root layout. initLayout must run
 * first; it inflates the panel, creates the pen type and size views from the shared pen data
 * manager and marks init complete. The getters hand these child views to other code, and
 * showAnimation and hideAnimation fade the whole panel only after init. close releases each child,
 * unbinds drawables and clears all references, so the object is not reused afterwards.
 */
package com.samsung.android.sdk.pen.settingui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.settingui.colorpalette.SpenPaletteView;
import com.samsung.android.sdk.pen.settingui.common.SpenConsumedListener;
import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtilLayout;
import com.samsung.android.sdk.pen.settingui.common.SpenTitleLayout;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingPenDataManager;
import com.samsung.android.sdk.pen.settingui.widget.SpenHorizontalScrollView;
import com.samsung.android.sdk.pen.settingui.widget.SpenScrollView;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.spen.R;

class SpenPenLayoutControl {

    private View mVisibleTarget = null;
    private boolean mIsInitCompleted;
    private Context mPenContext = null;

    private SpenSettingUtilLayout mLayoutUtil;
    private LinearLayout mBodyLayout;
    private SpenPenTypeLayout mPenTypeHorizontalLayout;
    private HorizontalScrollView mPenTypeHorizontalScrollView;

    private static final String TAG = "SpenPenLayoutControl";

    private RelativeLayout mTotalLayout = null;
    private SpenConsumedListener mConsumedListener = null;

    private SpenTitleLayout mTitleLayout;
    private SpenPenSizeView mSizeView;
    private SpenPaletteView mColorPaletteView;

    protected SpenPenLayoutControl(Context penCtx, boolean fixedUi) {

        mPenContext = penCtx;

        mLayoutUtil = new SpenSettingUtilLayout(mPenContext, fixedUi);
        mIsInitCompleted = false;
        mConsumedListener = new SpenConsumedListener();
    }

    /**
     * Called from initLayout after the total layout is inflated; the body is inflated separately
     * and later added to the body scroll view by the caller. The pen type strip is built before
     * the size view.
     */
    private void bodyLayout(SpenSettingPenDataManager penManager) {
        mBodyLayout = (LinearLayout) mLayoutUtil.getLayout("setting_pen_body_layout");

        penTypeLayout(penManager);

        mSizeView = new SpenPenSizeView(mPenContext, penManager, true);

        RelativeLayout sizeViewLayout = (RelativeLayout) mBodyLayout
                .findViewById(R.id.setting_pen_pen_size_layout);
        sizeViewLayout.addView(mSizeView);

        mColorPaletteView = (SpenPaletteView) mBodyLayout
                .findViewById(R.id.setting_pen_palette_view);
    }

    /**
     * Scrollable when the first child plus horizontal padding is wider than the view, e.g. width
     * 300, child 280, padding 12 and 12 gives 304, so true. A view with no child is never
     * scrollable.
     */
    private boolean isScrollable(HorizontalScrollView scrollView) {
        boolean result = false;
        View child = scrollView.getChildAt(0);
        if (child != null) {
            int childWidth = child.getWidth();
            if (scrollView.getWidth() < childWidth + scrollView.getPaddingLeft()
                                    + scrollView.getPaddingRight()) {
                result = true;
            }
        }
        return result;
    }

    private void penTypeLayout(SpenSettingPenDataManager penManager) {
        mPenTypeHorizontalScrollView = (HorizontalScrollView) mBodyLayout
                .findViewById(R.id.setting_pen_pen_type_scroll_view);

        // When the strip can scroll, a touch asks its parent not to intercept the gesture, so
        // horizontal drags move the strip instead of an outer scroller. Returning false lets the
        // scroll view still handle the event itself.
        mPenTypeHorizontalScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mPenTypeHorizontalScrollView != null) {
                    if (isScrollable(mPenTypeHorizontalScrollView) == true) {
                        mPenTypeHorizontalScrollView.getParent()
                            .requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });

        mPenTypeHorizontalLayout = new SpenPenTypeLayout(mPenContext, penManager, true);
        mPenTypeHorizontalScrollView.addView(mPenTypeHorizontalLayout);
        // Runs after addView so the strip already has layout params from its scroll view parent.
        updatePenTypeGravity(mPenTypeHorizontalLayout);
    }

    /**
     * Centres the strip when it holds fewer pens than the default count, e.g. 4 of 6, and starts
     * it at the leading edge otherwise, so a full strip can scroll from its first pen. Null params
     * leave gravity unset.
     */
    private void updatePenTypeGravity(SpenPenTypeLayout layout) {
        FrameLayout.LayoutParams mFrameLayoutParams =
                (FrameLayout.LayoutParams) layout.getLayoutParams();
        if (mFrameLayoutParams != null) {
            if (layout.getPenCount() < layout.getDefaultPenCount()) {
                mFrameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                mFrameLayoutParams.gravity = Gravity.START;
            }
        }
        layout.setLayoutParams(mFrameLayoutParams);
    }

    protected void close() {
        Log.d(TAG, "close");

        // Children are closed before their drawables are unbound and the references dropped; the
        // context goes last because the image helper was built with it.
        mConsumedListener.close();
        mConsumedListener = null;

        if (mSizeView != null) {
            mSizeView.close();
            mSizeView = null;
        }

        if (mPenTypeHorizontalLayout != null) {
            mPenTypeHorizontalLayout.close();
            mPenTypeHorizontalLayout = null;
        }

        SPenUtilImage imageUtil = new SPenUtilImage(mPenContext, "", 1.0f);
        if (mColorPaletteView != null) {
            mColorPaletteView.close();
            imageUtil.unbindDrawables(mColorPaletteView);
            mColorPaletteView = null;
        }

        mTitleLayout.close();
        mTitleLayout = null;

        imageUtil.unbindDrawables(mBodyLayout);
        mBodyLayout = null;
        imageUtil.unbindDrawables(mTotalLayout);
        mTotalLayout = null;

        mPenTypeHorizontalScrollView = null;
        imageUtil.close();

        mLayoutUtil = null;
        mPenContext = null;
    }

    protected SpenPaletteView getPenColorView() {
        return mColorPaletteView;
    }

    protected SpenPenTypeLayout getPenTypeLayout() {
        return mPenTypeHorizontalLayout;
    }

    protected SpenPenSizeView getSizeViewLayout() {
        return mSizeView;
    }

    protected SpenTitleLayout getTitleLayout() {
        return mTitleLayout;
    }

    /**
     * Fades the panel out over 150 ms and hides the given view only when the fade ends. The target
     * is kept in a field the end listener reads. Before init it does nothing; the result is always
     * false.
     */
    protected boolean hideAnimation(View target) {
        if (isInitCompleted()) {
            mVisibleTarget = target;
            mTotalLayout.animate()
                        .alpha(0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mVisibleTarget.setVisibility(View.GONE);
                            }
                        });
        }
        return false;
    }

    /**
     * Sizes the root to the configured panel width and adds a horizontal scroll view of the same
     * width holding the whole panel. A null root returns null and leaves init incomplete, so the
     * animation methods stay inert.
     */
    protected RelativeLayout initLayout(ViewGroup rootLayout, SpenSettingPenDataManager penManager) {
        if (rootLayout != null) {
            int width =
                    mLayoutUtil.getDimensionPixelSize("common_total_layout_width");
            int scrollSize =
                    mPenContext.getResources().getInteger(
                        R.integer.handwriting_total_horizontal_scroll_size);

            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));

            mTotalLayout = (RelativeLayout) mLayoutUtil.getLayout("setting_pen_layout");

            mTitleLayout =
                    (SpenTitleLayout) mTotalLayout
                            .findViewById(R.id.setting_pen_title_layout);

            SpenScrollView bodyScrollView =
                    (SpenScrollView) mTotalLayout.findViewById(R.id.setting_pen_body_scroll_view);
            int bodyBorderRadius = mPenContext.getResources().getDimensionPixelSize(
                    R.dimen.common_setting_layout_radius);
            // The first four values are zero and the last four use the radius, so only one side of
            // the body area is rounded.
            bodyScrollView.setRadii(new float [] {0,0, 0,0, bodyBorderRadius,bodyBorderRadius,
                    bodyBorderRadius,bodyBorderRadius });
            bodyLayout(penManager);
            bodyScrollView.addView(mBodyLayout);

            SpenHorizontalScrollView horizontalScrollView =
                    new SpenHorizontalScrollView(mPenContext);
            horizontalScrollView.setLayoutParams(new RelativeLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            horizontalScrollView.setScrollBarSize(scrollSize);
            horizontalScrollView.addView(mTotalLayout);
            horizontalScrollView.setFocusable(false);
            rootLayout.addView(horizontalScrollView);
            mIsInitCompleted = true;
            // Registered only after the views exist, with both the root and the inflated panel.
            mConsumedListener.setConsumedListener(rootLayout, mTotalLayout);
            return mTotalLayout;
        }
        return null;
    }

    protected boolean isInitCompleted() {
        return mIsInitCompleted;
    }

    /**
     * Starts from full transparency so the 150 ms fade-in always runs from 0 to 1. Clearing the
     * listener stops the listener left by hideAnimation from hiding its target when this fade
     * ends. The result is always false.
     */
    protected boolean showAnimation() {
        if (isInitCompleted()) {
            mTotalLayout.setAlpha(0f);
            mTotalLayout.animate().alpha(1f)
                        .setDuration(150)
                        .setListener(null);
        }
        return false;
    }
}
