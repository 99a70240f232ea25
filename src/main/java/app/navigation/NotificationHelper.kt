package app.navigation

import account.NeudroidHelper
import agreement.AgreementFragment
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.metrics.LogSessionId
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.autofill.AutofillManager
import androidx.appcompat.view.SupportActionModeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.collection.SimpleArrayMap
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.internal.view.SupportMenuItem
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.z0_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.internal.SynchronizedObject
import androidx.media3.transformer.e0_2
import androidx.media3.transformer.k_2
import androidx.media3.transformer.u0_2
import androidx.media3.transformer.w0_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkManagerImpl
import com.google.common.base.Preconditions
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.account.AccountController
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.DeviceUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.TextFormatUtil
import com.sec.penup.common.tools.TextUtil
import com.sec.penup.common.tools.ToastUtils
import com.sec.penup.controller.AgreementController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.PagingListController
import com.sec.penup.controller.RequestListener
import com.sec.penup.internal.fcmpush.NotiManager.Type
import com.sec.penup.model.AgreementItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.collection.CollectionItemBinder
import com.sec.penup.ui.common.recyclerview.viewholder.CollectionViewHolder
import com.sec.penup.ui.drawing.activity.pelsatia.model.SurfaceAction
import com.sec.penup.ui.notification.NotificationHandleActivity
import com.sec.penup.ui.search.initial.SearchJoinPoint
import commands.PageBackwardCommand
import commands.PageForwardCommand
import app.util.primitive.i0_2
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.reflect.KClass
import org.json.JSONException
import push.PushMessage
import push.PushMessageParser
import response.Response
import app.notification.NotificationHelper as NotificationUtils
import v3.m_2
import androidx.appcompat.view.ActionMode as SupportActionMode

/**
 * One class plays several unrelated roles, selected by `kind`. Each constructor sets `kind` and
 * fills the four slots with that role's objects. Methods cast the slots to their role's types, so
 * calling a method meant for another role throws ClassCastException.
 */
