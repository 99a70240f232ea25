package com.sec.penup.ui.collection

import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.model.CollectionItem
import app.cache.ApiResponse

/**
 * The editor's collection list request (CollectionEditorActivity.requestCollectionList): the
 * loaded list replaces collectionList. On the first request the selected collection's position
 * is looked up by id in the list and kept as the original position too.
 */
class CollectionListRequestListener(val activity: CollectionEditorActivity, val isFirstRequest: Boolean) : ControllerListener {

    override fun onSuccess2(token: Int, extra: Any?, url: Url, response: ApiResponse) {
        activity.showProgressDialog(false)
        val list = activity.collectionRequest?.getList(url, response) ?: return
        val collections = ArrayList<CollectionItem>()
        for (item in list) {
            if (item is CollectionItem) collections.add(item)
        }
        activity.collectionList = collections
        if (isFirstRequest) {
            val selectedId = activity.selectedCollection?.id
            val position = collections.indexOfFirst { it.id == selectedId }
            if (position >= 0) {
                activity.selectedCollectionPosition = position
                activity.originalCollectionPosition = position
            }
        }
        activity.updateSelectionEnabled()
    }

    override fun onError2(token: Int, extra: Any?, error: BaseController.Error, message: String?) {
        activity.showProgressDialog(false)
        PLog.e("com.sec.penup.ui.collection.CollectionEditorActivity", PLog.LogCategory.NETWORK, error.toString())
    }
}
