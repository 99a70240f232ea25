/*
 * Lets the user edit the artworks of one collection: select them, delete them, or move them into
 * another collection, which can be created first. The activity also sends any pending reorder
 * before it closes. onCreate reads the edited collection from the intent and restores saved state,
 * then loads the account's collection list from the server and attaches a CollectionEditorFragment
 * that reports selection counts through SelectionCallback. Dialog callbacks change the shared
 * fields (selection, pending delete and move lists, local artwork counts) before sending server
 * requests. The request listeners then clear those lists, notify the collection observers, refresh
 * the fragment and close the screen once the collection has no artworks left. Across recreation
 * the lists are kept as Gson JSON in app preferences, while positions and collection objects go
 * into the saved-state bundle.
 */
package com.sec.penup.ui.collection;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionArtworkController;
import com.sec.penup.controller.ArtistCollectionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.CollectionCreatorDialog;
import com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment;
import com.sec.penup.ui.common.dialog.CollectionMoveAlertDialogFragment;
import app.dialog.ErrorDialog;
import com.sec.penup.winset.WinsetDialogFragment;
import com.sec.penup.winset.WinsetMultipleSelection;

import java.lang.reflect.Type;
import java.util.ArrayList;

import listener.ActivityResultListener;
import listener.DialogCallback2;
import listener.DialogOpener;

import account.AccountSession;

import util.AppPreferences;
import util.LoginChecker;
import util.PreferenceStore;

public class CollectionEditorActivity extends BaseActivity {
    public static final String CLASS_NAME = CollectionEditorActivity.class.getName();
    public BottomNavigationView bottomBar;
    /**
     * Set when a collection is created or a delete succeeds; onBackPressed uses it to choose
     * between handleBackNavigation, which may first send a reorder, and a plain finish.
     */
    public boolean collectionChanged;
    /**
     * Pending moves, one entry per chosen target collection. moveCallback adds to it, and the
     * first successful move request (token 4) clears it.
     */
    public ArrayList<MoveArtworkItemList> moveList = new ArrayList<>();
    /**
     * Artworks confirmed for deletion. It is cleared only when a delete request succeeds, so after
     * a failure its items are sent again with the next confirmed delete.
     */
    public ArrayList<ArtworkItem> deleteList = new ArrayList<>();
    /**
     * Handed to the fragment through setEditorData. Its size drives the select-all text, the menu
     * state and the count shown in the delete dialog.
     */
    public ArrayList<ArtworkItem> selectedList = new ArrayList<>();
    /**
     * A non-empty list means an order change that still has to be sent; it is restored from
     * preferences as a list of ArtworkItem.
     */
    public ArrayList reorderList;
    /**
     * The account's collections, loaded from the server or restored from preferences. It stays
     * null until loaded, which makes onMoveClick trigger a load. New collections are inserted at
     * index 0.
     */
    public ArrayList<CollectionItem> collectionList;
    public ArtistCollectionController collectionController;
    public CollectionEditorFragment artworkFragment;
    public CollectionItem collection;
    /**
     * The collection from the intent. setResultIntent returns it with originalPosition only when
     * its id still equals that of collection.
     */
    public CollectionItem originalCollection;
    /**
     * Index of the edited collection as given by the intent. It shifts by one each time a
     * collection is inserted at the head of collectionList.
     */
    public int originalPosition;
    /**
     * Index of the edited collection in collectionList; it is used to read and lower that entry's
     * artwork count.
     */
    public int selectedPosition;
    /**
     * True from the moment a move request is issued until either of its listener paths runs; a
     * back press in that window notifies the collection observer.
     */
    public boolean artworkMoved;
    public WinsetMultipleSelection multipleSelection;
    /**
     * Local count of artworks still in the collection. It is lowered on delete and on move, and a
     * value of 0 makes finishIfEmpty close the screen.
     */
    public int artworkCount;

    /**
     * Receives the error dialog's outcome. Request code 8 is the code loadCollections passes on
     * failure, so a retry re-sends the collection list request on the existing controller.
     */
    public final ActivityResultListener retryListener = new ActivityResultListener() {
        @Override
        public void onResultCanceled(int requestCode, Intent data) {
            // A cancelled retry only hides the progress dialog and leaves collectionList as it
            // was.
            showProgressDialog(false);
        }

        @Override
        public void onResultOk(int requestCode, Intent data) {
            switch (requestCode) {
                case 8: // collection list request
                    collectionController.request();
                    break;
            }
        }
    };

