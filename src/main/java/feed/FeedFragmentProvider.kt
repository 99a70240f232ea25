/*
 * Builds and caches the two artwork list pages, newest and popular, that a tabbed screen shows,
 * and picks their feed arguments by type. The constructors store the type and a source object.
 * newestFragment2 and popularFragment2 delegate to createFirstFragment and createSecondFragment,
 * each of which builds its page on the first call and returns that same instance afterwards. Type
 * 0 reads a CategoryActivity, type 1 a client id string, type 2 a RemixedArtworkListActivity, and
 * any other value a TagActivity. The source must therefore match the type, or the cast fails with
 * ClassCastException.
 */
package feed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.artwork.ArtworkTabsAdapter
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.remix.RemixedArtworkListActivity
import com.sec.penup.ui.search.TagActivity
import ui.appsforpenup.adapter.TagArtworkFragment

class FeedFragmentProvider : ArtworkTabsAdapter {
    val type: Int
    /**
     * Either the hosting activity or, for type 1, the client id string; each branch casts it to
     * the class its type expects.
     */
    val source: Any

    /** The newest page (tab 1) and the popular page (tab 0), under the names the screens read. */
    @JvmField
    var firstFragment: ArtworkRecyclerFragment? = null
    @JvmField
    var secondFragment: ArtworkRecyclerFragment? = null

    /**
     * Tab adapter hook for the newest page; repeated calls return the cached firstFragment.
     */
    override fun newestFragment2(): ArtworkRecyclerFragment = createFirstFragment()

    override fun popularFragment2(): ArtworkRecyclerFragment = createSecondFragment()

    /**
     * Keeps the activity as source under the given feedType. A feedType of 1 here would make both
     * create methods cast the activity to String and fail.
     */
    constructor(activity: BaseActivity, fm: FragmentActivity, feedType: Int) : this(feedType, activity, fm)

    /**
     * Always type 1, so both pages request the app_detail feeds for this client id.
     */
    constructor(fm: FragmentActivity, clientId: String) : this(1, clientId, fm)

    private constructor(type: Int, source: Any, fm: FragmentActivity) : super(fm) {
        this.type = type
        this.source = source
    }

    /**
     * Built once and cached in firstFragment; later calls return the same instance, so its arguments
     * reflect source state at the first call only.
     */
    fun createFirstFragment(): ArtworkRecyclerFragment {
        when (type) {
            0 -> {
                if (firstFragment == null) {
                    firstFragment = ArtworkRecyclerFragment()
                    val args = Bundle()
                    val categoryId = (source as CategoryActivity).categoryId
                    // No category id means the unfiltered feed of all contents, and no category_tag_id
                    // argument is added.
                    if (categoryId == null) {
                        args.putString("feed_type", "all_contents_newest")
                    } else {
                        args.putString("feed_type", "category_newest_artwork")
                        args.putString("category_tag_id", source.categoryId)
                    }
                    firstFragment!!.arguments = args
                    firstFragment!!.autoLoad = true
                }
                return firstFragment!!
            }

            1 -> {
                // Here the arguments are built before the fragment is created and stored. The type
                // 0 and type 2 branches instead store the bare fragment first and attach arguments
                // afterwards.
                if (firstFragment == null) {
                    val args = Bundle()
                    args.putString("clientId", source as String)
                    args.putString("feed_type", "app_detail_newest")
                    firstFragment = ArtworkRecyclerFragment().apply {
                        arguments = args
                        autoLoad = true
                    }
                }
                return firstFragment!!
            }

            2 -> {
                if (firstFragment == null) {
                    firstFragment = ArtworkRecyclerFragment()
                    val args = bundleOf("feed_type" to "remix_page_newest_artwork").apply {
                        (source as RemixedArtworkListActivity).artworkItem?.let {
                            putString("remix_page_id", it.remixPageId)
                        }
                    }
                    firstFragment!!.arguments = args
                    firstFragment!!.autoLoad = true
                }
                return firstFragment!!
            }

            else -> {
                if (firstFragment == null) {
                    val tagFragment = TagArtworkFragment()
                    firstFragment = tagFragment
                    with(source as TagActivity) {
                        // Only tag pages receive a controller from the activity; the other types
                        // are configured by arguments alone.
                        tagFragment.setController(newestController)
                    }
                    firstFragment!!.autoLoad = true
                    firstFragment!!.arguments = bundleOf("feed_type" to "tag_newest_artwork").apply {
                        // tag_keyword is the activity's tagName at this first call, so a later tag
                        // change does not reach the cached page.
                        putString("tag_keyword", source.tagName)
                    }
                }
                return firstFragment!!
            }
        }
    }

    /**
     * Mirrors createFirstFragment, caching in secondFragment and using the popular feeds instead of
     * newest.
     */
    fun createSecondFragment(): ArtworkRecyclerFragment {
        when (type) {
            0 -> {
                if (secondFragment == null) {
                    secondFragment = ArtworkRecyclerFragment()
                    val args = Bundle()
                    val categoryId = (source as CategoryActivity).categoryId
                    if (categoryId == null) {
                        args.putString("feed_type", "all_contents_popular")
                        // Only the all-contents popular feed adds period weekly. The category
                        // popular feed carries category_tag_id instead and no period.
                        args.putString("period", "weekly")
                    } else {
                        args.putString("feed_type", "category_popular_artwork")
                        args.putString("category_tag_id", source.categoryId)
                    }
                    secondFragment!!.arguments = args
                    secondFragment!!.autoLoad = true
                }
                return secondFragment!!
            }

            1 -> {
                if (secondFragment == null) {
                    val args = Bundle()
                    args.putString("clientId", source as String)
                    args.putString("feed_type", "app_detail_popular")
                    secondFragment = ArtworkRecyclerFragment().apply {
                        arguments = args
                        autoLoad = true
                    }
                }
                return secondFragment!!
            }

            2 -> {
                if (secondFragment == null) {
                    secondFragment = ArtworkRecyclerFragment()
                    val args = bundleOf("feed_type" to "remix_page_popular_artwork").apply {
                        (source as RemixedArtworkListActivity).artworkItem?.let {
                            putString("remix_page_id", it.remixPageId)
                        }
                    }
                    secondFragment!!.arguments = args
                    secondFragment!!.autoLoad = true
                }
                return secondFragment!!
            }

            else -> {
                if (secondFragment == null) {
                    val tagFragment = TagArtworkFragment()
                    secondFragment = tagFragment
                    with(source as TagActivity) {
                        // popularController here pairs with newestController in
                        // createFirstFragment, so each tag page keeps its own controller.
                        tagFragment.setController(popularController)
                    }
                    secondFragment!!.autoLoad = true
                    secondFragment!!.arguments = bundleOf("feed_type" to "tag_popular_artwork").apply {
                        putString("tag_keyword", source.tagName)
                    }
                }
                return secondFragment!!
            }
        }
    }
}
