/*
 * Carries a failed request's optional HTTP status code and I/O cause.
 */
package com.sec.penup.ui.post

import java.io.IOException

data class Failure(
    val httpCode: Int? = null,
    val cause: IOException? = null,
) : androidx.compose.foundation.draganddrop.a_2()
