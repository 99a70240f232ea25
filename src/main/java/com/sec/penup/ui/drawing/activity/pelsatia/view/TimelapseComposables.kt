@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.ui.materialize
import android.view.View
import android.widget.FrameLayout
import callbacks.ActionCallback
import com.google.android.exoplayer2.ui.PlayerView
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButtonType
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import resources.ResourceAdapter
import restart.CardContainerScope
import app.ui.components.ComposeWidgets
import typography.TextStyles
import java.lang.ref.WeakReference

/**
 * Timelapse section: a card that expands to the video preview, plus a delete-confirmation dialog
 * driven by a saveable flag. isExpanded needs timelapse enabled, a preview video and a non-null
 * playerView.
 */
fun TimelapseScreen(
    playerView: PlayerView?,
    uiState: TimelapsePreviewUiState,
    aspectRatio: Float,
    onTimelapseCheckedChange: ActionCallback,
    onDeleteConfirm: () -> Unit,
    onSaveClicked: () -> Unit,
    onTap: ActionCallback,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.startRestartGroup(2011655596)
    // Each argument gets a 3-bit slot. The lower value means the composer reported no change, the
    // higher means it changed. The results are ORed onto the caller's flags.
    val dirty = changed or (if (composerImpl.changedInstance(playerView)) 4 else 2) or (if (composerImpl.changed(uiState)) 32 else 16) or
        (if (composerImpl.changed(aspectRatio)) 256 else 128) or
        (if (composerImpl.changedInstance(onTimelapseCheckedChange)) 2048 else 1024) or
        (if (composerImpl.changedInstance(onDeleteConfirm)) 16384 else 8192) or
        (if (composerImpl.changedInstance(onSaveClicked)) 131072 else 65536) or
        (if (composerImpl.changedInstance(onTap)) 1048576 else 524288)
    // The body is skipped only when bit 0 is clear and every slot holds its "unchanged" value (2,
    // 16, 128, 1024, 8192, 65536, 524288; sum 599186). If only uiState changed, its slot adds 32
    // instead of 16, so the masked value becomes 599170 and the body runs.
    if (composerImpl.shouldExecute((0x92493 and dirty) != 599186, dirty and 1)) {
        val inputs = arrayOf<Any>()
        // The state factory is stored in the slot table on first composition and reused
        // afterwards, so the flag is created once per call site.
        var initialState = composerImpl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (initialState == empty) {
            initialState = SaveableStateFactory(0)
            composerImpl.updateRememberedValue(initialState)
        }
        val state = o0.l_2.c(inputs, initialState as () -> Any?, composerImpl, 48) as androidx.compose.runtime.MutableState
        val isExpanded = uiState.isTimelapseEnabled && uiState.hasPreviewVideo && playerView != null
        val content = TimelapseCardWithDeleteContent(
            playerView,
            uiState,
            isExpanded,
            aspectRatio,
            onTimelapseCheckedChange,
            state,
            onSaveClicked
        )
        // onTap's slot moves from bits 19-21 down to bits 4-6, for example 1048576 shr 15 = 32.
        // 0x180 fills the content slot.
        CardContainer(
            isExpanded,
            onTap,
            androidx.compose.runtime.internal.j.d(-866253312, content, composerImpl),
            composerImpl,
            ((dirty shr 15) and 0x70) or 0x180
        )
        // The dialog is composed only while the saved flag is true, so it survives recomposition
        // until DismissAction clears it.
        if (state.value as Boolean) {
            composerImpl.startReplaceGroup(1554511606)
            val message = org.slf4j.helpers.c_2.F(composerImpl, R.string.delete_recorded_timelapse)
            val confirmText = org.slf4j.helpers.c_2.F(composerImpl, R.string.delete)
            val confirmColor = ResourceAdapter.getColor(composerImpl, R.color.dialog_button_red_color)
            val cancelText = org.slf4j.helpers.c_2.F(composerImpl, R.string.dialog_cancel)
            // DismissAction is rebuilt when the state object differs and is otherwise reused from
            // the slot, so the dialog keeps a stable dismiss callback.
            val stateChanged = composerImpl.changed(state)
            var dismissAction = composerImpl.rememberedValue()
            if (stateChanged || dismissAction == empty) {
                dismissAction = DismissAction(state, 3)
                composerImpl.updateRememberedValue(dismissAction)
            }
            // onDeleteConfirm's slot moves from bits 13-15 to bits 10-12 to match its position in
            // MessageDialog. For example, 16384 shr 3 = 2048.
            ComposeWidgets.MessageDialog(
                message,
                confirmText,
                cancelText,
                onDeleteConfirm,
                dismissAction as () -> Unit,
                androidx.compose.ui.graphics.u_2(confirmColor),
                composerImpl,
                (dirty shr 3) and 0x1c00,
                0
            )
        } else {
            composerImpl.startReplaceGroup(1550515830)
        }
        composerImpl.endReplaceGroup()
    } else {
        composerImpl.skipToGroupEnd()
    }
    // The restart lambda captures the arguments and the caller's original changed flags, not
    // dirty.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(com.samsung.sesl.compose.component.d0_2(
            playerView,
            uiState,
            aspectRatio,
            onTimelapseCheckedChange,
            onDeleteConfirm,
            onSaveClicked,
            onTap,
            changed
        ))
    }
}

