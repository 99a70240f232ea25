package feed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.listener.ArtworkPagerAdapter
import com.sec.penup.ui.artwork.ArtworkFeedFragment
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.remix.RemixedArtworkListActivity
import com.sec.penup.ui.search.TagActivity
import ui.appsforpenup.adapter.TagArtworkFragment

/**
 * type decides what source must be: 0 a CategoryActivity, 1 a client id String, 2 a
 * RemixedArtworkListActivity, anything else a TagActivity. A mismatch fails with
 * ClassCastException on first fragment creation.
 */
class FeedFragmentProvider : ArtworkPagerAdapter {
    val type: Int
    val source: Any

    /**
     * feedType must agree with the activity's class, per the mapping above; nothing here checks
     * it.
     */
    constructor(activity: BaseActivity, fm: FragmentActivity, feedType: Int) : this(feedType, activity, fm)

    /**
     * Always type 1, so clientId becomes the source.
     */
    constructor(fm: FragmentActivity, clientId: String) : this(1, clientId, fm)

    private constructor(type: Int, source: Any, fm: FragmentActivity) : super(fm) {
        this.type = type
        this.source = source
    }

    /**
     * Built once and cached in fragment1; later calls return the same instance, so its arguments
     * reflect source state at the first call only.
     */
    override fun createFirstFragment(): ArtworkFeedFragment {
        when (type) {
            0 -> {
                if (fragment1 == null) {
                    fragment1 = ArtworkFeedFragment()
                    val args = Bundle()
                    val categoryId = (source as CategoryActivity).categoryId
                    // No category id means the unfiltered feed of all contents, and no category_id
                    // argument is added.
                    if (categoryId == null) {
                        args.putString("feed_type", "all_contents_newest")
                    } else {
                        args.putString("feed_type", "category_newest_artwork")
                        args.putString("category_id", source.categoryId)
                    }
                    fragment1!!.arguments = args
                    fragment1!!.autoLoad = true
                }
                return fragment1!!
            }

            1 -> {
                if (fragment1 == null) {
                    val args = Bundle()
                    args.putString("clientId", source as String)
                    args.putString("feed_type", "app_detail_newest")
                    fragment1 = ArtworkFeedFragment().apply {
                        arguments = args
                        autoLoad = true
                    }
                }
                return fragment1!!
            }

            2 -> {
                if (fragment1 == null) {
                    fragment1 = ArtworkFeedFragment()
                    val args = bundleOf("feed_type" to "remix_page_newest_artwork").apply {
                        (source as RemixedArtworkListActivity).artworkItem?.let {
                            putString("remix_page_id", it.remixPageId)
                        }
                    }
                    fragment1!!.arguments = args
                    fragment1!!.autoLoad = true
                }
                return fragment1!!
            }

            else -> {
                if (fragment1 == null) {
                    val tagFragment = TagArtworkFragment()
                    fragment1 = tagFragment
                    with(source as TagActivity) {
                        // The tag fragment takes its controller from the TagActivity: the newest
                        // list goes to the first page, the popular list to the second.
                        tagFragment.setController(newestListController)
                    }
                    fragment1!!.autoLoad = true
                    fragment1!!.arguments = bundleOf("feed_type" to "tag_newest_artwork").apply {
                        putString("tag_keyword", source.tagName)
                    }
                }
                return fragment1!!
            }
        }
    }

    /**
     * Mirrors createFirstFragment, caching in fragment2 and using the popular feeds instead of
     * newest.
     */
    override fun createSecondFragment(): ArtworkFeedFragment {
        when (type) {
            0 -> {
                if (fragment2 == null) {
                    fragment2 = ArtworkFeedFragment()
                    val args = Bundle()
                    val categoryId = (source as CategoryActivity).categoryId
                    if (categoryId == null) {
                        args.putString("feed_type", "all_contents_popular")
                        // Only the all-contents popular feed gets a period, fixed at weekly;
                        // category feeds carry none.
                        args.putString("period", "weekly")
                    } else {
                        args.putString("feed_type", "category_popular_artwork")
                        args.putString("category_id", source.categoryId)
                    }
                    fragment2!!.arguments = args
                    fragment2!!.autoLoad = true
                }
                return fragment2!!
            }

            1 -> {
                if (fragment2 == null) {
                    val args = Bundle()
                    args.putString("clientId", source as String)
                    args.putString("feed_type", "app_detail_popular")
                    fragment2 = ArtworkFeedFragment().apply {
                        arguments = args
                        autoLoad = true
                    }
                }
                return fragment2!!
            }

            2 -> {
                if (fragment2 == null) {
                    fragment2 = ArtworkFeedFragment()
                    val args = bundleOf("feed_type" to "remix_page_popular_artwork").apply {
                        (source as RemixedArtworkListActivity).artworkItem?.let {
                            putString("remix_page_id", it.remixPageId)
                        }
                    }
                    fragment2!!.arguments = args
                    fragment2!!.autoLoad = true
                }
                return fragment2!!
            }

            else -> {
                if (fragment2 == null) {
                    val tagFragment = TagArtworkFragment()
                    fragment2 = tagFragment
                    with(source as TagActivity) {
                        tagFragment.setController(popularListController)
                    }
                    fragment2!!.autoLoad = true
                    fragment2!!.arguments = bundleOf("feed_type" to "tag_popular_artwork").apply {
                        putString("tag_keyword", source.tagName)
                    }
                }
                return fragment2!!
            }
        }
    }
}
