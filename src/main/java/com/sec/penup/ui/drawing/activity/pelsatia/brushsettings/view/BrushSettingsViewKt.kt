/*
 * Builds the Compose pieces of the brush-settings screen: a top bar with a favorite toggle and a
 * More menu, a resizable bottom sheet, slider, switch and menu rows, a texture preview, and
 * dialogs that delete, duplicate, rename or reset a brush. Taps on the top bar and its menu are
 * not handled here; they go out as BrushSettingsAppBarAction values through one onAction callback,
 * and the menu entries shown depend on the app-bar state. The brush dialogs collect the brush item
 * from data.b cast to StateFlow<BrushItem> and hand their confirm work to dispatch objects built
 * inside remember. The texture preview chains result launchers: the camera and gallery handlers
 * are built with the crop launcher, and the crop handler is built with setBitmap.
 */
@file:JvmName("BrushSettingsViewKt")

package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Window

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.content.FileProvider

import app.ui.components.ComposeWidgets
import app.util2.AppUtils
import com.samsung.sesl.compose.component.SeslSwitch
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.dialog.CommonDialogs
import com.sec.penup.ui.drawing.activity.basicpainting.DecorViewRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import typography.TextStyles

import java.io.File

import kotlinx.coroutines.flow.StateFlow

/*
 * The top bar's title (Lambda1 of the first commit) and the More button's icon (Lambda3) stand
 * inline in BrushSettingsTopBar and MoreMenu. Lambda2 and Lambda4 to Lambda7 had no caller.
 */

@Composable
fun RowScope.MenuGridItem(item: Triple<*, *, *>, onItemClick: (Any?) -> Unit) {
    // Taller cells in portrait orientation
    val height = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) 63.dp else 54.dp
    // The cell takes an equal share of the row's width through weight. The clip comes before
    // clickable and background, so both the ripple and the accent fill follow the 12dp rounded
    // corners. A tap reports item.first, whatever type it holds.
    Column(
        modifier = Modifier
            .weight(1f)
            .height(height)
            .clip(RoundedCornerShape(12.dp))
            .clickable { onItemClick(item.first) }
            .background(ComposeWidgets.getAccentColor()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Triple's second and third values must be Numbers holding drawable and string
        // resource ids; any other type fails the cast during composition.
        Icon(
            painter = painterResource((item.second as Number).toInt()),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (isSystemInDarkTheme()) Color(0xFFE9E9EC) else Color(0xFF252528),
        )
        Text(
            text = stringResource((item.third as Number).toInt()),
            color = ComposeWidgets.getHighlightColor(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            style = TextStyles.bodyStyle,
        )
    }
}

/**
 * Back, favorite and More taps are all forwarded through onAction, and the bar keeps no state of
 * its own. A null state reads as not favorite, so the outline icon and the add-to-favorites
 * description show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrushSettingsTopBar(state: BrushSettingsAppBarUiState?, onAction: (BrushSettingsAppBarAction) -> Unit) {
    TopAppBar(
        title = { Text(stringResource(R.string.pen_string_brush_settings)) },
        navigationIcon = {
            androidx.compose.material3.IconButton(onClick = { onAction(BrushSettingsAppBarAction.BACK) }) {
                Icon(
                    painter = painterResource(R.drawable.ic_brush_settings_close),
                    contentDescription = stringResource(R.string.navigate_up_hovering),
                )
            }
        },
        actions = {
            val isFavorite = state?.isFavorite == true
            androidx.compose.material3.IconButton(onClick = { onAction(BrushSettingsAppBarAction.TOGGLE_FAVORITE) }) {
                // The icon and its description are chosen from the same isFavorite flag, so the
                // spoken label names the action the tap will take.
                Icon(
                    painter = painterResource(
                        if (isFavorite) R.drawable.ic_brush_settings_favorite_on else R.drawable.ic_brush_settings_favorite_off,
                    ),
                    contentDescription = stringResource(
                        if (isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites,
                    ),
                )
            }
            MoreMenu(state, onAction)
        },
    )
}

/**
 * A 1dp line in the surface color, inset 15dp on both sides.
 */
@Composable
fun SettingsDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 15.dp).height(1.dp),
        color = ComposeWidgets.getSurfaceColor(),
    )
}

