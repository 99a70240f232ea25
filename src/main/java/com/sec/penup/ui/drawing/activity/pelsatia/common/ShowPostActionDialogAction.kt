/*
 * Creates an item list dialog wired to the handler's post action listener. It stores the dialog in
 * the handler's postDialog field and shows that stored instance from the activity.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.ui.common.BaseActivity
import app.dialog.ItemListDialog
import app.util.AppUtils

internal class ShowPostActionDialogAction(private val postHandler: PostHandler) : (BaseActivity) -> Unit {

    override fun invoke(activity: BaseActivity) {
        val postDialog = ItemListDialog()
        postDialog.listener = postHandler.postActionListener
        postHandler.postDialog = postDialog
        AppUtils.showWinsetFragment(activity, postHandler.postDialog)
    }
}
