package androidx.work.impl.model

import androidx.lifecycle.MutableLiveData

/**
 * Two holders under one name. MultiStateHolder(key): holds a banner's tracking key as live data in c; observers
 * get the key that it was made with. MultiStateHolder(presenterContext): the pro drawing presenter's dispatch
 * holder (b the PelsaTiaPresenterContext, c the presenter once built). MultiStateHolder(presenter, 23, brushView,
 * false): the pro drawing screen's hardware key handler state (b the presenter, c the brush view
 * delegate).
 */
class MultiStateHolder {
    @JvmField
    val b: Any?

    @JvmField
    var c: Any?

    @JvmField
    val kind: Int

    constructor(key: String?) {
        b = null
        c = MutableLiveData(key)
        kind = 0
    }

    constructor(b: Any?) {
        this.b = b
        c = null
        kind = 0
    }

    constructor(b: Any?, kind: Int, c: Any?, flag: Boolean) {
        this.b = b
        this.c = c
        this.kind = kind
    }
}
