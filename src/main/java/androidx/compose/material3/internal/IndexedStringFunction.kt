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
 * Behaviour is picked by kind, and text is the string each branch uses.
 */
class IndexedStringFunction(@JvmField val text: String?, @JvmField val kind: Int) : (Any?) -> Any {

    /**
     * The helper is not kept, and this form always selects the database-delete branch (kind = 1).
     */
    constructor(helper: UDColoringPageDBHelper, text: String?) : this(text, 1)

    override fun invoke(value: Any?): Any {
        val text = this.text
        when (kind) {
            0 -> {
                // The tooltip announces itself at once and names its pane after text.
                val receiver = value as SemanticsPropertyReceiver
                receiver.liveRegion = LiveRegionMode.Assertive
                if (text != null) {
                    receiver.paneTitle = text
                }
                return Unit
            }
            1 -> {
                val database = value as SQLiteDatabase
                // Returns the number of deleted rows. A null text throws here instead of deleting.
                return database.delete("UserDesignColoringPage", "local_page_id = ?", arrayOf(text!!))
            }
            2 -> {
                return (value as AdminBrushItem).id == text
            }
            else -> {
                val receiver = value as SemanticsPropertyReceiver
                // With a null text nothing is set, so the receiver gets no value for that key.
                if (text != null) {
                    receiver.contentDescription = text
                }
                return Unit
            }
        }
    }
}
