package app.navigation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.cache.ApiResponse
import app.category.CategoryCache
import com.sec.penup.model.CategoryItem
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.controller.PagingListController
import com.sec.penup.internal.observer.SettingObservable
import com.sec.penup.ui.category.CategoryActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Controller listener for the recent activity count refresh (kind 0)
 * and for loading the category list (other kinds); kind 1 also animates a select-mode check box.
 */
class ActionHandler(val kind: Int, val primary: Any?, val secondary: Any?) : ControllerListener {

    // The account info argument (account.AccountInfo, standing nowhere) is not read.
    constructor(helper: NotificationHelper, accountInfo: Any?, context: Context?) : this(0, helper, context)

    /**
     * The brush category list's presenter (kind 2): primary the fragment, secondary its click listener
     * (MultiTargetHandler kind 16), which the brush model keeps as its secondary listener.
     */
    constructor(fragment: app.belvenia.BrushCategoryFragment) : this(2, fragment, fragment.clickListener)

    constructor(context: Context, checkBox: View) : this(1, context, checkBox)

    /** Kind 1: shows the check box with a fade-in and returns the running animation. */
    fun showCheckbox(): Animation? {
        val checkBox = secondary as View
        val animation = AnimationUtils.loadAnimation(primary as Context, android.R.anim.fade_in)
        checkBox.visibility = View.VISIBLE
        checkBox.alpha = 1f
        checkBox.startAnimation(animation)
        return animation
    }

    /** Kind 1: fades the check box out; it is GONE once the animation ends. */
    fun hideCheckbox(): Animation? {
        val checkBox = secondary as View
        val animation = AnimationUtils.loadAnimation(primary as Context, android.R.anim.fade_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                checkBox.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        checkBox.startAnimation(animation)
        return animation
    }

    override fun onSuccess2(requestId: Int, token: Any?, url: Url, response: ApiResponse?) {
        // Kind 0 expects primary to be a NotificationHelper and secondary a Context or null. Any
        // other kind expects a CategoryActivity and a ListController; other types throw
        // ClassCastException.
        when (kind) {
            0 -> {
                val helper = primary as NotificationHelper
                val counter = helper.second as AtomicInteger
                PLog.i("ea.e", PLog.LogCategory.SERVER, "refreshRecentCount.onComplete // response = $response")
                // A null response leaves the counter unchanged and notifies nothing.
                if (response == null) return
                try {
                    // If the field is missing or not an int, the method returns after logging, so
                    // observers, badge and notification are not updated.
                    counter.set(response.result.getInt("recentactivityCount"))
                } catch (e: Exception) {
                    PLog.e("ea.e", PLog.LogCategory.SERVER, e.message, e)
                    return
                }
                // Notify setting observers that the recent activity count changed
                val count = counter.get()
                val handler = kotlin.reflect.ScreenHelpers.settingObservers().handler
                // The message's what is the event ordinal and its obj is the new count.
                val message = handler.obtainMessage(SettingObservable.EVENT_TYPE.EVENT_RECENT_COUNT_CHANGED.ordinal)
                message.obj = count
                handler.sendMessage(message)
                (secondary as Context?)?.let { context ->
                    ActivityNavigator.sendBadgeCount(context, counter.get())
                    ActivityNavigator.setNotificationCount(context, counter.get())
                    helper.refreshNotification(context)
                }
            }
            else -> {
                val activity = primary as CategoryActivity
                // Results for a finishing or destroyed activity are dropped, so the list is
                // neither shown nor stored.
                if (activity.isFinishing || activity.isDestroyed) return
                val list = (secondary as PagingListController).getList(url, response)
                activity.runOnUiThread { activity.onCategoriesLoaded(list) }
                // Runs on the calling thread and may finish before the posted UI callback runs.
                CategoryCache.updateCategories(list as List<CategoryItem?>?)
            }
        }
    }

    override fun onError2(requestId: Int, token: Any?, error: BaseController.Error, errorMessage: String?) {
        when (kind) {
            0 -> PLog.e("ea.e", PLog.LogCategory.SERVER, "refreshRecentCount.onError // error = $error")
            else -> {
                val activity = primary as CategoryActivity
                if (activity.isFinishing || activity.isDestroyed) return
                activity.runOnUiThread { activity.onCategoriesLoadFailed() }
            }
        }
    }
}
