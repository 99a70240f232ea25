/*
 * Hosts a single HomeColoringFragment child and feeds it a coloring page list controller built
 * from the fragment arguments. createFragment builds the child on first call and caches it in
 * listFragment, so later calls hand back the same instance. requestData reads the card type and
 * link URL, builds the controller, attaches the listener, then points the child at that controller
 * and starts its load. Server responses and activity results are passed on to the cached child.
 * requestData dereferences listFragment with !!, so createFragment must run before it.
 */
package com.sec.penup.ui.home

import android.content.Intent
import androidx.fragment.app.Fragment
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.Logger
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ColoringPageListController
import app.cache.ApiResponse

class HomeColoringAllFragment : HomeAllListBaseFragment() {
    var pageListController: ColoringPageListController? = null
    var listFragment: HomeColoringFragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        listFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun createFragment(): Fragment {
        listFragment?.let {
            return it
        }

        // The child starts with no controller; requestData supplies one later through
        // setController.
        HomeColoringFragment().apply {
            setController(null)
            listFragment = this
        }
        return listFragment!!
    }

    override fun getExistingFragment(): Fragment? {
        return listFragment
    }

    override fun requestData() {
        super.requestData()
        arguments?.run {
            title = getString("home_card_type")
            listFragment!!.mAdapter?.referrer = title
            val homeCardLinkUrlString = getString("home_card_link_url")
            // Without a link URL no controller is built, so pageListController keeps its earlier
            // value (null on the first call) and the child receives that.
            if (homeCardLinkUrlString != null) {
                val url = Url(homeCardLinkUrlString)
                pageListController = ColoringPageListController(context, url, "pageList", true)
            }
        }
        pageListController?.setRequestListener(listener)
        listFragment?.run {
            scrollToTop()
            setController(pageListController)
            requestData()
            pageSize = 30
        }
    }

    override fun handleServerResponse(
        callbackId: Int,
        returnObject: Any?,
        url: Url?,
        response: ApiResponse?
    ): Boolean {
        Logger.i("HomeColoringAllFragment", PLog.LogCategory.COMMON, "updateList()")
        // Returns false while no child exists, so the response counts as not handled here;
        // otherwise the child gets it through onSuccess2 and true is returned.
        if (listFragment == null) {
            Logger.i("HomeColoringAllFragment", PLog.LogCategory.COMMON, "mListFragment is null")
            return false
        }

        listFragment!!.onSuccess2(callbackId, returnObject, url, response)
        return true
    }
}
