/*
 * Builds the brush settings screen in Compose around one BrushEditState and a
 * BrushSettingsViewModel. Screen collects the brush item and the view model's deletable and
 * has-changes flows. It recomputes both flags whenever the brush item changes, and keeps the
 * visibility of each dialog and of the attribute sheet in saveable state. The app bar turns its
 * actions into those dialog flags, and the tile grid picks which PopupType the sheet shows.
 * PopupTypeContent maps that type to its attribute panel on the same brush data, while the
 * favourite dialogs update the current tool's category through setFavorite and, when it is an
 * ArrayList, its favourites list.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.samsung.sesl.compose.component.SeslButtonLayout
import com.sec.penup.R
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

import androidx.profileinstaller.BrushEditState

import app.ui.components.ComposeWidgets
import typography.TextStyles

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The controller keeps only its two constructor values and two lazy snapshots; all remembered UI
 * state (popup type, sheet and dialog flags) lives inside Screen.
 */
class BrushSettingsController(
    private val data: BrushEditState,
    val viewModel: BrushSettingsViewModel,
) {
    /** The brush data the attribute panels edit (the name the popup content reads). */
    val brushAttributes: BrushEditState get() = data

    /**
     * Read once, on first access, from the brush item current at that moment; later emissions of
     * the brush flow do not change this value.
     */
    val attributeInfo by lazy { (data.b as MutableStateFlow<BrushItem>).value.attributeInfo }

    /**
     * Same one-time snapshot as attributeInfo, taken for the secondary attributes, so it can
     * differ from a brush edited after the first read.
     */
    val secondaryAttributeInfo by lazy { (data.b as MutableStateFlow<BrushItem>).value.secondaryAttributeInfo }

    /**
     * Lays the popup tiles out in a wrapping grid of at most two per row with 10dp gaps; Screen's
     * handler stores the reported type and then makes the sheet visible.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ConfigureItemList(onItemClick: (PopupType) -> Unit) {
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            maxItemsInEachRow = 2,
        ) {
            // Tiles follow the order of the popup table (BrushSettingsPopupItems, PopupType order),
            // each with its icon and title; a click reports the tile's PopupType.
            BrushSettingsPopupItems.POPUP_ITEMS.forEach { item ->
                MenuGridItem(item as Triple<*, *, *>, onItemClick = { onItemClick(it as PopupType) })
            }
        }
    }

    /**
     * Screen always composes this; visibility goes to CustomSheet as a flag, and closePopup only
     * clears Screen's flag, so popupType keeps the last chosen type.
     */
    @Composable
    fun PopupContent(
        isVisible: Boolean,
        popupType: PopupType,
        closePopup: () -> Unit,
    ) {
        CustomSheet(isVisible, closePopup) {
            // Passes the controller itself, so the panel edits brushAttributes, which returns the
            // same data object Screen collects from.
            PopupTypeContent(popupType, this@BrushSettingsController)
        }
    }

    @Composable
    fun BrushItemView(brushItem: BrushItem) {
        Row(
            modifier =
                Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val brushName = brushItem.brushName
            val context = LocalContext.current
            // Fallback order is the translated enum name, then the raw brushName, then an empty
            // string; a name with no BrushEnums match is shown as is, and a null name shows
            // nothing.
            val translatedBrushName =
                BrushEnums.getBrushEnum(brushName)?.getTranslatedBrushName(context) ?: brushName ?: ""
            // weight with fill = false lets the title take only its own width yet shrink and
            // ellipsize on one line, so the custom icon after it stays in the row.
            Text(
                text = translatedBrushName,
                modifier = Modifier.weight(1f, fill = false),
                color = ComposeWidgets.getHighlightColor(),
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = TextStyles.headlineStyle,
            )
            // Custom brushes get a fixed grey marker icon with no content description; other
            // brushes show the title alone.
            if (brushItem.isCustom) {
                Icon(
                    painter = painterResource(R.drawable.custom_brush_icon),
                    contentDescription = null,
                    modifier = Modifier.padding(6.dp).size(20.dp),
                    tint = Color(0xFF848487),
                )
            }
        }
    }

    /**
     * Composes the whole screen: dialogs first, then the button layout with the app bar, brush
     * header and tile grid, then the attribute sheet.
     */
    @Composable
    fun Screen(
        intent: Intent?,
        onBackPressedOperation: () -> Unit,
        onBrushDeleted: () -> Unit,
    ) {
        val context = LocalContext.current
        // Recomposes on every new brush item, which also restarts the LaunchedEffect below.
        val brushItem by (data.b as MutableStateFlow<BrushItem>).collectAsState()
        val isDeleteButtonEnabled by viewModel.brushDeletableFlow.collectAsState()
        val isSaveButtonEnabled by viewModel.hasChangesFlow.collectAsState()
        // rememberSaveable keeps the sheet and dialog flags through activity recreation, so an
        // open dialog or sheet reappears afterwards.
        var isPopupVisible by rememberSaveable { mutableStateOf(false) }
        // Defaults to the first PopupType; it only matters once a tile click has set a type and
        // made the sheet visible.
        var popupType by rememberSaveable { mutableStateOf(PopupType.entries.first()) }
        // Keyed on brushItem, so both flags are recomputed after each edit that emits a brush item
        // unequal to the previous one; the view model's init computed them once before any edit.
        LaunchedEffect(brushItem) {
            viewModel.updateBrushDeletable()
            viewModel.updateHasChanges()
        }
        var isAddToFavoriteExistDialogVisible by rememberSaveable { mutableStateOf(false) }
        // Each dialog is composed only while its flag is true and clears that flag through its
        // dismiss callback.
        if (isAddToFavoriteExistDialogVisible) {
            AddToFavoriteExistDialog(data, { isAddToFavoriteExistDialogVisible = false })
        }
        var isRemoveFromFavoritesConfirmDialogVisible by rememberSaveable { mutableStateOf(false) }
        if (isRemoveFromFavoritesConfirmDialogVisible) {
            RemoveFromFavoritesConfirmDialog(data, { isRemoveFromFavoritesConfirmDialogVisible = false })
        }
        var isResetBrushDialogVisible by rememberSaveable { mutableStateOf(false) }
        if (isResetBrushDialogVisible) {
            ResetBrushDialog(data, { isResetBrushDialogVisible = false })
        }
        var isDeleteBrushDialogVisible by rememberSaveable { mutableStateOf(false) }
        if (isDeleteBrushDialogVisible) {
            // onBrushDeleted is handed to the delete dialog alongside its own dismiss callback.
            DeleteBrushDialog(data, { isDeleteBrushDialogVisible = false }, onBrushDeleted)
        }
        SeslButtonLayout(
            null,
            {
                BrushSettingsAppBarContent(
                    onBackPressedOperation = onBackPressedOperation,
                    isSaveButtonEnabled = isSaveButtonEnabled,
                    viewModel = viewModel,
                    isDeleteBrushDialogVisible = isDeleteBrushDialogVisible,
                    setIsDeleteBrushDialogVisible = { isDeleteBrushDialogVisible = it },
                    context = context,
                    isResetBrushDialogVisible = isResetBrushDialogVisible,
                    setIsResetBrushDialogVisible = { isResetBrushDialogVisible = it },
                    isDeleteButtonEnabled = isDeleteButtonEnabled,
                    isAddToFavoriteExistDialogVisible = isAddToFavoriteExistDialogVisible,
                    setIsAddToFavoriteExistDialogVisible = {
                        isAddToFavoriteExistDialogVisible = it
                    },
                    isRemoveFromFavoritesConfirmDialogVisible = isRemoveFromFavoritesConfirmDialogVisible,
                    setIsRemoveFromFavoritesConfirmDialogVisible = {
                        isRemoveFromFavoritesConfirmDialogVisible = it
                    },
                )
            },
            null,
            null,
            null,
            null,
            0,
            0L,
            null,
        ) {
            BrushItemView(brushItem)

            // A tile click sets popupType before visibility, so the sheet opens on the tapped
            // attribute.
            ConfigureItemList(onItemClick = {
                popupType = it
                isPopupVisible = true
            })
        }
        PopupContent(
            isPopupVisible,
            popupType,
            { isPopupVisible = false },
        )
    }
}

