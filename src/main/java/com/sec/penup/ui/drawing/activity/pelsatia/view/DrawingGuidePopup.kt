/*
 * Provides a base for anchored Compose popups: subclasses supply Content, and this class supplies
 * the building blocks that content is made of. Those blocks are a full-screen backdrop that
 * dismisses on tap, a width-capped card shifted sideways by arrowOffset, a scrolling column,
 * clickable rows, radio/icon/text items, switch rows and small icon buttons. show records the
 * anchor, recomputes the side and the offset, sets the composition once on the host ComposeView,
 * sets the pivot and then reveals the view in a posted step; dismiss hides it. arrowOffset and
 * isLeftSideState are Compose state read inside these composables, so later writes from show or
 * updateAnchor update content that is already set. calculateOffsetX and updatePivot need
 * anchorView to be set first.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.ViewLayerManager
import app.ui.components.ComposeWidgets
import com.sec.penup.winset.util.LayoutDirectionUtil
import typography.TextStyles

/**
 * The host view's visibility is the popup's only open/closed flag: show returns early and dismiss
 * acts only based on composeView.isVisible.
 */
abstract class DrawingGuidePopup(
    val context: Context,
    val composeView: ComposeView,
) {
    /**
     * Stays null until show or updateAnchor runs; while it is null, calculateOffsetX returns 0 and
     * updatePivot does nothing.
     */
    var anchorView: View? = null
    /**
     * Horizontal pixel shift for the card. It is read inside GuideCard's layout block, so a write
     * re-places the card.
     */
    val arrowOffset = mutableIntStateOf(0)
    /**
     * True selects top-start alignment and a computed card offset; false selects bottom-centre
     * alignment and an offset of 0.
     */
    val isLeftSideState = mutableStateOf(UiUtils.isLargeScreen(context))
    /**
     * Seeded from night mode; updateAnchor overwrites it with the value its caller passes.
     */
    val isVisibleState = mutableStateOf(UiUtils.isNightMode())

    @Composable
    fun PopupContent(content: @Composable () -> Unit) {
        val contentAlignment = if (isLeftSideState.value) {
            Alignment.TopStart
        } else {
            Alignment.BottomCenter
        }
        // The box covers the whole host view, so any tap that no child consumes lands on the
        // dismiss handler.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .composed {
                    // A tap outside the card closes the popup.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        dismiss()
                    }
                }.padding(start = 0.dp, end = 8.dp),
            contentAlignment = contentAlignment,
        ) {
            content()
        }
    }

    @Composable
    abstract fun Content()

    @Composable
    fun GuideCard(content: @Composable () -> Unit) {
        val density = LocalDensity.current
        // getDimension returns pixels, and dividing by density gives dp; for example, 720 px at
        // density 3 gives a 240 dp cap.
        val popupWidth =
            LocalResources.current.getDimension(
                R.dimen.drawing_guide_popup_width,
            ) / density.density

        Card(
            modifier = Modifier
                .widthIn(max = popupWidth.dp)
                .then(
                    Modifier.layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // The reported size stays the measured size, but the card is drawn
                        // arrowOffset pixels to the right. Layout of the siblings therefore
                        // ignores the shift.
                        layout(placeable.width, placeable.height) {
                            placeable.place(arrowOffset.intValue, 0)
                        }
                    },
                ).composed {
                    // Keeps taps on the card from reaching the dismissing background.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {}
                },
            shape = RoundedCornerShape(26.dp),
            colors =
                CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                ),
            elevation =
                CardDefaults.cardElevation(
                    defaultElevation = 4.dp,
                ),
        ) {
            content()
        }
    }

    /**
     * The caller owns scrollState, so it can keep or drive the scroll position across
     * recompositions.
     */
    @Composable
    fun ScrollableContent(
        scrollState: ScrollState,
        content: @Composable () -> Unit,
    ) {
        Column(
            modifier =
                Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
            content = { content() },
        )
    }

    /**
     * With useSelectable the row reports its selected state with Role.Button; otherwise it is a
     * plain clickable.
     */
    @Composable
    fun ClickableRow(
        useSelectable: Boolean = false,
        selected: Boolean = false,
        onClick: () -> Unit,
        content: @Composable RowScope.() -> Unit,
    ) {
        val buttonModifier =
            Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
        Row(
            modifier =
                Modifier
                    .then(buttonModifier)
                    .padding(vertical = 8.dp)
                    .composed {
                        if (!useSelectable) {
                            Modifier.clickable {
                                onClick()
                            }
                        } else {
                            Modifier.selectable(
                                selected = selected,
                                role = Role.Button,
                                onClick = { onClick() },
                            )
                        }
                    },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The inner row carries the 24 dp side padding, so the outer clickable area and its
            // ripple still span the full width.
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                content()
            }
        }
    }

    /**
     * The RowScope receiver is needed for the trailing weight spacer. The radio button and the
     * enclosing row can both invoke onClick.
     */
    @Composable
    fun RowScope.IconTextItem(
        @DrawableRes iconRes: Int,
        @StringRes textRes: Int,
        selected: Boolean,
        enabled: Boolean = true,
        onClick: () -> Unit,
    ) {
        RadioButton(selected, onClick, enabled = enabled)
        Spacer(Modifier.width(14.dp))
        // The icon reuses the label text as its content description.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = stringResource(textRes),
            tint = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = stringResource(textRes),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
        )
        // Absorbs the leftover width so the radio, icon and text stay packed at the start.
        Spacer(Modifier.weight(1f))
    }

    fun show(anchor: View) {
        // A second call while the popup is already showing changes nothing, including the anchor.
        if (composeView.isVisible) {
            return
        }

        anchorView = anchor
        isLeftSideState.value = UiUtils.isLargeScreen(context)
        // The offset is computed right away from the current layout and again before the next
        // draw, after layout and window insets may have changed.
        arrowOffset.intValue = calculateOffsetX()

        composeView.doOnPreDraw {
            arrowOffset.intValue = calculateOffsetX()
        }

        ViewLayerManager.getInstance(context).elevateView(composeView, true)

        // The composition is created only on the first show. Later shows reuse it, and the mutable
        // state fields drive any changes.
        // Each popup's Content places its own card (PopupContent, GuideCard).
        if (composeView.childCount == 0) {
            composeView.setContent {
                Content()
            }
        }

        // Points the pivot at the anchor's horizontal centre and top edge before the reveal runs.
        updatePivot()

        // Posting defers the reveal until after the current message, after setContent and the
        // state writes above.
        composeView.post {
            PelsaTiaUtils.showLayout(composeView, composeView, true)
        }
    }

    /**
     * Returns true only when the popup was visible and hiding was started; the method is open so
     * subclasses can extend it.
     */
    open fun dismiss(): Boolean {
        if (composeView.isVisible) {
            // The pivot is refreshed because the anchor may have moved since show.
            updatePivot()
            PelsaTiaUtils.hideLayout(composeView, composeView, true)
            return true
        }
        return false
    }

    /**
     * In LTR with anchorX 500, anchor width 100 and toolWidth 600, pivotX = 500 − (−100 + 600) / 2
     * = 250. That is the card's left edge, centring it under the anchor's centre at 550. In RTL
     * the anchor width is added instead of subtracted. Integer division truncates.
     */
    fun calculateOffsetX(): Int {
        val anchor = anchorView ?: return 0

        if (isLeftSideState.value) {
            val anchorX = IntArray(2).also { anchor.getLocationInWindow(it) }[0]
            val toolWidth = context.resources.getDimensionPixelSize(R.dimen.drawing_guide_popup_width)
            val margin =
                context
                    .resources
                    .getDimensionPixelSize(R.dimen.drawing_guide_popup_padding_horizontal)
            // The inner let turns the layout direction into a signed anchor width: positive in
            // RTL, negative in LTR.
            var pivotX = anchorX - (LayoutDirectionUtil.isRtl().let { if (it) anchor.width else -anchor.width } + toolWidth) / 2
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Display cutout insets can only be read from API 30 on. Only the left cutout
                // width is subtracted.
                val displayCutout = composeView.rootWindowInsets?.getInsets(WindowInsets.Type.displayCutout())
                if (displayCutout != null) {
                    pivotX = pivotX - displayCutout.left
                }
            }
            // The rightmost start that still leaves margin pixels after the card; for example,
            // 2000 − 40 − 600 = 1360.
            val maxOffsetX =
                UiUtils.getScreenWidth(context) -
                    margin - toolWidth

            // Clamps the result to [margin, maxOffsetX]; the 250 from the example above passes
            // unchanged. The lower bound is applied last, so margin wins whenever maxOffsetX is
            // smaller.
            return minOf(pivotX, maxOffsetX).coerceAtLeast(margin)
        }
        // On the non-left layout the card is not shifted and relies on bottom-centre alignment.
        return 0
    }

    fun updatePivot() {
        anchorView?.let {
            val locationInWindow = IntArray(2)
            it.getLocationInWindow(locationInWindow)
            // Uses window coordinates: the anchor's horizontal centre and its top edge.
            val pivotX = locationInWindow[0] + it.width / 2
            composeView.pivotX = pivotX.toFloat()
            composeView.pivotY = locationInWindow[1].toFloat()
        }
    }

    /**
     * A tap anywhere on the row flips the value through onCheckedChange(!checked); the switch also
     * reports changes directly. The state lives with the caller.
     */
    @Composable
    fun SwitchRow(
        title: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
    ) {
        val buttonModifier =
            Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
        Row(
            modifier =
                Modifier
                    .then(buttonModifier)
                    .padding(start = 24.dp, end = 8.dp)
                    .clickable {
                        onCheckedChange(!checked)
                    },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier =
                    Modifier
                        .weight(1f),
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 17.sp,
                style = TextStyles.bodyStyle,
            )
            ComposeWidgets.LabeledSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                label = title,
            )
        }
    }

    /**
     * Shares its name with the material3 composable, so the fully qualified call below is needed
     * to avoid calling itself.
     */
    @Composable
    fun IconButton(
        painter: Painter,
        contentDescription: String,
        tint: Color,
        onClick: () -> Unit,
    ) {
        androidx.compose.material3.IconButton(
            { onClick() },
            Modifier
                .size(32.dp)
                .clip(CircleShape),
        ) {
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                tint = tint,
            )
        }
    }

    /**
     * Updates the anchor, side and flag without showing or hiding the popup.
     */
    fun updateAnchor(
        view: View,
        isVisible: Boolean,
    ) {
        anchorView = view
        isLeftSideState.value = UiUtils.isLargeScreen(context)
        // Requesting layout and then waiting for pre-draw lets calculateOffsetX read positions
        // after the new layout pass.
        composeView.requestLayout()
        composeView.doOnPreDraw {
            arrowOffset.intValue = calculateOffsetX()
        }
        isVisibleState.value = isVisible
    }
}
