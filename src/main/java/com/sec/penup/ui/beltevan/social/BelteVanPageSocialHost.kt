package com.sec.penup.ui.beltevan.social

import androidx.fragment.app.FragmentActivity
import com.sec.penup.controller.BelteVanCommentController
import com.sec.penup.controller.CommentRequestHandler
import com.sec.penup.model.BaseItem
import com.sec.penup.ui.artwork.social.ArtworkSocialHost
import kotlin.reflect.ScreenHelpers

/**
 * The social list host of a live drawing page's comment and like lists: comments go through the
 * page's comment controller, and a changed item refreshes that live drawing page.
 */
class BelteVanPageSocialHost : ArtworkSocialHost {

    override fun createController(activity: FragmentActivity?, artworkId: String?): CommentRequestHandler =
        BelteVanCommentController(activity, artworkId, true)

    override fun handleItem(item: BaseItem?) {
        ScreenHelpers.observerRegistry().getBelteVanAdapter().refreshItem(item?.id, null)
    }
}
