/*
 * Shows the user's drafts in a recycler fragment and offers an edit mode where drafts are selected
 * and deleted. Selection changes flow from the fragment through selectionListener into
 * updateSelectionCount, which drives the select-all checkbox, the counted title and the bottom
 * delete bar. isEditMode is the shared flag most methods read, so setEditMode sets it before
 * refreshing any view. Deletion goes through a confirmation dialog whose callback deletes the
 * selected drafts through DraftManager and notifies draft observers. Unless the entry type is
 * SPEN_ACTIVITY, onCreate offers to restore the latest auto-saved draft: accepting copies its
 * files without the auto-save prefix and registers a new draft, while declining clears the
 * auto-saved files on a background thread.
 */
package com.sec.penup.ui.draft;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.draft.BitmapUtils2;
import app.draft.DraftHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.BaseFabActivity;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.dialog.AutoSavedDraftDialog;
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.winset.WinsetMultipleSelection;
import com.sec.penup.winset.WinsetDialogFragment;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.storage.DraftManager;

import listener.DialogCallback2;
import listener.DialogResultListener;

import preference.AppPreferences;
import preference.PreferenceStore;

import resource.ColorResolver;

import app.analytics.AnalyticsTracker;

/**
 * Entry type and scope come from the launching intent and are passed on to a newly created
 * fragment; edit mode survives recreation through the instance bundle and a preference entry.
 */
public class DraftListActivity extends BaseFabActivity {
    public static final String TAG = DraftListActivity.class.getName();
    /**
     * Defaults to NORMAL and is replaced in onCreate when the intent carries
     * keyDraftListEntryType; OFFLINE adds the FAB and the offline popup, and SPEN_ACTIVITY skips
     * the restore offer.
     */
    public Enums.EntryType entryType = Enums.EntryType.NORMAL;
    public DraftRecyclerFragment draftFragment;
    public WinsetMultipleSelection multipleSelection;
    public CollapsingToolbarLayout collapsingToolbar;
    public MenuItem deleteMenuItem;
    public BottomNavigationView bottomBar;
    public BottomNavigationView bottomBarDeep;
    public FloatingActionButton fab;
    /**
     * Captured in setupToolbar before any edit-mode change and reused for both sides when edit
     * mode ends, because edit mode zeroes the insets.
     */
    public int contentInsetLeft;
    /**
     * Read from the draft_scope intent extra, 0 when absent, and handed to the fragment only when
     * a new one is created.
     */
    public int draftScope = 0;
    public boolean isEditMode = false;
    /**
     * Latest auto-saved draft found in onCreate; it stays null when none exists, and
     * saveAutoSavedDraft2 then stops after its permission check.
     */
    public DraftItem draftItem;
    /**
     * Forwards each selection change from the fragment; only the size of the list is used.
     */
    public final SelectionListener selectionListener = selected -> DraftListActivity.this.onSelectionChanged(selected);

    /**
     * Click listener for delete dialog
     */
    public final DialogCallback2 deleteDialogListener = new DialogCallback2() {

        @Override
        public void onConfirm(String tag) {
            // The adapter's removeSelected runs before the same selection is read back for
            // deletion; then select-all is cleared and edit mode ends, which hides the bottom bar
            // once the selected count reaches zero.
            draftFragment.getAdapter().removeSelected();
            deleteDraftItems(draftFragment.getAdapter().getSelectedItems());
            setSelectAll(false);
            setEditMode(false);
        }
    };

