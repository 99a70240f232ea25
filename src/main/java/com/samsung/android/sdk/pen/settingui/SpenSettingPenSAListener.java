package com.samsung.android.sdk.pen.settingui;

/**
 * This class is the listener for the settings of the logging.
 * The PenPalette listener, pen type changed listener, pen size changed listener, etc. are included in this listener.
 */
public interface SpenSettingPenSAListener extends ColorPickerLoggingListener, ColorSettingsLoggingListener , EyedropperLoggingListener , PenPaletteLoggingListener , PenSizeLoggingListener , PenTypeLoggingListener {
    /**
     * Called when the Setting view is closed in the Pen settings.
     */
    abstract public void onClose();
}
