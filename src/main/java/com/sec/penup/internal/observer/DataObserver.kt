/*
 * Base for the observers here: needNotify decides whether an observer cares about an id, and the
 * object can be passed through a Parcel. An observer is either in notify-all mode or holds an id
 * list, and addId moves it into list mode. The Parcel constructor reads the flag and then the ids,
 * in the order writeToParcel writes them, and subclasses append their own fields after these.
 */
package com.sec.penup.internal.observer

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.post.ParcelCreatorFactory
import java.util.Collections

/**
 * DataObserver is Observer pattern implementation class for data update.
 */
abstract class DataObserver<T> : Parcelable {
    private val mIds = ArrayList<String>()
    val ids: ArrayList<String>
        get() = mIds
    private var mNotifyAll = false

    constructor() {
        // Only this constructor sets notify-all; with the vararg constructor and zero ids, nothing
        // matches until addId is called.
        mNotifyAll = true
    }

    // Observers created with explicit ids are only notified for those ids
    constructor(vararg ids: String) {
        Collections.addAll(mIds, *ids)
    }

    fun addId(id: String?) {
        if (id == null) {
            PLog.logWarning(TAG, PLog.LogCategory.UI, "id is null.")
            return
        }
        mNotifyAll = false
        mIds.add(id)
    }

    open fun needNotify(id: String?): Boolean {
        if (mNotifyAll) {
            return true
        }
        // Example: with ids a and b, needNotify("b") is true, while needNotify("c") and
        // needNotify(null) are false.
        for (listId in ids) {
            if (listId != null) {
                if (listId == id) {
                    return true
                }
            }
        }
        return false
    }

    abstract fun getObserverInfo(): String?
    constructor(src: Parcel) {
        mNotifyAll = src.readInt() == 1
        src.readStringList(mIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (mNotifyAll) 1 else 0)
        dest.writeStringList(mIds)
    }

    companion object {
        private val TAG = DataObserver::class.java.name

        val CREATOR: Parcelable.Creator<DataObserver<*>> = ParcelCreatorFactory<DataObserver<*>>(4)
    }
}
