package androidx.compose.material3

import com.sec.penup.ui.common.dialog.PostActionAlertDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.common.PostActionHelper

/**
 * The post check's step when no recorded timelapse file stands (PostCheckConsumer hands it to
 * ProDrawingTimelapsePresenter.checkRecordedTimelapse as the failure action, kind 2): the post
 * action dialog opens without a timelapse to post.
 */
class NoTimelapsePostAction(@JvmField val helper: Any?, @JvmField val keepOpen: Boolean, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        (helper as PostActionHelper).showPostAction(keepOpen, PostActionAlertDialogFragment.TimelapsePostState.NONE)
        return Unit
    }
}
