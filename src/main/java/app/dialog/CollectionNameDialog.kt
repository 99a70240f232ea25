/*
 * Asks for a new collection name and sends it as a FollowingController insert request to
 * Collection.ADD_URL, and requestListener receives the reply. setupDialog fills collectionName
 * from saved state or arguments and must run before createBuilder, which inflates with the stored
 * activity and pre-fills the field. onStart then enables OK only for a non-blank name. The typed
 * name and the keyboard flag are kept across recreation through the Bundle and onPause, while
 * retainInstance keeps the controller.
 */
package app.dialog

import android.content.DialogInterface
import android.content.DialogInterface.OnCancelListener
import android.content.DialogInterface.OnClickListener
import android.content.DialogInterface.OnDismissListener
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.SharedUtils
import account2.SsoAccountManager
import app.dialogs.InputWatcher
import app.util3.DisplayUtils
import app.util3.NetworkUtils
import com.sec.penup.R
import com.sec.penup.account.AccountRequestValue
import com.sec.penup.account.FollowingController
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.content.artwork.Collection
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

class CollectionNameDialog : WinsetDialogFragment(), OnClickListener, OnDismissListener, OnCancelListener {
    /**
     * Set in createBuilder when the view is inflated.
     */
    private var nameLayout: WinsetEditTextLayout? = null
    /**
     * Called both by the Cancel button and by a dialog cancel such as Back.
     */
    var cancelListener: OnCancelListener? = null

    companion object {
        const val EDITED_COLLECTION_NAME_TAG = "edited_collection_name"
        const val SOFT_KEYBOARD_SHOWN_TAG = "soft_keyboard_state"
        const val DEFAULT_VALUE = 0
    }

    private var activity: BaseActivity? = null

    /** The screen the dialog was shown on (set in setupDialog). */
    val hostActivity: BaseActivity? get() = activity
    private var accountManager: FollowingController? = null
    var collectionEditor: CollectionSelectListener? = null

    var collectionName: String? = null
    /**
     * Set on the first OK press, and every later press returns before sending any request.
     */
    private var submitted = false
    /**
     * Restored from saved state; onResume uses it to choose between an always-visible and a hidden
     * keyboard.
     */
    var softKeyboardShown = true

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                if (submitted) {
                    return
                } else {
                    submitted = true
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                    return
                }
                if (accountManager != null) {
                    // The listener is attached before each insert so that the reply reaches
                    // requestListener.
                    accountManager?.setRequestListener(requestListener)
                }
                // Trimming with it <= ' ' drops leading and trailing spaces and control
                // characters, so "  Trip\n" becomes "Trip".
                val name = "${nameLayout?.text}".trim { it <= ' ' }
                SharedUtils.S0(activity, true)
                // Request id 4 with the add-collection URL; the request value carries the trimmed
                // name.
                accountManager?.startInsert(4, Collection.ADD_URL,
                        AccountRequestValue(name, 0))
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                // Without a cancelListener, Cancel relies only on AlertDialog's default dismiss.
                if (cancelListener != null) {
                    cancelListener!!.onCancel(dialog)
                    SharedUtils.i0(getActivity(), nameLayout?.windowToken)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance survives configuration changes, which is why onCreateDialog
        // creates the controller only while it is still null.
        retainInstance = true
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())

        builder.setTitle(R.string.create_collection)
                .setPositiveButton(R.string.ok_action, this)
                .setNegativeButton(R.string.cancel, this)

