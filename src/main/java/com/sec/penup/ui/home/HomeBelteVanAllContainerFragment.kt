/*
 * Hosts the full page list for a home card. It lazily creates one HomeCardFragment and gives it a
 * BelteVanPageListController built from the card link URL in its arguments before each load.
 * Server replies and activity results are forwarded to that list fragment.
 */
package com.sec.penup.ui.home

import android.content.Intent
import androidx.fragment.app.Fragment
import app.cache.ApiResponse
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BelteVanPageListController
import com.sec.penup.ui.beltevan.BelteVanPageListAdapter

class HomeBelteVanAllContainerFragment : HomeAllListBaseFragment() {
    var controller: BelteVanPageListController? = null

    override fun getExistingFragment(): Fragment? = listFragment

    var listFragment: HomeCardFragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        listFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Cached after the first creation; the new fragment has a null controller until requestData
     * sets one.
     */
    override fun createFragment(): Fragment {
        val current = listFragment
        if (current != null) {
            return current
        }
        val newFragment = HomeCardFragment()
        newFragment.setController(null)
        listFragment = newFragment
        return newFragment
    }

    override fun requestData() {
        super.requestData()
        val args = arguments
        if (args != null) {
            // createFragment must already have run, because listFragment is dereferenced with !!
            // on the next line. The card type becomes the title and, when the adapter is a
            // BelteVanPageListAdapter, also its sortOrder.
            title = args.getString("home_card_type")
            (listFragment!!.adapter as? BelteVanPageListAdapter)?.sortOrder = title
            val linkUrlString: String? = args.getString("home_card_link_url")
            // Without a link URL the previous controller, possibly null, is kept.
            if (linkUrlString != null) {
                controller = BelteVanPageListController(
                    context,
                    Url(linkUrlString),
                    "pageList", true
                )
            }
        }
        controller?.setRequestListener(listener)
        val currentList = listFragment
        if (currentList != null) {
            currentList.resetScroll()
            currentList.setController(controller)
            currentList.requestData()
            currentList.pageSize = 30
        }
    }

    override fun handleServerResponse(
        requestId: Int, data: Any?, url: Url?,
        response: ApiResponse?
    ): Boolean {
        PLog.logInfo("HomeBelteVanAllFragment", PLog.LogCategory.COMMON, "updateList()")
        val currentList = listFragment
        // Returns true only when the reply was passed on to the list fragment.
        if (currentList == null) {
            PLog.logInfo(
                "HomeBelteVanAllFragment",
                PLog.LogCategory.COMMON,
                "mListFragment is null"
            )
            return false
        }
        currentList.onSuccess2(requestId, data, url, response)
        return true
    }
}
