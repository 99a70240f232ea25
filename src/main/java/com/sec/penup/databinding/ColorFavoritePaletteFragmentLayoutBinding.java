/*
 * Holds the ViewPager2 and page indicator of the favorite palette fragment layout, whose root is a
 * LinearLayout. The caller finds both views and passes the pager before the indicator.
 */
package com.sec.penup.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;

public final class ColorFavoritePaletteFragmentLayoutBinding {

    @NonNull
    public final PageIndicator pageIndicator;

    @NonNull
    public final ViewPager2 viewPager;

    public ColorFavoritePaletteFragmentLayoutBinding(@NonNull LinearLayout root,
                                                      @NonNull ViewPager2 viewPager2, @NonNull PageIndicator pageIndicator) {
        this.viewPager = viewPager2;
        this.pageIndicator = pageIndicator;
    }
}