@Suppress("DEPRECATION")
class NotificationHelper : RequestListener, androidx.compose.ui.autofill.f_2, androidx.media3.transformer.b_2,
    SurfaceAction, SupportActionMode.Callback {

    // Selects which of the roles below this instance plays; the four slots hold that role's state.
    @JvmField
    val kind: Int

    /**
     * `first` is fixed at construction; the other slots may be reassigned later, as
     * showNotification does with `fourth`.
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
        @Volatile
        @JvmField
        var instance: NotificationHelper? = null

        @JvmStatic
        fun clearSignUpTime(context: Context?) {
            // The stored sign-up time becomes 0 before the WorkManager instance is passed on.
            PreferenceRegistry.notificationPreferences.putLong(0L, "key_sign_up_time")
            val workManager = WorkManagerImpl.getInstance(context)
            androidx.work.impl.utils.c_2.e(workManager)
        }

        @JvmStatic
        fun resetNotification(context: Context) {
            PLog.debug(
                "ea.e",
                LogCategory.COMMON,
                "resetNotification // context = $context"
            )
            // Same tag and id as the post in showNotification, so this removes that notification.
            NotificationUtils.getNotificationManager(context).cancel("fcm", 1)
            // The count reset comes after the cancel and before the preferences are cleared.
            NotificationCounter.setCount(context, 0)
            PreferenceRegistry.notificationPreferences.clear()
        }

        @JvmStatic
        fun getChannelForType(context: Context, type: Type?): NotificationCompat.Builder {
            // A null type, and every type without its own branch (for example the uploaded-remix
            // and blocked-comment types), goes to the "other" channel, just as ARTWORK_BLOCKED
            // does.
            return when (type) {
                Type.NEW_FANBOOK_COMMENTS -> {
                    NotificationUtils.createCompatBuilder(
                        context,
                        "NEW_FANBOOK_COMMENTS_CHANNEL_ID"
                    )
                }

                Type.NEW_COMMENTS_V1, Type.NEW_COMMENTS_V2, Type.NEW_COMMENTS_V3 -> {
                    NotificationUtils.createCompatBuilder(
                        context,
                        "COMMENTS_CHANNEL_ID"
                    )
                }

                Type.MENTIONED_IN_COMMENT_V1, Type.MENTIONED_IN_COMMENT_V2, Type.MENTIONED_IN_COMMENT_V3, Type.MENTIONED_IN_DESCRIPTION_V1, Type.MENTIONED_IN_DESCRIPTION_V2 -> {
                    NotificationUtils.createCompatBuilder(
                        context,
                        "NEW_MENTION_CHANNEL_ID"
                    )
                }

                Type.LIKED_YOUR_ARTWORK_V1, Type.LIKED_YOUR_ARTWORK_V2, Type.LIKED_YOUR_COMMENT, Type.LIKED_YOUR_COMMENT_IN_FANBOOK, Type.LIKED_YOUR_COMMENT_IN_YOUR_FANBOOK, Type.LIKED_YOUR_FANBOOK, Type.LIKED_YOUR_COMMENT_IN_FANBOOK_V2 -> {
                    NotificationUtils.createCompatBuilder(
                        context,
                        "ADDED_TO_FAVORITES_CHANNEL_ID"
                    )
                }

                Type.REPOSTED_V1, Type.REPOSTED_V2 -> {
                    NotificationUtils.createCompatBuilder(
                        context,
                        "REPOSTED_CHANNEL_ID"
                    )
                }

                Type.NEW_FOLLOWER -> {
                    NotificationUtils.createCompatBuilder(
                        context,
                        "NEW_FOLLOWERS_CHANNEL_ID"
                    )
                }

                Type.NEW_REMIX -> {
                    NotificationUtils.createCompatBuilder(
                        context,
                        "NEW_REMIX_CHANNEL_ID"
                    )
                }

                Type.ARTWORK_BLOCKED -> {
                    NotificationUtils.createCompatBuilder(
                        context,
                        "OTHER_NOTIFICATION_CHANNEL_ID"
                    )
                }

                else -> {
                    NotificationUtils.createCompatBuilder(
                        context,
                        "OTHER_NOTIFICATION_CHANNEL_ID"
                    )
                }
            }
        }
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(params: org.bouncycastle.pqc.crypto.xmss.p_2) {
        kind = 9
        second = null
        third = null
        fourth = null
        first = params
    }

    /**
     * `fourth` is a fresh lock object used only to guard getViewModel.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultExtras: CreationExtras) {
        kind = 11
        first = store
        second = factory
        third = defaultExtras
        fourth = SynchronizedObject()
    }

    /**
     * Fails at construction if the autofill service or the view's autofill id is missing. Setting
     * importantForAutofill to 1 (yes) makes the view take part in autofill.
     */
    constructor(view: androidx.compose.ui.platform.r_2, autofillTree: androidx.compose.ui.autofill.j) {
        kind = 2
        first = view
        second = autofillTree
        val systemService = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")
        third = systemService
        view.importantForAutofill = 1
        val autofillId = view.autofillId
            ?: throw androidx.compose.foundation.draganddrop.h_2.u("Required value was null.")
        fourth = autofillId
    }

    /**
     * Kind 7 gets four 10-slot int arrays. Any other kind gets a flag starting true, a counter at
     * 0 and an empty set, and `fourth` stays null.
     */
    constructor(kind: Int) {
        this.kind = kind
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
     * applyTo passes the curves in this order: master, red, green, blue.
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
     * Builds a two-char slot per metadata entry. The list length and the item count read the same
     * table field (6), so `second` always has room for `itemCount * 2` chars. A field offset of 0
     * means the field is absent, and the count is then 0. Otherwise the vector is found by
     * following the relative offset stored there. For example, if `vectorOffset` is 100 and the
     * int at 100 is 20, the vector starts at 120 and its first int is its length.
     */
    constructor(typeface: Typeface, metadataList: androidx.emoji2.text.flatbuffer.b_2) {
        kind = 10
        fourth = typeface
        first = metadataList
        third = q2.q_2(1024)
        val listOffset = metadataList.b(6)
        val listLength: Int
        if (listOffset != 0) {
            val vectorOffset = listOffset + metadataList.a
            val vectorStart = (metadataList.d as ByteBuffer).getInt(vectorOffset) + vectorOffset
            listLength = (metadataList.d as ByteBuffer).getInt(vectorStart)
        } else {
            listLength = 0
        }
        second = CharArray(listLength * 2)
        val countOffset = metadataList.b(6)
        val itemCount: Int
        if (countOffset != 0) {
            val vectorOffset = countOffset + metadataList.a
            val vectorStart = (metadataList.d as ByteBuffer).getInt(vectorOffset) + vectorOffset
            itemCount = (metadataList.d as ByteBuffer).getInt(vectorStart)
        } else {
            itemCount = 0
        }
        for (index in 0 until itemCount) {
            val rasterizer = q2.t_2(this, index)
            val idItem: z0_2 = rasterizer.b()
            val idOffset = idItem.b(4)
            Character.toChars(
                if (idOffset != 0) (idItem.d as ByteBuffer).getInt(idOffset + idItem.a) else 0,
                second as CharArray,
                index * 2
            )
            val lengthItem: z0_2 = rasterizer.b()
            val lengthOffset = lengthItem.b(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val vectorOffset = lengthOffset + lengthItem.a
                val vectorStart = (lengthItem.d as ByteBuffer).getInt(vectorOffset) + vectorOffset
                codepointsLength = (lengthItem.d as ByteBuffer).getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            // Each entry must have at least one code point; an empty sequence fails this check,
            // and the constructor stops with "invalid metadata codepoint length".
            kotlin.collections.e0_2.i(codepointsLength > 0, "invalid metadata codepoint length")
            val rootNode = third as q2.q_2
            val endItem: z0_2 = rasterizer.b()
            val endOffset = endItem.b(16)
            val endLength: Int
            if (endOffset != 0) {
                val vectorOffset = endOffset + endItem.a
                val vectorStart = (endItem.d as ByteBuffer).getInt(vectorOffset) + vectorOffset
                endLength = (endItem.d as ByteBuffer).getInt(vectorStart)
            } else {
                endLength = 0
            }
            // `endLength` re-reads the same field (16) as `codepointsLength`, so the end index is
            // the last code point of this entry. With 3 code points the range is 0..2.
            rootNode.a(rasterizer, 0, endLength - 1)
        }
    }

    constructor(joinPoint: org.mp4parser.aj.lang.a_2, target: Any?, thisObject: Any?, arguments: Array<Any?>) {
        kind = 12
        fourth = joinPoint
        first = target
        second = thisObject
        third = arguments
    }

    /**
     * `third` caches wrappers of support action modes; `fourth` maps each support menu to its
     * wrapped menu.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        kind = 8
        second = context
        first = callback
        third = ArrayList<SupportActionModeWrapper?>()
        fourth = SimpleArrayMap<Menu, Menu>(0)
    }

    constructor(viewPager: ViewPager2) {
        kind = 4
        fourth = viewPager
        first = PageForwardCommand(this, 12)
        second = PageBackwardCommand(this, 12)
    }

    @Suppress("UNCHECKED_CAST")
    override fun applyTo(surfaceView: SpenPelsaTiaSurfaceView) {
        surfaceView.updateCurves(
            first as Array<PointF>,
            second as Array<PointF>,
            third as Array<PointF>,
            fourth as Array<PointF>
        )
    }

    /**
     * Reads `first` as a Context, `second` as a k_2, `third` as an i0_2 and `fourth` as a
     * LogSessionId, so it works only on a helper built through the general constructor with those
     * slot types.
     */
    override fun b(
        editedMediaItem: e0_2,
        looper: Looper,
        listener: androidx.media3.transformer.c_2,
        settings: androidx.media3.transformer.a_2
    ): androidx.media3.transformer.d_2 {
        val extractorsFactory = m_2()
        val mediaSourceFactory = androidx.media3.exoplayer.source.p_2(first as Context, extractorsFactory)
        val parametersBuilder = r3.i_2()
        parametersBuilder.u = true
        parametersBuilder.B = false
        val parameters = r3.j(parametersBuilder)
        val trackSelector = u0_2(parameters)
        val map = HashMap<String, Int>()
        map.put(l3.n_2.c.a, 144179200)
        Preconditions.checkState(true)
        val allocator = s3.d_2()
        val loadControl = androidx.media3.exoplayer.d_2(allocator, map)
        return w0_2(
            first as Context,
            editedMediaItem,
            mediaSourceFactory,
            second as k_2,
            settings.a,
            looper,
            listener,
            third as i0_2,
            trackSelector,
            fourth as LogSessionId,
            loadControl
        )
    }

    /**
     * The wrapper found here stays in the cache after the mode is destroyed.
     */
    override fun onDestroyActionMode(mode: SupportActionMode) {
        (first as ActionMode.Callback).onDestroyActionMode(getActionModeWrapper(mode))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPrepareActionMode(mode: SupportActionMode, menu: Menu): Boolean {
        val callback = first as ActionMode.Callback
        val wrapper = getActionModeWrapper(mode)
        val menus = fourth as SimpleArrayMap<Menu, Menu>
        // The menu cache gives the callback the same wrapped menu on every create/prepare for one
        // menu. The cast requires `menu` to be a MenuBuilder; any other Menu throws
        // ClassCastException.
        var wrappedMenu = menus.get(menu)
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapperICS(second as Context, menu as MenuBuilder)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrapper, wrappedMenu)
    }

    @Suppress("UNCHECKED_CAST")
    fun getActionModeWrapper(mode: SupportActionMode): SupportActionModeWrapper {
        val wrappers = third as ArrayList<SupportActionModeWrapper?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i]
            if (wrapper != null && wrapper.mWrappedObject === mode) {
                return wrapper
            }
        }
        val wrapper = SupportActionModeWrapper(second as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String): T {
        var viewModel: ViewModel?
        synchronized(fourth as SynchronizedObject) {
            val store = first as ViewModelStore
            viewModel = store[key]
            if (modelClass.isInstance(viewModel)) {
                val factory = second as ViewModelProvider.Factory
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(viewModel!!)
                }
            } else {
                // The extras copy the defaults and add the key, so the factory can see which key
                // it is creating for.
                val extras = MutableCreationExtras(third as CreationExtras)
                extras[ViewModelProvider.VIEW_MODEL_KEY] = key
                val factory = second as ViewModelProvider.Factory
                // Tries the newest `create` overload first. A factory built without that method
                // throws AbstractMethodError, so the older Class-with-extras overload is tried
                // next, and then the Class-only one.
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

    @Suppress("UNCHECKED_CAST")
    override fun onCreateActionMode(mode: SupportActionMode, menu: Menu): Boolean {
        val callback = first as ActionMode.Callback
        val wrapper = getActionModeWrapper(mode)
        val menus = fourth as SimpleArrayMap<Menu, Menu>
        var wrappedMenu = menus.get(menu)
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapperICS(second as Context, menu as MenuBuilder)
            menus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu)
    }

    /**
     * Only kind 1 reacts to errors; every other kind ignores them.
     */
    override fun onError(token: Int, cookie: Any?, error: BaseController.Error, reason: String?) {
        when (kind) {
            1 -> {
                androidx.compose.foundation.draganddrop.a_2.i0((first as AgreementFragment).activity, false)
                return
            }

            else -> return
        }
    }

    /**
     * Does nothing when the stored count is 0 or negative, because negatives are clamped to 0.
     * Otherwise the push fields are rebuilt from preferences with "" for any missing key, then
     * parsed. Nothing is posted unless the parsed type is non-null.
     */
    fun showNotification(context: Context) {
        val count = PreferenceRegistry.notificationCountPreferences.prefs.getInt("count", 0)
        PLog.debug(
            NotificationCounter.TAG,
            LogCategory.COMMON,
            "getNotificationCount // context = $context, count = $count"
        )
        // Clamps a negative stored count to 0, so such a count posts nothing.
        val notifCount = max(count, 0)
        if (notifCount != 0) {
            val fcm = Bundle().apply {
                putString("ty", PreferenceRegistry.notificationPreferences.getStringWithDefault("ty", ""))
                putString("ri", PreferenceRegistry.notificationPreferences.getStringWithDefault("ri", ""))
                putString("ui", PreferenceRegistry.notificationPreferences.getStringWithDefault("ui", ""))
                putString("id", PreferenceRegistry.notificationPreferences.getStringWithDefault("id", ""))
                putString("un", PreferenceRegistry.notificationPreferences.getStringWithDefault("un", ""))
                putString("fn", PreferenceRegistry.notificationPreferences.getStringWithDefault("fn", ""))
                putString("ct", PreferenceRegistry.notificationPreferences.getStringWithDefault("ct", ""))
                putString("hd", PreferenceRegistry.notificationPreferences.getStringWithDefault("hd", ""))
                putString("oi", PreferenceRegistry.notificationPreferences.getStringWithDefault("oi", ""))
                putString("ai", PreferenceRegistry.notificationPreferences.getStringWithDefault("ai", ""))
                putString("pn", PreferenceRegistry.notificationPreferences.getStringWithDefault("pn", ""))
                putString("tp", PreferenceRegistry.notificationPreferences.getStringWithDefault("tp", ""))
                putString("rd", PreferenceRegistry.notificationPreferences.getStringWithDefault("rd", ""))
                putString("bt", PreferenceRegistry.notificationPreferences.getStringWithDefault("bt", ""))
                putString("kg", PreferenceRegistry.notificationPreferences.getStringWithDefault("kg", ""))
                putString("eg", PreferenceRegistry.notificationPreferences.getStringWithDefault("eg", ""))
            }

            val message: PushMessage = PushMessageParser.parse(fcm)

            if (message.type as Type? != null) {
                // The stored type is cleared once it has been read; the other stored fields are
                // left as they are.
                PreferenceRegistry.notificationPreferences.putString("ty", null)
                // `fourth` is reused to hold the builder. The `kind`-only constructor leaves it
                // null for non-7 kinds, so nothing is overwritten there. The channel is chosen
                // from the stored type before the type may be switched to MULTIPLE_NOTIFICATIONS
                // below.
                fourth = getChannelForType(context, message.type as Type?)

                val intent = Intent(context, NotificationHandleActivity::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    action = "ACTION_SELECT"
                }
                // With more than one pending notification, the tap opens a bundle carrying only
                // the multiple-notifications type instead of the last message's fields. The body
                // below then shows the count.
                if (notifCount > 1) {
                    val type = Type.MULTIPLE_NOTIFICATIONS
                    message.type = type
                    PLog.debug("ea.e", LogCategory.COMMON, "build")
                    val manyFcm = Bundle().apply {
                        putString("ty", type.value.toString())
                    }
                    intent.putExtra("fcm", manyFcm)
                } else {
                    intent.putExtra("fcm", fcm)
                }

                val backIntent = Intent(context, NotificationHandleActivity::class.java)

                (fourth as NotificationCompat.Builder?)?.apply {
                    setDeleteIntent(
                        PendingIntent.getActivity(
                            context,
                            0,
                            backIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    )
                    // FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap always
                    // delivers the newest extras. The delete intent also uses request code 0 but
                    // has no action, so the two are distinct PendingIntents. Android 12 and later
                    // requires a mutability flag such as FLAG_IMMUTABLE.
                    setContentIntent(
                        PendingIntent.getActivity(
                            context,
                            0,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                        )
                    )
                }


                PLog.debug(
                    "ea.e",
                    LogCategory.COMMON,
                    "getContentBody // context = $context, message = $message, count = $notifCount"
                )

                val neudroidHelper = NeudroidHelper.getInstance(context)
                val contentBody = when (message.type as Type?) {
                    null -> {
                        PLog.error("ea.e", LogCategory.COMMON, "getContentBody // message.type = unknown")
                        null
                    }

                    Type.NEW_COMMENTS_V1, Type.NEW_COMMENTS_V3 -> {
                        if ("0" == message.contentType) {
                            context.getString(
                                R.string.notification_comment_v1,
                                message.userName,
                                (message.comment as String?)?.let { TextUtil.toPlainText(it) }
                            )
                        } else {
                            context.getString(R.string.notification_drawing_comment, message.userName)
                        }
                    }

                    Type.NEW_COMMENTS_V2 -> {
                        if ("0" == message.contentType) {
                            context.getString(
                                R.string.notification_comment_v2,
                                message.actorName,
                                message.userName,
                                message.title
                            )
                        } else {
                            context.getString(
                                R.string.notification_drawing_comment_v2,
                                message.actorName,
                                message.userName,
                                message.title
                            )
                        }
                    }

                    Type.NEW_FANBOOK_COMMENTS -> {
                        context.getString(
                            R.string.notification_fanbook,
                            message.userName,
                            (message.comment as String?)?.let { TextUtil.toPlainText(it) }
                        )
                    }

                    Type.MENTIONED_IN_COMMENT_V1, Type.MENTIONED_IN_DESCRIPTION_V1 -> {
                        context.getString(R.string.notification_mention_v1, message.userName)
                    }

                    Type.MENTIONED_IN_COMMENT_V2, Type.MENTIONED_IN_DESCRIPTION_V2 -> {
                        context.getString(R.string.notification_mention_v2, message.userName)
                    }

                    Type.MENTIONED_IN_COMMENT_V3 -> {
                        context.getString(R.string.notification_mention_v3, message.userName)
                    }

                    Type.LIKED_YOUR_ARTWORK_V1, Type.LIKED_YOUR_ARTWORK_V2 -> {
                        context.getString(R.string.notification_liked_your_artwork, message.userName)
                    }

                    Type.REPOSTED_V1, Type.REPOSTED_V2 -> {
                        context.getString(R.string.notification_repost, message.userName)
                    }

                    Type.NEW_FOLLOWER -> {
                        context.getString(R.string.notification_follower, message.userName)
                    }

                    Type.UPLOADED_REMIX_V1, Type.UPLOADED_REMIX_V2 -> {
                        context.getString(R.string.notification_uploaded_remix, message.userName)
                    }

                    Type.NEW_REMIX -> {
                        context.getString(R.string.notification_new_remix, message.userName)
                    }

                    Type.MULTIPLE_NOTIFICATIONS -> {
                        context.getString(R.string.notification_multiple_notifications, notifCount)
                    }

                    Type.ARTWORK_BLOCKED -> {
                        val reasonCode = message.reasonCode as String?
                        if (reasonCode != null) {
                            val isMobile: Boolean =
                                DeviceUtils.isMobile()
                            val url: String? = if (isMobile) {
                                message.mobileUrl as String?
                            } else {
                                message.webUrl as String?
                            }
                            val strMessage =
                                context.getString(
                                    R.string.notification_block_artwork_with_reason,
                                    message.title,
                                    TextFormatUtil.format(message.removedText as String?),
                                    NotificationUtils.getReasonText(context, reasonCode),
                                    "<a href=\"$url\">",
                                    "</a>"
                                )
                            // Newlines become <br> because the body carries an HTML link and is
                            // read as HTML.
                            strMessage.replace("\n", "<br>")
                        } else {
                            context.getString(R.string.notification_removed_artwork)
                        }
                    }

                    Type.REPOSTED_ARTWORK_BLOCKED, Type.REMIX_ARTWORK_BLOCKED -> {
                        val reasonCode = message.reasonCode as String?
                        if (reasonCode != null) {
                            val isMobile: Boolean =
                                DeviceUtils.isMobile()
                            val url: String? = if (isMobile) {
                                message.mobileUrl as String?
                            } else {
                                message.webUrl as String?
                            }
                            // Reposted and remix blocks show the "untitled" string where
                            // ARTWORK_BLOCKED shows the message title.
                            val strMessage =
                                context.getString(
                                    R.string.notification_block_artwork_with_reason,
                                    context.getString(R.string.untitled),
                                    TextFormatUtil.format(message.removedText as String?),
                                    NotificationUtils.getReasonText(context, reasonCode),
                                    "<a href=\"$url\">",
                                    "</a>"
                                )
                            strMessage.replace("\n", "<br>")
                        } else {
                            context.getString(R.string.notification_removed_artwork)
                        }
                    }

                    Type.PROFILE_MODIFIED_BY_ADMIN -> {
                        context.getString(R.string.notification_user_profile_is_modified_by_admin)
                    }

                    Type.COMMENT_BLOCKED, Type.FANBOOK_COMMENT_BLOCKED, Type.FANBOOK_REPLY_BLOCKED, Type.COMMENT_REPLY_BLOCKED -> {
                        val reasonCode = message.reasonCode as String?
                        val reason =
                            if (reasonCode != null) context.getString(
                                R.string.notification_removed_comment_with_reason,
                                TextFormatUtil.format(message.removedText as String?),
                                NotificationUtils.getReasonText(context, reasonCode),
                                if (DeviceUtils.isMobile()) message.mobileUrl as String? else message.webUrl as String?
                            ) else null
                        reason ?: context.getString(R.string.notification_removed_comment)
                    }

                    Type.LIKED_YOUR_COMMENT, Type.LIKED_YOUR_FANBOOK, Type.LIKED_YOUR_COMMENT_IN_FANBOOK, Type.LIKED_YOUR_COMMENT_IN_YOUR_FANBOOK -> {
                        context.getString(R.string.notification_favorite_comment, message.userName)
                    }

                    // Without an owner name the generic liked-comment text is used. Otherwise the
                    // text depends on whether the message's user is the signed-in user.
                    Type.LIKED_YOUR_COMMENT_IN_FANBOOK_V2 -> {
                        if (message.fanbookOwnerName == null) {
                            context.getString(R.string.notification_favorite_comment, message.userName)
                        } else if (neudroidHelper.isCurrentUser(message.userId as String?)) {
                            context.getString(
                                R.string.notification_liked_your_comment_in_your_fanbook,
                                message.userName
                            )
                        } else {
                            context.getString(
                                R.string.notification_liked_your_comment_in_fanbook,
                                message.userName,
                                message.fanbookOwnerName
                            )
                        }
                    }

                    Type.USER_AGREEMENT_REQUIRED -> {
                        context.getString(R.string.user_agreement_required)
                    }

                    Type.ARTWORK_INFO_UPDATED -> {
                        context.getString(R.string.notification_tap_here_to_check_out)
                    }
                }

                var icon: Bitmap? = null
                // Agreement-required notifications get no large icon; `icon` stays null.
                if (message.type as Type? != Type.USER_AGREEMENT_REQUIRED) {
                    val d: Drawable? =
                        ContextCompat.getDrawable(context, R.drawable.bg_profile_image)
                    icon = if (d != null) {
                        if (d is BitmapDrawable) {
                            d.bitmap
                        } else {
                            // A non-bitmap drawable is drawn into a bitmap at its intrinsic size.
                            // Bitmap.createBitmap throws if either size is 0 or less, as it is for
                            // drawables with no intrinsic size.
                            val bitmap = Bitmap.createBitmap(
                                d.intrinsicWidth,
                                d.intrinsicHeight,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            d.setBounds(0, 0, canvas.width, canvas.height)
                            d.draw(canvas)
                            bitmap
                        }
                    } else {
                        null
                    }
                }
                val notificationBuilder = fourth as NotificationCompat.Builder?
                if (notificationBuilder != null) {
                    val title = context.getString(R.string.app_name)
                    notificationBuilder.apply {
                        setContentTitle(title)
                        setSmallIcon(R.drawable.ic_notification_small_icon)
                        setColor(
                            ContextCompat.getColor(
                                context,
                                R.color.penup_primary
                            )
                        )
                        setAutoCancel(true)
                        // A failure while setting the large icon is logged, and the notification
                        // is still built.
                        try {
                            setLargeIcon(icon)
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                        setStyle(androidx.core.app.n_2(3))
                        if (contentBody != null) {
                            setContentText(contentBody)
                        }
                        if (!TextUtils.isEmpty(message.imageUrl as String?)) {
                            // When the message has an image URL, the builder is handed to a
                            // main-thread runnable instead of being built and posted here.
                            Handler(Looper.getMainLooper()).post(
                                androidx.fragment.app.c_2(context, 26, message, this)
                            )
                        } else {
                            // The tag "fcm" with id 1 is a single slot: each post replaces the
                            // previous notification, and resetNotification cancels the same tag
                            // and id.
                            val notification = build()
                            NotificationUtils.getNotificationManager(context)
                                .notify("fcm", 1, notification)
                        }
                    }
                }
            }
        }
    }

    /**
     * For kind 1, token 1 is the agreement list response, and its first item's id is sent on as
     * request token 2. An empty list shows a load error instead. Token 2 ends the same way as
     * onError. Other tokens are ignored.
     */
    override fun onComplete(token: Int, cookie: Any?, url: Url, response: Response) {
        val first = first
        when (kind) {
            1 -> {
                val fragment: Fragment = first as AgreementFragment
                if (token == 1) {
                    try {
                        val list = kotlin.reflect.v_2.A(response)
                        if (list != null && !list.isEmpty()) {
                            (second as AgreementController).requestAgreement(
                                2,
                                third as String?,
                                (list.get(0) as AgreementItem).agreementId,
                                fourth as String?,
                                false
                            )
                        } else {
                            ToastUtils.show(
                                fragment.context,
                                0,
                                fragment.getString(
                                    R.string.error_dialog_could_not_load,
                                    fragment.getString(R.string.terms_and_conditions)
                                )
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (token == 2) {
                    androidx.compose.foundation.draganddrop.a_2.i0(fragment.activity, false)
                }
                return
            }

            else -> {
                // For other kinds, `first` must be a ListController. An empty or null list leaves
                // the item and holder unchanged.
                val list = (first as PagingListController).getList(url, response)
                if (list != null && list.size > 0) {
                    (second as CollectionItem).setArtworkList(list)
                    (third as CollectionItemBinder).bindArtworkList(list, fourth as CollectionViewHolder)
                }
                return
            }
        }
    }

    fun refreshRecentCount(context: Context?) {
        PLog.debug(
            "ea.e",
            LogCategory.COMMON,
            "refreshRecentCount // context = $context"
        )
        PLog.debug(
            NotificationCounter.TAG,
            LogCategory.COMMON,
            "isValid // context = ${context ?: "null"}"
        )
        // A request is started only for a non-null context with a signed-in account. A signed-out
        // context logs the warning and then also reaches the "invalid" log.
        if (context != null) {
            if (NeudroidHelper.getInstance(context).isSignedIn()) {
                val controller = AccountController(context, NeudroidHelper.getInstance(context).accessToken, false)
                controller.setRequestListener(RecentCountListener(this, controller, context))
                // Uses token 0; the listener receives this helper and the controller.
                controller.startRequest(
                    0,
                    Url.withAppendedId(
                        Artist.ACTIVITY_RECENTCOUNT_URL,
                        controller.id
                    )
                )
                return
            }
            PLog.warning(NotificationCounter.TAG, LogCategory.COMMON, "isValid // no account")
        }
        PLog.debug(
            "ea.e",
            LogCategory.COMMON,
            "refreshRecentCount // context = invalid"
        )
    }

    fun updatePageAccessibilityActions() {
        val backwardCommand = second as PageBackwardCommand
        val forwardCommand = first as PageForwardCommand
        val viewPager = fourth as ViewPager2
        // All four page actions are removed first, so actions left from an earlier position,
        // orientation or direction never remain.
        var actionIdPageBackward = android.R.id.accessibilityActionPageLeft
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageLeft)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageRight)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageUp)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageDown)
        // With no adapter, no items, or user input disabled, no page actions are added.
        if (viewPager.adapter != null) {
            val itemCount = viewPager.adapter!!.itemCount
            if (itemCount != 0 && viewPager.isUserInputEnabled) {
                // 0 is ViewPager2's horizontal orientation, and a layout direction of 1 is RTL. In
                // RTL, forward maps to page-left and backward to page-right.
                if (viewPager.orientation == 0) {
                    val isRtl = viewPager.g.layoutDirection == 1
                    val actionIdPageForward = if (isRtl) android.R.id.accessibilityActionPageLeft
                    else android.R.id.accessibilityActionPageRight
                    if (isRtl) {
                        actionIdPageBackward = android.R.id.accessibilityActionPageRight
                    }
                    // Forward is offered only before the last page and backward only after the
                    // first. With 3 items, page 0 gets only forward, page 1 gets both, and page 2
                    // gets only backward.
                    if (viewPager.currentItem < itemCount - 1) {
                        ViewCompat.replaceAccessibilityAction(
                            viewPager,
                            AccessibilityActionCompat(actionIdPageForward, null as CharSequence?),
                            null,
                            forwardCommand
                        )
                    }
                    if (viewPager.currentItem > 0) {
                        ViewCompat.replaceAccessibilityAction(
                            viewPager,
                            AccessibilityActionCompat(actionIdPageBackward, null as CharSequence?),
                            null,
                            backwardCommand
                        )
                        return
                    }
                } else {
                    if (viewPager.currentItem < itemCount - 1) {
                        ViewCompat.replaceAccessibilityAction(
                            viewPager,
                            AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null as CharSequence?),
                            null,
                            forwardCommand
                        )
                    }
                    if (viewPager.currentItem > 0) {
                        ViewCompat.replaceAccessibilityAction(
                            viewPager,
                            AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null as CharSequence?),
                            null,
                            backwardCommand
                        )
                    }
                }
            }
        }
    }

    /**
     * Unlike menus, the item wrapper is created anew on each click and not cached. The cast
     * requires a SupportMenuItem.
     */
    override fun onActionItemClicked(mode: SupportActionMode, item: MenuItem): Boolean {
        return (first as ActionMode.Callback)
            .onActionItemClicked(getActionModeWrapper(mode), MenuItemWrapperICS(second as Context, item as SupportMenuItem))
    }

    /**
     * Only kind 12 delegates to the join point in `fourth`, which must also be a SearchJoinPoint.
     */
    override fun toString(): String {
        return when (kind) {
            12 -> ((fourth as org.mp4parser.aj.lang.a_2) as SearchJoinPoint).toString()
            else -> super.toString()
        }
    }
}
