/*
 * Hosts a color-picking screen that swaps three fragments in the R.id.fragment container: color
 * tabs, the palette list, and palette creation. The intent's menu type picks the first screen, and
 * the menu, back key and outside touches move between screens or finish the activity. Every switch
 * uses replace and then invalidateOptionsMenu, so onPrepareOptionsMenu can set the toolbar items
 * for the screen now shown. Choices are returned to the caller with setResult extras before
 * finish. Fragment instances, edit mode, palette selection and open dialog listeners are saved and
 * rebuilt across recreation, and popover placement is updated on broadcasts, restores and
 * configuration changes.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import app.analytics.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.accessibility.AccessibilityNodeInfo
import android.view.MenuItem
import android.view.MotionEvent
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ConsumerAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.VersionUtil
import com.sec.penup.databinding.ColorSettingsActivityLayoutBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.common.PopOverHelper
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import colorpalette.callbacks.PaletteResultHandler
import java.lang.reflect.Type

/**
 * Keeps at most one instance of each screen fragment in a field and reuses it on every switch, so
 * state held by a fragment survives moving away from its screen and back.
 */
class ColorSettingsActivity : BaseActivity() {
    private var tabsFragment: ColorSettingsTabsFragment? = null
    /**
     * Created on first use by showColorPaletteFragment and reused after that. onSaveInstanceState
     * checks isAdded to decide whether this is the current screen.
     */
    var colorPaletteFragment: PaletteColorSettingsFragment? = null
    private var editPaletteFragment: ColorPaletteCreationFragment? = null
    /**
     * Read from the intent extra "color_settings_menu_type", with -1 when the extra is missing. 0
     * starts on the tabs screen and 3 on the palette list. Back navigation also uses it to choose
     * between returning to tabs and finishing.
     */
    var menuType = 0
    /**
     * Caller's color from the intent. It is read only when the menu type is 0 or on restore, and
     * it is passed to the tabs fragment as its default color.
     */
    private var oldColor = 0
    /**
     * Set by onOptionsItemSelected to drop repeated clicks. It is public, so code holding the
     * activity can clear it.
     */
    @JvmField var isMenuClickPending = false
    private val toolbarEnabled = true
    private val paletteCallback: ColorSettingsInsetsListener = ColorSettingsInsetsListener(this)
    /**
     * Id of the palette open in the creation screen. -1 means none, and onCreate skips restoring
     * the creation screen in that case.
     */
    private var createdColorPaletteId = -1
    lateinit var binding: ColorSettingsActivityLayoutBinding
    /**
     * Only markColorUpdated sets it, and it never goes back to false.
     */
    var isColorUpdated: Boolean = false
        private set
    /**
     * Kept from onCreateOptionsMenu so later code can reach the menu's items. It stays null until
     * the menu has been created.
     */
    private var optionsMenu: Menu? = null

    /**
     * Always returns true, because toolbarEnabled is a constant true.
     */
    override fun isArtworkDetail(): Boolean = toolbarEnabled

    /**
     * Back behavior depends on the current screen. Creation goes back to the palette list, and a
     * palette list in selection mode leaves that mode. A palette list opened from tabs goes back
     * to tabs. In every other case the base class handles back.
     */
    override fun handleBackNavigation() {
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.fragment)

