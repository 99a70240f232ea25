/*
 * Parcelable value holding three nullable paths for a timelapse: preview, temporary and draft
 * video. writeToParcel writes them in that order, so any reader must read the strings back in the
 * same order.
 */
package com.sec.penup.common.timelapse

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator

data class TimelapseFileInfo(val previewPath: String?, val tempPath: String?, val draftVideoPath: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(previewPath)
        dest.writeString(tempPath)
        dest.writeString(draftVideoPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimelapseFileInfo> = ModelParcelCreator(8) as Parcelable.Creator<TimelapseFileInfo>
    }
}
