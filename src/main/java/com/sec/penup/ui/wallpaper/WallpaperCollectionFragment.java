/*
 * Shows one screen with two areas, a collection list and a collection details grid, and switches
 * which one is visible. Picking a collection calls setCollectionDetail, which builds a
 * CollectionController and requests details. The reply arrives in onComplete, is parsed into a
 * CollectionItem, and goes to setCollectionContent. That method installs a new
 * WallpaperSelectorRecyclerFragment fed by an artwork list controller, toggles the two layouts,
 * and updates the host action bar. mIsSelectionMode records which area is showing; it is saved
 * with the current item so a restore can rebuild the details.
 */
package com.sec.penup.ui.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sec.penup.R;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.artwork.WallpaperSelectorRecyclerFragment;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import org.json.JSONException;

public class WallpaperCollectionFragment extends Fragment implements BaseController.RequestListener {
    private static final String TAG = "WallpaperCollectionFragment";

    /**
     * Bundle keys for the pair written in onSaveInstanceState and read back in restoreStatus.
     */
    private static final String KEY_COLLECTION_ITEM = "collection_item";
    private static final String KEY_IS_COLLECTION_DETAIL = "is_collection_detail";

    /**
     * TOKEN_LIST is both a reply token and the token handed to the artwork list controller built
     * in setCollectionContent.
     */
    private static final int TOKEN_LIST = 0;
    private static final int TOKEN_COLLECTION_DETAILS = 1;

    public static final String ARG_WALLPAPER_MODE = "wallpaper_mode";

    private FrameLayout mCollectionListLayout;
    private FrameLayout mCollectionDetailsLayout;

    /**
     * True while the details area is visible and the list area is hidden; setCollectionContent,
     * setCollectionListView and restoreStatus all write it.
     */
    private boolean mIsSelectionMode;

    /**
     * Built lazily in setCollectionContent or replaced in setCollectionDetail; this fragment is
     * always registered as its request listener.
     */
    private CollectionController mCollectionController;

    private WallpaperSelectorRecyclerFragment mCollectionDetailsFragment;

