/*
 * Shows an optional platform Magnifier at a point clamped to the content area, and hides it when
 * the point lies more than half the magnifier's height above or below that area. Every method does
 * nothing while mMagnifier is null.
 */
package com.samsung.android.sdk.composer.util;

import android.view.View;
import android.widget.Magnifier;

public class SpenMagnifier {

    private Magnifier mMagnifier = null;

    public SpenMagnifier(View attachedView) {
    }

    public void dismiss() {
        if (mMagnifier != null)
            mMagnifier.dismiss();
    }

    public void show(float x, float y, float contentWidth, float contentTopBounds, float contentBottomBounds) {
        if (mMagnifier == null) {
            return;
        }

        float h = mMagnifier.getHeight();
        // Example: with a height of 100 and a top bound of 200, y 149 dismisses, while y 160 is
        // shown clamped to 200.
        if (y < contentTopBounds - h / 2 || y > contentBottomBounds + h / 2) {
            dismiss();
        } else {

            // Half the height serves as the horizontal margin; if contentWidth is less than the
            // height, the second clamp wins and x becomes contentWidth - h/2.
            float minSourceX = h / 2;
            float maxSourceX = contentWidth - h / 2;
            if (x < minSourceX) {
                x = minSourceX;
            }
            if (x > maxSourceX) {
                x = maxSourceX;
            }
            if (y < contentTopBounds) {
                y = contentTopBounds;
            }
            if (y > contentBottomBounds) {
                y = contentBottomBounds;
            }

            mMagnifier.show(x, y);
        }
    }
}
