/*
 * Lists the reposts of one artwork and adds a RepostView panel where the user can repost that
 * artwork into a collection. It inflates its own layout and nests the list view from
 * ArtworkSocialFragment inside it. It also builds a repost list controller from the artwork
 * controller. A repost shows a progress dialog and sends the request through AccountManager. On
 * success it refreshes the list, announces the new artwork to the artwork observers and syncs the
 * item. On failure it offers Retry. A collection observer only sets mIsRefresh, and onResume then
 * rebuilds the RepostView and the controller. Tapping a row opens the artist's profile, and
 * tapping its text opens the collection; a visitor with no account gets the sign-in dialog
 * instead.
 */
package com.sec.penup.ui.artwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.AccountManager;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.collection.CollectionDataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.RepostItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.collection.CollectionActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.post.ArtworkUpload;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

import org.json.JSONException;

@SuppressLint("ValidFragment")
public class ArtworkRepostListFragment extends ArtworkSocialFragment {

    /**
     * Tag used in this class's log calls.
     */
    private static final String TAG = "ArtworkSocialListFragment";

    // Tokens
    private static final int TOKEN_REPOST = 1;

    /**
     * Repost panel set up in onCreateView; its margin is adjusted there.
     */
    private RepostView mRepostView;
    private SocialListAdapter mAdapter;
    /**
     * Set by the collection observer and consumed and cleared in onResume.
     */
    private boolean mIsRefresh;
    /**
     * Kept so that onDestroyView can remove this same observer instance.
     */
    private CollectionDataObserver mCollectionDataObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on options-menu callbacks. onOptionsItemSelected only passes the item to the
        // superclass.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.artwork_repost, container, false);

        mRepostView = (RepostView) view.findViewById(R.id.repost_window);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRepostView
                .getLayoutParams();
        TypedValue tv = new TypedValue();
        container.getContext().getTheme()
                .resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // The panel's bottom margin grows by the theme's action bar height, read as a dimension
        // resource and converted to pixels. Example: a 56dp bar at density 3 adds 168 px.
        params.bottomMargin += getResources().getDimensionPixelSize(tv.resourceId);

