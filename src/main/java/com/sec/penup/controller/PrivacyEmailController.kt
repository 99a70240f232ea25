/*
 * Sends an email address and a type to the privacy email endpoint, wrapped in an
 * OptInOrArtistRequest under the caller's request code.
 */
package com.sec.penup.controller

import androidx.fragment.app.FragmentActivity
import com.sec.penup.model.content.privacy.Privacy

class PrivacyEmailController(fragmentActivity: FragmentActivity?) : BaseRequestController(fragmentActivity, null, false) {
	fun sendEmailPrivacy(requestCode: Int, emailInput: String?, type: String) {
		startInsert(requestCode, Privacy.EMAIL_URL, OptInOrArtistRequest(emailInput, type, 1))
	}
}
