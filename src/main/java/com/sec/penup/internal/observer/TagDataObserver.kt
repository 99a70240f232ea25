/*
 * Base class for observers of TagItem changes. Subclasses implement onTagUpdated, and
 * getObserverInfo describes the observer by its ids and runtime class name.
 */
package com.sec.penup.internal.observer

import com.sec.penup.model.TagItem

abstract class TagDataObserver : DataObserver<TagItem>() {
    override fun getObserverInfo(): String {
            val strBuf: StringBuffer = StringBuffer("TagDataObserver")
            // Each id is followed by ", ". Ids a and b give "TagDataObserver > Ids : a, b,  >
            // com.x.Sub", and no ids give "TagDataObserver > com.x.Sub".
            if (!ids.isEmpty()) {
                strBuf.append(" > Ids : ")
                val iterator: kotlin.collections.Iterator<String> = ids.iterator()
                while (iterator.hasNext()) {
                    strBuf.append(iterator.next())
                    strBuf.append(", ")
                }
            }
            strBuf.append(" > ")
            strBuf.append(javaClass.name)
            return strBuf.toString()
        }

    abstract fun onTagUpdated(tagItem: TagItem)
}
