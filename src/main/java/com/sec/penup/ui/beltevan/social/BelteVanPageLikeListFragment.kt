/*
 * Shows the people who liked a page: a recycler view placed inside the favorite detail layout.
 * onViewCreated creates the adapter or reuses the existing one, binds the request from controller2
 * and attaches the adapter to the list. Each successful response passes its total count to
 * selectTab before the base class handles it.
 */
package com.sec.penup.ui.beltevan.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cache.ApiResponse
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.databinding.DetailFavoriteBinding
import com.sec.penup.ui.artwork.social.ArtworkSocialAdapter
import com.sec.penup.ui.artwork.social.ArtworkSocialHost
import com.sec.penup.ui.artwork.social.BaseSocialRecyclerFragment
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder2
import app.backup.BackupUtils

class BelteVanPageLikeListFragment : BaseSocialRecyclerFragment<CommentViewHolder2>() {
    /**
     * Survives view recreation and is reused on the next onViewCreated.
     */
    var likeListAdapter: ArtworkSocialAdapter? = null

    override val socialHost: ArtworkSocialHost
        get() = BelteVanPageSocialHost()

    override fun usesFloatingBottomBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The recycler layout is inflated without attaching it and then added to fragmentContainer
        // explicitly, so it sits inside the favorite layout.
        val binding = DetailFavoriteBinding.inflate(inflater, container)
        binding.fragmentContainer.addView(
                inflater.inflate(R.layout.layout_list_recycler_view, container, false)
        )
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context
        if (context != null) {
            if (likeListAdapter == null) {
                likeListAdapter = ArtworkSocialAdapter(context, this, 1)
            }
            likeListAdapter?.let {
                // A reused adapter whose fragment reference is null is pointed back at this
                // fragment.
                if (it.fragment == null) {
                    it.fragment = this
                }
            }
            // When controller2 is null, setController receives null.
            setController(controller2?.createRequest())
            recyclerView?.let {
                it.setAdapter(likeListAdapter)
            }
            adapter = likeListAdapter
            // Notifies a full change so a reused adapter redraws its items in the new recycler
            // view.
            likeListAdapter?.notifyDataSetChanged()
            applyListLayout()
        }
        setTitleRes(R.string.empty_contents_like_people_title)
    }

    override fun onSuccess2(what: Int, obj: Any?, request: Url?, response: ApiResponse?) {
        // The total count read from the response is passed on before the base class processes the
        // same response.
        selectTab(BackupUtils.getTotalCount(response))
        super.onSuccess2(what, obj, request, response)
    }
}