        ViewGroup list = (ViewGroup) view.findViewById(R.id.fragment);
        // The list view from the superclass is added into this layout's container rather than
        // being returned directly.
        list.addView(super.onCreateView(inflater, container, savedInstanceState));

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public static ArtworkRepostListFragment newInstance(ArtworkItem item, boolean isFragment,
            int type) {
        // Only the artwork is stored in the arguments, under the key "artwork".
        ArtworkRepostListFragment fragment = new ArtworkRepostListFragment();

        Bundle args = new Bundle();
        args.putParcelable("artwork", item);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list controller comes from the artwork controller. onResume creates a new one after
        // collections change.
        setController(getArtworkController().createRepostListController());

        setEmptyText(R.string.empty_reposts_title, 0);

        mAdapter = new SocialListAdapter(getActivity());
        // The adapter gets the panel so that a collection click can tell CollectionActivity
        // whether the collection is the last one.
        mAdapter.setRepostView(mRepostView);
        setListAdapter(mAdapter);
        mRepostView.setOnRepostListener(new RepostView.OnRepostListener() {

            @Override
            public void onRepost(final CollectionItem collection) {
                if (getActivity() != null) {

                    // Shown before the request is sent and hidden again in both onError and
                    // onComplete.
                    UiCommon.showProgressDialog(getActivity(), true);

                    // Each repost builds a new AccountManager with its own listener.
                    AccountManager account = new AccountManager(getActivity());

                    account.setRequestListener(new BaseController.RequestListener() {
                        @Override
                        public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                            UiCommon.showProgressDialog(getActivity(), false);

                            Context context = getActivity();
                            if (context != null) {
                                new WinsetAlertDialogBuilder(context)
                                        .setTitle(R.string.error_dialog_failure_to_save_changes)
                                        .setMessage(R.string.error_dialog_unable_perform)
                                        .setPositiveButton(
                                                R.string.dialog_retry,
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                            int which) {
                                                        // Retry calls onRepost again with the same
                                                        // collection, which builds a new AccountManager and
                                                        // sends the request again.
                                                        onRepost(collection);
                                                    }

                                                }).show();
                            }
                        }

                        @Override
                        public void onComplete(int token, Object cookie, Url url, Response response) {
                            UiCommon.showProgressDialog(getActivity(), false);

                            // The list is refreshed on every completion, even when the response or
                            // its result is null.
                            executeListRefresh();

                            if (getActivity() != null && response != null
                                    && response.getResult() != null) {
                                try {
                                    // The result JSON becomes an ArtworkItem and is broadcast to
                                    // artwork observers as an insert. If parsing fails, the
                                    // exception is logged and the sync below still runs.
                                    ArtworkItem rArtworkItem = new ArtworkItem(
                                            response.getResult());
                                    PenUpApp.getApplication().getObserverAdapter()
                                            .getArtworkObservable()
                                            .notifyArtworkInsert(rArtworkItem);
                                } catch (JSONException e) {
                                    PLog.e(TAG, PLog.LogCategory.IO, e.getMessage(), e);
                                }

                                // Runs only when an activity and a result are both present.
                                syncUpdatedArtworkItem();
                            } else {
                                PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName()
                                        + "response is null");
                            }
                        }
                    });

                    ArtworkItem artworkItem = getArtworkItem();
                    // With no artwork, an error and a stack trace are logged and no repost is
                    // sent.
                    if (artworkItem == null) {
                        PLog.e(TAG, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
                        PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
                    } else {
                        // The repost item is built from the source artwork and the chosen
                        // collection, using the single repost token.
                        account.repostArtwork(TOKEN_REPOST,
                                ArtworkUpload.createRepostArtworkItem(artworkItem, collection),
                                null);
                    }
                }
            }
        });
        // A new observer is registered each time onActivityCreated runs; onDestroyView removes
        // it.
        registerObserver();
    }

    @Override
    public void onDestroyView() {
        // Removes the observer registered in onActivityCreated and nulls the field, so the next
        // pass finds nothing to remove.
        if (mCollectionDataObserver != null) {
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mCollectionDataObserver);
            mCollectionDataObserver = null;
        }
        super.onDestroyView();
    }

    private void registerObserver() {
        CollectionDataObserver collectionDataObserver = new CollectionDataObserver() {

            @Override
            public void onCollectionRefresh() {
                // Only records the change. The panel and controller are rebuilt later, in
                // onResume.
                mIsRefresh = true;
            }

            @Override
            public void onCollectionDelete() {
            }
        };

        mCollectionDataObserver = collectionDataObserver;
        PenUpApp.getApplication().getObserverAdapter().addObserver(collectionDataObserver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared after the rebuild, so each refresh notice causes one rebuild.
        if (mIsRefresh) {
            mRepostView.refreshRepostView();
            setController(getArtworkController().createRepostListController());
            mIsRefresh = false;
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Activity activity = getActivity();
        // When the host is a BaseActivity and no account exists, the sign-in dialog replaces
        // navigation. Other hosts always go to the profile.
        if (activity instanceof BaseActivity
                && !SsoManager.getInstance(activity).hasAccount()) {
            ((BaseActivity) activity).showSignInDialog();
        } else {
            // Clicks count list header rows, so those are subtracted. Example: position 3 with one
            // header becomes adapter item 2.
            position -= getListView().getHeaderViewsCount();
            ArtworkSocialItem item = mAdapter.getItem(position);

            Intent intent = new Intent(v.getContext(), ProfileActivity.class);
            intent.putExtra("artist_id", item.getArtist().getId());
            startActivity(intent);
        }
    }

    private static class ViewHolder {
        RoundedAvatarImageView avatar;
        TextView name;
        TextView extra;
    }

    /**
     * getView casts every item to RepostItem, so only RepostItem instances may be added.
     */
    public static class SocialListAdapter extends ArrayAdapter<ArtworkSocialItem> {
        private final LayoutInflater mInflater;
        private RepostView mRepostView;

        public SocialListAdapter(Context context) {
            super(context, 0);
            mInflater = LayoutInflater.from(getContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            final ArtworkSocialItem item = getItem(position);

            final ViewHolder holder;
            // A new row is inflated only when no recycled view is given. Its three views are
            // cached in a ViewHolder stored as the tag and reused on later binds.
            if (v == null) {
                v = mInflater.inflate(R.layout.artwork_social_list_item, null);
                holder = new ViewHolder();
                holder.avatar = (RoundedAvatarImageView) v.findViewById(R.id.avatar);
                holder.name = (TextView) v.findViewById(R.id.username);
                holder.extra = (TextView) v.findViewById(R.id.extra);
                // The text appearance is set once, when the row is inflated, and recycled rows
                // keep it.
                holder.extra.setTextAppearance(getContext(), R.style.TextAppearance_S17);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // The old image is cleared first so that a recycled row does not show the previous
            // artist's avatar while the new one loads.
            holder.avatar.setImageDrawable(null);
            holder.avatar.load(item.getArtist().getAvatarThumbnailUrl());

            holder.name.setText(item.getArtist().getUserName());

            RepostItem repost = (RepostItem) getItem(position);
            final CollectionItem collection = repost.getCollection();
            String collectionName = collection.getName();

            // The collection name is passed in highlight syntax, and TextUtils.highlight then
            // styles that name in the text.
            SpannableStringBuilder text = new SpannableStringBuilder(
                    getContext().getString(R.string.recent_activity_list_repost_text,
                            repost.getArtworkTitle(getContext()), TextUtils.toHighlightSyntax(collectionName)));
            holder.extra.setText(TextUtils.highlight(getContext(), text,
                    collectionName, R.style.TextAppearance_S14));
            holder.extra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    // The same sign-in check as in onListItemClick, but using the adapter's
                    // context.
                    if (context instanceof BaseActivity
                            && !SsoManager.getInstance(context).hasAccount()) {
                        ((BaseActivity) context).showSignInDialog();
                    } else {
                        Intent intent = new Intent(getContext(), CollectionActivity.class);
                        // "last_collection" is added only when a RepostView has been set on the
                        // adapter.
                        if (mRepostView != null) {
                            intent.putExtra("last_collection", mRepostView.isLastCollection());
                        }
                        intent.putExtra("collection", collection);
                        intent.putExtra("collection_artist", item.getArtist().getId());
                        v.getContext().startActivity(intent);
                    }
                }
            });

            return v;
        }

        public void setRepostView(RepostView repostView) {
            mRepostView = repostView;
        }
    }
}
