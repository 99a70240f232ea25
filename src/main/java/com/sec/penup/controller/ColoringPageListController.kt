/*
 * Holds a paged list of coloring pages, with each JSON entry becoming a ColoringPageItem, and can
 * be written to a Parcel and rebuilt from one. The Parcel constructor reads the same seven fields
 * that writeToParcel writes, in the same order; copy() relies on that to duplicate the controller
 * through CREATOR.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator
import app.cache.ApiRequest
import com.sec.penup.common.server.Url
import com.sec.penup.model.ColoringPageItem
import org.json.JSONObject

class ColoringPageListController : PagingListController, Parcelable {

    constructor(context: Context?, url: Url?, arrayName: String?) : super(context, url, arrayName)

    constructor(context: Context?, url: Url?, param: Url.Parameter?, arrayName: String?) : super(context, url, param, arrayName)

    constructor(context: Context?, url: Url?, arrayName: String?, needPaging: Boolean) : super(context, url, arrayName, needPaging)

    /**
     * Only this constructor sets the untilId refresh key and turns refresh on, so copies carry
     * them regardless of the source's settings.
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
    }

    /**
     * The pooled Parcel is recycled in finally whether or not rebuilding succeeds; list items and
     * context are not part of what is written.
     */
    fun copy(): ColoringPageListController {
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
    }

    override fun getItem(json: JSONObject): ColoringPageItem {
        return ColoringPageItem(json)
    }

    fun setList(list: ArrayList<ColoringPageItem>) {
        mList = list as ArrayList<Parcelable>
    }

    /**
     * Keeps any existing request task; only a call that finds none creates an ApiRequest for the
     * given context.
     */
    fun createRequestTask(context: Context?) {
        setContext(context)
        if (mRequestTask == null) {
            mRequestTask = ApiRequest(context, true)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColoringPageListController> = ModelParcelCreator(11)
    }
}
