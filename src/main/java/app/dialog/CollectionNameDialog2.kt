/*
 * Shows a rename dialog for a collection item and passes the trimmed title to listener when Save
 * is pressed. onCreateDialog runs setupDialog first, which loads the item, any text already typed
 * and the keyboard flag from saved state, or just the item from the arguments. createBuilder then
 * fills the edit field from editedName or the item's name. editedName links the lifecycle steps:
 * onPause stores the trimmed text, and onStart reads it to decide whether Save starts enabled.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.dialogs.InputWatcher
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.model.CollectionItem
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

class CollectionNameDialog2 : WinsetDialogFragment(), DialogInterface.OnClickListener {

    var editLayout: WinsetEditTextLayout? = null
    var collectionItem: CollectionItem? = null
    /**
     * Text carried across pause, restore and restart; when null, the field falls back to the
     * item's name.
     */
    var editedName: String? = null

    var listener: CollectionTitleListener? = null

    /**
     * True on a fresh dialog and only changed by restoring saved state; onResume reads it to force
     * the keyboard visible or hidden.
     */
    var softKeyboardOn = true

    /**
     * Only Save reaches here, because Cancel has no listener; trim with this predicate strips
     * every leading and trailing char at or below a space, so "  Trip " is reported as "Trip".
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        listener?.onCollectionRenamed(collectionItem, editLayout?.text?.toString()?.trim { it <= ' ' })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mAlertDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onPause() {
        super.onPause()
        editedName = editLayout?.text?.toString()?.trim { it <= ' ' }
    }

    override fun onResume() {
        if (softKeyboardOn) {
            mAlertDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            mAlertDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved untrimmed, unlike in onPause, so the restored field shows exactly what was typed.
        outState.putString(EDITED_NAME, editLayout?.text?.toString())
        outState.putParcelable(COLLECTION_ITEM, collectionItem)
        outState.putBoolean(KEYBOARD_STATE, softKeyboardOn)
    }

    override fun onStart() {
        super.onStart()
        val btn = positiveButton

        // Save starts disabled and is enabled only when editedName is non-empty and differs from
        // the item's name: item "Trip" with editedName "Trip 2" enables it and clears editedName,
        // while a fresh dialog with editedName null leaves it disabled.
        if (btn != null) {
            btn.isEnabled = false

            if (!TextUtils.isEmpty(editedName)) {
                if (collectionItem?.name != editedName) {
                    btn.isEnabled = true
                    editedName = null
                }
            }

            mAlertDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        // When saved state exists the arguments are not read, so the item comes from the bundle.
        if (savedInstanceState != null) {
            editedName = savedInstanceState.getString(EDITED_NAME)
            collectionItem = savedInstanceState.getParcelable(COLLECTION_ITEM)
            softKeyboardOn = savedInstanceState.getBoolean(KEYBOARD_STATE)
        } else {
            collectionItem = arguments?.getParcelable(COLLECTION_ITEM)
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity()).apply {
            setTitle(R.string.edit_title)
            setPositiveButton(R.string.save, this@CollectionNameDialog2)
            setNegativeButton(R.string.cancel, null)
        }

        val rootView: View? = activity?.run {
            LayoutInflater.from(this)
                .inflate(R.layout.dialog_collection_name, DisplayUtils.getContentRoot(this), false).apply {
                editLayout = findViewById(R.id.edit_layout)

                editLayout?.run layout@{
                    setHintText(R.string.collection_title_here)
                    applyFilters(resources.getInteger(R.integer.max_collection_title_input), false)
                    disableEmoticonInput()
                    setTextWatcher(textWatcher)
                    editText.maxLines = 1
                    editText.isSingleLine = true
                    // Text kept from an earlier instance takes priority, so recreation does not
                    // reset the edit to the original name.
                    val name = editedName
                    if (name != null) {
                        this@layout.setText(name)
                    } else {
                        this@layout.setText(collectionItem?.name)
                    }
                    editText.setSelection(this@layout.text.length)
                    editText.setOnEditorActionListener(CollectionNameEditorActionListener(this, this@CollectionNameDialog2))
                    viewTreeObserver.addOnGlobalLayoutListener(FocusOnLayoutListener(1, this@CollectionNameDialog2, this))
                }
            }
        }

        builder.setView(rootView)
        return builder
    }

    /**
     * setupDialog must run before createBuilder, because the builder reads collectionItem and
     * editedName to fill the field.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        setupDialog(savedInstanceState)
        mAlertDialog = createBuilder().create().apply {
            setCanceledOnTouchOutside(false)
        }
        return mAlertDialog as AlertDialog
    }

    /**
     * Built along with the fragment, so it already exists when createBuilder attaches it to the
     * edit field.
     */
    val textWatcher = InputWatcher(this, 3)

    companion object {
        private const val COLLECTION_ITEM = "collection_item"
        private const val EDITED_NAME = "edited_collection_name"
        private const val KEYBOARD_STATE = "soft_keyboard_state"
    }
}
