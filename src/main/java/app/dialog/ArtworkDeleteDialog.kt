/*
 * Asks the user to confirm deleting one artwork and, on confirmation, sends a delete request for
 * it. The artwork can be set on the property, passed in the fragment arguments, or restored from
 * saved state under the key "artwork_item". onSaveInstanceState writes that key so that a
 * recreated dialog still knows which artwork to delete. The delete request reports back to an
 * EventRouter built on this fragment.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.databinding.SharedUtils
import app.callback.PaletteDeleteCallback
import app.observer.EventRouter
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.ArtworkDataController
import com.sec.penup.controller.RequestController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class ArtworkDeleteDialog : WinsetDialogFragment(), DialogInterface.OnClickListener {
    var artwork: ArtworkItem? = null
    var requestListener: PaletteDeleteCallback? = null

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteArtwork()
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("artwork_item", artwork)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        // Saved state takes priority over the arguments. When neither exists, a value set directly
        // on the property is kept.
        if (savedInstanceState != null) {
            artwork = savedInstanceState.getParcelable("artwork_item")
        } else if(arguments != null) {
            artwork = requireArguments().getParcelable("artwork_item")
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(R.string.common_delete_artwork)
        builder.setPositiveButton(R.string.garuda_delete, this)
                .setNegativeButton(R.string.cancel, this)
        // Only remixable artwork gets a message, saying that remixes are left intact. Otherwise
        // the dialog shows just the title and the buttons.
        if(artwork?.isRemixable == true) {
            builder.setMessage(R.string.leave_remixes_intact)
        }
        return builder
    }

    fun deleteArtwork() {

        SharedUtils.S0(activity, true)
        val controller: RequestController = ArtworkDataController(
            PenUpApp.instance.applicationContext, artwork?.id, true
        )

        // The router wraps this fragment with code 9. It is registered as the listener before
        // startDelete runs, so no response can arrive while the controller has no listener.
        val eh = EventRouter(this, 9)
        controller.setRequestListener(eh)
        // Starts the delete with 3 as the first argument and the artwork detail URL with the
        // controller's id appended.
        controller.startDelete(3, Url.withAppendedId(Artwork.DETAIL_URL, controller.id))
    }

    companion object {
        const val DEFAULT_ID: Int = 0
    }


    override val highlightedButton: Int
        get() = -1
}
