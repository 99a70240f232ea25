/*
 * Concrete DataObserver rebuilt from a Parcel, whose info string is null.
 */
package com.sec.penup.internal.observer

import android.os.Parcel

internal class DataObserverFromParcel(src: Parcel) : DataObserver<Any?>(src) {
    override fun getObserverInfo(): String? {
        return null
    }
}
