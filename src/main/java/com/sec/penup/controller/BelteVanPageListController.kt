/*
 * Holds a paged list of BelteVanPageItem entries parsed from a named JSON array, and lets it be
 * written to a Parcel and rebuilt. writeToParcel and the Parcel constructor share one field order,
 * which copy() depends on when it round-trips through CREATOR to make a separate controller.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator
import app.cache.ApiRequest
import com.sec.penup.common.server.Url
import com.sec.penup.model.BelteVanPageItem
import org.json.JSONObject

class BelteVanPageListController : PagingListController, Parcelable {

    constructor(context: Context?, url: Url?, arrayName: String?) : super(context, url, arrayName)

    constructor(context: Context?, url: Url?, param: Url.Parameter?, arrayName: String?) : super(context, url, param, arrayName)

    constructor(context: Context?, url: Url?, arrayName: String?, needPaging: Boolean) : super(context, url, arrayName, needPaging)

    /**
     * Unlike the other constructors, this one sets the refresh key to untilId and turns refresh
     * on, so a rebuilt or copied controller has them even when its source did not.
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

    fun copy(): BelteVanPageListController {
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

    override fun getItem(json: JSONObject): BelteVanPageItem {
        return BelteVanPageItem(json)
    }

    /**
     * The cast does not copy, so the controller keeps the caller's list object and sees later
     * changes to it.
     */
    fun setList(list: ArrayList<BelteVanPageItem>) {
        mList = list as ArrayList<Parcelable>
    }

    /**
     * Sets the context, and creates an ApiRequest only when none exists, so repeated calls keep
     * the first request task.
     */
    fun createRequestTask(context: Context?) {
        setContext(context)
        if (mRequestTask == null) {
            mRequestTask = ApiRequest(context, true)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BelteVanPageListController> = ModelParcelCreator(13)
    }
}
