/*
 * Carries a video's processing status and playback URL, read from JSON or a Parcel, and reports
 * whether the video can be played.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class ArtworkVideoItem : Parcelable {

    val status: String?

    val playbackUrl: String?

    constructor(json: JSONObject) {
        status = json.optString("status")
        val playbackUrl = json.optString("playbackUrl")
        // optString yields an empty string for a missing key; storing that as null keeps absence
        // in a single state.
        if (playbackUrl.isNotEmpty()) {
            this.playbackUrl = playbackUrl
        } else {
            this.playbackUrl = null
        }
    }

    /**
     * True only when status is exactly READY and a non-empty URL exists.
     */
    val isReady: Boolean
        get() = status == "READY" && !playbackUrl.isNullOrEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(playbackUrl)
    }

    constructor(inParcel: Parcel) {
        status = inParcel.readString()
        playbackUrl = inParcel.readString()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ArtworkVideoItem> = object : Parcelable.Creator<ArtworkVideoItem> {
            override fun createFromParcel(source: Parcel): ArtworkVideoItem = ArtworkVideoItem(source)

            override fun newArray(size: Int): Array<ArtworkVideoItem?> = arrayOfNulls(size)
        }
    }

}
