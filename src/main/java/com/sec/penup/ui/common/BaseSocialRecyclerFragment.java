/*
 * Base fragment for a fast-scrolling recycler list of comments. A favorite tap updates the comment
 * and its row at once, then sends an add or remove request. Reply text is built ending with an
 * @mention span for the parent comment's author. When the artist block or artist data observers
 * fire, the whole list reloads through the shared loader. Observers added by the two register
 * methods are removed in onDestroy, and side padding is recomputed when the view is created and on
 * every configuration change.
 */
package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.FastScrollListFragment;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentActionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artwork.ArtworkLayoutHelper;
import com.sec.penup.ui.artwork.social.SlidingLayout;
import com.sec.penup.winset.WinsetMentionEditText;

import java.util.HashMap;

import login.LoginChecker;

public class BaseSocialRecyclerFragment<V extends RecyclerView.v0_2>
        extends FastScrollListFragment<V> {
    public static final String TAG = BaseSocialRecyclerFragment.class.getCanonicalName();
    /**
     * Kept as fields so onDestroy can remove the same instances that were added; each stays null
     * until its register method runs.
     */
    public ArtistBlockObserver artistBlockObserver;
    public ArtistDataObserver artistDataObserver;
    public SlidingLayout slidingLayout;
    public SlidingLayout.Synchronizer slidingListener;

    @Override
    public void initScrollIndicator() {
        // Without an attached activity no indicator is created, so scrollIndicator keeps whatever
        // value it had.
        if (getActivity() == null) return;
        scrollIndicator = new androidx.appcompat.util.b_2(getActivity());
        scrollIndicator.e(3);
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }

    public void onFavoriteClick(CommentItem item, Activity activity, View favoriteView, boolean isFavorite) {
        // The login check runs only while attached to an activity; when detached, the toggle and
        // request go ahead without it.
        if (getActivity() != null && !LoginChecker.isAvailable()) {
            LoginChecker.showUnavailableMessage();
            return;
        }

        // The item and row change before the request is sent, and the listener below ignores both
        // outcomes, so the icon and count stay as set whatever the server answers.
        updateFavoriteState(item, favoriteView, isFavorite);

        CommentActionController controller = new CommentActionController(activity, item.getId());
        controller.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestSuccess(int requestType, Object object, Url url, Response response) {
            }

            @Override
            public void onRequestFailure(int requestType, Object object, BaseController.Error err, String result) {
            }
        });

        // 6: add favorite, 7: remove favorite
        if (isFavorite) {
            controller.addCommentFavorite(6, null, item);
        } else {
            controller.removeCommentFavorite(7,
                    null, item);
        }
    }

    public SlidingLayout getSlidingLayout() {
        return slidingLayout;
    }

    /**
     * Expects favoriteView to contain both the favorite text and the favorite icon children. The
     * count moves by one from the item's stored value, so a count of 42 becomes 43 when favorited
     * and 41 when unfavorited. There is no lower bound, and the shown text is capped so that 12000
     * displays as 9999.
     */
    public final void updateFavoriteState(CommentItem item, View favoriteView, boolean isFavorite) {
        item.setFavorite(isFavorite);

        TextView favoriteView2 = favoriteView.findViewById(R.id.favorite);
        ImageView favoriteIcon = favoriteView.findViewById(R.id.favorite_icon);

        Context context = favoriteView.getContext();

        int favoriteCount;
        if (isFavorite) {
            favoriteIcon.setImageDrawable(context.getDrawable(R.drawable.penup_ic_comment_favorite_on));
            favoriteCount = item.getFavoriteCount() + 1;
        } else {
            favoriteIcon.setImageDrawable(context.getDrawable(R.drawable.penup_ic_comment_favorite_off));
            favoriteCount = item.getFavoriteCount() - 1;
        }

        item.setFavoriteCount(favoriteCount);

        favoriteView2.setText(item.getFavoriteCount() > 9999 ?
                String.valueOf(9999) : String.valueOf(item.getFavoriteCount()));
    }

    public Spannable createMentionText(Editable nonMentionText, CommentItem parentComment) {
        String commentUser = parentComment.getArtist().getUserName();
        Spannable mentionSpannableString = new SpannableString(commentUser);
        HashMap<String, String> userMentions = new HashMap<>();
        userMentions.put("MentionUserName", commentUser);
        userMentions.put("MentionUserId", parentComment.getArtist().getId());

        mentionSpannableString.setSpan(new WinsetMentionEditText.MentionSpan() {
            @Override
            public HashMap getMentionData() {
                return userMentions;
            }
        }, 0, commentUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new SpannableStringBuilder(nonMentionText).append('@').append(mentionSpannableString).append(" ");
    }

    /**
     * Logs only; subclasses that need the response must override it.
     */
    public void onRequestComplete2(int requestType, Object requestData, Url url, Response response) {
        PLog.v(TAG, PLog.LogCategory.UI, "onRequestComplete is called.");
    }

    public void onRequestError(int requestType, Object requestData, BaseController.Error errorCode) {
        PLog.v(TAG, PLog.LogCategory.UI, "onRequestError is called.");
    }

    /**
     * Does nothing until a loader is set. The loading indicator is shown and this fragment is made
     * the listener before the request starts, so the reply reaches this fragment.
     */
    public void requestData() {
        if (loader == null) {
            return;
        }
        RequestCountHelper.showLoading(getActivity(), true);
        loader.setRequestListener(this);
        loader.request();
    }

    /**
     * Each call creates and adds a new observer and overwrites the field, so only the latest
     * instance is removed in onDestroy. Any blocked-artist update reloads the whole list.
     */
    public void registerBlockObserver() {
        artistBlockObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artwork, boolean isFrom) {
                if (loader != null) {
                    loader.request();
                }
            }
        };
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistBlockObserver);
    }

    /**
     * As with the block observer, any artist update reloads the full list, whichever artist
     * changed.
     */
    public void registerArtistObserver() {
        artistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem) {
                if (loader != null) {
                    loader.request();
                }
            }
        };
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistDataObserver);
    }

    public void setSlidingLayout(SlidingLayout slidingLayout) {
        this.slidingLayout = slidingLayout;
    }

    /**
     * The padding resets to 0 below 800dp of content width, so shrinking after a rotation also
     * removes the side margin. Top and bottom padding are always 0.
     */
    public final void updatePadding() {
        int padding = 0;
        Context context = getContext();
        double width = ArtworkLayoutHelper.getContentWidthDp(context);
        if (width >= 800.0) {
            padding = getResources().getDimensionPixelSize(R.dimen.artwork_detail_tab_list_margin_side);
        }
        recyclerView.setPadding(padding, 0, padding, 0);
    }

    public void onSlidingLayoutAttached(SlidingLayout.Synchronizer slidingListener) {
        this.slidingListener = slidingListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePadding();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistBlockObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistDataObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Margins are cleared first so that only the width-based padding sets the list's side
        // spacing.
        setRecyclerMargins(0, 0, 0, 0);
        updatePadding();
    }
}
