/*
 * Keeps the reply endpoint paths as Url constants, with %s placeholders left to be filled, for
 * adding, listing, editing, deleting, favoriting and flagging replies. The private path
 * constructor means only the companion makes path instances, while CREATOR restores them from a
 * Parcel.
 */
package com.sec.penup.model.content.artwork

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.server.Url

class Reply : Url {
    private constructor(path: String) : super(path) {}

    constructor(source: Parcel) : super(source) {}

    companion object {
        @JvmField
        val ADD_URL = Reply("/reply/%s")
        /**
         * Delete and edit share the same path template but stay separate objects.
         */
        @JvmField
        val DELETE_URL = Reply("/reply/%s/activityId/%s")
        @JvmField
        val EDIT_URL = Reply("/reply/%s/activityId/%s")
        @JvmField
        val LIST_URL = Reply("/reply/list/%s")
        @JvmField
        val FAVORITE_URL = Reply("/reply/%s/activityId/%s/favorite")
        @JvmField
        val FLAG_URL = Reply("/reply/%s/flag")

        @JvmField
        val CREATOR: Parcelable.Creator<Reply> =
            object : Parcelable.Creator<Reply> {
                override fun createFromParcel(source: Parcel): Reply {
                    return Reply(source)
                }

                override fun newArray(size: Int): Array<Reply?> {
                    return arrayOfNulls<Reply>(size)
                }
            }
    }
}
