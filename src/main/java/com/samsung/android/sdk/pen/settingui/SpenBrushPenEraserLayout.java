/*
 * Builds the eraser page of the brush settings popup. It has a horizontally scrolling setting
 * area, a clear-all button appended to the popup's item list, and a preview strip whose height
 * follows the eraser size. setPenInfo and onPenSizeChanged both lead to updatePreview, which
 * scales the size to fit the preview, renders a rounded pattern bitmap and swaps it in as the
 * preview background. Alpha changes only adjust view opacity. getPreview must create the preview
 * view before any update, since updatePreview dereferences it, and close releases the preview
 * bitmap, listener and image helper.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtilText;
import com.samsung.android.sdk.pen.settingui.common.SpenShowButtonShapeText;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingBrushDataManager;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.spen.R;
import com.samsung.android.spr.drawable.Spr;

class SpenBrushPenEraserLayout extends SpenBrushPenBaseLayout {
    private static final String TAG = "SpenBrushPenEraserLayout";
    /**
     * Static, so the width read in getPreview is shared by every instance; it stays 1 pixel until
     * getPreview runs, and getEraserBitmap stretches the pattern to it.
     */
    private static int mEraserWidth = 1;
    HorizontalScrollView scrollViewEraserSetting;
    private View mEraseAllButton;
    private View mEraserPreviewPattern;
    private EventListener mEraserListener = null;
    private SPenUtilImage mUtilImage;
    ViewGroup mTotalLayoutEraserSetting;

    /**
     * Callback fired when the clear-all button is pressed, just before this layout hides itself.
     */
    public interface EventListener {
        void onClearAll();
    }

    /**
     * The image helper is created here and cleared by close, so the layout must not be updated
     * after close.
     */
    protected SpenBrushPenEraserLayout(Context context, SpenSettingBrushDataManager spenSettingBrushDataManager) {
        super(context, spenSettingBrushDataManager);
        this.mUtilImage = new SPenUtilImage(context, "", 1.0f);
        initView();
        setListener();
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly; any other drawable is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size, with an unknown (zero or negative) dimension clamped
     * to 1 so createBitmap accepts it.
     */
    private Bitmap drawableToBitmap(Drawable pic) {
        if (pic instanceof BitmapDrawable) {
            return ((BitmapDrawable) pic).getBitmap();
        }
        int weight = pic.getIntrinsicWidth();
        if (weight <= 0) {
            weight = 1;
        }
        int height = pic.getIntrinsicHeight();
        if (height <= 0) {
            height = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(weight, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        pic.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        pic.draw(canvas);
        return bitmap;
    }

    /**
     * Inflates the clear-all row and appends it to the popup's item content list at full width (-1
     * is MATCH_PARENT) and a fixed dimension height. It styles the row's first child as the
     * button, and returns the row, which is what receives the click listener.
     */
    private View eraseAllButton() {
        Resources res = this.mContext.getResources();
        LinearLayout list = (LinearLayout) findViewById(R.id.drawing_brush_setting_popup_item_content);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.drawing_brush_setting_popup_eraseall, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, res.getDimensionPixelSize(R.dimen.drawing_brush_setting_popup_clear_button_height));
        list.addView(buttonLayout, layoutParams);
        SpenShowButtonShapeText button = (SpenShowButtonShapeText) buttonLayout.getChildAt(0);
        button.setText(res.getString(R.string.pen_string_clear_all));
        SpenSettingUtilText.setDefaultButtonTextStyle(getContext(), button);
        SpenSettingUtilText.applyUpToLargeLevel(getContext(), 16.0f, button);
        button.setButtonShapeEnabled(true);
        return buttonLayout;
    }

    /**
     * Stretches the pattern to mEraserWidth by height, then masks it with corner radius height /
     * 2, e.g. height 20 gives radius 10, so the short ends become semicircles when the width is at
     * least the height; both intermediate bitmaps are recycled and only the masked one is
     * returned.
     */
    private Bitmap getEraserBitmap(int height) {
        Bitmap bm = drawableToBitmap(Spr.getDrawable(this.mContext.getResources(), R.drawable.drawing_popup_eraser_pattern, null));
        // The pattern is stretched to the shared eraser width and the requested height.
        // createScaledBitmap rejects a height of 0, so updatePreview passes at least 1.
        Bitmap bitmap = Bitmap.createScaledBitmap(bm, mEraserWidth, height, true);
        bm.recycle();
        bm = getRoundedCornerBitmap(bitmap, height / 2);
        bitmap.recycle();
        return bm;
    }

    /**
     * Converts the maximum pen size from dp (unit 1 is TypedValue.COMPLEX_UNIT_DIP) to pixels with
     * the display density, e.g. max size 40 at density 2.0 gives 80 px.
     */
    private float getMaxEraserSize() {
        return TypedValue.applyDimension(1, (float) getMaxPenSize(), this.mContext.getResources().getDisplayMetrics());
    }

    /**
     * Draws a round rect on a transparent canvas, then draws the source with SRC_IN, which keeps
     * source pixels only where the round rect was painted. Only the fill's alpha affects the
     * result, not its colour.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, (float) pixels, (float) pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    private void initView() {
        super.initView(0);
        this.mTotalLayoutEraserSetting = (ViewGroup) findViewById(R.id.drawing_brush_setting_popup_view);
        this.scrollViewEraserSetting = (HorizontalScrollView) findViewById(R.id.drawing_brush_setting_popup_horizontal_view);
        this.mEraseAllButton = eraseAllButton();
        if (this.mEraseAllButton != null) {
            // Notifies the listener if one is set, then hides the whole layout (8 is View.GONE)
            // even when no listener is registered.
            this.mEraseAllButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (SpenBrushPenEraserLayout.this.mEraserListener != null) {
                        SpenBrushPenEraserLayout.this.mEraserListener.onClearAll();
                    }
                    SpenBrushPenEraserLayout.this.setVisibility(8);
                }
            });
        }
    }

    /**
     * Detaches and recycles the bitmap behind the view's current background before clearing it;
     * the background is cast to BitmapDrawable, as set by updatePreview. A null view or empty
     * background is left alone.
     */
    private void resetPreviewPattern(View view) {
        Drawable drawable;
        if (view != null) {
            drawable = view.getBackground();
            if (drawable != null) {
                drawable.setCallback(null);
                ((BitmapDrawable) drawable).getBitmap().recycle();
                view.setBackground(null);
            }
        }
    }

    /**
     * Maps mPenAlpha in 0–255 to view alpha 0.0–1.0, e.g. 128 gives about 0.5.
     */
    private void setPreviewAlpha() {
        this.mEraserPreviewPattern.setAlpha(((float) this.mPenAlpha) / 255.0f);
        this.mEraserPreviewPattern.invalidate();
    }

    private void updatePreview() {
        int previewHeight = ((View) this.mEraserPreviewPattern.getParent()).getHeight();
        int iPenSize = (int) this.mPenInfo.size;
        float fScale = 1.0f;
        float fEraserSize = getMaxEraserSize();
        // Before the parent has been laid out its height is 0, so the fixed eraser preview height
        // dimension is used instead.
        if (previewHeight == 0) {
            previewHeight = this.mContext.getResources().getDimensionPixelSize(R.dimen.drawing_brush_preview_height_eraser);
        }
        // Shrink the preview so the largest eraser still fits within 90% of the preview height
        if (!(previewHeight == 0 || fEraserSize <= ((float) previewHeight) * 0.9f)) {
            // Example: preview height 100 and max eraser 150 px exceed 90, so fScale = 100 / 150 *
            // 0.9 = 0.6 and pen size 50 becomes 30.
            fScale = (((float) previewHeight) / fEraserSize) * 0.9f;
            iPenSize = (int) (((float) iPenSize) * fScale);
        }
        Log.d(TAG, "update Preview - change preview scale : " + fScale + ", " + previewHeight + " / " + fEraserSize);
        // Scaling or a tiny pen size can truncate to 0, which would make the layout height zero
        // and the scaled bitmap invalid.
        if (iPenSize < 1) {
            iPenSize = 1;
        }
        ViewGroup.LayoutParams params = this.mEraserPreviewPattern.getLayoutParams();
        if (params != null) {
            params.height = iPenSize;
            this.mEraserPreviewPattern.requestLayout();
        }
        // The new bitmap is built first, then the old background's bitmap is recycled and
        // replaced.
        Bitmap bitmap = getEraserBitmap(iPenSize);
        resetPreviewPattern(this.mEraserPreviewPattern);
        // Alpha comes from the top byte of the ARGB pen colour, e.g. 0x80FF0000 gives 128.
        this.mPenAlpha = (int) ((this.mPenInfo.color >> 24) & 255);
        this.mEraserPreviewPattern.setBackground(new BitmapDrawable(this.mContext.getResources(), bitmap));
        setPreviewAlpha();
    }

    /**
     * Runs only while mContext is set, and clears the button's background and click handler and
     * the listener. It releases the preview bitmap and bindings and then the image helper, before
     * the base class closes.
     */
    public void close() {
        if (this.mContext != null) {
            if (this.mEraseAllButton != null) {
                this.mEraseAllButton.setBackground(null);
                this.mEraseAllButton.setOnClickListener(null);
            }
            this.mEraserListener = null;
            if (this.mEraserPreviewPattern != null) {
                resetPreviewPattern(this.mEraserPreviewPattern);
                this.mUtilImage.unbindDrawables(this.mEraserPreviewPattern);
                this.mEraserPreviewPattern = null;
            }
            this.mUtilImage.close();
            this.mUtilImage = null;
            super.close();
        }
    }

    int getTitleId() {
        return R.string.pen_string_eraser_settings;
    }

    /**
     * Builds the preview only once; later calls return null while the preview exists. The layout
     * gets full width, a fixed eraser height, a bottom margin and equal start and end margins.
     */
    View getPreview() {
        if (this.mEraserPreviewPattern != null) {
            return null;
        }
        mEraserWidth = getContext().getResources().getDimensionPixelSize(R.dimen.drawing_brush_preview_eraser_preview_width2);
        Resources res = getContext().getResources();
        int iPadHeight = res.getDimensionPixelSize(R.dimen.drawing_brush_preview_height_eraser);
        int iPadMargin = res.getDimensionPixelSize(R.dimen.drawing_brush_preview_eraser_preview_margin);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.drawing_brush_eraser_preview, null);
        this.mEraserPreviewPattern = layout.findViewById(R.id.drawing_brush_setting_popup_eraser_preview);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, iPadHeight);
        params.bottomMargin = res.getDimensionPixelSize(R.dimen.drawing_brush_preview_margin_bottom_eraser);
        params.setMarginStart(iPadMargin);
        params.setMarginEnd(iPadMargin);
        layout.setLayoutParams(params);
        return layout;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The scroll bar is enabled only when the content is wider than the scroll view, that is,
        // when it can actually scroll.
        if (this.mTotalLayoutEraserSetting.getWidth() > this.scrollViewEraserSetting.getWidth()) {
            this.scrollViewEraserSetting.setHorizontalScrollBarEnabled(true);
        } else {
            this.scrollViewEraserSetting.setHorizontalScrollBarEnabled(false);
        }
    }

    void setPenInfo(SpenSettingUIPenInfo penInfo, int maxPenSize, int minPenSize) {
        // The base class stores the info first, so the rebuilt preview reflects the new size and
        // colour alpha.
        super.setPenInfo(penInfo, maxPenSize, minPenSize);
        updatePreview();
    }

    void onPenSizeChanged() {
        // The bitmap height depends on the size, so the whole preview is rebuilt.
        updatePreview();
    }

    void onAlphChanged() {
        // Only the view opacity changes, from the current mPenAlpha; no bitmap is rebuilt.
        setPreviewAlpha();
    }

    public void setEraserListener(EventListener listener) {
        // Null is ignored, so passing null does not remove an existing listener; only close clears
        // it.
        if (listener != null) {
            this.mEraserListener = listener;
        }
    }
}
