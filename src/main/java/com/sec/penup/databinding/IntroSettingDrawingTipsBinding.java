package com.sec.penup.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class IntroSettingDrawingTipsBinding {

    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager2 tipsPager;

    /**
     * The RelativeLayout root is not stored. The other arguments arrive as indicator, title,
     * button, pager, which differs from the order the fields are declared in.
     */
    public IntroSettingDrawingTipsBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull Button button, @NonNull ViewPager2 viewPager2) {
        this.indicatorLayout = linearLayout;
        this.titleText = textView;
        this.nextButton = button;
        this.tipsPager = viewPager2;
    }
}
