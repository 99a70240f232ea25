/*
 * Reads nine fading-edge pixel sizes from dimension resources once, at construction, and keeps
 * them in final fields. There is a normal and an extra height for the top and for the bottom,
 * variants for an edge lying over the status bar or the navigation bar, and a navigation-bar
 * bottom height for when a task bar is shown.
 */
package androidx.core.util;

import android.content.res.Resources;

import com.sec.penup.R;

public final class FadingEdgeSizes {
    public final int topHeight;
    public final int extraTopHeight;
    public final int onStatusBarTopHeight;
    public final int onStatusBarExtraTopHeight;
    public final int bottomHeight;
    public final int extraBottomHeight;
    public final int onNaviBarBottomHeight;
    public final int onNaviBarExtraBottomHeight;
    public final int onNaviBarBottomHeightWithTaskBar;

    /**
     * Values reflect the Resources passed in and do not follow later configuration changes; a
     * missing dimension makes the lookup throw Resources.NotFoundException.
     */
    public FadingEdgeSizes(Resources resources) {
        this.topHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_top_height);
        this.extraTopHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_extra_top_height);
        this.onStatusBarTopHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_status_bar_top_height);
        this.onStatusBarExtraTopHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_status_bar_extra_top_height);
        this.bottomHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_bottom_height);
        this.extraBottomHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_extra_bottom_height);
        this.onNaviBarBottomHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_navi_bar_bottom_height);
        this.onNaviBarExtraBottomHeight = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_navi_bar_extra_bottom_height);
        this.onNaviBarBottomHeightWithTaskBar = resources.getDimensionPixelSize(R.dimen.sesl_fading_edge_on_navi_bar_bottom_height_with_task_bar);
    }
}
