/*
 * Holds optional access token, refresh token and user ID strings.
 */
package com.sec.penup.ui.setup

import androidx.annotation.Keep

@Keep
data class SaTokenResponse(
    var access_token: String? = null,
    var refresh_token: String? = null,
    var userId: String? = null
)
