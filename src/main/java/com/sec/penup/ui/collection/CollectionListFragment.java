/*
 * Shows an artist's collections as a paged list, twenty per page, for the artist id passed in the
 * arguments. When the session token is valid for that id, the viewer counts as owner. The owner's
 * list gets an add-new item, drag reordering through the adapter's ItemTouchHelper, and an
 * ArtistController that serves refreshes, profile requests and collection creation; other viewers
 * get a plain list with extra top padding. Artwork and collection observers reload the list while
 * the view exists. Request results are dispatched by request code: successes reload or restore
 * touch, and failures show error dialogs whose confirm button retries the failed step.
 */
package com.sec.penup.ui.collection;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtistCollectionController;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.CollectionDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.dialog.RenameCollectionDialogFragment;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.winset.WinsetDialogFragment;

import java.util.ArrayList;

import account.AccountSession;
import adapters.FastScrollListFragment;
import listeners.ActivityResultListener;
import preferences.AppPreferences;
import viewholder.CollectionViewHolder;

public class CollectionListFragment extends FastScrollListFragment<CollectionViewHolder> {
    public static final String TAG = CollectionListFragment.class.getCanonicalName();

    /**
     * Created in onViewCreated; the dialog, observer and request handlers below rely on it being
     * set.
     */
    public CollectionListAdapter mCollectionAdapter;
    /**
     * Both observers are created once and kept across view recreation; they are registered in
     * onViewCreated and unregistered in onDestroyView.
     */
    public ArtworkDataObserver mArtworkDataObserver;
    public CollectionDataObserver mCollectionDataObserver;

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }

    /**
     * Dialogs restored by the FragmentManager come back as new instances, so their listeners are
     * taken again from the current adapter; only dialogs still shown are rewired.
     */
    public final void refreshDialogs() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }

        CollectionDeleteAlertDialogFragment delFragment =
                (CollectionDeleteAlertDialogFragment) manager.findFragmentByTag(CollectionDeleteAlertDialogFragment.TAG);
        if (delFragment != null && delFragment.getShowsDialog()) {
            delFragment.setListener(mCollectionAdapter.getNameCallback());
        }

        RenameCollectionDialogFragment renameFragment =
                (RenameCollectionDialogFragment) manager.findFragmentByTag(RenameCollectionDialogFragment.CLASS_NAME);
        if (renameFragment != null && renameFragment.getShowsDialog()) {
            renameFragment.setOnRenameListener(mCollectionAdapter.getRenameDialogListener());
        }
    }

    public final void registerObservers() {
        if (mArtworkDataObserver == null) {
            // Any inserted or deleted artwork triggers a full reload of the collection list.
            mArtworkDataObserver = new ArtworkDataObserver() {
                @Override
                public void onArtworkInsert(ArtworkItem item) {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onArtworkInserted > called");
                    loadData();
                }

                @Override
                public void onArtworkDelete(ArtworkItem item) {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onArtworkDeleted > called");
                    loadData();
                }
            };
        }
        ObservableManager.getInstance().getDataObserverAdapter().registerObserver(mArtworkDataObserver);

        if (mCollectionDataObserver == null) {
            mCollectionDataObserver = new CollectionDataObserver() {
                @Override
                public void onCollectionCreator() {
                }

                @Override
                public void onCollectionRefresh() {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onCollectionRefresh > called");
                    // If no loader exists yet, a refreshable loader of page size 20 is built, with
                    // this fragment as request listener, before the reload.
                    if (loader == null) {
                        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "CollectionListController is null");
                        dataRequestController = new ArtistController(getActivity(), observerKey);
                        dataRequestController.setRequestListener(getFragment());
                        loader = dataRequestController.createStoryListWithRefresh(20, false);
                    }
                    loadData();

                    // The adapter is attached again after the reload is issued.
                    if (mCollectionAdapter != null) {
                        recyclerView.setAdapter(mCollectionAdapter);
                    }
                }

                @Override
                public void onCollectionDelete() {

                }

            };
        }
        ObservableManager.getInstance().getDataObserverAdapter().registerObserver(mCollectionDataObserver);
    }

    public void checkListAndReload() {
        // The cast requires the loader to be an ArtistCollectionController.
        ArrayList<Parcelable> items = ((ArtistCollectionController) loader).getList();
        if (getActivity() == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "ProfileActivity in null");
            return;
        }
        // With a list present, shows the loading indicator and sends the reorder request again;
        // this is the retry path of the failure dialog for request code 1.
        if (items != null) {
            RequestCountHelper.showLoading(getActivity(), true);
            ((ArtistCollectionController) loader).reorderCollections(1);
        }
    }

    public final void unregisterObservers() {
        ObservableManager.getInstance().getDataObserverAdapter().unregisterObserver(mArtworkDataObserver);
        ObservableManager.getInstance().getDataObserverAdapter().unregisterObserver(mCollectionDataObserver);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result, Url url, Response response) {
        // Request codes not listed here are ignored.
        switch (requestCode) {
            case 0:
                super.onRequestSuccess(requestCode, result, url, response);
                // Touch is restored here because the retry paths in onRequestFailure disable it
                // before sending a request again.
                recyclerView.enableTouch();
                break;

            case 4:
                super.onRequestSuccess(requestCode, result, url, response);
                PLog.logTrace(TAG, PLog.LogCategory.COMMON, "Collection is created");
                break;

            case 5:
                // Reloads the list, requests the profile again and notifies collection observers
                // of the change.
                loadData();
                dataRequestController.requestProfile(0);
                ObservableManager.getInstance().getDataObserverAdapter().getCollectionObservable().notifyObservers();
                break;

            case 6:
                // Reloads the list and notifies collection observers, without the profile request.
                loadData();
                ObservableManager.getInstance().getDataObserverAdapter().getCollectionObservable().notifyObservers();
                break;

            case 1:
                PLog.logTrace(TAG, PLog.LogCategory.COMMON, "Collection is reordered");
                // Sets the loader token to 8 and calls the base loadData directly, because this
                // class's loadData would reset the token to 0.
                loader.setToken(8);
                super.loadData();
                break;

            case 8:
                super.onRequestSuccess(requestCode, result, url, response);
                // Paging progress is turned off and touch restored; if the adapter reports it is
                // loaded, its loaded flag is cleared 500 ms later on this thread's looper.
                mCollectionAdapter.setHasPagingProgress(false);
                recyclerView.enableTouch();
                if (mCollectionAdapter.isLoaded()) {
                    new Handler().postDelayed(() -> resetAdapterLoading(), 500);
                }
                break;

            default:
                break;
        }
    }

    private void resetAdapterLoading() {
        mCollectionAdapter.setLoaded(false);
    }

    @Override
    public void loadData() {
        // Every plain reload resets the loader token to 0, whose success case restores touch.
        loader.setToken(0);
        super.loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onActivityResult > called, request code: " + requestCode);

        switch (requestCode) {
            case 4202:
                // The adapter is re-attached while clicks are blocked, then the list scrolls to
                // the "collection_position" extra, or to 0 when the extra is absent, before clicks
                // are allowed again.
                if (recyclerView != null && mCollectionAdapter != null) {
                    recyclerView.setClickable(false);
                    recyclerView.setAdapter(mCollectionAdapter);
                    if (data != null) {
                        int position = data.getIntExtra("collection_position", 0);
                        recyclerView.scrollToPosition(position);
                    }
                    recyclerView.setClickable(true);
                }
                // Only an OK result triggers a reload; any other result keeps the current data.
                if (resultCode == Activity.RESULT_OK) {
                    loadData();
                }
                break;

            case 4201:
                if (resultCode == Activity.RESULT_OK) {
                    loadData();
                }
                break;

            case 4203:
                // The adapter is re-attached whatever the result; only an OK result also reloads.
                if (recyclerView != null && mCollectionAdapter != null) {
                    recyclerView.setAdapter(mCollectionAdapter);
                }
                if (resultCode == Activity.RESULT_OK) {
                    loadData();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-attaching the adapter makes the list rebuild its rows after the configuration change.
        recyclerView.setAdapter(mCollectionAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The artist id serves as the observer key for the loaders and the owner check;
            // without arguments, the field keeps whatever value it already had.
            observerKey = getArguments().getString("artist_id");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterObservers();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        boolean isOwner = false;

        setSwipeEnabled(false);
        setAppBarEnabled(true);
        listLayoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (listLayoutManager != null) {
            listLayoutManager.setScrollListener(this);
        }

        mCollectionAdapter = new CollectionListAdapter(activity, this, observerKey);

        AccountSession accountSession = AccountSession.getInstance(getActivity());
        // A session token valid for this artist id marks the viewer as owner.
        if (accountSession.isTokenValid(observerKey)) {
            isOwner = true;
            mCollectionAdapter.setHasAddNewItem(true);
            dataRequestController = new ArtistController(getActivity(), observerKey);
            // The owner loader asks for a refresh only on a fresh start, not when the fragment is
            // restored from saved state.
            loader = dataRequestController.createStoryListWithRefresh(20, (savedInstanceState == null));

            loader.setId(observerKey);
            mCollectionAdapter.setActionListener(loader);
            // The touch helper that enables drag reordering is attached only for the owner.
            mCollectionAdapter.getItemTouchHelper().attachToRecyclerView(recyclerView);
        } else {
            // Non-owners get a loader with the same page size and no refresh, plus extra top
            // padding on the list.
            loader = ArtistController.createStoryList(getActivity(), observerKey, 20, false);
            recyclerView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.collection_list_padding_top), 0, 0);
        }

        // Page size 20 matches the size both loaders are created with.
        setPageSize(20);
        setLoader(loader);
        recyclerView.setAdapter(mCollectionAdapter);
        recyclerView.setAppBarLayout(appBarLayout);
        recyclerView.setBackgroundResource(R.drawable.bg_list_content_area);
        setRecyclerMargins(0, 0, 0, 0);

        setAdapter(mCollectionAdapter);
        mCollectionAdapter.notifyDataSetChanged();

        if (isOwner) {
            AppPreferences.setCollectionLoaded(getActivity());
        }
        // Observers are registered last, once the loader and adapter they use exist.
        registerObservers();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        refreshDialogs();
    }

    @Override
    public void onRequestFailure(int requestCode, Object result, BaseController.Error error, String msg) {
        super.onRequestFailure(requestCode, result, error, msg);
        // Touch is restored before any early return, so a failed request does not leave the list
        // locked.
        recyclerView.enableTouch();

        // This message code returns without showing any dialog.
        if ("SCOM_7050".equals(msg)) {
            return;
        }
        // No dialog is shown once the fragment is no longer added.
        if (!isAdded()) {
            return;
        }

        switch (requestCode) {
            case 1:
                // On confirm, touch is locked and the reorder is retried through
                // checkListAndReload; on cancel, the activity is closed.
                WinsetDialogFragment.show2(getActivity(), ErrorDialog.newInstance(Enums.ERROR_TYPE.SAVE_FAIL, requestCode, new ActivityResultListener() {
                    @Override
                    public void onConfirm(int requestCode, Intent intent) {
                        recyclerView.disableTouch();
                        checkListAndReload();
                    }

                    @Override
                    public void onCancel(int requestCode, Intent intent) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }));
                break;

            case 0:
                // A failed plain load offers a reload on confirm and does nothing on cancel.
                WinsetDialogFragment.show2(getActivity(), ErrorDialog.newInstance(Enums.ERROR_TYPE.DATA_LOAD_FAIL, requestCode, new ActivityResultListener() {
                    @Override
                    public void onConfirm(int requestCode, Intent intent) {
                        loadData();
                    }

                    @Override
                    public void onCancel(int requestCode, Intent intent) {
                    }
                }));
                break;

            case 5:
                // On confirm, touch is locked and collection creation is retried with the name the
                // adapter kept as pending; on cancel, the activity is closed.
                WinsetDialogFragment.show2(getActivity(), ErrorDialog.newInstance(Enums.ERROR_TYPE.SAVE_FAIL, requestCode, new ActivityResultListener() {
                    @Override
                    public void onConfirm(int requestCode, Intent intent) {
                        recyclerView.disableTouch();
                        mCollectionAdapter.requestCollectionCreate(mCollectionAdapter.getPendingName());
                    }

                    @Override
                    public void onCancel(int requestCode, Intent intent) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }));
                break;

            default:
                break;
        }
    }
}
