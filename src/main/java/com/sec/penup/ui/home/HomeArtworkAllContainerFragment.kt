/*
 * Hosts the full artwork list for a home card. It lazily creates one HomeArtworkAllListFragment
 * and builds an ArtworkListController from the card link URL in its arguments. That controller is
 * handed to the list fragment before the list is asked to load. Server replies arrive through
 * handleServerResponse and are passed on to the list fragment, and activity results are forwarded
 * the same way. While the view exists, an ArtistBlockObserver reloads the list whenever an artist
 * update is reported.
 */
package com.sec.penup.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.cache.ApiResponse
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.model.ArtistItem
import kotlin.reflect.ScreenHelpers

class HomeArtworkAllContainerFragment : HomeAllListBaseFragment() {
    var controller: ArtworkListController? = null
    var listFragment: HomeArtworkAllListFragment? = null

    override fun getExistingFragment(): Fragment? = listFragment

    var blockObserver: ArtistBlockObserver? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        listFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering stops artist updates from calling requestData after the view is destroyed.
        ScreenHelpers.observerRegistry().unregisterObserver(blockObserver)
        blockObserver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The null check creates and registers the observer once per view; onDestroyView clears it
        // so a recreated view registers it again.
        if (blockObserver == null) {
            blockObserver = object : ArtistBlockObserver() {
                override fun onArtistUpdated(artistId: ArtistItem, artistFollow: Boolean) {
                    requestData()
                }
            }
            ScreenHelpers.observerRegistry().registerObserver(blockObserver)
        }
    }

    /**
     * Returns the cached fragment when there is one, so repeated calls never create a second list.
     * A new fragment starts without a controller until requestData supplies one.
     */
    override fun createFragment(): Fragment {
        val current = listFragment
        if (current != null) {
            return current
        }
        val newFragment = HomeArtworkAllListFragment()
        newFragment.setController(null)
        listFragment = newFragment
        return newFragment
    }

    /**
     * The arguments supply the card type, used as both title and header text, and the link URL.
     * Without a URL, any earlier controller is kept, so the list may receive null. The list then
     * resets its scroll, takes the controller and loads, and its page size of 30 is set after that
     * load call.
     */
    override fun requestData() {
        super.requestData()
        val args = arguments
        if (args != null) {
            val cardType: String? = args.getString("home_card_type")
            title = cardType
            listFragment?.artworkAdapter?.headerText = cardType
            val linkUrlString: String? = args.getString("home_card_link_url")
            if (linkUrlString != null) {
                controller = ArtworkListController(context, null, Url(linkUrlString), "artworkList", true)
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
        // Returns true only when the reply was passed on to the list fragment.
        PLog.logInfo("HomeArtworkAllFragment", PLog.LogCategory.COMMON, "updateList()")
        val currentList = listFragment
        if (currentList == null) {
            PLog.logInfo("HomeArtworkAllFragment", PLog.LogCategory.COMMON, "listFragment is null")
            return false
        }
        currentList.onSuccess2(requestId, data, url, response)
        return true
    }
}
