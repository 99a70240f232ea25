package app.dialogs

import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import app.dialog.CollectionNameDialog
import app.dialog.CollectionNameDialog2
import com.sec.penup.ui.artist.MentionSpan
import emailverification.BaseVerificationFragment
import com.sec.penup.R
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment
import com.sec.penup.ui.draft.NewDraftFolderDialogFragment
import com.sec.penup.ui.draft.RenameDraftFolderDialog
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog.AddBrushDialogFragment
import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment
import com.sec.penup.ui.drawing.dialog.PresetItem

/**
 * One watcher class serves several screens: kind picks the branch, and target must be the type
 * that branch casts to, or the cast throws ClassCastException.
 */
class InputWatcher(val target: Any, val kind: Int) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            // Each isSizeValid call reparses both fields into customWidth and customHeight. When
            // validation is off or a field is absent, it returns false early and leaves those
            // values as they were.
            0 -> { // CanvasSizeViewHolder.heightWatcher
                val holder = target as CanvasSizeViewHolder
                holder.sizeItemView.setCanvasSizePxNameVisibility(holder.isSizeValid())
                holder.isSizeValid()
                holder.sizeBinder?.let { binder ->
                    val width = holder.customWidth
                    val height = holder.customHeight
                    val s = binder.target as CanvasSizeAdapter
                    if (s.dialog?.isAdded == true) {
                        val sizes = s.items
                        // The selector is only updated while its fragment is attached and the size
                        // list exists. The list must hold at least one entry, and entry 0 is
                        // treated as the custom PresetItem.
                        if (sizes != null) {
                            s.defaultWidth = width
                            s.defaultHeight = height
                            val customInfo = sizes[0] as PresetItem
                            val fragment = s.dialog as CanvasSelectDialogFragment
                            // PresetItem is immutable: entry 0 is replaced by a renamed copy.
                            sizes[0] = PresetItem(customInfo.id, customInfo.imageRes,
                                fragment.getString(R.string.drawing_canvas_custom), customInfo.pixelText)
                            fragment.updateConfirmButton()
                        }
                    }
                }
            }
            1 -> { // BaseVerificationFragment editable watcher
                val frag = target as BaseVerificationFragment
                // getTrimmedLength ignores leading and trailing characters up to ' ', so
                // whitespace-only input keeps the button disabled.
                val enabled = TextUtils.getTrimmedLength(editable) > 0
                frag.binding?.button?.isEnabled = enabled
                frag.binding?.button?.alpha = if (enabled) 1.0f else 0.3f
            }
            2 -> { // CollectionNameDialog text changed
                val dlg = target as CollectionNameDialog
                dlg.positiveButton?.isEnabled = TextUtils.getTrimmedLength(editable) > 0
            }
            3 -> { // CollectionNameDialog2
                val dlg2 = target as CollectionNameDialog2
                val pb2 = dlg2.positiveButton
                if (pb2 != null) {
                    var enabled2 = false
                    val hasText = TextUtils.getTrimmedLength(editable) > 0
                    if (dlg2.collectionItem != null && hasText) {
                        // This trims the same characters getTrimmedLength skips, so the name check
                        // agrees with the blank check. For example, original "Cats" and input "
                        // Cats " keep the button disabled.
                        val currentText = editable.toString().trim { it <= ' ' }
                        val originalName = dlg2.collectionItem?.name
                        if (currentText != originalName) enabled2 = true
                    }
                    pb2.isEnabled = enabled2
                }
            }
            // This kind updates its button in onTextChanged instead.
            4 -> { // CommentEditorAlertDialogFragment (no afterTextChanged logic)
            }
            5 -> { // CommentView watcher
                val view = target as CommentView
                val enabled2 = TextUtils.getTrimmedLength(editable) > 0
                view.enabled = enabled2
                view.binding.okButton.isEnabled = enabled2
                // This reads enabled, so it must follow the assignment above.
                view.binding.sendIcon.alpha = if (view.enabled) 1.0f else 0.3f
            }
            6 -> { // NewDraftFolderDialogFragment watcher
                val inputText = editable.toString().trim { it <= ' ' }
                val frag3 = target as NewDraftFolderDialogFragment
                val pb3 = frag3.positiveButton
                if (pb3 != null) {
                    val txt = frag3.existingFolderNames.contains(inputText)
                    val enabled3 = inputText.isNotEmpty() && !txt
                    pb3.isEnabled = enabled3
                }
                val layout = frag3.folderNameLayout
                // A max-length error already on screen is never replaced or cleared by the
                // duplicate check.
                if (layout != null && !layout.isMaxLengthErrorShown) {
                    if (frag3.existingFolderNames.contains(inputText)) layout.showError(R.string.duplicated_name_entered)
                    else layout.clearErrorState()
                }
            }
            7 -> { // RenameDraftFolderDialog watcher
                val afterInput = editable.toString().trim { it <= ' ' }
                val frag4 = target as RenameDraftFolderDialog
                val pb4 = frag4.positiveButton
                if (pb4 != null) {
                    // Typing the current name disables the button but shows no duplicate error,
                    // even when existingNames contains it.
                    val equalsCurrent = afterInput == frag4.currentFolderName
                    val contains = frag4.existingNames.contains(afterInput)
                    val enabled4 = afterInput.isNotEmpty() && !equalsCurrent && !contains
                    pb4.isEnabled = enabled4
                }
                val layout2 = frag4.editLayout
                if (layout2 != null && !layout2.isMaxLengthErrorShown) {
                    val equalsCurrent2 = afterInput == frag4.currentFolderName
                    val contains2 = frag4.existingNames.contains(afterInput)
                    if (!equalsCurrent2 && contains2) layout2.showError(R.string.duplicated_name_entered)
                    else layout2.clearErrorState()
                }
            }
            8 -> { // AddBrushDialogFragment
                val dlg8 = target as AddBrushDialogFragment
                val pb8 = dlg8.positiveButton
                if (pb8 != null) {
                    val enabled8 = TextUtils.getTrimmedLength(editable) > 0
                    pb8.isEnabled = enabled8
                }
            }
            // Kind 9 (EditBrushDialogFragment, left out as another version of the brush settings screen) dropped:
            // only that dialog built it.
            else -> {
                // Every other kind (10) served the other version's BasePostFragment title, which is
                // left out; the kept post fragment watches its title with SwitchingTextWatcher.
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            1 -> {
                val frag = target as BaseVerificationFragment
                // This runs on every keystroke, so a shown error disappears as soon as the input
                // changes.
                frag.binding?.editText?.clearErrorState()
            }
            2 -> { /* no-op */ }
            3 -> { /* no-op */ }
            4 -> {
                // CommentEditorAlertDialogFragment keeps its own watcher (comparing with its private
                // edited text), so nothing builds this kind.
            }
            7 -> { /* nothing */ }
            8 -> { /* empty on text changed */ }
            9 -> { /* empty */ }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> return
            5 -> {
                val view = target as CommentView
                // This runs only while the text is within maxLength. MentionSpan spans overlapping the
                // range about to be replaced are removed before the edit. s must be non-null and
                // Spannable, or this throws.
                if (s!!.length - view.maxLength <= 0) {
                    val span = s as Spannable
                    val spans = span.getSpans(start, start + count, MentionSpan::class.java)
                    for (sp in spans) span.removeSpan(sp)
                }
            }
            else -> {}
        }
    }

    private fun ignoreBeforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    private fun ignoreOnTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    private fun ignoreTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    private fun ignoreEdit(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
