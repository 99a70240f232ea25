/*
 * An IOException subtype that carries only a message, with a fixed serialization version.
 */
package com.samsung.android.sdk.pen.document

import java.io.IOException

class SpenInvalidCacheException(message: String?) : IOException(message) {
    companion object {
        private const val serialVersionUID = 2500368845366305315L
    }
}
