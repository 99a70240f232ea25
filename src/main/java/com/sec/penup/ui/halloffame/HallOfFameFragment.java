/*
 * Shows the artworks of one Hall of Fame entry in the inherited recycler list, using the
 * HallOfFameItem that its activity passes in the arguments. The loader is built from the entry id
 * when the view is created, and the post adapter is then tied to the inherited recycler, layout
 * manager and loader. The loader's listener is cleared when the view goes away.
 */
package com.sec.penup.ui.halloffame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.HallOfFameController;
import com.sec.penup.model.HallOfFameItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.artwork.PostArtworkAdapter;

import compat.ColorResolver;

import app.analytics.AnalyticsTracker;

/**
 * @see HallOfFameActivity
 */
public class HallOfFameFragment extends ArtworkRecyclerFragment {
    private HallOfFameItem mHallOfFameItem;
    private PostArtworkAdapter mPostAdapter;

    /**
     * The artist id becomes the inherited observer key, so updates are tied to this entry's
     * artist. It stays unset when no item was passed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mHallOfFameItem = (HallOfFameItem) args.getParcelable("HALL_OF_FAME_ITEM");
            if (mHallOfFameItem != null) {
                mObserverKey = mHallOfFameItem.getArtist().getId();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the loader only once and needs the item from the arguments, because it uses the
        // entry id.
        if (mLoader == null) {
            mLoader = HallOfFameController.createArtworkList(getActivity(), mHallOfFameItem.getId());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoader != null) {
            mLoader.setRequestListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen with the artist's name each time the fragment resumes, if an item is
        // present.
        if (mHallOfFameItem != null) {
            AnalyticsTracker.sendScreenName(getActivity(), getClass().getName().trim(), mHallOfFameItem.getArtist().getName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reuses the adapter when the view is rebuilt. It is then wired again to the current
        // recycler and layout manager, and the loader serves as its action listener.
        if (mPostAdapter == null) {
            mPostAdapter = new PostArtworkAdapter(getActivity(), this);
        }

        mRecyclerView.setBackgroundColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.light_theme_color));
        mPostAdapter.assignLayoutManager(mStaggeredLayoutManager);
        mPostAdapter.setReferrer(ClickCountController.Referrer.HALL_OF_FAME.toString());
        mRecyclerView.setAdapter(mPostAdapter);
        setArtworkAdapter(mPostAdapter);

        mPostAdapter.setActionListener(mLoader);
        setLoader(mLoader);
        mPostAdapter.notifyDataSetChanged();
    }
}
