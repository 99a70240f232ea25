/*
 * Holds nullable birthdate, email, user type code and country code strings.
 */
package com.sec.penup.ui.setup

import androidx.annotation.Keep

@Keep
data class SaUserInfoResponse(
    var birthdate: String? = null,
    var email: String? = null,
    var user_type_code: String? = null,
    var country_code: String? = null,
)