/**
 * Column with the settings card, then either the video player (expanded with a view) or a status
 * text chosen by isTimelapseEnabled.
 */
fun TimelapsePreview(
    playerView: PlayerView?, isTimelapseEnabled: Boolean, isExpanded: Boolean, aspectRatio: Float, onTap: ActionCallback,
    composer: androidx.compose.runtime.Composer, changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.startRestartGroup(514063171)
    val dirty = changed or (if (composerImpl.changedInstance(playerView)) 4 else 2) or (if (composerImpl.changed(isTimelapseEnabled)) 32 else 16) or
        (if (composerImpl.changed(isExpanded)) 256 else 128) or (if (composerImpl.changed(aspectRatio)) 2048 else 1024) or
        (if (composerImpl.changedInstance(onTap)) 16384 else 8192)
    // The body is skipped only if bit 0 is clear and all five slots report unchanged
    // (2+16+128+1024+8192 = 9362).
    if (composerImpl.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
        val modifier = androidx.compose.ui.Modifier
        val columnModifier = androidx.compose.foundation.layout.g2_2.c(modifier, 1.0f)
        val measurePolicy = androidx.compose.foundation.layout.z_2.a(
            androidx.compose.foundation.layout.i_2.b,
            androidx.compose.ui.b_2.p, composerImpl, 0
        )
        // Column node: measure policy, locals, key hash and modifier are applied to the new or reused node
        val compositeKeyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap
        val materializedModifier = composerImpl.materialize(columnModifier)
        val nodeFactory = androidx.compose.ui.node.f_2.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        androidx.compose.runtime.q_2.S(composerImpl, measurePolicy, androidx.compose.ui.node.f_2.f)
        androidx.compose.runtime.q_2.S(composerImpl, localMap, androidx.compose.ui.node.f_2.e)
        androidx.compose.runtime.q_2.S(composerImpl, compositeKeyHash, androidx.compose.ui.node.f_2.g)
        androidx.compose.runtime.q_2.N(composerImpl, androidx.compose.ui.node.f_2.h)
        androidx.compose.runtime.q_2.S(composerImpl, materializedModifier, androidx.compose.ui.node.f_2.d)
        ComposeWidgets.MaterialCardContainer(
            androidx.compose.runtime.internal.j.d(
                -1411914928, TimelapseCardContent(onTap, isTimelapseEnabled), composerImpl
            ),
            composerImpl, 6
        )
        // A null playerView falls back to the text branch even when expanded, so the player is
        // never given a null view.
        if (isExpanded && playerView != null) {
            composerImpl.startReplaceGroup(-2052899689)
            // Passes playerView's slot as is and moves aspectRatio's slot from bits 10-12 to 4-6
            // (2048 shr 6 = 32).
            ResourceAdapter.TimelapseVideoPlayer(
                playerView,
                aspectRatio,
                androidx.compose.foundation.layout.k_2.z(
                    androidx.compose.foundation.layout.g2_2.o(
                        androidx.compose.foundation.layout.a1_2(), 0.0f, 391f, 1
                    ), 0.0f, 16f, 0.0f, 0.0f, 13
                ),
                composerImpl, ((dirty shr 6) and 0x70) or (dirty and 0xe)
            )
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(-2052541019)
            val text: String
            if (isTimelapseEnabled) {
                composerImpl.startReplaceGroup(-2052499541)
                text = org.slf4j.helpers.c_2.F(composerImpl, R.string.timelapse_preview_enabled_msg)
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(-2052400310)
                text = org.slf4j.helpers.c_2.F(composerImpl, R.string.timelapse_preview_disabled_msg)
                composerImpl.endReplaceGroup()
            }
            val textModifier = androidx.compose.foundation.layout.k_2.w(modifier, 12f, 16f)
            val textStyle = TextStyles.bodyStyle
            val fontSize = kotlin.collections.e0_2.D(14)
            androidx.compose.material3.r3_2.b(
                text,
                textModifier,
                ComposeWidgets.getHighlightColor(composerImpl),
                fontSize,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                textStyle,
                composerImpl,
                24624,
                12582912,
                131048
            )
            composerImpl.endReplaceGroup()
        }
        composerImpl.endNode()
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(TimelapsePreviewScope(
            playerView,
            isTimelapseEnabled,
            isExpanded,
            aspectRatio,
            onTap,
            changed
        ))
    }
}

