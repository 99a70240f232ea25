/*
 * Lists the user's collections other than the source one so an artwork can be moved into one of
 * them, and offers a row that opens a create-collection dialog. The full list travels through app
 * preferences under "collection_list", while the source collection travels in the arguments.
 * setupDialog restores both, and createBuilder filters out the source to build targetCollections,
 * whose order matches the rows. Pressing Move passes the checked target to selectCollection, which
 * needs a logged-in user and a listener. Creating a collection shows the loading dialog, notifies
 * the listener and runs a collection request; the request's callbacks refresh collectionItems and
 * hide the loading dialog again.
 */
package com.sec.penup.ui.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.ArtistCollectionController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

import callback.ArtistAdapter;
import account.AccountSession;
import util.AppPreferences;
import util.LoginChecker;

public class CollectionMoveAlertDialogFragment extends WinsetDialogFragment {
    public static final String TAG = CollectionMoveAlertDialogFragment.class.getCanonicalName();

    /**
     * The collection the artwork is moved from. It is excluded from the targets and compared
     * against in checkSourceCollectionInList.
     */
    public CollectionItem sourceCollection;
    public ArrayList collectionItems;
    /**
     * The dialog's rows: collectionItems without the source, in the same relative order, rebuilt
     * on every createBuilder call.
     */
    public ArrayList targetCollections;
    public CollectionMoveListener listener;
    public ArtistAdapter doneListener;
    /**
     * Created on the first collection creation and reused after that, so its request listener is
     * registered once.
     */
    public ArtistCollectionController collectionRequest;

    /**
     * Interface for notifying collection selection by the user.
     */
    public interface CollectionMoveListener {
        void onMoveToCollection(CollectionItem item);

        void onCollectionCreated(CollectionItem item);
    }

    /**
     * The checked position indexes targetCollections, not collectionItems, because the rows were
     * built from the filtered list. dismissDialog is called only when a row is checked and a
     * listener is set, and any exception is printed.
     */
    private void onMoveClicked(DialogInterface dialogInterface, int i) {
        try {
            AlertDialog dialogObject = (AlertDialog) dialogInterface;
            ListView listView = dialogObject.getListView();
            int selectedPos = listView.getCheckedItemPosition();

            if (selectedPos >= 0 && listener != null) {
                selectCollection((CollectionItem)targetCollections.get(selectedPos));

                dismissDialog();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCreateCollectionDialog(View v) {
        if (getActivity() == null) {
            return;
        }

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        CollectionCreatorDialog creatorDialog = (CollectionCreatorDialog) fragmentManager.findFragmentByTag(CollectionCreatorDialog.CLASS_TAG);
        // If a creator dialog is already showing under the same tag, its typed name is carried
        // into the new instance, so the text entered so far is kept.
        String editedName = null;

        if (null != creatorDialog && creatorDialog.getShowsDialog()) {
            editedName = creatorDialog.getEditedName();
            fragmentManager.p()
                    .o(creatorDialog)
                    .h();
        }

        creatorDialog = CollectionCreatorDialog.newInstance(editedName);

        creatorDialog.show(fragmentManager, CollectionCreatorDialog.CLASS_TAG);
        // The listener is attached after show, and then this move dialog closes.
        creatorDialog.setListener(collectionPickListener);

        dismissDialog();
    }

    /**
     * Makes sure the request exists, shows the loading dialog, passes the new item to the
     * listener, and then asks for the collection list again. showLoading does nothing while
     * RequestCountHelper.requestCount is above zero.
     */
    public final CollectionCreatorDialog.OnCollectionCreatedListener collectionPickListener = new CollectionCreatorDialog.OnCollectionCreatedListener() {
        @Override
        public void onCollectionCreated(final CollectionItem collectionItem) {
            if (collectionRequest == null) {
                createCollectionRequest();
            }

            RequestCountHelper.showLoading(getActivity(), true);

            listener.onCollectionCreated(collectionItem);
            collectionRequest.request();
        }
    };

    /**
     * Builds the controller for the current account id and registers its callbacks. On success,
     * the returned list replaces collectionItems and checkSourceCollectionInList runs on it. Both
     * success and failure hide the loading dialog.
     */
    public final void createCollectionRequest() {
        collectionRequest = AccountController.createCollectionController(getActivity(), AccountSession.getInstance(getContext()).getAccountId());
        collectionRequest.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestSuccess(int requestType, Object result, Url url, Response response) {
                collectionItems = collectionRequest.getList(url, response);
                checkSourceCollectionInList();
                RequestCountHelper.showLoading(getActivity(), false);
            }

            @Override
            public void onRequestFailure(int requestType, Object arg, BaseController.Error error, String jsonString) {
                RequestCountHelper.showLoading(getActivity(), false);
            }
        });
    }

    /**
     * The order of checks matters: a logged-out user gets the login dialog and no callback, a
     * missing listener is only logged, and a null item is ignored.
     */
    public final void selectCollection(CollectionItem item) {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginDialog();
            return;
        }

        if (listener == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "mListener is null");
            return;
        }

