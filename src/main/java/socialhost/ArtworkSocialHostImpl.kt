package socialhost

import androidx.fragment.app.FragmentActivity
import com.sec.penup.controller.CommentController
import com.sec.penup.controller.CommentRequestHandler
import com.sec.penup.model.BaseItem
import com.sec.penup.ui.artwork.social.ArtworkSocialHost
import kotlin.reflect.ScreenHelpers

/**
 * The social list host of the coloring-page comment and favourite lists (kind 28): comments go
 * through the coloring page's comment controller, and a changed item refreshes that coloring page.
 */
class ArtworkSocialHostImpl(val kind: Int) : ArtworkSocialHost {

    override fun createController(activity: FragmentActivity?, artworkId: String?): CommentRequestHandler =
        CommentController(activity, artworkId, true)

    override fun handleItem(item: BaseItem?) {
        ScreenHelpers.coloringPageObservers().refreshItem(item?.id, null)
    }
}
