/*
 * Serves as a request and error callback whose single holder field carries either the UI object
 * passed in or, for the no-argument form, a cache of ArtworkDataController objects. The
 * constructor used decides which methods can run: getController needs the map, onRequestSuccess
 * needs an ArtworkDetailTabLayout and onActionClick needs an ArtworkDetailActivity. getInstance
 * lazily builds one shared map-backed instance.
 */
package com.sec.penup.ui.artwork

import android.content.Context
import android.view.KeyEvent
import app.cache.ApiResponse
import callback.ErrorCallback
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ArtworkDataController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import org.json.JSONException
import java.util.LinkedHashMap

class ArtworkDetailRequestListener : ErrorCallback, RequestListener2 {
    /**
     * Cast on each use to the type the calling method expects, so a holder of another type throws
     * ClassCastException.
     */
    val holder: Any

    constructor(activity: KeyEvent.Callback) {
        holder = activity
    }

    constructor() {
        holder = LinkedHashMap<String, ArtworkDataController>()
    }

    fun getController(
        context: Context,
        artworkId: String,
        useUserInfo: Boolean,
    ): ArtworkDataController {
        // Key joins id and flag, for example "42" and true give "42_true", so each pair gets its
        // own controller.
        val key = artworkId + "_" + useUserInfo
        val controllerMap = holder as LinkedHashMap<String, ArtworkDataController>
        // A repeated key returns the same cached controller, which the map keeps for as long as
        // this instance lives.
        return if (controllerMap.containsKey(key)) {
            controllerMap[key]!!
        } else {
            val newController = ArtworkDataController(context, artworkId, useUserInfo)
            controllerMap[key] = newController
            newController
        }
    }

    override fun onRequestSuccess(
        requestId: Int,
        data: Any?,
        requestUrl: Url?,
        result: ApiResponse?,
    ) {
        val tabLayout = holder as ArtworkDetailTabLayout
        // Only request id 1 updates social counts; other ids are ignored.
        if (requestId == 1) {
            try {
                if (tabLayout.requestController == null) return
                // A null parse result ends the call without touching the tab layout.
                val artworkItem =
                    ArtworkDataController.parseArtwork(
                        result,
                    ) ?: return
                tabLayout.updateSocialCount(artworkItem)
            } catch (e: JSONException) {
                BaseController.Error.NETWORK_NOT_AVAILABLE
            }
        }
    }

    override fun onRequestError(
        requestId: Int,
        data: Any?,
        errorType: BaseController.Error?,
        message: String?,
    ) {
        // do nothing
    }

    override fun onDismiss() {
        // do nothing
    }

    override fun onActionClick(requestId: Int) {
        val activity = holder as ArtworkDetailActivity
        activity.onFavorite()
    }

    companion object {
        @JvmField
        val lock = ArtworkListHelper()

        @JvmField
        var instance: ArtworkDetailRequestListener? = null

        @JvmStatic
        fun getInstance(): ArtworkDetailRequestListener {
            // Locking makes concurrent first calls create only one instance.
            synchronized(lock) {
                if (null == instance) {
                    instance = ArtworkDetailRequestListener()
                }
            }
            return instance!!
        }
    }
}
