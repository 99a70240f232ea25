/*
 * Lists the collections an artwork has been reposted to and lets the user repost it to one of
 * them. Its view wraps the shared recycler in the repost layout, and the repost view reports to
 * this fragment. A repost needs a signed-in user and an artwork. It posts the collection id and
 * the origin artwork id to the repost URL. Repost and account observers are registered after
 * activity creation and removed in onDestroyView.
 */
package com.sec.penup.ui.artwork.social;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import account2.SsoAccountManager;
import app.adapter.ArtworkSocialAdapter;
import com.sec.penup.R;
import com.sec.penup.account.FollowingController;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.AllResponseItemController;
import com.sec.penup.controller.RequestController;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.PostArtworkItem;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.ui.common.MessageListener;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.setup.DataObserverAdapter;
import app.databinding.RepostBinding;
import app.observer.EventRouter;
import app.util3.ActionDispatcher;
import app.util3.PLogger;
import ui.viewholder.ArtworkSocialViewHolder;

public class ArtworkRepostListFragment extends ArtworkSocialFragmentBase<ArtworkSocialViewHolder> {

    public static final int DEFAULT_REQUEST_CODE = 0;
    public ArtworkSocialAdapter repostAdapter;
    public ArtworkDataObserver repostObserver;
    public AccountDataObserver accountObserver;
    public RepostBinding repostBinding;

    /**
     * Reposts the fragment's artwork into the given collection. It returns without a request when
     * the fragment has no activity.
     */
    public static void repostArtwork(ArtworkRepostListFragment fragment, Context context, CollectionItem collection) {
        // A signed-out user of a MessageListener host gets onClose. Any other host goes on to the
        // request.
        if (context instanceof MessageListener && !SsoAccountManager.getInstance(fragment.getContext()).hasAccount()) {
            ((MessageListener) context).onClose();
        } else {
            if (fragment.getActivity() == null) {
                return;
            }
            androidx.databinding.g_2.S0(fragment.getActivity(), true);
            RequestController controller = new FollowingController(fragment.getActivity(), SsoAccountManager.getInstance(context).getProfileId(), false);
            // The result listener is set before startInsert so the reply reaches
            // RepostResultListener together with the chosen collection.
            controller.setRequestListener(new RepostResultListener(0, fragment, collection));
            BaseItem baseItem = fragment.getArtworkItem();
            // A missing artwork is only logged, and no repost request is sent.
            if (baseItem == null) {
                PLog.LogCategory category = PLog.LogCategory.UI;
                PLogger.logError("com.sec.penup.ui.artwork.social.g", category, "ArtworkItem must not be null!!!");
                PLogger.logError("com.sec.penup.ui.artwork.social.g", category, Log.getStackTraceString(new Throwable()));
            } else {
                PostArtworkItem requestItem = new PostArtworkItem.RepostArtworkItem(collection.getId());
                requestItem.setOriginArtworkId(baseItem.getId());
                // Both the request body and the URL carry the origin artwork id, which is set from
                // the current artwork's id.
                controller.startInsert(1, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL, requestItem.getOriginArtworkId()), requestItem, null);

                // The repost is counted for app rating only after the request has been started.
                androidx.databinding.g_2.U0(AppRatingUtil.ActionType.REPOSTS);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new repost observer is made and registered on every call.
        repostObserver = new ArtworkRepostListRecyclerFragment$2(this);
        ((DataObserverAdapter) EventRouter.getInstance().data).registerObserver(repostObserver);

        if (accountObserver == null) {
            // The account observer is created once, but it is registered on every call.
            accountObserver = new ArtworkRepostListRecyclerFragment$3(this);
        }
        ((DataObserverAdapter) EventRouter.getInstance().data).registerObserver(accountObserver);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        repostBinding = DataBindingUtil.inflate(inflater, R.layout.repost, parent, false);

        View listContainer = inflater.inflate(R.layout.list_fragment_recycler, parent, false);
        repostBinding.frameLayout.addView(listContainer);
        return repostBinding.c;
    }

    @Override
    public final void onDestroyView() {
        // Both observers are removed together with the view, which pairs with their registration
        // after view creation.
        super.onDestroyView();
        ((DataObserverAdapter) EventRouter.getInstance().data).unregisterObserver(repostObserver);
        ((DataObserverAdapter) EventRouter.getInstance().data).unregisterObserver(accountObserver);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();

        showLoadingDot = true;

        // After initRecyclerView, recyclerView is replaced by the layout's artwork_list view, and
        // the layout manager below is read from that view.
        recyclerView = (ExRecyclerView) view.findViewById(R.id.artwork_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);

        ExListLayoutManager layoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollListener = this;
        }

        if (repostAdapter == null) {
            // The adapter gets a drag touch listener and this fragment as its click listener, only
            // on first creation.
            repostAdapter = new ArtworkSocialAdapter(getContext(), this);
            repostAdapter.itemTouchListener = new DragTouchListener(repostAdapter, 0);
            repostAdapter.itemClickListener = this;
        }

        // The controller fetches from Artwork.REPOST_URL with the artwork's id appended and reads
        // the "artistList" key.
        setController(new AllResponseItemController(artworkController.getContext(), Url.withAppendedId(Artwork.REPOST_URL, artworkController.getId()), "artistList", 12));

        recyclerView.setAdapter(repostAdapter);
        listAdapter = repostAdapter;
        listAdapter.notifyDataSetChanged();

        // Text shown when the artwork has no reposts.
        setNoItemText(R.string.no_collections);

        // A repost action from the repost view is dispatched back to this fragment.
        repostBinding.repostView.setOnRepostListener(new ActionDispatcher(this, 14));
    }
}
