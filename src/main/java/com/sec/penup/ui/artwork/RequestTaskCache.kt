package com.sec.penup.ui.artwork

import com.sec.penup.controller.ArtworkController
import nb.ErrorActionCallback

// Holds either the request map (no-arg constructor) or the detail activity to notify on retry.
class RequestTaskCache(val target: Any) : ErrorActionCallback {

    /**
     * This form makes target the request map that getOrCreateRequest casts to.
     */
    constructor() : this(LinkedHashMap<String, ArtworkController>())

    override fun onCancel() {

    }

    /**
     * Requires target to be an ArtworkDetailActivity; the cast throws otherwise.
     */
    override fun onRetry(id: Int) {
        (target as ArtworkDetailActivity).toggleFavorite()
    }

    fun getOrCreateRequest(activity: ArtworkDetailBaseActivity, contentId: String, withReposter: Boolean): ArtworkController {
        // For example, "123_true" and "123_false" are cached as separate controllers.
        val key = contentId + "_" + withReposter
        @Suppress("UNCHECKED_CAST")
        val cache = target as LinkedHashMap<String, ArtworkController>
        if (cache.containsKey(key)) {
            val request = cache[key]
            // A cached controller with no task gets a new one built for the current activity.
            if (request!!.requestTask == null) {
                request.requestTask = request.createRequestTask(activity, withReposter)
            }
            return request
        }

        val request = ArtworkController(activity, contentId, withReposter)
        // Entries are only added here, never removed.
        cache[key] = request
        return request
    }

    // The request map of the no-arg form (onDestroy of the detail screen releases and clears it).
    @Suppress("UNCHECKED_CAST")
    val cache: LinkedHashMap<String, ArtworkController>
        get() = target as LinkedHashMap<String, ArtworkController>

    companion object {
        var instance: RequestTaskCache? = null

        val holder: InstanceProvider = InstanceProvider()
    }
}
