/*
 * Holds a challenge's id, small banner URL and checked flag, built from JSON or from a Parcel. The
 * JSON constructor requires challengeId and bannerImageUrl, since getString throws if either is
 * missing, and it leaves isChecked false. The Parcel constructor reads id, banner and flag in the
 * same order writeToParcel writes them.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import app.parcel.ModelParcelCreator
import app.util.AppUtils

open class ChallengeSimpleItem(
    id: String?,
    open val smallBannerUrl: String?,
    open var isChecked: Boolean = false
) : BaseItem(id) {

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(jsonObject.getString("challengeId"), AppUtils.appendSmallSuffix(jsonObject.getString("bannerImageUrl")))

    constructor(source: Parcel) : this(source.readString(),
            source.readString(),
            source.readInt() == 1)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(smallBannerUrl)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeSimpleItem> = ModelParcelCreator(29)
    }
}
