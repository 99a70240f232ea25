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
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.controller.ArtworkController
import com.sec.penup.controller.CopyrightMediaRequest
import com.sec.penup.controller.ReportRequest
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.winset.WinsetAlertDialogBuilder

class FlagArtworkReasonChooserAlertDialogFragment : SingleChoiceDialog() {
    private var artworkItem: ArtworkItem? = null
    var isVideoFlag: Boolean = false
    var copyrightFocusPosition: Int = 0
    var copyrightHolder: String? = null
    var webAddress: String? = null
    var description: String? = null
    var sectionToFlagSeconds: String? = null

    /**
     * Does nothing on purpose; all dialog setup happens in createAlertDialogBuilder.
     */
    override fun configureDialog(
        arguments: Bundle?,
        alertDialogBuilder: androidx.appcompat.app.AlertDialog,
    ) = Unit

    /**
     * The fragment serves as the listener for both buttons and for list item clicks. listView is
     * assigned from the inflated layout before the header and the adapter are attached to it.
     */
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        return WinsetAlertDialogBuilder(activity, true).apply {
            setTitle(R.string.artwork_detail_comment_flag_comment)
            setPositiveButton(R.string.dialog_submit, this@FlagArtworkReasonChooserAlertDialogFragment)
            setNegativeButton(R.string.dialog_cancel, this@FlagArtworkReasonChooserAlertDialogFragment)

            setView(
                LayoutInflater.from(activity).inflate(R.layout.flag_dialog, null).apply {
                    listView = this.findViewById(R.id.flag_list)

                    this@FlagArtworkReasonChooserAlertDialogFragment.context?.run {
                        // The header is added before the adapter and is not selectable, so it
                        // takes list position 0 and shifts every reason by headerViewsCount;
                        // onItemClick subtracts that count.
                        LayoutInflater.from(this).inflate(R.layout.flag_dialog_list_header, null).apply {
                            (
                                findViewById<View>(R.id.topMessage)
                                    as? TextView
                            )?.setText(
                                if (isVideoFlag) "${getString(R.string.reason_of_flag_title_content_1)} ${getString(R.string.reason_of_flag_title_content_2)}"
                                else getString(R.string.reason_of_flag_title_artwork),
                            )
                        }.let { listView?.addHeaderView(it, null, false) }
                    }

                    listView?.run {
                        adapter = this@FlagArtworkReasonChooserAlertDialogFragment.adapter
                        divider = null
                        // Single choice mode lets the setItemChecked call in onItemClick and the
                        // isItemChecked call in the adapter's getView keep track of one checked
                        // row.
                        choiceMode = ListView.CHOICE_MODE_SINGLE
                        onItemClickListener = this@FlagArtworkReasonChooserAlertDialogFragment
                    }
                },
            )
        }
    }

    override fun setupDialogArguments(arguments: Bundle?) {
        // A non-null bundle restores every field and rebuilds the adapter. Without one, the
        // fragment arguments are read only while no adapter exists yet, so a repeated call keeps
        // the current adapter and its selection. getInt returns 0 for a missing key.
        when {
            arguments != null -> {
                artworkItem = arguments.getParcelable("item")
                isVideoFlag = arguments.getBoolean("is_video_flag")
                initAdapter()
                // This must come after initAdapter, because initAdapter replaces the adapter; if
                // there is no activity, the old adapter keeps the restored index.
                adapter?.selectedIndex = arguments.getInt("selected_position")
                copyrightHolder = arguments.getString("copyright_holder")
                webAddress = arguments.getString("web_address")
                description = arguments.getString("description")
                copyrightFocusPosition = arguments.getInt("copyright_focus_position")
                sectionToFlagSeconds = arguments.getString("section_to_flag_seconds")
            }
            adapter == null -> this.arguments?.run {
                artworkItem = getParcelable("item")
                isVideoFlag = getBoolean("is_video_flag")
                initAdapter()
            }
        }
    }

    /**
     * With no network, only a toast is shown; no request is sent and no progress dialog appears.
     */
    override fun onSelectionConfirmed() {
        if (NetworkUtil.isNetworkAvailable()) {
            submitFlag()
        } else {
            NetworkUtil.showNetworkErrorToast()
        }
    }

    /**
     * Does nothing while there is no selection (-1) or no artwork. The server result goes to a
     * ResultCallback that wraps this fragment. The progress dialog is shown before the insert
     * starts.
     */
    private fun submitFlag() {
        if (selectedValue != -1 && artworkItem != null) {
            ArtworkController(activity, artworkItem!!.id, true).apply {
                requestListener = ResultCallback(this@FlagArtworkReasonChooserAlertDialogFragment, 10)
                val contentType = if (isVideoFlag) "VIDEO" else "IMAGE"

                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(
                    this@FlagArtworkReasonChooserAlertDialogFragment.activity,
                    true,
                )

                if (isVideoFlag && !sectionToFlagSeconds.isNullOrBlank()) {
                    startInsert(
                        1,
                        Url.withAppendedId(Artwork.FLAG_URL, id),
                        CopyrightMediaRequest(
                            null,
                            selectedValue,
                            sectionToFlagSeconds,
                            null,
                            contentType,
                        ),
                    )
                } else if (!isVideoFlag && selectedValue == 4) {
                    startInsert(
                        1,
                        Url.withAppendedId(Artwork.FLAG_URL, id),
                        CopyrightMediaRequest(
                            copyrightHolder,
                            selectedValue,
                            description,
                            webAddress,
                            contentType,
                        ),
                    )
                } else {
                    startInsert(
                        1,
                        Url.withAppendedId(Artwork.FLAG_URL, id),
                        ReportRequest(selectedValue, contentType, 0),
                    )
                }
            }
        }
    }

    /**
     * Reason codes go into valueMap and labels go into a new FlagArtworkReasonListAdapter. If the
     * fragment has no activity, neither of them changes.
     */
    private fun initAdapter() {
        activity?.run {
            valueMap = resources.getIntArray(R.array.reason_of_artwork_flag_code)
            adapter =
                FlagArtworkReasonListAdapter(this@FlagArtworkReasonChooserAlertDialogFragment, this).apply {
                    addAll(*resources.getStringArray(R.array.reason_of_artwork_flag))
                }
        }
    }

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        arg3: Long,
    ) {
        val headerCount = listView?.headerViewsCount
        if (headerCount != null) {
            if (position < headerCount) return

            val position = position - headerCount
            (parent as ListView).setItemChecked(position, true)

            adapter?.run {
                selectedIndex = position
                // Redraws the rows, so getView shows or hides the detail forms for the new
                // selection.
                notifyDataSetChanged()

                if (this is FlagArtworkReasonListAdapter) {
                    val adapterContext = context
                    copyrightHolderEditText?.apply {
                        (adapterContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
                            if (selectedIndex == 4) {
                                requestFocus()
                                showSoftInput(editText, 0)
                            } else {
                                hideSoftInputFromWindow(windowToken, 0)
                            }
                        }
                    }
                }
            }

            // Header clicks return earlier, so position is at least 0 here, and the else branch
            // always enables the button.
            if (!isVideoFlag && position == 4) {
                // Do not disable or enable the positive button, FlagArtworkReasonListAdapter will determine the enabled
                // state of the positive button
            } else {
                positiveButton?.setEnabled(position != -1)
            }
        }
    }

    /**
     * Writes the same keys that setupDialogArguments reads on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putParcelable("item", artworkItem)
            putBoolean("is_video_flag", isVideoFlag)
            putString("copyright_holder", copyrightHolder)
            putString("web_address", webAddress)
            putString("description", description)
            putInt("copyright_focus_position", copyrightFocusPosition)
            putString("section_to_flag_seconds", sectionToFlagSeconds)
        }
    }

    override fun onStart() {
        super.onStart()
        getDialogWindow()?.run {
            // Clearing these flags lets the edit texts inside the list rows raise the soft
            // keyboard, and ADJUST_RESIZE shrinks the window so the keyboard does not hide the
            // fields.
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
