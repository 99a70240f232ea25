package dbactions

import android.database.sqlite.SQLiteDatabase
import androidx.compose.material3.internal.IndexedStringFunction
import com.sec.penup.controller.request.db.UDColoringPageDBHelper
import com.sec.penup.model.coloring.UDColoringPageItem

/**
 * Deletes the rows of the given coloring pages, one by one through the single-page delete, in the
 * transaction it runs in (BaseDbHelper.runTransaction); returns true once all are done.
 */
class DeleteColoringPagesAction(
    private val pages: List<UDColoringPageItem>,
    private val helper: UDColoringPageDBHelper,
) : (SQLiteDatabase) -> Any? {
    override fun invoke(database: SQLiteDatabase): Any? {
        pages.forEach { IndexedStringFunction(helper, it.localPageId).invoke(database) }
        return true
    }
}
