/*
 * Base layout for an artwork item that places a quick action panel (comment, repost, favorite) and
 * a favorite confirmation animation over itself. startTransform forwards to a PanelTransformer,
 * which inflates the panel into this layout and hides it after a timeout unless an item is being
 * touched. A click on an item hides the panel and reports the item's id through
 * onFunctionSelected. postFavoriteExecuted plays the favorite animation only when nothing is
 * showing, and mIsDoingAnimation blocks new panels until it ends. Subclasses supply the layout
 * mode and the start, end and result hooks, and detaching from the window hides both overlays.
 */
package com.sec.penup.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;

public abstract class TransformableLayout extends FrameLayout {
    /**
     * Set by startTransform just before each panel is built; it is left for subclasses to read.
     */
    protected String mArtworkId = null;
    /**
     * Created once in the constructor with this layout as its root. Each public and protected
     * operation below delegates to it.
     */
    private final Transformer mTransformer;

    /**
     * Whether the favorite animation is currently running.
     */
    private boolean mIsDoingAnimation = false;

    public TransformableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTransformer = new PanelTransformer(this);
    }

    public abstract class Transformer {
        /**
         * The root view hosting the transformed views.
         */
        protected ViewGroup mRootView;
        /**
         * Milliseconds the quick panel stays open without touches. PanelTransformer loads it from
         * resources.
         */
        protected int mDelayUndoTimeout = 0;
        protected LayoutInflater mLayoutInflater;

        /**
         * Transform the layout.
         */
        public abstract void doTransform(boolean foldingEffect, OnTransformListener listener);

        /**
         * Hide the transformed views.
         */
        public abstract void destroyTransform();

        /**
         * Process after favorite executed.
         */
        public abstract void postFavoriteExecuted(int drawableId, boolean needRefresh);

        /**
         * Reset transformed views to initial state.
         */
        public abstract void reset();

        public abstract void postUnfavoriteExecuted();

        public abstract boolean isTransformed();
    }

    /**
     * Transformer showing a quick panel over the layout.
     */
    public class PanelTransformer extends Transformer {

        /**
         * Handler that dismisses the quick panel after a timeout.
         */
        private final Handler mQuickPanelHandler = new Handler();

        /**
         * Quickpanel background.
         */
        private FrameLayout mQuickBg;

        /**
         * Quickpanel layout.
         */
        private LinearLayout mQuickPanel;

        /**
         * The favorite alarm layout.
         */
        private View mFavLayout;

        /**
         * Root view of the quick panel currently added to the layout.
         */
        private View mQuickPanelRoot;

        /**
         * Animation for fade In.
         */
        private final Animation mInAnim;

        /**
         * Animation for fade Out.
         */
        private final Animation mOutAnim;

        /**
         * Animation for show effect.
         */
        private final Animation mShow;

        /**
         * Animation for hide effect.
         */
        private final Animation mHide;

        /**
         * Timeout duration for favorite animation.
         */
        private final int mShowTimeout;

        /**
         * Left margin of the favorite item in the quick panel.
         */
        private final int mItemPadding;

        /**
         * Remove quick panel.
         */
        private final Runnable mQuickPanelRunnalble = new Runnable() {
            @Override
            public void run() {
                // destroyTransform does nothing when the panel is already hidden, so repeated
                // posts of this runnable are harmless.
                destroyTransform();
            }
        };

        /**
         * Keeps the quick panel open while one of its items is touched.
         */
        private OnTouchListener mPreventDestroyPanel = new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int eventAction = event.getAction();

                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing an item cancels the pending dismissal, so the panel cannot
                        // vanish under the finger.
                        mQuickPanelHandler.removeCallbacks(mQuickPanelRunnalble);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        // Releasing or cancelling a touch restarts the full timeout. A click's own
                        // handler removes this post again before hiding the panel.
                        mQuickPanelHandler.postDelayed(mQuickPanelRunnalble,
                                mDelayUndoTimeout);
                        break;

                    case MotionEvent.ACTION_UP:
                        mQuickPanelHandler.postDelayed(mQuickPanelRunnalble,
                                mDelayUndoTimeout);
                        break;

                    default:
                        break;
                }

                // Returning false leaves the event to the view's normal handling, so the click
                // listeners still fire.
                return false;
            }
        };

        /**
         * Create instance for quick panel transform.
         */
        public PanelTransformer(ViewGroup viewGroup) {
            // The root is the enclosing TransformableLayout, so the panel and the favorite layout
            // are added as its children.
            mRootView = viewGroup;
            mLayoutInflater = LayoutInflater.from(viewGroup.getContext());

            Resources resources = viewGroup.getContext().getResources();
            mDelayUndoTimeout = resources.getInteger(R.integer.delay_undo_timeout);
            mItemPadding = resources.getDimensionPixelSize(R.dimen.artwork_grid_quick_item_padding);

            // The fade in and fade out share this one duration. The show and hide animations keep
            // the durations set in their resources.
            int duration = resources.getInteger(R.integer.fav_animation_duration);
            mInAnim = AnimationUtils.loadAnimation(TransformableLayout.this.getContext(),
                    android.R.anim.fade_in);
            mInAnim.setDuration(duration);
            mOutAnim = AnimationUtils.loadAnimation(TransformableLayout.this.getContext(),
                    android.R.anim.fade_out);
            mOutAnim.setDuration(duration);
            mShow = AnimationUtils.loadAnimation(TransformableLayout.this.getContext(),
                    R.anim.favorite_animation_show);
            mHide = AnimationUtils.loadAnimation(TransformableLayout.this.getContext(),
                    R.anim.favorite_animation_hide);
            // How long the favorite icon stays up. Clearing mIsDoingAnimation waits a further half
            // of this value.
            mShowTimeout = resources.getInteger(R.integer.dealy_dismiss_favorite_timeout);
        }

        /**
         * Each call builds a fresh panel, so the touch and click listeners are bound to the new
         * views every time.
         */
        @Override
        public void doTransform(boolean foldingEffect, OnTransformListener listener) {
            // getContext() must be an Activity or this cast fails. The previous panel view is
            // removed before a new one is inflated and added.
            if (mQuickPanelRoot != null) {
                mRootView.removeView(mQuickPanelRoot);
            }
            View quickPanel = mLayoutInflater.inflate(R.layout.view_quick_panel,
                    Utility.getDefaultViewGroup((Activity) getContext()), false);
            RoundedCornersImageView bgView = (RoundedCornersImageView) quickPanel
                    .findViewById(R.id.imageView);
            // mutate() gives this background its own drawable state, so the multiply tint does not
            // spread to other views that share the resource.
            bgView.getBackground()
                    .mutate()
                    .setColorFilter(
                            ContextCompat.getColor(getContext(),
                                    R.color.quick_panel_view_background),
                            PorterDuff.Mode.MULTIPLY);

            mQuickBg = (FrameLayout) quickPanel.findViewById(R.id.quick_panel_alpha_bg);
            mQuickPanel = (LinearLayout) quickPanel.findViewById(R.id.quick_panel);

            ImageView quickComment = (ImageView) quickPanel.findViewById(R.id.quick_comment);
            quickComment.setOnTouchListener(mPreventDestroyPanel);
            ImageView quickRepost = (ImageView) quickPanel.findViewById(R.id.quick_repost);
            quickRepost.setOnTouchListener(mPreventDestroyPanel);
            ImageView quickFavorite = (ImageView) quickPanel.findViewById(R.id.quick_favorite);
            quickFavorite.setOnTouchListener(mPreventDestroyPanel);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) quickFavorite
                    .getLayoutParams();
            // Simple layouts show only the favorite button, with no left margin. Otherwise the
            // favorite button is spaced from the other two by mItemPadding.
            if (isSimpleLayout()) {
                lp.setMargins(0, 0, 0, 0);
                quickComment.setVisibility(View.GONE);
                quickRepost.setVisibility(View.GONE);
            } else {
                lp.setMargins(mItemPadding, 0, 0, 0);
            }

            quickFavorite.setLayoutParams(lp);

            // Both hooks receive true and run before the panel is added to the layout.
            onStartTransform(true);
            mQuickBg.startAnimation(mInAnim);
            mQuickBg.setVisibility(View.VISIBLE);
            if (mQuickPanel != null) {
                mQuickPanel.setVisibility(View.VISIBLE);
            }
            onEndTransform(true);

            mRootView.addView(quickPanel);
            mQuickPanelRoot = quickPanel;
            registerFunctionListener(quickPanel);

            // Clearing any pending dismissal first gives the new panel a full timeout, even if an
            // earlier panel was still counting down.
            mQuickPanelHandler.removeCallbacks(mQuickPanelRunnalble);
            mQuickPanelHandler.postDelayed(mQuickPanelRunnalble, mDelayUndoTimeout);
        }

        /**
         * Each item cancels the timer and hides the panel before reporting its id, so the panel is
         * already hidden when onFunctionSelected runs.
         */
        private void registerFunctionListener(View quickPanel) {
            quickPanel.findViewById(R.id.quick_comment).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mQuickPanelHandler.removeCallbacks(mQuickPanelRunnalble);
                            destroyTransform();
                            onFunctionSelected(R.id.quick_comment);
                        }
                    });

            quickPanel.findViewById(R.id.quick_favorite).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mQuickPanelHandler.removeCallbacks(mQuickPanelRunnalble);
                            destroyTransform();
                            onFunctionSelected(R.id.quick_favorite);
                        }

                    });

            quickPanel.findViewById(R.id.quick_repost).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mQuickPanelHandler.removeCallbacks(mQuickPanelRunnalble);
                            destroyTransform();
                            onFunctionSelected(R.id.quick_repost);
                        }
                    });
        }

        @Override
        public void destroyTransform() {
            // Acts only while both views are visible on screen, so a hidden or detached panel is
            // left alone. The views stay attached and are removed only by the next doTransform.
            if (mQuickBg != null && mQuickPanel != null && mQuickBg.isShown()
                    && mQuickPanel.isShown()) {
                mQuickBg.startAnimation(mOutAnim);
                mQuickBg.setVisibility(View.GONE);
                mQuickPanel.setVisibility(View.GONE);
            }
        }

        /**
         * The outer postFavoriteExecuted calls this only when neither the panel nor a favorite
         * layout is showing.
         */
        @Override
        public void postFavoriteExecuted(final int drawableId, final boolean needRefresh) {
            destroyTransform();
            // Set before any view work, so startTransform ignores taps for the whole animation.
            // Only the second delayed runnable clears it.
            mIsDoingAnimation = true;

            // Only one favorite layout is kept: the previous one is removed before a new one is
            // inflated.
            if (mFavLayout != null) {
                mRootView.removeView(mFavLayout);
            }
            mFavLayout = mLayoutInflater.inflate(R.layout.view_quick_favorite,
                    Utility.getDefaultViewGroup((Activity) getContext()), false);
            RoundedCornersImageView bgView = (RoundedCornersImageView) mFavLayout
                    .findViewById(R.id.imageView);
            bgView.getBackground()
                    .mutate()
                    .setColorFilter(
                            ContextCompat.getColor(getContext(),
                                    R.color.quick_panel_view_background),
                            PorterDuff.Mode.MULTIPLY);
            final ImageView favorite_ic = (ImageView) mFavLayout
                    .findViewById(R.id.quick_panel_favorite_ic);
            favorite_ic.setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on),
                    PorterDuff.Mode.MULTIPLY);
            favorite_ic.setImageResource(drawableId);
            mFavLayout.startAnimation(mInAnim);
            favorite_ic.startAnimation(mShow);

            // With a hypothetical mShowTimeout of 1000 ms, the icon shows at once and hides at
            // 1000 ms. The flag then clears at 1500 ms, with onFinishFavoriteFunction(true) when
            // needRefresh. Odd values round the half down, so 1001 gives 500.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    favorite_ic.startAnimation(mHide);
                    // The fade out is skipped when the layout is no longer on screen, but the
                    // layout is hidden either way.
                    if (mFavLayout.isShown()) {
                        mFavLayout.startAnimation(mOutAnim);
                    }

                    mFavLayout.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (needRefresh) {
                                onFinishFavoriteFunction(true);
                            }

                            mIsDoingAnimation = false;
                        }
                    }, mShowTimeout / 2);
                }
            }, mShowTimeout);
            mRootView.addView(mFavLayout);
        }

        /**
         * Only visibility changes here. Both views stay attached until the next doTransform or
         * postFavoriteExecuted removes and replaces them.
         */
        @Override
        public void reset() {
            // Hide the quick panel background and the favorite layout.
            if (mQuickBg != null) {
                mQuickBg.setVisibility(View.GONE);
            }

            if (mFavLayout != null) {
                mFavLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Unfavoriting plays no animation: the subclass hook is called directly with false.
         */
        @Override
        public void postUnfavoriteExecuted() {
            onFinishFavoriteFunction(false);
        }

        /**
         * isShown also requires the views to be attached with visible ancestors, so hidden or
         * detached overlays count as not transformed.
         */
        @Override
        public boolean isTransformed() {
            return (mQuickBg != null && mQuickBg.isShown()) ||
                    (mFavLayout != null && mFavLayout.isShown());
        }
    }

    /**
     * The artwork id is recorded only when a panel is actually built, so a tap during the favorite
     * animation leaves the previous id in place.
     */
    public void startTransform(boolean foldingEffect, String artworkId) {
        // Skip the transform while the favorite animation is running
        if (mIsDoingAnimation) {
            return;
        }

        mArtworkId = artworkId;

        mTransformer.doTransform(foldingEffect, new OnTransformListener() {

            @Override
            public void onFinishTransform() {
                onEndTransform(false);
            }
        });
    }

    public void destroyTransform() {
        mTransformer.destroyTransform();
    }

    public void reset() {
        mTransformer.reset();
    }

    protected abstract boolean isSimpleLayout();

    protected abstract void onFunctionSelected(int id);

    protected abstract void onFinishFavoriteFunction(boolean showFavorite);

    protected interface OnTransformListener {
        void onFinishTransform();
    }

    protected abstract void onStartTransform(boolean foldingEffect);

    protected abstract void onEndTransform(boolean foldingEffect);

    /**
     * Hides both overlays when the view leaves the window, so it does not reappear with an overlay
     * still showing when attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * Favorite feedback is dropped while the panel or a favorite layout is visible, so this path
     * never stacks the two overlays.
     */
    protected void postFavoriteExecuted(int drawableId, boolean needRefresh) {
        if (!mTransformer.isTransformed()) {
            mTransformer.postFavoriteExecuted(drawableId, needRefresh);
        }
    }

    protected void postUnfavoriteExecuted() {
        mTransformer.postUnfavoriteExecuted();
    }

    protected boolean isTransformed() {
        return mTransformer.isTransformed();
    }
}