        // If we're in palette creation, save the changes and revert to selection instead of closing activity
        if (currentFragment is ColorPaletteCreationFragment) {
            // The colors are saved only when the nested palette fragment has loaded its colors and
            // has both a color list and a presenter. Otherwise the screen switches back without
            // saving.
            val newPaletteFragment = currentFragment.newPaletteFragment
            if (newPaletteFragment != null && newPaletteFragment.colorsLoaded) {
                val colorList = newPaletteFragment.colorChipItems
                if (colorList != null) {
                    val presenter = newPaletteFragment.presenter
                    if (presenter != null) {
                        val paletteId = newPaletteFragment.paletteId
                        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(
                            (presenter.view as NewColorPaletteFragment).requireActivity(),
                            true
                        )
                        val disposables = presenter.disposables
                        val repository = presenter.model
                        // ColorPaletteTask runs on the IO scheduler and its result is delivered on
                        // the main thread, so the main thread is not blocked while the palette is
                        // saved.
                        val saveObservable = Observable.fromCallable(
                            ColorPaletteTask(repository, paletteId, colorList, 1)
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        val onSaved = PaletteResultHandler(presenter, 1)
                        // The subscription goes into the presenter's own CompositeDisposable, so
                        // its lifetime follows the presenter and not this activity.
                        disposables.add(saveObservable.subscribe(ConsumerAdapter(onSaved, 28)))
                    }
                }
            }
            // This runs at once and does not wait for the save, so the palette list can show
            // before the save's result arrives.
            showColorPaletteFragment()
            return
        }

        // If in palette selection, let fragment handle exiting edit mode first
        if (currentFragment is PaletteColorSettingsFragment) {
            // In selection mode, the first back press only ends the selection and the screen stays
            // open.
            if (currentFragment.selectionMode) {
                currentFragment.finishSelection(true)
                return
            }
            // Menu type 0 means the list was opened from the tabs screen, so back returns there.
            // With menu type 3 the list was the first screen, and back falls through to the base
            // class.
            if (menuType == 0) {
                showColorTabsFragment()
                if (AccessibilityUtils.isAccessibilityEnabled(this@ColorSettingsActivity)) {
                    val scope = lifecycleScope
                    // The 100 ms wait runs in lifecycleScope, so it is cancelled if the activity
                    // is destroyed first. Linkage and runtime errors from the focus call are
                    // logged and not rethrown.
                    scope.launch {
                        delay(100)
                        try {
                            val item = optionsMenu?.findItem(R.id.palette)
                            item?.actionView?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                        } catch (e: NoSuchMethodError) {
                            CommonUtils.logError(TAG, e)
                        } catch (e: NoSuchFieldError) {
                            CommonUtils.logError(TAG, e)
                        } catch (e: NoClassDefFoundError) {
                            CommonUtils.logError(TAG, e)
                        } catch (e: RuntimeException) {
                            CommonUtils.logError(TAG, e)
                        }
                    }
                }
                return
            }
            super.handleBackNavigation()
            return
        } else {
            super.handleBackNavigation()
        }
    }

    /**
     * Only the first call sets a result. Later calls do nothing. A later setResult, such as the
     * ones in onOptionsItemSelected, replaces this intent.
     */
    fun markColorUpdated() {
        if (!isColorUpdated) {
            isColorUpdated = true
            val resultIntent = Intent()
            resultIntent.putExtra("color_settings_color_updated", true)
            setResult(RESULT_OK, resultIntent)
        }
    }

