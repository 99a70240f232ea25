/*
 * Bundles several unrelated roles into one class, picked by the integer kind and by which
 * constructor built it: a ViewModel lookup over a store and factory, colour-curve arrays handed to
 * a drawing surface, a server request listener, and a counter that takes down the pushed
 * notification when it reaches zero. The request listener either finishes a guest agreement update
 * or fills a collection's artwork thumbnails. The four Any? slots carry each role's state. Methods
 * that read the slots cast them back to the types their role expects, so call them only on an
 * instance built for that role. The companion holds helpers for notification channels, badge and
 * preference reset, and the brush library's defaults.
 */
package app.navigation

import android.content.Context
import android.graphics.PointF
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.work.impl.WorkManagerImpl
import app.cache.ApiResponse
import app.settings.SettingsFragment
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.AgreementController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.PagingListController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.internal.fcmpush.NotiManager.Type
import com.sec.penup.model.AgreementItem
import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.ui.collection.CollectionListAdapter
import com.sec.penup.ui.common.recyclerview.viewholder.CollectionListViewHolder
import com.sec.penup.ui.drawing.activity.pelsatia.model.SurfaceViewCallback
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import org.json.JSONException
import app.notification.NotificationHelper as NotificationUtils

@Suppress("DEPRECATION")
class NotificationHelper : RequestListener2, SurfaceViewCallback {

    // Selects which of the roles below this instance plays; the four slots hold that role's state.
    @JvmField
    val kind: Int

    /**
     * Only this slot is a val, so it is fixed at construction; the other three can be reassigned
     * later.
     */
    @JvmField
    val first: Any?

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    companion object {
        /**
         * Volatile so that a write from one thread is seen by reads on other threads without extra
         * locking.
         */
        @Volatile
        @JvmField
        var instance: NotificationHelper? = null

        /**
         * The context must be non-null, because the !! below throws NullPointerException on null;
         * the stored sign-up time is zeroed before the work is cancelled.
         */
        @JvmStatic
        fun clearSignUpTime(context: Context?) {
            PreferenceRegistry.notificationPreferences.putLong(0L, "key_sign_up_time")
            val workManager = WorkManagerImpl.getInstance(context!!)
            // cancelAllWork cancels every WorkManager job of the app, not only jobs tied to
            // notifications.
            workManager.cancelAllWork()
        }

        @JvmStatic
        fun resetNotification(context: Context) {
            PLog.debug(
                "ea.e",
                LogCategory.COMMON,
                "resetNotification // context = $context"
            )
            // Tag "fcm" and id 1 must match the pair used when the push notification was posted,
            // or nothing is removed.
            NotificationUtils.getNotificationManager(context).cancel("fcm", 1)
            ActivityNavigator.setNotificationCount(context, 0)
            // Clears every entry in the notification preferences, not just the count.
            PreferenceRegistry.notificationPreferences.clear()
        }

        /**
         * The brush list's notifier role (DrabeNiaState.notifier; BelveNiaLoadedCallback, next to
         * its brush-info step BelveVel.defaultBrushInfo = item.brushInfo): the selected brush's
         * attributes become the brush library's default attributes.
         */
        @JvmStatic
        fun applyBrushAttributes(item: BrushItem) {
            BelveVel.getInstance().defaultAttributeInfo = item.attributeInfo
        }

        /** Without a brush selection listener only the colour goes on the library's default brush. */
        @JvmStatic
        fun applyBrush(color: Int) {
            // The safe call skips the colour when the library has no default brush info yet.
            BelveVel.getInstance().defaultBrushInfo?.color = color
        }

        /**
         * Picks a channel id from the push type and returns a compat builder on that channel;
         * several old and new variants share one channel, e.g. REPOST_OLD and REPOST both map to
         * "REPOSTED_CHANNEL_ID".
         */
        @JvmStatic
        fun getChannelForType(context: Context, type: Type?): NotificationCompat.Builder {
            // A null type, or any type not listed, falls to the else branch and gets the
            // other-notifications channel.
            val channelId = when (type) {
                Type.COMMENT_V1_OLD, Type.COMMENT_V1, Type.COMMENT_V2 -> "COMMENTS_CHANNEL_ID"
                Type.NEW_REMIX -> "NEW_REMIX_CHANNEL_ID"
                Type.FANBOOK -> "NEW_FANBOOK_COMMENTS_CHANNEL_ID"
                Type.MENTION_V1, Type.MENTION_PAGE, Type.MENTION_V2_OLD, Type.MENTION_V2, Type.MENTION_V3 -> "NEW_MENTION_CHANNEL_ID"
                Type.FAVORITE_V1_OLD, Type.FAVORITE_V1, Type.FAVORITE_COMMENT -> "ADDED_TO_FAVORITES_CHANNEL_ID"
                Type.FOLLOWER -> "NEW_FOLLOWERS_CHANNEL_ID"
                Type.REPOST_OLD, Type.REPOST -> "REPOSTED_CHANNEL_ID"
                else -> "OTHER_NOTIFICATION_CHANNEL_ID"
            }
            return NotificationUtils.createCompatBuilder(context, channelId)
        }
    }

