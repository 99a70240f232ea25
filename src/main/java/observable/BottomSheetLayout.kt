package observable

import android.content.Context
import android.widget.EdgeEffect
import callback.ErrorActionCallback
import com.sec.penup.ui.common.ExportedActivity

/**
 * An own number-dispatcher under a short name: the target it acts on and the kind that picks the
 * role. Kinds as built: 20 the comment sheet descriptor of BaseSocialTabLayout, 21 and 22 the
 * RenameCollectionDialog actions (CollectionActivity, CollectionListAdapter; the dialog reads
 * target and type), 23 the coloring drawing listener, 25 the error dialog callback of the version
 * check in ExportedActivity. Built from a Context alone it holds LockableScrollView's edge effect.
 */
class BottomSheetLayout(val target: Any?, val type: Int) : ErrorActionCallback {
    var edgeEffect: Any? = null

    constructor(context: Context) : this(context, 0) {
        edgeEffect = EdgeEffect(context)
    }

    override fun onRetry(id: Int) {
        // 25: retry asks the server for the latest version again.
        if (type == 25) {
            (target as ExportedActivity).requestLatestVersion()
        }
    }

    override fun onCancel() {
        // 25: the version check screen shows an empty layout, so cancelling closes it.
        if (type == 25) {
            (target as ExportedActivity).finish()
        }
    }
}
