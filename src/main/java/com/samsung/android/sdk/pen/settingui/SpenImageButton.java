package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The image button of a brush pen: setPortraitBackgroundResource sets the pen image that the
 * portrait pen list shows as its background.
 */
public class SpenImageButton extends ImageButton {
    public SpenImageButton(Context context) {
        super(context);
    }

    public SpenImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPortraitBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }
}
