/*
 * Shows drafts one per page in a swipeable pager backed by an ArrayAdapter of DraftItem entries.
 * On first launch the entries come from DraftHelper; after recreation they come from a Gson JSON
 * string kept in AppPreferences. draftItem tracks the draft on screen and is updated by page
 * selection, adapter changes and draft observer callbacks. A DraftDataObserver registered with
 * ObservableManager rewrites the adapter on delete or update; a DataSetObserver on the adapter
 * then rebuilds pages, picks a position, or finishes the activity once the list is empty. The
 * activity also deletes drafts through DeleteDraftDialog and exports the draft's SPP canvas file
 * through a create-document picker after checking write-storage permission.
 */
package com.sec.penup.ui.draft;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.x_2;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.draft.DraftHelper;

import account.AccountSession;

import com.google.gson.Gson;
import com.sec.penup.R;
import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DraftDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.StorageErrorDialogHelper;
import com.sec.penup.ui.common.dialog.DeleteDraftDialog;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import listener.DialogCallback2;
import listener.DialogResultListener;

import prefs.AppPreferences;

import app.analytics.AnalyticsTracker;

public class DraftDetailActivity extends BaseActivity {
    public static final String TAG = DraftDetailActivity.class.getCanonicalName();

    /**
     * "guest" stays in place when AccountSession has no account. The value is passed to
     * DraftHelper.getDraftTimeStamp in onDraftUpdate.
     */
    public String userId = "guest";

    /**
     * Backing list that draftAdapter wraps when it is non-empty. onSaveInstanceState saves it as
     * JSON, and onCreate reads it back after recreation.
     */
    public ArrayList draftList;
    public ArrayAdapter draftAdapter;
    public DataSetObserver dataSetObserver;

    public DraftItem draftItem;
    /**
     * Starts from the intent's "DRAWING_MODE" (0 if absent). Each page built in r then overwrites
     * it with that page's draft mode.
     */
    public int drawingMode;
    public boolean fromOfflineDraftList;

    public PagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public DraftDataObserver draftObserver;

    public FrameLayout fragmentContainer;

