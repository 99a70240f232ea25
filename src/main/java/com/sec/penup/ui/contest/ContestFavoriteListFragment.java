/*
 * Shows the artists who favorited one contest as a list, and opens an artist's profile when a row
 * is tapped. The contest arrives as a parcelable argument set by newInstance. onCreate turns it
 * into a ContestController, and onActivityCreated gets a favorite-list controller from it and
 * installs the row adapter that the base list fragment fills. An artist-block observer is
 * registered in onCreate and removed in onDestroy. When any artist update is reported, it re-runs
 * the current controller's request.
 */
package com.sec.penup.ui.contest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.ContestController;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ContestItem;
import com.sec.penup.model.FavoriteItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

public class ContestFavoriteListFragment extends BaseListFragment<FavoriteItem> {
    public static final String TAG = "ContestFavoriteListFragment";
    private ContestController mContestController;
    private SocialListAdapter mAdapter;
    private ArtistBlockObserver mArtistBLockedObserver;

    /**
     * Stores the contest under the "contest" key, which is the key onCreate reads back, so the two
     * must change together.
     */
    public static ContestFavoriteListFragment newInstance(ContestItem contestItem) {
        ContestFavoriteListFragment contestFavoriteListFragment = new ContestFavoriteListFragment();
        Bundle args = new Bundle();
        args.putParcelable("contest", contestItem);
        contestFavoriteListFragment.setArguments(args);
        return contestFavoriteListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the contest is missing, the host activity is finished and neither the controller
        // nor the observer is created. onActivityCreated relies on the null controller to skip
        // list setup.
        ContestItem contestItem = getArguments().getParcelable("contest");
        if (contestItem == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "Contest item is null!!");
            getActivity().finish();
        } else {
            mContestController = new ContestController(getActivity(), contestItem.getId());
            registerArtistObserver();
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's list view is not returned directly. It is nested inside the
        // R.id.fragment container of the contest_favorite layout.
        View rootView = inflater.inflate(R.layout.contest_favorite, container, false);
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.fragment);
        viewGroup.addView(super.onCreateView(inflater, container, savedInstanceState));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on onCreate having created mContestController. If the contest argument was null,
        // the activity is already finishing, so the list is not set up.
        if (mContestController == null) {
            return;
        }
        setController(mContestController.createFavoriteListController());
        setEmptyText(R.string.empty_favorite_title, 0);

        mAdapter = new SocialListAdapter(getActivity());
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Activity activity = getActivity();
        // A user without an account gets the sign-in dialog instead of a profile, but only when
        // the host is a BaseActivity. Any other host goes straight to the profile.
        if (activity instanceof BaseActivity && !SsoManager.getInstance(activity).hasAccount()) {
            ((BaseActivity) activity).showSignInDialog();
        } else {
            // ListView positions count header rows, but adapter indexes do not. For example, with
            // one header, tapping position 3 reads adapter item 2.
            position -= getListView().getHeaderViewsCount();
            FavoriteItem favoriteItem = mAdapter.getItem(position);
            Intent intent = new Intent(v.getContext(), ProfileActivity.class);
            intent.putExtra("artist_id", favoriteItem.getArtist().getId());
            startActivity(intent);
        }
    }

    private void registerArtistObserver() {
        mArtistBLockedObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem, boolean isBlocked) {
                // The controller is null until onActivityCreated has run, and it stays null when
                // the contest was missing. An update arriving then is ignored.
                if (getController() != null) {
                    getController().request();
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBLockedObserver);
    }

    @Override
    public void onDestroy() {
        // Unregistering from the application-wide observer adapter stops it from calling back into
        // a destroyed fragment.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBLockedObserver);
        super.onDestroy();
    }

    /**
     * Resource id 0 is passed because getView inflates its own row layout. Items are added by the
     * base list fragment through the adapter.
     */
    public static class SocialListAdapter extends ArrayAdapter<FavoriteItem> {
        private final LayoutInflater mInflater;

        public SocialListAdapter(Context context) {
            super(context, 0);
            mInflater = LayoutInflater.from(getContext());
        }

        @Override
        public View getView(int position, View convertedView, ViewGroup parent) {
            View rootView = convertedView;
            ViewHolder viewHolder;

            FavoriteItem favoriteItem = getItem(position);

            // Views are looked up once per new row and cached in a ViewHolder tag, so recycled
            // rows skip findViewById.
            if (rootView == null) {
                rootView = mInflater.inflate(R.layout.artwork_social_list_item, null);

                viewHolder = new ViewHolder();
                viewHolder.avatar = (RoundedAvatarImageView) rootView.findViewById(R.id.avatar);
                viewHolder.name = (TextView) rootView.findViewById(R.id.username);

                View extraButton = rootView.findViewById(R.id.extra);
                // The shared social row layout has an extra button that this list never shows.
                extraButton.setVisibility(View.GONE);

                rootView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rootView.getTag();
            }

            // Binding runs for both new and recycled rows, so a reused view always shows the
            // artist at the current position.
            viewHolder.avatar.load(favoriteItem.getArtist().getAvatarThumbnailUrl());
            viewHolder.name.setText(favoriteItem.getArtist().getUserName());

            return rootView;
        }

        private static class ViewHolder {
            RoundedAvatarImageView avatar;
            TextView name;
        }
    }


}
