/*
 * Holds the search screen's handler, the API instance and an interim state listener that receives
 * this controller, so callbacks can reach both.
 */
package search.welnetix

import com.samsung.android.sdk.bixby.BixbyApi
import com.sec.penup.ui.search.initial.MultiTargetHandler

class SearchWelnetixController(val listener: MultiTargetHandler) {

    companion object {
        /**
         * Falls back to the plain class name when canonicalName is null.
         */
        val TAG: String = SearchWelnetixController::class.java.canonicalName ?: "SearchWelnetixController"
    }

    val welnetixApi: BixbyApi = BixbyApi.getInstance()

    val interimListener: WelnetixInterimStateListener = WelnetixInterimStateListener(this)
}
