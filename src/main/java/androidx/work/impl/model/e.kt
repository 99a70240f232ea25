package androidx.work.impl.model

import androidx.lifecycle.MutableLiveData

/**
 * Holds a banner's tracking key as live data; observers get the key that it was made with.
 */
class e(key: String?) {
    @JvmField
    val c: MutableLiveData<String?> = MutableLiveData(key)
}