/**
 * Shows content in a bottom sheet whose height the user drags between 360dp and an upper bound
 * derived from the screen height, the top system-bar inset and the content's own measured height.
 * A downward release at the minimum height closes it, and back closes it while it is visible.
 */
@Composable
fun CustomSheet(visible: Boolean, onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
    val density = LocalDensity.current
    val minHeight = 360.dp
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // The top system-bar inset in dp. It lowers the upper bound and also pads the sheet's
    // container, so the sheet stays below the status bar.
    val topInset = with(density) { WindowInsets.systemBars.getTop(density).toDp() }
    // Beyond the inset, 8dp and 40dp are taken off. Example: an 800dp screen with a 24dp inset
    // gives 800 − 24 − 8 − 40 = 728dp.
    var maxHeight = screenHeight - topInset - 8.dp - 40.dp
    // A change of visible recreates the stored height at 360, so each show or hide restarts from
    // the minimum height.
    val sheetHeight = remember(visible) { mutableStateOf(minHeight) }
    // Holds the content's measured height. Unlike sheetHeight it has no key, so it outlives show
    // and hide. In this file it is written only while it is null, so the first measurement sticks.
    val lastHeightState = remember { mutableStateOf<Dp?>(null) }
    // Keep the maximum height within the remembered limit, but never below the minimum
    val lastHeight = lastHeightState.value
    // Example: with a 728dp bound, content measured at 500dp caps the sheet at 500dp. Content
    // measured at 300dp would give 300dp, so the bound is lifted back to 360dp and the sheet can
    // still reach its minimum.
    if (lastHeight == null) {
        if (maxHeight < minHeight) {
            maxHeight = minHeight
        }
    } else {
        maxHeight = minOf(maxHeight, lastHeight)
        if (maxHeight < minHeight) {
            maxHeight = minHeight
        }
    }
    // The stored height is clamped again here because the bound can shrink after a drag has set
    // it, for example after rotation or once the content has been measured.
    val clampedHeight = sheetHeight.value.coerceIn(minHeight, maxHeight)
    // Receives the same state that the measuring box below writes.
    FullContentHeightTrackingEffect(visible, lastHeightState)
    // Back presses are intercepted only while the sheet is visible, so a hidden sheet leaves back
    // handling to the screen.
    BackHandler(visible) { onDismissRequest() }
    // The content is measured here at its full height (up to the sheet's bound: a scrolling body
    // can't be measured unbounded), which lastHeightState keeps; it is shown in the sheet below.
    Box(
        modifier = Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints.copy(maxHeight = maxHeight.roundToPx()))
            // Measurement runs on every layout pass, but a result is stored only while the state
            // is still null.
            if (lastHeightState.value == null) {
                lastHeightState.value = placeable.height.toDp()
            }
            // Reporting a 0×0 size and never placing the child keeps this copy of the content
            // invisible and takes no space, while it is still measured.
            layout(0, 0) {}
        },
    ) {
        content()
    }
    // In portrait the sheet is full width, bottom-centred and padded 10dp. In landscape it is half
    // width at the bottom end, with no padding.
    val portrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    val alignment = if (portrait) Alignment.BottomCenter else Alignment.BottomEnd
    val widthFraction = if (portrait) 1.0f else 0.5f
    val cornerPadding = if (portrait) 10.dp else 0.dp
    // With no transitions the sheet appears and disappears at once. While it is hidden, its
    // content leaves the composition.
    AnimatedVisibility(visible, enter = EnterTransition.None, exit = ExitTransition.None) {
        Box(
            modifier = Modifier.fillMaxSize().padding(top = topInset),
            contentAlignment = alignment,
        ) {
            // The column uses the clamped height, so no height outside 360dp..bound is ever shown.
            Column(
                modifier = Modifier
                    .fillMaxWidth(widthFraction)
                    .padding(cornerPadding)
                    .height(clampedHeight)
                    .clip(RoundedCornerShape(26.dp))
                    .background(ComposeWidgets.getTextColor()),
            ) {
                // Dragging the handle resizes the sheet within minHeight..maxHeight; a release at
                // the minimum height after a downward drag closes it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .draggable(
                            state = rememberDraggableState { delta ->
                                val next = sheetHeight.value - with(density) { delta.toDp() }
                                // Drag deltas arrive in pixels, positive downward, so they are
                                // subtracted. Example: at density 2, a 30px downward drag turns a
                                // 400dp sheet into 385dp.
                                sheetHeight.value = next.coerceIn(minHeight, maxHeight)
                            },
                            orientation = Orientation.Vertical,
                            onDragStopped = { velocity ->
                                if (velocity > 0f && sheetHeight.value <= minHeight) {
                                    // Positive velocity means a downward release. An upward
                                    // release, or any release above the minimum height, leaves the
                                    // sheet open.
                                    onDismissRequest()
                                }
                            },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 36×4dp pill drawn in the centre of the handle area.
                    Box(
                        modifier = Modifier
                            .size(width = 36.dp, height = 4.dp)
                            .clip(CircleShape)
                            .background(ComposeWidgets.getSurfaceColor()),
                    )
                }
                // The content is composed a second time here, inside the visible sheet.
                content()
            }
        }
    }
}

