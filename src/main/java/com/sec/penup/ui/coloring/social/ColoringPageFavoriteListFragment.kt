/*
 * Lists the people who marked a coloring page as a favorite. onCreateView inflates the favorite
 * detail layout and adds a recycler list into its fragment container. onViewCreated creates one
 * ArtworkSocialAdapter, sets a fresh request from controller2, and binds the adapter to the list.
 * Each successful response first passes its total count to selectTab and then goes through the
 * base handling.
 */
package com.sec.penup.ui.coloring.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.databinding.DetailFavoriteBinding
import com.sec.penup.ui.artwork.social.ArtworkSocialAdapter
import com.sec.penup.ui.artwork.social.BaseSocialRecyclerFragment
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder2
import app.backup.BackupUtils
import app.cache.ApiResponse
import socialhost.ArtworkSocialHostImpl
import com.sec.penup.ui.artwork.social.ArtworkSocialHost

class ColoringPageFavoriteListFragment : BaseSocialRecyclerFragment<CommentViewHolder2>() {
    override fun usesFloatingBottomBar(): Boolean = false

    override val socialHost: ArtworkSocialHost
        get() = ArtworkSocialHostImpl(28)

    private lateinit var favoriteAdapter: ArtworkSocialAdapter

    /**
     * The total count from the response reaches selectTab before super runs, so the tab shows the
     * count before the list handles the data.
     */
    override fun onSuccess2(
        requestType: Int,
        request: Any?,
        url: Url?,
        response: ApiResponse?,
    ) {
        selectTab(BackupUtils.getTotalCount(response))

        super.onSuccess2(requestType, request, url, response)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        with(DetailFavoriteBinding.inflate(inflater, container)) {
            // The list layout is inflated with attachToRoot false and then added by hand, so it
            // becomes a child of fragmentContainer rather than of the outer container.
            with(fragmentContainer) {
                addView(
                    inflater.inflate(
                        R.layout.layout_list_recycler_view,
                        container,
                        false,
                    ),
                )
            }
            rootView
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        context?.also { context ->
            if (!::favoriteAdapter.isInitialized) {
                favoriteAdapter = ArtworkSocialAdapter(context, this, 1)
            }
            if (favoriteAdapter.fragment == null) {
                favoriteAdapter.fragment = this
            }
            // If controller2 is null, the controller is set to null.
            setController(controller2?.createRequest())
            recyclerView?.adapter = favoriteAdapter
            adapter = favoriteAdapter
            // The reused adapter is asked to rebind everything because it has just been attached
            // to a new RecyclerView.
            favoriteAdapter.notifyDataSetChanged()
            applyListLayout()
        }
        // The empty-state title is set even when no context is available.
        setTitleRes(R.string.empty_contents_like_people_title)
    }
}
