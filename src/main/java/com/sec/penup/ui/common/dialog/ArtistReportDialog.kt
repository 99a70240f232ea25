package com.sec.penup.ui.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sec.penup.ui.common.UiCommon
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.CopyrightRequest
import com.sec.penup.controller.ReasonRequest
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.common.DetailUiCallback
import com.sec.penup.ui.home.ResponseCallback
import com.sec.penup.winset.WinsetAlertDialogBuilder

class ArtistReportDialog : SingleChoiceDialog() {
    var artistItem: ArtistItem? = null

    /**
     * Only saved in onSaveInstanceState and restored in setupDialogArguments; no code here reads
     * it otherwise.
     */
    var focusPosition = 0

    var copyrightHolder: String? = null

    var webAddress: String? = null

    var description: String? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        WinsetAlertDialogBuilder(requireActivity(), true).apply {
            setTitle(R.string.report_profile)
            setPositiveButton(R.string.dialog_positive_btn_report_profile, this@ArtistReportDialog)
            setNegativeButton(R.string.dialog_cancel, this@ArtistReportDialog)

            // The layout is inflated without a parent, so the dialog's setView gives it its
            // container.
            val listLayout = LayoutInflater.from(activity).inflate(R.layout.flag_dialog, null)
            listView = listLayout.findViewById(R.id.flag_list)

            // The header is added only when a context exists, and as non-selectable (isSelectable
            // false). Its row still counts in headerViewsCount, so onItemClick subtracts it to get
            // the reason index.
            this@ArtistReportDialog.context?.let { context ->
                val headerView = LayoutInflater.from(context).inflate(R.layout.flag_dialog_list_header, null)
                (headerView.findViewById<View>(R.id.topMessage) as? TextView)?.text = getString(R.string.dialog_top_message_report_profile)
                listView?.addHeaderView(headerView, null, false)
            }

            listView?.run {
                // This is the adapter built by loadFlagReasons; if that has not run, the list is
                // attached with a null adapter.
                adapter = this@ArtistReportDialog.adapter
                divider = null
                choiceMode = ListView.CHOICE_MODE_SINGLE
                onItemClickListener = this@ArtistReportDialog
            }

            setView(listLayout)
        }

    /**
     * When offline, the toast appears only if the host activity is a DetailUiCallback; otherwise
     * confirming does nothing.
     */
    override fun onSelectionConfirmed() {
        if (NetworkUtil.isNetworkAvailable()) {
            reportProfile()
        } else if (activity is DetailUiCallback) {
            NetworkUtil.showNetworkErrorToast()
        }
    }

    fun reportProfile() {
        // Nothing is sent when selectedValue is -1 or no artist item is set, and in that case no
        // progress dialog is shown either.
        if (selectedValue != -1 && artistItem != null) {
            val controller = ArtistController(activity, artistItem!!.id, true).apply {
                setRequestListener(ResponseCallback(this@ArtistReportDialog, 7))
            }
            UiCommon.showProgressDialog(activity, true)
            // Reason 4 is the copyright reason, which also sends the holder, description and web address
            if (selectedValue == 4) {
                // DEFAULT_POSITION (0) fills the second request field, here and in the plain
                // ReasonRequest.
                val request =
                    CopyrightRequest(
                        selectedValue,
                        DEFAULT_POSITION,
                        copyrightHolder,
                        description,
                        webAddress,
                    )
                // Both branches post to the same URL, REPORT_PROFILE_URL with the artist id
                // appended; only the request body differs.
                controller.startInsert(
                    1,
                    Url.withAppendedId(Artist.REPORT_PROFILE_URL, controller.id),
                    request,
                )
            } else {
                controller.startInsert(
                    1,
                    Url.withAppendedId(Artist.REPORT_PROFILE_URL, controller.id),
                    ReasonRequest(selectedValue, DEFAULT_POSITION),
                )
            }
        }
    }

    fun loadFlagReasons() {
        val activity = activity ?: return
        // Reason codes and reason labels are read from two separate resource arrays.
        valueMap = activity.resources.getIntArray(R.array.reason_of_artist_flag_code)
        adapter =
            FlagArtistReasonListAdapter(this, activity).apply {
                addAll(*activity.resources.getStringArray(R.array.reason_of_artist_flag))
            }
    }

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) {
        listView?.let { list ->
            if (position >= list.headerViewsCount) {
                val intPosition = position - list.headerViewsCount
                (parent as ListView).setItemChecked(position, true)
                adapter?.run {
                    selectedIndex = intPosition
                    notifyDataSetChanged()
                    if (this is FlagArtistReasonListAdapter) {
                        val inputMethodManager =
                            this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        inputMethodManager?.let {
                            if (selectedIndex == 4) {
                                holderEditLayout?.let {
                                    inputMethodManager.showSoftInput(this.holderEditLayout?.editText, 0)
                                    this.copyrightEnabled = true
                                }
                            } else if (this.copyrightEnabled) {
                                this.holderEditLayout?.let {
                                    inputMethodManager.hideSoftInputFromWindow(this.holderEditLayout!!.windowToken, 0)
                                    this.copyrightEnabled = false
                                }
                            }
                        }
                    }
                }

                if (intPosition != 4) {
                    positiveButton?.isEnabled = intPosition != -1
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("item", artistItem)
        outState.putString("FLAG_COPYRIGHT_REASON_COPYRIGHT_HOLDER", copyrightHolder)
        outState.putString("FLAG_COPYRIGHT_REASON_WEB_ADDRESS", webAddress)
        outState.putString("FLAG_COPYRIGHT_REASON_DESCRIPTION", description)
        outState.putInt("copyright_focus_position", focusPosition)
    }

    override fun onStart() {
        super.onStart()
        getDialogWindow()?.run {
            // Clearing these window flags lets the dialog's edit fields take focus and the soft
            // keyboard. ADJUST_RESIZE shrinks the window so the fields stay visible above the
            // keyboard.
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Saved state takes precedence over arguments. loadFlagReasons must run before selectedIndex
     * is set, because it replaces the adapter and would drop the restored index.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            artistItem = it.getParcelable("item")
            loadFlagReasons()
            adapter?.selectedIndex = it.getInt("selected_position")
            copyrightHolder = savedInstanceState.getString("FLAG_COPYRIGHT_REASON_COPYRIGHT_HOLDER")
            webAddress = savedInstanceState.getString("FLAG_COPYRIGHT_REASON_WEB_ADDRESS")
            description = savedInstanceState.getString("FLAG_COPYRIGHT_REASON_DESCRIPTION")
            focusPosition = savedInstanceState.getInt("copyright_focus_position")
        } ?: arguments?.let {
            artistItem = it.getParcelable("item")
            loadFlagReasons()
        }
    }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
