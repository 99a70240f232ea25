package androidx.compose.material3.internal

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import com.sec.penup.controller.request.db.UDColoringPageDBHelper
import com.sec.penup.model.AdminBrushItem

/**
 * Behaviour is picked by a, and b is the string each branch uses.
 */
class IndexedStringFunction(@JvmField val b: String?, @JvmField val a: Int) : (Any?) -> Any {

    /**
     * The helper is not kept, and this form always selects the database-delete branch (a = 1).
     */
    constructor(helper: UDColoringPageDBHelper, b: String?) : this(b, 1)

    override fun invoke(value: Any?): Any {
        val b = this.b
        when (a) {
            0 -> {
                // The tooltip announces itself at once and names its pane after b.
                val receiver = value as SemanticsPropertyReceiver
                receiver.liveRegion = LiveRegionMode.Assertive
                if (b != null) {
                    receiver.paneTitle = b
                }
                return Unit
            }
            1 -> {
                val database = value as SQLiteDatabase
                // Returns the number of deleted rows. A null b throws here instead of deleting.
                return database.delete("UserDesignColoringPage", "local_page_id = ?", arrayOf(b!!))
            }
            2 -> {
                return (value as AdminBrushItem).id == b
            }
            else -> {
                val receiver = value as SemanticsPropertyReceiver
                // With a null b nothing is set, so the receiver gets no value for that key.
                if (b != null) {
                    receiver.contentDescription = b
                }
                return Unit
            }
        }
    }
}
