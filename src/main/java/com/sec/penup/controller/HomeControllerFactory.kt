/*
 * Builds the home card list controller keyed by "cardList". The caller's limit becomes a query
 * parameter, and the loadOnLogin flag is passed through unchanged.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.model.content.home.Home

object HomeControllerFactory {
    fun createHomeController(
            context: Context?, limit: Int, loadOnLogin: Boolean): HomeController {
        val url = Url.appendParameters(Home.HOME_URL, Url.Parameter("limit", limit))
        return HomeController(context, url, "cardList", loadOnLogin)
    }
}
