/*
 * Wraps ArtworkDetailInfo in a support fragment: this class only forwards lifecycle events, while
 * the helper builds and fills the artwork detail view. The helper is created in onCreate, given
 * the inflated view in onCreateView, and receives the artwork from the "artwork" argument in
 * onActivityCreated. That order matters, since each step relies on the one before it. onDestroy
 * passes destruction on to the helper, and this fragment registers as its update listener with
 * empty callbacks.
 */
package com.sec.penup.ui.artwork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;

public class ArtworkDetailInfoFragment extends Fragment implements ArtworkDetailInfo.OnUpdateArtworkDetailListener {
    private static final String KEY_ARGS_OVERLAY = "overlay";

    private ArtworkDetailInfo mArtworkDetailInfo;

    /**
     * Arguments set here are read back in onActivityCreated; both keys must match.
     */
    public static ArtworkDetailInfoFragment newInstance(ArtworkItem artworkItem, boolean overlay) {
        ArtworkDetailInfoFragment fragment = new ArtworkDetailInfoFragment();

        Bundle args = new Bundle();
        args.putParcelable("artwork", artworkItem);
        args.putBoolean(KEY_ARGS_OVERLAY, overlay);


        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it exists before onCreateView calls createView on it.
        mArtworkDetailInfo = new ArtworkDetailInfo(this);
        mArtworkDetailInfo.setOnUpdateArtworkDetailListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers destruction before onCreate has assigned the helper.
        if (mArtworkDetailInfo != null) {
            mArtworkDetailInfo.onDestroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.artwork_detail_info, container, false);

        mArtworkDetailInfo.createView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArtworkItem artwork = getArguments().getParcelable("artwork");
        mArtworkDetailInfo.activityCreated(artwork);
    }

    @Override
    public void onFavoriteArtwork() {

    }

    @Override
    public void onUpdateArtworkComplete() {

    }
}