    /**
     * Click listener for draft restoration dialog
     */
    public final DialogResultListener autoSaveDialogListener = new DialogResultListener() {

        @Override
        public void onResult(int resultCode) {
            // Positive keeps the auto-saved draft as a regular one, negative only clears the
            // auto-saved files, and any other result or a cancel leaves them untouched.
            switch (resultCode) {
                case DialogInterface.BUTTON_POSITIVE:
                    PLog.logInfoForced(TAG, PLog.LogCategory.IO,"Save auto saved draft");
                    saveAutoSavedDraft2();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    PLog.logInfoForced(TAG, PLog.LogCategory.IO,"Delete auto saved draft");
                    updateMediaStoreInBackground();
                    break;
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * offset listener
     */
    public final AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            if (multipleSelection != null) {
                // Fraction of the bar still expanded: with a scroll range of 200 and offset -50,
                // ratio is 150/200 = 0.75, so the text alpha is 0.25; fully collapsed at -200, the
                // alpha is 1.
                float ratio = (float) (appBarLayout.getTotalScrollRange() + offset)
                        / appBarLayout.getTotalScrollRange();
                multipleSelection.getTextView().setAlpha(1 - ratio);
                // Keeps the title on the counted selection text while editing and on the plain
                // draft title otherwise, after every scroll step.
                collapsingToolbar.setTitle(isEditMode ? multipleSelection.getTextView().getText()
                        : getString(R.string.draft));
            }
        }
    };

    /**
     * Edit mode sets the toolbar's content insets to zero, and leaving it restores
     * contentInsetLeft on both sides. Both action bar flags are false in edit mode, and the second
     * also stays false for the OFFLINE entry type.
     */
    public final void updateToolbarForEditMode(boolean editMode) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (editMode) {
            toolbar.setContentInsetsAbsolute(0, 0);
        } else {
            toolbar.setContentInsetsAbsolute(contentInsetLeft, contentInsetLeft);
        }

        ActionBar actionBar = Z();
        if (actionBar != null) {
            actionBar.A(!editMode);
            actionBar.x(!editMode && entryType != Enums.EntryType.OFFLINE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; 5007 is the request code used by
        // requestStoragePermission2, so a grant resumes the interrupted save, while a denial
        // leaves the auto-saved draft as it is.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 5007) {
                saveAutoSavedDraft2();
            }
        }
    }

    @Override
    public Intent createDrawingIntent() {
        Intent intent = super.createDrawingIntent();
        // Adds the isFromOfflineDraftList extra to the intent built by the base class; the photo
        // variant below does the same.
        intent.putExtra("isFromOfflineDraftList", true);

        return intent;
    }

    @Override
    public Intent createPhotoDrawingIntent() {
        Intent intent = super.createPhotoDrawingIntent();
        intent.putExtra("isFromOfflineDraftList", true);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_list);
        ExpandableAppBarLayout expandableAppBarLayout = findViewById(R.id.expandable_app_bar_layout);
        // The collapse state depends on whether the activity runs in multi-window mode.
        expandableAppBarLayout.setHeightAndCollapseNow(isInMultiWindowMode());
        Intent intent = getIntent();
        if (intent.hasExtra("keyDraftListEntryType")) {
            entryType = (Enums.EntryType) intent.getSerializableExtra("keyDraftListEntryType");
        }
        // Entry type and scope must be read before setupToolbar and initFragment, which use them.
        draftScope = intent.getIntExtra("draft_scope", 0);
        setupToolbar();
        initFragment();
        initBottomBar();
        if (entryType == Enums.EntryType.OFFLINE) {
            showPhotoDrawingFabMenu();
            initFab();
            // The popup appears only while this setting is true; showOfflinePopup stores false
            // under the same key.
            if (AppPreferences.getSettings(this).getBoolean("IS_OFFLINE_POPUP_NEEDED", true)) {
                showOfflinePopup();
            }
        }
        if (entryType != Enums.EntryType.SPEN_ACTIVITY) {
            draftItem = DraftHelper.getLatestAutoSavedDraft(this);
            if (draftItem != null) {
                showDraftRestoreDialog(draftItem);
            }
        }

