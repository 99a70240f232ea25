/*
 * Fades pager pages by offset: alpha is |(|position| − 1)|, so 0 gives 1, 0.5 gives 0.5, 1 gives
 * 0.
 */
package com.sec.penup.ui.collection;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float normalizedposition = Math.abs(Math.abs(position) - 1);
        view.setAlpha(normalizedposition);
    }
}
