package androidx.compose.material3.internal

import android.database.sqlite.SQLiteDatabase
import com.sec.penup.controller.request.db.UDColoringPageDBHelper
import com.sec.penup.model.AdminBrushItem

/**
 * Behaviour is picked by a, and b is the string each branch uses.
 */
class q_2(@JvmField val b: String?, @JvmField val a: Int) : (Any?) -> Any {

    /**
     * The helper is not kept, and this form always selects the database-delete branch (a = 1).
     */
    constructor(helper: UDColoringPageDBHelper, b: String?) : this(b, 1)

    override fun invoke(value: Any?): Any {
        val b = this.b
        when (a) {
            0 -> {
                val receiver = value as androidx.compose.ui.semantics.y_2
                val keys = androidx.compose.ui.semantics.w_2.a
                val key = androidx.compose.ui.semantics.u_2.k
                val keys2 = androidx.compose.ui.semantics.w_2.a
                val prop3 = keys2[3]
                receiver.a(key, androidx.compose.ui.semantics.f_2())
                val key2 = androidx.compose.ui.semantics.u_2.d
                val prop2 = keys2[2]
                receiver.a(key2, b)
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
                val receiver = value as androidx.compose.ui.semantics.y_2
                // With a null b nothing is set, so the receiver gets no value for that key.
                if (b != null) {
                    val keys = androidx.compose.ui.semantics.w_2.a
                    receiver.a(androidx.compose.ui.semantics.u_2.a, androidx.compose.foundation.draganddrop.a_2.T(b))
                }
                return Unit
            }
        }
    }
}