    /**
     * General constructor: the caller supplies kind and all four slots directly, and they must fit
     * what that kind's methods cast them to.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Builds the ViewModel-lookup role (kind 11); the fresh Any() in fourth is a private lock
     * object that getViewModel synchronizes on.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultExtras: CreationExtras) {
        kind = 11
        first = store
        second = factory
        third = defaultExtras
        fourth = Any()
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 7 gets four zeroed ten-element int arrays. Every other kind gets the counter role:
        // a flag starting true, a count starting at 0 and an empty set, while fourth stays null.
        when (kind) {
            7 -> {
                first = IntArray(10)
                second = IntArray(10)
                third = IntArray(10)
                fourth = IntArray(10)
            }

            else -> {
                first = AtomicBoolean(true)
                second = AtomicInteger(0)
                third = HashSet<Any?>()
                PLog.debug("ea.e", LogCategory.COMMON, "constructor")
            }
        }
    }

    /**
     * Builds the curves role (kind 6); onSurfaceView passes the arrays in the same master, red,
     * green, blue order.
     */
    constructor(
        masterCurvePoints: Array<PointF>,
        redCurvePoints: Array<PointF>,
        greenCurvePoints: Array<PointF>,
        blueCurvePoints: Array<PointF>
    ) {
        kind = 6
        first = masterCurvePoints
        second = redCurvePoints
        third = greenCurvePoints
        fourth = blueCurvePoints
    }

    /**
     * The recent-activity counter role (the kind constructor's AtomicInteger in `second`; ActionHandler
     * kind 0 calls it once the new count is stored and sent to the badge): with no recent activity
     * left, the shown push notification is taken down, as resetNotification does.
     */
    fun refreshNotification(context: Context) {
        // Reads the counter without changing it; any non-zero count leaves the notification in
        // place.
        if ((second as AtomicInteger).get() == 0) {
            NotificationUtils.getNotificationManager(context).cancel("fcm", 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {
        surfaceView.updateCurves(
            first as Array<PointF>,
            second as Array<PointF>,
            third as Array<PointF>,
            fourth as Array<PointF>
        )
    }

    /**
     * Returns the ViewModel stored under key if it is already of the requested class, otherwise
     * creates one and stores it. The whole check-and-create runs under the lock in fourth, so two
     * threads asking for the same key get one instance.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String): T {
        var viewModel: ViewModel?
        synchronized(fourth as Any) {
            val store = first as ViewModelStore
            viewModel = store[key]
            // A missing entry is null, and isInstance(null) is false, so a missing entry also
            // takes the create path.
            if (modelClass.isInstance(viewModel)) {
                val factory = second as ViewModelProvider.Factory
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(viewModel!!)
                }
            } else {
                // Copies the default extras so adding VIEW_MODEL_KEY never changes the shared
                // defaults; the factory can read the key from the extras.
                val extras = MutableCreationExtras(third as CreationExtras)
                extras[ViewModelProvider.VIEW_MODEL_KEY] = key
                val factory = second as ViewModelProvider.Factory
                // Tries the KClass create overload first, then the Class-with-extras overload,
                // then the plain Class overload. A factory that does not implement a newer
                // overload throws AbstractMethodError, which moves on to the next one.
                viewModel = try {
                    factory.create(modelClass, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.create(modelClass.java, extras)
                    } catch (e2: AbstractMethodError) {
                        factory.create(modelClass.java)
                    }
                }
                (first as ViewModelStore).put(key, viewModel!!)
            }
        }
        return viewModel as T
    }

    override fun onRequestError(token: Int, cookie: Any?, error: BaseController.Error, reason: String?) {
        when (kind) {
            1 -> {
                // On any failed request, kind 1 passes false to showProgressDialog for the
                // settings fragment's activity; other kinds ignore errors.
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog((first as SettingsFragment).activity, false)
                return
            }

            else -> return
        }
    }

    override fun onRequestSuccess(token: Int, cookie: Any?, url: Url, response: ApiResponse) {
        // Local copy of the slot so the smart-cast-free casts below all read the same value.
        val first = first
        when (kind) {
            1 -> {
                val fragment: Fragment = first as SettingsFragment
                // Token 1 carries the agreement list and token 2 the update result; any other
                // token only returns.
                if (token == 1) {
                    try {
                        val list = AgreementController.parseAgreementList(response)
                        // Uses only the first agreement's id; third and fourth are passed through
                        // as the two strings for updateGuestAgreement.
                        if (list != null && !list.isEmpty()) {
                            (second as AgreementController).updateGuestAgreement(
                                2,
                                third as String?,
                                (list.get(0) as AgreementItem).agreementId,
                                fourth as String?,
                                false
                            )
                        } else {
                            // A null or empty list shows the could-not-load toast naming the terms
                            // and conditions.
                            UiUtils.showToast(
                                fragment.context,
                                Toast.LENGTH_SHORT,
                                fragment.getString(
                                    R.string.error_dialog_could_not_load,
                                    fragment.getString(R.string.terms_and_conditions)
                                )
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        UiUtils.showToast(
                            fragment.context,
                            Toast.LENGTH_SHORT,
                            fragment.getString(
                                R.string.error_dialog_could_not_load,
                                fragment.getString(R.string.terms_and_conditions)
                            )
                        )
                        // After a parse failure, the progress dialog call with false is also made.
                        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, false)
                    }
                } else if (token == 2) {
                    // The token 2 response ends the flow by passing false to showProgressDialog.
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, false)
                }
                return
            }

            else -> {
                // Other kinds use the paging controller to turn the response into a list of
                // artworks.
                val list = (first as PagingListController).getList(url, response)
                // A null or empty list leaves both the collection item and the view holder
                // unchanged.
                if (list != null && list.size > 0) {
                    (second as CollectionItem).setArtworkList(list as ArrayList<ArtworkSimpleItem>)
                    (third as CollectionListAdapter).bindThumbnails(list, fourth as CollectionListViewHolder)
                }
                return
            }
        }
    }

}
