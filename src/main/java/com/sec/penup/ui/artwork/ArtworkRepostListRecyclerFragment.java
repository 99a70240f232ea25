/*
 * Shows the reposts of one artwork above a repost panel, and sends a repost of that artwork into a
 * collection the user picks. The view places the parent's list inside its own layout, and
 * onViewCreated wires up the repost-list controller, the adapter and the panel's repost callback.
 * A collection observer is added in onActivityCreated and removed in onDestroyView. It only sets a
 * flag, and onResume then reloads the panel and the list controller. A repost goes through an
 * account manager request: success reloads the list and notifies observers of the new artwork, and
 * failure shows an already-reposted dialog or a retry dialog.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.collection.CollectionDataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.CommentListViewHolder;
import com.sec.penup.ui.post.ArtworkUpload;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import org.json.JSONException;

public class ArtworkRepostListRecyclerFragment extends ArtworkSocialRecyclerFragment<CommentListViewHolder> {
    private static final String TAG = "ArtworkSocialListFragment";
    /**
     * Passed with the repost request and handed on by the error callback to the error dialogs.
     */
    private static final int TOKEN_REPOST = 1;
    private ArtworkRepostListRecyclerAdapter mAdapter;
    private CollectionDataObserver mCollectionDataObserver;
    private RepostView mRepostView;
    /**
     * Set by the collection observer and read and cleared by the next onResume, so a refresh that
     * arrives while the fragment is paused is applied when it becomes visible again.
     */
    private boolean mIsRefresh;

    /**
     * Only the artwork goes into the arguments, under the "artwork" key that the parent's onCreate
     * and getArtworkItem read; useContentDescription and screenType are not stored.
     */
    public static ArtworkRepostListRecyclerFragment newInstance(ArtworkItem artworkItem, boolean useContentDescription, int screenType) {
        ArtworkRepostListRecyclerFragment f = new ArtworkRepostListRecyclerFragment();

        Bundle args = new Bundle();
        args.putParcelable("artwork", artworkItem);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.artwork_repost, container, false);
        mRepostView = (RepostView) view.findViewById(R.id.repost_window);

        // Raise the repost view by the height of the action bar.
        RelativeLayout.LayoutParams repostViewLayoutParams = (RelativeLayout.LayoutParams) mRepostView.
                getLayoutParams();
        TypedValue tv = new TypedValue();
        // With resolveRefs true, the action bar size resolves to a dimension resource id, and
        // getDimensionPixelSize turns it into pixels. The pixels are added to the margin from the
        // layout, so a 16px margin with a 56px action bar becomes 72px.
        container.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        repostViewLayoutParams.bottomMargin += getResources().getDimensionPixelSize(tv.resourceId);

        ViewGroup list = (ViewGroup) view.findViewById(R.id.fragment);
        // The parent's own list view is inflated and put into this layout's container, which is
        // why the R.id.list lookup in onViewCreated finds the list inside this fragment's view.
        list.addView(super.onCreateView(inflater, container, savedInstanceState));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRefresh(false);
        setCollapsing(true);

        mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);

        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);

        // The adapter outlives the view, so it is built only on the first view creation and reused
        // after the view is recreated.
        if (mAdapter == null) {
            mAdapter = new ArtworkRepostListRecyclerAdapter(getContext(), this);
        }

        // Relies on mArtworkController having been created in the parent's onCreate from the
        // synchronizer or the artwork argument.
        setController(mArtworkController.createRepostListController());

        if (getActivity() instanceof MainActivity) {
            mRecyclerView.addItemDecoration(new ExRecyclerView.ItemDecoration() {
            });
        }
        mAdapter.setRepostView(mRepostView);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is attached to the RecyclerView and also registered with the list base
        // class; notifyDataSetChanged redraws items already held by a reused adapter.
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        setEmptyText(R.string.empty_reposts_title);

        // The panel reports the chosen collection, and the context is read at the moment the user
        // reposts, not when the listener is set.
        mRepostView.setOnRepostListener(new RepostView.OnRepostListener() {
            @Override
            public void onRepost(CollectionItem collection) {
                doRepost(getContext(), collection);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added here and removed in onDestroyView, so the observer is live only while the fragment
        // has a view.
        registerObserver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the panel and installs a fresh repost-list controller in place of the old one,
        // then clears the flag so the work runs once for each refresh.
        if (mIsRefresh) {
            mRepostView.refreshRepostView();
            setController(mArtworkController.
                    createRepostListController());
            mIsRefresh = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void registerObserver() {
        // Built once and reused, so each add and remove cycle uses the same observer instance.
        if (mCollectionDataObserver == null) {
            mCollectionDataObserver = new CollectionDataObserver() {

                @Override
                public void onCollectionDelete() {
                    // Ignore.
                }

                @Override
                public void onCollectionRefresh() {
                    mIsRefresh = true;
                }
            };
        }

        PenUpApp.getApplication().getObserverAdapter().addObserver(mCollectionDataObserver);
    }

    private void unregisterObserver() {
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mCollectionDataObserver);
    }

    /**
     * On a BaseActivity host with no account, this only shows the sign-in dialog. Otherwise it
     * shows a progress dialog, sets the result listener on a new account manager, and then sends
     * the repost built from this artwork and the given collection.
     */
    private void doRepost(Context context, final CollectionItem collection) {
        if (context instanceof BaseActivity && !AuthManager.getInstance(getContext()).hasAccount()) {
            ((BaseActivity) context).showSignInDialog();
        } else {
            // A detached fragment has no activity for the progress dialog or the account manager,
            // so nothing is sent.
            if (getActivity() == null) {
                return;
            }

            UiCommon.showProgressDialog(getActivity(), true);

            PenUpAccountManager account = new PenUpAccountManager(getActivity());
            account.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                    PLog.d(TAG, PLog.LogCategory.SERVER, "onError - errorCode : " + errorCode);

                    UiCommon.showProgressDialog(getActivity(), false);

                    // The activity is read again here because the error can arrive after the
                    // fragment has been detached, and then no dialog is shown.
                    Context context = getActivity();

                    if (context != null) {
                        WinsetBaseAlertDialogFragment retryDialog;

                        // Error code "SCOM_8072" gets the already-reposted dialog, whose buttons
                        // do nothing. Any other code gets a save-failure dialog whose positive
                        // button calls doRepost again with the same collection.
                        if ("SCOM_8072".equals(errorCode)) {
                            retryDialog = ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.ALREADY_REPOSTED, token, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int token, Intent data) {
                                }

                                @Override
                                public void onNegativeClick(int token, Intent data) {
                                }
                            });
                        } else {
                            retryDialog = ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.SAVE_FAIL, token, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int token, Intent data) {
                                    doRepost(getContext(), collection);
                                }

                                @Override
                                public void onNegativeClick(int token, Intent data) {
                                }
                            });
                        }

                        WinsetBaseAlertDialogFragment.showDialog(getActivity(), retryDialog);
                    }
                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    // The list is reloaded before the body is checked. executeListRefresh shows
                    // the progress dialog again, and the list response hides it.
                    executeListRefresh();

                    if (getActivity() != null && response != null && response.getResult() != null) {
                        try {
                            // A result that fails to parse is only logged, and the artwork is
                            // still synced below.
                            ArtworkItem rArtworkItem = new ArtworkItem(response.getResult());
                            PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyArtworkInsert(rArtworkItem);
                        } catch (JSONException e) {
                            PLog.e(TAG, PLog.LogCategory.IO, e.getMessage(), e);
                        }
                        // Asks observers to refetch the reposted artwork and, if it is a copy, its
                        // origin, so other screens pick up the new state.
                        syncUpdatedArtworkItem();
                    } else {
                        PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName()
                                + "response is null");
                    }
                }
            });

            // With no artwork the method logs the caller's stack and returns without sending a
            // request.
            ArtworkItem artworkItem = getArtworkItem();
            if (artworkItem == null) {
                PLog.e(TAG, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
                PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));

                return;
            }
            account.repostArtwork(TOKEN_REPOST, ArtworkUpload.createRepostArtworkItem(artworkItem, collection), null);
        }
    }
}
