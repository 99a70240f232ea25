/*
 * Shows the list of reposts for an artwork and lets the user repost it into one of their
 * collections. onCreateView nests the base fragment's view inside the repost layout. onViewCreated
 * wires the recycler view, adapter and repost loader, and sends the RepostView's callbacks either
 * to a sign-in message or to repost. repost sends the request through a new AccountController; on
 * success it reloads the list and broadcasts the updated artwork, and on failure it shows an error
 * dialog. Observers added in onActivityCreated and removed in onDestroyView reload the list when
 * the same origin artwork changes, and refresh the repost view when account info is added.
 */
package com.sec.penup.ui.artwork.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.common.MessageView;
import com.sec.penup.ui.common.RequestCountHelper;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.ui.post.PostSession;
import com.sec.penup.winset.WinsetDialogFragment;

import account.AccountSession;

import app.databinding.RepostBaseBinding;

import callback.ActivityResultListener;

import org.json.JSONException;

import holder.SocialItemViewHolder;

public class ArtworkRepostListRecyclerFragment extends ArtworkSocialBaseFragment<SocialItemViewHolder> {
    /**
     * Tag used as the log source in every PLog call in this class.
     */
    public static final String className = ArtworkRepostListRecyclerFragment.class.getCanonicalName();

    public RepostBaseBinding binding;
    public ArtworkDataObserver artworkObserver;
    public AccountDataObserver accountObserver;
    /**
     * Built only when absent, so later onViewCreated calls on the same fragment instance reuse the
     * existing adapter.
     */
    public ArtworkRepostAdapter adapter5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.artwork_repost, container, false);
        // The base fragment's view is added under fragmentLayout, so the root returned is the
        // repost layout, not the base view.
        binding.fragmentLayout.addView(super.onCreateView(inflater, container, savedInstanceState));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSwipeEnabled(false);
        setAppBarEnabled(true);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);
        // The cast throws if the list uses another layout manager type; the result is null only
        // when no manager is set, and then no scroll listener is attached.
        listLayoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (listLayoutManager != null) {
            listLayoutManager.setScrollListener(this);
        }
        if (adapter5 == null) {
            adapter5 = new ArtworkRepostAdapter(getContext(), this);
        }
        // The loader is taken from the base class's artworkController and set before the adapter
        // is handed to the list.
        setLoader(artworkController.getRepostLoader());
        recyclerView.setAdapter(adapter5);
        setAdapter(adapter5);
        adapter5.notifyDataSetChanged();
        super.setTitleRes(R.string.empty_reposts_title);
        binding.repostView.setOnRepostListener(new RepostView.RepostListener() {
            @Override
            public void onSignInClick() {
                // Skips the call when the fragment is detached; the host activity must implement
                // MessageView, or the cast throws.
                if (getActivity() == null) {
                    return;
                }
                ((MessageView) getActivity()).showMessage(Enums.MessageType.REPOST);
            }

            @Override
            public void onRepost(CollectionItem item) {
                repost(getContext(), item);
            }
        });
    }

    public final void repost(Context context, CollectionItem collectionItem) {
        // A MessageView context with no signed-in user only closes the message view and sends
        // nothing. For any other context type, authentication is not checked here.
        if (context instanceof MessageView && !AccountSession.getInstance(getContext()).isAuthenticated()) {
            ((MessageView) context).onClose();
            return;
        }

        if (getActivity() == null) {
            return;
        }
        // The loading indicator switched on here is switched off at the start of both request
        // callbacks.
        RequestCountHelper.showLoading(getActivity(), true);
        // Each call builds a new controller bound to the session's account id, together with its
        // own listener.
        AccountController accountController = new AccountController(getActivity(), AccountSession.getInstance(context).getAccountId2());
        accountController.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestSuccess(int requestId, Object result, Url url, Response response) {
                RequestCountHelper.showLoading(getActivity(), false);
                // The list reload runs before the null checks, so it also happens when the
                // response or its result is missing.
                ArtworkRepostListRecyclerFragment.this.requestData();
                if (getActivity() == null || response == null) {
                    PLog.logWarning(className, PLog.LogCategory.NETWORK, getClass().getCanonicalName() + "response is null");
                    return;
                }
                if (response.getResult() == null) {
                    PLog.logWarning(className, PLog.LogCategory.NETWORK, getClass().getCanonicalName() + "result is null");
                    // For the code SCOM_4002, the host is cast to ArtworkDetailActivity to handle
                    // the error; any other host type would throw here.
                    if ("SCOM_4002".equals(response.getCode())) {
                        ((ArtworkDetailActivity) getActivity()).handleErrorResponse();
                    }
                    return;
                }
                try {
                    ArtworkItem artworkItem = new ArtworkItem(response.getResult());
                    // Observers are notified, including this fragment's artworkObserver, which
                    // reloads the list again when the origin ids match.
                    ObservableManager.getInstance().getDataObserverAdapter().getArtworkObserver().notifyArtworkUpdated(artworkItem);
                } catch (JSONException e) {
                    PLog.logErrorWithThrowable(className, PLog.LogCategory.IO, e.getMessage(), e);
                }
                // Called even when parsing the result threw a JSONException.
                notifyArtworkChanged();
            }

            @Override
            public void onRequestFailure(int requestId, Object result, BaseController.Error error, final String errorCode) {
                PLog.logInfo(className, PLog.LogCategory.SERVER, "onError - errorCode : " + errorCode);
                RequestCountHelper.showLoading(getActivity(), false);
                if (getActivity() == null) {
                    return;
                }
                Enums.ERROR_TYPE errorType;
                ActivityResultListener resultListener;
                // SCOM_8072 maps to ALREADY_REPOSTED with buttons that do nothing. Every other
                // code maps to SAVE_FAIL, whose positive button retries.
                if ("SCOM_8072".equals(errorCode)) {
                    errorType = Enums.ERROR_TYPE.ALREADY_REPOSTED;
                    resultListener = new ActivityResultListener() {
                        @Override
                        public void onNegativeResult(int result, Intent data) {
                            // Empty method
                        }

                        @Override
                        public void onPositiveResult(int result, Intent data) {
                        }
                    };
                } else {
                    errorType = Enums.ERROR_TYPE.SAVE_FAIL;
                    resultListener = new ActivityResultListener() {
                        @Override
                        public void onNegativeResult(int result, Intent data) {
                            // Empty method
                        }

                        @Override
                        public void onPositiveResult(int result, Intent data) {
                            // Retries with the same collection item and the fragment's current
                            // context, so each retry goes through the same auth checks and builds
                            // a fresh controller.
                            repost(getContext(), collectionItem);
                        }
                    };
                }
                // The requestId from the callback (1 for the call below) is passed on to the
                // dialog.
                ErrorDialog errorDialog = ErrorDialog.newInstance(errorType, requestId, resultListener);
                WinsetDialogFragment.show(getActivity(), errorDialog);
            }
        });
        ArtworkItem artworkItem = getArtworkItem();
        if (artworkItem == null) {
            PLog.logError(className, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
            PLog.logError(className, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            return;
        }
        // The request id 1 returns as requestId in both listener callbacks.
        accountController.repostArtwork(1, PostSession.createRepostItem(artworkItem, collectionItem), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregisterObservers in onDestroyView, so each view lifecycle adds and
        // removes each observer once.
        registerObservers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterObservers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public final void registerObservers() {
        // A new artwork observer replaces the stored reference on every registration, while the
        // account observer is created once and reused.
        artworkObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkUpdate(ArtworkItem item) {
                // Matching on origin artwork id means an update to any item with the same origin
                // triggers a reload. The incoming item's id is dereferenced with equals, so a null
                // id there would throw.
                if (getArtworkItem() != null && item.getOriginArtworkId().equals(getArtworkItem().getOriginArtworkId())) {
                    ArtworkRepostListRecyclerFragment.this.requestData();
                }
            }
        };
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artworkObserver);

        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    // Only the repost view's visibility is refreshed; the list is not reloaded.
                    binding.repostView.refreshVisibility();
                }
            };
        }
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(accountObserver);
    }

    public final void unregisterObservers() {
        // Removes the instances stored by the most recent registerObservers call.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artworkObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(accountObserver);
    }
}
