/*
 * Shows a scrolling list of artist entries for the signed-in account, loaded by a
 * TypedItemController that points at Artist.BLOCK_URL with the account id appended and feeds an
 * ArtistNoticeAdapter. onActivityCreated builds a FollowingController for the profile id and sets
 * the title. onViewCreated then wires the layout manager, the controller and the adapter. The
 * selected item survives recreation through the saved bundle, or through a cloned copy kept in
 * savedState, and a confirm dialog found by tag after restore gets dialogListener again.
 */
package app.adapter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cache.ApiResponse
import app.callback.CallbackDispatcher
import app.comment.list.ScrollableFragment
import app.dialog.ActionConfirmDialog
import app.dialogs.ClickDispatcher
import account2.SsoAccountManager
import com.sec.penup.R
import com.sec.penup.account.FollowingController
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.TypedItemController
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.home.CallbackDispatcher as HomeRequestDispatcher

class ArtistListFragment : ScrollableFragment<RecyclerView.ViewHolder>() {
    val itemClickListener = ClickDispatcher(this, 3)
    var selectedItem: ArtistItem? = null
    val dialogListener = CallbackDispatcher(this, 3)
    var hostActivity: FragmentActivity? = null
    var accountRequest: FollowingController? = null
    val requestListener = HomeRequestDispatcher(this, 3)
    /**
     * Copy of the last saved bundle, kept only when an item was selected. It is the fallback when
     * restore receives no bundle, which matters because a top-level instance is retained and keeps
     * this field.
     */
    var savedState: Bundle? = null
    var pendingId: String? = null

    /**
     * Sets a controller only when an account exists, using the block URL with that account's id
     * appended. Without an account no controller is set and nothing is loaded.
     */
    fun loadArtist() {
        if (SsoAccountManager.getInstance(activity).account != null) {
            setController(TypedItemController(activity, Url.withAppendedId(Artist.BLOCK_URL, SsoAccountManager.getInstance(activity).account.id), "artistList", 3))
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun onRequestSuccess(requestCode: Int, data: Any?, url: Url, response: ApiResponse) {
        super.onRequestSuccess(requestCode, data, url, response)
        androidx.databinding.SharedUtils.S0(activity, false)
    }

    override fun onRequestError(requestCode: Int, data: Any?, error: BaseController.Error, message: String?) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hostActivity = activity
        // Runs after the fragment is attached, because it needs the host activity and context. The
        // controller's responses go to requestListener.
        accountRequest = FollowingController(hostActivity,SsoAccountManager.getInstance(context).profileId, false)
        accountRequest!!.setRequestListener(requestListener)
        setTitleRes(R.string.more_artist_notice_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fragment with no parent is retained, which keeps fields such as savedState alive
        // across configuration changes.
        if (parentFragment == null) {
            setRetainInstance(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedItem?.let {
            outState.putParcelable("SelectedItem", it)
            savedState = outState.clone() as Bundle
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = recyclerView.layoutManager as ExListLayoutManager?
        if (layoutManager != null) {
            layoutManager.scrollAccumulator.listener = this
        }
        // The controller is set before the adapter is created and attached. If activity is null,
        // no new adapter is built here and the current adapter value is the one attached.
        loadArtist()
        activity?.let {
            adapter = ArtistNoticeAdapter(it,this, itemClickListener)
        }
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            // Reattach the listener to a confirm dialog that survived recreation
            val fragment = fragmentManager.findFragmentByTag("c2.k") as ActionConfirmDialog?
            if (fragment != null && fragment.showsDialog) {
                fragment.listener = dialogListener
            }
        }
        // When the system passes no bundle, the copy kept in savedState is used instead; if that
        // is also null, selectedItem becomes null.
        if (savedInstanceState == null) {
            selectedItem = savedState?.getParcelable("SelectedItem")
        } else {
            selectedItem = savedInstanceState.getParcelable("SelectedItem")
        }
    }
}
