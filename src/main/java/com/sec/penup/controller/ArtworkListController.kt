/*
 * Holds a paged list of artworks read from a named JSON array at a server URL, with an optional
 * artworkListId, and can be written to a Parcel and rebuilt from one. writeToParcel and the Parcel
 * constructor mirror each other field for field, and copy() round-trips through them via CREATOR
 * to produce a separate controller.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator
import app.cache.ApiRequest
import com.sec.penup.common.server.Url
import com.sec.penup.model.ArtworkItem
import org.json.JSONObject

open class ArtworkListController : PagingListController, Parcelable {

    /**
     * Settable only inside the class; the challenge and coloring builders leave it null.
     */
    var artworkListId: String? = null
        private set

    constructor(context: Context?, artworkListId: String?, url: Url?, arrayName: String?)
        : super(context, url, arrayName) {
        this.artworkListId = artworkListId
        mRefreshUrl = "untilId"
        mIsRefresh = true
    }

    constructor(context: Context?, artworkListId: String?, url: Url?, arrayName: String?, needPaging: Boolean)
            : super(context, url, arrayName, needPaging) {
        this.artworkListId = artworkListId
        mRefreshUrl = "untilId"
        mIsRefresh = true
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with artworkListId last; a new
     * field must go at the same position in both.
     */
    constructor(parcel: Parcel) : this(null, null, null, null) {
        mIsLoading = parcel.readInt() == 1
        mToken = parcel.readInt()
        mArrayName = parcel.readString()
        mUrl = parcel.readParcelable(Url::class.java.classLoader)
        mExtraParam = parcel.readParcelable(Url.Parameter::class.java.classLoader)
        mPaging = parcel.readParcelable(Url.Parameter::class.java.classLoader)
        mNeedPaging.set(parcel.readInt() == 1)
        mRefreshUrl = "untilId"
        mIsRefresh = true
        artworkListId = parcel.readString()
    }

    /**
     * The pooled Parcel is recycled in finally even if rebuilding throws; list items and context
     * are not among the written fields.
     */
    fun copy(): ArtworkListController {
        val parcel = Parcel.obtain()
        try {
            this.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return CREATOR.createFromParcel(parcel)!!
        } finally {
            parcel.recycle()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isLoading) 1 else 0)
        dest.writeInt(token)
        dest.writeString(arrayName)
        dest.writeParcelable(url, 0)
        dest.writeParcelable(extraParam, 0)
        dest.writeParcelable(paging, 0)
        dest.writeInt(if (mNeedPaging.get()) 1 else 0)
        dest.writeString(artworkListId)
    }

    override fun getItem(json: JSONObject): ArtworkItem {
        // An entry shaped {"artwork": {...}} yields an item from the inner object; any other entry
        // is parsed whole.
        if (json.has("artwork")) {
            val artworkJson = json.getJSONObject("artwork")
            return ArtworkItem(artworkJson)
        } else {
            return ArtworkItem(json)
        }
    }

    fun setList(list: ArrayList<ArtworkItem>) {
        mList = list as ArrayList<Parcelable>
    }

    fun createRequestTask(context: Context?) {
        setContext(context)
        if (mRequestTask == null) {
            mRequestTask = ApiRequest(context, true)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArtworkListController> = ModelParcelCreator(9)
    }
}
