/*
 * Shows the list of approved client apps and lets the user delete one from a detail screen.
 * onCreate installs a ClientController for the client list, with this fragment as its request
 * listener. onViewCreated attaches an ArtworkSocialAdapter (kind 0) to the RecyclerView, with this
 * fragment as the row click listener. A row click stores the row in pendingView and opens the
 * detail activity for a result; on RESULT_OK, onActivityResult sends a delete request of type 2
 * and shows progress. A successful type 2 request removes the row and clears pendingView, while
 * any error hides progress and reports the failure.
 */
package app.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.cache.ApiResponse
import app.comment.list.ScrollableFragment
import app.util.AppUtils
import app.util3.NetworkUtils
import app.util3.PLogger
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ClientController
import com.sec.penup.model.IClient
import com.sec.penup.model.content.setting.Approved
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.settings.AppsWithPenupActivity
import com.sec.penup.ui.settings.DetailAppsWithPenupActivity

public class AppsWithPenupFragment : ScrollableFragment<RecyclerView.ViewHolder>(), View.OnClickListener {
    public var dialog: AlertDialog? = null
    /**
     * Row view whose tag holds the IClient shown in the detail screen; set in onClick, read in
     * onActivityResult, and cleared only when the delete succeeds.
     */
    public var pendingView: View? = null

    /**
     * Request type 2 is the delete sent from onActivityResult; it is handled fully here and never
     * reaches the superclass. Here id is the row's tag, so removeItem drops that client. For any
     * other type, a null result is logged and dropped before the superclass sees it.
     */
    public override fun onRequestSuccess(requestType: Int, id: Any?, url: Url, response: ApiResponse) {
        if (requestType == 2) {
            pendingView = null
            val activity = activity
            if (activity is BaseActivity) {
                activity.showProgressDialog(false)
            }
            adapter?.removeItem(id)
            val currentAdapter = adapter
            // Example: deleting the only remaining client leaves dataSize 0, so the adapter
            // switches to its empty state before the refresh.
            if (currentAdapter != null && currentAdapter.dataSize == 0) {
                adapter?.setShowingEmpty(true)
            }
            adapter?.notifyDataSetChanged()
            return
        }
        val result = response.result
        if (result == null) {
            PLogger.logError(TAG, PLog.LogCategory.UI, "json is null !!! ")
            return
        }
        super.onRequestSuccess(requestType, id, url, response)
    }

    /**
     * Progress is hidden for every request type. With no network, only a toast appears; otherwise
     * an error dialog for a data load failure is shown, built with the request type.
     */
    override fun onRequestError(requestType: Int, url: Any?, error: BaseController.Error, message: String?) {
        val activity = activity
        if (activity is BaseActivity) {
            activity.showProgressDialog(false)
        }
        PLogger.logError(TAG, PLog.LogCategory.NETWORK, error.toString())
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast()
            return
        }
        AppUtils.showWinsetFragment(activity, CountryAgreement.newErrorDialog(Enums.ErrorType.DATA_LOAD_FAIL, requestType, null, null))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val view = pendingView
        // The delete runs only on return from the detail screen (7001) with RESULT_OK while a
        // row is pending.
        if (view != null && requestCode == 7001 && resultCode == Activity.RESULT_OK) {
            // The same tag is both the request id that removeItem matches on success and the
            // IClient whose id is appended to the delete URL.
            val tag = view.tag
            val client = view.tag as IClient
            (controller as ClientController).startDelete(2, tag, Url.withAppendedId(Approved.CLIENT_DELTE_URL, client.getClientId()))
            val activity = activity
            if (activity is BaseActivity) {
                activity.showProgressDialog(true)
            }
        }
    }

    /**
     * Only clicks on the row layout count, and only when its parent view carries a data binding;
     * 7001 must match the request code checked in onActivityResult.
     */
    public override fun onClick(view: View) {
        if (view.id == R.id.list_layout) {
            val parent = view.parent
            if (DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(parent as View) != null) {
                pendingView = view
                val intent = Intent(activity, DetailAppsWithPenupActivity::class.java)
                val client = view.tag as IClient
                intent.putExtra("iclient_item", client)
                startActivityForResult(intent, 7001)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A controller is created only when none is set, so an existing controller and its
        // listener are kept.
        if (controller == null) {
            setController(ClientController(context, Approved.ALL_URL, "clientList", false))
            controller!!.setRequestListener(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When a layout manager is present, this fragment becomes the listener of its scroll
        // accumulator.
        val layoutManager = recyclerView.layoutManager as ExListLayoutManager?
        if (layoutManager != null) {
            layoutManager.scrollAccumulator.listener = this
        }
        val activity = activity
        if (activity != null) {
            // With no activity, adapter keeps its earlier value, and the non-null assertion below
            // depends on that value existing.
            adapter = ArtworkSocialAdapter(activity, this, this)
        }
        recyclerView.adapter = adapter
        adapter!!.notifyDataSetChanged()
        setTitleRes(R.string.apps_with_penup)
    }

    public companion object {
        /**
         * The tag is the canonical name of AppsWithPenupActivity rather than of this fragment, so
         * log lines from here carry the activity's name.
         */
        @JvmField
        val TAG: String = AppsWithPenupActivity::class.java.canonicalName
    }
}
