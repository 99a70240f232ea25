package app.activity

import android.content.Context
import androidx.compose.foundation.gestures.IndexedRoleHolder
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.IActivity

/**
 * Base of the per-type notification handlers (app.notification): built on one activity, each gives
 * its row text and icon (createIndication) and opens its screen on a tap (setup).
 */
abstract class ActivityHolder<T : IActivity>(val activity: T) {

  /** The row's indication: an IndexedRoleHolder of kind 10 with the text in target and the icon resource in value. */
  abstract fun createIndication(context: Context): IndexedRoleHolder

  abstract fun setup(context: Context, isActivity: Boolean)

  open val artistId: String?
    get() = (activity as? ArtworkSocialItem)?.artistId

  open val artworkId: String?
    get() = activity.artwork?.id

  open val mentionTag: String
    // An artist named "ann" gives "@[ann|0000000000000000]"; a missing artist leaves the name part
    // blank.
    get() = String.format("@[%s|0000000000000000]", (activity.artist?.name ?: "") as Any)
}
