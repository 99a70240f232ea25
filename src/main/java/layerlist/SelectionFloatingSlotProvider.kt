/*
 * Gives the floating action container its background slots. These come from the owner's toolbar,
 * except that while the owner has a selection, the selection's reference view takes the
 * "start_first" slot. Visibility changes of the background go to that selection and to the owner's
 * callback.
 */
package layerlist

import com.google.android.material.oneui.floatingactioncontainer.FloatingBackgroundSlot
import com.google.android.material.oneui.floatingactioncontainer.FloatingSlotProvider

class SelectionFloatingSlotProvider(private val owner: SelectionCallbackHolder) :
    FloatingSlotProvider {

    /**
     * The toolbar's slots, with the selection's reference view taking the "start_first" slot
     * while a selection is shown.
     */
    override val slots: List<FloatingBackgroundSlot>
        get() {

            val toolbarSlots = owner.toolbarSlots

            // With no selection, the toolbar's list is returned as it is.
            val selection = owner.selection ?:
                return toolbarSlots.slots

            val list = mutableListOf(
                FloatingBackgroundSlot(
                    "start_first",
                    listOf(selection.floatingSlotReferenceView)
                )
            )

            // The toolbar's own "start_first" entry is dropped, so that id appears once, ahead of
            // the rest.
            list.addAll(toolbarSlots.slots.filter {
                it.id != "start_first"
            })
            return list
        }

    override fun onBackgroundVisibilityStart(visible: Boolean) {
        // Both calls are skipped on null: the selection one when there is no selection, the
        // callback when none is set.
        owner.selection?.setFloatingSelectionVisible( visible, true)

        owner.visibilityCallback?.invoke( visible )
    }

}
