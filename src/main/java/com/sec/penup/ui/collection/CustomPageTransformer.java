/*
 * Page transformer that changes only a page's alpha: pages whose offset is between -1 and -0.7
 * fade, and every other position stays fully opaque.
 */
package com.sec.penup.ui.collection;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CustomPageTransformer implements ViewPager.PageTransformer {

    public CustomPageTransformer() {

    }

    @Override
    public void transformPage(View view, float position) {
        float normalizedposition;
        if (position < -1) { // [-Infinity,-1)
            view.setAlpha(1.0f);
        } else if (position <= -0.7) { // [-1,-0.7]
            // Fades from 0 at -1 towards 0.9 at -0.7
            normalizedposition = Math.abs(Math.abs(position) - 1);
            // At position -0.8, |0.8 - 1| = 0.2 gives an alpha of 0.6.
            view.setAlpha(3 * (normalizedposition));
        } else { // (-0.7,Infinity]
            view.setAlpha(1.0f);
        }
    }
}