/**
 * Full-width row of at least 52 high. Tapping anywhere flips the switch through ToggleAction.
 */
fun SettingsRow(
    label: String,
    checked: Boolean,
    onCheckedChange: ActionCallback,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.startRestartGroup(525536494)
    val dirty = changed or (if (composerImpl.changed(label)) 4 else 2) or (if (composerImpl.changed(checked)) 32 else 16) or
        (if (composerImpl.changedInstance(onCheckedChange)) 256 else 128)
    // The row is skipped only when label, checked and onCheckedChange all report unchanged
    // (2+16+128 = 146) and bit 0 is clear.
    if (composerImpl.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val rowModifier = androidx.compose.foundation.layout.g2_2.e(
            androidx.compose.foundation.layout.g2_2.c(androidx.compose.ui.Modifier, 1.0f), 52f, 0.0f, 2
        )
        val indication = androidx.compose.material3.c2.a(7)
        // The cached click action captures both checked and onCheckedChange, so it must be rebuilt
        // when either slot reports changed (256 or 32). Otherwise a stale checked value would be
        // toggled.
        val argsChanged = ((dirty and 0x380) == 256) or ((dirty and 0x70) == 32)
        var clickAction = composerImpl.rememberedValue()
        if (argsChanged || clickAction == androidx.compose.runtime.Composer.Empty) {
            clickAction = ToggleAction(onCheckedChange, checked, 1)
            composerImpl.updateRememberedValue(clickAction)
        }
        val clickableModifier = androidx.compose.foundation.layout.k_2.w(
            androidx.compose.foundation.j.f(rowModifier, null, indication, false, null, clickAction as () -> Unit, 28),
            24f, 12f
        )
        val verticalAlignment = androidx.compose.ui.b_2.k
        val measurePolicy = androidx.compose.foundation.layout.a2_2.a(
            androidx.compose.foundation.layout.i_2.d,
            verticalAlignment, composerImpl, 54
        )
        // Row node: measure policy, locals, key hash and modifier are applied to the new or reused node
        val compositeKeyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap
        val materializedModifier = composerImpl.materialize(clickableModifier)
        val nodeFactory = androidx.compose.ui.node.f_2.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        androidx.compose.runtime.q_2.S(composerImpl, measurePolicy, androidx.compose.ui.node.f_2.f)
        androidx.compose.runtime.q_2.S(composerImpl, localMap, androidx.compose.ui.node.f_2.e)
        androidx.compose.runtime.q_2.S(composerImpl, compositeKeyHash, androidx.compose.ui.node.f_2.g)
        androidx.compose.runtime.q_2.N(composerImpl, androidx.compose.ui.node.f_2.h)
        androidx.compose.runtime.q_2.S(composerImpl, materializedModifier, androidx.compose.ui.node.f_2.d)
        val textStyle = TextStyles.bodyStyle
        val fontSize = kotlin.collections.e0_2.D(17)
        val textColor = ComposeWidgets.getHighlightColor(composerImpl)
        if (!(1.0f > 0.0)) {
            y.a_2.a("invalid weight; must be greater than zero")
        }
        // label's slot (bits 1-3) is passed through as the text's first slot.
        androidx.compose.material3.r3_2.b(
            label,
            androidx.compose.foundation.layout.k1_2(1.0f, true),
            textColor,
            fontSize,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            textStyle,
            composerImpl,
            (dirty and 0xe) or 0x6000,
            12582912,
            131048
        )
        // Remaps slots to LabeledSwitch's order. checked goes from 16/32 to 2/4 and
        // onCheckedChange from 128/256 to 16/32. label goes from 2/4 shl 9 to 1024/2048.
        ComposeWidgets.LabeledSwitch(
            checked,
            onCheckedChange,
            false,
            label,
            composerImpl, ((dirty shr 3) and 0x7e) or ((dirty shl 9) and 0x1c00), 4
        )
        composerImpl.endNode()
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(SettingsRowScope(
            label,
            checked,
            onCheckedChange,
            changed
        ))
    }
}


