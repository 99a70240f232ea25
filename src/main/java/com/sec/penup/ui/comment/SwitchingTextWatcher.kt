/*
 * A single TextWatcher serves many screens: the integer kind chooses which type the untyped target
 * is cast to and how each edit updates it. Targets include the comment view, several naming
 * dialogs, a short numeric field, a hex field, a canvas-size row, a post fragment, a Compose state
 * and a verification fragment. Mention spans are only stripped in beforeTextChanged, and only for
 * kind 0. Kinds 3 and 12, and any kind not listed, react in onTextChanged, while afterTextChanged
 * handles the rest. Any kind outside 0 to 12 falls to the verification branch, so the target must
 * match its kind or the cast throws ClassCastException.
 */
package com.sec.penup.ui.comment

import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.compose.runtime.MutableState
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.ui.artist.MentionSpan
import com.sec.penup.ui.common.dialog.CollectionNameDialog
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment
import com.sec.penup.ui.common.dialog.RenameCollectionDialog
import com.sec.penup.ui.draft.RenameDraftFolderDialog
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteNameDialog
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomPaletteDialog
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.DuplicatePaletteDialog
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText
import com.sec.penup.ui.drawing.dialog.CanvasSizeAdapter
import com.sec.penup.ui.drawing.dialog.CanvasSizeViewHolder
import com.sec.penup.ui.drawing.dialog.PresetItem
import com.sec.penup.ui.post.AbstractPostFragment
import emailverification.BaseVerificationFragment

/**
 * TextWatcher shared by several views and dialogs.
 * [kind] selects the behaviour applied to [target].
 */