/**
 * The popup body of one brush attribute: its settings panel of BrushAttributeViews, on the
 * screen's brush data.
 */
@Composable
fun PopupTypeContent(popupType: PopupType, screen: BrushSettingsController) {
    // Exhaustive over PopupType, so a new enum entry must be given a panel here for this when to
    // compile.
    when (popupType) {
        PopupType.STROKE_SIZE -> BrushAttributeViews.penSizeView(screen.brushAttributes)
        PopupType.OPACITY -> BrushAttributeViews.colorOpacityView(screen.brushAttributes)
        PopupType.STROKE_PATH -> BrushAttributeViews.strokePathView(screen.brushAttributes)
        PopupType.SHAPE -> BrushAttributeViews.shapeAttributeView(screen.brushAttributes)
        PopupType.GRAIN -> BrushAttributeViews.grainAttributeView(screen.brushAttributes)
        PopupType.TAPER -> BrushAttributeViews.penTaperView(screen.brushAttributes)
        PopupType.PRESSURE -> BrushAttributeViews.penPressureView(screen.brushAttributes)
        PopupType.TILT -> BrushAttributeViews.penTiltView(screen.brushAttributes)
    }
}

/** The screen under the name the activity's compose callers use (same data holder and view model). */
typealias BrushSettingsScreen = BrushSettingsController