        val root = getActivity()
            ?.let {
                // Uses the private activity field set by setupDialog, so createBuilder must run
                // after setupDialog or the !! throws.
                val dialogView = LayoutInflater.from(activity!!).inflate(R.layout.alert_single_edit, DisplayUtils.getContentRoot(it), false)
                nameLayout = dialogView.findViewById(R.id.name_editor)
                nameLayout?.apply {
                    setHintText(R.string.editor_default_collection_title)
                    // Text length is capped by the max_length_collection_name integer resource.
                    applyFilters(resources.getInteger(R.integer.max_length_collection_name), false)
                    disableEmoticonInput()
                    setTextWatcher(textWatcher)
                    editText.maxLines = 1
                    editText.ellipsize = TextUtils.TruncateAt.END
                    editText.isSingleLine = true
                    // Pre-fills the saved or passed name; onCreateDialog later moves the cursor to
                    // its end.
                    collectionName?.let { setText(it) }
                    editText.setOnEditorActionListener(
                            EditorActionClickListener(
                                    this, 0))
                    viewTreeObserver.addOnGlobalLayoutListener(FocusOnLayoutListener(0, this@CollectionNameDialog, this))
                }
                dialogView
            }
        builder.setView(root)

        builder.setOnDismissListener(this)
        builder.setOnCancelListener(this)

        return builder
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        // Kept in a field so that createBuilder, the keyboard call and the controller all use the
        // same screen.
        activity = getActivity() as BaseActivity?

        if (savedInstanceState != null) {
            collectionName = savedInstanceState.getString(EDITED_COLLECTION_NAME_TAG)
            softKeyboardShown = savedInstanceState.getBoolean(SOFT_KEYBOARD_SHOWN_TAG)
        } else {
            collectionName = arguments?.getString(EDITED_COLLECTION_NAME_TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        setupDialog(savedInstanceState)

        if (accountManager == null) {
            // Built once per retained instance with the signed-in profile id.
            accountManager = FollowingController(activity!!,
                    SsoAccountManager.getInstance(context).profileId, false)
        }

        mAlertDialog = createBuilder().create()
        mAlertDialog.supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY)
        val window = mAlertDialog.window
        // Asks for the keyboard to appear with the dialog; onStart and onResume set the mode
        // again.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        mAlertDialog.setCanceledOnTouchOutside(false)

        // Put the cursor after any prefilled name
        nameLayout?.let {
            val editable = it.text
            if (editable != null && editable.toString() != "") {
                it.editText?.setSelection(editable.length)
            }
        }

        return mAlertDialog
    }

    override fun onStart() {
        super.onStart()
        positiveButton?.let {
            it.isEnabled = false
            // Example: a collectionName of "  " trims to empty and OK stays disabled, while "Trip"
            // enables it. The Boolean cast is reached only when the name is non-null.
            if (collectionName != null && collectionName?.trim { it <= ' ' }?.isNotEmpty() as Boolean) {
                it.isEnabled = true
            }
            val window = mAlertDialog.window
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onPause() {
        super.onPause()

        // Captured here so that onStart, after a return, enables OK from the current text.
        collectionName = nameLayout?.text.toString().trim { it <= ' ' }
    }

    override fun onResume() {
        if (softKeyboardShown) {
            val window = mAlertDialog.window
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            val window = mAlertDialog.window
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        super.onResume()
    }

    /**
     * Attached to the name field in createBuilder.
     */
    private val textWatcher = InputWatcher(this, 2)

    /**
     * Receives the reply to the insert started in onClick.
     */
    private val requestListener = CallbackDispatcher(this, 0)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val window = mAlertDialog.window
        // Hides the keyboard as the dialog goes away.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back, or any other cancel, reaches the caller through the same listener as the Cancel
        // button.
        cancelListener?.onCancel(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved untrimmed, unlike in onPause; setupDialog reads it back.
        outState.putString(EDITED_COLLECTION_NAME_TAG,
            nameLayout?.text.toString()
        )
        outState.putBoolean(SOFT_KEYBOARD_SHOWN_TAG, softKeyboardShown)
    }
}

/** Hears the collection that the name dialog created (the repost screen, the collection picker). */
interface CollectionSelectListener {
    /**
     * Receives the created collection, or null.
     */
    fun onCollectionSelected(collectionItem: CollectionItem?)
}
