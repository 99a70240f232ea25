/*
 * Shows and edits the comments of one coloring page. onCreateView builds the comment presenter and
 * editor from the page given to this fragment. onViewCreated builds the comment list, page and
 * reply controllers, hooks the row listener into the recycler view, and registers observers so
 * that account, artist and page changes re-request or refresh comments. Results come back through
 * onRequestComplete, which reloads data or sends reply requests depending on the request type and
 * then lets the presenter handle the result. onDestroy releases the presenter, cancels reply
 * requests and removes the account and page observers.
 */
package com.sec.penup.ui.coloring.social;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.cache.ApiResponse;
import events.CommentEventDispatcher;
import app.comment.list.CommentAdapter;
import app.databinding.CommentScrollBinding;
import app.dispatch3.ActionDispatcher;
import app.handler.EventDispatcher;
import app.observer.EventRouter;
import app.util3.PLogger;
import dialog.RequestResultDispatcher;

import com.sec.penup.account.ArtistSimpleListRequest;
import com.sec.penup.common.constants.DetailConstants;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.ReplyController;
import com.sec.penup.controller.RequestController;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ColoringPageDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.ReplyItem;
import com.sec.penup.model.content.coloring.Coloring;
import com.sec.penup.ui.artwork.social.ReplyListController;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.ui.setup.DataObserverAdapter;
import com.sec.penup.winset.WinsetMentionEditText;

public class ColoringCommentListFragment extends BaseCommentListFragment {

    /**
     * Read by CommentActionHandler; fixed at 0 by the static block.
     */
    public static final int SOURCE_TYPE;

    public ReplyController replyController;
    public ColoringPageController pageRequest;
    public ColoringPageDataObserver pageObserver;
    public AccountDataObserver accountObserver;
    /**
     * Keeps its previous value when onCreateView finds no page, and setupEditText skips its
     * request while it is null.
     */
    public ColoringPageItem coloringPage;

    static {
        SOURCE_TYPE = 0;
    }

    @Override
    public void onRequestError(int requestType) {
        if (commentPresenter != null) {
            FragmentActivity activity = getActivity();
            commentPresenter.onCommentRequestError(activity, requestType);
        }
    }

    @Override
    public void onRequestComplete(int requestType, Object data, ApiResponse result) {
        FragmentActivity activity = getActivity();

        // A child fragment may have lost its activity while its parent still has one, so the
        // parent's activity serves as the fallback handed to the presenter.
        if (activity == null && getParentFragment() != null) {
            activity = getParentFragment().getActivity();
        }

        // Types 4 and 5 reload the list data; 7 and 8 send the comment text as a new reply, and 9
        // sends it as an edit. For types 7 to 9, data is cast to String in sendCommentRequest.
        // Every type, including unlisted ones, still reaches the presenter below.
        switch (requestType) {
            case 4:
            case 5:
                requestData2();
                break;
            case 7:
            case 8:
                sendCommentRequest(data, DetailConstants.ReplyListRequestType.ADD);
                break;
            case 9:
                sendCommentRequest(data, DetailConstants.ReplyListRequestType.EDIT);
                break;
        }

        if (commentPresenter != null) {
            commentPresenter.onCommentRequestResult(activity, requestType, result);
        }
    }

    @Override
    public final void registerDataObserver() {
        // Created once; later calls keep the registered observer. A follow change refreshes the
        // comments and edit text, while an artist update re-requests the comment list.
        if (dataObserver == null) {
            dataObserver = new ArtistDataObserver() {
                public void onArtistFollowUpdated(String artistId) {
                    refreshComments();
                }

                public void onArtistUpdated(ArtistItem artistItem) {
                    commentController.request();
                }
            };
            ((DataObserverAdapter) EventRouter.getInstance().observerAdapter).addObserver(dataObserver);
        }
    }

    /**
     * Does nothing unless both presenters exist and data is non-null. The text, list controller
     * and adapter go to the reply presenter with -1 as the position, together with a wrapper
     * around a CommentActionHandler, whose subscribe method calls requestData2.
     */
    public final void sendCommentRequest(Object data, DetailConstants.ReplyListRequestType requestType) {
        ReplyListController replyPresenter = this.replyPresenter;
        if (replyPresenter != null && commentPresenter != null && data != null) {
            String text = (String)data;
            CommentListController commentController = this.commentController;
            CommentAdapter adapter = commentPresenter.getCommentListAdapter();
            CommentActionHandler observer = new CommentActionHandler(this);
            replyPresenter.requestReplyList(text, commentController, adapter, -1, requestType, new io.reactivex.internal.operators.observable.e(observer));
        }
    }

    @Override
    public final void reattachDialogs() {
        // The base class calls this only when fragmentManager is set. A flag-reason dialog still
        // showing after recreation gets reasonChooserListener back.
        FlagCommentReasonChooserAlertDialogFragment reasonChooserDialog = (FlagCommentReasonChooserAlertDialogFragment) this.fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment");
        if (reasonChooserDialog != null && reasonChooserDialog.getShowsDialog()) {
            reasonChooserDialog.reasonListener = reasonChooserListener;
        }
    }

