/*
 * Runs one of two draft-screen actions, chosen by constructor: (activity, value) sets type 0 and
 * opens the folder named value; (value, activity) sets type 1 and saves the image file at path
 * value to the gallery as a timestamped JPEG.
 */
package com.sec.penup.ui.draft

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.bitmap.DrawingUtils
import app.bitmap.ImageUtils

class DraftActionRunnable private constructor(val type : Int,val value:String,val activity: DraftListActivity) : Runnable {

    constructor(activity: DraftListActivity, value: String) : this(0, value, activity)

    constructor(value: String, activity: DraftListActivity) : this(1, value, activity)

    override fun run() {

        when(type){
            // Open the folder with the given name
            0->{
                (activity.draftListFragment?.recyclerAdapter?.draftFolderItems?.firstOrNull{it.folderName == value})?.also{
                    // Reached only when a folder name matches exactly; with no match, or a null
                    // fragment or adapter, nothing changes.
                    activity.currentFolder = it
                    activity.draftListFragment?.openFolder(it)
                    activity.updateMenuItems()
                    activity.updateToolbar()
                }
            }
            // Save the image at the given path to the gallery
            else->{
                val bitmap = BitmapFactory.decodeFile(value)
                ImageUtils.saveBitmapToGallery(activity,bitmap,"penup_${DrawingUtils.getTimestamp()}.jpg",Bitmap.CompressFormat.JPEG)
                bitmap?.recycle()
            }
        }
    }

}
