package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class FragmentGeneratedBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * frameContainer is the second FrameLayout argument, not the first. viewPager and container
     * follow in argument order.
     */
    public FragmentGeneratedBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ViewPager2 viewPager2, @NonNull LinearLayout linearLayout) {
        this.frameContainer = frameLayout2;
        this.viewPager = viewPager2;
        this.container = linearLayout;
    }
}
