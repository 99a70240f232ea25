/*
 * Hosts one of three color fragments in a single container: the tabbed color picker, the palette
 * list and the palette creation screen. On a fresh start, the integer menu-type extra picks the
 * first fragment. On recreation, the fragment saved in instance state is shown again instead.
 * Toolbar actions either switch the container's fragment or finish with a result intent. That
 * intent carries a menu-type code or a color-updated flag. Back and outside touches step from the
 * creation screen to the palette list, and then to the tabs or out of the activity. After
 * recreation, onRestoreInstanceState puts back the palette edit mode and the stored selection, and
 * reattaches the listeners of any dialogs that are still showing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.sec.penup.R;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.PaletteViewConsumer;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

import app.analytics.AnalyticsTracker;
import app.databinding.ToolbarBinding4;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.BasePresenter;
import app.bitmap.DrawingUtils;
import app.util3.DisplayUtils;
import app.util3.PreferenceStores;

public class ColorSettingsActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set once by notifyColorUpdated, so the color-updated result is built only on the first
     * change in this activity's lifetime.
     */
    public boolean colorUpdated = false;

    public static final String KEY_COLOR_SETTINGS_COLOR_UPDATED = "color_settings_color_updated";
    /**
     * Read from the start intent to choose the first fragment (0 tabs, 3 palette list). It is
     * written into result intents with 1 for minimize and 2 for the eyedropper.
     */
    public static final String KEY_COLOR_SETTINGS_MENU_TYPE = "color_settings_menu_type";

    /**
     * One key holds whichever of the three fragments was added when the state was saved, through
     * FragmentManager.putFragment and getFragment.
     */
    public static final String KEY_CURRENT_FRAGMENT = "key_current_fragment";
    /**
     * Serves both as an instance-state key and as the argument key the creation fragment receives.
     */
    public static final String KEY_CREATED_COLOR_PALETTE_ID = "created_color_palette_id";
    /**
     * Written only when the palette list is the saved fragment, and read back in
     * onRestoreInstanceState.
     */
    private static final String KEY_IS_IN_PALETTE_EDIT_MODE = "key_is_in_palette_edit_mode";

    /**
     * These three references let each show method reuse one instance. Each stays null until that
     * fragment is first shown or restored from saved state.
     */
    public ColorPaletteFragment2 paletteFragment;
    public ColorSettingsFragment2 createPaletteFragment;
    public ColorSettingsTabsFragment tabsFragment;
    /**
     * -1 means no palette. onCreate re-shows the creation fragment only when a saved id other than
     * -1 exists.
     */
    public int createdPaletteId = -1;
    /**
     * Also decides back navigation: from the palette list, 0 returns to the tabs and any other
     * value leaves the activity.
     */
    public int menuType = 0;
    /**
     * Kept from onCreateOptionsMenu, because onPrepareOptionsMenu changes item visibility on this
     * stored reference rather than on its argument.
     */
    public Menu menu;

    public ToolbarBinding4 binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the fragment manager has restored its fragments before
        // getFragment looks them up below.
        super.onCreate(savedInstanceState);

        if (DisplayUtils.needsWindowSetup()) {
            DisplayUtils.setupWindow(getWindow());
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_color_settings);
        super.setupToolbar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.y(R.string.select_color);
        }
        binding.toolbar.setNavigationOnClickListener(new ColorSettingsClickListener(this, 2));

        // On recreation the saved fragment decides what is shown, and each matching branch returns
        // so the start-intent logic below cannot show another fragment. With no saved fragment, or
        // one of another type, control falls through to the start intent.
        if (null != savedInstanceState) {
            if (null != getIntent()) {
                // Read again from the intent so back navigation after recreation behaves as it did
                // before.
                menuType = getIntent().getIntExtra(KEY_COLOR_SETTINGS_MENU_TYPE, -1);
            }
            Fragment fragment = getSupportFragmentManager().getFragment(savedInstanceState, KEY_CURRENT_FRAGMENT);
            if (fragment instanceof ColorPaletteFragment2) {
                paletteFragment = (ColorPaletteFragment2) fragment;
                showPaletteFragment();
                return;
            }
            if (fragment instanceof ColorSettingsFragment2) {
                createdPaletteId = savedInstanceState.getInt(KEY_CREATED_COLOR_PALETTE_ID, -1);
                // A saved creation fragment with id -1 is not shown from here, yet the method
                // still returns without consulting the start intent.
                if (createdPaletteId != -1) {
                    createPaletteFragment = (ColorSettingsFragment2) fragment;
                    showCreatePaletteFragment(createdPaletteId);
                }
                return;
            }
            if (fragment instanceof ColorSettingsTabsFragment) {
                tabsFragment = (ColorSettingsTabsFragment) fragment;
                showTabsFragment();
                return;
            }
        }

        Intent startIntent = getIntent();
        if (null == startIntent) {
            return;
        }
        // A missing extra gives -1, which, like any value other than 0 or 3, leaves the container
        // empty.
        menuType = startIntent.getIntExtra(KEY_COLOR_SETTINGS_MENU_TYPE, -1);
        if (menuType == 0) {
            showTabsFragment();
        } else if (menuType == 3) {
            showPaletteFragment();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) {
            return;
        }

        // A color of 0, which is also the default when the extra is missing, counts as no pick and
        // changes nothing.
        int selectedColor = intent.getIntExtra("color_from_eyedropper_for_color_palette_creation", 0);
        Fragment fragment = fragmentManager.findFragmentById(R.id.content_fragment_container);
        // The picked color is applied only while the creation fragment is in the container;
        // otherwise the intent is ignored.
        if (fragment instanceof ColorSettingsFragment2) {
            ColorSettingsFragment2 colorPaletteCreationFragment = (ColorSettingsFragment2) fragment;
            if (selectedColor != 0) {
                colorPaletteCreationFragment.setPickedColor(selectedColor);
                colorPaletteCreationFragment.updatePreviewColor(selectedColor);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.color_settings_toolbar, menu);
        DisplayUtils.applyMenuIconTint(menu.findItem(R.id.action_minimized).getIcon());
        DisplayUtils.applyMenuIconTint(menu.findItem(R.id.action_eyedropper).getIcon());
        DisplayUtils.applyMenuIconTint(menu.findItem(R.id.action_add_palette).getIcon());
        DisplayUtils.applyMenuIconTint(menu.findItem(R.id.action_delete_palette).getIcon());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Sets visibility by the fragment now in the container; with no matching fragment, the
        // items keep their current visibility.
        Fragment f = fragmentManager.findFragmentById(R.id.content_fragment_container);
        if (f instanceof ColorSettingsTabsFragment) {
            this.menu.findItem(R.id.action_minimized).setVisible(true);
            this.menu.findItem(R.id.action_eyedropper).setVisible(true);
            this.menu.findItem(R.id.action_edit_palette).setVisible(true);
            this.menu.findItem(R.id.action_add_palette).setVisible(false);
            this.menu.findItem(R.id.action_delete_palette).setVisible(false);
        } else if (f instanceof ColorPaletteFragment2) {
            // For the palette list, the add and delete items are left to the fragment's own
            // updateMenuItems.
            this.menu.findItem(R.id.action_minimized).setVisible(false);
            this.menu.findItem(R.id.action_eyedropper).setVisible(false);
            this.menu.findItem(R.id.action_edit_palette).setVisible(false);
            ((ColorPaletteFragment2) fragmentManager.findFragmentById(R.id.content_fragment_container)).updateMenuItems();
        } else if (f instanceof ColorSettingsFragment2) {
            this.menu.findItem(R.id.action_minimized).setVisible(false);
            this.menu.findItem(R.id.action_eyedropper).setVisible(true);
            this.menu.findItem(R.id.action_edit_palette).setVisible(false);
            this.menu.findItem(R.id.action_add_palette).setVisible(false);
            this.menu.findItem(R.id.action_delete_palette).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment f = fragmentManager.findFragmentById(R.id.content_fragment_container);
        // Ctrl+A selects every palette only while the palette list is in edit mode; the key event
        // is still passed to super either way.
        if (f instanceof ColorPaletteFragment2 && ((ColorPaletteFragment2) f).isInEditMode &&
                event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_A) {
            ((ColorPaletteFragment2) f).selectAll(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_minimized:
                // Minimize finishes with menu type 1. setResult keeps only the latest result, so
                // this replaces any color-updated result set earlier.
                Intent minimizedIntent = new Intent();
                minimizedIntent.putExtra(KEY_COLOR_SETTINGS_MENU_TYPE, 1);
                setResult(RESULT_OK, minimizedIntent);
                AnalyticsTracker.sendEvent("DrawingTool", "MINIMIZED_COLOR_SETTINGS", null);
                finish();
                return true;

            case R.id.action_eyedropper:
                // On the tabs, the eyedropper finishes with menu type 2. On the creation fragment,
                // it brings the drawing activity forward instead, and onNewIntent handles the
                // color extra that comes back. Any other fragment does nothing.
                Fragment f = fragmentManager.findFragmentById(R.id.content_fragment_container);
                if (f instanceof ColorSettingsTabsFragment) {
                    Intent eyeIntent = new Intent();
                    eyeIntent.putExtra(KEY_COLOR_SETTINGS_MENU_TYPE, 2);
                    setResult(RESULT_OK, eyeIntent);
                    AnalyticsTracker.sendEvent("DrawingTool", "EYEDROPPER_IN_COLOR_SETTINGS", null);
                    finish();
                } else if (f instanceof ColorSettingsFragment2) {
                    Intent intent = new Intent(this, SpenProDrawingActivity.class);
                    intent.putExtra("menu_type_eyedropper_for_color_palette_creation", true);
                    // REORDER_TO_FRONT brings an existing instance of the drawing activity to the
                    // front instead of starting a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    AnalyticsTracker.sendEvent("DrawingTool", "EYEDROPPER_IN_EDIT_PALETTE", null);
                    startActivityOrOffline(intent, false);
                }
                return true;

            case R.id.action_add_palette:
                if (fragmentManager.findFragmentById(R.id.content_fragment_container) instanceof ColorPaletteFragment2) {
                    ((ColorPaletteFragment2) fragmentManager.findFragmentById(R.id.content_fragment_container)).createPalette();
                }
                // The analytics event is sent even when the palette list is not in the container
                // and no palette is created.
                AnalyticsTracker.sendEvent("DrawingTool", "CREATE_PALETTE", null);
                return true;

            case R.id.action_delete_palette:
                if (fragmentManager.findFragmentById(R.id.content_fragment_container) instanceof ColorPaletteFragment2) {
                    ((ColorPaletteFragment2) fragmentManager.findFragmentById(R.id.content_fragment_container)).setEditMode(true);
                }
                return true;

            case R.id.action_edit_palette:
                showPaletteFragment();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void notifyColorUpdated() {
        // Later calls leave the first result in place, so repeated color changes do not rebuild
        // the intent.
        if (!colorUpdated) {
            colorUpdated = true;
            Intent intent = new Intent();
            intent.putExtra(KEY_COLOR_SETTINGS_COLOR_UPDATED, true);
            setResult(RESULT_OK, intent);
        }
    }

    public final void showPaletteFragment() {
        if (null == paletteFragment) {
            paletteFragment = new ColorPaletteFragment2();
        }
        // Assigned on every call, not only on creation, because a fragment restored by the
        // framework is a new object without this field set.
        paletteFragment.settingsListener = paletteListener;

        final FragmentManager fragmentManager = this.fragmentManager;
        BackStackRecord transaction = androidx.datastore.preferences.protobuf.c0_2.f(fragmentManager, fragmentManager);
        transaction.f(R.id.content_fragment_container, paletteFragment, null);
        transaction.h(false);
    }

    public final void showTabsFragment() {
        if (null == tabsFragment) {
            tabsFragment = new ColorSettingsTabsFragment();
        }

        final FragmentManager fragmentManager = this.fragmentManager;
        BackStackRecord transaction = androidx.datastore.preferences.protobuf.c0_2.f(fragmentManager, fragmentManager);
        transaction.f(R.id.content_fragment_container, tabsFragment, null);
        transaction.h(false);
    }

    public final void showCreatePaletteFragment(int paletteId) {
        if (null == createPaletteFragment) {
            createPaletteFragment = new ColorSettingsFragment2();
        }
        Bundle args = new Bundle();
        // Remembered so onSaveInstanceState can store the id while the creation fragment is added.
        createdPaletteId = paletteId;
        args.putInt(KEY_CREATED_COLOR_PALETTE_ID, paletteId);
        createPaletteFragment.setArguments(args);
        final FragmentManager fragmentManager = this.fragmentManager;
        BackStackRecord transaction = androidx.datastore.preferences.protobuf.c0_2.f(fragmentManager, fragmentManager);
        transaction.f(R.id.content_fragment_container, createPaletteFragment, null);
        transaction.h(false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A touch that DisplayUtils.isTouchOutside reports as outside is handled like a back
        // press, then still passed to super.
        if (DisplayUtils.isTouchOutside(event, this)) {
            onBackPressed();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public final void onBackPressed() {
        // Example: started with menu type 0, back steps from creation fragment to palette list to
        // tabs and then leaves the activity. Started with type 3, back from the palette list
        // leaves directly.
        Fragment f = fragmentManager.findFragmentById(R.id.content_fragment_container);
        if (f instanceof ColorPaletteFragment2) {
            ColorPaletteFragment2 picker = (ColorPaletteFragment2) f;
            if (picker.isInEditMode) {
                picker.cancelEditMode(true);
            } else if (menuType == 0) {
                showTabsFragment();
            } else {
                super.onBackPressed();
            }
        } else if (f instanceof ColorSettingsFragment2) {
            NewColorPaletteFragment create = ((ColorSettingsFragment2) f).newPaletteFragment;
            // Unsaved edits are handed to PaletteViewConsumer only when the new-palette fragment
            // exists, is marked edited and has a presenter. The palette list is shown afterwards
            // in every case.
            if (null != create && create.isEdited) {
                BasePresenter presenter = create.presenter;
                if (presenter != null) {
                    int paletteId = create.paletteId;
                    ArrayList colorList = create.colorList;
                    // The consumer runs only when the presenter's view is non-null.
                    Optional.ofNullable((NewColorPaletteFragment) presenter.view)
                            .ifPresent(new PaletteViewConsumer(presenter, paletteId, colorList, 1));
                }
            }
            showPaletteFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void handleConfigurationChange(Configuration newConfig, Configuration currentConfig) {
        super.handleConfigurationChange(newConfig, currentConfig);
        // Runs only in landscape. Linkage errors are caught together with ordinary exceptions, so
        // a device where the call cannot be resolved just prints the stack trace.
        if (DisplayUtils.isLandscape(this)) {
            try {
                semAdjustPopOverOptions(DrawingUtils.getMaxCanvasSize(), DrawingUtils.getDefaultCanvasSize(),
                        DrawingUtils.getPopupPoints(this), DrawingUtils.getBrushSizeLimits());
            } catch (NoSuchMethodError | NoSuchFieldError | NoClassDefFoundError | Exception nsme) {
                nsme.printStackTrace();
            }
        }
    }

    /**
     * Built by a field initializer, so it already exists when onCreate calls showPaletteFragment.
     */
    public final ColorCallbackAdapter paletteListener = new ColorCallbackAdapter(this, 2);

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only one fragment is saved, checked in the order palette list, creation, tabs; the first
        // one that is added wins.
        FragmentManager fm = getSupportFragmentManager();
        if (paletteFragment != null && paletteFragment.isAdded()) {
            fm.putFragment(outState, KEY_CURRENT_FRAGMENT, paletteFragment);
            outState.putBoolean(KEY_IS_IN_PALETTE_EDIT_MODE, paletteFragment.isInEditMode);
        } else if (createPaletteFragment != null && createPaletteFragment.isAdded()) {
            fm.putFragment(outState, KEY_CURRENT_FRAGMENT, createPaletteFragment);
            outState.putInt(KEY_CREATED_COLOR_PALETTE_ID, createdPaletteId);
        } else if (tabsFragment != null && tabsFragment.isAdded()) {
            fm.putFragment(outState, KEY_CURRENT_FRAGMENT, tabsFragment);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The palette list's edit mode and selection are restored only when it is the fragment in
        // the container.
        if (fragmentManager.findFragmentById(R.id.content_fragment_container) instanceof ColorPaletteFragment2) {
            // Defaults to false when the flag was not saved.
            boolean isFragmentInEditMode = savedInstanceState.getBoolean(KEY_IS_IN_PALETTE_EDIT_MODE);
            ((ColorPaletteFragment2) fragmentManager.findFragmentById(R.id.content_fragment_container)).setEditMode(isFragmentInEditMode);

            ColorPaletteFragment2 paletteFragment = (ColorPaletteFragment2) fragmentManager.findFragmentById(R.id.content_fragment_container);

            // Restore the palette selection that was stored before recreation
            String savedItems = PreferenceStores.settingsPrefs.getString("key_selected_palette_items_list", null);
            if (savedItems != null) {
                // Removed as soon as it is read, so a stored selection is applied at most once,
                // even if parsing fails below.
                PreferenceStores.settingsPrefs.remove("key_selected_palette_items_list");
                Gson gson = new Gson();
                Type type = new ColorPaletteFragment$checkSavedInstance$paletteItemType$1().getType();
                try {
                    ArrayList list = (ArrayList) gson.fromJson(savedItems, type);
                    // Keyed by palette id, so duplicate ids collapse. For example, items with ids
                    // 4, 4 and 7 give a map of size 2, and the selected count shown is 2.
                    HashMap map = new HashMap<>();
                    for (ColorPaletteItem paletteItem : (ArrayList<ColorPaletteItem>) list) {
                        map.put(paletteItem.getPaletteId(), paletteItem);
                    }
                    ColorPaletteAdapter adapter = paletteFragment.paletteAdapter;
                    if (adapter != null) {
                        adapter.selectedItems = map;
                        adapter.notifyDataSetChanged();
                    }
                    // The count is updated even when the adapter is null.
                    paletteFragment.updateSelectedCount(map.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reattach listeners to dialogs that survived recreation
            FragmentManager paletteFragmentManager = paletteFragment.k0;
            // Listener fields are not part of a dialog's saved state, so each dialog that is still
            // showing gets its listener from the recreated palette fragment or adapter. The
            // palette fragment's own manager holds the edit-mode delete and name dialogs.
            if (paletteFragmentManager != null) {
                ColorPaletteDeleteAlertDialogFragment deleteDialog = (ColorPaletteDeleteAlertDialogFragment) paletteFragmentManager.findFragmentByTag("com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteDeleteAlertDialogFragment");
                // One dialog class and tag serve both delete kinds. Comparing deleteType with the
                // enum ordinal makes each manager reattach only the kind it owns.
                if (deleteDialog != null && deleteDialog.getShowsDialog() && deleteDialog.deleteType
                        == ColorPaletteDeleteAlertDialogFragment.DELETE_TYPE.PALETTE_EDITOR_DELETE.ordinal()) {
                    deleteDialog.listener = paletteFragment.paletteDeleteListener;
                }
                n_2 nameDialog = (n_2) paletteFragmentManager.findFragmentByTag("com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.n");
                if (nameDialog != null && nameDialog.getShowsDialog()) {
                    paletteFragment.nameDialog = nameDialog;
                    nameDialog.listener = paletteFragment.nameDialogListener;
                }
            }
            ColorPaletteAdapter adapter = paletteFragment.paletteAdapter;
            if (adapter != null) {
                // The adapter's host fragment manager holds the palette-delete, option and confirm
                // dialogs.
                FragmentManager adapterFragmentManager = adapter.hostFragment.r();
                if (adapterFragmentManager != null) {
                    ColorPaletteDeleteAlertDialogFragment deleteDialog = (ColorPaletteDeleteAlertDialogFragment) adapterFragmentManager.findFragmentByTag("com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteDeleteAlertDialogFragment");
                    if (deleteDialog != null && deleteDialog.getShowsDialog()
                            && deleteDialog.deleteType == ColorPaletteDeleteAlertDialogFragment.DELETE_TYPE.PALETTE_DELETE.ordinal()) {
                        deleteDialog.listener = adapter.deleteListener;
                    }
                    G_2 optionDialog = (G_2) adapterFragmentManager.findFragmentByTag("com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.G");
                    if (optionDialog != null && optionDialog.getShowsDialog()) {
                        optionDialog.listener = adapter.optionDialogListener;
                    }
                    q_2 confirmDialog = (q_2) adapterFragmentManager.findFragmentByTag("com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.q");
                    if (confirmDialog != null && confirmDialog.getShowsDialog()) {
                        confirmDialog.listener = adapter.confirmDialogListener;
                    }
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Stored under the key ColorSettingsTabsFragment reads for its initial preview when it has
        // no saved state.
        int selectColor = ColorModel.getInstance().getSelectedIndex();
        PreferenceStores.penUpPrefs.putInt(selectColor, "key_color_settings_selected_color");
    }
}
