package fcm

import android.os.Bundle
import com.sec.penup.internal.fcmpush.NotiManager

/** What a tapped push carries: its type and, for a favorite-fanbook push, the fanbook's id. */
class PushPayload(val type: NotiManager.Type?, val fanbookId: String?)

/**
 * Reads the "fcm" bundle that the push notification puts on its select intent: "ty" is the type's
 * wire code, "ri" the resource (for a fanbook push, the fanbook) id; "null" and absent mean none.
 */
fun Bundle.toPushPayload(): PushPayload {
    val code = getString("ty")?.toIntOrNull()
    val type = NotiManager.Type.values().firstOrNull { it.value == code }
    val resourceId = getString("ri")?.takeUnless { it.isEmpty() || it == "null" }
    return PushPayload(type, resourceId)
}
