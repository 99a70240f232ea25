/*
 * Pages through home items, with each JSON entry becoming a HomeItem, and supports writing to and
 * rebuilding from a Parcel. The constructor taking a URL is private, so outside code gets
 * instances from the Parcel constructor or from the companion's createHomeController.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.HomeItem
import org.json.JSONException
import org.json.JSONObject

class HomeController : PagingListController, Parcelable {

    private constructor(context: Context?, url: Url?, arrayName: String?, needPaging: Boolean) : super(context, url, arrayName, needPaging)

    /**
     * Reads the seven fields in the order writeToParcel writes them, then sets the untilId refresh
     * key and turns refresh on.
     */
    constructor(parcel: Parcel) : this(null, null, null, false) {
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

    /**
     * Yields null both for an item whose elementList is empty and for JSON that fails to parse.
     * The JSONException is printed and logged under TAG instead of propagating, so callers of
     * getItem must handle null.
     */
    override fun getItem(json: JSONObject): HomeItem? {
        try {
            val homeItem = HomeItem(json)
            if (homeItem.elementList.isEmpty()) {
                return null
            } else {
                return homeItem
            }
        } catch (je: JSONException) {
            je.printStackTrace()
            PLog.e(TAG, PLog.LogCategory.SERVER, je.message)
            return null
        }
    }

    companion object {
        private val TAG = HomeController::class.java.name
        @JvmField
        var CREATOR: Parcelable.Creator<HomeController> = ModelParcelCreator(12)

        /**
         * Delegates to HomeControllerFactory, passing arrayName as an Int.
         */
        @JvmStatic
        fun createHomeController(context: Context?, arrayName: Int, needPaging: Boolean): HomeController {
            return HomeControllerFactory.createHomeController(context, arrayName, needPaging)
        }
    }

}
