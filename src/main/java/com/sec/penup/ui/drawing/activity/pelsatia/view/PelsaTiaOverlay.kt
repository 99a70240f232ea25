package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TransformType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.ui.components.ComposeWidgets

// Compose popup listing either the selection types or the transform types.
// The chosen transform type is stored and reported to the presenter on dismiss.
class PelsaTiaOverlay(
    context: Activity,
    view: ComposeView,
    val callback: DrawingPresenterHolder?,
    // 0 lists selection types, 1 lists transform types.
    val variant: Int = 0,
) : DrawingGuidePopup(context, view) {

    /**
     * Only TransformType or null may be stored here while variant is 1, because
     * persistTransformType casts the value and would throw on any other type.
     */
    val mutableState = MutableStateFlow<Any?>(null)
    val state = mutableState.asStateFlow() // currently selected entry

    @Composable
    override fun Content() {
        // Any variant other than 0 shows the transform types.
        when (variant) {
            0 -> ComposeWidgets.CheckedContainer(
                checked = isVisibleState.value,
                content = { renderPanel() })
            else -> ComposeWidgets.CheckedContainer(
                checked = isVisibleState.value,
                content = { renderHeader() })
        }
    }

    // For the transform popup, a granted dismiss stores the selection and notifies the presenter.
    override fun dismiss(): Boolean {
        val proceed = super.dismiss()
        // The selection popup applies the picked type on dismiss, as a new canvas applies the stored one.
        if (variant == 1) persistTransformType(proceed, true) else if (proceed) applySelectionType()
        return proceed
    }

    // Stores the picked selection type, gives the canvas that type and the selection button its icons.
    fun applySelectionType() {
        val type = state.value as? SelectionType ?: return
        val presenter = callback?.presenter as? ProDrawingPresenterImpl ?: return
        val context = presenter.presenterContext
        context.toolbarView?.setButtonIcon(ToolButton.SELECTION, PelsaTiaUtils.getSelectionIconRes(type.position, false), PelsaTiaUtils.getSelectionIconRes(type.position, true))
        context.model.facade.surfaceView?.setSelectionType(type.position)
        PreferenceRegistry.defaultPreferences.putInt(type.position, "KEY_SELECTION_TYPE")
    }

    @Composable
    fun renderSelectionTypes() {
        val entries = SelectionType.entries
        val selected = state.collectAsState()
        ScrollableContent(
            rememberScrollState(),
            content = {
                // One selectable row per type; a tap selects that type.
                for (type in entries) {
                    val isSelected = selected.value == type
                    ClickableRow(useSelectable = true, selected = isSelected, onClick = { mutableState.value = type }) {
                        IconTextItem(type.drawableResId, type.stringResId, isSelected, onClick = { mutableState.value = type })
                    }
                }
            }
        )
    }

    @Composable
    fun renderPanel() {
        PopupContent(
            content = { GuideCard { renderSelectionTypes() } }
        )
    }

    @Composable
    fun renderTransformTypes() {
        val entries = TransformType.entries
        val selected = state.collectAsState()
        ScrollableContent(
            rememberScrollState(),
            content = {
                for (type in entries) {
                    val isSelected = selected.value == type
                    ClickableRow(useSelectable = true, selected = isSelected, onClick = { mutableState.value = type }) {
                        IconTextItem(type.drawableResId, type.stringResId, isSelected, onClick = { mutableState.value = type })
                    }
                }
            }
        )
    }

    @Composable
    fun renderHeader() {
        PopupContent(
            content = { GuideCard { renderTransformTypes() } }
        )
    }

    // Stores the selected transform type; the presenter is only told when requested.
    fun persistTransformType(proceed: Boolean, callCallback: Boolean) {
        // Nothing is stored when the dismiss was not granted.
        if (!proceed) return
        // With no entry selected, nothing is stored.
        val selected = state.value as TransformType? ?: return
        // Without a holder, the preference write is skipped too.
        val presenterHolder = callback ?: return
        val presenter = presenterHolder.presenter
        PreferenceRegistry.defaultPreferences.putInt(
            selected.position,
            "KEY_SELECTION_TRANSFORM_TYPE"
        )
        // A non-null presenter is assumed to be ProDrawingPresenterImpl.
        if (callCallback && presenter != null) {
            (presenter as ProDrawingPresenterImpl).onTransformChanged(true, selected)
        }
    }

    /**
     * Stores the selection without notifying the presenter, whatever the variant.
     */
    fun onDismissed(): Boolean {
        val proceed = super.dismiss()
        if (variant == 1) persistTransformType(proceed, false)
        else if (proceed) (state.value as? SelectionType)?.let { PreferenceRegistry.defaultPreferences.putInt(it.position, "KEY_SELECTION_TYPE") }
        return proceed
    }
}