/**
 * The screen's app bar: the kept top bar (BrushSettingsTopBar), its actions opening this screen's
 * dialogs. The brush counts as a favourite when the tool's favourites hold it (the view model's
 * deletable flag), and reset is offered while the brush differs from its stored settings.
 */
@Composable
fun BrushSettingsAppBarContent(
    onBackPressedOperation: () -> Unit,
    isSaveButtonEnabled: Boolean,
    viewModel: BrushSettingsViewModel,
    isDeleteBrushDialogVisible: Boolean,
    setIsDeleteBrushDialogVisible: (Boolean) -> Unit,
    context: Context,
    isResetBrushDialogVisible: Boolean,
    setIsResetBrushDialogVisible: (Boolean) -> Unit,
    isDeleteButtonEnabled: Boolean,
    isAddToFavoriteExistDialogVisible: Boolean,
    setIsAddToFavoriteExistDialogVisible: (Boolean) -> Unit,
    isRemoveFromFavoritesConfirmDialogVisible: Boolean,
    setIsRemoveFromFavoritesConfirmDialogVisible: (Boolean) -> Unit,
) {
    // Passes the deletable flag in the first and fourth positions and a fixed false in the third;
    // the save flag comes from the has-changes flow.
    val state = BrushSettingsAppBarUiState(isDeleteButtonEnabled, isSaveButtonEnabled, false, isDeleteButtonEnabled)
    BrushSettingsTopBar(state) { action ->
        when (action) {
            BrushSettingsAppBarAction.BACK -> onBackPressedOperation()
            // The favourite toggle picks its dialog from the deletable flag: true asks to remove
            // the brush, false asks to add it.
            BrushSettingsAppBarAction.TOGGLE_FAVORITE ->
                if (isDeleteButtonEnabled) setIsRemoveFromFavoritesConfirmDialogVisible(true)
                else setIsAddToFavoriteExistDialogVisible(true)
            BrushSettingsAppBarAction.RESET -> setIsResetBrushDialogVisible(true)
            BrushSettingsAppBarAction.DELETE -> setIsDeleteBrushDialogVisible(true)
            // this screen has no rename or duplicate dialog; the more menu opens by itself
            else -> {}
        }
    }
}

/** Confirms adding the screen's brush to the current tool's favourites. */
@Composable
fun AddToFavoriteExistDialog(data: BrushEditState, dismissDialog: () -> Unit) {
    // Read inside the OK lambda through the state delegate, so the action uses the brush item
    // current when OK is pressed.
    val brushItem by (data.b as MutableStateFlow<BrushItem>).collectAsState()
    ComposeWidgets.MessageDialog(stringResource(R.string.add_to_favorites), stringResource(R.string.dialog_ok),
        stringResource(R.string.dialog_cancel), {
            // The category is looked up at click time, for whichever tool is current then.
            val category = BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType)
            // After setFavorite the brush is appended to the favourites list only if that list is
            // an ArrayList and does not already contain it, so repeated confirms add no duplicate.
            category.setFavorite(brushItem, true)
            (category.favoritesCategory.items as? ArrayList<BrushItem>)?.let { if (!it.contains(brushItem)) it.add(brushItem) }
            dismissDialog()
        }, dismissDialog)
}

/** Confirms removing the screen's brush from the current tool's favourites. */
@Composable
fun RemoveFromFavoritesConfirmDialog(data: BrushEditState, dismissDialog: () -> Unit) {
    val brushItem by (data.b as MutableStateFlow<BrushItem>).collectAsState()
    ComposeWidgets.MessageDialog(stringResource(R.string.remove_from_favorites), stringResource(R.string.dialog_ok),
        stringResource(R.string.dialog_cancel), {
            val category = BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType)
            // Removes the first equal entry from the favourites list when it is an ArrayList; with
            // any other list type only setFavorite applies.
            category.setFavorite(brushItem, false)
            (category.favoritesCategory.items as? ArrayList<BrushItem>)?.remove(brushItem)
            dismissDialog()
        }, dismissDialog)
}
