/*
 * Shows a dialog that lists reasons for reporting an artist and sends the chosen reason to the
 * server. setupDialog gets the artist from the arguments or from saved state and builds a
 * FlagReasonListAdapter. createBuilder places that list under a header row, and onItemClick
 * records the chosen row and opens or closes the keyboard. The adapter's text watchers copy typed
 * text into the public fields here and switch the OK button on or off. On confirmation,
 * onReasonConfirmed checks the network, and reportArtist posts a request whose shape depends on
 * the selected reason.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.util3.NetworkUtils

import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ArtistDataController
import com.sec.penup.controller.MultiFormRequest
import com.sec.penup.controller.ReasonRequest
import com.sec.penup.controller.ReportRequest
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.common.MessageListener
import com.sec.penup.ui.home.CallbackDispatcher
import com.sec.penup.winset.WinsetAlertBuilder

class FlagReasonDialogFragment : FlagReasonDialogBase() {

    /**
     * The artist being reported, read from the "item" argument or saved state. reportArtist does
     * nothing while it is null.
     */
    var artist: ArtistItem? = null
    var copyrightHolder: String? = null
    var webAddress: String? = null
    var copyrightDescription: String? = null
    var ageLimitedDescription: String? = null

    fun reportArtist() {
        val localReasonCode: Int
        if (getSelectedReason() == -1 || artist == null) {
            return
        }
        val dataController = ArtistDataController(getActivity(), artist!!.getId(), true)
        dataController.setRequestListener(CallbackDispatcher(this, 10))
        androidx.databinding.SharedUtils.S0(getActivity(), true)
        if (getSelectedReason() == 4) {
            localReasonCode = getSelectedReason()
            dataController.startInsert(1, Url.withAppendedId(Artist.REPORT_PROFILE_URL, dataController.getId()), MultiFormRequest(localReasonCode, 0, copyrightHolder, copyrightDescription, webAddress))
        } else if (getSelectedReason() == 7) {
            localReasonCode = getSelectedReason()
            dataController.startInsert(1, Url.withAppendedId(Artist.REPORT_PROFILE_URL, dataController.getId()), ReportRequest(localReasonCode, ageLimitedDescription, 0))
        } else {
            localReasonCode = getSelectedReason()
            dataController.startInsert(1, Url.withAppendedId(Artist.REPORT_PROFILE_URL, dataController.getId()), ReasonRequest(localReasonCode, 0))
        }
    }

    /**
     * Loads the reason codes and titles from resources and builds a new adapter. Each title
     * becomes one row in order, so the titles array decides which reasons sit at positions 4 and
     * 7. Does nothing when the fragment has no activity.
     */
    fun setupAdapter() {
        val activity: FragmentActivity = getActivity() ?: return

        reasonCodes = activity.getResources().getIntArray(R.array.flag_artist_reason_code)
        val reasonTitles = activity.getResources().getStringArray(R.array.flag_artist_reason)

        val adapter: FlagReasonListAdapter = FlagReasonListAdapter(this, activity)
        this.adapter = adapter
        adapter.addAll(*reasonTitles)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val listView = this.listView ?: return
        if (position < listView.getHeaderViewsCount()) {
            return
        }
        val index = position - listView.getHeaderViewsCount()

        (parent as ListView).setItemChecked(index, true)

        val adapter = this.adapter
        if (adapter != null) {
            // Storing the selection and redrawing makes getView expand the fields of the new row
            // and collapse the others.
            adapter.selectedPosition = index
            adapter.notifyDataSetChanged()
            if (adapter is FlagReasonListAdapter) {
                val manager = adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                if (manager != null) {
                    val selected = adapter.selectedPosition
                    if (selected == 4) {
                        adapter.copyrightHolderLayout?.let {
                            manager.showSoftInput(it.getEditText(), 0)
                            adapter.copyrightHolderFocused = true
                            adapter.descriptionFocused = false
                        }
                    } else if (selected == 7) {
                        adapter.descriptionLayout?.let {
                            manager.showSoftInput(it.getEditText(), 0)
                            adapter.copyrightHolderFocused = false
                            adapter.descriptionFocused = true
                        }
                    } else {
                        val holderLayout = adapter.copyrightHolderLayout
                        if (adapter.copyrightHolderFocused && holderLayout != null) {
                            manager.hideSoftInputFromWindow(holderLayout.getWindowToken(), 0)
                            adapter.copyrightHolderFocused = false
                        } else if (adapter.descriptionFocused) {
                            adapter.descriptionLayout?.let {
                                manager.hideSoftInputFromWindow(it.getWindowToken(), 0)
                                adapter.descriptionFocused = false
                            }
                        }
                    }
                }
            }
        }
        // Rows 4 and 7 leave the OK button to the text watchers; any other row enables it, since
        // index is at least zero here.
        if (index != 4 && index != 7) {
            positiveButton?.isEnabled = index != -1
        }
    }

    /**
     * Uses the same keys that setupDialog reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("item", artist)
        outState.putString("FLAG_COPYRIGHT_REASON_COPYRIGHT_HOLDER", copyrightHolder)
        outState.putString("FLAG_COPYRIGHT_REASON_WEB_ADDRESS", webAddress)
        outState.putString("FLAG_COPYRIGHT_REASON_DESCRIPTION", copyrightDescription)
        outState.putString("FLAG_AGE_LIMITED_REASON_DESCRIPTION", ageLimitedDescription)
    }

    /**
     * Clears the window's focus flags so the text fields inside list rows can take focus and the
     * soft keyboard, and resizes the dialog when the keyboard opens.
     */
    override fun onStart() {
        super.onStart()
        mAlertDialog.window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * setupAdapter must run before selectedPosition is restored, because the adapter does not
     * exist until then. With neither saved state nor arguments, no adapter is built.
     */
    override fun setupDialog(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            artist = savedInstanceState.getParcelable("item")
            setupAdapter()
            adapter?.selectedPosition = savedInstanceState.getInt("selected_position")
            copyrightHolder = savedInstanceState.getString("FLAG_COPYRIGHT_REASON_COPYRIGHT_HOLDER")
            webAddress = savedInstanceState.getString("FLAG_COPYRIGHT_REASON_WEB_ADDRESS")
            copyrightDescription = savedInstanceState.getString("FLAG_COPYRIGHT_REASON_DESCRIPTION")
            ageLimitedDescription = savedInstanceState.getString("FLAG_AGE_LIMITED_REASON_DESCRIPTION")
        } else {
            val arguments = getArguments()
            if (arguments != null) {
                artist = arguments.getParcelable("item")
                setupAdapter()
            }
        }
    }

    /**
     * The list takes whatever adapter exists at this point, so rows appear only if setupAdapter
     * ran first. Choice mode 1 is single choice, which backs setItemChecked and isItemChecked. The
     * header added here is the reason onItemClick subtracts the header count.
     */
    override fun createBuilder(): WinsetAlertBuilder {
        val activity: FragmentActivity = requireActivity()
        val builder: WinsetAlertBuilder = WinsetAlertBuilder(activity)
        builder.setTitle(R.string.flag_artist_title)
        builder.setPositiveButton(R.string.general_ok, this)
        builder.setNegativeButton(R.string.common_cancel, this)
        val layout: View = LayoutInflater.from(getActivity()).inflate(R.layout.flag_reason, null as ViewGroup?)
        listView = layout.findViewById(R.id.list) as ListView?
        listView?.let {
            it.setAdapter(adapter)
            it.setDivider(null)
            it.setChoiceMode(1)
            it.setOnItemClickListener(this)
        }
        val headerView: View = LayoutInflater.from(getContext()).inflate(R.layout.common_check_list_header, null as ViewGroup?)
        val title = headerView.findViewById<View>(R.id.title) as? TextView
        if (title != null) {
            title.setText(getString(R.string.flag_copyright_reason_title))
        }
        listView?.addHeaderView(headerView)
        builder.setView(layout)
        return builder
    }

    /**
     * Reports only when the network is available. Otherwise the network error toast is shown, but
     * only when the host activity is a MessageListener.
     */
    override fun onReasonConfirmed() {
        if (NetworkUtils.isNetworkAvailable()) {
            reportArtist()
            return
        }
        if (getActivity() !is MessageListener) {
            return
        }
        NetworkUtils.showNetworkErrorToast()
    }

    companion object {

        const val DEFAULT_POSITION: Int = 0
    }

}
