package artistsearch

import android.os.Bundle
import android.view.View
import com.sec.penup.ui.common.followablelist.FollowListRecyclerFragment

/**
 * The artist results of the search screen: a follow list that ArtistSearchFragment feeds (it sets
 * the controller and requests the data), shown with ArtistSearchAdapter.
 */
class ArtistSearchListFragment : FollowListRecyclerFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (adapter == null) {
            adapter = ArtistSearchAdapter(requireActivity(), this)
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
