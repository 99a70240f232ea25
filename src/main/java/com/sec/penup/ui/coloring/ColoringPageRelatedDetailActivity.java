/*
 * Shows a list of artworks related to one coloring page. onCreate copies the feed type, period and
 * page id from the launching intent into fields, then passes them as arguments to an
 * ArtworkListFragment placed in the popup layout's container. The extras must be read before
 * addRelatedArtworkFragment runs, because its switch branches on feedType. The action bar gets an
 * up arrow and a fixed title, and the screen is tracked on each resume.
 */
package com.sec.penup.ui.coloring;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.sec.penup.R;
import com.sec.penup.internal.tracking.ScreenTracker;
import com.sec.penup.ui.artwork.ArtworkListFragment;
import com.sec.penup.ui.common.BaseActivity;

public class ColoringPageRelatedDetailActivity extends BaseActivity {

    private ArtworkListFragment relatedArtworkFragment;

    private String feedType;
    private String coloringPageId;
    private String period;

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.coloring_page_related_card_title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_popup);

        if (getIntent() != null) {
            feedType = getIntent().getStringExtra("feed_type");
            period = getIntent().getStringExtra("period");
            coloringPageId = getIntent().getStringExtra("coloringPageId");
        }

        setupActionBar();
        addRelatedArtworkFragment();
    }

    private void addRelatedArtworkFragment() {
        // If the container already holds a fragment, for example one the fragment manager restored
        // after the activity was recreated, no second list is created.
        if (fragmentManager.findFragmentById(R.id.fragment) != null) {
            return;
        }

        Bundle bundle = new Bundle();
        if (relatedArtworkFragment == null) {
            relatedArtworkFragment = new ArtworkListFragment();

            // Only the related-artwork feed type fills the bundle with period and page id. Any
            // other value still attaches the fragment, but with empty arguments.
            switch (feedType) {
                case "coloring_page_related_artwork": {
                    bundle.putString("feed_type", "coloring_page_related_artwork");
                    bundle.putString("period", period);
                    bundle.putString("coloringPageId", coloringPageId);
                    break;
                }

                default: {
                    break;
                }
            }

            relatedArtworkFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.fragment, relatedArtworkFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ScreenTracker.trackScreen(getClass().getName());
    }
}
