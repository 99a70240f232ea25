/*
 * Adapts a body-building function to RequestBodyProvider; kind is stored but not read here.
 */
package com.sec.penup.controller

import requestbody.RequestBody
import requestbody.RequestBodyProvider

class RequestValueProvider(val supplier: () -> RequestBody, val kind: Int) : RequestBodyProvider {
    override fun toRequestValueForm(): RequestBody? {
        return supplier.invoke()
    }
}