    /**
     * Maps a pager position to the fragment built for it. r fills an entry, b removes one, and
     * onDestroy empties the map.
     */
    public final ConcurrentHashMap<Integer, Fragment> fragmentCache = new ConcurrentHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_detail);

        setupToolbar();

        // Looked up after setContentView, because the view only exists once the layout is
        // inflated. handleConfigurationChange reapplies side padding to this same view.
        fragmentContainer = findViewById(R.id.fragment);

        DisplayUtils.applySidePadding(this, fragmentContainer);

        BaseItem account = AccountSession.getInstance((getApplicationContext())).getAccount();
        if (account != null) {
            userId = account.getId();
        }

        // -1 means no position. It stays -1 when the intent carries no "position" extra.
        int currentPosition = -1;

        Intent draftIntent = getIntent();

        int drawingMode = draftIntent.getIntExtra("DRAWING_MODE", 0);
        setDrawingMode(drawingMode);

        fromOfflineDraftList = draftIntent.getBooleanExtra("isFromOfflineDraftList", false);

        // On first launch the draft and position come from the intent and the list is reloaded
        // from DraftHelper. On recreation the item and position come from the Bundle and the list
        // from the JSON written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle draftBundle = draftIntent.getBundleExtra("DRAFT_ITEM");
            if (draftBundle != null) {
                // The class loader must be set so getParcelable can unmarshal a DraftItem from the
                // intent bundle.
                draftBundle.setClassLoader(DraftItem.class.getClassLoader());
                draftItem = draftBundle.getParcelable("draftItemInfo");
            } else {
                draftItem = null;
                PLog.w(TAG, PLog.LogCategory.COMMON, "draft is null !!!");
            }

            currentPosition = draftIntent.getIntExtra("position", -1);
            draftList = DraftHelper.getDraftList(this, 0);
        } else {
            draftItem = savedInstanceState.getParcelable("draftDetailItem");
            currentPosition = savedInstanceState.getInt("position");
            // The anonymous TypeToken subclass captures the generic ArrayList<DraftItem> type, so
            // Gson builds DraftItem objects rather than generic maps.
            java.lang.reflect.Type DraftItemListType = new com.google.gson.reflect.TypeToken<ArrayList<DraftItem>>() {
            }.getType();
            // A parse failure is only printed and leaves draftList null. A missing key gives null
            // JSON, which Gson turns into a null list. In both cases no adapter is built below.
            try {

                String json = AppPreferences.getInstance(this).getString("draftDetailListItem", null);

                draftList = new Gson().fromJson(json, DraftItemListType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter is built only for a non-empty list. With no adapter, the pager's getCount
        // reports zero pages.
        if (draftList != null && !draftList.isEmpty()) {
            draftAdapter = new ArrayAdapter<>(this, 0, draftList);
        }

        // Must run before collectDraftIds, which calls into draftObserver.
        registerDraftObserver();
        if (draftAdapter != null) {
            // An out-of-range position returns from onCreate before the pager is set up. For
            // example, -1 or 3 against a 3-item list returns here.
            if (currentPosition < 0 || currentPosition >= draftAdapter.getCount()) {
                return;
            }

            // The adapter's entry replaces the item read from the intent or bundle, so draftItem
            // matches the list contents.
            draftItem = (DraftItem) draftAdapter.getItem(currentPosition);

            collectDraftIds();
        }

        // When no adapter exists, setupViewPager still runs if a draft was read, and the pager
        // then shows zero pages.
        if (draftItem != null) {
            setupViewPager(currentPosition);
        }
    }

    /**
     * Passes the id of every non-null draft in the adapter to draftObserver.addIds. Both
     * draftAdapter and draftObserver must already be set.
     */
    public final void collectDraftIds() {
        for (int i = 0; i < draftAdapter.getCount(); i++) {
            DraftItem draftItem = (DraftItem) draftAdapter.getItem(i);

            if (draftItem != null) {
                draftObserver.addIds(draftItem.getId());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before showing, so the rating prompt appears once per
        // setNeedToShow(true). It is skipped while the session is syncing.
        if (AppRatingUtil.isNeedToShow() && !getSession().isSyncing()) {
            AppRatingUtil.setNeedToShow(false);
            StorageErrorDialogHelper.showAppRatingIfEligible(AppRatingUtil.ActionType.POST_ARTWORK, this);
        }

        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    /**
     * Linear search for draftItem's id in the adapter, skipping null entries with a warning; the
     * first match wins. Returns -1 when there is no adapter or no match. Example: adapter [A, B,
     * C] with draftItem B gives 1.
     */
    public int findCurrentPosition() {
        int currentPosition = -1;

        if (draftAdapter == null) {
            PLog.w(TAG, PLog.LogCategory.UI, "currentDraftPosition > mAdapter is Null.");
            return currentPosition;
        }

        // With no current item the search compares against an empty id instead of dereferencing
        // null.
        String draftItemId = null != draftItem ? draftItem.getId() : "";
        for (int i = 0; i < draftAdapter.getCount(); i++) {
            DraftItem tmpDraftItem = (DraftItem) draftAdapter.getItem(i);
            if (tmpDraftItem == null) {
                PLog.w(TAG, PLog.LogCategory.UI, "currentDraftPosition > ColoringPageItem[" +
                        i + "] is Null");
                continue;
            }
            if (draftItemId.equals(tmpDraftItem.getId())) {
                currentPosition = i;
                break;
            }
        }
        PLog.d(TAG, PLog.LogCategory.UI, "currentDraftPosition > position : " + currentPosition);
        return currentPosition;
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);

        DisplayUtils.applySidePadding(this, fragmentContainer);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Skipped while finishing. The list goes to AppPreferences as JSON rather than into the
        // Bundle, under the key onCreate reads on recreation.
        if (!isFinishing()) {
            // The position is recomputed from draftItem's id, not read from the pager.
            outState.putInt("position", findCurrentPosition());
            outState.putParcelable("draftDetailItem", draftItem);

            String listJson = new Gson().toJson(draftList);
            AppPreferences.getInstance(this).putString("draftDetailListItem", listJson);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A DeleteDraftDialog restored with the activity is given this instance's
        // deleteDialogListener, so a confirm still reaches notifyDraftObservers here.
        restoreDialogListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerDraftObserver in onCreate. The DataSetObserver exists only if
        // setupViewPager ran, hence the null check.
        unregisterDraftObserver();
        if (draftAdapter != null && dataSetObserver != null) {
            draftAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        fragmentCache.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.draft_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        MenuItem deleteDrawing = menu.findItem(R.id.delete_draft);
        if (deleteDrawing != null && deleteDrawing.getActionView() != null) {
            TextView btnAction = deleteDrawing.getActionView().findViewById(R.id.btnAction);
            btnAction.setText(getResources().getString(R.string.delete));
            DisplayUtils.applyAccessibilityHighlight(this, btnAction);
            DisplayUtils.setButtonClassName(btnAction);
            // A tap on the custom action view is routed through onOptionsItemSelected, so it takes
            // the same path as choosing the menu item.
            deleteDrawing.getActionView().setOnClickListener(v -> {
                onDeleteMenuClicked(deleteDrawing, v);
            });
        }

        return super.onPrepareOptionsMenu(menu);
    }

    private void onDeleteMenuClicked(MenuItem deleteDrawing, View clickedActionView) {
        onOptionsItemSelected(deleteDrawing);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only delete_draft has its own handling here; the super call still runs for every item.
        switch (item.getItemId()) {
            case R.id.delete_draft:
                showDeleteDialog();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setupViewPager(int currentPosition) {
        viewPager = findViewById(R.id.drawing_detail_viewpager);
        // The DraftPagerAdapter constructor registers itself on viewPager, so viewPager has to be
        // assigned first.
        pagerAdapter = new DraftPagerAdapter(getRootFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);

        // Runs after each adapter change. An empty list closes the activity. Otherwise pages are
        // rebuilt and the pager moves to the current draft's position. If that draft is gone, it
        // moves to the page before the current one. Example: on page 3 after a delete,
        // findCurrentPosition gives -1, so the pager goes to 2; on page 1 it goes to 0.
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (draftAdapter.getCount() == 0) {
                    finish();
                } else {
                    pagerAdapter.notifyDataSetChanged();
                    int nextPosition = findCurrentPosition();
                    if (nextPosition < 0) {
                        nextPosition = viewPager.getCurrentItem() > 1
                                ? viewPager.getCurrentItem() - 1
                                : 0;
                    }

                    viewPager.setCurrentItem(nextPosition);
                    // Updates draftItem to the draft at the new page and sets the result Intent.
                    selectDraftPosition(nextPosition);
                }
            }
        };

        // Without an adapter the observer is created but never registered, so it never fires.
        if (draftAdapter != null) {

            draftAdapter.registerDataSetObserver(dataSetObserver);
        }
    }

    /**
     * Serves pages from draftAdapter and also acts as its own page-change listener and page
     * transformer.
     */
    public class DraftPagerAdapter extends x_2 implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

        /**
         * Needs the activity's viewPager to be assigned already, since the constructor registers
         * this object on it.
         */
        public DraftPagerAdapter(FragmentManager fm) {
            super(fm);
            viewPager.c(this);
            viewPager.setPageTransformer(false, this);
        }

        @Override
        public void b(ViewGroup container, int position, Object object) {
            super.b(container, position, object);
            // Drops the cached fragment for this position alongside the superclass call.
            fragmentCache.remove(position);
        }

        // Always recreate pages when the data set changes.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Changes draftItem only when the selected page's draft has a different id. If the
            // current draftItem or its id is null, nothing changes.
            DraftItem selectedItem = (DraftItem) draftAdapter.getItem(position);
            if (getDraftItem() != null && getDraftItem().getId() != null && selectedItem != null) {
                if (!getDraftItem().getId().equals(selectedItem.getId())) {
                    setDraftItem(selectedItem);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public Fragment r(int position) {
            DraftItem draftItem = (DraftItem) draftAdapter.getItem(position);

            if (draftItem == null) {
                PLog.e(getTag(), PLog.LogCategory.COMMON, " getItem draftItem == null ");
            }
            if (draftItem != null) {
                // Building a page overwrites the activity's drawingMode, so the mode passed to the
                // fragment below is this draft's mode whenever the item exists.
                setDrawingMode(draftItem.getDrawingMode());
            }

            Fragment item = DraftDetailFragment.newInstance(draftItem, getDrawingMode(), isFromOfflineDraftList());
            fragmentCache.put(position, item);

            return item;
        }

        @Override
        public void p(ViewGroup container) {
            super.p(container);
        }

        @Override
        public int getCount() {
            // Zero pages while draftAdapter is null.
            return getDraftAdapter() == null ? 0 : getDraftAdapter().getCount();
        }

        @Override
        public void transformPage(View page, float position) {
            int pageMargin = (int) getApplicationContext().getResources().getDimension(R.dimen.artwork_detail_next_margin);

            // Shifts each page horizontally by its position times the margin. With a 20px margin,
            // a page halfway off to the left (-0.5) moves -10px and the next page (1) moves 20px.
            float offset = position * pageMargin;
            page.setTranslationX(offset);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Delete and update callbacks rebuild the adapter from DraftResolver's arrays.
     * replaceAdapterItems then triggers the pager's DataSetObserver.
     */
    public final void registerDraftObserver() {
        draftObserver = new DraftDataObserver() {
            @Override
            public void onDraftDelete(DraftItem draft) {
                replaceAdapterItems(DraftResolver.getInstance().resolveDeleteArray(getDraftAdapter(), draft));
            }

            @Override
            public void onDraftUpdate(DraftItem draft) {
                // The timestamp is refreshed from DraftHelper for the current user before
                // resolving, so the replacement entry carries the stored value.
                draft.setTimeStamp(DraftHelper.getDraftTimeStamp(getUserId(), draft.getId()));
                replaceAdapterItems(DraftResolver.getInstance().resolveUpdateArray(getDraftAdapter(), draft));
            }
        };
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(draftObserver);
    }

    public final void unregisterDraftObserver() {
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(draftObserver);
    }

    private String getUserId() {
        return userId;
    }

    private ArrayAdapter getDraftAdapter() {
        return draftAdapter;
    }

    private ViewPager getViewPager() {
        return viewPager;
    }


    /**
     * Notify-on-change is turned off so clear and addAll do not each fire observers. The single
     * notifyDataSetChanged then drives one DataSetObserver pass over the complete new list and
     * turns automatic notification back on.
     */
    public final void replaceAdapterItems(ArrayList arrayList) {
        if (draftAdapter != null) {
            draftAdapter.setNotifyOnChange(false);
            draftAdapter.clear();
            draftAdapter.addAll(arrayList);
            draftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores positions past the end, and does nothing when there is no current item or the entry
     * is null. The result "position" is the pager's current item, not the argument.
     */
    public final void selectDraftPosition(int position) {
        if (getDraftAdapter().getCount() <= position) {
            return;
        }

        DraftItem draft = (DraftItem) getDraftAdapter().getItem(position);
        if (getDraftItem() == null || draft == null) {
            return;
        }

        setDraftItem(draft);
        // Reloads the raw list from DraftHelper, which is what onSaveInstanceState will serialize.
        draftList = DraftHelper.getDraftList(getDraftActivity(), 0);

        Intent intent = new Intent();
        intent.putExtra("position", getViewPager().getCurrentItem());
        setResult(RESULT_OK, intent);
    }

    public void checkWritePermission() {
        // With permission granted the save dialog opens directly; otherwise permission is
        // requested first.
        if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showSaveDialog();
        } else {
            requestStoragePermission();
        }
    }

    public final void requestStoragePermission() {
        // On first run the permission is requested directly. Otherwise PermissionDialog appears
        // only when requestPermissionIfNeeded returns true. The code 5018 is handled in both
        // onRequestPermissionsResult and onActivityResult.
        boolean isFirstPermission = PermissionUtil.getPermissionFlag(this, "key_write_storage_permission_first_run");

        if (isFirstPermission) {
            PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    5018);
        } else {
            if (PermissionUtil.requestPermissionIfNeeded(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    5018)) {
                WinsetDialogFragment.show2(this, PermissionDialog.newInstance(5018));
            }
        }
    }

    public final void showSaveDialog() {
        // A SaveAsDialog still showing under the same tag is removed first, so only one is ever
        // attached.
        SaveAsDialog fragment = (SaveAsDialog) getRootFragmentManager().j0(SaveAsDialog.TAG51);
        if (fragment != null && fragment.getShowsDialog()) {
            getRootFragmentManager().p().o(fragment).h();
        }
        SaveAsDialog.newInstance(saveDialogListener)
                .show(getRootFragmentManager(), SaveAsDialog.TAG51);
    }

    public DialogResultListener saveDialogListener = new DialogResultListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onDialogResult(int closeType) {
            // Only the positive button continues to the document picker; any other close type does
            // nothing.
            if (closeType == DialogInterface.BUTTON_POSITIVE) {
                startCreateDocument();
            }
        }
    };

    public final void startCreateDocument() {
        // Asks the system picker for an openable document named from DraftHelper with a ".spp"
        // suffix. The chosen URI comes back in onActivityResult under 6005.
        Intent saveIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        saveIntent.addCategory(Intent.CATEGORY_OPENABLE);
        saveIntent.setType("spp/image");
        saveIntent.putExtra(Intent.EXTRA_TITLE, DraftHelper.getSppFileName() + ".spp");
        launchActivityForResult(saveIntent, 6005, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as from an interrupted request, is ignored.
        if (grantResults.length <= 0) {
            return;
        }
        if (requestCode == 5018) {
            // Re-checks the permission itself instead of reading grantResults.
            if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showSaveDialog();
            } else {
                DisplayUtils.showToast(this, "Can't premission external storage", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5018:
                // Same check-then-dialog path as onRequestPermissionsResult, for results arriving
                // under 5018 here.
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showSaveDialog();
                } else {
                    DisplayUtils.showToast(this, "Can't premission external storage", Toast.LENGTH_SHORT);
                }
                break;

            case 6005:
                // Only a confirmed pick that returns data goes on to save; a cancelled pick is
                // dropped silently.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    saveSppFile(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the SPP file derived from draftItem to the URI the user picked. A null path or URI
     * does nothing and shows no toast; any exception shows a failure toast.
     */
    public final void saveSppFile(Intent data) {
        if (draftItem == null) {
            DisplayUtils.showToast(this, "Can't save file", Toast.LENGTH_SHORT);
            return;
        }

        try {
            String sppFilePath = getSppPath();
            Uri destUri = data.getData();
            if (null != sppFilePath && null != destUri) {
                PLog.i(TAG, PLog.LogCategory.IO, "Saving SPP file (in progress)");
                DraftHelper.copyFileToUri(this, new File(sppFilePath), destUri);
                DisplayUtils.showToast(this, "File saved success", Toast.LENGTH_SHORT);
                PLog.i(TAG, PLog.LogCategory.IO, "Saving file (done)");
            }
        } catch (Exception e) {
            DisplayUtils.showToast(this, "Couldn't save file", Toast.LENGTH_SHORT);
            PLog.e(TAG, PLog.LogCategory.IO, "Saving SPP file (failed)");
            e.printStackTrace();
        }
    }

    // Derives the SPP canvas file path from the draft image path.
    public final String getSppPath() {
        // Example: "/data/user/0/app/files/d_draft_5.jpg" becomes
        // "/data/data/app/files/d_paint_5.spp". A null or empty path returns null, which
        // saveSppFile treats as nothing to copy.
        String canvasFilePath = draftItem.getDraftPath();

        if (null != canvasFilePath && !canvasFilePath.equals("")) {
            return canvasFilePath.replace("jpg", "spp").replace("_draft_", "_paint_").replace("/user/0/", "/data/");
        }

        return null;
    }

    public final void restoreDialogListener() {
        DeleteDraftDialog fragment = (DeleteDraftDialog) getRootFragmentManager().j0(DeleteDraftDialog.CLASS_NAME);
        if (fragment != null && fragment.getShowsDialog()) {
            fragment.setListener(deleteDialogListener);
        }
    }

    /**
     * Confirming in the delete dialog broadcasts the deletion of the current draftItem through
     * notifyDraftObservers.
     */
    public final DialogCallback2 deleteDialogListener = new DialogCallback2() {
        @Override
        public void onConfirm(String type) {
            notifyDraftObservers();
        }
    };

    public final void showDeleteDialog() {
        FragmentManager fm = getRootFragmentManager();
        // Removes any delete dialog still showing before adding a new one under the same tag.
        DeleteDraftDialog fragment = (DeleteDraftDialog) fm.j0(DeleteDraftDialog.CLASS_NAME);
        if (fragment != null && fragment.getShowsDialog()) {
            fm.p().o(fragment).h();
        }
        DeleteDraftDialog.newInstance(draftItem, deleteDialogListener)
                .show(fm, DeleteDraftDialog.CLASS_NAME);
    }

    /**
     * Announces the deletion of draftItem to draft observers and pushes an account update. Drafts
     * with drawingMode 2 are also announced to draft-id observers. draftItem must be non-null.
     */
    public final void notifyDraftObservers() {
        ObservableManager.getInstance().getDataObserverAdapter().getDraftObservable().notifyDelete(draftItem);
        ObservableManager.getInstance().getDataObserverAdapter().getAccountObservable().notifyUpdate(AccountSession.getInstance(this).getAccount());

        if (draftItem.getDrawingMode() == 2) {
            ObservableManager.getInstance().getDataObserverAdapter().getDraftIdObservable().notifyDelete(draftItem.getId());
        }
    }

    private DraftItem getDraftItem() {
        return draftItem;
    }

    private int getDrawingMode() {
        return drawingMode;
    }

    private void setDrawingMode(int mode) {
        drawingMode = mode;
    }

    private void setDraftItem(DraftItem item) {
        draftItem = item;
    }

    private DraftDetailActivity getDraftActivity() {
        return DraftDetailActivity.this;
    }

    private boolean isFromOfflineDraftList() {
        return fromOfflineDraftList;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        androidx.appcompat.app.a_2 actionBar = Z();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.D("");
        }
    }
}
