/*
 * Comment list for a page. onCreateView builds the comment view and editor. onViewCreated builds
 * the page's comment, reply and reply-list controllers and registers observers, and the request
 * callbacks send results back into the comment view. Results of type 4 or 5 reload the list. Types
 * 7, 8 and 9 pass the returned string to sendComment, which asks the reply list controller to add
 * or edit that entry in the comment adapter. Account, page and artist observers on the shared data
 * observer adapter reload comments or mention candidates. onDestroy cancels pending reply requests
 * and unregisters the account and page observers.
 */
package com.sec.penup.ui.beltevan.social;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.f_2;
import androidx.fragment.app.FragmentActivity;

import app.databinding.CommentScrollBinding;

import app.dialog.CommentEventDispatcher;

import callback.FlagReasonDispatcher;

import app.observer.EventRouter;

import app.cache.ApiResponse;

import request.MentionListRequestListener;

import app.util3.PLogger;

import com.sec.penup.R;
import com.sec.penup.account.ArtistSimpleListRequest;
import com.sec.penup.common.constants.DetailConstants;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BelteVanCommentController;
import com.sec.penup.controller.BelteVanCommentController2;
import com.sec.penup.controller.ReplyController;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.BelteVanPageDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.model.ReplyItem;
import com.sec.penup.model.content.beltevan.BelteVan;
import com.sec.penup.ui.artwork.social.ArtworkCommentController;
import com.sec.penup.ui.artwork.social.ReplyListController;
import com.sec.penup.ui.coloring.social.CommentItemListener;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.ui.home.RequestListenerDispatcher;
import com.sec.penup.ui.setup.DataObserverAdapter;
import com.sec.penup.winset.WinsetMentionEditText;

public class BelteVanPageCommentListRecyclerFragment extends BaseBelteVanCommentFragment {
    public static final int NO_POSITION = 0;
    /**
     * Set together with artworkController2 and commentRequest in onViewCreated, and wrapped by
     * replyController.
     */
    public ReplyController replyRequest;
    public BelteVanCommentController2 artworkController2;
    public BelteVanPageItem belteVanItem2;
    public BelteVanPageDataObserver belteVanObserver;
    public AccountDataObserver accountObserver;