    private CollectionItem mCollectionItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list fragment is added only when the container is empty, so after recreation the
        // restored child fragment is kept rather than duplicated; the host's arguments are passed
        // through unchanged.
        if (getChildFragmentManager().findFragmentById(R.id.list_container) == null) {
            WallpaperCollectionListRecyclerFragment collectionListFragment = new WallpaperCollectionListRecyclerFragment();
            collectionListFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.list_container, collectionListFragment)
                    .commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_collection_list, container, false);
        mCollectionListLayout = (FrameLayout) view.findViewById(R.id.list_container);
        mCollectionDetailsLayout = (FrameLayout) view.findViewById(R.id.collection_details);
        
        // Reapplies the details layout when this instance kept the flag across a view rebuild; on
        // a fresh restore the flag is only set later, in onViewStateRestored.
        if (mIsSelectionMode) {
            mCollectionListLayout.setVisibility(View.GONE);
            mCollectionDetailsLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "onComplete > ");
        Activity activity = getActivity();

        // Replies can arrive after the fragment is detached; without an activity there is nothing
        // to update, so the reply is dropped.
        if (activity == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "ProfileActivity in null");
            return;
        }

        // Both tokens parse the reply the same way and differ only in the area shown: TOKEN_LIST
        // shows the list and TOKEN_COLLECTION_DETAILS shows the details grid.
        switch (token) {
            case TOKEN_LIST:
                UiCommon.showProgressDialog(activity, false);
                try {
                    setCollectionContent(new CollectionItem(response), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(token, cookie, null, null);
                }
                break;
            case TOKEN_COLLECTION_DETAILS:
                UiCommon.showProgressDialog(activity, false);
                try {
                    setCollectionContent(new CollectionItem(response), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure on details is reported as TOKEN_LIST, because onError only
                    // shows its retry dialog for that token.
                    onError(TOKEN_LIST, cookie, null, null);
                }
                break;
        }
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        Activity activity = getActivity();

        if (activity == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "WallpaperActivity in null");
            return;
        }

        // Progress is hidden for every token, including ones that get no dialog.
        UiCommon.showProgressDialog(activity, false);

        // Only TOKEN_LIST produces a dialog; an error on any other token just ends the progress
        // indicator.
        switch (token) {
            case TOKEN_LIST:
                ErrorAlertDialogFragment.ERROR_TYPE errorType = ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL;
                OnErrorDialogClickListener l = new OnErrorDialogClickListener() {
                    @Override
                    public void onPositiveClick(int token, Intent intent) {
                        UiCommon.showProgressDialog(getActivity(), true);
                        // Retrying re-requests the details through the current controller, so a
                        // successful reply comes back to onComplete as TOKEN_COLLECTION_DETAILS.
                        mCollectionController.requestDetail(TOKEN_COLLECTION_DETAILS);
                    }

                    @Override
                    public void onNegativeClick(int token, Intent intent) {
                        // Declining closes the dialog and leaves the screen as it was.
                        return;
                    }
                };

                WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(errorType,
                        token, l));
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_COLLECTION_DETAIL, mIsSelectionMode);
        // The item is stored even in list mode, but restoreStatus reads it back only when the flag
        // is true.
        outState.putParcelable(KEY_COLLECTION_ITEM, mCollectionItem);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView, so the layouts it toggles through restoreStatus already exist.
        restoreStatus(savedInstanceState);
    }

    /**
     * With no saved state, or with list mode saved, nothing changes. With details mode saved and
     * an item present, the details grid is rebuilt. If the item is missing, the flag stays true
     * but no content is loaded.
     */
    private void restoreStatus(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mIsSelectionMode = savedInstanceState.getBoolean(KEY_IS_COLLECTION_DETAIL);
            if (mIsSelectionMode) {
                mCollectionItem = savedInstanceState.getParcelable(KEY_COLLECTION_ITEM);
                if (mCollectionItem != null) {
                    setCollectionContent(mCollectionItem, true);
                }
            }
        }
    }

    /**
     * Reuses any existing controller as it is; only when none exists is one built from the item's
     * id. Each call creates a fresh details fragment that replaces whatever occupies
     * collection_details.
     */
    private void setCollectionContent(CollectionItem item, boolean isShowCollectionDetails) {
        if (mCollectionController == null) {
            mCollectionController = new CollectionController(getContext(), item.getId());
            mCollectionController.setRequestListener(this);
        }
        ArtworkListController controller;

        controller = mCollectionController.createArtworkListController(TOKEN_LIST);
        controller.setIsRefreash(false);
        mCollectionItem = item;

        mCollectionDetailsFragment = new WallpaperSelectorRecyclerFragment();

        mCollectionDetailsFragment.setController(controller);
        // A plain commit throws IllegalStateException once state has been saved. Before resume,
        // for example during onViewStateRestored, the state-loss-allowing commit is used so the
        // transaction is not rejected.
        if (isResumed()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.collection_details, mCollectionDetailsFragment).commit();
        } else {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.collection_details, mCollectionDetailsFragment).commitAllowingStateLoss();
        }
        Activity activity = getActivity();

        // Layout visibility, the flag and the action bar are always changed together; the host bar
        // is updated only when it is a WallpaperActivity.
        if (isShowCollectionDetails) {
            String collectionName = item.getName();

            mCollectionListLayout.setVisibility(View.GONE);
            mCollectionDetailsLayout.setVisibility(View.VISIBLE);
            mIsSelectionMode = true;

            if (activity instanceof WallpaperActivity) {
                ((WallpaperActivity) getActivity()).updateActionBar(true, collectionName);
            }
        } else {
            String collectionName = item.getName();

            mCollectionListLayout.setVisibility(View.VISIBLE);
            mCollectionDetailsLayout.setVisibility(View.GONE);
            mIsSelectionMode = false;

            if (activity instanceof WallpaperActivity) {
                ((WallpaperActivity) getActivity()).updateActionBar(false, collectionName);
            }
        }
    }

    /**
     * Always replaces the controller with one for this item's id, then shows progress and waits
     * for the details reply in onComplete. The fragment must be attached for the context and
     * activity to be available.
     */
    public void setCollectionDetail(CollectionItem item) {
        mCollectionItem = item;
        mCollectionController = new CollectionController(getContext(), item.getId());
        mCollectionController.setRequestListener(this);
        UiCommon.showProgressDialog(getActivity(), true);
        mCollectionController.requestDetail(TOKEN_COLLECTION_DETAILS);
    }

    public boolean isSelectionMode() {
        return mIsSelectionMode;
    }
    
    /**
     * Changes only visibility and the flag, not content. The view must already be created, or the
     * layout fields are null.
     */
    public void setCollectionListView(boolean isSelectionMode) {
        if (isSelectionMode) {
            mCollectionListLayout.setVisibility(View.GONE);
            mCollectionDetailsLayout.setVisibility(View.VISIBLE);
            mIsSelectionMode = isSelectionMode;
        } else {
            mCollectionListLayout.setVisibility(View.VISIBLE);
            mCollectionDetailsLayout.setVisibility(View.GONE);
            mIsSelectionMode = isSelectionMode;
        }
    }
    
    /**
     * Returns the most recently installed details fragment, or null before any content has been
     * set.
     */
    public WallpaperSelectorRecyclerFragment getWallpaperGridSelectorFragment() {
        return mCollectionDetailsFragment;
    }
}
