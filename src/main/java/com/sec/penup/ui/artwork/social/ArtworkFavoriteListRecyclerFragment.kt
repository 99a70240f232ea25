/*
 * Shows the people who liked an artwork in a recycler list. onViewCreated reuses one
 * ArtworkSocialAdapter across view recreation and hands the list a request built from the artwork
 * controller. Each successful response passes its total count to selectTab before the base class
 * handles the data. An artwork observer, registered in onActivityCreated and removed in onDestroy,
 * reloads the list whenever an update concerns the same original artwork as the page.
 */
package com.sec.penup.ui.artwork.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.work.impl.model.SharedCallbacks
import app.cache.ApiResponse
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.databinding.DetailFavoriteBinding
import com.sec.penup.controller.ArtworkController
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.common.recyclerview.viewholder.FavoriteListViewHolder
import kotlin.reflect.ScreenHelpers
import app.backup.BackupUtils

class ArtworkFavoriteListRecyclerFragment : BaseSocialRecyclerFragment<FavoriteListViewHolder>() {
    private var socialAdapter: ArtworkSocialAdapter? = null

    override fun usesFloatingBottomBar(): Boolean {
        return false
    }

    override val socialHost: ArtworkSocialHost
        get() = SharedCallbacks(27)

    override fun onRequestSuccess(
        refreshType: Int,
        data: Any?,
        request: Url?,
        response: ApiResponse?,
    ) {
        // Responses that arrive after the fragment has been detached are dropped before the tab
        // count or the list is touched.
        if (!isAdded) {
            return
        }

        selectTab(BackupUtils.getTotalCount(response))
        super.onRequestSuccess(refreshType, data, request, response)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ScreenHelpers.observerRegistry().registerObserver(artworkDataObserver)
    }

    private val artworkDataObserver: ArtworkDataObserver =
        object : ArtworkDataObserver() {
            override fun onArtworkUpdate(artwork: ArtworkItem) {
                val artworkId = artwork.originArtworkId
                val pageArtwork = pageItem as? ArtworkItem
                // Matching on originArtworkId means an update to any artwork sharing the page's
                // original also triggers a refresh; a page item that isn't an ArtworkItem never
                // refreshes.
                if (pageArtwork != null && artworkId == pageArtwork.originArtworkId) {
                    refreshData()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: DetailFavoriteBinding = DetailFavoriteBinding.inflate(inflater, container)
        // The recycler layout is inflated without attaching and then added to the binding's
        // container, so the list sits inside the favorite layout.
        binding.fragmentContainer.addView(inflater.inflate(R.layout.layout_list_recycler_view, container, false))
        return binding.rootView
    }

    override fun onDestroy() {
        ScreenHelpers.observerRegistry().unregisterObserver(artworkDataObserver)
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { context ->
            if (socialAdapter == null) {
                socialAdapter = ArtworkSocialAdapter(context, this, 1)
            } else {
                socialAdapter?.context = context
            }
            socialAdapter?.let {
                if (it.fragment == null) {
                    it.fragment = this
                }
            }

            // When controller2 is not an ArtworkController, setController receives null.
            setController((controller2 as? ArtworkController)?.createRequest())
            recyclerView?.adapter = socialAdapter
            adapter = socialAdapter
            adapter?.notifyDataSetChanged()
            applyListLayout()
        }

        setTitleRes(R.string.empty_contents_like_people_title)
    }
}
