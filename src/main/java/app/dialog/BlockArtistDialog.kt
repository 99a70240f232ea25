/*
 * Asks the user whether to block the artist on the current profile screen. All the work happens in
 * `onClick` through the listener's target, which is cast to `ProfileBaseActivity`. Yes starts an
 * insert against the artist's block URL, and no shows a toast naming the artist. Without a
 * listener, button presses do nothing.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.artist.ProfileBaseActivity
import com.sec.penup.ui.home.CallbackDispatcher
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class BlockArtistDialog : WinsetDialogFragment(), DialogInterface.OnClickListener {
    var listener: CallbackDispatcher? = null

    override fun onClick(dialog: DialogInterface, which: Int) {
        // No listener means no action for either button.
        val l = listener ?: return
        val activity = l.target as ProfileBaseActivity
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                androidx.databinding.g_2.S0(activity, true)
                // App bar dragging is turned off while the block request runs.
                activity.setAppBarDraggable(false)
                val controller = activity.controller
                // The insert is started only when the activity has a controller.
                if (controller != null) {
                    val artistId = activity.artistId
                    val url = Url.withAppendedId(Artist.BLOCK_URL, artistId)
                    // The URL is `Artist.BLOCK_URL` with the artist id appended, sent with token
                    // `ABOUT_TOKEN_INSERT` (5) and no values.
                    controller.startInsert(ABOUT_TOKEN_INSERT, url, null)
                }
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                val message = activity.getResources().getString(R.string.toast_block_user_by_report_user_cancel)
                val item = activity.artistItem
                DisplayUtils.showToast(activity, Toast.LENGTH_LONG,
                        String.format(message, item?.name))
            }
        }
    }

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(R.string.artist_block_title)
        builder.setMessage(R.string.artist_block_content)
        builder
                .setPositiveButton(R.string.yes_btn, this)
                .setNegativeButton(R.string.no_btn, this)
        return builder
    }

    companion object {
        const val NONE = 0

        private const val ABOUT_TOKEN_INSERT = 5
    }
}
