/*
 * Creates and shows layer-effect dialogs for the drawing screen from a weakly held context. Each
 * show method gets a FragmentActivity and builds the dialog. It then wires the dialog to one of
 * the delegate's LayerEffectController instances and to the anchor view from viewProvider, keeps
 * the instance in a field, and shows it through AppUtils.showFragmentIfAbsent under a tag. When
 * the context has been collected or is not a FragmentActivity, the show methods do nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import app.util.AppUtils
import android.content.Context
import android.view.View
import androidx.compose.foundation.gestures.IndexedRoleHolder
import androidx.compose.runtime.internal.LayerAndReplyController
import androidx.fragment.app.FragmentActivity
import com.sec.penup.ui.common.dialog.MergeAllDialog
import com.sec.penup.ui.drawing.dialog.CurvesUiState
import com.sec.penup.ui.drawing.dialog.LayerActionDialogFragment
import com.sec.penup.ui.drawing.dialog.LayerEffectColorBalanceDialogFragment
import com.sec.penup.ui.drawing.dialog.LayerEffectCurvesDialogFragment
import com.sec.penup.ui.drawing.dialog.LayerEffectGeneralDialogFragment
import com.sec.penup.ui.drawing.dialog.LayerEffectType
import com.sec.penup.ui.drawing.dialog.LayerMergeDialogFragment
import com.sec.penup.ui.drawing.dialog.PhotoDrawingDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import java.lang.ref.WeakReference

class LayerDialogDelegate(
    context: Context,
    val overlayProvider: () -> Any?,
    val viewProvider: () -> Any?
) {

    var contentLambda: LayerAndReplyController? = null
    @JvmField var presenter: DrawingPresenter? = null
    var layerActionDialog: LayerActionDialogFragment? = null
    var confirmDialog: MergeAllDialog? = null
    var effectDialog: LayerEffectGeneralDialogFragment? = null
    var curvesDialog: LayerEffectCurvesDialogFragment? = null
    var colorBalanceDialog: LayerEffectColorBalanceDialogFragment? = null
    var mergeDialog: LayerMergeDialogFragment? = null
    var photoDrawingDialog: PhotoDrawingDialogFragment? = null
    /**
     * Held weakly so the delegate does not keep the activity alive; getActivity returns null once
     * the context is gone.
     */
    @JvmField var contextRef: WeakReference<Context>? = WeakReference(context)
    /**
     * Three separate controllers, each built with this delegate. The curves, colour balance and
     * general effect dialogs below share secondaryListener, and the merge-all confirm dialog uses
     * dialogListener.
     */
    @JvmField val layerListener = LayerEffectController(this)
    val secondaryListener = LayerEffectController(this)
    val dialogListener = LayerEffectController(this)
    val primaryCallback = ImageChooserClickListener(this, 0)
    val secondaryCallback = ImageChooserClickListener(this, 1)

    fun showLayerDialog(state: CurvesUiState?) {
        val activity = getActivity() ?: return
        // The cast is unchecked, so a non-View result from viewProvider throws ClassCastException,
        // while null leaves the dialog with a null anchor view.
        val view = viewProvider.invoke() as View?
        val dialog = LayerEffectCurvesDialogFragment()
        dialog.viewModel = secondaryListener
        dialog.pointsState = state
        dialog.anchorView = view
        // The field is replaced on every call, whatever showFragmentIfAbsent then does.
        curvesDialog = dialog
        AppUtils.showFragmentIfAbsent(LayerEffectCurvesDialogFragment.TAG, activity, dialog)
    }

    fun showGestureDialog(state: IndexedRoleHolder?) {
        val activity = getActivity() ?: return
        val view = viewProvider.invoke() as View?
        val dialog = LayerEffectColorBalanceDialogFragment()
        dialog.viewModel = secondaryListener
        dialog.savedState = state
        dialog.anchorView = view
        colorBalanceDialog = dialog
        AppUtils.showFragmentIfAbsent(LayerEffectColorBalanceDialogFragment.TAG, activity, dialog)
    }

    fun showEffectDialog(effect: LayerEffectType, values: List<Int>?) {
        val activity = getActivity() ?: return
        val view = viewProvider.invoke() as View?
        val dialog = LayerEffectGeneralDialogFragment()
        dialog.sliderValues = values
        dialog.effectType = effect
        dialog.viewModel = secondaryListener
        dialog.anchorView = view
        effectDialog = dialog
        AppUtils.showFragmentIfAbsent(LayerEffectGeneralDialogFragment.TAG, activity, dialog)
    }

    fun showConfirmDialog() {
        val activity = getActivity() ?: return
        val listener = dialogListener
        val dialog = MergeAllDialog()
        dialog.paintingView = listener
        confirmDialog = dialog
        // Uses a fixed string tag rather than a TAG constant like the other dialogs.
        AppUtils.showFragmentIfAbsent("com.sec.penup.ui.common.dialog.y1", activity, dialog)
    }

    fun getActivity(): FragmentActivity? {
        // Safe cast: a context that is not a FragmentActivity yields null.
        return contextRef?.get() as? FragmentActivity
    }
}
