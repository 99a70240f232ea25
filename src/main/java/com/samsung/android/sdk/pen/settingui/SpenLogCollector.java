/*
 * Turns pen-setting popup and color sub-view events into calls on optional logging listeners, and
 * drops each event silently when its listener is null. setBrushListener stores one
 * SpenSettingBrushSAListener in every field, so all events normally reach the same object, and
 * close() clears them all. Some integer codes are changed before forwarding: pen type and palette
 * color indexes are raised by one, swipe directions become 1 or 2, and popup type and seekbar
 * codes pick the callback.
 */
package com.samsung.android.sdk.pen.settingui;

import android.util.Log;

/**
 * @exclude
 * Forwards pen setting UI events to the registered logging listeners.
 *
 */
class SpenLogCollector implements SpenColorSubViewControl.OnSubViewActionListener {
    /**
     * Only setBrushListener and close assign these fields, so all seven hold the same object or
     * are all null.
     */
    private PenTypeLoggingListener mPenTypeListener;
    private PenSizeLoggingListener mPenSizeListener;
    private PenPaletteLoggingListener mPaletteListener;
    private ColorSettingsLoggingListener mColorSettingListener;
    private ColorPickerLoggingListener mColorPickerListener;
    private EyedropperLoggingListener mEyedropperListener;
    private SpenSettingBrushSAListener mBrushSettingListener;

    /**
     * @exclude
     */
    SpenLogCollector() {

    }

    void openBrushPopup() {
        if (mBrushSettingListener != null) {
            mBrushSettingListener.onBrushSettingOpen();
        }
    }

    void openEraserPopup() {
        if (mBrushSettingListener != null) {
            mBrushSettingListener.onEraserSettingOpen();
        }
    }

    // type: 1 = brush setting, 2 = eraser setting
    void closeSettingPopup(int type) {
        if (mBrushSettingListener == null) {
            return;
        }
        // Any type other than 1 or 2 is ignored, with no callback.
        if (type == 1) {
            mBrushSettingListener.onBrushSettingClose();
        } else if (type == 2) {
            mBrushSettingListener.onEraserSettingClose();
        }
    }

    void selectEraserAll() {
        if (mBrushSettingListener != null) {
            mBrushSettingListener.onEraserAllSelected();
        }
    }

    void selectPen() {
        if (mBrushSettingListener != null) {
            mBrushSettingListener.onPenClicked();
        }
    }

    void selectPen(int penType) {
        if (mPenTypeListener != null) {
            // The type is shifted by one before logging, so penType 0 is reported as 1.
            mPenTypeListener.onTypeChanged(penType + 1);
        }
    }

    void changeSize(int value) {
        if (mPenSizeListener != null) {
            mPenSizeListener.onSizeChanged(value);
        }
    }

    /**
     * Passing null clears every listener. A non-null listener must implement every logging
     * interface these fields use, because one object fills all of them.
     */
    void setBrushListener(SpenSettingBrushSAListener listener) {
        mPenTypeListener = listener;
        mPenSizeListener = listener;
        mPaletteListener = listener;
        mColorSettingListener = listener;
        mColorPickerListener = listener;
        mEyedropperListener = listener;
        mBrushSettingListener = listener;
    }

    // type: 1 = brush setting, 2 = eraser setting; seekbar: 0 = size, 1 = opacity
    void setPopupSeekBarChanged(int type, int seekbar, int value) {
        if (mBrushSettingListener == null) {
            return;
        }

        // The pair of codes picks one of four callbacks. For example, type 2 with seekbar 1 goes
        // to onEraserOpacityChanged. Any other combination is ignored.
        if (type == 1) {
            if (seekbar == 0) {
                mBrushSettingListener.onSizeChanged(value);
            } else if (seekbar == 1) {
                mBrushSettingListener.onOpacityChanged(value);
            }
        } else if (type == 2) {
            if (seekbar == 0) {
                mBrushSettingListener.onEraserSizeChanged(value);
            } else if (seekbar == 1) {
                mBrushSettingListener.onEraserOpacityChanged(value);
            }
        }
    }

    void close() {
        // After this, every forwarding method finds its listener null and returns without doing
        // anything.
        setBrushListener(null);
        mBrushSettingListener = null;
    }

    @Override
    public void onSpoidClosed() {
        if (mEyedropperListener != null) {
            mEyedropperListener.onEyedropperClosed();
        }
    }

    @Override
    public void onRecentColorSelected() {
        if (mColorPickerListener != null) {
            mColorPickerListener.onRecentColorSelected();
        }
    }

    @Override
    public void onColorCirclePressed() {
        if (mColorPickerListener != null) {
            mColorPickerListener.onColorCirclePressed();
        }
    }

    @Override
    public void onColorSeekBarPressed() {
        if (mColorPickerListener != null) {
            // A press on the color seek bar is reported to the color picker listener as
            // onSeekbarChanged.
            mColorPickerListener.onSeekbarChanged();
        }
    }

    @Override
    public void onHandlerTapped() {
        if (mEyedropperListener != null) {
            mEyedropperListener.onEyedropperHandlerTapped();
        }
    }

    @Override
    public void onPaletteSwipe(int direction) {
        if (mPaletteListener != null) {
            Log.d("SpenLogCollector"  ,"onPaletteSwipe()  direction=" + direction);
            // Logged swipe type: 1 for a negative direction, 2 otherwise
            int type = direction < 0 ? 1 : 2;
            // Direction 0 counts as non-negative, so -3 maps to 1 and both 0 and 4 map to 2.
            mPaletteListener.onPaletteSwiped(type);
        }
    }

    @Override
    public void onColorSelected(int penType, int color) {
        if (mPaletteListener != null) {
            // Only the color index is forwarded, and penType is dropped.
            mPaletteListener.onColorSelected(color + 1); //It seems to start 0. So increased by 1.
        }
    }

    @Override
    public void onColorPickerClose(boolean done) {
        if (mColorPickerListener != null) {
            // The flag picks the callback: true reports onColorPickerDone and false reports
            // onColorPickerCancel.
            if (done) {
                mColorPickerListener.onColorPickerDone();
            } else {
                mColorPickerListener.onColorPickerCancel();
            }
        }
    }

    /**
     * The press count is not forwarded to any listener.
     */
    @Override
    public void onColorPickerUsage(int pressCount) {
        //do nothing
    }

    @Override
    public void onEyedropperSelected() {
        // Choosing the eyedropper, color picker or color setting from the palette is reported to
        // the palette listener, not to the eyedropper or color picker listener.
        if (mPaletteListener != null) {
            mPaletteListener.onEyedropperSelected();
        }
    }

    @Override
    public void onColorPickerSelected() {
        if (mPaletteListener != null) {
            mPaletteListener.onColorPickerSelected();
        }
    }

    @Override
    public void onColorSettingSelected() {
        if (mPaletteListener != null) {
            mPaletteListener.onColorSettingSelected();
        }
    }

    @Override
    public void onColorSettingCancel() {
        if (mColorSettingListener != null) {
            mColorSettingListener.onColorSettingCancel();
        }
    }

    @Override
    public void onColorSettingDone(int color) {
        // The chosen color value is passed on unchanged, with no offset, unlike onColorSelected.
        if (mColorSettingListener != null) {
            mColorSettingListener.onColorSettingDone(color);
        }
    }
}
