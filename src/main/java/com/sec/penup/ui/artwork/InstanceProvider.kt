/*
 * Lazily creates RequestTaskCache.instance with double-checked locking on this provider object,
 * then returns that shared instance.
 */
package com.sec.penup.ui.artwork

class InstanceProvider {
    val instance: RequestTaskCache
        get() {
            if (RequestTaskCache.instance == null) {
                synchronized(this) {
                    if (RequestTaskCache.instance == null) {
                        RequestTaskCache.instance = RequestTaskCache()
                    }
                }
            }
            return RequestTaskCache.instance!!
        }
}
