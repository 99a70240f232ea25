/*
 * Routes view clicks by kind. Kind 0 treats target as a BlockedArtistFragment and the clicked
 * view's tag as the artist row. It stores that artist as selectedItem and removes any dialog
 * already showing under the shared tag. It then shows a fresh block dialog with type 2 and the
 * fragment's dialogListener.
 */
package app.settings

import android.view.View
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.common.dialog.BlockUserAlertDialogFragment

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { val c = target as BlockedArtistFragment; val i = BlockedArtistFragment.DIALOG_REQUEST_CODE;
        // The row view's tag must hold an ArtistItem, or this cast throws.
        val item = view.tag as ArtistItem
        c.selectedItem = item
        val fragmentManager = c.activity?.supportFragmentManager
        if (fragmentManager != null) {
            val dialog = fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.p") as BlockUserAlertDialogFragment?
            if (dialog != null && dialog.showsDialog) {
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(dialog)
                transaction.commit()
            }
            BlockUserAlertDialogFragment().apply {
                arguments = android.os.Bundle().apply { putInt("type", 2) }
                listener = c.dialogListener
            }.show(fragmentManager, "com.sec.penup.ui.common.dialog.p")
        } }
        }
    }
}
