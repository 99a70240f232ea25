package com.samsung.android.sdk.pen.settingui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.settingui.common.SpenConsumedListener;
import com.samsung.android.sdk.pen.settingui.common.SpenTitleLayout;

/**
 * This is the base class of the setting UIs.
 */
public abstract class SpenSettingPopupType extends RelativeLayout {
    private static final String TAG = "SpenSettingPopupType";
    
    private SpenTitleLayout mTitleLayout;
    private SpenConsumedListener mConsumedListener = null;
    /**
     * Hide starts first, so the fade runs before the subclass handles the close.
     */
    private View.OnClickListener mCloseButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
            hideAnimation();
            onClosedByButton();
        }
    };
    
    private ViewListener mVisibilityListener = null;
    
    
    private int mViewMode = 0;

    
    /**
     * The listener interface, for receiving view changes.
     */
    public interface ViewListener {
        /**
         * Invoked when the visibility of view is changed. 
         * 
         * @param visibility
         *                Sets the visibility.
         */
        void onVisibilityChanged(int visibility);
    };

    /**
     * Constructor
     * 
     * @param context
     *            Context
     */
    public SpenSettingPopupType(Context context) {
        super(context);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // This reports only this view's own visibility changes, not those caused by a parent
        // changing visibility.
        if (changedView == this) {
            if (mVisibilityListener != null) {
                mVisibilityListener.onVisibilityChanged(visibility);
            }
        }
        
        super.onVisibilityChanged(changedView, visibility);
    }
    
    /**
     * Sets a ViewListener.
     * 
     * @param listener
     *            Listener to set.
     */
    public void setVisibilityChangedListener(ViewListener listener) {
        mVisibilityListener = listener;
    }

    /**
     * Closes the setting view if the views is opened. <br>
     * Call this method to close the setting view if the Activity or Fragment
     * that uses it has been terminated.
     */
    public void close() {
        // The listener is released and nulled, so a second call skips this block. The title steps
        // below run only when initTitle has found a SpenTitleLayout and close has not run yet.
        if (mConsumedListener != null) {
            mConsumedListener.close();
            mConsumedListener = null;
        }

        if (mTitleLayout != null) {
            mTitleLayout.setOnCloseClickListener(null);
            mTitleLayout.close();
            mTitleLayout = null;
        }
        // After close, initTitle would register a null close listener.
        mCloseButtonListener = null;
    }

    /**
     * Hides animation.
     */
    protected void hideAnimation() {
        AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only when the fade-out ends. This call goes through the override
                // below, which starts the fade-in animation only for VISIBLE.
                SpenSettingPopupType.this.setVisibility(View.GONE);
            }
        };
        // Fades from opaque to transparent. The listener hides the view when the fade finishes.
        showAnimation(1.0f, 0.0f, animatorListener);
    }
    
    /**
     * Shows animation.
     */
    protected void showAnimation() {
        // No listener is passed, which replaces any earlier hide listener, so a pending fade-out
        // will not set GONE after the view is shown again.
        showAnimation(0.0f, 1.0f, null);
    }

    /**
     * Sets animation.
     * 
     * @param initValue
     *            Initial value.
     * @param targetValue
     *            Target setting value.
     * @param listener
     *            Animator.AnimatorListener.
     */
    protected void showAnimation(float initValue, float targetValue, Animator.AnimatorListener listener) {
        Log.d(TAG, "showAnimation() initValue=" + initValue + " targetValue=" + targetValue);
        View totalLayout = getTotalLayout();

        // If the subclass has no total layout yet, no animation runs and no listener is called, so
        // hideAnimation then never sets GONE.
        if (totalLayout != null) {
            totalLayout.setAlpha(initValue);
            // The listener is set on the shared view animator, so it replaces any earlier one on
            // this layout. The fade lasts 150 ms.
            totalLayout.animate().alpha(targetValue)
                         .setDuration(150L)
                         .setListener(listener);
        }
    }

    /**
     * Gets a total view.
     *
     * @return Total view object.
     */
    protected abstract View getTotalLayout();
    
    
    /**
     * Called when the view is hidden by the Close button.
     */
    protected abstract void onClosedByButton();
    
    /**
     * Includes the consumed listener when the Previous Activity receives
     * motion events.
     *
     * @param ignoredView
     *            View where motion events can be considered as occurring outside the popup.
     */
    protected void setConsumedListener(View ignoredView) {
        // One SpenConsumedListener is reused across calls. Each call sets it up again with the
        // given ignored view.
        if (mConsumedListener == null) {
            mConsumedListener = new SpenConsumedListener();
        }
        mConsumedListener.setConsumedListener(this, ignoredView);
    }

    /**
     * Initializes the Title area.
     *
     * @param view
     *            Title area objects. Usually SpenTitleLayout objects.
     * @param titleTextResId
     *            Title text resource ID.
     */
    protected void initTitle(View view, int titleTextResId) {
        // Views that are not SpenTitleLayout are ignored, which leaves mTitleLayout unset for
        // close.
        if (view != null && view instanceof SpenTitleLayout) {
            mTitleLayout = (SpenTitleLayout) view;
            
            mTitleLayout.setTitleText(titleTextResId);
            mTitleLayout.setOnCloseClickListener(mCloseButtonListener);
        }
    }
    
    /**
     * Sets the visibility of current view. 
     *
     * @param visibility 
     *            Sets the visibility. <br>
     *            (VISIBLE || INVISIBLE || GONE)
     */
    @Override
    public void setVisibility(int visibility) {
        Log.i(TAG, "setVisivility=" + visibility);

        // The fade-in starts before the base visibility change. The view becomes visible at once
        // while its layout's alpha begins at 0.
        if (visibility == VISIBLE) {
            showAnimation();
        }

        super.setVisibility(visibility);
    }

    /**
     * Sets the view to the absolute position.
     * 
     * @param positionX
     *            x-axis value when the View is not the indicator type.
     * @param positionY
     *            y-axis value when the View is not the indicator type.
     * 
     * @deprecated This method now has no effect.
     */
    @Deprecated
    public void setPosition(int positionX, int positionY) {
        
    }

    /**
     * Sets the position for the indicator.
     * @param position
     *            Indicator icon position.
     *
     * @deprecated This method now has no effect.
     */
    @Deprecated
    public void setIndicatorPosition(int position) {
        
    }

    /**
     * Sets the position for indicators that are displayed at the bottom.
     * 
     * @param position
     *            Indicator icon position.
     * 
     * @deprecated This method now has no effect.
     */
    @Deprecated
    public void setIndicatorDownPosition(int position) {
        
    }
    
    /**
     * Sets to make the View movable. 
     * 
     * @param movable
     *            Set whether to make the View movable. <br>
     *            (true/false)
     *            
     * @deprecated This method now has no effect.
     */
    @Deprecated
    public void setMovableSetting(boolean movable) {
        
    }

    /**
     * Sets the View mode.
     * 
     * @param viewMode
     *            View mode.
     * 
     * @deprecated This method has been deprecated.
     */
    @Deprecated
    public void setViewMode(int viewMode) {
        // The value is only stored and returned by getViewMode.
        mViewMode = viewMode;
    }

    /**
     * Gets the View mode.
     * 
     * @deprecated This method has been deprecated.
     */
    @Deprecated
    public int getViewMode() {
        return mViewMode;
    }
    
    /**
     * Sets the ActionListener.
     * 
     * @param listener
     *              Listener to set.
     * @deprecated This method now has no effect.
     */
    @Deprecated
    public void setActionListener(ActionListener listener) {
        
    }
    
    /**
     * The listener interface, for receiving events.
     * @deprecated This interface has been deprecated.
     */
    @Deprecated
    public interface ActionListener {
        /**
         * Invoked when the view is moved.
         */
        public abstract void onMoved();
    };
}