/**
 * Unlike the functions above, a slot is computed here only when the caller left it at 0. Flags the
 * caller supplies win.
 */
fun ActionButtons(
    bottomPadding: Float,
    canDelete: Boolean,
    onDeleteClick: () -> Unit,
    onSaveClick: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.startRestartGroup(490270096)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changed(bottomPadding)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(canDelete)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onDeleteClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onSaveClick)) 2048 else 1024)
    }
    // Skipped only when all four slots report unchanged (2+16+128+1024 = 1170) and bit 0 is clear.
    if (composerImpl.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
        val buttonHeight = 52f
        val primaryColor = ResourceAdapter.getColor(composerImpl, R.color.penup_primary)
        // Bottom padding uses bottomPadding only when it compares above 0. Zero or negative values
        // give 24.
        val rowModifier = androidx.compose.foundation.layout.k_2.z(
            androidx.compose.foundation.layout.g2_2.c(androidx.compose.ui.Modifier, 1.0f),
            0.0f, 16f, 0.0f, if (l1.f_2.a(bottomPadding, 0f) > 0) bottomPadding else 24f,
            5
        )
        val measurePolicy = androidx.compose.foundation.layout.a2_2.a(
            androidx.compose.foundation.layout.i_2.g(8f),
            androidx.compose.ui.b_2.j, composerImpl, 6
        )
        // Row node: measure policy, locals, key hash and modifier are applied to the new or reused node
        val compositeKeyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap
        val materializedModifier = composerImpl.materialize(rowModifier)
        val nodeFactory = androidx.compose.ui.node.f_2.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        androidx.compose.runtime.q_2.S(composerImpl, measurePolicy, androidx.compose.ui.node.f_2.f)
        androidx.compose.runtime.q_2.S(composerImpl, localMap, androidx.compose.ui.node.f_2.e)
        androidx.compose.runtime.q_2.S(composerImpl, compositeKeyHash, androidx.compose.ui.node.f_2.g)
        androidx.compose.runtime.q_2.N(composerImpl, androidx.compose.ui.node.f_2.h)
        androidx.compose.runtime.q_2.S(composerImpl, materializedModifier, androidx.compose.ui.node.f_2.d)
        if (!(1.0f > 0.0)) {
            y.a_2.a("invalid weight; must be greater than zero")
        }
        val deleteModifier = androidx.compose.foundation.layout.g2_2.d(
            androidx.compose.foundation.layout.k1_2(1.0f, true), buttonHeight
        )
        val defaultContentPadding = androidx.compose.material3.j.a
        val deleteColors = androidx.compose.material3.j.a(
            ResourceAdapter.getColor(composerImpl, R.color.drawing_timelapse_preview_delete_button),
            ComposeWidgets.getHighlightColor(composerImpl), 0L, composerImpl, 12
        )
        val buttonsEnabled = !canDelete
        androidx.compose.material3.n_2.a(
            onDeleteClick,
            deleteModifier,
            buttonsEnabled,
            null,
            deleteColors,
            null,
            null,
            TimelapseComposables.lambda7,
            composerImpl,
            ((dirty shr 6) and 0xe) or 0x30000000, 488
        )
        if (!(1.0f > 0.0)) {
            y.a_2.a("invalid weight; must be greater than zero")
        }
        // onSaveClick's slot moves from bits 10-12 to 1-3 (2048 shr 9 = 4).
        androidx.compose.material3.n_2.a(
            onSaveClick,
            androidx.compose.foundation.layout.g2_2.d(
                androidx.compose.foundation.layout.k1_2(1.0f, true), buttonHeight
            ),
            buttonsEnabled, null,
            androidx.compose.material3.j.a(
                primaryColor, 0L, androidx.compose.ui.graphics.u_2.b(primaryColor, 0.4f), composerImpl, 10
            ),
            null, null,
            TimelapseComposables.lambda8,
            composerImpl,
            ((dirty shr 9) and 0xe) or 0x30000000,
            488
        )
        composerImpl.endNode()
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(com.samsung.sesl.compose.template.u_2(
            bottomPadding,
            canDelete,
            onDeleteClick,
            onSaveClick,
            changed
        ))
    }
}


