/*
 * Lists the artists the signed-in account has blocked and lets the user unblock one of them.
 * onViewCreated starts the list request through a MultiTypeListController, and the list pages come
 * back to onSuccess2. It also installs ArtistNoticeAdapter with artistClickListener, so tapping a
 * row runs ClickDispatcher kind 0, which records selectedItem and shows the block dialog wired to
 * dialogListener. The unblock answer reaches onUnblocked through blockListRequest's listener.
 * selectedItem is kept across recreation through the saved bundle or, for a retained instance,
 * through savedSelectedItem. onActivityCreated must run before any unblock answer, because it
 * creates blockListRequest and sets hostActivity.
 */
package app.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseListFragment2
import app.dispatch.ActionDispatcher
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.common.dialog.BlockUserAlertDialogFragment
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import app.cache.ApiResponse
import app.observer.EventRouter
import app.util3.DisplayUtils
import com.sec.penup.ui.main.DataObserverAdapter

class BlockedArtistFragment : BaseListFragment2<RecyclerView.ViewHolder>() {
    /**
     * The artist whose row was tapped last. onUnblocked removes and names this item, so it must be
     * set before the answer arrives.
     */
    var selectedItem: ArtistItem? = null
    /**
     * Copy of the last saved bundle kept on the instance. onViewStateRestored reads it when the
     * framework passes no bundle.
     */
    var savedSelectedItem: Bundle? = null
    var blockListRequest: ArtistRequestFactory? = null
    var listTag: String? = null
    /**
     * Captured in onActivityCreated and used as the toast context in onUnblocked.
     */
    var hostActivity: FragmentActivity? = null
    override fun usesFloatingBottomBar(): Boolean = false
    /**
     * Kind 0 selects the artist-row branch of ClickDispatcher.
     */
    val artistClickListener = ClickDispatcher(this, 0)
    val dialogListener = ActionDispatcher(this, 1)
    /**
     * Only the token and the response are forwarded; the other two arguments are ignored.
     */
    val requestListener = ResultCallback { token, _, _, response -> onUnblocked(token, response) }

    /**
     * The unblock answer (request 0 of blockListRequest; the list pages come to onSuccess2): an
     * "OK" drops the selected artist's row and turns on the empty state once the last row is gone.
     */
    fun onUnblocked(requestId: Int, response: ApiResponse?) {
        // The progress dialog is hidden for every answer, failed ones included.
        ProgressAndAccountHelpers.showProgressDialog(activity, false)
        // The list changes only for request 0 with a message of exactly "OK"; any other answer
        // just hides the progress dialog.
        if (requestId == 0 && "OK" == response?.message) {
            adapter?.removeItem(selectedItem)
            adapter?.notifyDataSetChanged()
            val context = hostActivity
            if (context != null) {
                // If selectedItem is null, String.format prints "null" in place of the name.
                DisplayUtils.showToast(context, Toast.LENGTH_LONG, String.format(context.getString(R.string.text_unblocked_toast), selectedItem?.name))
            }
            (EventRouter.getInstance().target as DataObserverAdapter).getBlockAdapter().postArtist(selectedItem, false)
            // Checked after the removal; with a null adapter the comparison is false and the empty
            // state stays off.
            if (adapter?.items?.size == 0) {
                adapter?.setShowingEmpty(true)
            }
        }
    }
    fun requestBlockedArtists() {
        // With no signed-in account no controller is set, so the list is never loaded.
        if (SignInManager.getInstance(activity).account != null) {
            setController(
                MultiTypeListController(
                    activity,
                    Url.withAppendedId(Artist.BLOCK_URL, SignInManager.getInstance(activity).account!!.id),
                    "artistList",
                    2
                )
            )
        }
    }

    override fun onError2(requestId: Int, obj: Any?, error: BaseController.Error, message: String) {}
    override fun onSuccess2(requestId: Int, obj: Any?, url: Url, response: ApiResponse) {
        // The base class handles the page first. The bottom padding then equals the navigation bar
        // height and clipping is turned off, so the last row can scroll clear of the bar while
        // rows still draw beneath it.
        super.onSuccess2(requestId, obj, url, response)
        ProgressAndAccountHelpers.showProgressDialog(activity, false)
        recyclerView?.setPadding(0, 0, 0, UiUtils.getNavigationBarHeight(context))
        recyclerView?.clipToPadding = false
        recyclerView?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hostActivity = activity
        // getAccountIdOrMe() must be non-null at this point, otherwise the !! throws.
        blockListRequest =
            ArtistRequestFactory(hostActivity!!, SignInManager.getInstance(context).getAccountIdOrMe()!!, false)
        blockListRequest?.setRequestListener(requestListener)
        setTitleRes(R.string.no_blocked_user)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retention is requested only when the fragment has no parent, so only a top-level
        // instance keeps selectedItem and savedSelectedItem across configuration changes.
        if (parentFragment == null) {
            retainInstance = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only when an item is selected; the clone keeps a copy on the instance after
        // outState is handed back to the framework.
        if (selectedItem != null) {
            outState.putParcelable("SelectedItem", selectedItem)
            savedSelectedItem = outState.clone() as Bundle
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = recyclerView?.layoutManager as? ExListLayoutManager
        // Only an ExListLayoutManager is told about this fragment; any other layout manager is
        // left as it is.
        if (manager != null) {
            manager.scrollTracker.fragment = this
        }
        // The request is started before the adapter exists; its pages arrive later in onSuccess2.
        requestBlockedArtists()
        val activity = activity
        if (activity != null) {
            adapter = ArtistNoticeAdapter(activity, this, artistClickListener)
        }
        val layoutParams = recyclerView?.layoutParams
        var rlp: RelativeLayout.LayoutParams? = null
        if (layoutParams is RelativeLayout.LayoutParams) {
            rlp = layoutParams
        }
        // The margin is reset only for RelativeLayout params; the navigation bar gap comes from
        // the padding set in onSuccess2.
        rlp?.bottomMargin = 0
        recyclerView?.adapter = adapter
        adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val fm = activity?.supportFragmentManager
        if (fm != null) {
            // A dialog that was restored under the same tag ClickDispatcher uses gets
            // dialogListener again, so its result reaches this instance.
            val dialog = fm.findFragmentByTag("com.sec.penup.ui.common.dialog.p") as BlockUserAlertDialogFragment?
            if (dialog != null && dialog.showsDialog) {
                dialog.listener = dialogListener
            }
        }
        // With no bundle, the value falls back to the retained copy, or to null if nothing was
        // ever saved.
        if (savedInstanceState == null) {
            selectedItem =
                if (savedSelectedItem != null) savedSelectedItem!!.getParcelable(
                    "SelectedItem"
                ) else null
            return
        }
        // The "SelectedItem" key must match the one used in onSaveInstanceState.
        selectedItem = savedInstanceState.getParcelable("SelectedItem")
    }

    companion object {
        const val DIALOG_REQUEST_CODE = 0
    }
}
