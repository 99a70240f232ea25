package com.samsung.android.sdk.pen.setting;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenListLayout;
import com.samsung.android.sdk.pen.settingui.SpenBrushPenTypeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The basic-painting pen and colour bar: a pen area (the pen list on phones, penViewType 1; the
 * pen-type layout on tablets, penViewType 2) and the colour bar (SpenColorLayout with the palette
 * and the recent colours), laid out from SpenEvlaTecInfo: the two areas share the bar by their
 * width ratios and are separated by spaceRatio. After each layout the areas' rectangles (in the
 * parent's coordinates) go to the child-layout listener, which places the setting popups at them;
 * align changes (setPenAlign/setColorAlign) are reported too.
 */
public class SpenSettingEvlaTec extends LinearLayout {

    public interface ChildLayoutChangedListener {
        void onColorAlignChanged(int align);

        void onColorRectSizeChanged(Rect rect);

        void onPenAlignChanged(int align);

        void onPenRectChanged(Rect rect);
    }

    private final SpenEvlaTecInfo mInfo;
    private SpenBrushPenLayoutInterface mPenView;
    private SpenColorLayout mColorView;
    private ChildLayoutChangedListener mChildListener;
    private int mPenAlign;
    private int mColorAlign;
    private final Rect mPenRect = new Rect();
    private final Rect mColorRect = new Rect();

    public SpenSettingEvlaTec(Context context, SpenEvlaTecInfo info, List<String> penNames,
                              List<Integer> colorList, List<SpenHSVColor> recentColors) {
        super(context);
        mInfo = new SpenEvlaTecInfo(info);
        mPenAlign = mInfo.penAlign;
        mColorAlign = mInfo.colorAlign;
        setOrientation(mInfo.penViewType == 2 ? VERTICAL : HORIZONTAL);

        View penArea;
        if (mInfo.penViewType == 2) {
            SpenBrushPenTypeLayout typeLayout = new SpenBrushPenTypeLayout(context, SpenBrushPenTypeLayout.LAYOUT_TYPE_ITEM, true);
            mPenView = typeLayout;
            penArea = typeLayout;
        } else {
            SpenBrushPenListLayout listLayout = new SpenBrushPenListLayout(context, mInfo.penResourceList);
            mPenView = listLayout;
            penArea = listLayout;
        }
        if (penNames != null) {
            mPenView.setPenInfoList(new ArrayList<>(penNames));
        }

        mColorView = new SpenColorLayout(context);
        mColorView.setPaletteList(colorList);
        if (recentColors != null) {
            // oldest first, so the newest ends up first in the recent list
            float[] hsv = new float[3];
            for (int i = recentColors.size() - 1; i >= 0; i--) {
                SpenHSVColor c = recentColors.get(i);
                if (c != null && c.getColor(hsv)) {
                    mColorView.addRecentColor(hsv);
                }
            }
        }

        float penWeight = mInfo.penWidthRatio > 0 ? mInfo.penWidthRatio : 1f;
        float colorWeight = mInfo.colorWidthRatio > 0 ? mInfo.colorWidthRatio : 1f;
        boolean vertical = getOrientation() == VERTICAL;
        addView(penArea, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, penWeight)
                : new LayoutParams(0, LayoutParams.MATCH_PARENT, penWeight));
        if (mInfo.spaceRatio > 0f) {
            addView(new View(context), vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, mInfo.spaceRatio)
                    : new LayoutParams(0, LayoutParams.MATCH_PARENT, mInfo.spaceRatio));
        }
        addView(mColorView, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, colorWeight)
                : new LayoutParams(0, LayoutParams.MATCH_PARENT, colorWeight));
        if (!mInfo.isOpened && mInfo.style == 2) {
            mColorView.setVisibility(GONE);
        }
    }

    public SpenBrushPenLayoutInterface getPenView() {
        return mPenView;
    }

    public SpenColorLayout getColorView() {
        return mColorView;
    }

    public SpenEvlaTecInfo getInfo() {
        return mInfo;
    }

    public int getPenAlign() {
        return mPenAlign;
    }

    public int getColorAlign() {
        return mColorAlign;
    }

    public boolean isMoveable() {
        return mInfo.moveable;
    }

    public void setPenAlign(int align) {
        if (align == mPenAlign) {
            return;
        }
        mPenAlign = align;
        if (mChildListener != null) {
            mChildListener.onPenAlignChanged(align);
        }
    }

    public void setColorAlign(int align) {
        if (align == mColorAlign) {
            return;
        }
        mColorAlign = align;
        if (mChildListener != null) {
            mChildListener.onColorAlignChanged(align);
        }
    }

    public void setChildLayoutChangedListener(ChildLayoutChangedListener listener) {
        mChildListener = listener;
        if (listener != null && isLaidOut()) {
            reportRects(true);
        }
    }

    /**
     * A phone's bar (horizontal) is as tall as its pens and colours: it lies along the top of the pen setting view,
     * which spans the screen so that the setting popups open under the bar.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, getOrientation() == HORIZONTAL
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        reportRects(false);
    }

    /** Detaches the listener and the children's listeners; the bar is not used afterwards. */
    public void close() {
        mChildListener = null;
        if (mPenView != null) {
            mPenView.setActionListener(null);
            if (mPenView instanceof SpenBrushPenTypeLayout) {
                ((SpenBrushPenTypeLayout) mPenView).close();
            }
        }
        if (mColorView != null) {
            mColorView.setOnActionButtonListener(null);
            mColorView.setOnColorChangeListener(null);
            mColorView.setOnColorButtonListener(null);
        }
        removeAllViews();
    }

    private void reportRects(boolean force) {
        if (mChildListener == null || mPenView == null || mColorView == null) {
            return;
        }
        View pen = (View) mPenView;
        Rect penRect = new Rect(getLeft() + pen.getLeft(), getTop() + pen.getTop(),
                getLeft() + pen.getRight(), getTop() + pen.getBottom());
        if (force || !penRect.equals(mPenRect)) {
            mPenRect.set(penRect);
            mChildListener.onPenRectChanged(new Rect(penRect));
        }
        Rect colorRect = new Rect(getLeft() + mColorView.getLeft(), getTop() + mColorView.getTop(),
                getLeft() + mColorView.getRight(), getTop() + mColorView.getBottom());
        if (force || !colorRect.equals(mColorRect)) {
            mColorRect.set(colorRect);
            mChildListener.onColorRectSizeChanged(new Rect(colorRect));
        }
    }
}
