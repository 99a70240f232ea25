/*
 * Shows a single-line text field prefilled with a collection's name and, when the positive button
 * is pressed, sends the trimmed new name through a controller. Edited text, the item and the
 * keyboard state are saved under bundle keys and read back in setupDialogArguments. onPause stores
 * the trimmed text in editedName, and onStart uses it to decide whether the rename button starts
 * enabled. pendingAction's type selects the path in onClick. Type 21 goes through the
 * CollectionActivity's own controller. Any other type builds a CollectionController from the list
 * adapter's fragment and updates the row once the request succeeds.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import app.cache.ApiResponse
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CollectionController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.model.CollectionItem
import com.sec.penup.ui.collection.CollectionActivity
import com.sec.penup.ui.collection.CollectionListAdapter
import com.sec.penup.ui.comment.SwitchingTextWatcher
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout
import observable.BottomSheetLayout

class RenameCollectionDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    /**
     * JvmField exposes the field directly to Java callers; onResume uses it to choose whether the
     * keyboard is shown.
     */
    @JvmField
    var softKeyboardVisible: Boolean = true
    /**
     * Holds the text carried across a pause or recreation. onStart uses it to set the first button
     * state and clears it after enabling the button.
     */
    var editedName: String? = null
    /**
     * Its type chooses the branch in onClick and its target is cast to the matching owner. When it
     * is null, the rename button only closes the dialog.
     */
    var pendingAction: BottomSheetLayout? = null

    var collectionItem: CollectionItem? = null
    var editTextLayout: WinsetEditTextLayout? = null
    val textWatcher =
        SwitchingTextWatcher(this, 2)

    override fun setupDialogArguments(arguments: Bundle?) {
        // Inside let, arguments is the non-null parameter. With no bundle, only the collection
        // item is read from the fragment's own arguments, and the edited name and keyboard state
        // keep their defaults.
        arguments?.let {
            editedName = arguments.getString("edited_collection_name")
            collectionItem = arguments.getParcelable("collection_item")
            softKeyboardVisible = arguments.getBoolean("soft_keyboard_state")
        } ?: run {
            collectionItem = this.arguments?.getParcelable("collection_item")
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val context = requireActivity()
        val builder = WinsetAlertDialogBuilder(context, true)

        // The negative button has a null listener, so onClick is reached only from the rename
        // button.
        builder.setTitle(R.string.rename_collection)
            .setPositiveButton(R.string.rename, this)
            .setNegativeButton(R.string.dialog_cancel, null)

        val view = activity?.let {
            LayoutInflater.from(it)
                .inflate(R.layout.dialog_with_edittext, UiUtils.getContentView(it), false)
                .also {
                    editTextLayout = it.findViewById(R.id.dialog_edit_text_layout)
                    editTextLayout?.apply {
                        setHintText(R.string.enter_collection_rename)
                        setMaxLength(resources.getInteger(R.integer.collection_name_max), false)
                        disableEmoticonInput()
                        setTextWatcher(textWatcher)
                        editText.apply {
                            maxLines = 1
                            isSingleLine = true
                        }
                        // A saved edit takes priority over the stored name, so typed text survives
                        // recreation.
                        editedName?.let {
                            setText(it)
                        } ?: run {
                            setText(collectionItem?.name)
                        }
                        // Puts the cursor after the last character.
                        editText.setSelection(
                            text.length
                        )

                        editText.setOnEditorActionListener(
                            NameInputActionListener(
                                0,
                                this@RenameCollectionDialog,
                                this
                            )
                        )
                        viewTreeObserver.addOnGlobalLayoutListener(
                            DialogLayoutListener(
                                1,
                                this@RenameCollectionDialog,
                                this
                            )
                        )
                    }
                }
        }
        builder.setView(view)

        return builder
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("edited_collection_name", editTextLayout?.text?.toString())
        outState.putParcelable("collection_item", collectionItem)
        outState.putBoolean("soft_keyboard_state", softKeyboardVisible)
    }

    override fun onStart() {
        super.onStart()
        val button = positiveButton
        if (button != null) {
            // The button starts disabled and is enabled only for a saved edit that is non-empty
            // after trimming and differs from the current name. For example, a name of "Cats" with
            // editedName " Dogs " enables it, while "Cats" or "   " leaves it disabled.
            button.isEnabled = false
            editedName?.trim { c -> c <= ' ' }?.let {
                if (it.isNotEmpty()) {
                    if (collectionItem?.name != it) {
                        button.isEnabled = true
                        editedName = null
                    }
                }
            }

            // Forces the keyboard visible only when the positive button exists; onResume sets the
            // mode again from softKeyboardVisible.
            getDialogWindow()?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
    }

    override fun onResume() {
        // Set before super.onResume, so the mode is in place when the dialog resumes.
        if (softKeyboardVisible) {
            getDialogWindow()?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        } else {
            getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Stored trimmed, so onStart compares the same form against the item's name.
        editedName = editTextLayout?.text?.toString()?.trim()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hides the keyboard once the dialog is gone.
        getDialogWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        pendingAction?.let {
            // Holds the whole collection item, not just its id.
            val id = collectionItem
            val name = editTextLayout?.text?.toString()?.trim()

            when (it.type) {
                // Rename requested from the collection screen itself
                21 -> {
                    val activity = it.target as CollectionActivity
                    // Renames only when the dialog's item is the one the activity shows; otherwise
                    // nothing is sent.
                    if (id?.id == activity.collectionItem?.id) {
                        activity.showProgressDialog(true)
                        activity.collectionName = name
                        activity.collectionController?.updateCollection(
                            5,
                            name
                        )
                        androidx.navigation.FileBundleLogHelpers.logWithValue(
                            "onCollectionNameChanged > called, Collection Name changed to -> ",
                            activity.collectionName,
                            "com.sec.penup.ui.collection.CollectionActivity",
                            PLog.LogCategory.COMMON
                        )
                    }
                }

                else -> {
                    val adapter = it.target as CollectionListAdapter

                    // Clears the recycler view's interceptTouchEnabled flag before any request is
                    // made, even when the name or item is null.
                    adapter.fragment!!.recyclerView?.interceptTouchEnabled!!.set(false)

                    if (id != null && name != null) {
                        // If the fragment has no activity, nothing is sent and no progress is
                        // shown.
                        val context = adapter.fragment!!.activity ?: return
                        val controller = CollectionController(context, id.id, true, 1)
                        controller.setRequestListener(object : RequestListener2 {
                            // The renamed row shows the new name once the server took it.
                            override fun onRequestSuccess(i: Int, obj: Any?, url: Url?, apiResponse: ApiResponse?) {
                                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(context, false)
                                id.name = name
                                adapter.notifyDataSetChanged()
                            }

                            override fun onRequestError(i: Int, obj: Any?, error: BaseController.Error?, str: String?) {
                                // On error only the progress is hidden, and the item's name and
                                // the list stay unchanged.
                                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(context, false)
                            }
                        })
                        // Shown before the request starts; both callbacks hide it.
                        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(context, true)
                        controller.updateCollection(
                            6,
                            name
                        )
                        // The adapter's requestControllers keeps a reference to the controller while
                        // the request runs.
                        adapter.requestControllers.add(controller)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_REQUEST = 0x0
    }
}
