/*
 * Shows a dialog of three selection types for the drawing tool and applies the choice only when
 * the dialog is dismissed. Tapping a row only moves the adapter's selectedPosition and redraws the
 * list. onDismiss compares that position with selectedType and, if it changed, updates the toolbar
 * icon, the drawing surface and the stored preference. Callers set selectedType and toolController
 * before the dialog is built, and the highlighted row survives recreation through the saved
 * instance state.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.SaveTaskHolder
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class SelectionTypeDialogFragment : WinsetDialogFragment(), AdapterView.OnItemClickListener {
    var optionAdapter: ListOptionAdapter? = null
    /**
     * The type in effect when the dialog opens. It sets the first highlighted row and is the value
     * a new choice is compared against.
     */
    var selectedType: Int = 0
    var toolController: SaveTaskHolder? = null
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        optionAdapter?.let { adapter ->
            if (this.selectedType == adapter.selectedPosition) {
                return
            }
            toolController?.saveTask?.panelDelegate?.let { paletteDelegate ->
                val selectionType = when (adapter.selectedPosition) {
                    1 -> 1
                    2 -> 2
                    else -> 0
                }
                (paletteDelegate as ProDrawingPresenterImpl).presenterContext.apply {
                    val defaultIconId =
                        DrawingUtils.getToolIconResource(selectionType, false)
                    val selectedIconId =
                        DrawingUtils.getToolIconResource(selectionType, true)
                    // If either icon id is invalid, neither the icons nor the surface's selection
                    // type change.
                    if (DrawingUtils.isValidId(defaultIconId) && DrawingUtils.isValidId(
                            selectedIconId
                        )
                    ) {
                        // The selection button gets both icon states.
                        toolbarView?.setButtonIcon(ToolButton.SELECTION, defaultIconId, selectedIconId)
                        model.facade.surfaceView?.run {
                            setSelectionType(selectionType)
                            // The type is stored only when a drawing surface exists.
                            PreferenceStores.penUpPrefs.putInt(
                                selectionType,
                                "KEY_SELECTION_TYPE"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        optionAdapter?.run {
            // Only the highlight moves here, and the type is applied later in onDismiss.
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        optionAdapter?.run {
            // Saved only while the adapter exists, and restored in setupDialog.
            outState.putInt("KEY_SELECTED_POSITION", selectedPosition)
        }
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            // If the adapter is still null at this point, the saved position is dropped.
            optionAdapter?.selectedPosition = getInt("KEY_SELECTED_POSITION")
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        val view = LayoutInflater.from(activity).inflate(R.layout.selection_tool_view, null)
        activity?.let {
            // The adapter exists only while the fragment is attached. Row order 0, 1, 2 is
            // straight, smart and free, which matches the mapping in onDismiss.
            optionAdapter = ListOptionAdapter(it, 0).apply {
                val options: MutableList<LabeledIcon> = ArrayList()
                options.add(LabeledIcon(R.drawable.navi_ic_selection_straight, getString(R.string.STREAMS_STRAIGHT)))
                options.add(LabeledIcon(R.drawable.navi_ic_selection_smart, getString(R.string.pu_smart)))
                options.add(LabeledIcon(R.drawable.navi_ic_selection_free_curve, getString(R.string.STREAMS_FREE)))
                addAll(options)
                selectedPosition = selectedType
            }
        }
        optionAdapter?.run {
            // The list is wired only when the adapter exists, and taps come back to onItemClick.
            view!!.requireViewById<ListView>(R.id.selection_options).run {
                adapter = optionAdapter
                onItemClickListener = this@SelectionTypeDialogFragment
            }
        }
        builder.setView(view)
        // Registering this fragment as the dismiss listener is what triggers onDismiss to apply
        // the choice.
        builder.setOnDismissListener(this@SelectionTypeDialogFragment)
        return builder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        super.onCreateDialog(savedInstanceState).let { dialog ->
            mAlertDialog = dialog
        }
        mAlertDialog?.run {
            window?.let {
                // System UI becomes transparent only on large-width displays.
                if (DisplayUtils.isLargeWidth(activity))
                    DisplayUtils.setTransparentSystemUi(it)
            }
        }
        // This cast throws if the superclass returned null.
        return mAlertDialog as AlertDialog
    }

    companion object {
        /**
         * Equals the type onDismiss uses for any position other than 1 or 2.
         */
        const val DEFAULT_TYPE: Int = 0
    }
}
