/*
 * Shows one artist's posted coloring pages in a staggered grid with a count header, or the user's
 * own pages when isMyProfile is set. onViewCreated restores isMyProfile, reads the artist id,
 * builds a GeneratedPostedAdapter and styles the RecyclerView. It then installs a
 * ColoringPageListController whose URL depends on that flag, and onStart asks the controller to
 * request data. isMyProfile is read only during onViewCreated, so it must be set before the view
 * is created; onSaveInstanceState carries it across recreation.
 */
package com.sec.penup.ui.artist.generated

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import app.comment.list.CommentListFragment
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.model.content.artist.Artist

class GeneratedPageListFragment : CommentListFragment() {
    val stateHolder = androidx.work.impl.model.IndexedCallbackDispatcher(this)
    var isMyProfile = false
    var adapter3: GeneratedPostedAdapter? = null

    override fun usesFloatingBottomBar(): Boolean {
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Captured before super runs, so the check below tells whether handling the new
        // configuration changed the number of columns.
        val spanCount = staggeredLayoutManager?.spanCount

        super.onConfigurationChanged(newConfig)

        // Refresh the list once the span count has changed
        if (staggeredLayoutManager?.spanCount != spanCount) {
            recyclerView?.let {
                // The runnable runs once, just before the next draw, after the layout for the new
                // span count has been done.
                OneShotPreDrawListener.add(it, RecyclerInvalidateRunnable(it, 0))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears both references to the adapter, so neither the RecyclerView nor this field keeps
        // it after destroy.
        recyclerView?.adapter = null
        adapter3 = null

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(EXTRA_IS_MY_PROFILE, isMyProfile)
    }

    override fun onStart() {
        super.onStart()

        controller?.request()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved value replaces whatever the caller set; on first creation the field keeps the
        // value set before the view was made.
        savedInstanceState?.let {
            isMyProfile = it.getBoolean(EXTRA_IS_MY_PROFILE)
        }

        arguments?.let {
            // key stays null when the argument is missing; for another artist's profile that leads
            // to a null controller below.
            key = it.getString("artist_id")
        }

        activity?.let {
            adapter3 = GeneratedPostedAdapter(it, this).apply {
                myProfile = isMyProfile
                // The adapter gets the fragment's layout manager, whose spanCount it reads while
                // binding.
                staggeredLayoutManager = this@GeneratedPageListFragment.staggeredLayoutManager
                deleteListener = GeneratedDeleteListener(this@GeneratedPageListFragment)
                // The count header row comes first.
                addHeader()
            }
            adapter = adapter3
            recyclerView?.let { recyclerView ->
                recyclerView.adapter = adapter3
                recyclerView.background = null
                // getBottomOffset padding with clipToPadding off lets items scroll under the
                // bottom area while the last item can still scroll clear of it.
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    recyclerView.paddingTop,
                    recyclerView.paddingRight,
                    getBottomOffset()
                )
                recyclerView.clipToPadding = false
                recyclerView.isVerticalFadingEdgeEnabled = false
            }
            // When the profile is not the user's own and key is null, setController receives null.
            setController(
                if (isMyProfile) {
                    // The own profile uses a fixed URL with no id; both URLs carry a limit
                    // parameter of 50.
                    ColoringPageListController(
                        it,
                        Url.appendParameters(
                            Artist.PROFILE_ME_UD_COLORING_URL, Url.Parameter("limit", 50)
                        ),
                        "pageList",
                        true
                    )
                } else {
                    key?.let { artistId ->
                        ColoringPageListController(
                            it,
                            Url.appendParameters(
                                Url.withAppendedId(
                                    Artist.PROFILE_UD_COLORING_URL, artistId
                                ), Url.Parameter("limit", 50)
                            ),
                            "pageList",
                            true
                        )
                    }
                }
            )
        }
    }

    companion object {
        private const val EXTRA_IS_MY_PROFILE = "is_my_profile"
        const val DEFAULT_VALUE = 0
    }
}
