/*
 * An IOException subtype that carries only a message, with a fixed serialization version.
 */
package com.samsung.android.sdk.pen.document

import java.io.IOException

class SpenBoundFileNotFoundException(message: String?) : IOException(message) {
    companion object {
        private const val serialVersionUID = 8960711048488812003L
    }
}
