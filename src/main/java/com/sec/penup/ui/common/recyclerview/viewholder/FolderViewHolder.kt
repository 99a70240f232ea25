/*
 * Folder cell with name, draft count, checkbox and paper, blur and shadow layers; its
 * accessibility text is built from the labels' current text, so announceFolder must run after
 * those labels are bound.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.widget.RoundedCornersFrameLayout
import com.sec.penup.winset.WinsetAnimatedCheckBox

class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: RoundedCornersFrameLayout = view.findViewById(R.id.container)!!
    val textContainer: FrameLayout = view.findViewById(R.id.text_container)!!
    val folderName: TextView = view.findViewById(R.id.folder_name)!!
    val draftCount: TextView = view.findViewById(R.id.draft_count)!!
    val checkbox: WinsetAnimatedCheckBox = view.findViewById(R.id.checkbox)!!
    val paper: ImageView = view.findViewById(R.id.paper)!!
    val blur: ImageView = view.findViewById(R.id.blur)!!
    val shadow: ImageView = view.findViewById(R.id.shadow)!!

    init {
        // mutate() gives this drawable its own state before auto-mirroring is set, so the flag
        // does not spread to other drawables sharing the same resource; a null drawable is
        // skipped.
        shadow.drawable?.mutate()?.apply {
            this.isAutoMirrored = true
        }
    }

    fun announceFolder(context: Context, isNewFolder: Boolean, isSelectMode: Boolean, forceAnnounce: Boolean) {
        val folderAccessibility = DraftManager.getFolderAccessibilityText(
            context,
            folderName.text.toString(),
            draftCount.text.toString(),
            isNewFolder,
            isSelectMode
        )
        container.apply {
            AccessibilityUtils.setAccessibilityLabel(container, folderAccessibility)
            // Speaks the text at once only when forceAnnounce is set; otherwise only the label
            // changes.
            if (forceAnnounce) {
                announceForAccessibility(folderAccessibility)
            }
        }
    }
}
