/*
 * Holds the server paths for push registration as Url values that can be parcelled, and
 * PUSH_REGIST_URL_PARAM takes one format argument in place of its %s.
 */
package com.sec.penup.internal.fcmpush

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.ui.post.ParcelCreatorFactory

class Push : Url {
    constructor(path: String) : super(path)

    constructor(source: Parcel) : super(source)

    companion object {
        @JvmField
        val PUSH_REGIST_URL = Push("/push/regist")

        @JvmField
        val PUSH_REGIST_URL_PARAM: Push = Push("/push/regist/%s")

        @JvmField
        val CREATOR: Parcelable.Creator<Push> = ParcelCreatorFactory(2)
    }
}