/**
 * Asks the user to confirm deletion of the current brush. Confirming runs a dispatch object built
 * from onBrushDeleted and the collected brush state, and dismissDialog is passed as the dialog's
 * dismiss callback.
 */
@Composable
fun DeleteBrushDialog(data: androidx.profileinstaller.BrushEditState, dismissDialog: () -> Unit, onBrushDeleted: () -> Unit) {
    // The cast checks only that data.b is a StateFlow; the BrushItem element type is unchecked.
    val state = (data.b as StateFlow<BrushItem>).collectAsState()
    val title = stringResource(R.string.delete_selected_brush)
    val confirm = stringResource(R.string.delete)
    val cancel = stringResource(R.string.dialog_cancel)
    // collectAsState returns one State object per call site, so in practice the dispatch object is
    // rebuilt only when onBrushDeleted changes.
    val onConfirm = remember(state, onBrushDeleted) { androidx.compose.foundation.IndexedDispatchFunction0(14, onBrushDeleted, state) }
    ComposeWidgets.MessageDialog(title, confirm, cancel, { onConfirm.invoke() }, dismissDialog)
}

/**
 * A full-width row at least 52dp tall; the whole row takes the tap, not just the label.
 */
@Composable
fun MenuItem(label: String, onItemClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clickable { onItemClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = ComposeWidgets.getHighlightColor(),
            fontSize = 17.sp,
            style = TextStyles.bodyStyle,
        )
    }
}

/**
 * Asks for a name for a copy of the current brush. Confirming passes the entered text to a
 * dispatch object built from the state, viewModel, data and intent.
 */
@Composable
fun DuplicateBrushDialog(data: androidx.profileinstaller.BrushEditState, dismissDialog: () -> Unit, intent: Intent?,
        viewModel: BrushSettingsViewModel) {
    val state = (data.b as StateFlow<BrushItem>).collectAsState()
    val title = stringResource(R.string.duplicate_brush)
    val confirm = stringResource(R.string.duplicate)
    val cancel = stringResource(R.string.dialog_cancel)
    // data, intent and viewModel are compared directly here. A new instance of any of them, or a
    // new state value, rebuilds the confirm action.
    val confirmAction: (Any?) -> Any? = remember(state, data, intent, viewModel) {
        com.samsung.sesl.compose.foundation.DispatchLambda(state, viewModel, data, intent, 5)
    }
    val onConfirm: (String) -> Unit = { confirmAction.invoke(it) }
    // Remembered without keys, so one filter lasts as long as the dialog. Any name that is not
    // empty after trimming passes: "  " fails, while " a " passes.
    val nameFilter: (String) -> Boolean = remember { { name -> TextUtils.getTrimmedLength(name) > 0 } }
    ComposeWidgets.TextInputDialog(title, confirm, cancel, onConfirm, dismissDialog, nameFilter, {})
}

/**
 * Each entry closes the chooser before it starts its action, so the dialog is gone before the
 * camera or gallery activity opens.
 */
@Composable
fun ChooseImageSourceDialog(takePicture: () -> Unit, openGallery: () -> Unit, closeDialog: () -> Unit) {
    Dialog(onDismissRequest = closeDialog) {
        ComposeWidgets.MaterialSurface {
            MenuItem(stringResource(R.string.take_picture)) {
                closeDialog()
                takePicture()
            }
            MenuItem(stringResource(R.string.select_from_gallery)) {
                closeDialog()
                openGallery()
            }
        }
    }
}

