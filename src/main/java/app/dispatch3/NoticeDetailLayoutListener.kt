/*
 * Watches the layout passes of a notice detail view and reacts only when its height changes. For
 * type 0 it posts the web-view sizing step (kind 1). For any other type it first updates the
 * header translation from the current scroll, then posts the padding step (kind 4).
 */
package app.dispatch3

import android.view.View
import com.sec.penup.ui.notice.NoticeDetailActivity

/**
 * Reacts to height changes of views in [NoticeDetailActivity].
 */
class NoticeDetailLayoutListener(
    val activity: NoticeDetailActivity,
    val type: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (type) {
            0 -> {
                // Changes to width or position alone leave this branch idle.
                if ((bottom - top) != (oldBottom - oldTop)) {
                    view.post(NoticeDetailRunnable(activity, 1))
                }
            }
            else -> {
                if ((bottom - top) != (oldBottom - oldTop)) {
                    activity.updateHeaderTranslation(activity.binding.noticeDetail.scrollY)
                    view.post(NoticeDetailRunnable(activity, 4))
                }
            }
        }
    }
}
