/*
 * Comment list for one artwork. onCreateView builds the comment editor and keeps the artwork.
 * onViewCreated wires the list controller, the reply and comment senders, the row adapter and the
 * artist, account and artwork observers. Each request result first goes through a switch on its
 * id, which either broadcasts an artwork reload or reloads the reply list as an add or an edit.
 * After that the comment helper handles the result. onDestroy releases the helper, cancels reply
 * requests and unregisters the observers.
 */
package com.sec.penup.ui.artwork.social;

import app.artwork.MentionAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.account.ArtistSimpleListRequest;
import com.sec.penup.account.FollowingController;
import com.sec.penup.common.ComponentHolder;
import com.sec.penup.common.constants.DetailConstants;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.CommentController;
import com.sec.penup.controller.ReplyController;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ReplyItem;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.ui.main.DataObserverAdapter;
import com.sec.penup.winset.WinsetMentionEditText;
import app.comment.list.CommentAdapter;
import app.databinding.CommentScrollBinding;
import dispatch.TypedCallback;
import app.observer.EventRouter;
import app.cache.ApiResponse;
import app.util3.PLogger;

public class ArtworkCommentListFragment extends ArtworkCommentBaseFragment {
    /**
     * Assigned only when onCreateView finds an artwork. While it is null, loadMentionUsers sends
     * nothing and no reply controller is built.
     */
    public ArtworkItem targetArtwork;
    public AccountDataObserver accountObserver;
    /** The mention suggestions of the comment input; ComponentHolder sets it when the mention list arrives. */
    public MentionAdapter mentionAdapter;

