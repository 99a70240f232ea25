/*
 * When Glide delivers the image as a File, this starts a PageFileTask with the activity, that file
 * and the stored target path.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class ColoringImageTarget(
    private val activity: SpenColoringActivity,
    private val filePath: String
) : SimpleTarget<File>() {

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        PageFileTask(this.activity, resource, this.filePath).execute()
    }
}