        // The listener and visibility are set only after initFragment, since both reach into
        // draftFragment.
        draftFragment.setListener(selectionListener);
        updateMultipleSelectionVisibility();
        expandableAppBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Ctrl+A selects all only in edit mode, and the key event still goes to the base class
        // afterwards.
        if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_A && isEditMode) {
            multipleSelection.setChecked(true);
            setSelectAll(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, clearing the selection and the checkbox, and closes the
        // screen only on a later press.
        if (isEditMode) {
            draftFragment.getAdapter().clearSelection();
            multipleSelection.setChecked(false);
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    private void onMultipleSelectionClick(View view) {
        setSelectAll(multipleSelection.isChecked());
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        // There is nothing to refresh until initFragment has run.
        if (draftFragment == null) {
            return;
        }
        draftFragment.refreshLayout();
        if (draftFragment.getAdapter() != null) {
            draftFragment.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.draft_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getWindow() != null) {
            // Clears the decor view's window insets listener as the activity is destroyed.
            getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        deleteMenuItem = menu.findItem(R.id.delete_draft);
        if (deleteMenuItem != null) {
            Drawable deleteIconDrawable = ColorResolver.getDrawable(this, R.drawable.delete_item);
            deleteMenuItem.setIcon(deleteIconDrawable);
            deleteMenuItem.setIconTintList(getColorStateList(R.color.draft_bottom_bar_icon_color));
            deleteMenuItem.setTooltipText(getString(R.string.delete));
            // The item is made visible here, then updateDeleteMenuVisibility hides it again unless
            // drafts exist and edit mode is off.
            deleteMenuItem.setVisible(true);
            if (isEditMode) {
                // While editing, the delete action is selected again after each menu rebuild,
                // which keeps edit mode on and hides the item.
                onOptionsItemSelected(deleteMenuItem);
            }
        }
        updateDeleteMenuVisibility();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_draft) {
            // With exactly one draft, entering edit mode preselects it so the delete bar appears
            // at once; with more drafts, nothing is selected.
            if (!isEditMode && draftFragment.getItemCount() == 1) {
                setSelectAll(true);
            }
            setEditMode(true);
            item.setVisible(false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
        if (entryType == Enums.EntryType.OFFLINE || !hasDrafts()) {
            // Makes onPrepareOptionsMenu run again so the delete action matches the current draft
            // count.
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_IS_IN_EDIT_MODE", isEditMode);
        // Only the edit flag goes into the bundle; the selected drafts are stored as JSON in the
        // default preferences under key_selected_draft_item for restoreSelectedDrafts.
        if (draftFragment != null && isEditMode) {
            DraftAdapter adapter = draftFragment.getAdapter();
            ArrayList<DraftItem> selectedItems = adapter.getSelectedItems();
            if (selectedItems != null) {
                PreferenceStore preferenceStore = AppPreferences.getDefault(this);
                preferenceStore.putString("key_selected_draft_item", new Gson().toJson(selectedItems));
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Edit mode is restored before the selection, because setEditMode recounts from the
        // adapter and restoreSelectedDrafts then applies the saved count.
        isEditMode = savedInstanceState.getBoolean("KEY_IS_IN_EDIT_MODE");
        setEditMode(isEditMode);
        restoreDeleteDialog();
        restoreSelectedDrafts();
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Read from the toolbar as laid out, before edit mode has changed any insets.
        contentInsetLeft = toolbar.getContentInsetLeft();
        ActionBar actionBar = Z();
        if (actionBar != null) {
            actionBar.v(R.layout.activity_delete_draft_actionbar);
            // For the OFFLINE entry type, this flag is not set here.
            if (entryType != Enums.EntryType.OFFLINE) {
                actionBar.x(true);
            }
            actionBar.C(R.string.winset_fab_drafts);
            actionBar.y(true);
        }

        multipleSelection = findViewById(R.id.multiple_selection);
        multipleSelection.setOnClickListener(view -> onMultipleSelectionClick(view));

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getString(R.string.draft));
        collapsingToolbar.setExpandedTitleColor(
                ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(),
                        R.color.font_color));
    }

    public final void updateSelectionCount(int count) {
        if (draftFragment != null) {
            if (isEditMode) {
                // With five drafts, five selected checks the box and titles the bottom action
                // delete_all; four selected, or zero in an empty list, unchecks it and shows
                // delete.
                if (count > 0 && draftFragment.getItemCount() == count) {
                    multipleSelection.setChecked(true);
                    bottomBar.getMenu().findItem(R.id.delete_draft).setTitle(R.string.delete_all);
                } else {
                    multipleSelection.setChecked(false);
                    bottomBar.getMenu().findItem(R.id.delete_draft).setTitle(R.string.delete);
                }
                multipleSelection.updateSelectedCount(count, draftFragment.getItemCount());
            }
        }

        // Outside edit mode only the text and the bottom bar change, and the bar is shown whenever
        // count is above zero.
        multipleSelection
                .setText(count > 0 ? String.format(getString(R.string.count_selected_drafts), count)
                        : getString(R.string.select_drafts));
        setBottomBarVisible(count > 0);
    }

    public void setEditMode(boolean editMode) {
        // The flag is set first because every following call reads isEditMode.
        isEditMode = editMode;
        updateToolbarForEditMode(editMode);
        // Passes the adapter's current selection size, so the checkbox and bar match the real
        // selection.
        updateSelectionCount(getDraftCount());
        collapsingToolbar
                .setTitle(editMode ? multipleSelection.getTextView().getText() : getString(R.string.draft));
        if (fab != null) {
            // The FAB is hidden only while editing in the OFFLINE entry type; otherwise an
            // existing FAB is shown.
            fab.setVisibility(editMode && entryType == Enums.EntryType.OFFLINE ? View.GONE : View.VISIBLE);
        }
        updateDeleteMenuVisibility();
        updateMultipleSelectionVisibility();
        draftFragment.getAdapter().setSelectionMode(editMode);
        draftFragment.getAdapter().refreshItems();
    }

    public final void restoreSelectedDrafts() {
        PreferenceStore preferenceStore = AppPreferences.getDefault(this);
        String json = preferenceStore.getString("key_selected_draft_item", null);
        // The key is removed right after it is read, so a stored selection is applied only once.
        preferenceStore.remove("key_selected_draft_item");
        Type listType = new TypeToken<ArrayList<DraftItem>>() {
        }.getType();
        // Gson returns null for a null string, so when nothing was stored, the adapter and count
        // stay as they are.
        ArrayList<DraftItem> selectedItems = (new Gson()).fromJson(json, listType);
        if (selectedItems != null) {
            draftFragment.getAdapter().restoreSelection(selectedItems);
            updateSelectionCount(selectedItems.size());
        }
    }

    /**
     * get number of selected draft
     */
    public final int getDraftCount() {
        // Returns 0 before the fragment or its adapter exist, so calls during setup, such as from
        // initBottomBar, get 0.
        if (draftFragment == null) {
            return 0;
        }
        DraftAdapter adapter = draftFragment.getAdapter();
        if (adapter != null) {
            return adapter.getSelectedItems().size();
        }
        return 0;
    }

    public final boolean hasDrafts() {
        // True only with a fragment, an adapter and at least one item; it decides whether the
        // toolbar delete action is shown.
        return draftFragment != null && draftFragment.getAdapter() != null
                && draftFragment.getItemCount() > 0;
    }

    /**
     * Deletes the given drafts and notifies the observers
     */
    public final void deleteDraftItems(List<DraftItem> drafts) {

        // An empty list returns without touching storage, observers or the progress dialog.
        if (drafts.isEmpty()) {
            return;
        }

        DraftManager.getInstance().deleteDrafts(drafts);
        // Each deleted draft is announced to observers one by one, and then the given list itself
        // is emptied.
        drafts.forEach((draft) -> notifyDraftObservers(draft));
        drafts.clear();
        showProgressDialog(false);
    }

    /**
     * Every draft notifies the draft observer with the item; drafts whose drawing mode is 2 also
     * notify the id observer with their id.
     */
    public static void notifyDraftObservers(DraftItem document) {
        ObservableManager.getInstance().getDataObserverAdapter().getDraftObserver().notifyDraftRemoved(document);
        if (document.getDrawingMode() == 2) {
            ObservableManager.getInstance().getDataObserverAdapter().getDraftIdObserver().notifyDraftRemoved(document.getId());
        }
    }

    public void initBottomBar() {
        bottomBar = findViewById(R.id.bottom_bar);
        bottomBarDeep = findViewById(R.id.bottom_bar_deep);

        bottomBar.seslSetHasIcon(true);
        bottomBar.inflateMenu(R.menu.draft_delete_menu);
        bottomBar.setItemIconTintList(getColorStateList(R.color.draft_bottom_bar_icon_color));
        // Accessibility show mode switches the bottom bar to its own text colour list.
        bottomBar.setItemTextColor(getColorStateList(DisplayUtils.isAccessibilityShowMode(this) ? R.color.draft_bottom_bar_text_color_for_accessibility_mode : R.color.draft_bottom_bar_text_color));
        // The bar starts hidden unless drafts are already selected.
        setBottomBarVisible(getDraftCount() > 0);

        bottomBar.setOnItemSelectedListener(this::onDeleteMenuSelected);
    }

    public final void initFragment() {
        // After recreation, the fragment manager already holds the fragment, so it is reused
        // instead of being added twice; entry type and scope apply only to a new one.
        Fragment fragment = getRootFragmentManager().findFragmentById(R.id.fragment);
        if (fragment == null) {
            draftFragment = new DraftRecyclerFragment().setEntryTypeAndScope(entryType, draftScope);
            getRootFragmentManager().p()
                    .p(R.id.fragment, draftFragment)
                    .h();
        } else {
            draftFragment = (DraftRecyclerFragment) fragment;
        }
    }

    public final void initFab() {
        fab = findViewById(R.id.fab);

        fab.setImageResource(R.drawable.ic_fab_add);
        fab.setTintToIcon(ColorResolver.getColor(this, R.color.fab_icon_color));
        fab.setColorNormalResId(R.color.fab_color);
        fab.setColorPressedResId(R.color.fab_press_color);
        fab.setColorRippleResId(R.color.default_ripple);
        fab.setContentDescription(getResources().getString(R.string.create_drawing));
        fab.setVisibility(View.VISIBLE);

        DisplayUtils.setHoverText(this, fab);
        // Hands the configured FAB to the base class's setupFab.
        setupFab(fab);
    }

    private boolean onDeleteMenuSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_draft) {
            showDeleteDraftDialog();
        }
        // Always reports the item as handled, whatever its id.
        return true;
    }

    public final void restoreDeleteDialog() {
        DraftDeleteDialogFragment deleteDialogFragment = (DraftDeleteDialogFragment) getRootFragmentManager().findFragmentByTag(DraftDeleteDialogFragment.TAG);
        // Reattaches this activity's delete listener to a dialog that the fragment manager
        // restored, so confirming it acts on this instance.
        if (deleteDialogFragment != null && deleteDialogFragment.getShowsDialog()) {
            deleteDialogFragment.createBuilder();
            deleteDialogFragment.setCallback(deleteDialogListener);
        }
    }

    /**
     * Set selection if all or not
     */
    public final void setSelectAll(boolean selectAll) {
        // Selects or clears every item, then recounts from the adapter instead of assuming all or
        // none.
        draftFragment.getAdapter().selectAll(selectAll);
        updateSelectionCount(getDraftCount());
    }

    /**
     * when user selects a document, this func is called
     */
    private void onSelectionChanged(ArrayList<DraftItem> selected) {
        updateSelectionCount(selected.size());
    }

    public final boolean isSaveInGallery() {
        // Defaults to true when the setting was never stored, so gallery saving, and the storage
        // permission it needs, are on by default.
        return AppPreferences.getSettings(this).getBoolean("drawing_coloring_settings_save_in_gallery", true);
    }

    public final void saveAutoSavedDraft2() {
        // When gallery saving is on and write permission is missing, the save stops here and
        // resumes from onRequestPermissionsResult after a grant.
        if (isSaveInGallery() && !PermissionUtil.hasPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestStoragePermission2();
            return;
        }

        if (draftItem == null) {
            return;
        }

        PLog.logInfo(TAG, PLog.LogCategory.COMMON,"[Draft] saveAutoSavedDraft() called");
        // Any failure while listing or copying is logged and ends the save. No draft entry is created,
        // and the auto-saved files are not cleared.
        try {
            File originFile = new File(draftItem.getDraftPath());
            File[] files = null;
            if (originFile.getParentFile() != null) {
                files = originFile.getParentFile().listFiles();
            }

            if (files != null) {
                // Copy every auto-saved file next to it without the auto-save prefix
                for (File file : files) {
                    if (!file.getName().contains("auto_save_")) {
                        continue;
                    }
                    // A file named auto_save_x_draft_y is copied to x_draft_y in the same folder,
                    // and files without the prefix are skipped.
                    String newFilepath = file.getAbsolutePath().replace("auto_save_", "");
                    File newFile = new File(newFilepath);
                    DraftHelper.copyFile(file, newFile);

                    // Only copies whose source name contains _draft_ also go to the gallery, and
                    // only when gallery saving is on.
                    if (file.getName().contains("_draft_")) {
                        saveDraftImageAsync(newFile.getPath());
                    }
                }
            }
        } catch (Exception e) {
            PLog.logError(TAG, PLog.LogCategory.IO, "[Draft] saveAutoSavedDraft() copy failed");
            e.printStackTrace();
            return;
        }

        // The new draft keeps the auto-saved id, timestamp, mode, size and canvas option, and its
        // path drops the prefix so it points at the copies.
        DraftItem newDraftItem = DraftHelper.createDraftWithSettings(getSession().getUserId(), draftItem.getId(), draftItem.getTimeStamp(),
                draftItem.getDrawingMode(), draftItem.getDraftPath().replace("auto_save_", ""), draftItem.getWidth(),
                draftItem.getHeight(), draftItem.getCanvasSizeOption());
        // When no draft is created, the auto-saved files are kept and observers are not told.
        if (newDraftItem == null) {
            return;
        }

        PLog.logInfo(TAG, PLog.LogCategory.COMMON,"[Draft] saveAutoSavedDraft() success");
        // The auto-saved files are cleared only after the new draft exists.
        updateMediaStoreInBackground();

        ObservableManager.getInstance().getDataObserverAdapter().getDraftObserver().notifyDraftAdded(newDraftItem);
    }

    private void updateMediaStore() {
        // Clears the auto-saved drafts, passing null as the second argument.
        DraftHelper.clearAutoSavedDrafts(this, null);
    }

    public final void updateMediaStoreInBackground() {
        // Starts a new thread on each call, and nothing waits for it or reports when it ends.
        Thread thread = new Thread(() -> updateMediaStore());
        thread.start();
    }

    private void saveDraftImageToGallery(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The name combines the penup_ prefix, the current timestamp string and a .jpg extension,
        // matching the JPEG format passed below.
        String fileName = "penup_" + DraftHelper.getTimestampString() + ".jpg";
        BitmapUtils2.saveBitmapToGallery(this, bitmap, fileName, Bitmap.CompressFormat.JPEG);
        // Decoding gives null for an unreadable file; a decoded bitmap is recycled only after the
        // gallery save has used it.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public final void saveDraftImageAsync(String path) {
        // Does nothing when gallery saving is off; otherwise it starts one thread per image.
        if (isSaveInGallery()) {
            Thread thread = new Thread(() -> saveDraftImageToGallery(path));
            thread.start();
        }
    }

    public final void requestStoragePermission2() {
        // With the first-run flag set, the permission is requested directly; otherwise the
        // explanation dialog appears only when requestPermissionIfNeeded returns true. Both paths
        // use 5007, which onRequestPermissionsResult matches.
        if (PermissionUtil.getPermissionFlag(this, "key_write_storage_permission_first_run")) {
            PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    5007);
        } else {
            if (PermissionUtil.requestPermissionIfNeeded(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    5007)) {
                WinsetDialogFragment.show2(this, PermissionDialog.newInstance(5007));
            }
        }
    }

    public final void updateDeleteMenuVisibility() {
        if (deleteMenuItem != null) {
            // Shown only when drafts exist and edit mode is off; it does nothing before the menu
            // has been prepared.
            deleteMenuItem.setVisible(hasDrafts() && !isEditMode);
        }
    }

    public final void updateMultipleSelectionVisibility() {
        // Visible only in edit mode with at least one item in the list.
        multipleSelection
                .setVisibility(draftFragment.getItemCount() != 0 && isEditMode ? View.VISIBLE : View.GONE);
    }

    public final void showDeleteDraftDialog() {
        String tag = DraftDeleteDialogFragment.TAG;
        DialogFragment prev = (DraftDeleteDialogFragment) getRootFragmentManager()
                .findFragmentByTag(tag);
        // A delete dialog that is already showing is removed first, so the new one does not stack
        // on it.
        if (prev != null && prev.getShowsDialog()) {
            getRootFragmentManager().p().o(prev).h();
        }
        // The dialog gets the selected count from getDraftCount and the shared delete listener.
        DraftDeleteDialogFragment ft = DraftDeleteDialogFragment.newInstance(getDraftCount(),
                deleteDialogListener);
        ft.show(getRootFragmentManager(), tag);
    }

    public final void setBottomBarVisible(boolean visible) {
        // Does nothing before initBottomBar has run, and both bars always change together.
        if (bottomBar == null || bottomBarDeep == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        bottomBar.setVisibility(visibility);
        bottomBarDeep.setVisibility(visibility);
    }

    public final void showDraftRestoreDialog(DraftItem item) {
        AutoSavedDraftDialog dialog = (AutoSavedDraftDialog) getSupportFragmentManager().findFragmentByTag(AutoSavedDraftDialog.CLASS_NAME);

        // A restore dialog that is already showing is removed before a new one opens with the same
        // listener and item.
        if (dialog != null && dialog.isDialogShowing()) {
            getSupportFragmentManager()
                    .p()
                    .o(dialog)
                    .i();
        }

        WinsetDialogFragment.show2(this, AutoSavedDraftDialog.newInstance(autoSaveDialogListener, item, false));
    }

    public final void showOfflinePopup() {
        WinsetDialogFragment.show2(this,
                OfflineModeInfoDialogFragment.newInstance(OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_DRAFTS_SCREEN, null));
        // Stores false so onCreate never shows the popup again.
        AppPreferences.getSettings(this).putBoolean("IS_OFFLINE_POPUP_NEEDED", false);
    }

    /**
     * Interface for item selection
     */
    public interface SelectionListener {
        /**
         * Receives the adapter's current selection, and the activity uses only its size.
         */
        void onSelected(ArrayList<DraftItem> selectedItems);
    }

}
