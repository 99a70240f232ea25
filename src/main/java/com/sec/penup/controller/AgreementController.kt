/*
 * Builds agreement URLs and passes them to the inherited request methods. The two reads take a
 * caller-chosen request code and a country parameter. The single update sends an AgreementRequest
 * to a URL keyed by guest id.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.model.content.agreement.Agreement

class AgreementController(context: Context?) : BaseRequestController(context, null, false) {
    fun loadAgreement(what: Int, countryId: String?) {
        startRequest(what, Url.appendParameters(Agreement.AGREEMENT_URL, Url.Parameter("country", countryId)))
    }

    /**
     * The user's id goes into the guest-id URL path and the country into the query, so the path
     * and query come from separate arguments.
     */
    fun loadUserAgreement(what: Int, id: String?, countryId: String?) {
        startRequest(what, Url.appendParameters(Url.withAppendedId(Agreement.AGREEMENT_USER_GUEST_ID_URL, id), Url.Parameter("country", countryId)))
    }

    /**
     * The guest id selects the URL path, while id, country and the age flag travel in the request
     * body instead. The action argument is passed through as the request code.
     */
    fun updateUserAgreement(action: Int, guestId: String?, id: String?, countryId: String?, ageOption: Boolean) {
        startUpdate(action, Url.withAppendedId(Agreement.AGREEMENT_USER_GUEST_ID_URL, guestId), AgreementRequest(id, countryId, ageOption))
    }

    companion object {
        val TAG: String = AgreementController::class.java.canonicalName ?: "AgreementController"
    }
}
