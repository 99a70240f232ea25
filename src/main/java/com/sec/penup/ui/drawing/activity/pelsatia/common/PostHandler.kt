/*
 * Runs the drawing's posting steps through actions that run only while the weakly held
 * BaseActivity exists, each wrapped in Function1Consumer. submitPost chooses between the offline
 * and online actions. Clicks on the post action dialog come back through postActionListener, a
 * DialogClickListener in mode 1 that calls PostActionListenerAction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.content.Intent
import com.sec.penup.common.Enums
import app.util2.AppUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.dialog.ItemListDialog
import app.util3.NetworkUtils
import java.lang.ref.WeakReference
import java.util.Optional
import java.util.WeakHashMap

/**
 * Handles posting the drawing.
 */
class PostHandler(baseActivity: BaseActivity?, presenter: DrawingPresenter?) {
    val presenter: DrawingPresenter?
    var postDialog: ItemListDialog? = null
    val postActionListener: DialogClickListener = DialogClickListener(this, 1)
    /**
     * Weak, like CanvasHandler's reference, so a finished activity can be collected.
     */
    var activityRef: WeakReference<BaseActivity?>? = null

    init {
        this.activityRef = WeakReference<BaseActivity?>(baseActivity)
        this.presenter = presenter
    }

    fun getActivityOptional(): Optional<BaseActivity> {
        return Optional.ofNullable(if (this.activityRef != null) this.activityRef!!.get() else null)
    }

    fun submitPost(needNetworkCheck: Boolean, isMoreDrawing: Boolean, remixed: Boolean) {
        // The network is checked only when needNetworkCheck is true; otherwise the online action
        // runs even without a connection.
        if (needNetworkCheck && !NetworkUtils.isNetworkAvailable()) {
            getActivityOptional().ifPresent(Function1Consumer(12, PostInOfflineModeAction(this)))
        } else {
            // Example: isMoreDrawing false and remixed false give a new post; if either flag is
            // true, isNewPost is false.
            val isNewPost = !isMoreDrawing && !remixed
            getActivityOptional().ifPresent(Function1Consumer(11, PostInOnlineModeAction(this, isNewPost)))
        }
    }

    fun postDrawingDraft(isFromPostView: Boolean, postIntent: Intent, postType: Enums.PostType) {
        getActivityOptional().ifPresent(
            Function1Consumer(
                9,
                PostDrawingDraftAction(isFromPostView, postIntent, postType, this)
            )
        )
    }

    fun showPostActionDialog() {
        getActivityOptional().ifPresent(Function1Consumer(10, ShowPostActionDialogAction(this)))
    }

    companion object {
        val instanceCache: MutableMap<*, *> = WeakHashMap<Any?, Any?>()

        @JvmStatic
        fun getPostHelper(ph: PostHandler, activity: Activity?): ActivityHelper? {
            // A null activity returns null without calling getActivityHelper.
            return activity?.let { AppUtils.getActivityHelper(it, ph.presenter) }
        }
    }
}
