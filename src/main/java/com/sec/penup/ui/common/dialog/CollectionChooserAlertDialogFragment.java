/*
 * Shows a dialog where the user picks a target collection from a spinner, whose first entry opens
 * a dialog for creating a new collection. The collection list is passed as Gson JSON through a
 * shared SharedPreferences entry, written by newInstance and onSaveInstanceState and read back by
 * checkSaveInstanceState. The original item and spinner positions travel in the arguments or the
 * saved-state bundle. onCreateDialog restores this state before the view is built, so initSpinner
 * can filter and fill the spinner. Creating a collection reloads the full list through a
 * controller, and the positive button hands the chosen collection to the registered listener once
 * the network is available.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.collection.CollectionEditorActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The fragment is the click listener for both dialog buttons, but only the positive button
 * triggers any work.
 */
public class CollectionChooserAlertDialogFragment extends WinsetBaseAlertDialogFragment implements
        DialogInterface.OnClickListener {
    public static final String TAG = "CollectionChooserDialog";

    public static final String KEY_COLLECTION_ITEM = "collection_item";
    /**
     * Used as a SharedPreferences key, not a bundle key; every instance shares it, so the stored
     * list is whichever one was written last.
     */
    public static final String KEY_COLLECTION_LIST = "collection_list";
    public static final String KEY_CURRENT_SELECTED_ITEM = "current_position";
    public static final String KEY_PREVIOUS_SELECTED_ITEM = "previous_position";

    private ArrayList<CollectionItem> mCollectionList;
    private WinsetSingleSpinnerLayout mSpinner;

    private CollectionItem mOriginalCollectionItem = null;
    /**
     * Set when a new collection is created; the next selection of a real entry clears it and hides
     * the progress dialog.
     */
    private boolean collectionAdded = false;

    private CollectionItem mSelectedCollectionItem;

    /**
     * Both positions start at -1 for "none". The current position is only set from saved state;
     * the previous one tracks the last real collection chosen, so it can be restored when creation
     * is cancelled.
     */
    private int mSelectedCollectionItemPosition = -1;
    private int mPreviousSelectedCollectionItemPosition = -1;

    private BaseActivity mActivity = null;

    private OnCollectionClickListener mOnCollectionClickListener;
    private CollectionEditorActivity.OnCollectionChooserListener mOnCollectionChooserListener;

    private CollectionListController mController;

    /**
     * Only the original item goes into the arguments; the list is serialized to SharedPreferences
     * and read back in checkSaveInstanceState.
     */
    public static CollectionChooserAlertDialogFragment newInstance(ArrayList<CollectionItem> list, CollectionItem collectionItem) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_COLLECTION_ITEM, collectionItem);

        // The collection list is kept in SharedPreferences rather than in the arguments bundle.
        final SharedPreferences.Editor editor = Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).edit();
        editor.putString(KEY_COLLECTION_LIST, new Gson().toJson(list));
        editor.apply();

        CollectionChooserAlertDialogFragment f = new CollectionChooserAlertDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run before getBuilder, because createView calls initSpinner, which reads the list
        // and original item loaded here.
        checkSaveInstanceState(savedInstanceState);

        mAlertDialog = getBuilder().create();
        mAlertDialog.setCanceledOnTouchOutside(false);

        return mAlertDialog;
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        builder.setTitle(R.string.post_artwork_choose_collection_title)
                .setPositiveButton(R.string.app_bar_post_button, this)
                .setNegativeButton(R.string.dialog_cancel, this);
        builder.setCustomView(createView());
        return builder;
    }

    private View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_repost_popup, Utility.getDefaultViewGroup(getActivity()), false);

        mSpinner = (WinsetSingleSpinnerLayout) view.findViewById(R.id.collection_spinner);
        // The listener is attached before initSpinner fills the list and sets the first selection.
        mSpinner.getSpinner().setOnItemSelectedListener(mOnItemSelctedListener);
        initSpinner();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        SharedPreferences.Editor editor = Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).edit();
        // At this point mCollectionList already holds the spinner contents built by initSpinner,
        // including the create entry at index 0.
        editor.putString(KEY_COLLECTION_LIST, new Gson().toJson(mCollectionList));

        editor.apply();
        outState.putParcelable(KEY_COLLECTION_ITEM, mOriginalCollectionItem);

        // Restored into mSelectedCollectionItemPosition; initSpinner only reuses it when it is
        // above 0.
        outState.putInt(KEY_CURRENT_SELECTED_ITEM, mSpinner.getSpinner().getSelectedItemPosition());
        outState.putInt(KEY_PREVIOUS_SELECTED_ITEM, mPreviousSelectedCollectionItemPosition);

    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
        // Kept for moveCollection, which needs the activity for the network check and the error
        // dialog.
        mActivity = (BaseActivity) getActivity();

        // A TypeToken is needed because the generic list type is erased at runtime and Gson could
        // not otherwise build CollectionItem elements.
        Type listListType = new TypeToken<ArrayList<CollectionItem>>() {
        }.getType();
        // On restore the list is always reread from SharedPreferences. If parsing fails, the
        // exception is printed and the field keeps its previous value; a missing entry makes Gson
        // return null, and initSpinner then builds nothing.
        if (savedInstanceState != null) {
            try {
                mCollectionList = new Gson().fromJson(Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).
                        getString(KEY_COLLECTION_LIST, null), listListType);
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }

            mOriginalCollectionItem = savedInstanceState.getParcelable(KEY_COLLECTION_ITEM);
            mSelectedCollectionItemPosition = savedInstanceState.getInt(KEY_CURRENT_SELECTED_ITEM);

            mPreviousSelectedCollectionItemPosition = savedInstanceState.getInt(KEY_PREVIOUS_SELECTED_ITEM);
        } else {
            // A fresh instance loads the list and the argument item only while the field is still
            // null, so a list already held is not reloaded.
            if (mCollectionList == null) {
                try {
                    mCollectionList = new Gson().fromJson(Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).
                            getString(KEY_COLLECTION_LIST, null), listListType);
                } catch (Exception e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                }

                mOriginalCollectionItem = getArguments().<CollectionItem>getParcelable(KEY_COLLECTION_ITEM);
            }
        }
    }

    /**
     * Called by the creation dialog. The controller is created lazily on first use. The host must
     * have registered an OnCollectionClickListener before this runs, because onUpdateAdapter is
     * called on it without a check.
     */
    private final CollectionCreatorAlertDialogFragment.OnCollectionCreatedListener mOnCollectionCreatedListener = new CollectionCreatorAlertDialogFragment.OnCollectionCreatedListener() {

        @Override
        public void onCollectionCreated(CollectionItem collectionItem) {
            if (mController == null) {
                initController();
            }

            collectionAdded = true;
            UiCommon.showProgressDialog(getActivity(), true);
            mOnCollectionClickListener.onUpdateAdapter(collectionItem);
            mController.request();
        }
    };

    /**
     * Position 0 stays selected while the creation dialog is open, so cancelling moves the spinner
     * back to the last real collection.
     */
    private final DialogInterface.OnCancelListener mCanceledListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            mSpinner.setSelection(mPreviousSelectedCollectionItemPosition);
        }
    };

    private final AdapterView.OnItemSelectedListener mOnItemSelctedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The first item opens the dialog for creating a new collection
            if (position == 0) {
                String newCollectionTitle = null;
                // If a creation dialog is already showing, its typed name is carried into a fresh
                // one and the old one is removed, so only one stays on screen and the text is
                // kept.
                CollectionCreatorAlertDialogFragment fragment = (CollectionCreatorAlertDialogFragment) getFragmentManager()
                        .findFragmentByTag("CollectionCreateDialog");
                if (fragment != null && fragment.getShowsDialog()) {
                    newCollectionTitle = fragment.getNewCollectionName();
                    getFragmentManager().beginTransaction().remove(fragment).commit();
                }
                fragment = CollectionCreatorAlertDialogFragment.newInstance(newCollectionTitle);
                fragment.show(getFragmentManager(), "CollectionCreateDialog");
                // The listeners are set after show, on the new instance.
                fragment.setListener(mOnCollectionCreatedListener, mCanceledListener);
            } else {
                // Only real collections update the previous position that cancellation falls back
                // to.
                mPreviousSelectedCollectionItemPosition = position;
                mSpinner.getWinsetSpinnerAdapter().setSelectedPosition(position);
                // The type check guards the cast; a non-CollectionItem entry leaves the earlier
                // selection in place.
                if (mSpinner.getSpinner().getItemAtPosition(position) instanceof CollectionItem) {
                    mSelectedCollectionItem = (CollectionItem) mSpinner.getSpinner().getItemAtPosition(position);
                }
                // After a collection is added, the reload ends in initSpinner setting a selection,
                // and that selection ends the progress dialog.
                if (collectionAdded) {
                    collectionAdded = false;
                    UiCommon.showProgressDialog(getActivity(), false);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * When the only collection is the artwork's current one, there is nowhere to move it, so the
     * host is asked to create one and the spinner stays empty. Otherwise the spinner gets the
     * create entry followed by the remaining collections. Example: list [A, B, C] with original B
     * gives [create, A, C], and A is selected at position 1.
     */
    public void initSpinner() {

        if(isAdded()) {
            // With a null original item, its id is compared as an empty string.
            if (mCollectionList != null && mCollectionList.size() == 1
                    && (mOriginalCollectionItem == null ? "" : mOriginalCollectionItem.getId())
                    .equals(mCollectionList.get(0).getId())) {
                if (mOnCollectionChooserListener != null) {
                    mOnCollectionChooserListener.onNeedCreateCollection();
                }
            } else if (mCollectionList != null) {
                ArrayList<CollectionItem> tempCollectionList = new ArrayList<>();
                CollectionItem collectionItem = new CollectionItem(
                        getResources().getString(R.string.talkback_create_connection));
                tempCollectionList.add(0, collectionItem);

                // The collection the artwork already belongs to is left out, along with null items
                // and items with no id. When mOriginalCollectionItem is null, every real collection
                // is added.
                for (int i = 0; i < mCollectionList.size(); i++) {
                    CollectionItem it = mCollectionList.get(i);
                    if (it == null || (it.getId() == null)
                            || (mOriginalCollectionItem != null
                            && it.getId().compareTo(mOriginalCollectionItem.getId()) == 0)) {
                    } else
                        tempCollectionList.add(it);
                }
                // The field now matches the spinner contents, so list indices and spinner
                // positions line up.
                mCollectionList = tempCollectionList;
                mSpinner.setSpinnerList(mCollectionList);
                // A saved position of 0 (the create entry) or -1 falls back to 1, the first real
                // collection.
                if (mSelectedCollectionItemPosition > 0) {
                    mSpinner.setSelection(mSelectedCollectionItemPosition);
                } else {
                    mSpinner.setSelection(1);
                }

                mPreviousSelectedCollectionItemPosition = mSpinner.getSpinner().getSelectedItemPosition();
            }
            // Runs on every path while the fragment is added, including the single-collection case
            // and a null list, so the progress from show is always hidden.
            UiCommon.showProgressDialog(getActivity(), false);
        }
    }

    private void initController() {
        mController = PenUpAccountManager.createCollectionListMaximumController(getActivity());
        mController.setRequestListener(new BaseController.RequestListener() {

            @Override
            public void onComplete(int requestId, Object refId, Url url, Response response) {
                // The fresh server list replaces the field; initSpinner then filters it again and
                // adds the create entry in front.
                mCollectionList = mController.getList(url, response);
                initSpinner();
                UiCommon.showProgressDialog(getActivity(), false);
            }

            @Override
            public void onError(int requestId, Object refId, BaseController.Error error, String message) {
                // On error only the progress dialog is hidden; the spinner keeps its earlier
                // contents.
                UiCommon.showProgressDialog(getActivity(), false);
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The progress dialog is shown as soon as the chooser opens. It is hidden once the spinner
        // is built, by a list reload callback or by a selection after a collection was added.
        UiCommon.showProgressDialog(getActivity(), true);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Buttons of an AlertDialog dismiss it on their own, so the negative button needs no
        // handling here.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                moveCollection();
                break;

            default:
                break;
        }
    }

    private void moveCollection() {
        // Without a network, an error dialog is shown whose positive button calls moveCollection
        // again, repeating the network check.
        if (!NetworkUtil.isAvailable(mActivity)) {
            WinsetBaseAlertDialogFragment.showDialog(mActivity, ErrorAlertDialogFragment.newInstance(
                    ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0,
                    new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int token, Intent callerIntent) {
                            moveCollection();
                        }

                        @Override
                        public void onNegativeClick(int token, Intent callerIntent) {
                            // Do Nothing
                        }
                    }));
        } else {
            // If no real collection was ever selected, nothing is passed on.
            if ((mOnCollectionClickListener != null) && (mSelectedCollectionItem != null))
                mOnCollectionClickListener.onCollectionClick(mSelectedCollectionItem);

            if (mOnCollectionClickListener == null)
                PLog.e(TAG, PLog.LogCategory.COMMON, "mListener is null");
        }
    }

    /**
     * onCollectionClick receives the chosen target; onUpdateAdapter receives a newly created
     * collection before the list is reloaded.
     */
    public interface OnCollectionClickListener {
        void onCollectionClick(CollectionItem item);

        void onUpdateAdapter(CollectionItem item);
    }

    /**
     * The second listener is only used by initSpinner when the only collection is the original
     * one; the one-argument form leaves it unchanged.
     */
    public void setListener(OnCollectionClickListener listener,CollectionEditorActivity.OnCollectionChooserListener listener2) {
        mOnCollectionClickListener = listener;
        mOnCollectionChooserListener = listener2;
    }
    public void setListener(OnCollectionClickListener listener) {
        mOnCollectionClickListener = listener;
    }
}
