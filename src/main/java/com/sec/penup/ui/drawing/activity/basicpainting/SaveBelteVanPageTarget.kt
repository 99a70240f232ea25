/*
 * Glide target that treats the ready resource as a File and saves it for the given page. The save
 * runs in a coroutine on the activity's lifecycleScope, so it is cancelled if that lifecycle is
 * destroyed.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import kotlinx.coroutines.launch

class SaveBelteVanPageTarget(
    private val activity: SpenBelteVanActivity,
    private val page: String
) : SimpleTarget<Any>() {

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        activity.lifecycleScope.launch {
            saveBelteVanPageResource(activity, resource as File, page)
        }
    }
}
