/*
 * Holds the views of the curation header row, a ViewPager for its pages and a LinearLayout for the
 * page markers.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.model.VersionItem;

public class CurationViewholder extends RecyclerView.ViewHolder {
    public ViewPager mCurationPager;
    public LinearLayout mCurationMarker;
    private VersionItem mStatus;
    private static final int FIXED_CURATION_COUNT = 4;

    /**
     * The inflated layout must contain view_pager and view_pager_marker, because both views are
     * looked up once here.
     */
    public CurationViewholder(View view) {
        super(view);

        mCurationPager = (ViewPager) view.findViewById(R.id.view_pager);
        mCurationMarker = (LinearLayout) view.findViewById(R.id.view_pager_marker);
    }
}
