/*
 * Asks for a collection name and sends a request to create a collection with it. The name is
 * copied trimmed into collectionName on pause and untrimmed into the saved state.
 * setupDialogArguments reads it back from that state, or else from the fragment arguments, and
 * createAlertDialogBuilder refills the field with it. The create button shows a progress dialog
 * and starts the insert through collectionRequester, with requestListener taking the result;
 * cancel forwards to cancelListener.
 */
package com.sec.penup.ui.common.dialog

import app.web.SignInManager
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.account.AccountRequestValue
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.content.artwork.Collection
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.comment.SwitchingTextWatcher
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

class CollectionNameDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    private var nameLayout: WinsetEditTextLayout? = null
    /**
     * Blocks a second create request while one is pending. The create branch sets it first and
     * clears it here only when no network is found, so a tap without network can be retried.
     */
    private var isSubmitting = false
    /**
     * Saved with the instance state and read back in setupDialogArguments. onResume uses it to
     * choose between forcing the soft keyboard visible and keeping it hidden.
     */
    @JvmField
    var softKeyboardShown = true

    var collectionListener: CommonDialogCallback? = null
    var cancelListener: DialogInterface.OnCancelListener? = null

    var collectionName: String? = null
    /**
     * Built in setupDialogArguments only when nothing was assigned before it runs, so a caller may
     * set its own.
     */
    var collectionRequester: ArtistRequestFactory? = null
    var hostActivity: com.sec.penup.ui.common.BaseActivity? = null

    private val textWatcher = SwitchingTextWatcher(this, 1)

    /**
     * Set as the requester's listener just before each insert, so the result of that request
     * reaches it.
     */
    private val requestListener = app.dialog.CallbackDispatcher(this, 0)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            if (!isSubmitting) {
                isSubmitting = true
                if (NetworkUtil.isNetworkAvailable()) {
                    collectionRequester?.setRequestListener(requestListener)
                    // Trimming with it <= ' ' drops spaces and control characters at both ends,
                    // e.g. "  Trips\n" becomes "Trips".
                    val name = nameLayout?.text.toString().trim { it <= ' ' }
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(hostActivity, true)
                    collectionRequester?.startInsert(4, Collection.ADD_URL, AccountRequestValue(name, 0))
                } else {
                    isSubmitting = false
                    NetworkUtil.showNetworkErrorToast()
                }
            }
        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            // The cancel button notifies a listener and hides the keyboard only when a cancel
            // listener is set. Without one, the keyboard is not hidden here.
            cancelListener?.run {
                onCancel(dialog)
                CommonUtils.hideSoftInput(getActivity(), nameLayout?.windowToken)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance, with its listeners, requester and host activity, across
        // configuration changes.
        retainInstance = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onPause() {
        super.onPause()
        // Trims by hand: start moves right past leading characters <= ' ', then end moves left
        // past trailing ones. For "  ab " start stops at 2 and end at 3, giving "ab". For "   "
        // start passes end at 3, giving "". For "" the loop is skipped and the result is also "".
        var newName = nameLayout?.text.toString()
        var start = 0
        var end = newName.length - 1
        var startFound = 0
        while (start <= end) {
            val value = newName[if (startFound == 0) start else end] <= ' '
            if (startFound == 0) {
                if (!value) {
                    startFound = 1
                } else {
                    start++ // 앞에 공백 건너 뜀
                }
            } else {
                if (!value) {
                    break
                } else {
                    end-- // 뒤에 공백 건너 뜀
                }
            }
        }
        collectionName = newName.subSequence(start, end + 1).toString() // 앞뒤 공백 제거
    }

    override fun onResume() {
        // Sets the keyboard mode from softKeyboardShown before super.onResume, so a restored
        // hidden state keeps the keyboard down.
        if (softKeyboardShown) {
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The raw, untrimmed text is saved; setupDialogArguments reads it back under the same key
        // on recreation.
        val name = nameLayout?.text.toString()
        outState.putString(EDITED_COLLECTION_NAME, name)
        outState.putBoolean(SOFT_KEYBOARD_STATE, softKeyboardShown)
    }

    override fun onStart() {
        super.onStart()
        // Create starts disabled and is enabled only if the restored name has a non-blank
        // character. For example, "  " leaves it off and " a" turns it on.
        positiveButton?.let { positiveButton ->
            positiveButton.isEnabled = false
            collectionName?.let { name ->
                if (name.trim { it <= ' ' }.isNotEmpty()) {
                    positiveButton.isEnabled = true
                }
            }
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        builder.setTitle(R.string.create_collection)
        builder.setPositiveButton(R.string.dialog_create, this).setNegativeButton(R.string.dialog_cancel, this)

        // The view needs both the fragment's activity and hostActivity, which setupDialogArguments
        // sets. If either is null, no content view is built and builder.setView gets null.
        val view = getActivity()?.let { fragmentActivity ->
            hostActivity?.let {
                val rootView = LayoutInflater.from(it).inflate(R.layout.dialog_with_edittext, UiUtils.getContentView(fragmentActivity), false)
                nameLayout = rootView.findViewById(R.id.dialog_edit_text_layout)
                nameLayout?.let { nameLayout ->
                    nameLayout.setHintText(R.string.enter_collection_name)
                    nameLayout.applyFilters(nameLayout.resources.getInteger(R.integer.collection_name_max), false)
                    nameLayout.disableEmoticonInput()
                    nameLayout.setTextWatcher(textWatcher)
                    nameLayout.editText.maxLines = 1
                    nameLayout.editText.ellipsize = TextUtils.TruncateAt.END
                    nameLayout.editText.setSingleLine(true)
                    collectionName?.let { name ->
                        nameLayout.setText(name)
                    }
                    nameLayout.editText.setOnEditorActionListener(EditorSubmitListener(nameLayout))
                    nameLayout.viewTreeObserver.addOnGlobalLayoutListener(DialogLayoutListener(0, this, nameLayout))
                }
                rootView
            }
        }

        builder.setView(view)
        builder.setOnDismissListener(this)
        builder.setOnCancelListener(this)

        return builder
    }

    override fun setupDialogArguments(args: Bundle?) {
        val context = context
        hostActivity = getActivity() as BaseActivity?
        args?.run {
            collectionName = getString(EDITED_COLLECTION_NAME)
            softKeyboardShown = getBoolean(SOFT_KEYBOARD_STATE)
        } ?: run {
            collectionName = arguments?.getString(EDITED_COLLECTION_NAME)
        }

        if (collectionRequester == null) {
            // Falls back to "me" when the sign-in manager gives no account id.
            collectionRequester = ArtistRequestFactory(requireContext(), SignInManager.getInstance(requireContext()).getAccountIdOrMe() ?: "me", false)
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        dialog.supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        dialog.setCanceledOnTouchOutside(false)

        // With text already in the field, the cursor goes to its end so typing continues the
        // restored name. An empty field gets no selection.
        nameLayout?.run {
            if (text != null && "" != text.toString()) {
                val length = text.length
                editText?.setSelection(length)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        private const val EDITED_COLLECTION_NAME = "edited_collection_name"

        /** A name dialog that starts with the given name (null for a new collection). */
        @JvmStatic
        fun newInstance(collectionName: String?): CollectionNameDialog {
            val dialog = CollectionNameDialog()
            dialog.arguments = Bundle().apply { putString(EDITED_COLLECTION_NAME, collectionName) }
            return dialog
        }
        private const val SOFT_KEYBOARD_STATE = "soft_keyboard_state"
    }
}
