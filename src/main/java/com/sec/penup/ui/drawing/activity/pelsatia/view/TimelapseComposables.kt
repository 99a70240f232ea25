/*
 * Builds the timelapse preview screen in Compose and provides lookup helpers for per-activity
 * objects. TimelapseComposeContent collects the view model's state and passes it to
 * TimelapseScreen. TimelapseScreen expands the card only when timelapse is enabled, a preview
 * video exists and a player view is available. An expanded card shows the video and the delete and
 * save buttons; otherwise a message appears instead. getVisibilityHelper, removeVisibilityHelper
 * and getActivityRefHolder keep one object per activity in shared maps, creating it on first
 * request while holding the map's lock.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.provider.SeslTheme
import com.sec.penup.ui.timelapseoptions.TimelapseControls
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import callbacks.ActionCallback
import com.google.android.exoplayer2.ui.PlayerView
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButtonType
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.ui.components.ComposeWidgets
import typography.TextStyles
import java.lang.ref.WeakReference

/**
 * The timelapse preview screen's composables. Java callers reach them as TimelapseComposables.X.
 */
object TimelapseComposables {

/**
 * onTimelapseCheckedChange reaches the switch row through TimelapsePreview's onTap parameter. The
 * screen's own onTap is called by CardContainer with the expanded flag. The delete button only
 * opens the confirmation dialog; onDeleteConfirm runs from that dialog.
 */
@JvmStatic
@Composable
fun TimelapseScreen(
    playerView: PlayerView?,
    uiState: TimelapsePreviewUiState,
    aspectRatio: Float,
    onTimelapseCheckedChange: ActionCallback,
    onDeleteConfirm: () -> Unit,
    onSaveClicked: () -> Unit,
    onTap: ActionCallback,
) {
    // Saved across recreation, so the dialog stays open until its dismiss action clears it.
    val showDeleteDialog = rememberSaveable { mutableStateOf(false) }
    // Example: timelapse enabled and a video present but no player view gives false, so the
    // message is shown and no buttons appear.
    val isExpanded = uiState.isTimelapseEnabled && uiState.hasPreviewVideo && playerView != null
    CardContainer(isExpanded, onTap) {
        TimelapsePreview(playerView, uiState.isTimelapseEnabled, isExpanded, aspectRatio, onTimelapseCheckedChange)
        if (isExpanded) {
            // The buttons are disabled while a delete or export runs.
            ActionButtons(0f, uiState.operation != TimelapseFileOperation.IDLE, { showDeleteDialog.value = true }, onSaveClicked)
        }
    }
    // The dialog stays up while the flag is set; its dismiss lambda clears the flag.
    if (showDeleteDialog.value) {
        ComposeWidgets.MessageDialog(
            stringResource(R.string.delete_recorded_timelapse),
            stringResource(R.string.delete),
            stringResource(R.string.dialog_cancel),
            onDeleteConfirm,
            { showDeleteDialog.value = false },
            colorResource(R.color.dialog_button_red_color),
        )
    }
}

/**
 * Places the switch row on a surface. Below it goes either the video (at most 391 high, 16 top
 * padding) or a message chosen by isTimelapseEnabled. The onTap parameter feeds the switch, not
 * the card.
 */
@JvmStatic
@Composable
fun TimelapsePreview(
    playerView: PlayerView?, isTimelapseEnabled: Boolean, isExpanded: Boolean, aspectRatio: Float, onTap: ActionCallback,
) {
    Column(Modifier.fillMaxWidth()) {
        ComposeWidgets.MaterialSurface {
            TimelapseCardContent(onTap, isTimelapseEnabled).Content()
        }
        // The null check also smart-casts playerView for TimelapseVideoPlayer's non-null
        // parameter.
        if (isExpanded && playerView != null) {
            TimelapseVideoPlayer(playerView, aspectRatio, Modifier.heightIn(max = 391.dp).padding(top = 16.dp))
        } else {
            val text = if (isTimelapseEnabled) {
                stringResource(R.string.timelapse_preview_enabled_msg)
            } else {
                stringResource(R.string.timelapse_preview_disabled_msg)
            }
            Text(
                text,
                Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
                color = ComposeWidgets.getHighlightColor(),
                fontSize = 14.sp,
                style = TextStyles.bodyStyle,
            )
        }
    }
}

/**
 * The player view, full width at the given aspect ratio (width / height).
 */
@Composable
private fun TimelapseVideoPlayer(playerView: PlayerView, aspectRatio: Float, modifier: Modifier) {
    // The factory returns the caller's existing PlayerView instead of creating a view, so the
    // player set up outside keeps driving it.
    AndroidView(factory = { playerView }, modifier = modifier.fillMaxWidth().aspectRatio(aspectRatio))
}

/**
 * Full-width row of at least 52 high. Tapping anywhere flips the switch.
 */
@JvmStatic
@Composable
fun SettingsRow(
    label: String,
    checked: Boolean,
    onCheckedChange: ActionCallback,
) {
    Row(
        Modifier.fillMaxWidth().heightIn(min = 52.dp)
            .clickable(interactionSource = null, indication = ripple()) { onCheckedChange(!checked) }
            .padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            Modifier.weight(1.0f),
            color = ComposeWidgets.getHighlightColor(),
            fontSize = 17.sp,
            style = TextStyles.bodyStyle,
        )
        // The switch forwards its own new value to the same callback the row uses.
        ComposeWidgets.LabeledSwitch(checked, { onCheckedChange(it) }, label = label)
    }
}

