/*
 * Receives a file loaded through Glide and saves it under name in a coroutine on the activity's
 * lifecycle scope. This only happens while the remix delegate still has an activity; otherwise the
 * file is not saved.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import kotlinx.coroutines.launch

class OriginalArtworkTarget(private val remixDelegate: RemixState, private val name: String) : SimpleTarget<File>() {
    override fun onResourceReady(src: File, transition: Transition<in File>?) {
        with(remixDelegate) {
            activity?.let {
                it.lifecycleScope.launch {
                    saveOriginalArtworkFile(src, name)
                }
            }
        }
    }
}