/**
 * A pill-shaped button: the 999dp corner radius is cut down to half the height. The icon and label
 * share one color, and the enabled flag affects both the button and that color.
 */
@Composable
fun MinusPlusButton(text: String, icon: Painter, enabled: Boolean = true, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.widthIn(min = 78.dp),
        enabled = enabled,
        shape = RoundedCornerShape(999.dp),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.brush_settings_minus_plus_bg_color)),
        contentPadding = PaddingValues(start = 10.dp, end = 12.dp),
    ) {
        val color = with(ComposeWidgets) { getHighlightColor().dimIfDisabled(enabled) }
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = color)
        Spacer(Modifier.width(4.dp))
        Text(text = text, color = color, fontSize = 13.sp, style = TextStyles.bodyStyle)
    }
}

/**
 * Shows the brush texture in an 80dp tile with Reset and Edit buttons. Edit opens a chooser whose
 * camera and gallery results go to handlers built with the crop launcher. Crop results go to a
 * handler built with setBitmap.
 */
@Composable
fun TextureImagePreview(texture: Bitmap?, defaultTexture: Bitmap?, setBitmap: (Bitmap) -> Unit) {
    val activity = LocalActivity.current
    val context = LocalContext.current
    // The preview is rebuilt only when a new texture instance arrives. The night-mode check sits
    // inside this block, so it is also read only at that time.
    val previewImage: ImageBitmap? = remember(texture) {
        if (texture != null) {
            val width = texture.width
            val height = texture.height
            val config = Bitmap.Config.ARGB_8888
            // Draw the texture on an opaque black background
            var opaque = Bitmap.createBitmap(width, height, config)
            val canvas = Canvas(opaque)
            // Opaque black, so transparent pixels of the texture show
            // as black in the preview.
            canvas.drawColor(android.graphics.Color.BLACK)
            canvas.drawBitmap(texture, 0.0f, 0.0f, null)
            if (UiUtils.isNightMode()) {
                // Invert the colors for night mode
                val inverted = Bitmap.createBitmap(opaque.width, opaque.height, config)
                val invertCanvas = Canvas(inverted)
                val paint = Paint()
                // Each of R, G and B becomes 255 minus its own value, and alpha is kept. A red
                // value of 200 ends as 55, and the black background turns white.
                val matrix = ColorMatrix(floatArrayOf(-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f,
                        0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f))
                paint.colorFilter = ColorMatrixColorFilter(matrix)
                invertCanvas.drawBitmap(opaque, 0.0f, 0.0f, paint)
                opaque = inverted
            }
            opaque.asImageBitmap()
        } else {
            null
        }
    }
    // Saveable, so an open chooser reappears after the activity is recreated.
    val showChooser = rememberSaveable { mutableStateOf(false) }
    // Reset is enabled unless the texture matches the default in size, config and every pixel, as
    // Bitmap.sameAs compares them. With no texture, reset stays enabled.
    val canReset = remember(texture) { if (texture != null) !texture.sameAs(defaultTexture) else true }
    // The crop handler is built with the activity, context and setBitmap, and is rebuilt when any
    // of them changes.
    val onCropResult = remember(activity, context, setBitmap) {
        com.google.android.material.oneui.common.internal.animation.IndexedActionCallback(activity, 3, context, setBitmap)
    }
    // The crop launcher is registered before the camera and gallery handlers because both are
    // built with it.
    val cropLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCropResult.invoke(it)
    }
    // The path of the camera's output file, read back when the picture is taken.
    val photoState = rememberSaveable { mutableStateOf<String?>(null) }
    // The camera handler gets the saved photo-path state together with the context and crop
    // launcher.
    val onCameraResult = remember(context, cropLauncher, photoState) {
        com.google.android.material.oneui.common.internal.animation.IndexedActionCallback(photoState, 4, context, cropLauncher)
    }
    // TakePicture delivers only a success Boolean. The image itself is in the file whose path
    // photoState holds.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) {
        onCameraResult.invoke(it)
    }
    // Gallery results go to a handler built with the context and the crop launcher.
    val onGalleryResult = remember(context, cropLauncher) { androidx.compose.foundation.IndexedDispatchFunction1(27, context, cropLauncher) }
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onGalleryResult.invoke(it)
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val corner = 12.dp
        Box(
            modifier = Modifier
                .size(80.dp)
                .clip(RoundedCornerShape(corner))
                .border(1.dp, ComposeWidgets.getSurfaceColor(), RoundedCornerShape(corner)),
        ) {
            if (previewImage != null) {
                // Keyed on previewImage, so the painter survives recompositions and is replaced
                // only with a new preview.
                val painter = remember(previewImage) { BitmapPainter(previewImage, filterQuality = FilterQuality.Low) }
                // Crop scaling fills the 80dp square and cuts off the longer side of a non-square
                // texture.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            MinusPlusButton(
                stringResource(R.string.reset_image_source_description),
                painterResource(R.drawable.ic_reset_restore_arrow_counterclockwise),
                canReset,
            ) {
                // Each tap builds a new dispatch object from setBitmap and defaultTexture and runs
                // it at once.
                androidx.compose.foundation.IndexedDispatchFunction0(12, setBitmap, defaultTexture).invoke()
            }
            Spacer(Modifier.width(8.dp))
            // The edit button is always enabled.
            MinusPlusButton(stringResource(R.string.edit), painterResource(R.drawable.ic_edit_rename_pencil)) {
                showChooser.value = true
            }
        }
    }
    if (showChooser.value) {
        ChooseImageSourceDialog(
            takePicture = {
                // The camera writes into the file behind this content URI; its path is kept for
                // the crop that follows.
                val cameraFile = CommonUtils.getCameraImageFile()
                photoState.value = cameraFile.absolutePath
                cameraLauncher.launch(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", cameraFile))
            },
            openGallery = {
                galleryLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
            },
            closeDialog = { showChooser.value = false },
        )
    }
}

