/*
 * Maps the version a palette view reports to a palette configuration built with the given context:
 * 53 gives a circle config and 60 a rect config.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import android.content.Context;

class SpenPaletteConfigFactory {
    static final int PALETTE_SDK_V53 = 53;
    static final int PALETTE_SDK_V60 = 60;

    static SpenPaletteConfig createPaletteConfig(SpenPaletteViewInterface spenPancilView, Context context) {
        int selector = spenPancilView.getVersion();
        switch (selector) {
            case PALETTE_SDK_V53:
                SpenCirclePaletteConfig mSpenCirclePancilConfig = new SpenCirclePaletteConfig(context);
                return mSpenCirclePancilConfig;
            case PALETTE_SDK_V60:
                SpenRectPaletteConfig mSpenLinePancilConfig = new SpenRectPaletteConfig(context);
                return mSpenLinePancilConfig;
            default:

                // Any other version, such as 0, yields null, so callers must check the result
                // before use.
                return null;
        }

    }
}