    /**
     * Runs when the delete dialog is confirmed. Local counts and the fragment are updated before
     * the server request, so the items disappear at once whatever the request's outcome.
     */
    public final DialogCallback2 deleteCallback = new DialogCallback2() {
        @Override
        public void onConfirm(String value) {
            // Appends rather than replaces, so items left over from an earlier failed delete are
            // included in this request.
            deleteList.addAll(selectedList);
            // For example, 5 artworks with 2 selected leaves 3, which is written both to
            // collection and to its entry in collectionList.
            artworkCount -= selectedList.size();
            collection.setArtworkCount(artworkCount);
            if (collectionList != null) {
                collectionList.get(selectedPosition).setArtworkCount(artworkCount);
            }
            artworkFragment.addSelectedToPending();
            artworkFragment.applyPendingChanges();

            deleteArtworks(deleteList);
            // Clears the fragment's selection and resets the select-all box, delete title and menu
            // through updateSelectionUi.
            updateSelection(false);
        }
    };

    /**
     * Receives the choice made in the move dialog, or a collection that was newly created from it.
     */
    public final CollectionMoveAlertDialogFragment.CollectionMoveListener moveCallback =
            new CollectionMoveAlertDialogFragment.CollectionMoveListener() {
                @Override
                public void onCollectionClick(CollectionItem newCollectionItem) {
                    showProgressDialog(true);
                    // With nothing selected, the progress dialog is hidden again and no move is
                    // queued.
                    if (selectedList.isEmpty()) {
                        PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                                "MoveButton clicked, but the selectedList in null, so don't need to move");
                        showProgressDialog(false);
                        return;
                    }
                    MoveArtworkItemList moveItemList =
                            new MoveArtworkItemList();

                    int selectedCount = selectedList.size();
                    // Sets the same target id on every pass and copies each selected artwork into
                    // the new entry.
                    for (int i = 0; i < selectedCount; i++) {
                        moveItemList.mCollectionId = newCollectionItem.getId();
                        moveItemList.mArtworkList.add(selectedList.get(i));
                    }

                    // For example, 10 artworks with 3 moved leaves 7. Only the collection object
                    // changes here; the collectionList entries are adjusted in
                    // updateArtworkCounts.
                    artworkCount -= selectedList.size();
                    collection.setArtworkCount(artworkCount);

                    artworkFragment.addSelectedToPending();
                    artworkFragment.applyPendingChanges();

                    moveList.add(moveItemList);

                    PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                            "onCollectionClick > moveItemList size = "
                                    + moveItemList.mArtworkList.size());

                    // The target's cached artwork list and both entries' counts are updated
                    // locally before the server answers.
                    addArtworksToCollection(moveItemList);
                    updateArtworkCounts(moveItemList);
                    // Cleared before updateSelection so that the UI shows a count of 0.
                    selectedList.clear();