/**
 * The delete and save buttons side by side, 52 high. Bottom padding uses bottomPadding only when
 * it is above 0; zero or negative values give 24. canDelete true (an operation running) disables
 * both.
 */
@JvmStatic
@Composable
fun ActionButtons(
    bottomPadding: Float,
    canDelete: Boolean,
    onDeleteClick: () -> Unit,
    onSaveClick: () -> Unit,
) {
    val buttonHeight = 52.dp
    val primaryColor = colorResource(R.color.penup_primary)
    // Example: TimelapseScreen passes 0f, which gives a bottom padding of 24; a value of 10f would
    // give 10.
    Row(
        Modifier.fillMaxWidth().padding(top = 16.dp, bottom = if (bottomPadding > 0f) bottomPadding.dp else 24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Both buttons share this flag, so one running operation disables delete and save
        // together.
        val buttonsEnabled = !canDelete
        Button(
            onDeleteClick,
            Modifier.weight(1.0f, true).height(buttonHeight),
            enabled = buttonsEnabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.drawing_timelapse_preview_delete_button),
                contentColor = ComposeWidgets.getHighlightColor(),
            ),
        ) {
            Text(stringResource(R.string.delete))
        }
        Button(
            onSaveClick,
            Modifier.weight(1.0f, true).height(buttonHeight),
            enabled = buttonsEnabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = primaryColor,
                disabledContainerColor = primaryColor.copy(alpha = 0.4f),
            ),
        ) {
            Text(stringResource(R.string.timelapse_save))
        }
    }
}

/**
 * Full-width box holding the card's content. The expanded state is handed to onTap whenever it
 * changes (the screen's pending-export flag follows it).
 */
@JvmStatic
@Composable
fun CardContainer(
    enabled: Boolean,
    onTap: ActionCallback,
    content: @Composable () -> Unit,
) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // Keyed on enabled, this effect runs on first composition and again on every change, so
        // onTap also receives the initial value.
        LaunchedEffect(enabled) { onTap(enabled) }
        Column(Modifier.fillMaxWidth()) { content() }
    }
}

/**
 * The lock on the shared map stops two callers from each creating a helper for the same activity.
 * The new helper gets only a weak reference to the activity.
 */
@JvmStatic
fun getVisibilityHelper(activity: BaseActivity): BelveVelVisibilityHelper {
    val instances = BelveVelVisibilityHelper.instances
    synchronized(instances) {
        var holder = instances[activity] as BelveVelVisibilityHelper?
        if (holder == null) {
            holder = BelveVelVisibilityHelper()
            holder.activityRef = WeakReference(activity)
            instances[activity] = holder
        }
        return holder
    }
}

@JvmStatic
fun removeVisibilityHelper(activity: BaseActivity) {
    val instances = BelveVelVisibilityHelper.instances
    synchronized(instances) {
        val holder = instances.remove(activity) as BelveVelVisibilityHelper?
        if (holder != null) {
            // A helper still held elsewhere stops pointing at the activity once it has been
            // removed.
            holder.activityRef = null
        }
    }
}

/**
 * The timelapse preview screen's content: TimelapseScreen in the app theme, fed from the view
 * model's state. Each change of the timelapse switch hands the state to finishOnBackAction, which
 * sets the screen's result. The card's switch stores the setting and its tap marks a pending
 * export.
 */
@Composable
fun TimelapseComposeContent(
    uiStateFlow: StateFlow<TimelapsePreviewUiState>,
    exportStateFlow: Flow<Any>,
    previewState: State<PlayerView?>,
    playerControllerProvider: () -> TimelapseControls?,
    canvasRatio: Float,
    finishOnBackAction: (State<TimelapsePreviewUiState>) -> Unit,
    requestExport: () -> Unit,
    requestDelete: () -> Unit,
) {
    // Requires hosting directly in a TimelapsePreviewActivity; any other context makes this cast
    // throw ClassCastException.
    val activity = LocalContext.current as TimelapsePreviewActivity
    val uiState = uiStateFlow.collectAsState()
    // Runs on first composition and on each switch change. It passes the State object rather than
    // a value, so finishOnBackAction can read later values.
    LaunchedEffect(uiState.value.isTimelapseEnabled) { finishOnBackAction(uiState) }
    SeslTheme {
        // requestDelete becomes onDeleteConfirm, so deleting waits for the dialog's confirmation.
        // requestExport becomes the save action. remember(activity) keeps both listener objects
        // across recompositions.
        TimelapseScreen(
            previewState.value,
            uiState.value,
            canvasRatio,
            remember(activity) { TimelapseToggleListener(activity, 0) },
            requestDelete,
            requestExport,
            remember(activity) { TimelapseToggleListener(activity, 1) },
        )
    }
}
}

/**
 * Bundles a tool button with its optional layout, tag and type into a ToolButtonHolder.
 */
fun createToolButtonInfo(
    button: View,
    layout: FrameLayout?,
    tag: ToolButton,
    buttonType: ToolButtonType,
): ToolButtonHolder {
    return ToolButtonHolder(button, layout, tag, buttonType)
}

/**
 * When a holder already exists, presenter is ignored. Example: a second call with another
 * presenter returns the first holder, whose observers wrap the first presenter. INSTANCES is a
 * WeakHashMap, so its keys are held weakly.
 */
fun getActivityRefHolder(activity: BaseActivity, presenter: DrawingPresenter?): ActivityRefHolder {
    val instances = ActivityRefHolder.INSTANCES
    synchronized(instances) {
        var holder = instances[activity]
        if (holder == null) {
            holder = ActivityRefHolder(activity, presenter)
            instances[activity] = holder
        }
        return holder
    }
}
