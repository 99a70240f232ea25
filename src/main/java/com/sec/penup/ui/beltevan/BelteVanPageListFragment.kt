/*
 * Chooses the page-list controller in onCreate from the LIST_TYPE argument and binds it to the
 * list in onViewCreated. Newest, popular and book lists differ only in the URL the controller
 * requests.
 */
package com.sec.penup.ui.beltevan

import android.os.Bundle
import android.view.View
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BelteVanControllerFactory
import com.sec.penup.controller.BelteVanPageListController
import com.sec.penup.model.content.beltevan.BelteVan

open class BelteVanPageListFragment(val showHeader: Boolean = true) : BelteVanPageRecyclerFragment() {

    /**
     * Final, so subclasses cannot change how the controller is chosen. With no arguments, the
     * controller is left as it is. A missing LIST_TYPE and NEWEST both use the factory controller.
     * POPULAR adds type=popular to the page list URL. BOOK appends BOOK_ID to the book detail URL.
     * Any other type leaves the controller unchanged.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            when (args.get("LIST_TYPE") as? Enums.ListType) {
                null -> controller = BelteVanControllerFactory.createPageListController(activity)
                Enums.ListType.NEWEST -> controller = BelteVanControllerFactory.createPageListController(activity)
                Enums.ListType.POPULAR -> {
                    val url = BelteVan.PAGE_LIST_URL
                    val parameters = arrayOf(Url.Parameter("type", "popular"))
                    controller = BelteVanPageListController(activity, Url.appendParameters(url, *parameters), "pageList", true)
                }
                Enums.ListType.BOOK -> {
                    // as? yields null when BOOK_ID is absent or not a String, and that null is
                    // still passed to withAppendedId.
                    val id = args.get("BOOK_ID") as? String
                    controller = BelteVanPageListController(activity, Url.withAppendedId(BelteVan.PAGE_BOOK_DETAIL_URL, id), "pageList", true)
                }
                else -> {
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list layout is built by BelteVanPageRecyclerFragment.onViewCreated; binding the
        // controller requests the pages. The page list adds no header, so showHeader hides nothing.
        setController(controller)

    }
}