class SwitchingTextWatcher(
    private val target: Any,
    private val kind: Int,
) : TextWatcher {
    /**
     * For kind 0 it removes every MentionSpan overlapping the range about to be replaced (start to
     * start + count), so an edited mention loses its span before the new characters arrive.
     */
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) {
        when (kind) {
            0 -> {
                val view = target as com.sec.penup.ui.comment.CommentView
                // Spans are only stripped while the text is within maxLength, for example 50
                // characters with maxLength 50 gives 0 and proceeds, while 51 skips.
                if (s.length - view.maxLength <= 0) {
                    if (s is Spannable) {
                        s.getSpans(start, start + count, MentionSpan::class.java)
                            .forEach {
                                s.removeSpan(it)
                            }
                    }
                }
            }
        }
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        when (kind) {
            3 -> {
                val view = target as CommentEditorAlertDialogFragment
                val positiveButton = view.positiveButton
                if (positiveButton != null) {
                    // The button needs both a change from the stored comment and some
                    // non-whitespace text: original "hi" and typed "hi " gives changed and trimmed
                    // length 2, so it is enabled.
                    val isChangedText = "${view.mComment?.text}" != s.toString()
                    positiveButton.isEnabled = isChangedText && TextUtils.getTrimmedLength(s) > 0
                }
            }
            // Copies every keystroke into the Compose state so composables reading it see the
            // current text.
            12 -> {
                (target as MutableState<String>).value = s.toString()
            }
            // These kinds do nothing here; listing them keeps them out of the
            // verification-fragment else branch.
            0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11 -> {
            }
            else -> {
                // Unlisted kinds clear the verification input's error state as soon as the user
                // types.
                val view = target as BaseVerificationFragment
                view.binding?.editText?.clearErrorState()
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        when (kind) {
            0 -> {
                val view = target as com.sec.penup.ui.comment.CommentView
                val commentTextLength = TextUtils.getTrimmedLength(s)
                // Whitespace-only text counts as empty, so okButton is disabled and sendIcon
                // dimmed to 0.3 alpha.
                view.enabled = commentTextLength > 0
                view.binding.okButton.isEnabled = view.enabled
                view.binding.sendIcon.alpha = if (view.enabled) 1.0f else 0.3f
                val layout = view.binding.editComment.editText.layout
                // The layout is null before the EditText is first laid out. nextPage keeps the
                // last known line count, so the listener is told only when it changes, for example
                // going from 1 to 2 lines.
                if (layout != null && view.nextPage != layout.lineCount) {
                    view.nextPage = layout.lineCount
                    view.listener?.onCommentUpdated()
                }
            }
            1 -> {
                val view = target as CollectionNameDialog
                view.positiveButton?.isEnabled = TextUtils.getTrimmedLength(s) > 0
            }
            2 -> {
                val view = target as RenameCollectionDialog
                val positiveBtn = view.positiveButton
                if (positiveBtn != null) {
                    var enabled = false
                    if (view.collectionItem != null && TextUtils.getTrimmedLength(s) > 0) {
                        // trim with it <= ' ' strips leading and trailing control characters and
                        // spaces, so old name "Sketches" and typed " Sketches " compare equal and
                        // the button stays disabled.
                        val newName = s.toString().trim { it <= ' ' }
                        val oldName = view.collectionItem?.name
                        enabled = newName != oldName
                    }
                    positiveBtn.isEnabled = enabled
                }
            }
            4 -> {
                val view = target as RenameDraftFolderDialog
                // Existing names must not be reused unless the name is unchanged: with existing
                // ["A","B"] and current "A", typing "B" disables the button and shows the
                // duplicate error, while typing "A" disables it with no error.
                val existingNames = view.existingNames

                val newName = s.toString().trim { it <= ' ' }
                val oldName = view.currentFolderName

                view.positiveButton?.isEnabled =
                    newName.isNotEmpty() &&
                    newName != oldName &&
                    !existingNames.contains(newName)

                val editLayout = view.editLayout
                // The duplicate check leaves the field alone while a max-length error is shown, so
                // that message is not replaced or cleared here.
                if (editLayout != null && !editLayout.isMaxLengthErrorShown) {
                    if (newName != oldName && existingNames.contains(newName)) {
                        editLayout.showError(R.string.error_message_folder_already_exists)
                    } else {
                        editLayout.clearError()
                    }
                }
            }
            5 -> {
                val view = target as CustomPaletteDialog
                view.positiveButton?.isEnabled = TextUtils.getTrimmedLength(s) > 0
            }
            6 -> {
                val view = target as DuplicatePaletteDialog
                val positiveBtn = view.positiveButton
                if (positiveBtn != null) {
                    var enabled = false
                    val item = view.paletteItem
                    if (item != null && TextUtils.getTrimmedLength(s) > 0) {
                        val newName = s.toString().trim { it <= ' ' }
                        val oldName = item.name
                        enabled = newName != oldName
                    }
                    positiveBtn.isEnabled = enabled
                }
            }
            7 -> {
                val view = target as ColorPaletteNameDialog
                val positiveBtn = view.positiveButton
                if (positiveBtn != null) {
                    var enabled = false
                    val item = view.paletteItem
                    if (item != null && TextUtils.getTrimmedLength(s) > 0) {
                        val newName = s.toString().trim { it <= ' ' }
                        // Unlike kind 6, the old name is the palette's translated name for the
                        // dialog's context, so the comparison is against what the user sees.
                        val oldName = item.getTranslatedName(view.context)
                        enabled = newName != oldName
                    }
                    positiveBtn.isEnabled = enabled
                }
            }
            8 -> {
                val view = target as EditText
                val originValue = s.toString()

                // Drops a fourth character unless it is the degree or percent sign.
                if (originValue.length > 3 &&
                    originValue[originValue.length - 1] != '\u00b0' &&
                    s[originValue.length - 1] != '%'
                ) {
                    val set = StringBuilder(originValue)
                    set.replace(originValue.length - 1, originValue.length, "")
                    view.setText(set.toString())
                    // The cursor goes to index 3, after the kept characters: "1234" becomes "123",
                    // while "123°" or "12%" are left as typed.
                    view.setSelection(3)
                }
            }
            9 -> {
                val view = target as HexValueEditText
                val isEmpty = s.isEmpty()
                // The placeholder hint only shows while the field is empty and is cleared once any
                // character is typed.
                val hint = if (isEmpty) "000000" else ""
                view.setHint(hint)
            }
            10 -> {
                val view = target as CanvasSizeViewHolder
                val willNameBeHidden = view.isExceedingLimit()
                view.sizeItemView.setCanvasSizePxNameVisibility(willNameBeHidden)

                // Empty or non-numeric input counts as 0. Below 128 px with touch exploration on,
                // the value and error text are announced, for example "64" followed by errorText.
                val currentPx = if (s.isNotEmpty()) s.toString().toIntOrNull() ?: 0 else 0
                if (currentPx < 128 && AccessibilityUtils.isTouchExplorationEnabled) {
                    view.customInputLayout.announceForAccessibility("$currentPx ${view.errorText.text}")
                }

                view.validationHelper?.let { helper ->
                    val width = view.customWidth
                    val height = view.customHeight
                    // The helper's own target is cast to the adapter, so it must hold a
                    // CanvasSizeAdapter. Sizes are only copied while the fragment is added, which
                    // also keeps getString from running on a detached fragment.
                    val adapter = helper.target as CanvasSizeAdapter

                    val fragment = adapter.fragment
                    if (fragment.isAdded) {
                        adapter.customWidth = width
                        adapter.customHeight = height

                        // The custom preset is the item with id 0; its label is reset whenever a
                        // custom size is typed.
                        val customIndex = adapter.items.value.indexOfFirst { it.id == 0 }
                        if (customIndex >= 0) {
                            val preset = adapter.items.value[customIndex]
                            // A new PresetItem keeps id, imageRes and pixelText and only swaps the
                            // label, replacing the list element in place.
                            adapter.items.value[customIndex] = PresetItem(preset.id, preset.imageRes,
                                fragment.getString(R.string.drawing_canvas_size_custom), preset.pixelText)
                        }

                        // Runs after the adapter's custom width and height are set, so it sees the
                        // new sizes.
                        fragment.updateOkButtonState()
                    }
                }
            }
            11 -> {
                // Kind 11 notifies the post fragment of each edit.
                if (s != null) {
                    (target as AbstractPostFragment).onPostChanged()
                }
            }
            // Kinds 3 and 12 were fully handled in onTextChanged.
            3, 12 -> {
            }
            else -> {
                val isTrue = TextUtils.getTrimmedLength(s) > 0
                val view = target as BaseVerificationFragment
                view.binding?.let { binding ->
                    binding.root.isEnabled = isTrue
                    // Non-whitespace text enables the root at full alpha; otherwise it is disabled
                    // at 30 / 100 = 0.3.
                    binding.root.alpha = (if (isTrue) 100 else 30) / 100f
                }
            }
        }
    }
}
