/*
 * Shows artist search results with follow toggles. The fragment requires arguments, reads a view
 * type from them and passes it to a SearchArtistAdapter once the activity exists; a fragment with
 * no parent is retained across configuration changes. update() replaces the adapter's rows when
 * the controller reports that the current URL is not being paged, appends them otherwise, and then
 * shows the empty state if nothing remains. A follow toggle goes through
 * SearchArtistAdapter.requestFollow, which sends follow or unfollow through an AccountManager. On
 * success it flips the item's flag, broadcasts artist and artwork updates, redraws the rows and
 * shows a toast.
 */
package com.sec.penup.ui.common.followablelist;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.AccountManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.ui.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchArtistListFragment extends FollowableListFragment {

    private static final String TAG = "SearchArtistListFragment";
    /**
     * Argument key under which the list-taking newInstance stores the artist list.
     */
    protected static final String ARG_LIST_TYPE = "search_list";
    protected static final String ARG_VIEW_TYPE = "view_type";

    private int mViewType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android does not allow retaining a fragment nested in another fragment, so retention is
        // requested only for a top-level fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }

        Bundle args = getArguments();
        if (args == null) {
            // Fails fast because the view type must come through arguments; create instances
            // through newInstance.
            throw new IllegalArgumentException("Arguments must not be null");
        }

        mViewType = args.getInt(ARG_VIEW_TYPE, 0);

        // The adapter is created here, before onActivityCreated applies mViewType to it.
        mFollowableListAdapter = new SearchArtistAdapter(getActivity());
        setListAdapter(mFollowableListAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mFollowableListAdapter.setViewType(mViewType);
    }

    /**
     * Builds a fragment whose only argument is the view type.
     */
    public static SearchArtistListFragment newInstance(int viewType) {
        SearchArtistListFragment fragment = new SearchArtistListFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, viewType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Also puts the artist list into the arguments as a parcelable array list under ARG_LIST_TYPE.
     */
    public static SearchArtistListFragment newInstance(int viewType, ArrayList<ArtistItem> artistList) {
        SearchArtistListFragment fragment = new SearchArtistListFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, viewType);
        args.putParcelableArrayList(ARG_LIST_TYPE, artistList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void update(List<? extends FollowableItem> list) {
        // Results can arrive after the fragment has left its activity; such updates are dropped.
        if (getActivity() == null || isDetached()) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            PLog.d(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName()
                    + "update count " + list.size());
            // A non-paging response is a fresh result set, so the old rows are cleared first,
            // while a paging response adds the next page to the existing rows. With no controller,
            // rows are always appended.
            if (mController != null) {
                boolean isPaging = mController.isPaging(mUrl);
                if (!isPaging) {
                    mFollowableListAdapter.clear();
                }
            }
            mFollowableListAdapter.addAll(list);
            mFollowableListAdapter.notifyDataSetChanged();
        }
        // Checked even for a null or empty list. An empty first response therefore shows the empty
        // state, and an empty later page keeps the rows already shown.
        if (mFollowableListAdapter.getCount() <= 0) {
            showEmpty();
        }
    }

    public static class SearchArtistAdapter extends FollowableListAdapter {

        public SearchArtistAdapter(Context context) {
            super(context);
        }

        /**
         * The context must be a BaseActivity, because its progress dialog is shown before the
         * request and hidden in both callbacks.
         */
        @Override
        protected void requestFollow(final FollowableItem item, boolean follow, ToggleButton v) {
            ((BaseActivity) getContext()).showProgressDialog(true);
            AccountManager am = new AccountManager(getContext());
            am.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onError(int type, Object requestUrl, BaseController.Error error, String description) {
                    ((BaseActivity) getContext()).showProgressDialog(false);
                    // On failure the item's following flag is left unchanged and the rows are
                    // redrawn from it.
                    notifyDataSetChanged();
                    PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                }

                @Override
                public void onComplete(int type, Object requestUrl, Url url, Response response) {
                    ((BaseActivity) getContext()).showProgressDialog(false);
                    // The flag is flipped locally once the server accepts the request, not read
                    // back from the response. The item must be an ArtistItem for the cast on the
                    // next line.
                    item.setFollowing(!item.isFollowing());
                    PenUpApp.getApplication().getObserverAdapter().getAritstObservable().notifyArtistUpdate((ArtistItem) item);
                    PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();
                    notifyDataSetChanged();
                    toastFollow(item, item.isFollowing());
                }
            });
            if (follow) {
                am.follow(0, item);
            } else {
                am.unfollow(1, item);
            }
        }

        private void toastFollow(FollowableItem followItem, boolean isFollow) {
            int resId = 0;
            String followName = followItem.getName();
            // Chooses the following or unfollowing message from the new state for collection, tag
            // and artist items, and formats the string with the item's name.
            switch (followItem.getFollowingType()) {
                case COLLECTION:
                case TAG:
                    if (isFollow) {
                        resId = R.string.toast_following;
                    } else {
                        resId = R.string.toast_unfollowing;
                    }
                    break;
                case ARTIST:
                    if (isFollow) {
                        resId = R.string.toast_following;
                    } else {
                        resId = R.string.toast_unfollowing;
                    }
                    break;
            }

            Toast.makeText(PenUpApp.getApplication().getApplicationContext(),
                    String.format(getContext().getString(resId), followName), Toast.LENGTH_SHORT).show();
        }
    }
}