    /**
     * Created with the fragment, so restoreDialogListeners can hand the same object to a recreated
     * flag dialog.
     */
    public final FlagReasonDispatcher flagReasonListener = new FlagReasonDispatcher(this, 26);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Swipe refresh is off; the list reloads through observers and request results instead.
        disableSwipeRefresh();
        this.isGrid = true;
        ExListLayoutManager exListLayoutManager = (ExListLayoutManager) this.recyclerView.getLayoutManager();
        if (exListLayoutManager != null) {
            // The fragment receives the layout manager's scroll callbacks.
            exListLayoutManager.scrollListener = this;
        }
        // The initial controller uses the base artworkController's id. It is replaced below the
        // first time the page item has an id.
        setController(new BelteVanCommentController(this.artworkController.getContext(), Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, this.artworkController.getId()), "commentList"));
        // The commentRequest check means this controller set is built once per fragment instance,
        // and only when the page item has an id. Otherwise the initial controller remains and
        // replyController stays null, so sendComment and CommentActionListener do nothing.
        if (this.commentRequest == null && getBelteVanPageItem() != null && getBelteVanPageItem().getId() != null) {
            BelteVanCommentController2 belteVanCommentController2 = new BelteVanCommentController2(getActivity(), getBelteVanPageItem().getId(), true);
            this.artworkController2 = belteVanCommentController2;
            // Uses the same comment URL and key as the initial controller, but is kept in
            // commentRequest so observers and sendComment can reload it.
            BelteVanCommentController belteVanCommentController = new BelteVanCommentController(belteVanCommentController2.getContext(), Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, belteVanCommentController2.getId()), "commentList");
            this.commentRequest = belteVanCommentController;
            setController(belteVanCommentController);
            this.artworkController2.setRequestListener(new RequestListenerDispatcher(this, 26));
            // Replies are requested for this page's id with link type LVD.
            ReplyController replyController = new ReplyController(getActivity(), getBelteVanPageItem().getId(), ReplyItem.LinkType.LVD);
            this.replyRequest = replyController;
            replyController.setRequestListener(new RequestListenerDispatcher(this, 26));
            // The reply list controller pairs the page controller with the reply controller, and
            // both sendComment and CommentActionListener go through it.
            this.replyController = new ReplyListController(this.artworkController2, this.replyRequest);
        }
        ArtworkCommentController artworkCommentController = this.commentView;
        // The comment list is set up only when the activity is present and onCreateView created
        // the comment view.
        if (artworkCommentController != null && getActivity() != null) {
            CommentItemListener commentItemListener = new CommentItemListener(getActivity(), this, 1);
            commentItemListener.fragment = this;
            // Comment changes in the list go to CommentActionListener, which loads more replies.
            commentItemListener.commentChangedListener = new CommentActionListener(this);
            artworkCommentController.setupCommentList(getActivity(), this.recyclerView, commentItemListener);
            // Stored as adapter so the base class's empty-state handling works on this list.
            this.adapter = commentItemListener;
        }
        setTitleRes(R.string.sec_feedback_portlet_comment_txt);
        // If the base onCreate already registered dataObserver, this call does nothing.
        registerDataObserver();
        // Each observer is created and registered once, so the null checks stop duplicates when
        // the view is recreated.
        if (this.accountObserver == null) {
            this.accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    ArtworkCommentController commentController = BelteVanPageCommentListRecyclerFragment.this.commentView;
                    if (commentController != null) {
                        // When account info is added, the comments reload through the comment
                        // view, if there is one.
                        commentController.refreshComments();
                    }
                }
            };
            ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.accountObserver);
        }
        if (this.belteVanObserver == null) {
            this.belteVanObserver = new BelteVanPageDataObserver() {
                @Override
                public void onBelteVanPageUpdate(BelteVanPageItem belteVanPageItem) {
                    // Reloads the comments. commentRequest is set only when the page item had an
                    // id; otherwise nothing is reloaded.
                    if (BelteVanPageCommentListRecyclerFragment.this.commentRequest != null) {
                        BelteVanPageCommentListRecyclerFragment.this.commentRequest.request();
                    }
                }
            };
            ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.belteVanObserver);
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the comment view and cancels pending reply requests, then unregisters both
        // observers before the base class runs.
        ArtworkCommentController artworkCommentController = this.commentView;
        if (artworkCommentController != null) {
            artworkCommentController.releaseResources();
        }
        ReplyListController replyListController = this.replyController;
        if (replyListController != null) {
            replyListController.cancelAllRequests();
        }
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(this.accountObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(this.belteVanObserver);
        super.onDestroy();
    }

    /**
     * Replaces the base observer with one that rebuilds mention candidates when a follow changes
     * and reloads comments when an artist changes. Because of the null check, only the first call
     * registers.
     */
    @Override
    public final void registerDataObserver() {
        if (this.dataObserver == null) {
            this.dataObserver = new ArtistDataObserver() {
                @Override
                public void onArtistFollowUpdated(String id) {
                    // Following or unfollowing someone changes the mention candidates, so they are
                    // rebuilt.
                    BelteVanPageCommentListRecyclerFragment.this.refreshMentionFriends();
                }

                @Override
                public void onArtistUpdated(ArtistItem artistItem) {
                    // Artist changes reload the comment list only once commentRequest exists.
                    if (BelteVanPageCommentListRecyclerFragment.this.commentRequest != null) {
                        BelteVanPageCommentListRecyclerFragment.this.commentRequest.request();
                    }
                }
            };
            ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.dataObserver);
        }
    }

    @Override
    public final void restoreDialogListeners() {
        // Called from onViewStateRestored only after fragmentManager is known to be non-null. A
        // flag-reason dialog found under its tag that still shows gets flagReasonListener back.
        FlagCommentReasonChooserAlertDialogFragment flagCommentReasonChooserAlertDialogFragment = (FlagCommentReasonChooserAlertDialogFragment) this.fragmentManager.B("com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment");
        if (flagCommentReasonChooserAlertDialogFragment != null && flagCommentReasonChooserAlertDialogFragment.getShowsDialog()) {
            flagCommentReasonChooserAlertDialogFragment.listener = this.flagReasonListener;
        }
    }

    @Override
    public final void loadMentionCandidates(WinsetMentionEditText winsetMentionEditText) {
        // Without the page item captured in onCreateView there is no URL to build, so the
        // comment-author candidates are skipped.
        if (this.belteVanItem2 == null) {
            return;
        }
        // Requests the page's comment list with a limit parameter of 0, read under the
        // "commentList" key. Its listener gets the request and the edit text.
        ArtistSimpleListRequest artistSimpleListRequest = new ArtistSimpleListRequest(getContext(), Url.appendParameters(Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, this.belteVanItem2.getId()), new Url.Parameter("limit", 0)), "commentList", 4);
        artistSimpleListRequest.setRequestListener(new MentionListRequestListener(this, artistSimpleListRequest, winsetMentionEditText, 11));
        artistSimpleListRequest.request();
    }

    @Override
    public final void onRequestError(int requestType) {
        // Errors are only forwarded to the comment view; without one they are dropped.
        ArtworkCommentController artworkCommentController = this.commentView;
        if (artworkCommentController != null) {
            artworkCommentController.onCommentRequestError(getActivity(), requestType);
        }
    }

    @Override
    public final void onRequestComplete(int requestType, Object data, ApiResponse result) {
        // When the fragment has no activity, the parent fragment's activity is used. That can
        // still be null, and the comment view receives it as it is.
        FragmentActivity activity = getActivity();
        if (activity == null && getParentFragment() != null) {
            activity = getParentFragment().getActivity();
        }
        ArtworkCommentController artworkCommentController = this.commentView;
        if (artworkCommentController != null) {
            artworkCommentController.onCommentRequestResult(activity, requestType, result);
        }
        // Types 4 and 5 reload the list. Types 7 and 8 add the returned string through
        // sendComment, and type 9 edits it. Any other type ends here after the comment view has
        // seen the result.
        switch (requestType) {
            case 4:
            case 5:
                requestData2();
                return;
            case 7:
            case 8:
                sendComment(data, DetailConstants.ReplyListRequestType.ADD);
                return;
            case 9:
                sendComment(data, DetailConstants.ReplyListRequestType.EDIT);
                return;
            default:
                return;
        }
    }

    /**
     * The fragment manager is captured here so onViewStateRestored can find recreated dialogs. A
     * null page item is only logged, and belteVanItem2 stays unset, so mention loading is
     * skipped.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommentScrollBinding fragmentCommentListBinding = (CommentScrollBinding) f_2.c(inflater, R.layout.comment_scroll, container, false);
        this.fragmentManager = r();
        // refreshOnResume starts false, so onActivityResult refreshes mentions only after
        // something sets it.
        this.refreshOnResume = false;
        BelteVanPageItem belteVanPageItem = getBelteVanPageItem();
        ArtworkCommentController artworkCommentController = new ArtworkCommentController(getContext(), fragmentCommentListBinding);
        this.commentView = artworkCommentController;
        // The editor is shown even when the page item is null; only the belteVanItem2 assignment
        // below depends on it.
        artworkCommentController.showCommentEditor((AppCompatActivity) getActivity(), belteVanPageItem, CommentView.Type.LIVE_DRAWING);
        // Actions in the comment view come back to this fragment through the dispatcher.
        this.commentView.actionListener = new CommentEventDispatcher(this, 26);
        if (belteVanPageItem == null) {
            PLogger.logError(TAG, PLog.LogCategory.UI, "BelteVanPage must not be null!!!");
            PLogger.logError(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            this.belteVanItem2 = belteVanPageItem;
        }
        View inflate = inflater.inflate(R.layout.layout_common_progress, container, false);
        // The progress layout is placed in the comment view's frame layout.
        this.commentView.binding.frameLayout.addView(inflate);
        return fragmentCommentListBinding.c;
    }

    public final void sendComment(Object obj, DetailConstants.ReplyListRequestType detailConstants$ReplyListRequestType) {
        // The reply setup, the comment view and a non-null result must all be present; otherwise
        // the update is skipped without any log.
        if (this.replyController != null && this.commentView != null && obj != null) {
            // The result string, commentRequest and the comment adapter go to the reply list
            // controller, with position -1 and the given ADD or EDIT type.
            this.replyController.requestReplyList((String) obj, this.commentRequest, this.commentView.getCommentListAdapter(), -1, detailConstants$ReplyListRequestType, new io.reactivex.internal.operators.observable.e(new CommentActionListener(this)));
        }
    }
}
