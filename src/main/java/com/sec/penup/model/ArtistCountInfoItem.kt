/*
 * Carries a user's ten activity counters, keyed by the user id from JSON, and copies them through
 * a Parcel. Each counter is read-only outside the class and is set once, by whichever of the two
 * constructors builds the item. The parcel layout is the base data followed by the ten ints in
 * declaration order.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import app.parcel.ModelParcelCreator

class ArtistCountInfoItem : BaseItem {
    /**
     * All counters default to 0 and have private setters, so they change only inside the
     * constructors.
     */
    var followerCount: Int = 0
        private set
    var followingCount: Int = 0
        private set
    var favoritedCount: Int = 0
        private set
    var repostedCount: Int = 0
        private set
    var postCount: Int = 0
        private set
    var repostCount: Int = 0
        private set
    var fanbookCount: Int = 0
        private set
    var favoriteCount: Int = 0
        private set
    var favoriteCpCount: Int = 0
        private set
    var favoriteLvCount: Int = 0
        private set

    /**
     * optInt yields 0 for a missing or non-numeric key, so partial JSON gives zero counts instead
     * of failing. optString gives an empty user id when userId is absent.
     */
    constructor(json: JSONObject) : super(json.optString("userId")) {
        this.followerCount = json.optInt("followerCount")
        this.followingCount = json.optInt("followingCount")
        this.favoritedCount = json.optInt("favoritedCount")
        this.repostedCount = json.optInt("repostedCount")
        this.postCount = json.optInt("postCount")
        this.repostCount = json.optInt("repostCount")
        this.fanbookCount = json.optInt("fanbookCount")
        this.favoriteCount = json.optInt("favoriteCount")
        this.favoriteCpCount = json.optInt("favoriteCpCount")
        this.favoriteLvCount = json.optInt("favoriteLvCount")

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ten ints follow the base data, and their order is the contract with the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(this.followerCount)
        dest.writeInt(this.followingCount)
        dest.writeInt(this.favoritedCount)
        dest.writeInt(this.repostedCount)
        dest.writeInt(this.postCount)
        dest.writeInt(this.repostCount)
        dest.writeInt(this.fanbookCount)
        dest.writeInt(this.favoriteCount)
        dest.writeInt(this.favoriteCpCount)
        dest.writeInt(this.favoriteLvCount)
    }

    /**
     * Reads in the same order as the writes. A skipped or swapped read would shift every later
     * counter; for example, fanbookCount's value would land in favoriteCount.
     */
    constructor(`in`: Parcel) : super(`in`) {
        this.followerCount = `in`.readInt()
        this.followingCount = `in`.readInt()
        this.favoritedCount = `in`.readInt()
        this.repostedCount = `in`.readInt()
        this.postCount = `in`.readInt()
        this.repostCount = `in`.readInt()
        this.fanbookCount = `in`.readInt()
        this.favoriteCount = `in`.readInt()
        this.favoriteCpCount = `in`.readInt()
        this.favoriteLvCount = `in`.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArtistCountInfoItem> = ModelParcelCreator(18) as Parcelable.Creator<ArtistCountInfoItem>
    }
}