/**
 * Decodes the image at path with scaled options and rewrites it as a PNG to the before-crop file.
 * It then starts the crop activity with that path and a temporary output path in the external
 * cache, and the result arrives through the given launcher.
 */
fun startTextureCrop(context: Context, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, path: String?) {
    // A null path gives a null bitmap, which is still handed to saveBitmap.
    val bitmap = if (path != null) BitmapFactory.decodeFile(path, AppUtils.getScaledOptions(1440, path)) else null
    val intent = Intent(context, BrushSettingsTextureImageCropActivity::class.java)
    val beforeCropPath = AppUtils.getOrCreateFilePath("/before_crop_image.png")
    AppUtils.saveBitmap(Bitmap.CompressFormat.PNG, bitmap, beforeCropPath)
    intent.putExtra("image_path", beforeCropPath)
    val file = File(context.externalCacheDir, "/brush_texture_crop_temp.png")
    // When the temporary file can't be ensured, the crop activity is not launched, so the
    // launcher's callback never fires for this attempt.
    if (!CommonDialogs.ensureTempFile(file)) {
        return
    }
    // Uri.fromFile(...).path gives the file's path back as a plain string.
    intent.putExtra("cropped_output_path", Uri.fromFile(file).path)
    launcher.launch(intent)
}

/**
 * OPEN_MORE_MENU is sent before the menu expands. With a null onAction the menu still opens, but
 * its entries only close it. The expanded flag is saveable, so an open menu survives recreation.
 */
@Composable
fun MoreMenu(state: BrushSettingsAppBarUiState?, onAction: ((BrushSettingsAppBarAction) -> Unit)?) {
    val expanded = rememberSaveable { mutableStateOf(false) }
    Box {
        // material3's IconButton is named in full because this file declares its own IconButton.
        androidx.compose.material3.IconButton(
            onClick = {
                onAction?.invoke(BrushSettingsAppBarAction.OPEN_MORE_MENU)
                expanded.value = true
            },
            modifier = Modifier.size(28.dp),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_brush_settings_more),
                contentDescription = stringResource(R.string.more_options),
            )
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            MoreMenuItems(state, expanded, onAction)
        }
    }
}

/**
 * The More menu's entries. Each closes the menu before it sends its action; reset, rename and
 * delete are offered only where the state allows them.
 */
