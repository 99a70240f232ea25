/*
 * Shows, in a list, the accounts returned by the favorite-list controller for one artwork, each
 * row with an avatar and a user name. The artwork arrives as a parcelable argument set by
 * newInstance. Tapping a row opens that artist's profile, or asks the user to sign in when no
 * account exists. An app-wide artwork observer refreshes the list when an artwork with the same
 * origin id is updated. The observer is replaced on each onActivityCreated and removed in
 * onDestroy.
 */
package com.sec.penup.ui.artwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.SsoManager;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

@SuppressLint("ValidFragment")
public class ArtworkFavoriteListFragment extends ArtworkSocialFragment {
    private static final String TAG = "ArtworkFavoriteListFragment";

    /**
     * Passes the artwork through fragment arguments, which the framework restores when it
     * recreates the fragment.
     */
    public static ArtworkFavoriteListFragment newInstance(ArtworkItem artworkItem) {
        ArtworkFavoriteListFragment fragment = new ArtworkFavoriteListFragment();

        Bundle args = new Bundle();
        args.putParcelable("artwork", artworkItem);
        fragment.setArguments(args);

        return fragment;
    }

    private ArtworkDataObserver mArtworkDataObserver;
    private SocialListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's content is placed inside this layout's fragment container, so the
        // surrounding layout wraps the list.
        View view = inflater.inflate(R.layout.artwork_favorite, container, false);
        ViewGroup fragmentView = (ViewGroup) view.findViewById(R.id.fragment);
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        fragmentView.addView(contentView);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The controller is set before the adapter and observer, so the first load and any later
        // refresh use the favorite-list source.
        setController(getArtworkController().createFavoriteListController());
        setEmptyText(R.string.empty_favorite_title, 0);

        mAdapter = new SocialListAdapter(getActivity());
        setListAdapter(mAdapter);

        registerArtworkObserver();
    }

    /**
     * Removing an earlier observer first prevents a second registration when onActivityCreated
     * runs again on the same instance.
     */
    private void registerArtworkObserver() {
        if (mArtworkDataObserver != null) {
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        }
        mArtworkDataObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkUpdate(ArtworkItem artwork) {
                // Matches on origin artwork id, so updates to any artwork that shares the origin
                // id refresh this list.
                if (artwork.getOriginArtworkId().equals(getArtworkItem().getOriginArtworkId())) {
                    executeListRefresh();
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
    }

    @Override
    public void onDestroy() {
        // The observer is removed before super.onDestroy, so no refresh can reach a fragment that
        // is being destroyed.
        if (mArtworkDataObserver != null) {
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Activity activity = getActivity();
        // Viewing a profile requires a signed-in account. Without one, the host shows its sign-in
        // dialog instead.
        if (activity instanceof BaseActivity && !SsoManager.getInstance(activity).hasAccount()) {
            ((BaseActivity) activity).showSignInDialog();
        } else {
            // List positions count header views, so they are subtracted. For example, with one
            // header, list position 3 becomes adapter index 2.
            position -= getListView().getHeaderViewsCount();

            ArtworkSocialItem item = mAdapter.getItem(position);
            Intent intent = new Intent(v.getContext(), ProfileActivity.class);
            intent.putExtra("artist_id", item.getArtist().getId());
            startActivity(intent);
        }
    }

    public static class SocialListAdapter extends ArrayAdapter<ArtworkSocialItem> {

        public SocialListAdapter(Context context) {
            // A resource id of 0 is enough here, because getView inflates its own row layout.
            super(context, 0);
        }

        /**
         * Field initializers run after the super constructor, so getContext already returns the
         * context passed in.
         */
        private final LayoutInflater mInflater = LayoutInflater.from(getContext());

        private static class ViewHolder {
            RoundedAvatarImageView avatar;
            TextView name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;

            ArtworkSocialItem item = getItem(position);

            if (view == null) {
                view = mInflater.inflate(R.layout.artwork_social_list_item, null);
                holder = new ViewHolder();
                holder.avatar = (RoundedAvatarImageView) view.findViewById(R.id.avatar);
                holder.name = (TextView) view.findViewById(R.id.username);

                View extra = view.findViewById(R.id.extra);
                // Hidden only when a row is first inflated. Every recycled row came from this same
                // branch, so the view stays hidden.
                extra.setVisibility(View.GONE);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Each bind reloads the avatar and name, so recycled rows never keep the previous
            // user's data.
            holder.avatar.load(item.getArtist().getAvatarThumbnailUrl());
            holder.name.setText(item.getArtist().getUserName());
            return view;
        }
    }
}
