package com.sec.penup.ui.common.dialog

import android.annotation.SuppressLint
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
import androidx.core.os.BundleCompat
import callback.ErrorActionCallback
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.controller.BaseRequestController
import com.sec.penup.controller.CommentController
import com.sec.penup.controller.CopyrightRequest
import com.sec.penup.controller.ReasonRequest
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.content.coloring.Coloring
import com.sec.penup.ui.home.ResponseCallback
import com.sec.penup.winset.WinsetAlertDialogBuilder
import app.dispatch2.TaggedDelegate

class FlagArtworkReasonChooserAlertDialogFragment2 : SingleChoiceDialog() {
    var coloringPageItem: ColoringPageItem? = null
    var submitTask: TaggedDelegate? = null

    var copyrightFocusPosition = 0
    var copyrightHolder: String? = null
    var webAddress: String? = null
    var copyrightDescription: String? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertDialogBuilder(activity, true)
        builder.setTitle(R.string.artwork_detail_comment_flag_comment)
        builder.setPositiveButton(R.string.dialog_submit, this)
        builder.setNegativeButton(R.string.dialog_cancel, this)
        // The view is inflated without a parent because the builder then sets it as the dialog's
        // content.
        @SuppressLint("InflateParams")
        val view = LayoutInflater.from(getActivity()).inflate(R.layout.flag_dialog, null)
        listView = view.findViewById(R.id.flag_list)
        // With no context the header is skipped. When it is added, it takes list position 0 with
        // isSelectable false, and onItemClick subtracts it through headerViewsCount.
        context?.let {
            val topMessageViewHolder: View =
                LayoutInflater.from(it).inflate(R.layout.flag_dialog_list_header, null)
            val topMessageView = topMessageViewHolder.findViewById<View>(R.id.topMessage)
            if (topMessageView is TextView) {
                topMessageView.text = getString(R.string.reason_of_flag_title_artwork)
            }
            listView?.addHeaderView(topMessageViewHolder, null, false)
        }
        listView?.let {
            // The list shows rows only if setupAdapter has already built the adapter. Clicks go to
            // onItemClick on this fragment.
            it.adapter = adapter
            it.divider = null
            it.choiceMode = ListView.CHOICE_MODE_SINGLE
            it.onItemClickListener = this
        }
        builder.setView(view)
        return builder
    }

    override fun onSelectionConfirmed() {
        // With no network nothing is sent, and the user sees only the error toast.
        if (NetworkUtil.isNetworkAvailable()) {
            submitFlag()
        } else {
            NetworkUtil.showNetworkErrorToast()
        }
    }

    /**
     * valueMap is loaded from an integer array and the adapter is filled from a string array, both
     * taken from the attached activity's resources. With no activity, the method returns early and
     * neither is set.
     */
    fun setupAdapter() {
        val context = activity ?: return
        valueMap = context.resources.getIntArray(R.array.reason_of_artwork_flag_code)
        adapter = FlagArtworkReasonListAdapter2(this, requireActivity())
        adapter!!.addAll(*context.resources.getStringArray(R.array.reason_of_artwork_flag))
    }

    fun submitFlag() {
        // Nothing is sent while no reason is chosen (-1) or no item is loaded.
        if (selectedValue == -1 || coloringPageItem == null) {
            return
        }
        val controller: BaseRequestController =
            CommentController(activity, coloringPageItem!!.id, true)
        // Responses go to a ResponseCallback built around this fragment, and the progress dialog
        // is shown before the insert starts.
        controller.setRequestListener(
            ResponseCallback(
                this,
                8
            )
        )
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, true)
        // The copyright reason sends the extra copyright details
        if (selectedValue == 4) {
            // Both branches post to the same flag URL with the controller's id appended. Only the
            // request body differs, and both pass selectedValue and 1.
            controller.startInsert(
                1,
                Url.withAppendedId(Coloring.PAGE_FLAG_URL, controller.id),
                CopyrightRequest(
                    selectedValue,
                    1,
                    copyrightHolder,
                    webAddress,
                    copyrightDescription
                )
            )
        } else {
            controller.startInsert(
                1,
                Url.withAppendedId(Coloring.PAGE_FLAG_URL, controller.id),
                ReasonRequest(selectedValue, 1)
            )
        }
    }

    /**
     * Returns true for exactly these three codes. Any other code, including null, gives false.
     */
    fun isIgnoredErrorCode(errorCode: String?): Boolean =
        when (errorCode) {
            "SCOM_9720",
            "SCOM_4016",
            "SCOM_7050" -> true

            else -> false
        }

    /**
     * Shows a save-failure dialog carrying the token. Retry submits the flag again,
     * and there is no cancel listener.
     */
    fun displayErrorDialog(token: Int) {
        val activity = activity
        val type = Enums.ErrorType.SAVE_FAIL
        // Retry sends the same flag again.
        val retryCallback = ErrorActionCallback { submitFlag() }
        // The error type and token travel in the arguments bundle, while the retry callback and
        // the null cancel listener are set on the instance.
        val args = Bundle()
        args.putSerializable("type", type)
        args.putInt("token", token)
        val dialog = ErrorDialogFragment()
        dialog.arguments = args
        dialog.callback = retryCallback
        dialog.cancelListener = null
        kotlin.reflect.ScreenHelpers.showDialog(activity, dialog)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val listView = listView
        if (listView != null && position >= listView.headerViewsCount) {
            val selectedIndex = position - listView.headerViewsCount
            (parent as ListView).setItemChecked(position, true)
            val adapter = adapter
            if (adapter != null) {
                adapter.selectedIndex = selectedIndex
                adapter.notifyDataSetChanged()
                if (adapter is FlagArtworkReasonListAdapter2) {
                    val focusedEditText = adapter.focusedEditText
                    if (focusedEditText != null) {
                        val inputMethodManager = adapter
                            .context
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        if (inputMethodManager != null) {
                            if (adapter.selectedIndex == 4) {
                                focusedEditText.requestFocus()
                                inputMethodManager.showSoftInput(
                                    focusedEditText.getEditText(),
                                    0
                                )
                            } else {
                                inputMethodManager.hideSoftInputFromWindow(
                                    focusedEditText.windowToken,
                                    0
                                )
                            }
                        }
                    }
                }
            }
            // The copyright reason enables the button once its fields are valid
            if (selectedIndex != 4) {
                positiveButton?.isEnabled = selectedIndex != -1
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putParcelable("item", coloringPageItem)
        savedInstanceState.putString("copyright_holder", copyrightHolder)
        savedInstanceState.putString("web_address", webAddress)
        savedInstanceState.putString("description", copyrightDescription)
        savedInstanceState.putInt("copyright_focus_position", copyrightFocusPosition)
    }

    override fun onStart() {
        super.onStart()
        // Clearing these two flags lets the dialog's edit texts take focus and use the soft
        // keyboard. ADJUST_RESIZE resizes the window when the keyboard appears.
        val dialogWindow = getDialogWindow()
        if (dialogWindow != null) {
            dialogWindow.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun setupDialogArguments(bundle: Bundle?) {
        if (bundle != null) {
            coloringPageItem = BundleCompat.getParcelable(
                bundle,
                "item",
                ColoringPageItem::class.java
            )
            setupAdapter()
            // If setupAdapter found no activity, the adapter is null and the restored index is
            // dropped.
            adapter?.selectedIndex = bundle.getInt("selected_position")
            copyrightHolder = bundle.getString("copyright_holder")
            webAddress = bundle.getString("web_address")
            copyrightDescription = bundle.getString("description")
            copyrightFocusPosition = bundle.getInt("copyright_focus_position")
        } else if (adapter == null) {
            val arguments = arguments
            if (arguments != null) {
                coloringPageItem = BundleCompat.getParcelable(
                    arguments,
                    "item",
                    ColoringPageItem::class.java
                )
                setupAdapter()
            }
        }
    }

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {}
}
