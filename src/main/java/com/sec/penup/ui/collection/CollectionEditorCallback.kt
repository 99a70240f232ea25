/*
 * Receives the results of collection edit requests for CollectionEditorActivity and updates the
 * activity in response. A delete success notifies observers, clears the pending delete list,
 * refreshes the editor and may close the activity. Reorder results are told apart by requestCode,
 * and only code 2 finishes the activity. Errors hide the progress dialog for deletes and are
 * otherwise only logged.
 */
package com.sec.penup.ui.collection

import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import kotlin.reflect.ScreenHelpers
import app.cache.ApiResponse

// token 0 handles the delete request, any other token handles reorder requests
class CollectionEditorCallback(val activity: CollectionEditorActivity, val token: Int) : ControllerListener {

    override fun onSuccess2(requestCode: Int, requestValue: Any?, url: Url, response: ApiResponse) {
        when (this.token) {
            0 -> {
                // Each deleted artwork is passed to ScreenHelpers.artworkObservers().f before deleteArtworkList is cleared.
                // Clearing first would skip them.
                for (deleteArtwork in this.activity.deleteArtworkList) {
                    ScreenHelpers.artworkObservers().f(deleteArtwork)
                }
                this.activity.deleteArtworkList.clear()
                this.activity.setResultCollection()
                PLog.i("com.sec.penup.ui.collection.CollectionEditorActivity", LogCategory.COMMON, "requestDelete onComplete > mDeleteList clear ")
                ScreenHelpers.collectionObservers().f()
                this.activity.collectionChanged = true
                this.activity.editorFragment?.refresh()
                this.activity.updateSelectionEnabled()
                // The progress dialog is hidden before finishIfCollectionEmpty, so it is dismissed
                // even when the activity closes.
                this.activity.showProgressDialog(false)
                this.activity.finishIfCollectionEmpty()
            }
            else -> {
                // requestCode 1 only logs; 2 saves the result, empties reorderArtworkList and
                // finishes; any other code is ignored.
                when (requestCode) {
                    1 -> {
                        PLog.i("com.sec.penup.ui.collection.CollectionEditorActivity", LogCategory.COMMON, "requestReorder onComplete > called, TOKEN = TOKEN_REORDER")
                    }
                    2 -> {
                        PLog.i("com.sec.penup.ui.collection.CollectionEditorActivity", LogCategory.COMMON, "requestReorder onComplete > called, TOKEN = TOKEN_REORDER_BACK")
                        this.activity.setResultCollection()
                        this.activity.reorderArtworkList?.clear()
                        this.activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Only the delete token hides the progress dialog on failure, and no list is cleared, so a
     * failed delete leaves deleteArtworkList as it was.
     */
    override fun onError2(requestCode: Int, requestValue: Any?, error: BaseController.Error, exception: String?) {
        when (this.token) {
            0 -> {
                this.activity.showProgressDialog(false)
                PLog.e("com.sec.penup.ui.collection.CollectionEditorActivity", LogCategory.NETWORK, error.toString())
            }
            else -> {
                PLog.e("com.sec.penup.ui.collection.CollectionEditorActivity", LogCategory.NETWORK, error.toString())
            }
        }
    }
}