/**
 * Each slot is computed only when the caller passed 0 for it. Skipped when all three report
 * unchanged (2+16+128 = 146).
 */
fun CardContainer(
    enabled: Boolean,
    onTap: ActionCallback,
    content: androidx.compose.runtime.internal.e,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.startRestartGroup(738521710)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changed(enabled)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onTap)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(content)) 256 else 128)
    }
    if (composerImpl.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        androidx.compose.foundation.layout.k_2.a(
            androidx.compose.foundation.layout.g2_2.c,
            null,
            androidx.compose.runtime.internal.j.d(
                -1865989948,
                CardContent(enabled, onTap, content),
                composerImpl
            ),
            composerImpl, 3078
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(CardContainerScope(
            enabled,
            onTap,
            content,
            changed,
            3
        ))
    }
}

fun createToolButtonInfo(
    button: View,
    layout: FrameLayout?,
    tag: ToolButton,
    buttonType: ToolButtonType,
): ToolButtonInfo {
    return ToolButtonInfo(button, layout, tag, buttonType)
}

/**
 * Lookup and insert happen under the map's lock, so concurrent callers for one activity get the
 * same holder. The holder only keeps a weak reference to the activity.
 */
fun getDrawingActivityHolder(activity: SpenProDrawingActivity): DrawingActivityHolder {
    val instances = DrawingActivityHolder.instances
    synchronized(instances) {
        var holder = instances[activity] as DrawingActivityHolder?
        if (holder == null) {
            holder = DrawingActivityHolder()
            holder.activityRef = WeakReference(activity)
            instances[activity] = holder
        }
        return holder
    }
}

/**
 * The presenter is used only when the holder is first created. Later calls return the existing
 * holder and ignore their presenter argument.
 */
fun getActivityRefHolder(activity: BaseActivity, presenter: DrawingPresenter?): ActivityRefHolder {
    val instances = ActivityRefHolder.INSTANCES
    // WeakHashMap is not thread-safe, so every access goes through this lock.
    synchronized(instances) {
        var holder = instances[activity]
        if (holder == null) {
            holder = ActivityRefHolder(activity, presenter)
            instances[activity] = holder
        }
        return holder
    }
}

/**
 * Removing the entry and clearing activityRef means any holder still referenced elsewhere no
 * longer reaches the activity.
 */
fun releaseDrawingActivityHolder(activity: BaseActivity) {
    val instances = DrawingActivityHolder.instances
    synchronized(instances) {
        val holder = instances.remove(activity) as DrawingActivityHolder?
        if (holder != null) {
            holder.activityRef = null
        }
    }
}

/**
 * Composable lambdas held as single static instances, so the same object is passed on every
 * recomposition. lambda7 and lambda8 are the button contents in ActionButtons.
 */
object TimelapseComposables {
    @JvmField
    val lambda1 = androidx.compose.runtime.internal.e(-164932164, false, androidx.compose.foundation.lazy.d_2(10))

    @JvmField
    val lambda2 = androidx.compose.runtime.internal.e(-616926585, false, androidx.compose.foundation.lazy.d_2(11))

    @JvmField
    val lambda3 = androidx.compose.runtime.internal.e(1264689827, false, androidx.compose.material3.internal.a_2(4))

    @JvmField
    val lambda4 = androidx.compose.runtime.internal.e(-1290470932, false, androidx.compose.foundation.lazy.d_2(12))

    @JvmField
    val lambda5 = androidx.compose.runtime.internal.e(-1601705233, false, androidx.compose.foundation.lazy.d_2(13))

    @JvmField
    val lambda6 = androidx.compose.runtime.internal.e(1799979476, false, androidx.compose.material3.internal.a_2(5))

    @JvmField
    val lambda7 = androidx.compose.runtime.internal.e(-992955164, false, androidx.compose.material3.internal.a_2(6))

    @JvmField
    val lambda8 = androidx.compose.runtime.internal.e(-146348133, false, androidx.compose.material3.internal.a_2(7))
}
