/*
 * A brush settings popup view built on the base layout: a stroke preview, seek bars coloured by
 * the pen, an optional horizontally scrolling pen list in an inflated container, and an optional
 * bottom button and rounded background. The base layout's seek bar changes arrive through the
 * onAlphChanged, onDensityChanged and onPenSizeChanged hooks, which redraw the preview and report
 * to mPopupActionListener. The public constructor builds its own data manager from the engine's
 * pens, while the controller passes one in. The public setPenInfo looks up the pen's index by name
 * and then calls the three-argument form. The pen list is scrolled to centre the selected pen when
 * the popup is shown and after each pen click.
 */
package com.samsung.android.sdk.pen.settingui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPenManager;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingBrushDataManager;
import com.samsung.android.spen.R;

@SuppressLint("ViewConstructor")
public class SpenBrushPenSettingLayout extends SpenBrushPenBaseLayout {
    /**
     * Fixed opaque colour given to the size and opacity bars for pens whose name contains
     * "Smudge".
     */
    private static final int SMUDGE_COLOR = 0xFF767676;
    private static final String TAG = "SpenBrushPenSettingLayout";

    private HorizontalScrollView mPenScrollView;
    private SpenBrushPenListView mPenListView;
    private RelativeLayout mPenListContainer;
    private SpenBrushPreview mPenPreview;
    private OnPenSelectionListener mPenSelectionListener;
    private ActionListener mPopupActionListener;
    private Button mBottomButton;
    /**
     * Stays true unless the public constructor is given false.
     */
    private boolean mIsPenPopup = true;
    // The offered pens, which setPenInfo looks the shown pen up in.
    private SpenSettingBrushDataManager mPenDataManager;

    /**
     * What the basic-painting pen popups hear: the size (and its level), the colour with its new
     * opacity, the particle density and the pen name, each after the user changed it here.
     */
    public interface ActionListener {
        void onSizeChanged(float size, int sizeLevel);

        void onOpacityChanged(int color);

        void onDensityChanged(int particleDensity);

        void onPenChanged(String penName);
    }

    /**
     * The basic-painting popups: true builds the pen popup, false the eraser popup. Both offer the
     * engine's preloaded pens (the basic-painting pens and the eraser), so that each pen shown
     * finds its size range.
     */
    public SpenBrushPenSettingLayout(Context context, boolean isPenPopup) {
        // The data manager is filled with the class names of the engine's pens. mIsPenPopup is set
        // only after the other constructor has finished.
        this(context, new SpenSettingBrushDataManager(context, enginePenNames(context)));
        mIsPenPopup = isPenPopup;
    }

    /**
     * Collects the className of each pen, in the order the pen manager lists them.
     */
    private static List<String> enginePenNames(Context context) {
        List<String> names = new ArrayList<>();
        for (SpenPenInfo info : new SpenPenManager(context).getPenInfoList()) {
            names.add(info.className);
        }
        return names;
    }

    SpenBrushPenSettingLayout(Context context, SpenSettingBrushDataManager dataManager) {
        super(context, dataManager);
        initView(0);
        // Cleared so that the first addPenListView inflates the container.
        mPenListContainer = null;
        mPenDataManager = dataManager;
        if (dataManager != null) {
            mPenPreview.setDataManager(dataManager);
        }
        setListener();
    }

    /**
     * Scrolling is only possible once a list has been added to the scroll view.
     */
    private boolean needPenListScrollToEnd() {
        return ((this.mPenListView != null) && (this.mPenScrollView != null));
    }

    /**
     * The container is inflated once and inserted at index 0 of the content LinearLayout, so it
     * sits first; later calls reuse it. A HorizontalScrollView accepts only one child, so any
     * earlier list must be removed first, as the controller does before calling this.
     */
    void addPenListView(SpenBrushPenListView penListView, OnPenSelectionListener selectionListener) {
        this.mPenSelectionListener = selectionListener;

        if (mPenListContainer == null) {
            LinearLayout parent = (LinearLayout) findViewById(
                    R.id.drawing_brush_setting_popup_item_content);
            mPenListContainer = (RelativeLayout) ((LayoutInflater) this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.drawing_brush_setting_popup_penlist, parent, false);
            parent.addView(mPenListContainer, 0);
        }

        Resources res = getContext().getResources();
        int padding = res.getDimensionPixelSize(R.dimen.brush_setting_popup_pen_list_padding);
        penListView.setPaddingRelative(padding, 0, padding, 0);
        mPenScrollView = (HorizontalScrollView) findViewById(R.id.pen_list_parent);
        mPenScrollView.addView(penListView);
        this.mPenListView = penListView;
        // The click passes penId as the mode. When the popup is visible, the list is then scrolled
        // with animation to centre the new selection.
        this.mPenListView.setOnPenItemClickListener((view, penId, penName) -> {
            if (mPenSelectionListener != null) {
                mPenSelectionListener.onPenSelected(penName, penId);
            }

            if ((getVisibility() == View.VISIBLE) && needPenListScrollToEnd()) {
                updateListPosition(true);
            }
        });
    }

