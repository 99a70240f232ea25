/*
 * Shows one favorite pen as a slot in a list: a pen image, a stroke preview drawn on a rounded
 * background, and a delete button. setPenInfo applies the background, the preview backdrop color,
 * the pen image and the preview stroke from one pen info. Edit mode is shown by sliding the pen,
 * the preview and its backdrop down by dimension-resource margins while the delete button fades
 * in, and by reversing this on exit. The two animator sets are built once and rebuilt on demand
 * after close() clears them. Delete taps go to a single registered listener.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.setting.pencommon.SpenPenPreviewV2;
import com.samsung.android.sdk.pen.setting.util.SpenGradientDrawableHelper;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtil;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilImage;
import com.samsung.android.spen.R;

class SpenFavoritePenSlotView extends SpenFavoritePenPreview {
    /**
     * Slot background color, passed to the superclass and applied again in setPenBackground each
     * time pen info is set.
     */
    private static final int NORMAL_BG = 0xfcfcfc;
    private OnDeleteBtnClickListener mDeleteBtnClickListener;
    private SpenGradientDrawableHelper mDrawableHelper;
    private ImageButton mDeleteBtn;
    private AnimatorSet mShowAnimation;
    private AnimatorSet mHideAnimation;
    interface OnDeleteBtnClickListener {
        void onDeleteBtnClick(View view);
    }

    /**
     * initAnimator must run after mDeleteBtn is found, because the alpha animators target that
     * button.
     */
    SpenFavoritePenSlotView(Context context, int leftGap) {
        super(context,
                R.layout.setting_favorite_list_item_view,
                R.drawable.setting_favorite_list_item_bg,
                NORMAL_BG);

        mDrawableHelper = new SpenGradientDrawableHelper();
        // Transparent drawable info; setPreviewBgColor sets the real fill color on each drawable
        // made from this helper.
        mDrawableHelper.setDrawableInfo(
               Color.TRANSPARENT,
               Color.TRANSPARENT,
               0, 0);
        mDrawableHelper.setRectRadius(getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_slot_preview_bg_radius));

        mDeleteBtn = (ImageButton) findViewById(R.id.delete_icon);
        mDeleteBtn.setOnClickListener(mDeleteBtnClick);
        mDeleteBtn.setBackgroundResource(R.drawable.setting_favorite_item_delete_tag);

        initAnimator();
    }

    @Override
    public void setPenInfo(SpenSettingUIPenInfo penInfo) {
        // penInfo must not be null: its color is read here, before setPenPreview runs its own null
        // check.
        setPenBackground();
        setPreviewBgColor(penInfo.color);

        View pen = findViewById(R.id.favorite_pen);
        SpenPenPreviewV2 penPreview = (SpenPenPreviewV2)findViewById(R.id.favorite_preview);
        setPenResource(pen, penInfo.name);
        setPenPreview(penPreview, penInfo);
    }

    private void setPenBackground() {
        View bgLayout = findViewById(R.id.bg_layout);
        bgLayout.setBackgroundResource(R.drawable.setting_favorite_list_item_bg);

        // The cast relies on the layout's background resource inflating to a GradientDrawable;
        // setting the resource again first gives the view a fresh drawable before it is recolored.
        GradientDrawable drawable = (GradientDrawable) bgLayout.getBackground();
        drawable.setColor(NORMAL_BG);
        // Clips the children to the background's outline, so the content follows the rounded
        // shape.
        bgLayout.setClipToOutline(true);
    }

    private void setPenPreview(SpenPenPreviewV2 penPreview, SpenSettingUIPenInfo penInfo) {
        if (penPreview != null && penInfo != null) {
            // The preview gets half the stored size level; for example, a sizeLevel of 10 is drawn
            // at 5 and 7 at 3, because integer division drops the remainder.
            penPreview.setInfo(penInfo.name, penInfo.sizeLevel / 2);
            penPreview.setPenColor(penInfo.color);
            penPreview.setParticleSize(penInfo.particleSize);
            penPreview.invalidate();
        }
    }

    private void setPreviewBgColor(int color) {
        View previewBg = findViewById(R.id.favorite_preview_bg);
        // A new drawable is made on every call, so recoloring one slot's backdrop never touches
        // another slot's.
        previewBg.setBackground(mDrawableHelper.makeDrawable());

        // 0 is fully transparent; only adaptive colors get the theme's adaptive backdrop color
        // behind the preview.
        int mainColor = 0;
        if (SpenSettingUtil.isAdaptiveColor(getContext(), color)) {
            mainColor = SpenSettingUtil.getColor(getContext(), R.color.setting_preview_adaptive_bg_color);
        }
        SpenGradientDrawableHelper.setColor((GradientDrawable)previewBg.getBackground(), mainColor);
    }

    private final OnClickListener mDeleteBtnClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mDeleteBtnClickListener != null) {
                // Passes the whole slot view rather than the button, so the listener can tell
                // which slot was tapped.
                mDeleteBtnClickListener.onDeleteBtnClick(SpenFavoritePenSlotView.this);
            }
        }
    };

    /**
     * After this, the delete listener and the drawable helper are null, so setPenInfo would throw;
     * setDeleteIconVisibility rebuilds the animators when it finds them null.
     */
    void close() {
        if (mShowAnimation != null) {
            mShowAnimation.removeAllListeners();
            mShowAnimation = null;
        }
        if (mHideAnimation != null) {
            mHideAnimation.removeAllListeners();
            mHideAnimation = null;
        }
        mDrawableHelper = null;
        mDeleteBtnClickListener = null;
    }

    void initAnimator() {
        mShowAnimation = new AnimatorSet();
        mHideAnimation = new AnimatorSet();

        View pen = findViewById(R.id.favorite_pen);
        View previewView = findViewById(R.id.favorite_preview);
        View previewBg = findViewById(R.id.favorite_preview_bg);

        // Show: each view moves from its resting position down by its edit-mode margin, over the
        // 200 ms set on the whole set.
        ObjectAnimator penObj = ObjectAnimator.ofFloat(pen, "translationY", 0,
                getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_edit_mode_margin));
        ObjectAnimator previewObj = ObjectAnimator.ofFloat(previewView, "translationY", 0,
                getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_preview_edit_mode_margin));
        ObjectAnimator previewBgObj = ObjectAnimator.ofFloat(previewBg, "translationY", 0,
                getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_preview_edit_mode_margin));
        ObjectAnimator deleteObj = ObjectAnimator.ofFloat(mDeleteBtn, "alpha", 0, 1);

        deleteObj.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The button becomes visible at the start so the fade from 0 to 1 can be seen.
                mDeleteBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        mShowAnimation.playTogether(penObj, previewObj, previewBgObj, deleteObj);
        mShowAnimation.setDuration(200);

        // Hide: the same views move from their margins back to 0.
        penObj = ObjectAnimator.ofFloat(pen, "translationY",
                getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_edit_mode_margin), 0);
        previewObj = ObjectAnimator.ofFloat(previewView, "translationY",
                getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_preview_edit_mode_margin), 0);
        previewBgObj = ObjectAnimator.ofFloat(previewBg, "translationY",
                getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_preview_edit_mode_margin), 0);
        deleteObj = ObjectAnimator.ofFloat(mDeleteBtn, "alpha", 1, 0);

        deleteObj.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Gone is set only at the end, so the fade-out finishes before the button stops
                // taking up layout space.
                mDeleteBtn.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        mHideAnimation.playTogether(penObj, previewObj, previewBgObj, deleteObj);
        mHideAnimation.setDuration(200);
    }

    void setDeleteBtnClickListener(OnDeleteBtnClickListener listener) {
        mDeleteBtnClickListener = listener;
    }

    /**
     * Only VISIBLE and GONE start an animation; any other value, such as INVISIBLE, does nothing.
     */
    void setDeleteIconVisibility(int visibility) {
        if (mShowAnimation == null || mHideAnimation == null) {
            initAnimator();
        }
        switch (visibility) {
            case View.VISIBLE:
                mShowAnimation.start();
                break;
            case View.GONE:
                mHideAnimation.start();
                break;
        }
    }

    /**
     * Outside edit mode the views jump to their end positions with no animation.
     */
    void setDeleteIconVisibility(int visibility, boolean isEditMode) {
        if (isEditMode) {
            setDeleteIconVisibility(visibility);
            return;
        }

        View pen = findViewById(R.id.favorite_pen);
        View previewView = findViewById(R.id.favorite_preview);
        View previewBg = findViewById(R.id.favorite_preview_bg);

        switch (visibility) {
            case View.VISIBLE:
                pen.setTranslationY(getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_edit_mode_margin));
                previewView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_preview_edit_mode_margin));
                previewBg.setTranslationY(getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_preview_edit_mode_margin));
                break;
            case View.GONE:
                pen.setTranslationY(0);
                previewView.setTranslationY(0);
                previewBg.setTranslationY(0);
                break;
        }
        // This applies any visibility value, INVISIBLE included, even though only VISIBLE and GONE
        // move the views.
        mDeleteBtn.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // A ripple foreground is shown only while a click listener is set; a null listener passes
        // 0 instead of the ripple resource.
        SpenSettingUtilImage.setForegroundDrawable(getContext(),
                this, listener != null ? R.drawable.spen_rect_ripple : 0);
    }
}