    fun showCreatePaletteFragment(paletteId: Int) {
        // The one creation fragment is reused, and its arguments are replaced on each call with
        // the new palette id.
        editPaletteFragment = editPaletteFragment ?: ColorPaletteCreationFragment()
        val bundle = Bundle()
        // The id is also kept in a field because onSaveInstanceState writes it out for recreation.
        createdColorPaletteId = paletteId
        bundle.putInt("created_color_palette_id", createdColorPaletteId)
        editPaletteFragment!!.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.fragment, editPaletteFragment!!, null)
            .commit()
        // The menu shows the items of the fragment shown (onPrepareOptionsMenu).
        invalidateOptionsMenu()
    }

    /**
     * The palette list is shown either from the palette menu item, from back in creation, on
     * restore, or at start when the menu type is 3.
     */
    fun showColorPaletteFragment() {
        colorPaletteFragment = colorPaletteFragment ?: PaletteColorSettingsFragment()
        // The palette rows' menu reaches this activity through the callback's target (edit palette).
        colorPaletteFragment!!.itemDecoration2 = ColorCallbackAdapter(this, 2)
        supportFragmentManager.beginTransaction().replace(R.id.fragment, colorPaletteFragment!!, null)
            .commit()
        invalidateOptionsMenu()
    }

    /**
     * Passes oldColor to the tabs fragment on every call, including after a restore, so the tabs
     * always start from the caller's color.
     */
    private fun showColorTabsFragment() {
        tabsFragment = tabsFragment ?: ColorSettingsTabsFragment()
        tabsFragment!!.defaultColor = oldColor
        supportFragmentManager.beginTransaction().replace(R.id.fragment, tabsFragment!!, null)
            .commit()
        invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system UI is hidden only on devices for which UiUtils reports support.
        if (UiUtils.isSupportedDevice()) {
            UiUtils.hideSystemUi(window)
        }

        // The insets listener is attached only on Android 16 or later. onDestroy clears it for all
        // versions.
        if (VersionUtil.isAndroid16OrLater()) {
            window?.decorView?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it, ColorSettingsInsetsListener(this))
            }
        }

        binding = ColorSettingsActivityLayoutBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        super.setupToolbar()

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.select_color)
        }

        // The toolbar's up arrow gets its own click listener, so it does not go through
        // onOptionsItemSelected or its click throttling.
        binding.toolbar.setNavigationOnClickListener(ColorSettingsClickListener(this, 1))

        // The receiver is registered before the restore branch's early returns, so every path
        // matches the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            updatePositionReceiver,
            IntentFilter("update_popover_position")
        )

        // On restore, the saved fragment instance is reused and the method returns early. The
        // menu type and caller color are read from the intent again before that.
        if (savedInstanceState != null) {
            // These values live only in the intent and not in the saved bundle, so they are read
            // again here before the early returns.
            intent?.let {
                menuType = it.getIntExtra("color_settings_menu_type", -1)
                oldColor = it.getIntExtra("color_settings_old_color", 0)
            }
            val currentFragment =
                supportFragmentManager.getFragment(savedInstanceState, "key_current_fragment")
            if (currentFragment is PaletteColorSettingsFragment) {
                colorPaletteFragment = currentFragment
                showColorPaletteFragment()
                return
            }
            if (currentFragment is ColorPaletteCreationFragment) {
                createdColorPaletteId = savedInstanceState.getInt(
                    "created_color_palette_id",
                    -1
                )
                // If no palette id was saved, no fragment is shown and the method still returns.
                if (createdColorPaletteId != -1) {
                    editPaletteFragment = currentFragment
                    showCreatePaletteFragment(createdColorPaletteId)
                }
                return
            }
            // If the saved fragment is missing or of another type, execution falls through to the
            // normal intent-driven start below.
            if (currentFragment is ColorSettingsTabsFragment) {
                tabsFragment = currentFragment
                showColorTabsFragment()
                return
            }
        }

        // With no intent, nothing is shown.
        val intentValue = intent ?: return
        // Any value other than 0 or 3, including the -1 default, leaves the container empty.
        menuType = intentValue.getIntExtra("color_settings_menu_type", -1)
        if (menuType == 0) {
            oldColor = intentValue.getIntExtra("color_settings_old_color", 0)
            showColorTabsFragment()
        } else if (menuType == 3) {
            showColorPaletteFragment()
        }
    }

    /**
     * Re-positions the popover when the "update_popover_position" local broadcast arrives. It only
     * acts while the activity is in popover mode.
     */
    private val updatePositionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "update_popover_position" && UiUtils.isPopOverMode(this@ColorSettingsActivity)) {
                PopOverHelper.adjustPopOver(this@ColorSettingsActivity)
            }
        }
    }

    /**
     * All items are inflated once here. onPrepareOptionsMenu then only changes their visibility
     * for the current screen.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.color_settings_menu, menu)
        UiUtils.tintLightIcon(menu.findItem(R.id.minimized_color_settings).icon)
        UiUtils.tintLightIcon(menu.findItem(R.id.eyedropper).icon)
        UiUtils.tintLightIcon(menu.findItem(R.id.create_palette).icon)
        UiUtils.tintLightIcon(menu.findItem(R.id.edit_palette).icon)
        // The palette item uses a custom action view. Clicks on an action view do not reach the
        // menu's item selection, so the view's click listener calls onOptionsItemSelected
        // directly.
        optionsMenu?.findItem(R.id.palette)?.let { item ->
            item.setActionView(R.layout.color_setting_palette_menu_layout)
            item.actionView?.apply {
                contentDescription = getString(R.string.create_custom_palette)
                UiUtils.setTooltipFromDescription(this)
                AccessibilityUtils.setButtonRole(item.actionView)
                setOnClickListener { onOptionsItemSelected(item) }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Works on optionsMenu and not on the menu parameter. If the menu has not been created yet,
     * nothing is changed. With an empty container or an unknown fragment, the visibilities stay as
     * they were.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.fragment)
        if (currentFragment is ColorSettingsTabsFragment) {
            optionsMenu?.apply {
                findItem(R.id.minimized_color_settings).setVisible(true)
                findItem(R.id.eyedropper).setVisible(true)
                findItem(R.id.palette).setVisible(true)
                findItem(R.id.create_palette).setVisible(false)
                findItem(R.id.edit_palette).setVisible(false)
            }
        } else if (currentFragment is PaletteColorSettingsFragment) {
            optionsMenu?.apply {
                findItem(R.id.minimized_color_settings).setVisible(false)
                findItem(R.id.eyedropper).setVisible(false)
                findItem(R.id.palette).setVisible(false)
                (supportFragmentManager.findFragmentById(R.id.fragment) as? PaletteColorSettingsFragment)?.updateMenuVisibility()
            }
        } else if (currentFragment is ColorPaletteCreationFragment) {
            optionsMenu?.apply {
                findItem(R.id.minimized_color_settings).setVisible(false)
                findItem(R.id.eyedropper).setVisible(true)
                findItem(R.id.palette).setVisible(false)
                findItem(R.id.create_palette).setVisible(false)
                findItem(R.id.edit_palette).setVisible(false)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A click that arrives while a previous one is still pending is consumed and reported as
        // handled, even for items this method does not know.
        if (isMenuClickPending) {
            return true
        }
        // Ignore further menu clicks until the posted reset runs
        isMenuClickPending = true
        // The flag is set before the item is identified, so unhandled items also start the 300 ms
        // lock.
        window.decorView.postDelayed(
            PopupShowRunnable(this, 1),
            300L
        )
        when (item.itemId) {
            R.id.create_palette -> {
                val pickerFragment =
                    supportFragmentManager.findFragmentById(R.id.fragment)
                        as? PaletteColorSettingsFragment

                val selectionManager = pickerFragment?.presenter

                // Creation is refused only when a presenter exists and has no room for one more
                // palette. With no presenter, creation proceeds. The analytics event is sent in
                // both cases.
                if (selectionManager != null && !selectionManager.canAddPalette(1)) {
                    pickerFragment?.showMaxPaletteToast()
                } else {
                    pickerFragment?.showPaletteNameDialog()
                }
                // The event is also sent when the maximum-palette toast is shown and no palette is
                // created.
                AnalyticsTracker.sendEvent("DrawingTool", "CREATE_PALETTE", null)
                return true
            }

            R.id.edit_palette -> {
                (supportFragmentManager.findFragmentById(R.id.fragment) as? PaletteColorSettingsFragment)?.setSelectionMode(true)
                return true
            }

            R.id.eyedropper -> {
                // On the tabs screen, the eyedropper returns menu type 2 to the caller and
                // finishes, so the caller can take over the color pick.
                if (supportFragmentManager.findFragmentById(
                        R.id.fragment
                    ) is ColorSettingsTabsFragment
                ) {
                    Intent().apply {
                        putExtra("color_settings_menu_type", 2)
                        setResult(RESULT_OK, this)
                    }
                    AnalyticsTracker.sendEvent(
                        "DrawingTool",
                        "EYEDROPPER_IN_COLOR_SETTINGS",
                        null
                    )
                    finish()
                    return true
                }
                // In palette creation, the activity stays open and opens the drawing activity for
                // the pick. The color comes back through onNewIntent.
                if (supportFragmentManager.findFragmentById(
                        R.id.fragment
                    ) is ColorPaletteCreationFragment
                ) {
                    val eyedropperIntent = Intent(
                        this,
                        SpenProDrawingActivity::class.java
                    )
                    eyedropperIntent.putExtra("menu_type_eyedropper_for_color_palette_creation", true)
                    // FLAG_ACTIVITY_REORDER_TO_FRONT means an existing drawing
                    // activity is brought forward instead of a new one. The picked color comes
                    // back through onNewIntent.
                    eyedropperIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    AnalyticsTracker.sendEvent(
                        "DrawingTool", "EYEDROPPER_IN_EDIT_PALETTE",
                        null
                    )
                    startActivityChecked(eyedropperIntent, false)
                    return true
                }
                // On the palette list, the eyedropper item is consumed and nothing happens.
                return true
            }

            R.id.minimized_color_settings -> {
                // Returns menu type 1 together with the tabs fragment's current color under the
                // same "old color" key that the intent uses for input.
                Intent().apply {
                    putExtra("color_settings_menu_type", 1)
                    setResult(
                        RESULT_OK,
                        putExtra("color_settings_old_color", tabsFragment?.currentColor)
                    )
                }
                AnalyticsTracker.sendEvent(
                    "DrawingTool",
                    "MINIMIZED_COLOR_SETTINGS",
                    null
                )
                finish()
                return true
            }

            R.id.palette -> {
                showColorPaletteFragment()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Undoes both registrations from onCreate, namely the local broadcast receiver and the window
     * insets listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updatePositionReceiver)
        window?.decorView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
    }

    /**
     * Ctrl+A selects all palettes only while the palette list is in selection mode. The key is
     * still passed on to super, and its return value is what is returned.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        (supportFragmentManager.findFragmentById(R.id.fragment) as? PaletteColorSettingsFragment)?.let {
           if (it.selectionMode && event.isCtrlPressed && keyCode == KeyEvent.KEYCODE_A) {
               it.setAllSelected(true)
           }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A value of 0 counts as "no color from the eyedropper", so a picked color equal to 0 is not
     * applied. The color is used only when the creation screen is current.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        val fromEyedropperForPaletteCreation = newIntent.getIntExtra("color_from_eyedropper_for_color_palette_creation", 0)
        (supportFragmentManager.findFragmentById(R.id.fragment) as? ColorPaletteCreationFragment)?.let {
           if (fromEyedropperForPaletteCreation != 0) {
               it.updateSelectedColor(fromEyedropperForPaletteCreation)
               it.applyColorToFragments(fromEyedropperForPaletteCreation)
           }
        }

    }

    /**
     * Stores the color model's selected index in the default preferences before the activity is
     * paused.
     */
    override fun onPause() {
        val model = ColorModel.getInstance()
        PreferenceRegistry.defaultPreferences.putInt(model.selectedIndex, "key_color_settings_selected_color")
        super.onPause()
    }

    /**
     * This runs after onCreate has shown the saved fragment. It restores the palette list's edit
     * mode and selection, and it gives back the listeners that restored dialog fragments no longer
     * hold.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (supportFragmentManager.findFragmentById(R.id.fragment) is PaletteColorSettingsFragment) {
            // The value defaults to false when the key is missing, for example when another screen
            // was saved.
            val isInEditMode = savedInstanceState.getBoolean("key_is_in_palette_edit_mode")
            (supportFragmentManager.findFragmentById(R.id.fragment) as PaletteColorSettingsFragment).setSelectionMode(
                isInEditMode
            )
            val paletteFragment =
                supportFragmentManager.findFragmentById(R.id.fragment) as PaletteColorSettingsFragment

            // Restore the saved palette selection and reattach listeners of the open dialogs
            val savedItems = PreferenceRegistry.settingPreferences.getStringWithDefault("key_selected_palette_items_list", "")
            // The key is removed at once, so a saved selection is applied to only one restore.
            PreferenceRegistry.settingPreferences.remove("key_selected_palette_items_list")
            val gson = Gson()
            val paletteItemType: Type = object : TypeToken<ArrayList<ColorPaletteItem>>() {}.type
            try {
                // For an empty string Gson returns null, so nothing is applied. Malformed JSON
                // throws and is caught below, which leaves the selection unchanged.
                val paletteItems: ArrayList<ColorPaletteItem>? = gson.fromJson(savedItems, paletteItemType)
                if (paletteItems != null) {
                    val selectedItems = HashMap<Int, ColorPaletteItem>()
                    // The items are keyed by paletteId, so duplicates collapse. For example, items
                    // with ids 4, 4 and 7 give a map of size 2, and the count shown is 2.
                    for (paletteItem in paletteItems) {
                        selectedItems[paletteItem.paletteId] = paletteItem
                    }
                    val paletteAdapter = paletteFragment.colorPaletteAdapter
                    if (paletteAdapter != null) {
                        paletteAdapter.selectedItems = selectedItems
                        paletteAdapter.notifyDataSetChanged()
                    }
                    paletteFragment.updateSelectionCount(selectedItems.size)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Dialogs in the fragment's dialog manager are matched by tag. A delete dialog is
            // relinked only when its delete type is the palette-editor delete.
            val dialogFragmentManager = paletteFragment.dialogFragmentManager
            if (dialogFragmentManager != null) {
                val deleteDialog = dialogFragmentManager.findFragmentByTag(
                    "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteDeleteAlertDialogFragment"
                ) as ColorPaletteDeleteAlertDialogFragment?
                if (deleteDialog != null && deleteDialog.showsDialog &&
                    deleteDialog.deleteTypeIndex == ColorPaletteDeleteAlertDialogFragment.DeleteType.PALETTE_EDITOR_DELETE.ordinal
                ) {
                    deleteDialog.listener = paletteFragment.adapterListener
                }
                val editorDialog = dialogFragmentManager.findFragmentByTag(
                    "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.n"
                ) as PaletteNameDialog?
                if (editorDialog != null && editorDialog.showsDialog) {
                    paletteFragment.nameDialog = editorDialog
                    editorDialog.controller = paletteFragment.nameDialogListener
                }
            }

            // Dialogs started from the adapter live in the adapter fragment's manager. Here a
            // delete dialog is relinked only for the plain palette delete, and each dialog found
            // gets the adapter's matching listener.
            val paletteAdapter = paletteFragment.colorPaletteAdapter
            if (paletteAdapter != null) {
                val adapterFragmentManager = paletteAdapter.fragment?.fragmentManager
                if (adapterFragmentManager != null) {
                    val deleteDialog = adapterFragmentManager.findFragmentByTag(
                        "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteDeleteAlertDialogFragment"
                    ) as ColorPaletteDeleteAlertDialogFragment?
                    if (deleteDialog != null && deleteDialog.showsDialog &&
                        deleteDialog.deleteTypeIndex == ColorPaletteDeleteAlertDialogFragment.DeleteType.PALETTE_DELETE.ordinal
                    ) {
                        deleteDialog.listener = paletteAdapter.pageListener
                    }
                    val itemDialog = adapterFragmentManager.findFragmentByTag(
                        "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.G"
                    ) as NameEditDialogFragment?
                    if (itemDialog != null && itemDialog.showsDialog) {
                        itemDialog.owner = paletteAdapter.chipClickListener
                    }
                    val optionDialog = adapterFragmentManager.findFragmentByTag(
                        "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.q"
                    ) as PaletteItemNameDialog?
                    if (optionDialog != null && optionDialog.showsDialog) {
                        optionDialog.controller = paletteAdapter.chipLongClickListener
                    }
                }
            }
        }

        // Popover placement is recomputed after every restore, whether or not the palette list is
        // current.
        if (UiUtils.isPopOverMode(this)) {
            PopOverHelper.adjustPopOver(this)
        }
    }

    /**
     * Only one fragment is saved under "key_current_fragment", checked in this order: palette
     * list, then creation, then tabs. The edit-mode flag is saved only with the palette list, and
     * the palette id only with creation.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val fm = supportFragmentManager
        val colorPalette = colorPaletteFragment
        when {
            colorPalette != null && colorPalette.isAdded -> {
                fm.putFragment(outState, "key_current_fragment", colorPalette)
                outState.putBoolean("key_is_in_palette_edit_mode", colorPaletteFragment!!.selectionMode)
            }

            editPaletteFragment != null && editPaletteFragment!!.isAdded -> {
                fm.putFragment(outState, "key_current_fragment", editPaletteFragment!!)
                outState.putInt("created_color_palette_id", createdColorPaletteId)
            }

            tabsFragment != null && tabsFragment!!.isAdded -> fm.putFragment(
                outState,
                "key_current_fragment",
                tabsFragment!!
            )
        }
    }

    /**
     * A touch outside the window goes through handleBackNavigation and does not finish the
     * activity directly, so creation still saves and a selection still ends first.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val finish = try {
            UiUtils.isTouchOutside(this, event)
        } catch (th: Throwable) {
            // Every Throwable yields null, which counts as "not outside". Only the listed types
            // are logged, and other Errors are dropped silently.
            if (th is NoSuchMethodError || th is NoSuchFieldError || th is NoClassDefFoundError || th is Exception) {
                CommonUtils.logError(UiUtils.TAG, th)
            }
            null
        }
        if (finish == true) {
            handleBackNavigation()
        }
        return super.onTouchEvent(event)
    }

    /**
     * After the base class handles a configuration change, the popover is placed again when
     * popover mode is active.
     */
    override fun handleConfigChange(
        oldConfig: Configuration?,
        newConfig: Configuration,
    ) {
        super.handleConfigChange(oldConfig, newConfig)
        if (UiUtils.isPopOverMode(this)) {
            PopOverHelper.adjustPopOver(this)
        }
    }

    companion object {
        /**
         * Falls back to the literal name if canonicalName returns null.
         */
        val TAG: String =
            ColorSettingsActivity::class.java.canonicalName ?: "ColorSettingsActivity"
    }
}