    @Override
    public final void onRequestComplete(int requestId, Object requestType, ApiResponse response) {
        // A detached fragment falls back to its parent's activity, and the value can still be null
        // when passed to the helper.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            if (getParentFragment() != null) {
                fragmentActivity = getParentFragment().getActivity();
            }
        }
        switch (requestId) {
            // Request ids 4 and 5 only broadcast an artwork reload. Their result still reaches the
            // helper below.
            case 4:
            case 5:
                ((DataObserverAdapter) EventRouter.getInstance().target).getArtworkObserver().sendReload();
                break;
            case 7:
            case 8:
                // Ids 7 and 8 reload replies as an addition and id 9 as an edit. In each case
                // requestType is passed on and later cast to String.
                saveComment(requestType, DetailConstants.ReplyListRequestType.ADD);
                break;
            case 9:
                saveComment(requestType, DetailConstants.ReplyListRequestType.EDIT);
                break;
        }
        // Every result id reaches the helper, including ids the switch ignores.
        if (commentHelper != null) {
            commentHelper.onCommentRequestResult(fragmentActivity, requestId, response);
        }
    }

    @Override
    public final void onRequestError(int requestId) {
        if (commentHelper != null) {
            commentHelper.onCommentRequestError(getActivity(), requestId);
        }
    }

    @Override
    public final void registerDataObserver() {
        if (dataObserver == null) {
            // The artist observer is created and registered only once, even though both
            // onViewCreated and the base onCreate call this method.
            dataObserver = new ArtistDataObserver() {
                @Override
                public void onArtistUpdated(ArtistItem artistItem) {
                    // An artist's change (name, avatar) reloads the comments that show it.
                    if (getController() != null) {
                        getController().request();
                    }
                }
            };
            ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(dataObserver);
        }
    }

    @Override
    public final void restoreFlagDialog() {
        // The base class calls this only inside its fragmentManager null check, so the lookup here
        // always has a manager.
        FlagCommentReasonChooserAlertDialogFragment flagHelper = (FlagCommentReasonChooserAlertDialogFragment) fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment");
        if (flagHelper != null && flagHelper.getShowsDialog()) {
            flagHelper.setListener(flagReasonListener);
        }
    }

    @Override
    public final void loadMentionUsers(WinsetMentionEditText commentText) {
        // Requests the users linked to this artwork's comments as extra mention candidates. The
        // result goes to a ComponentHolder that fills mentionAdapter.
        if (targetArtwork != null) {
            ArtistSimpleListRequest request = FollowingController.createCommentRequest(getContext(), targetArtwork.getId());
            request.setRequestListener(new ComponentHolder(this, request, commentText, 7));
            request.request();
        }
    }

    public final void saveComment(Object requestType, DetailConstants.ReplyListRequestType type) {
        // Needs both the reply controller and the helper. A null requestType makes this do
        // nothing.
        if (replyController == null) {
            return;
        }
        ArtworkCommentController helper = commentHelper;
        if (helper == null) {
            return;
        }
        if (requestType != null) {
            replyController.requestReplyList((String) requestType, commentController,
                    helper.getCommentListAdapter(), -1, type,
                    // Once the replies are in, the comment state resets (message 8), as the kept fragment's resetCommentState does.
                    io.reactivex.Observable.<Object>create(
                            emitter -> kotlin.reflect.ScreenHelpers.artworkObservers().getMainThreadHandler().sendEmptyMessage(8)));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The parent fragment manager is taken here so that onViewStateRestored can find dialogs
        // that outlived the view.
        CommentScrollBinding binding = DataBindingUtil.inflate(inflater, R.layout.comment_scroll, parent, false);
        fragmentManager = getParentFragmentManager();

        // A new view starts without a pending mention refresh.
        refreshOnResume = false;
        ArtworkItem artwork = getArtworkItem();
        commentHelper = new ArtworkCommentController(getContext(), binding);
        // The editor is set up before the null check, so it can receive a null artwork.
        commentHelper.showCommentEditor((AppCompatActivity) getActivity(), artwork, CommentView.Type.ARTWORK);
        commentHelper.setCallback(new app.dialog.CallbackDispatcher(this, 14));

        // A missing artwork is only logged, and the screen is still built. targetArtwork keeps
        // whatever value it had before.
        if (artwork == null) {
            PLogger.logError(CLASS_NAME, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
            PLogger.logError(CLASS_NAME, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            targetArtwork = artwork;
        }

        // The shared recycler layout goes inside the binding's frame, and the binding root is what
        // gets returned.
        View listContainer = inflater.inflate(R.layout.list_fragment_recycler, parent, false);
        commentHelper.getBinding().frameLayout.addView(listContainer);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        // The helper is released and reply requests are cancelled before observers are removed and
        // the super chain runs.
        if (commentHelper != null) {
            commentHelper.releaseResources();
        }
        if (replyController != null) {
            replyController.cancelAllRequests();
        }
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(accountObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(artworkObserver);
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh is turned off for this list. Reloads come from observers and from
        // comment actions instead.
        disableSwipeRefresh();

        isGrid = true;

        ExListLayoutManager layoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Scroll offsets are reported to this fragment.
            layoutManager.scrollTracker.scrollOffsetListener = this;
        }

        // The comment URL is Artwork.COMMENT_URL with the artwork controller's id appended. That
        // controller is created in the base onCreate.
        Url url = Url.withAppendedId(Artwork.COMMENT_URL, artworkController.getId());
        commentController = new CommentListController(artworkController.getContext(), url, "commentList");
        setController(commentController);
        // Without an artwork id, replyController stays null, so saveComment returns early.
        if (targetArtwork != null && targetArtwork.getId() != null) {
            ReplyController reply = new ReplyController(getActivity(), targetArtwork.getId(), ReplyItem.LinkType.AW);
            reply.setRequestListener(new com.sec.penup.ui.home.CallbackDispatcher(this, 14));
            // The artwork's comment sender reports to the same listener as the replies.
            CommentController commentSender = new CommentController(getActivity(), targetArtwork.getId(), true);
            commentSender.setRequestListener(new com.sec.penup.ui.home.CallbackDispatcher(this, 14));
            // The comment sender and the reply controller share one listener and are grouped into
            // a single ReplyListController.
            replyController = new ReplyListController(commentSender, reply);
        }

        if (commentHelper != null) {
            if (getActivity() != null) {
                // The row adapter is built only when both the helper and an activity exist. It
                // also becomes the base class's adapter.
                CommentAdapter commentAdapter = new ArtworkCommentActionHandler(getActivity(), this, targetArtwork);
                commentAdapter.commentActions = new TypedCallback(this, 28);
                commentHelper.setupCommentList(getActivity(), recyclerView, commentAdapter);
                adapter = commentAdapter;
            }
        }

        setTitleRes(R.string.no_comments);
        registerDataObserver();

        // The account observer is registered only once across view recreations.
        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    // Newly added account info refreshes the comment input and rows.
                    if (commentHelper != null) {
                        commentHelper.refreshComments();
                    }
                }
            };
            ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(accountObserver);
        }

        // The artwork observer object is created once. A change in the comment count re-requests
        // the comment list.
        if (artworkObserver == null) {
            artworkObserver = new ArtworkDataObserver() {
                @Override
                public void onArtworkCommentListCountChanged() {
                    if (commentController != null) {
                        commentController.request();
                    }
                }
            };
        }
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(artworkObserver);
    }

    public ArtworkDataObserver artworkObserver;

    /**
     * Same value as the request code the action handler passes when it opens a profile.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

}
