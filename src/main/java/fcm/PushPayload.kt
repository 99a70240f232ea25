package fcm

import android.os.Bundle
import com.sec.penup.internal.fcmpush.NotiManager

/**
 * What a push carries: its type and its resource id ("ri": for a favorite-fanbook push, the fanbook's
 * id); on arrival also the sender's image ("ui").
 */
class PushPayload(val type: NotiManager.Type?, val fanbookId: String?, val userImage: String? = null) {
    /** The account that the arriving push is for ("ri", as the left-out NotiManager.java read it); none: any. */
    val targetAccount: String? get() = fanbookId
}

/**
 * Reads the "fcm" bundle that the push notification puts on its select intent: "ty" is the type's
 * wire code, "ri" the resource (for a fanbook push, the fanbook) id, "ui" the sender's image; "null" and absent
 * mean none.
 */
fun Bundle.toPushPayload(): PushPayload {
    val code = getString("ty")?.toIntOrNull()
    val type = NotiManager.Type.values().firstOrNull { it.value == code }
    val resourceId = getString("ri")?.takeUnless { it.isEmpty() || it == "null" }
    return PushPayload(type, resourceId, getString("ui")?.takeUnless { it == "null" })
}
