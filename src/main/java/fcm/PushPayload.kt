package fcm

import android.os.Bundle
import com.sec.penup.internal.fcmpush.NotiManager

/**
 * What a push carries: its type and its resource id ("ri": for a favorite-fanbook push, the fanbook's
 * id); on arrival also the sender's image ("ui"), and what the notification's text names: the sender
 * ("un"), the comment ("ct"), the header ("hd"), the page ("pn") and the target's type ("tp").
 */
class PushPayload(val type: NotiManager.Type?, val fanbookId: String?, val userImage: String? = null,
        val userName: String = "", val content: String = "", val header: String = "", val pageName: String = "",
        val targetType: String = "") {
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
    val text = { key: String -> getString(key)?.takeUnless { it == "null" } ?: "" }
    return PushPayload(type, resourceId, getString("ui")?.takeUnless { it == "null" },
            text("un"), text("ct"), text("hd"), text("pn"), text("tp"))
}
