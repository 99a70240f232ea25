/*
 * Turns each app-bar action from the brush settings screen into its effect. It can go back through
 * the supplied callback, flip the current brush's favourite flag, cancel the edit session,
 * duplicate the brush, or open the rename dialog. An instance is itself a function of
 * BrushSettingsAppBarAction, so one object can be passed wherever an action callback is expected.
 * It keeps no state of its own and writes only to the MutableState holders it is given.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context

import androidx.compose.runtime.MutableState

import app.analytics.AnalyticsTracker

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCollectionProvider
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository
import com.sec.penup.ui.halloffame.AsyncCall

import notifier.BrushChangeNotifier

/**
 * menuExpanded, dialogVisible and brushSizeState belong to the composable that builds this
 * handler, so writing them here recomposes that screen.
 */
class BrushSettingsActionHandler(
    private val onPrimaryAction: () -> Unit,
    private val viewModel: BrushSettingsController,
    private val context: Context,
    private val menuExpanded: MutableState<Boolean>,
    private val sizeDialogVisible: MutableState<Boolean>,
    private val colorDialogVisible: MutableState<Boolean>,
    private val brushSizeState: MutableState<Boolean>,
    private val dialogVisible: MutableState<Boolean>,
) : (BrushSettingsAppBarAction) -> Unit {
    override fun invoke(action: BrushSettingsAppBarAction) {
        when (action) {
            BrushSettingsAppBarAction.BACK -> onPrimaryAction()
            BrushSettingsAppBarAction.TOGGLE_FAVORITE -> {
                menuExpanded.value = false
                val brushViewModel = viewModel.brushViewModel
                val brushHolder = brushViewModel.brushHolder
                val brush = brushHolder.b.value
                val isFavorite = brushViewModel.isFavorite
                // wasFavorite is read before brushHolder.a() runs, and newState is derived from
                // it, so the flip uses the flag as it stood when the action arrived.
                val wasFavorite = isFavorite.value
                brushHolder.a()
                val newState = !wasFavorite
                // setFavorite receives brushHolder.b.value as read after brushHolder.a(), while
                // brushId below comes from the brush read before it.
                BrushCollectionProvider.get(BrushCategory.DEFAULT).setFavorite(brushHolder.b.value, newState)
                val notifier = BrushChangeNotifier.getInstance()
                val brushId = brush.id
                val repository = BrushRepository.getInstance()
                // notifyFavoriteChanged gets the brush returned by the repository lookup together
                // with newState, whereas isFavorite is set on the next line outside then.
                AsyncCall
                    .of { repository.getBrush(brushId) }
                    .then { updated -> notifier.notifyFavoriteChanged(updated, newState) }
                isFavorite.value = newState
            }
            BrushSettingsAppBarAction.DELETE -> {
                viewModel.editSession.cancel()
                menuExpanded.value = false
            }
            // the size and colour dialogs (CHANGE_SIZE, CHANGE_COLOR) have no action in the kept enum
            BrushSettingsAppBarAction.RESET, BrushSettingsAppBarAction.OPEN_MORE_MENU -> {}
            BrushSettingsAppBarAction.DUPLICATE -> {
                val brushViewModel = viewModel.brushViewModel
                // duplicateBrush receives this lambda, so brushSizeState turns true only when that
                // method calls it.
                val onDuplicated = { brushSizeState.value = true }
                val applicationContext = context.applicationContext
                val disposables = brushViewModel.disposables
                BrushChangeNotifier.getInstance()
                val brushDao = BrushRepository.getInstance().brushDao
                val observable =
                    io.reactivex.internal.operators.observable.b0_2(
                        io.reactivex.internal.operators.observable.e { brushDao.getAll() },
                    )
                // Whatever d returns is added to the view model's disposables; its first lambda
                // passes the brushes from brushDao.getAll() to duplicateBrush, and its second
                // ignores its argument.
                disposables.add(
                    observable.d(
                        { brushes -> brushViewModel.duplicateBrush(applicationContext, brushes, onDuplicated) },
                        { },
                    ),
                )
                // The event is sent on every DUPLICATE action, whatever the outcome of the
                // duplication.
                AnalyticsTracker.sendEvent("DrawingTool", "DUPLICATE_BRUSH", null)
            }
            // menuExpanded is left alone here because the dropdown sets it to false before
            // invoking this action.
            BrushSettingsAppBarAction.RENAME -> dialogVisible.value = true
        }
    }
}
