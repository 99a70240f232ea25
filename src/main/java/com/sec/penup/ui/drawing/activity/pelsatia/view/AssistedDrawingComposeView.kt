/*
 * Builds the Compose content of the drawing guide popup: a card with a guides on/off switch, an
 * assisted-drawing switch, a divider and a radio list of the three guide types. Every value shown
 * is collected from DrawingGuideStore flows as Compose state, so the rows recompose whenever the
 * store changes. Toggles are written back through BrushModelCallback instances, while a picked
 * guide type is written straight to guideTypeState. The type rows are indexed in parallel with the
 * companion lists guideRows, guideEvents and guideSettingsEvents, so one index picks a row's type,
 * its selection event and its settings event. The assisted row and all type rows are disabled
 * while guides are hidden.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import callbacks.ActionCallback
import androidx.compose.material3.RadioButton
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.model.DrawingGuideStore
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelCallback
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaActivityLauncher
import app.ui.components.ComposeWidgets
import permission.PermissionUtils

class AssistedDrawingComposeView(
    activity: SpenProDrawingActivity,
    view: ComposeView,
    val activityLauncher: PelsaTiaActivityLauncher,
) : DrawingGuidePopup(activity, view) {
    /**
     * Wraps the guide panel in PopupContent and gates it on isVisibleState's current value through
     * ComposeWidgets.CheckedContainer.
     */
    @Composable
    override fun Content() {
        ComposeWidgets.CheckedContainer(isVisibleState.value) {
            PopupContent { GuidePanel() }
        }
    }

    /**
     * Row for the assisted-drawing toggle, where both the whole row and the switch change the
     * value. A row tap sends the inverse of the collected value, so true becomes false, while the
     * switch passes on its own new value. Both paths go through the same callback. When isEnabled
     * is false, the row ignores taps and its label colour is dimmed.
     */
    @Composable
    fun SwitchRow(
        isEnabled: Boolean,
    ) {
        val assistedDrawingState = DrawingGuideStore.assistedDrawingFlow.collectAsState()
        // remember keeps a single callback for this row across recompositions instead of building
        // a new one on each pass.
        val onChange = remember<ActionCallback> { BrushModelCallback(22) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .clickable(
                    enabled = isEnabled,
                    onClick = { onChange.invoke(!assistedDrawingState.value) },
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.assisted_drawing),
                modifier = Modifier.weight(1f),
                color = ComposeWidgets.run { getHighlightColor().dimIfDisabled(isEnabled) },
                fontSize = 15.sp,
            )
            ComposeWidgets.LabeledSwitch(
                assistedDrawingState.value,
                { onChange.invoke(it) },
                isEnabled,
                stringResource(R.string.assisted_drawing),
            )
        }
    }

    /**
     * Draws a horizontal rule inset 24 dp on each side. The 9.5 dp of vertical padding inside the
     * 20 dp height leaves 1 dp of drawing area (20 − 2 × 9.5), and the line is drawn along its top
     * edge at y = 0 with a 1 dp stroke. The colour follows the system dark theme.
     */
    @Composable
    fun Divider() {
        val thickness = 1.dp
        val color = Color(if (isSystemInDarkTheme()) 0xFF636368 else 0xFFCCCCCE)
        Canvas(
            modifier = Modifier
                .height(20.dp)
                .padding(horizontal = 24.dp, vertical = 9.5.dp)
                .fillMaxWidth(),
        ) {
            drawLine(color, Offset(0f, 0f), Offset(size.width, 0f), strokeWidth = thickness.toPx())
        }
    }

    /**
     * Stacks the guides switch, the assisted-drawing row, the divider and the type list inside
     * GuideCard. The assisted row is enabled by the guides visibility, so turning guides off greys
     * it out.
     */
    @Composable
    fun GuidePanel() {
        GuideCard {
            val visible = DrawingGuideStore.guideVisibleFlow.collectAsState()
            // The header switch shows or hides the guides (AutoSaveHolder kind 23).
            val onGuidesChange = remember<ActionCallback> { BrushModelCallback(23) }
            // Shows the current visibility as the switch state and forwards each new value to the
            // guides callback.
            SwitchRow(stringResource(R.string.drawing_guides), visible.value) { onGuidesChange.invoke(it) }
            SwitchRow(isEnabled = visible.value)
            Divider()
            GuideTypeList()
        }
    }

    @Composable
    fun GuideTypeList() {
        // Row i shows guideRows[i]: a row is checked when the stored guide type is its type.
        val typeTabs = listOf(
            stringResource(R.string.grid_2d),
            stringResource(R.string.perspective),
            stringResource(R.string.symmetry),
        )
        // Both flows are collected here, so a change to either visibility or type recomposes the
        // list. A row counts as checked only while guides are visible, so hiding guides clears
        // every radio button even though the stored type is kept.
        val visible = DrawingGuideStore.guideVisibleFlow.collectAsState()
        val guideType = DrawingGuideStore.guideTypeFlow.collectAsState()
        ScrollableContent(rememberScrollState()) {
            typeTabs.forEachIndexed { index, title ->
                // A tap on the row makes its guide the shown one.
                ClickableRow(visible.value, visible.value && guideType.value == guideRows[index], { selectGuide(index) }) {
                    LabeledRow(
                        label = title,
                        checked = visible.value && guideType.value == guideRows[index],
                        enabled = visible.value,
                        index = index,
                    )
                }
            }
        }
    }

    /**
     * Lays out a radio button, the label and, on the checked row only, a gear button. index
     * selects the settings event the gear sends; for example, index 1 sends
     * DRAWING_GUIDES_PERSPECTIVE_SETTINGS.
     */
    @Composable
    fun RowScope.LabeledRow(
        label: String,
        checked: Boolean,
        enabled: Boolean,
        index: Int,
    ) {
        // The null click handler leaves selection to the surrounding ClickableRow, so tapping the
        // radio itself goes through selectGuide too.
        RadioButton(checked, null, enabled = enabled)

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = ComposeWidgets.run { getHighlightColor().dimIfDisabled(enabled) },
            fontSize = 15.sp,
        )

        // Only the checked row gets the gear, so settings open for the guide type currently in
        // use.
        if (checked) {
            IconButton(
                painterResource(R.drawable.ic_settings_gearshape),
                stringResource(R.string.settings),
                ComposeWidgets.run {
                    Color(if (isSystemInDarkTheme()) 0xFFB7B7BB else 0xFF636368).dimIfDisabled(enabled)
                },
            ) {
                // The gear opens the guide settings screen and closes the popup.
                activityLauncher.getActivity()?.startActivityChecked(Intent(activityLauncher.getActivity(), DrawingGuideActivity::class.java), false)
                // The dismiss and the event below still run when getActivity returned null and
                // nothing was launched.
                dismiss()
                PermissionUtils.sendDrawingEvent(guideSettingsEvents[index])
            }
        }
    }

    /** A tapped guide row: its guide type becomes the stored one, and the pick is reported. */
    fun selectGuide(index: Int) {
        // index must be 0 to 2, and any other value throws from the list lookup. For example,
        // index 2 stores GUIDE_TYPE_SYMMETRY and sends DRAWING_GUIDES_SYMMETRY.
        DrawingGuideStore.guideTypeState.value = guideRows[index]
        PermissionUtils.sendDrawingEvent(guideEvents[index])
    }

    /**
     * These three lists run parallel to the row titles in GuideTypeList, so reordering one without
     * the others pairs a row with the wrong type or event.
     */
    companion object {
        /** The rows' guide types, in the order of the row titles. */
        val guideRows = listOf(
            SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D,
            SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE,
            SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY,
        )
        /**
         * Selection events, in row order.
         */
        val guideEvents = listOf(
            SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_2D_GRID,
            SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_PERSPECTIVE,
            SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_SYMMETRY,
        )
        /**
         * Gear-button events, in row order.
         */
        val guideSettingsEvents = listOf(
            SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_2D_GRID_SETTINGS,
            SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_PERSPECTIVE_SETTINGS,
            SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_SYMMETRY_SETTINGS,
        )
    }
}