                    updateSelection(false);
                    // Sends the whole moveList, which still holds earlier entries whose requests
                    // never succeeded.
                    moveArtworks(moveList);
                }

                @Override
                public void onUpdateAdapter(CollectionItem newItem) {
                    PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                            "onUpdateAdapter > called");
                    if (newItem == null) {
                        return;
                    }

                    collectionList.add(0, newItem);

                    collectionChanged = true;

                    // For example, an edited collection at index 2 sits at index 3 after the
                    // insert, so both positions are raised and originalCollection is re-read at
                    // the new index.
                    originalPosition++;
                    originalCollection = collectionList.get(originalPosition);
                    selectedPosition++;

                    // Reopens the move dialog so that it lists the new collection.
                    showMoveDialog();
                }
            };

    /**
     * Called by the dialog opened in showCollectionDialog. It does the same head insert and index
     * shift as onUpdateAdapter, then goes through onMoveClick so the login check applies before
     * the move dialog shows.
     */
    public final CollectionCreatorDialog.OnCollectionCreatedListener createCallback =
            new CollectionCreatorDialog.OnCollectionCreatedListener() {
                @Override
                public void onCollectionCreated(CollectionItem item) {
                    PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                            "onCollectionCreated > called");

                    collectionChanged = true;

                    collectionList.add(0, item);

                    originalPosition++;
                    originalCollection = collectionList.get(originalPosition);
                    selectedPosition++;

                    onMoveClick();
                    collectionController.clearCache();
                }
            };

    /**
     * Only the size of the fragment's reported selection is used.
     */
    public final SelectionCallback selectionCallback = new SelectionCallback() {
        @Override
        public void onSelectionCount(ArrayList selectedList) {
            updateSelectionUi(selectedList.size());
        }
    };

    /**
     * Handed to the move dialog; invoking it opens the create-collection dialog.
     */
    public final DialogOpener moveDialogOpener = () -> showCollectionDialog();

    /**
     * Returns true for every item, including ids that match neither case.
     */
    private boolean onBottomItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.move:
                onMoveClick();
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
        }
        return true;
    }

    /**
     * Reads the select-all box's state after the click and applies it to all items.
     */
    private void onSelectAllClick(View v) {
        updateSelection(multipleSelection.isChecked());
    }

    /**
     * A move dialog found showing under its tag is dismissed before the creator dialog opens, so
     * the two are not on screen together.
     */
    private void showCollectionDialog() {
        CollectionMoveAlertDialogFragment fragment =
                (CollectionMoveAlertDialogFragment) getRootFragmentManager()
                        .findFragmentByTag(CollectionMoveAlertDialogFragment.TAG);
        if (fragment != null && fragment.getShowsDialog()) {
            fragment.dismissAllowingStateLoss();
            getRootFragmentManager().beginTransaction().o(fragment).h();
        }

        // The creator gets null as its argument, and its result arrives through createCallback.
        CollectionCreatorDialog dialog = CollectionCreatorDialog.newInstance(null);
        dialog.setListener(createCallback);
        WinsetDialogFragment.show(this, dialog);
    }

    /**
     * Move and delete start enabled only when a restored selection is non-empty.
     */
    public final void initBottomBar() {
        bottomBar = findViewById(R.id.bottom_bar);

        bottomBar.inflateMenu(R.menu.menu_move_delete);
        setMenuEnabled(selectedList != null && !selectedList.isEmpty());
        bottomBar.setOnItemSelectedListener(item -> onBottomItemSelected(item));
    }

    /**
     * Loading requires login; otherwise a popup shows and no request is sent. On success the list
     * is stored, selectedPosition is resolved and, if isMovePressed, the move dialog opens. On
     * failure an error dialog opens with request code 8, which retryListener turns into a retry.
     */
    public final void loadCollections(boolean isMovePressed) {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginPopup();
            return;
        }

        // The controller is built for the signed-in account's id and replaced on every call.
        collectionController = AccountController.createCollectionController(this,
                AccountSession.getInstance(getApplicationContext()).getAccountId());

        collectionController.setRequestListener(
                new BaseController.RequestListener() {
                    @Override
                    public void onRequestSuccess(int requestCode, Object param, Url url, Response result) {
                        showProgressDialog(false);
                        if (result != null && result.isSuccess()) {
                            collectionList = (ArrayList<CollectionItem>)
                                    collectionController.getList(url, result);

                            // A position above 0, from the intent or saved state, is used as
                            // given. A position of 0 (the default) is resolved by matching the
                            // collection id in the loaded list. The move dialog opens whenever move
                            // was pressed.
                            if (collectionList != null && selectedPosition <= 0
                                    && collection != null) {
                                int count = collectionList.size();
                                for (int i = 0; i < count; i++) {
                                    if (collection.getId().equals(collectionList.get(i).getId())) {
                                        selectedPosition = i;
                                        break;
                                    }
                                }
                            }
                            // The move dialog only opens after a successful response; the failure
                            // path never opens it.
                            if (isMovePressed) {
                                showMoveDialog();
                            }
                        }
                        // This check also runs when the result is null or unsuccessful, as long as
                        // a collection is known.
                        if ((collection != null) && (collection.getArtworkCount() == 1)) {
                            // There is only one artwork, so select it by default
                            updateSelection(true);
                        }
                    }

                    @Override
                    public void onRequestFailure(int requestCode, Object param,
                                                 BaseController.Error error,
                                                 String errorStr) {
                        PLog.logError(CLASS_NAME, PLog.LogCategory.NETWORK,
                                error.toString());

                        showProgressDialog(false);
                        showErrorDialog(Enums.ERROR_TYPE.DATA_LOAD_FAIL, 8,
                                retryListener);
                    }
                });
        // The progress dialog is shown before the request, and each listener path hides it.
        showProgressDialog(true);
        collectionController.request();
    }

    /**
     * The collection arrives as a parcelable inside a nested bundle. Setting the class loader lets
     * that bundle rebuild CollectionItem.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        Bundle collectionBundle = intent.getBundleExtra("collection");
        if (collectionBundle != null) {
            collectionBundle.setClassLoader(CollectionItem.class.getClassLoader());
            CollectionItem tempItem = collectionBundle.getParcelable("collectionItemInfo");
            // collection and originalCollection start as the same object.
            originalCollection = tempItem;
            collection = tempItem;
        } else {
            collection = null;
            originalCollection = null;
            PLog.logError(CLASS_NAME, PLog.LogCategory.COMMON, "collection is null !!!");
        }

        // Both positions read the same extra with a default of 0, which loadCollections treats as
        // "find by id".
        originalPosition = intent.getIntExtra("collection_position", 0);
        selectedPosition = intent.getIntExtra("collection_position", 0);

        // Without a collection, artworkCount stays at its default of 0.
        if (collection != null) {
            artworkCount = collection.getArtworkCount();
        }
    }

    /**
     * Appends the moved artworks to every entry whose id matches the target. If an entry has no
     * list yet, it gets a copy of the moved list. The call does nothing while collectionList is
     * not loaded.
     */
    public final void addArtworksToCollection(MoveArtworkItemList moveArtworkItemList) {
        if (collectionList == null) {
            return;
        }
        int collectionListSize = collectionList.size();
        for (int i = 0; i < collectionListSize; i++) {
            if (!collectionList.get(i).getId().equals(moveArtworkItemList.mCollectionId)) {
                continue;
            }
            ArrayList<ArtworkItem> artworkList = collectionList.get(i).getArtworkList();
            if (artworkList == null) {
                artworkList = new ArrayList<ArtworkItem>(moveArtworkItemList.mArtworkList);
            } else {
                artworkList.addAll(moveArtworkItemList.mArtworkList);
            }
            collectionList.get(i).setArtworkList(artworkList);
        }
    }

    /**
     * A pending reorder is sent with token 2, and the activity stays open until that request
     * succeeds, since only the success path sets the result and finishes. The failure path only
     * logs.
     */
    public void handleBackNavigation() {
        if (reorderList != null && !reorderList.isEmpty()) {
            reorderArtworks(2);
        } else {
            setResultIntent();
            finish();
        }
    }

    /**
     * An empty list sends nothing. The success path walks the deleteList field rather than the
     * argument; the only caller passes deleteList itself.
     */
    public final void deleteArtworks(ArrayList<ArtworkItem> artworks) {
        if (artworks.isEmpty()) {
            return;
        }

        ArtworkController controller =
                new ArtworkController(CollectionEditorActivity.this, null);
        controller.setRequestListener(
                new BaseController.RequestListener() {
                    @Override
                    public void onRequestSuccess(int requestCode, Object param, Url url,
                                                 Response result) {
                        // Each deleted artwork is announced to the artwork observer before the
                        // list is cleared.
                        for (ArtworkItem item : deleteList) {
                            ObservableManager.getInstance()
                                    .getDataObserverAdapter()
                                    .getArtworkObserver()
                                    .notifyChange(item);
                        }

                        deleteList.clear();
                        setResultIntent();
                        PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                                "requestDelete onComplete > mDeleteList clear ");
                        ObservableManager.getInstance().getDataObserverAdapter()
                                .getCollectionObserver().notifyChange();
                        collectionChanged = true;
                        artworkFragment.updateList();
                        updateSelectionEnabled();
                        showProgressDialog(false);
                        // The screen closes once no artworks remain.
                        finishIfEmpty();
                    }

                    @Override
                    public void onRequestFailure(int requestCode, Object param,
                                                 BaseController.Error error, String errorStr) {
                        // On failure deleteList keeps its items, so the next confirmed delete
                        // sends them again.
                        showProgressDialog(false);
                        PLog.logError(CLASS_NAME, PLog.LogCategory.NETWORK,
                                error.toString());
                    }
                });
        // delete request token
        controller.deleteArtworks(3, artworks);
        // The progress dialog is shown after the request is issued; both listener paths hide it.
        showProgressDialog(true);
    }

    /**
     * Each pending entry gets its own controller keyed by the target collection id and sends with
     * token 4. The select-all box is disabled until a response re-evaluates it.
     */
    public final void moveArtworks(ArrayList<MoveArtworkItemList> pendingMoves) {
        setSelectionEnabled(false);
        int moveListSize = pendingMoves.size();
        for (int i = 0; i < moveListSize; i++) {
            MoveArtworkItemList moveArtworkItemList = pendingMoves.get(i);
            CollectionArtworkController controller =
                    new CollectionArtworkController(CollectionEditorActivity.this,
                            moveArtworkItemList.mCollectionId);
            controller.setRequestListener(
                    new BaseController.RequestListener() {
                        @Override
                        public void onRequestSuccess(int requestCode, Object param, Url url,
                                                     Response result) {
                            switch (requestCode) {
                                case 4: // move request token
                                    // The first success clears the whole moveList, including
                                    // entries whose own requests may still be running.
                                    moveList.clear();
                                    PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                                            "requestMove onComplete> mMoveArtworkList cleared");
                                    ObservableManager.getInstance().getDataObserverAdapter()
                                            .getCollectionObserver().notifyChange();
                                    artworkMoved = false;

                                    // The source entry's count was already lowered by
                                    // updateArtworkCounts, so 0 here means every artwork left the
                                    // collection and the fragment is refreshed.
                                    if (collectionList
                                            .get(selectedPosition).getArtworkCount() == 0) {
                                        // getArtworkCount == 0 means all moved
                                        PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                                                "requestMove onComplete> all artwork moved");
                                        artworkFragment.updateList();
                                        artworkFragment.applyPendingChanges();
                                    }

                                    artworkFragment.getLoader().clearCache();
                                    updateSelectionEnabled();
                                    showProgressDialog(false);
                                    finishIfEmpty();
                                    break;
                            }
                        }

                        @Override
                        public void onRequestFailure(int requestCode, Object param,
                                                     BaseController.Error error,
                                                     String errorStr) {
                            PLog.logError(CLASS_NAME, PLog.LogCategory.NETWORK,
                                    error.toString());
                            updateSelectionEnabled();
                            artworkMoved = false;
                            showProgressDialog(false);
                        }
                    });
            controller.moveArtworks(4, moveArtworkItemList.mArtworkList);
            // Set after each request is issued; both listener paths reset it to false.
            artworkMoved = true;
        }
    }

    /**
     * Does nothing without a collection. On success, token 1 (configuration change) only logs,
     * while token 2 (back navigation) sets the result, clears reorderList and finishes.
     */
    public final void reorderArtworks(int token) {
        if (collection == null) {
            return;
        }

        CollectionArtworkController controller =
                new CollectionArtworkController(CollectionEditorActivity.this,
                        collection.getId());
        controller.setRequestListener(
                new BaseController.RequestListener() {
                    @Override
                    public void onRequestSuccess(int requestCode, Object param, Url url,
                                                 Response result) {
                        switch (requestCode) {
                            case 1:
                                PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                                        "requestReorder onComplete > called, TOKEN = TOKEN_REORDER");
                                break;
                            case 2:
                                PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                                        "requestReorder onComplete > called, TOKEN = TOKEN_REORDER_BACK");
                                setResultIntent();
                                reorderList.clear();
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onRequestFailure(int requestCode, Object param,
                                                 BaseController.Error error, String errorStr) {
                        PLog.logError(CLASS_NAME, PLog.LogCategory.NETWORK,
                                error.toString());
                    }
                });
        controller.reorderArtworks(token, reorderList);
    }

    /**
     * The count passed to the UI is read from selectedList after the fragment call.
     */
    public void updateSelection(boolean isSelected) {
        artworkFragment.selectAllItems(isSelected);

        updateSelectionUi(selectedList.size());
    }

    /**
     * multipleSelection is only assigned in setupToolbar, hence the null check.
     */
    public void setSelectionEnabled(boolean enable) {
        if (multipleSelection != null) {
            multipleSelection.setEnabled(enable);
        }
    }

    /**
     * For each entry matching the target, the moved count is added to it and subtracted from the
     * entry at selectedPosition. For example, moving 3 into a target holding 4 from a source
     * holding 10 gives 7 and 7. The size check only guards the index.
     */
    public final void updateArtworkCounts(MoveArtworkItemList moveItemList) {
        int collectionListSize = collectionList.size();
        for (int i = 0; i < collectionListSize; i++) {
            if (!collectionList.get(i).getId().equals(moveItemList.mCollectionId)) {
                continue;
            }

            collectionList.get(i).setArtworkCount(collectionList.get(i).getArtworkCount() + moveItemList.mArtworkList.size());
            if (selectedPosition < collectionList.size()) {
                collectionList.get(selectedPosition).setArtworkCount(collectionList.get(selectedPosition).getArtworkCount() - moveItemList.mArtworkList.size());
                PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                        "setArtworkTotalCount > name =" + collectionList.get(i).getName()
                                + ", count = " + collectionList.get(i).getArtworkCount()
                                + ",, left artwork count = " + collectionList.get(selectedPosition).getArtworkCount());
            }
        }
    }

    /**
     * Toggles the first two items of the inflated menu; it does nothing before initBottomBar
     * assigns bottomBar.
     */
    public final void setMenuEnabled(boolean enable) {
        if (bottomBar != null) {
            bottomBar.getMenu().getItem(0).setEnabled(enable);
            bottomBar.getMenu().getItem(1).setEnabled(enable);
        }
    }

    /**
     * Always notifies the collection observer and sets RESULT_OK. The collection and its original
     * position are added only when both collections are known and their ids are equal; otherwise
     * the intent has no extras.
     */
    public final void setResultIntent() {
        ObservableManager.getInstance()
                .getDataObserverAdapter()
                .getCollectionObserver()
                .notifyChange();
        Intent intent = new Intent();
        if ((originalCollection != null) && (collection != null)) {
            if ((originalCollection.getId()).equals(collection.getId())) {
                intent.putExtra("collection", originalCollection);
                intent.putExtra("collection_position", originalPosition);
            }
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * The box is checked and delete reads as delete-all only when the count is above 0 and equals
     * the collection's artwork count. For example, 4 of 4 selected checks it, and 3 of 4 clears
     * it. Without a collection only the text and the menu change.
     */
    public void updateSelectionUi(int count) {
        if (collection != null) {
            if ((count > 0) && (collection.getArtworkCount() == count)) {
                multipleSelection.setChecked(true);
                bottomBar.getMenu().findItem(R.id.delete).setTitle(R.string.delete_all);
            } else {
                multipleSelection.setChecked(false);
                bottomBar.getMenu().findItem(R.id.delete).setTitle(R.string.delete);
            }
        }

        // A count above 0 is shown in localized form; 0 shows the select-items prompt.
        multipleSelection.setText((count > 0) ?
                TextHelper.formatLocalizedCount(this, count)
                : getString(R.string.select_items));

        setMenuEnabled(count > 0);
    }

    /**
     * Returns without a dialog unless both the list and the collection are known. The callbacks
     * are set on every new fragment.
     */
    public final void showMoveDialog() {
        if (collectionList == null || collection == null) {
            return;
        }

        CollectionMoveAlertDialogFragment fragment =
                CollectionMoveAlertDialogFragment.newInstance(
                        collectionList, collection);
        fragment.setCallbacks(moveCallback, moveDialogOpener);
        WinsetDialogFragment.show(this, fragment);
    }

    /**
     * Needs login; the dialog gets the selected count and reports confirmation through
     * deleteCallback.
     */
    public final void showDeleteDialog() {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginPopup();
            return;
        }

        CollectionDeleteAlertDialogFragment fragment =
                CollectionDeleteAlertDialogFragment.newInstanceForCount
                        (selectedList.size(), deleteCallback,
                                CollectionDeleteAlertDialogFragment
                                        .DELETE_TYPE.COLLECTION_EDITOR_ARTWORKS_DELETE.ordinal());

        WinsetDialogFragment.show(this, fragment);
    }

    public final void showErrorDialog(Enums.ERROR_TYPE type, int targetRequestCode,
                                      ActivityResultListener listener) {
        ErrorDialog dialog = ErrorDialog.newInstance(type, targetRequestCode, listener);
        WinsetDialogFragment.show(this, dialog);
    }

    /**
     * If the list is not loaded yet, it is loaded with isMovePressed true, so the move dialog
     * opens once the load succeeds.
     */
    public final void onMoveClick() {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginPopup();
            return;
        }
        if (collectionList == null) {
            PLog.logError(CLASS_NAME, PLog.LogCategory.COMMON,
                    "mCollectionList is null");
            loadCollections(true);
            return;
        }
        showMoveDialog();
    }

    /**
     * An unchanged collection finishes without setResult, so the caller receives the platform's
     * default cancelled result.
     */
    @Override
    public void onBackPressed() {
        if (artworkMoved) {
            ObservableManager.getInstance().getDataObserverAdapter()
                    .getCollectionObserver().notifyChange();
        }
        if (collectionChanged) {
            PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                    "Collection state(name,reorder,delete) changed");
            handleBackNavigation();
        } else {
            PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON,
                    "Collection Edit(name,reorder,delete) didn't changed");
            finish();
        }
    }

    /**
     * Intent extras are read before restoreState so that saved values override them. The restore
     * runs before loadCollections so that a restored position above 0 is kept rather than resolved
     * again by id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_app_bar_and_bottom_bar);

        setupToolbar();
        readIntentExtras();
        restoreState(savedInstanceState);
        loadCollections(false);

        // The fragment needs the collection id for its loader, so without a collection none is
        // attached.
        if (collection != null) {
            initArtworkFragment();
        }

        initBottomBar();

        if (selectedList != null) {
            updateSelectionUi(selectedList.size());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Ctrl+A checks the select-all box and selects every item; the event is still passed on to
        // super.
        if (event.isCtrlPressed()) {
            if (keyCode == KeyEvent.KEYCODE_A) { // ctrl + a
                multipleSelection.setChecked(true);
                updateSelection(true);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A dialog found showing under the WinsetDialogFragment tag has this instance's callbacks
     * attached again, so its result reaches the current activity.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getRootFragmentManager() != null) {
            final WinsetDialogFragment dialog = (WinsetDialogFragment) getRootFragmentManager()
                    .findFragmentByTag(WinsetDialogFragment.class.getCanonicalName());
            if (dialog != null && dialog.getShowsDialog()) {
                if (dialog instanceof CollectionMoveAlertDialogFragment) {
                    ((CollectionMoveAlertDialogFragment) dialog).setCallbacks(moveCallback, moveDialogOpener);
                } else if (dialog instanceof CollectionDeleteAlertDialogFragment) {
                    ((CollectionDeleteAlertDialogFragment) dialog).setListener(deleteCallback);
                }
            }
        }
    }

    /**
     * The lists go to app preferences as JSON, where Gson writes a null reorderList as "null".
     * Positions and collections go into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        PreferenceStore prefs = AppPreferences.getPreferences(this);
        prefs.putString("move_artwork_list", new Gson().toJson(moveList));
        prefs.putString("delete_artwork_list", new Gson().toJson(deleteList));
        prefs.putString("reorder_artwork_list", new Gson().toJson(reorderList));
        prefs.putString("selected_artwork_list", new Gson().toJson(selectedList));
        prefs.putString("collection_list", new Gson().toJson(collectionList));

        outState.putInt("selected_collection_position", selectedPosition);
        outState.putParcelable("selected_collection", collection);
        outState.putInt("original_collection_position", originalPosition);
        outState.putParcelable("original_collection", originalCollection);
    }

    /**
     * A pending reorder is sent with token 1. That success path only logs and keeps reorderList,
     * so back navigation sends it again with token 2.
     */
    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);

        if (reorderList != null && !reorderList.isEmpty()) {
            reorderArtworks(1);
        }
    }

    /**
     * Finishes when the local count is 0, when the list is not loaded, or when the edited entry is
     * null or has a count of 0.
     */
    public final void finishIfEmpty() {
        if (artworkCount == 0
                || collectionList == null || collectionList.get(selectedPosition) == null
                || collectionList.get(selectedPosition).getArtworkCount() == 0) {
            finish();
        }
    }

    /**
     * Does nothing on a fresh start. Each list is parsed in its own try block, so one bad value
     * leaves the others intact, and a field whose parse throws keeps its current value. A missing
     * key reads as null, and Gson then yields null for that field.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        final Type moveArtworkItemListType =
                new TypeToken<ArrayList<MoveArtworkItemList>>() {
                }.getType();
        final Type artworkListType = new TypeToken<ArrayList<ArtworkItem>>() {
        }.getType();
        final Type collectionListType = new TypeToken<ArrayList<CollectionItem>>() {
        }.getType();
        Gson gson = new Gson();
        PreferenceStore prefs = AppPreferences.getPreferences(this);
        try {
            deleteList =
                    gson.fromJson(prefs.getString("delete_artwork_list", null),
                            artworkListType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            moveList =
                    gson.fromJson(prefs.getString("move_artwork_list", null),
                            moveArtworkItemListType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            reorderList =
                    gson.fromJson(prefs.getString("reorder_artwork_list", null),
                            artworkListType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            selectedList = gson.fromJson(prefs.getString("selected_artwork_list", null),
                    artworkListType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            collectionList = gson.fromJson(prefs.getString("collection_list", null),
                    collectionListType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        selectedPosition = savedInstanceState.getInt("selected_collection_position");
        collection = savedInstanceState.getParcelable("selected_collection");
        originalCollection = savedInstanceState.getParcelable("original_collection");
        originalPosition = savedInstanceState.getInt("original_collection_position");

        // A creator dialog that survived recreation is wired back to createCallback.
        CollectionCreatorDialog dialog =
                (CollectionCreatorDialog) getRootFragmentManager()
                        .findFragmentByTag(CollectionCreatorDialog.CLASS_TAG);
        if (dialog != null && dialog.getShowsDialog()) {
            dialog.setListener(createCallback);
        }
    }

    /**
     * The select-all box is disabled when the list is not loaded or the edited entry is missing or
     * empty.
     */
    public void updateSelectionEnabled() {
        if (collectionList == null || collectionList.get(selectedPosition) == null
                || collectionList.get(selectedPosition).getArtworkCount() == 0) {
            multipleSelection.setEnabled(false);
        } else {
            multipleSelection.setEnabled(true);
        }
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.collection_actionbar);
            actionBar.A(false);
            actionBar.y(true);
        }

        multipleSelection = (WinsetMultipleSelection) findViewById(R.id.multiple_selection);
        multipleSelection.setOnClickListener(view -> onSelectAllClick(view));
        // It stays disabled until a request listener calls updateSelectionEnabled.
        multipleSelection.setEnabled(false);    // initial status : disabled
    }

    /**
     * Creates and attaches the fragment and its loader only once. setEditorData runs on every
     * call, so the fragment always receives the current callback and selectedList.
     */
    public final void initArtworkFragment() {
        if (artworkFragment == null) {
            artworkFragment = new CollectionEditorFragment();
            artworkFragment.setAppBarEnabled(true);

            final CollectionArtworkController loader = new CollectionArtworkController(
                    this, collection.getId());
            artworkFragment.setLoader(loader.getArtworkList(0));

            getRootFragmentManager().beginTransaction()
                    .p(R.id.fragment, artworkFragment).h();
        }

        artworkFragment.setEditorData(selectionCallback, selectedList);
    }

    /**
     * Implemented by selectionCallback; the fragment reports its selected items through it.
     */
    public interface SelectionCallback {
        void onSelectionCount(ArrayList selectedList);
    }

    /**
     * One pending move: a target collection and the artworks going into it. Gson also serializes
     * it into preferences in onSaveInstanceState.
     */
    public static class MoveArtworkItemList implements Parcelable {
        public static final Parcelable.Creator<MoveArtworkItemList> CREATOR =
                new Parcelable.Creator<MoveArtworkItemList>() {
                    @Override
                    public MoveArtworkItemList createFromParcel(Parcel source) {
                        return new MoveArtworkItemList(source);
                    }

                    @Override
                    public MoveArtworkItemList[] newArray(int size) {
                        return new MoveArtworkItemList[size];
                    }
                };
        /**
         * Id of the collection the artworks move into.
         */
        public String mCollectionId;
        /**
         * Artworks to move; the public constructor starts it empty.
         */
        public ArrayList<ArtworkItem> mArtworkList;

        public MoveArtworkItemList() {
            mArtworkList = new ArrayList<>();
        }

        private MoveArtworkItemList(Parcel in) {
            this.mCollectionId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