@Composable
private fun MoreMenuItems(state: BrushSettingsAppBarUiState?, expanded: MutableState<Boolean>,
        onAction: ((BrushSettingsAppBarAction) -> Unit)?) {
    // Closing first means the menu is already dismissed when the action runs, even if that action
    // opens a dialog.
    val send = { action: BrushSettingsAppBarAction ->
        expanded.value = false
        onAction?.invoke(action)
    }
    // With a null state only Duplicate is listed, since every other entry needs its flag to be
    // true.
    if (state?.isResetEnabled == true) {
        MenuItem(stringResource(R.string.reset_image_source_description)) { send(BrushSettingsAppBarAction.RESET) }
    }
    if (state?.canRename == true) {
        MenuItem(stringResource(R.string.rename)) { send(BrushSettingsAppBarAction.RENAME) }
    }
    MenuItem(stringResource(R.string.duplicate)) { send(BrushSettingsAppBarAction.DUPLICATE) }
    if (state?.canDelete == true) {
        MenuItem(stringResource(R.string.delete)) { send(BrushSettingsAppBarAction.DELETE) }
    }
}

/**
 * A headline-styled title padded 12dp at start, end and bottom, with no top padding.
 */
@Composable
fun SectionTitle(text: String) {
    val padding = 12.dp
    Text(
        text = text,
        modifier = Modifier.padding(start = padding, end = padding, bottom = padding),
        color = ComposeWidgets.getHighlightColor(),
        fontSize = 18.sp,
        style = TextStyles.headlineStyle,
    )
}

/**
 * Asks for a new name for the current brush. Confirming passes the text to a dispatch object built
 * from data and the state.
 */
@Composable
fun RenameBrushDialog(data: androidx.profileinstaller.BrushEditState, dismissDialog: () -> Unit) {
    val state = (data.b as StateFlow<BrushItem>).collectAsState()
    val title = stringResource(R.string.rename_brush)
    val confirm = stringResource(R.string.dialog_ok)
    val cancel = stringResource(R.string.dialog_cancel)
    val confirmAction = remember(data, state) { androidx.compose.foundation.IndexedDispatchFunction1(28, data, state) }
    val onConfirm: (String) -> Unit = { confirmAction.invoke(it) }
    // Unlike the duplicate dialog's fixed filter, this one reads the state: a name is valid when
    // it is not blank and differs from the current one once trimmed.
    val nameFilter: (String) -> Boolean = remember(state) {
        { text -> TextUtils.getTrimmedLength(text) > 0 && text.trim() != state.value.brushName }
    }
    // Example of the filter: with the current name "Pen", " Pen " fails because it trims to "Pen",
    // while "Pen 2" passes.
    ComposeWidgets.TextInputDialog(title, confirm, cancel, onConfirm, dismissDialog, nameFilter, {})
}

/**
 * Asks the user to confirm a reset of the brush settings. The confirm button reuses the reset
 * label and runs a dispatch object built from data and the state.
 */
@Composable
fun ResetBrushDialog(data: androidx.profileinstaller.BrushEditState, dismissDialog: () -> Unit) {
    val state = (data.b as StateFlow<BrushItem>).collectAsState()
    val title = stringResource(R.string.brush_settings_reset_brush_settings)
    val confirm = stringResource(R.string.reset_image_source_description)
    val cancel = stringResource(R.string.dialog_cancel)
    val onConfirm = remember(data, state) { androidx.compose.foundation.IndexedDispatchFunction0(15, data, state) }
    ComposeWidgets.MessageDialog(title, confirm, cancel, { onConfirm.invoke() }, dismissDialog)
}

/**
 * A 24dp circular button. Surface passes taps to onClick only while enabled, and the icon keeps
 * its color in both states.
 */
@Composable
fun IconButton(icon: Painter, enabled: Boolean, contentDescription: String?, onClick: () -> Unit) {
    // Dimmed background while disabled
    Surface(
        onClick = onClick,
        modifier = Modifier.size(24.dp),
        enabled = enabled,
        shape = CircleShape,
        color = colorResource(R.color.brush_settings_minus_plus_bg_color).copy(alpha = if (enabled) 1.0f else 0.4f),
    ) {
        Icon(painter = icon, contentDescription = contentDescription)
    }
}

/**
 * A label row with a formatted value and minus and plus buttons that step by 1, above a slider
 * over range. The second argument of onValueChange is true for a step button and false for a
 * slider drag. onValueChangeFinished goes only to the slider.
 */