    public void close() {
        if (mContext == null) {
            return;
        }

        // Removing the list from the scroll view leaves the shared list view free to be attached
        // again later.
        if (mPenListContainer != null) {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.pen_list_parent);
            viewGroup.removeAllViews();
        }

        if (mPenPreview != null) {
            mPenPreview.close();
            mPenPreview = null;
        }
        mPenListContainer = null;
        mPopupActionListener = null;
        mBottomButton = null;

        super.close();
    }

    /**
     * Created lazily. It fills the width at a fixed height, with start and end margins equal to
     * the background stroke width.
     */
    View getPreview() {
        if (mPenPreview == null) {
            mPenPreview = new SpenBrushPreview(getContext());
            Resources res = getContext().getResources();
            int size = res.getDimensionPixelSize(R.dimen.drawing_brush_preview_height_pen);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, size);
            param.gravity = android.view.Gravity.CENTER;
            param.setMarginStart(res.getDimensionPixelSize(R.dimen.common_setting_bg_stroke));
            param.setMarginEnd(res.getDimensionPixelSize(R.dimen.common_setting_bg_stroke));
            mPenPreview.setPadding(
                    res.getDimensionPixelSize(R.dimen.drawing_brush_preview_pen_preview_padding), 0,
                    res.getDimensionPixelSize(R.dimen.drawing_brush_preview_pen_preview_padding), 0);
            mPenPreview.setLayoutParams(param);
        }
        return mPenPreview;
    }

    int getTitleId() {
        return R.string.pen_string_brush_settings;
    }

    protected boolean needSeekBarStroke() {
        return true;
    }

    /**
     * Uses mPenAlpha from the base layout for the preview and reports the full colour to the
     * listener.
     */
    void onAlphChanged() {
        mPenPreview.setStrokeAlpha(mPenAlpha);
        mPenPreview.invalidate();
        if (mPopupActionListener != null) {
            mPopupActionListener.onOpacityChanged(mPenInfo.color);
        }
    }

    protected void onDensityChanged() {
        mPenPreview.setParticleDensity(mPenInfo.particleDensity);
        mPenPreview.invalidate();
        if (mPopupActionListener != null) {
            mPopupActionListener.onDensityChanged(mPenInfo.particleDensity);
        }
    }

    /**
     * Reports both the size and its level.
     */
    void onPenSizeChanged() {
        mPenPreview.setStrokeSize(mPenInfo.size);
        mPenPreview.invalidate();
        if (mPopupActionListener != null) {
            mPopupActionListener.onSizeChanged(mPenInfo.size, mPenInfo.sizeLevel);
        }
    }

    public void setActionListener(ActionListener listener) {
        mPopupActionListener = listener;
    }

    /** true for the pen popup, false for the eraser popup. */
    public boolean isPenPopup() {
        return mIsPenPopup;
    }

    /**
     * Shows penInfo (the current pen) in the popup; a null pen is ignored. Its sliders follow the
     * pen of that name among the offered pens.
     */
    public void setPenInfo(SpenSettingUIPenInfo penInfo) {
        if (penInfo == null || mContext == null) {
            return;
        }
        String oldName = mPenInfo == null ? null : mPenInfo.name;
        setPenInfo(penInfo, mPenDataManager != null ? mPenDataManager.getPenIndex(penInfo.name) : mPenNameIndex, mCanvasSize);
        if (mPopupActionListener != null && penInfo.name != null && !penInfo.name.equals(oldName)) {
            mPopupActionListener.onPenChanged(penInfo.name);
        }
    }

    /** A rounded card background: corner radius, fill colour, stroke width and stroke colour. */
    public void setRoundedBackground(int radius, int bgColor, int strokeWidth, int strokeColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(radius);
        bg.setColor(bgColor);
        if (strokeWidth > 0) {
            bg.setStroke(strokeWidth, strokeColor);
        }
        View target = mTotalLayout != null ? mTotalLayout : this;
        target.setBackground(bg);
    }

    /**
     * A full-width button under the seek bars (the eraser popup's "erase all"); text null or
     * empty removes it. onClick runs on each click.
     */
    public void setBottomButton(String text, View.OnClickListener onClick) {
        ViewGroup parent = mTotalLayout != null ? mTotalLayout : this;
        if (text == null || text.isEmpty()) {
            if (mBottomButton != null) {
                parent.removeView(mBottomButton);
                mBottomButton = null;
            }
            return;
        }
        if (mBottomButton == null) {
            mBottomButton = new Button(getContext());
            mBottomButton.setAllCaps(false);
            parent.addView(mBottomButton, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mBottomButton.setText(text);
        mBottomButton.setOnClickListener(onClick);
    }

    /**
     * The eraser-enabled case makes the size and opacity bars transparent, and the smudge case
     * uses the fixed colour. Otherwise the size bar gets the pen colour made opaque, so 0x80FF0000
     * becomes 0xFFFF0000. The opacity and density bars get the colour unchanged. Only this last
     * case colours the density bar. The height is reset to WRAP_CONTENT so the card resizes to its
     * new contents.
     */
    void setPenInfo(SpenSettingUIPenInfo penInfo, int displayType, int canvasSize) {
        super.setPenInfo(penInfo, displayType, canvasSize);
        mPenPreview.setPenInfo(mPenInfo.name, mPenInfo.size, mPenInfo.color,
                mPenInfo.particleDensity);
        mPenPreview.invalidate();
        if (mPenInfo.isEraserEnabled) {
            mPenSizeSeekbarView.setColor(Color.TRANSPARENT);
            mPenAlphaSeekbarView.setColor(Color.TRANSPARENT);
        } else if (penInfo.name != null && penInfo.name.contains("Smudge")) {
            mPenSizeSeekbarView.setColor(SMUDGE_COLOR);
            mPenAlphaSeekbarView.setColor(SMUDGE_COLOR);
        } else {
            mPenSizeSeekbarView.setColor((mPenInfo.color & 0x00FFFFFF) | 0xFF000000);
            mPenAlphaSeekbarView.setColor(mPenInfo.color);
            mPenDensitySeekbarView.setColor(mPenInfo.color);
        }
        mTotalLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTotalLayout.requestLayout();
    }

    @Override
    public void show(final boolean isAnimate) {
        super.show(isAnimate);

        // After the base layout is shown, the list is centred on the selected pen, with animation
        // when the popup is animated.
        if (needPenListScrollToEnd()) {
            updateListPosition(isAnimate);
        }
    }

    /**
     * The offset is the selected child's centre minus half the scroll view's width, which centres
     * that child. For example, right 500, width 100 and scroll width 300 give 500 − 50 − 150 =
     * 300. The offset is clamped to between 0 and the scroll view's width. The child read is at
     * twice the selected index.
     */
    void updateListPosition(boolean isAnimate) {
        if ((mPenListView == null) || (mPenScrollView == null)) {
            return;
        }

        if (mPenListView.getMeasuredWidth() > 0) {
            if (!isAnimate) {
                // Smooth scrolling is turned off so scrollTo jumps straight to the offset.
                mPenScrollView.setSmoothScrollingEnabled(false);
                View view = mPenListView.getChildAt(mPenListView.getSelectPenIndex() * 2);
                int offset = 0;

                if (view != null) {
                    offset = view.getRight() - (view.getWidth( ) / 2)
                            - (mPenScrollView.getWidth( ) / 2);
                }

                if (offset < 0) {
                    offset = 0;
                } else if (offset > mPenScrollView.getWidth()) {
                    offset = mPenScrollView.getWidth();
                }

                mPenScrollView.scrollTo(offset, 0);
            } else {
                // Posted so the offset is computed on a later pass of the message loop, then
                // animated over 330 ms.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        View view = mPenListView.getChildAt(mPenListView.getSelectPenIndex() * 2);
                        int offset = 0;
                        if (view != null) {
                            offset = view.getRight() - (view.getWidth() / 2)
                                    - (mPenScrollView.getWidth() / 2);
                        }

                        if (offset < 0) {
                            offset = 0;
                        } else if (offset > mPenScrollView.getWidth()) {
                            offset = mPenScrollView.getWidth();
                        }
                        ObjectAnimator anim = ObjectAnimator.ofInt(mPenScrollView,
                                "scrollX", offset);
                        anim.setDuration(330);
                        anim.start();
                    }
                });
            }
        } else {
            // Not measured yet; retry after the next layout pass
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    updateListPosition(isAnimate);
                }
            });
        }
    }

    /**
     * penMode receives the pen id from the list click.
     */
    interface OnPenSelectionListener {
        void onPenSelected(String penName, int penMode);
    }
}
