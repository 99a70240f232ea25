/*
 * Holds the shared sign-in helpers and creates the TwitterSignInController on first request. The
 * single instance comes lazily from LazyValueFactory(0), which builds an AccountServices, so the
 * cast holds.
 */
package com.sec.penup.account

class AccountServices {
    var accountStore: GoogleSnsHandler? = null
    var settingsHolder: TwitterSignInController? = null
    var draftHolder: FacebookSnsController? = null

    fun getSettings(): TwitterSignInController {
        if (settingsHolder == null) {
            settingsHolder = TwitterSignInController()
        }
        return settingsHolder!!
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val instance: Lazy<AccountServices> = lazy(LazyValueFactory(0)) as Lazy<AccountServices>
    }
}
