/*
 * Builds a RepostItem for each REPOST entry. It also offers a synchronized accessor that creates
 * the shared DrawingStateHolder on first use; parse itself does not call it.
 */
package app.activity2

import com.sec.penup.model.IActivity
import com.sec.penup.model.RepostItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import app.shared.state.DrawingStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

class RepostParser : ActivityItemParser {
    // Lazily creates the shared holder with a default brush state
    @Synchronized
    fun getDrawingStateHolder(): DrawingStateHolder {
        // The lock is this RepostParser instance, so the null check is serialized only among calls
        // on the same parser.
        if (DrawingStateHolder.instance == null) {
            val holder = DrawingStateHolder()
            holder.brush = MutableStateFlow(BrushItem())
            DrawingStateHolder.instance = holder
        }
        return DrawingStateHolder.instance!!
    }

    override fun parse(json: JSONObject): IActivity {
        return RepostItem(json)
    }
}