        if (item != null) {
            listener.onMoveToCollection(item);
        }
    }

    public final void checkSourceCollectionInList() {
        // Returns early once the fragment is no longer added, because the request callback can
        // still call this method.
        if (!isAdded()) {
            return;
        }

        // When the only collection is the source, there is no target to move into, and
        // doneListener is told to refresh. A null source compares as an empty id.
        if (collectionItems != null && (collectionItems.size() == 1)) {
            String sourceCollectionId = sourceCollection == null ? "" : sourceCollection.getId();
            if (sourceCollectionId.equals(((CollectionItem) collectionItems.get(0)).getId())) {
                if (doneListener != null) {
                    doneListener.notifyDataSetChanged();
                }
            }
        }
    }

    public static CollectionMoveAlertDialogFragment newInstance(ArrayList collectionItems, CollectionItem sourceCollection) {
        Bundle bundle = new Bundle();

        bundle.putParcelable("collection_item", sourceCollection);
        // The list is passed through preferences and replaces whatever list was stored there
        // before.
        AppPreferences.getInstance(PenUpApp.getInstance().getApplicationContext()).putString("collection_list", new Gson().toJson(collectionItems));

        CollectionMoveAlertDialogFragment instance = new CollectionMoveAlertDialogFragment();

        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {
        if (collectionItems == null) {
            Type type = new TypeToken<ArrayList<CollectionItem>>() {}.getType();
            try {
                String jsonStr = AppPreferences.getInstance(PenUpApp.getInstance().getApplicationContext()).getString("collection_list");
                collectionItems = new Gson().fromJson(jsonStr, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (getArguments() != null) {
            sourceCollection = getArguments().getParcelable("collection_item");
        }
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());

        builder.setTitle(R.string.post_artwork_choose_collection_title);
        builder.setView(createCreatorView());

        targetCollections = new ArrayList();
        // Without a source collection, nothing is added and the dialog has no rows. Items with a
        // null id are skipped as well. Example: collections A, B and C with source B give rows A
        // and C, and a checked position of 1 maps to C.
        if (sourceCollection != null) {
            for (int i = 0; i < collectionItems.size(); i++) {
                CollectionItem item = (CollectionItem) collectionItems.get(i);

                if ((item != null) && (item.getId() != null) && (!item.getId().equals(sourceCollection.getId()))) {
                    targetCollections.add(item);
                }
            }
        }

        ArrayList<String> itemList = new ArrayList<String>();
        if (targetCollections != null) {
            for (CollectionItem item : (ArrayList<CollectionItem>) targetCollections) {
                itemList.add(item.getName());
            }
        }

        String[] items = itemList.toArray(new String[itemList.size()]);

        // Row 0 starts checked, so pressing Move without touching the list picks the first target.
        builder.setSingleChoiceItems(items, 0, null);
        builder.setPositiveButton(getString(R.string.collection_menu_move), (dialog, which) -> onMoveClicked(dialog, which));
        builder.setNegativeButton(getString(R.string.dialog_cancel), null);

        return builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setupDialog(savedInstanceState);
        dialog = createBuilder().create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        AppPreferences.getInstance(PenUpApp.getInstance().getApplicationContext()).putString("collection_list", new Gson().toJson(collectionItems));
    }

    public final View.OnClickListener creatorClickListener = v -> showCreateCollectionDialog(v);

    public final View createCreatorView() {
        if (getActivity() == null) {
            return null;
        }

        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.repost_collection_creator,
                DisplayUtils.getContentRoot(getActivity()), false);
        view.setOnClickListener(creatorClickListener);

        // Runs while the view is built, so the single-source case is also reported for a list
        // restored from preferences, not only after a request.
        checkSourceCollectionInList();
        return view;
    }

    public void setListeners(CollectionMoveListener listener, ArtistAdapter doneListener) {
        this.listener = listener;
        this.doneListener = doneListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);

        // The loading dialog appears as soon as this dialog is shown; in this class only the
        // collection request callbacks hide it again.
        RequestCountHelper.showLoading(getActivity(), true);
    }
}
