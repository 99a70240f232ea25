package androidx.core.util;

import android.content.res.Resources;

import com.sec.penup.R;

public final class FadingEdgeSizes {
    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final int f;
    public final int g;
    public final int h;
    public final int i;

    /**
     * All nine sizes are read once here, so later resource changes need a new instance.
     */
    public FadingEdgeSizes(Resources resources) {
        // getDimensionPixelSize rounds to whole pixels, giving at least 1 for any non-zero
        // dimension.
        this.a = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_top_height);
        this.b = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_extra_top_height);
        this.c = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_status_bar_top_height);
        this.d = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_status_bar_extra_top_height);
        this.e = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_bottom_height);
        this.f = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_extra_bottom_height);
        this.g = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_navi_bar_bottom_height);
        this.h = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_navi_bar_extra_bottom_height);
        this.i = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_navi_bar_bottom_height_with_task_bar);
    }
}