@Composable
fun SliderSetting(label: String, value: Float, unit: String = "", range: ClosedFloatingPointRange<Float> = 0.0f..100.0f,
        color: Color? = null, onValueChangeFinished: () -> Unit = {}, onValueChange: (Float, Boolean) -> Unit) {
    val valueStyle = TextStyles.bodyStyle.copy(fontSize = 12.sp)
    // The text measurer follows the font resolver, density and layout direction, because measured
    // widths depend on all three.
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val valueWidth = remember(unit, range, density, textMeasurer) {
        // Size the value label to fit the widest possible text
        // The widest of three samples sets the value label width: -100 with "%", plus the
        // range's lower and upper bound each followed by the unit.
        val samples = listOf(
            CommonUtils.formatNumber(-100) + "%",
            CommonUtils.formatNumber(range.start.toInt()) + unit,
            CommonUtils.formatNumber(range.endInclusive.toInt()) + unit,
        )
        // Example: for range 0..100 with unit "%", the samples are "-100%", "0%" and "100%". The
        // widest measured text, but at least 52dp, fixes the label width, so the row doesn't shift
        // as the value changes.
        val maxWidth = samples.maxOf { textMeasurer.measure(it, valueStyle).size.width }
        maxOf(with(density) { maxWidth.toDp() }, 52.dp)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(horizontal = 22.dp, vertical = 14.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1.0f),
                color = ComposeWidgets.getHighlightColor(),
                fontSize = 17.sp,
                style = TextStyles.bodyStyle,
            )
            Row(
                modifier = Modifier.padding(start = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Exact float comparison: minus is disabled only when value equals the range start, and
                // plus only when value equals the range end.
                // The step callbacks capture value, onValueChange and range, so a step never starts
                // from an old value.
                IconButton(painterResource(R.drawable.ic_minus_seekbar), value != range.start,
                        stringResource(R.string.brush_settings_minus)) {
                    // Steps down by 1 but stop at the start: at 0.5 on 0..100, minus gives 0.
                    onValueChange(maxOf(value - 1.0f, range.start), true)
                }
                // The value is truncated toward zero before formatting, so 42.9 shows as 42.
                Text(
                    text = CommonUtils.formatNumber(value.toInt()) + unit,
                    modifier = Modifier.width(valueWidth),
                    color = ComposeWidgets.getHighlightColor(),
                    textAlign = TextAlign.Center,
                    style = valueStyle,
                )
                IconButton(painterResource(R.drawable.ic_plus_seekbar), value != range.endInclusive,
                        stringResource(R.string.brush_settings_plus)) {
                    // Clamps like minus does: at 99.5 on 0..100, plus gives 100.
                    onValueChange(minOf(value + 1.0f, range.endInclusive), true)
                }
            }
        }
        val spacerHeight = 5.dp
        Spacer(Modifier.height(spacerHeight))
        // Slider drags report false as the second argument, so callers can tell them apart from
        // the step buttons.
        ComposeWidgets.SliderWithLabel(
            modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth().height(33.dp),
            value = value,
            range = range,
            trackColor = color,
            onValueChange = { onValueChange(it, false) },
            onValueChangeFinished = onValueChangeFinished,
        )
        Spacer(Modifier.height(spacerHeight))
    }
}

/**
 * A label filling the row's free width with a switch at the end. The checked state comes from the
 * caller, and a toggle only reports the new value through onSwitchChange.
 */
@Composable
fun SwitchSetting(label: String, checked: Boolean, onSwitchChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.padding(horizontal = 22.dp, vertical = 14.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1.0f),
            color = ComposeWidgets.getHighlightColor(),
            fontSize = 17.sp,
            style = TextStyles.bodyStyle,
        )
        SeslSwitch(checked = checked, onCheckedChange = onSwitchChange)
    }
}

/**
 * Runs only in pop-over mode (the window is sized to the visible frame and given rounded corners)
 * and on API 34 or newer. Posting to the decor view defers the work to a later turn of the main
 * thread's queue instead of running it inline.
 */
fun postDecorViewUpdate(activity: BrushSettingsActivity?, window: Window) {
    if (UiUtils.isPopOverMode(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        window.decorView.post(DecorViewRunnable(3, window, activity))
    }
}
