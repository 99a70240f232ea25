package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.samsung.android.sdk.pen.settingui.data.SpenSettingBrushDataManager;

/**
 * The brush setting popup's stroke preview: one gentle S-shaped stroke across the view in the
 * pen's colour, opacity and size (the drawing engine's own preview is not available here, so
 * the stroke is drawn with a plain Paint).
 */
class SpenBrushPreview extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private SpenSettingBrushDataManager mDataManager;
    private String mPenName;
    private float mStrokeSize = 10.0f;
    private int mColor = Color.BLACK;
    private int mAlpha = 255;
    private int mParticleDensity;

    public SpenBrushPreview(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    void setDataManager(SpenSettingBrushDataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * The pen's colour keeps its own alpha; the popup's opacity (0-255) is applied on top.
     */
    void setPenInfo(String penName, float size, int color, int particleDensity) {
        mPenName = penName;
        mStrokeSize = size;
        mColor = color;
        mAlpha = Color.alpha(color);
        mParticleDensity = particleDensity;
    }

    void setStrokeAlpha(int alpha) {
        mAlpha = alpha;
    }

    void setStrokeSize(float size) {
        mStrokeSize = size;
    }

    void setParticleDensity(int particleDensity) {
        mParticleDensity = particleDensity;
    }

    void close() {
        mDataManager = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingStart();
        int right = getWidth() - getPaddingEnd();
        int height = getHeight();
        if (right <= left || height <= 0) {
            return;
        }
        // A stroke thicker than the view is drawn at the view's height, so it never clips.
        float width = Math.min(mStrokeSize, height);
        float half = width / 2.0f;
        float start = left + half;
        float end = right - half;
        float mid = height / 2.0f;
        float amplitude = Math.max(0.0f, mid - half) / 2.0f;
        mPath.reset();
        mPath.moveTo(start, mid);
        mPath.cubicTo(start + (end - start) / 3.0f, mid - amplitude, start + (end - start) * 2.0f / 3.0f, mid + amplitude, end, mid);
        mPaint.setColor(mColor);
        mPaint.setAlpha(mAlpha);
        mPaint.setStrokeWidth(width);
        canvas.drawPath(mPath, mPaint);
    }
}