    @Override
    public final void setupEditText(WinsetMentionEditText editText) {
        // Needs the page id, so no request is made without a page. The request targets this page's
        // comment URL with a limit parameter of 0 and reports into the edit text through its
        // listener.
        if (coloringPage != null) {
            Context context = getContext();
            String id = this.coloringPage.getId();
            ArtistSimpleListRequest followingRequest = new ArtistSimpleListRequest(context, Url.appendParameters(Url.withAppendedId(Coloring.PAGE_COMMENT_URL, id), new Url.Parameter("limit", 0)), "commentList", 3);
            followingRequest.setRequestListener(new EventDispatcher(this, followingRequest, editText, 8));
            followingRequest.request();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommentScrollBinding binding = (CommentScrollBinding) DataBindingUtil.inflate(inflater, 2131624091, container, false);
        // Stored for onViewStateRestored, which looks up surviving dialogs through it.
        this.fragmentManager = r();
        // A new view starts with no refresh pending.
        pendingRefresh2 = false;

        ColoringPageItem coloringPage = getColoringPage();
        // The presenter and editor are set up even when the page is null, so the comment view
        // exists in both cases; only the coloringPage field is left unset.
        this.commentPresenter = new com.sec.penup.ui.artwork.social.ArtworkCommentController(getContext(), binding);
        this.commentPresenter.showCommentEditor((AppCompatActivity) getActivity(), coloringPage, CommentView.Type.COLORING);
        this.commentPresenter.callback = new CommentEventDispatcher(this, 18);
        if (coloringPage == null) {
            // Logs the message and the current stack trace to show where the fragment was shown
            // without a page.
            PLogger.logError(TAG, PLog.LogCategory.UI, "ColoringPage must not be null!!!");
            PLogger.logError(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            this.coloringPage = coloringPage;
        }

        View emptyHeader = inflater.inflate(2131624193, container, false);
        // The header view is placed in the presenter's binding rather than this method's root.
        this.commentPresenter.binding.headerContainer.addView(emptyHeader);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Release and cancellation happen before super.onDestroy. The account and page observers
        // are removed so the shared observer adapter no longer calls into this fragment.
        if (this.commentPresenter != null) {
            this.commentPresenter.releaseResources();
        }

        if (this.replyPresenter != null) {
            this.replyPresenter.cancelAllRequests();
        }

        ((DataObserverAdapter) EventRouter.getInstance().observerAdapter).removeObserver(accountObserver);
        ((DataObserverAdapter) EventRouter.getInstance().observerAdapter).removeObserver(pageObserver);

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        this.isNested = true;
        // This fragment becomes the layout manager's scroll listener when a manager is present.
        ExListLayoutManager manager = (ExListLayoutManager) this.recyclerView.getLayoutManager();
        if (manager != null) {
            manager.scrollListener = this;
        }

        // controller6 must already be set; its id and context give a first comment list controller
        // on the page comment URL.
        RequestController controller = this.controller6;
        Url url = Url.withAppendedId(Coloring.PAGE_COMMENT_URL, controller.getId());
        setController(new CommentListController(controller.getContext(), url, "commentList"));

        // When the page has an id, a page controller is built and a comment list controller on the
        // same comment URL replaces the one set above. Both the page and reply controllers report
        // to a RequestResultDispatcher, and the reply presenter pairs them. This runs only while
        // commentController is null, so later passes keep the controllers already built.
        if (this.commentController == null && getColoringPage() != null && getColoringPage().getId() != null) {
            this.pageRequest = new ColoringPageController(getActivity(), getColoringPage().getId(), true);
            Url pageUrl = Url.withAppendedId(Coloring.PAGE_COMMENT_URL, this.pageRequest.getId());
            this.commentController = new CommentListController(this.pageRequest.getContext(), pageUrl, "commentList");
            setController(this.commentController);
            this.pageRequest.setRequestListener(new RequestResultDispatcher(this, 18));
            this.replyController = new ReplyController(getActivity(), getColoringPage().getId(), ReplyItem.LinkType.CLR);
            this.replyController.setRequestListener(new RequestResultDispatcher(this, 18));
            this.replyPresenter = new ReplyListController(this.pageRequest, this.replyController);
        }

        if (commentPresenter != null && getActivity() != null) {
            // kind 0 selects the coloring branches of CommentItemListener, which cast its fragment
            // field to this class. fragment is set before the list is attached, and changed
            // comments route to CommentActionHandler for loading more replies.
            CommentItemListener listener = new CommentItemListener(getActivity(), this, 0);
            listener.fragment = this;
            listener.commentChangedListener = new CommentActionHandler(this);
            commentPresenter.setupCommentList(getActivity(), recyclerView, listener);
            listAdapter = listener;
        }

        setEmptyText(2132017783);
        registerDataObserver();

        // Each observer is created and registered once; onDestroy removes this one and the page
        // observer. A newly added account makes the presenter refresh its comments.
        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    if (commentPresenter != null) {
                        commentPresenter.refreshComments();
                    }
                }
            };
            ((DataObserverAdapter) EventRouter.getInstance().observerAdapter).addObserver(accountObserver);
        }

        if (pageObserver == null) {
            pageObserver = new ColoringPageDataObserver() {
                // Any coloring page update re-requests the comment list, whichever page it names.
                public void onColoringPageUpdate(ColoringPageItem pageItem) {
                    commentController.request();
                }
            };
            ((DataObserverAdapter) EventRouter.getInstance().observerAdapter).addObserver(pageObserver);
        }
    }

    /**
     * One listener instance, created with the fragment, is what reattachDialogs hands back to the
     * flag-reason dialog.
     */
    public final ActionDispatcher reasonChooserListener = new ActionDispatcher(this, 15);
}
