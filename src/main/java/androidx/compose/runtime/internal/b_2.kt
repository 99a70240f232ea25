package androidx.compose.runtime.internal

import account.AccountHelper
import app.comment.list.CommentListAdapter
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.text.Layout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.collection.l0_2
import androidx.collection.v0_2
import androidx.compose.ui.text.c_2
import androidx.compose.ui.text.o_2
import androidx.compose.ui.text.p_2
import androidx.compose.ui.text.q_2
import androidx.media3.common.m0_2
import androidx.media3.effect.n1_2
import androidx.media3.transformer.w1_2
import callback.ReplyLoadCallback
import checks.ArgumentChecks
import com.google.common.base.Preconditions
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.context.sdk.samsunganalytics.internal.connection.API
import com.samsung.context.sdk.samsunganalytics.internal.connection.Directory
import com.samsung.context.sdk.samsunganalytics.internal.connection.Domain
import com.sec.penup.R
import com.sec.penup.account.ValueFormatter
import com.sec.penup.common.Enums
import com.sec.penup.common.constants.DetailConstants
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.SignInHelper
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.BaseListController
import com.sec.penup.controller.ReplyListController
import com.sec.penup.controller.ReplyListStore
import com.sec.penup.controller.ReplyListSwitchMap
import com.sec.penup.controller.RequestTask
import com.sec.penup.internal.tool.ToolUtils
import com.sec.penup.model.CommentItem
import com.sec.penup.model.LayerItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.AccountActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.LayerUpdateTask
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushInfoFactory
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushState
import com.sec.penup.ui.drawing.activity.pelsatia.model.DropShadowEffect
import com.sec.penup.ui.drawing.activity.pelsatia.model.GuestModeChecker
import com.sec.penup.ui.drawing.activity.pelsatia.model.LayerEffectFactory
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterListener
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsAnimationEndListener
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsState
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerButtonStateTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerItemTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListView
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerPositionTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.dialog.LayerEffectType
import crypto.CryptoInfoHolder
import frame.AwaiterAction
import handler.SystemTaskHandler
import handler.TaskHandler
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.text.Bidi
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import listener.RequestListener
import org.json.JSONException
import org.json.JSONObject
import platform.ParagraphMeasurer
import policy.PolicyResultCallback
import ranges.ValueRanges
import response.Response
import savedstate.StateSnapshotProvider
import security.SslContextProvider
import textlayout.LayoutLines
import textlayout.TextRun
import unit.ScreenDensity

class b_2 : p_2, Lazy<Any?>, RequestTask, RequestListener {
    @JvmField
    var a: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    @JvmField
    var e_2: Any? = null

    @JvmField
    var b: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?) {
        a = first
        b = second
        c = third
        d = fourth
        e_2 = fifth
    }

    /**
     * Sets the current layer's transparency. With commit false, only the document alpha changes:
     * no history entry is made and the list item is not updated.
     */
    fun A(transparency: Int, commit: Boolean) {
        val layerView = a as LayerListView
        val manager = b as PelsaTiaModel
        try {
            val layerId = manager.getCurrentLayerId()
            // Scales 0..100 to 0..255 and truncates; 100 gives 255 and 50 gives 127.
            val alpha = (transparency * 2.55f).toInt()
            val facade = manager.facade
            val doc = facade.layerManager.doc
            if (doc != null) {
                doc.setLayerTransparency(layerId, alpha)
            }
            if (commit) {
                manager.commitHistory(SpenHistoryUpdateInfo())
                val currentLayerItem = layerView.currentLayerItem
                if (currentLayerItem != null) {
                    currentLayerItem.opacity = transparency
                    currentLayerItem.thumbnail = manager.getLayerDrawable(currentLayerItem.layerId)
                    (layerView as LayerListLayout).notifyLayerChanged(currentLayerItem)
                    return
                }
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * In guest mode this asks for sign-in when possible and otherwise only logs. Outside guest
     * mode it shows the layer limit message.
     */
    fun B() {
        if (GuestModeChecker.isGuestMode()) {
            if (SignInHelper.canRequestSignIn()) {
                val callback = d as PelsaTiaPresenterListener?
                if (callback != null) {
                    (callback.state as DrawingPresenter).view.activity
                        .requestSignIn(Enums.MessageType.ADD_LAYER)
                }
                return
            }
            PLog.logDebugInfo(
                "androidx.compose.runtime.internal.b", PLog.LogCategory.COMMON,
                "Cannot add more than 2 layers in guest mode"
            )
            return
        }
        val layerView = a as LayerListView
        val args = arrayOf<Any>(15)
        (layerView as LayerListLayout).showLayerLimitToast(*args)
    }

    /**
     * Animates the quick tools view in or out with a spring. It skips the work when the view is
     * already in the requested state, unless force is set.
     */
    fun C(show: Boolean, force: Boolean) {
        // Visibility 0 is View.VISIBLE.
        val currentView = this.c as View?
        if (show == (currentView != null && currentView.visibility == 0) && !force) {
            return
        }
        // The view is made visible in both directions; this method never hides it.
        val shownView = this.c as View?
        if (shownView != null) {
            shownView.visibility = 0
        }
        val existing = d as SpringAnimation?
        if (existing == null) {
            d = SpringAnimation(this.c as View?, DynamicAnimation.TRANSLATION_Y)
        } else {
            val previousListener = this.e_2 as QuickToolsAnimationEndListener?
            if (previousListener != null) {
                // The library empties the old listener's slot, so the other entries keep their
                // positions.
                existing.removeEndListener(previousListener)
            }
        }
        this.e_2 = QuickToolsAnimationEndListener(show, this, 0)
        val listenerTarget = (d as SpringAnimation?)!!
        listenerTarget.addEndListener(this.e_2 as QuickToolsAnimationEndListener)
        val animation = (d as SpringAnimation?)!!
        val activity: AppCompatActivity = a as SpenProDrawingActivity
        var endY = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_center_brush_view_unselected_y).toFloat()
        val height = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_center_brush_view_height).toFloat()
        // Showing moves from the height offset to the unselected position. Hiding moves the other
        // way.
        val startY = if (show) height else endY
        if (!show) {
            endY = height
        }
        val animatedView = this.c as View?
        if (animatedView != null) {
            animatedView.translationY = startY
        }
        val spring = SpringForce()
        spring.setDampingRatio(0.75f)
        spring.setStiffness(300.0f)
        spring.setFinalPosition(endY)
        animation.setSpring(spring)
        val startedAnimation = (d as SpringAnimation?)!!
        startedAnimation.start()
    }

    fun D() {
        val manager = b as PelsaTiaModel
        val layerView = a as LayerListView
        try {
            val currentLayerItem = layerView.currentLayerItem
            if (currentLayerItem != null) {
                val facade = manager.facade
                facade.updateLayer(currentLayerItem)
            }
            val position = manager.getLayerPosition(manager.getCurrentLayerId())
            val layout = layerView as LayerListLayout
            layout.runOnActivityUiThread(LayerPositionTask(layout, position, 2))
            val callback = d as PelsaTiaPresenterListener?
            if (callback != null) {
                (callback.state as DrawingPresenter).refresh(false)
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * A drop shadow goes to the current layer through the manager. It is skipped silently without
     * a current layer or when the factory returns another effect type.
     */
    fun E(type: LayerEffectType) {
        val manager = b as PelsaTiaModel
        val dropShadow = LayerEffectType.DROP_SHADOW
        if (type == dropShadow) {
            val currentLayerItem = (a as LayerListView).currentLayerItem
            if (currentLayerItem != null) {
                val effect = LayerEffectFactory.create(dropShadow)
                val shadowEffect = effect as? DropShadowEffect
                if (shadowEffect != null) {
                    manager.applyDropShadow(currentLayerItem, shadowEffect)
                }
            }
            return
        }
        val effect = LayerEffectFactory.create(type)
        val facade = manager.facade
        val surfaceView = facade.surfaceView
        if (surfaceView != null) {
            effect.applyTo(surfaceView)
        }
    }

    /**
     * Sets the lock state in the document first, then commits history, then updates the facade and
     * the list item.
     */
    fun F(layerItem: LayerItem) {
        try {
            val facade = (b as PelsaTiaModel).facade
            val layers = facade.layerManager
            val layerId = layerItem.layerId
            val locked = layerItem.locked
            val layerDoc = layers.doc
            if (layerDoc != null) {
                layerDoc.setLayerLockState(layerId, locked)
            }
            val info = SpenHistoryUpdateInfo()
            val doc = facade.document
            if (doc != null) {
                doc.commitHistory(info)
            }
            facade.updateLayer(layerItem)
            ((a as LayerListView) as LayerListLayout).notifyLayerChanged(layerItem)
            val callback = d as PelsaTiaPresenterListener?
            if (callback != null) {
                (callback.state as DrawingPresenter).refresh(false)
                return
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    fun G() {
        val list = (b as PelsaTiaModel).getLayerList(true)
        if (list != null) {
            ((a as LayerListView) as LayerListLayout).setLayerList(ArrayList(list.filterNotNull()))
        }
    }

    /**
     * Same order as F, for visibility, but without refreshing the presenter.
     */
    fun H(layerItem: LayerItem) {
        try {
            val facade = (b as PelsaTiaModel).facade
            val layers = facade.layerManager
            val layerId = layerItem.layerId
            val visible = layerItem.visible
            val layerDoc = layers.doc
            if (layerDoc != null) {
                layerDoc.setLayerVisibility(layerId, visible)
            }
            val info = SpenHistoryUpdateInfo()
            val doc = facade.document
            if (doc != null) {
                doc.commitHistory(info)
            }
            facade.updateLayer(layerItem)
            ((a as LayerListView) as LayerListLayout).notifyLayerChanged(layerItem)
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * The add button is always enabled below two layers. From two layers on, it needs a ready
     * account and either a non-guest user or a possible sign-in request.
     */
    fun I() {
        val hasTwoOrMoreLayers = (b as PelsaTiaModel).getLayerCount() >= 2
        val canAddMore = AccountHelper.getInstance(AppUtils.getApp().applicationContext).isAccountReady() &&
            (!GuestModeChecker.isGuestMode() || SignInHelper.canRequestSignIn())
        val layerView = a as LayerListView
        val enabled = !hasTwoOrMoreLayers || canAddMore
        val layout = layerView as LayerListLayout
        layout.runOnActivityUiThread(LayerButtonStateTask(layout, enabled))
    }

    /**
     * True when any entry's check returns true. An empty list gives false.
     */
    override fun a(): Boolean {
        val infos = this.e_2 as ArrayList<*>
        val size = infos.size
        for (index in 0 until size) {
            if ((infos[index] as o_2).a.a()) {
                return true
            }
        }
        return false
    }

    /**
     * Reading this forces the lazy value in d to be computed.
     */
    override fun b(): Float {
        return ((d as Lazy<*>).value as Number).toFloat()
    }

    override fun c(): Float {
        return ((a as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Reads the policy response from the connection opened in run(). Returns 0 on success and -61
     * otherwise.
     */
    override fun d(): Int {
        val callback = d as PolicyResultCallback?
        val preferences = this.c as SharedPreferences
        var reader: BufferedReader? = null
        // -61 marks a failed policy request
        var result = 0
        try {
            if ((this.e_2 as HttpsURLConnection).responseCode != 200) {
                org.bouncycastle.i18n.a_2.logError(
                    "Fail to get Policy. Response code : " + (this.e_2 as HttpsURLConnection).responseCode
                )
                result = -61
            } else {
                result = 0
            }
            reader = BufferedReader(InputStreamReader((this.e_2 as HttpsURLConnection).inputStream))
            // Only the first line is parsed, so the whole JSON object must be on one line. An
            // empty body makes the parse fail, and the catch below turns that into -61.
            val line = reader.readLine()
            org.bouncycastle.i18n.a_2.logDebug("$line")
            val json = JSONObject(line)
            val resultCode = json.getInt("rc")
            // Code 1000 stores the policy through w. Code 2002 zeroes the four quotas. Any other
            // code is a failure.
            if (resultCode == 1000) {
                org.bouncycastle.i18n.a_2.logDebugTagged("GetPolicyClient", "Get Policy Success")
                // The callback fires only while no "lgt" value has been stored yet and the
                // response's "lgt" is "rtb".
                if (TextUtils.isEmpty(preferences.getString("lgt", "")) && callback != null &&
                    json.getString("lgt") == "rtb"
                ) {
                    callback.onResult(true)
                }
                w(json)
            } else if (resultCode == 2002) {
                org.bouncycastle.i18n.a_2.logDebugTagged(
                    "GetPolicyClient",
                    "Result code : 2002, quota should be changed to zero"
                )
                preferences.edit().putInt("oq-3g", 0).putInt("dq-3g", 0).putInt("oq-w", 0).putInt("dq-w", 0)
                    .putLong("policy_received_date", System.currentTimeMillis()).apply()
            } else {
                org.bouncycastle.i18n.a_2.logError("Fail to get Policy; Invalid Message. Result code : " + resultCode)
                result = -61
            }
        } catch (e: Exception) {
            org.bouncycastle.i18n.a_2.logError("Fail to get Policy")
            result = -61
        } finally {
            // The reader and connection are closed on every path. A failed close does not change
            // the result.
            try {
                reader?.close()
                val connection = this.e_2 as HttpsURLConnection?
                connection?.disconnect()
            } catch (e: IOException) {
                // a failed close is ignored
            }
        }
        val empty = TextUtils.isEmpty(preferences.getString("dom", ""))
        // A failure still stamps the received date, but only when a domain from an earlier policy
        // exists.
        if (result == -61 && !empty) {
            preferences.edit().putLong("policy_received_date", System.currentTimeMillis()).apply()
        }
        return result
    }

    /**
     * Registers an awaiter under the lock held on a. A stored failure in b fails the new awaiter
     * at once and returns without registering it.
     */
    fun e(awaiter: a_2, onNewAwaiters: Function0<*>?): androidx.compose.runtime.g_2 {
        val ref = Ref.IntRef()
        ref.element = -1
        val isFirstAwaiter: Boolean
        synchronized(a!!) {
            val failure = b as Throwable?
            if (failure != null) {
                awaiter.b(failure)
                return androidx.compose.runtime.f_2.b
            }
            // the top bits of the counter hold a generation, the low 27 bits the awaiter count
            val counter = this.c as AtomicInteger
            var current: Int
            var next: Int
            do {
                current = counter.get()
                next = current + 1
            } while (!counter.compareAndSet(current, next))
            // Only the awaiter that brings the low 27 bits to exactly 1 is the first one. Only
            // that one runs onNewAwaiters.
            isFirstAwaiter = (0x7ffffff and next) == 1
            // The generation is read from bits 27 to 30 and captured in ref, so the returned
            // handle knows which batch it joined.
            ref.element = (next ushr 27) and 0xf
            (d as l0_2).g(awaiter)
        }
        // onNewAwaiters runs outside the lock. A slow callback therefore does not block other
        // callers of e or j.
        if (isFirstAwaiter && onNewAwaiters != null) {
            try {
                onNewAwaiters.invoke()
            } catch (e: Throwable) {
                // A throwing onNewAwaiters is recorded under the lock. Only the first failure is
                // kept, and later registrations fail at once.
                synchronized(a!!) {
                    if (b as Throwable? == null) {
                        b = e
                        // Every queued awaiter is failed with the same throwable before the list
                        // is cleared.
                        val awaiters = d as v0_2
                        val content = awaiters.a
                        val size = awaiters.b
                        for (index in 0 until size) {
                            (content[index] as a_2).b(e)
                        }
                        (d as l0_2).j()
                        val counter = this.c as AtomicInteger
                        var current: Int
                        // Resets the count to zero and advances the 4-bit generation, wrapping 15
                        // to 0. Handles captured earlier then belong to an older generation.
                        do {
                            current = counter.get()
                        } while (!counter.compareAndSet(current, ((((current ushr 27) and 0xf) + 1) and 0xf) shl 27))
                    }
                }
            }
        }
        return androidx.work.impl.model.c_2(androidx.compose.foundation.relocation.c_2(awaiter, 2, this, ref))
    }

    /**
     * A next layer id of -1 means no layer can be added, and the method returns null. Exceptions
     * also give null.
     */
    fun f(): LayerItem? {
        try {
            val facade = (b as PelsaTiaModel).facade
            val layers = facade.layerManager
            val layerId = layers.nextLayerId()
            val layerItem: LayerItem?
            if (layerId == -1) {
                layerItem = null
            } else {
                val doc = layers.doc
                if (doc != null) {
                    doc.appendLayer(layerId)
                }
                facade.refreshLayers(true)
                layerItem = layers.createLayerItem(layerId, true)
            }
            if (layerItem != null) {
                val layout = (a as LayerListView) as LayerListLayout
                layout.runOnActivityUiThread(LayerItemTask(layout, layerItem, 1))
                // The add button state is recomputed because the layer count changed.
                I()
                return layerItem
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun g(effectType: LayerEffectType) {
        val facade = (b as PelsaTiaModel).facade
        PLog.logDebugInfo(
            "com.sec.penup.ui.drawing.activity.pelsatia.model.v",
            PLog.LogCategory.COMMON, "applyEffect // " + effectType
        )
        val spenEffectType = effectType.spenEffectType
        if (spenEffectType != null) {
            val surfaceView: SpenPelsaTiaSurfaceView? = facade.surfaceView
            if (surfaceView != null) {
                surfaceView.applyEffect(spenEffectType)
            }
        }
    }

    /**
     * Creates the model on the first read and caches it in e_2. Later reads return the cached
     * instance.
     */
    override val value: Any?
        get() {
            val viewModel = this.e_2 as androidx.lifecycle.ViewModel?
            if (viewModel == null) {
                val store = (b as Function0<*>).invoke() as androidx.lifecycle.ViewModelStore
                val factory = (c as Function0<*>).invoke() as androidx.lifecycle.ViewModelProvider.Factory
                val extras = (d as Function0<*>).invoke() as androidx.lifecycle.viewmodel.CreationExtras
                val provider = androidx.lifecycle.ViewModelProvider(store, factory, extras)
                @Suppress("UNCHECKED_CAST")
                val viewModelClass = a as kotlin.reflect.KClass<androidx.lifecycle.ViewModel>
                val name = viewModelClass.qualifiedName
                // Local and anonymous classes have no name to build the key from, so they are
                // rejected.
                if (name == null) {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                }
                // The key is the default prefix plus the class name, so each class maps to one
                // instance per store.
                val created = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, viewModelClass)
                this.e_2 = created
                return created
            }
            return viewModel
        }

    fun h(type: LayerEffectType, updateThumbnail: Boolean) {
        val layerView = a as LayerListView
        val manager = b as PelsaTiaModel
        val facade = manager.facade
        PLog.logDebugInfo(
            "com.sec.penup.ui.drawing.activity.pelsatia.model.v",
            PLog.LogCategory.COMMON, "closeEffect // " + type
        )
        val spenEffectType = type.spenEffectType
        if (spenEffectType != null) {
            val surfaceView: SpenPelsaTiaSurfaceView? = facade.surfaceView
            if (surfaceView != null) {
                surfaceView.closeEffect(spenEffectType)
            }
        }
        if (updateThumbnail) {
            val currentLayerItem = layerView.currentLayerItem
            if (currentLayerItem != null) {
                currentLayerItem.thumbnail = manager.getLayerDrawable(currentLayerItem.layerId)
                (layerView as LayerListLayout).notifyLayerChanged(currentLayerItem)
            }
        }
    }

    /**
     * When signed in, it records the activity id to reply to: the parent's id for a reply, the
     * item's own id otherwise. A null item does nothing.
     */
    fun i(item: CommentItem?) {
        val context = a as Context?
        if (context != null) {
            val signedIn = AccountHelper.getInstance(context).isSignedIn()
            var target: Any? = null
            if (signedIn) {
                if (item != null) {
                    if (item.isReply) {
                        val reply = item as? ReplyItem
                        if (reply != null) {
                            target = reply.parentActivityId
                        }
                    } else {
                        target = item.activityId
                    }
                    c = target
                    (b as CommentView).startReply(item, true)
                    return
                }
            } else {
                // When signed out, sign-in is requested only if the context is an AccountActivity.
                if (context is AccountActivity) {
                    target = context
                }
                if (target != null) {
                    val type = Enums.MessageType.COMMENT
                    (target as BaseActivity).requestSignIn(type)
                }
            }
        }
    }

    /**
     * Drains the awaiters under the lock. The d and e_2 lists swap roles, so new registrations go
     * to the other list while the old one is handed out.
     */
    fun j(action: AwaiterAction) {
        synchronized(a!!) {
            val current = d as l0_2
            d = e_2 as l0_2
            e_2 = current
            val counter = this.c as AtomicInteger
            var value: Int
            // The generation advances and the count drops to zero, just as after a failure in e.
            // The next registration counts as a first awaiter again.
            do {
                value = counter.get()
            } while (!counter.compareAndSet(value, ((((value ushr 27) and 0xf) + 1) and 0xf) shl 27))
            val size = current.b
            // action runs for each drained awaiter while the lock is still held. The list is
            // cleared afterwards so it can be reused on the next swap.
            for (index in 0 until size) {
                action.invoke(current.b(index))
            }
            current.j()
        }
    }

    override fun k(requestCode: Int, token: Any?, error: BaseController.Error, message: String?) {
        PLog.logInfo(
            "com.sec.penup.ui.artwork.social.o", PLog.LogCategory.COMMON,
            "ReplyListController.onError"
        )
    }

    /**
     * Offsets past the end of their line are clamped to that line's end before the position is
     * measured.
     */
    fun l(offset: Int, usePrimary: Boolean): Float {
        val layout = a as Layout
        val lineEnd = layout.getLineEnd(layout.getLineForOffset(offset))
        var target = offset
        if (target > lineEnd) {
            target = lineEnd
        }
        if (usePrimary) {
            return layout.getPrimaryHorizontal(target)
        }
        return layout.getSecondaryHorizontal(target)
    }

    /**
     * Merges a loaded page of replies into the per-parent cache and the adapter. The load callback
     * fires even when the list is null or empty.
     */
    override fun m(requestCode: Int, token: Any?, url: Url, response: Response) {
        val store = a as ReplyListStore?
        val controller: BaseListController = b as ReplyListController
        val adapter = this.c as CommentListAdapter?
        val requestType = d as DetailConstants.ReplyListRequestType?
        val list = controller.getList(url, response)
        PLog.logInfo(
            "com.sec.penup.ui.artwork.social.o", PLog.LogCategory.COMMON,
            "ReplyListController.onComplete // listSize = " + (if (list != null) list.size else null)
        )
        if (list != null && !list.isEmpty()) {
            val parentActivityId = (list[0] as ReplyItem).parentActivityId
            // hasMore is computed from the cache size before this page is merged.
            var size = 0
            if (store != null) {
                val cachedReplies = store.repliesByParent.get(parentActivityId) as ArrayList<*>?
                if (cachedReplies != null) {
                    size = cachedReplies.size
                }
            }
            val hasMore: Boolean
            if (adapter != null) {
                val first = list[0]
                hasMore = adapter.hasMoreReplies(adapter.getParentItem(first as CommentItem), size)
            } else {
                hasMore = false
            }
            if (store != null) {
                val replies = store.repliesByParent
                val cachedReplies = replies.get(parentActivityId) as ArrayList<Any?>?
                val previousSize = if (cachedReplies != null) cachedReplies.size else 0
                if (cachedReplies == null) {
                    replies.put(parentActivityId, ArrayList(list))
                } else {
                    // The switch map turns the request type into a case number. Case 1 and case 2
                    // replace the cache, and any other case leaves it as it is.
                    val mapped: Int
                    if (requestType == null) {
                        mapped = -1
                    } else {
                        mapped = ReplyListSwitchMap.`$SwitchMap$com$sec$penup$common$constants$DetailConstants$ReplyListRequestType`[requestType.ordinal]
                    }
                    if (mapped != 1) {
                        if (mapped == 2) {
                            cachedReplies.clear()
                            cachedReplies.addAll(list)
                        }
                    } else {
                        cachedReplies.clear()
                        // For case 1, when the cache held exactly one reply, only the first new
                        // reply replaces it.
                        if (previousSize == 1) {
                            cachedReplies.add(list[0])
                        } else {
                            cachedReplies.addAll(list)
                        }
                    }
                }
            }
            // EDIT requests update only the cache and are never added to the adapter.
            if (requestType != DetailConstants.ReplyListRequestType.EDIT && adapter != null) {
                adapter.addReplies(list, hasMore)
            }
        }
        val loadCallback = this.e_2 as ReplyLoadCallback?
        if (loadCallback != null) {
            val action = com.samsung.sesl.compose.foundation.i_2(5)
            loadCallback.onLoaded(com.facebook.login.widget.a_2(action, 27))
        }
    }

    /**
     * Horizontal position of an offset. With upstream affinity, an offset on a line boundary is
     * placed at the end of the previous visual run instead of the start of the next one.
     */
    fun n(offset: Int, usePrimary: Boolean, upstream: Boolean): Float {
        var target = offset
        val layout = a as Layout
        if (!upstream) {
            return l(target, usePrimary)
        }
        val line = LayoutLines.getLineForOffset(layout, target, upstream)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        // Offsets strictly inside a line, and all non-upstream cases, need no bidi handling and
        // use the plain layout query.
        if (target != lineStart && target != lineEnd) {
            return l(target, usePrimary)
        }
        if (target != 0 && target != layout.text.length) {
            val paragraphEnds = b as ArrayList<*>
            // index of the paragraph that holds the offset
            var paragraphIndex = androidx.compose.foundation.draganddrop.a_2.k(paragraphEnds, target)
            // A negative search result r becomes the insertion point -(r + 1); for example, r = -3
            // gives paragraph 2. A non-negative result means the offset equals that paragraph's
            // end, so the offset moves to the next paragraph.
            if (paragraphIndex < 0) {
                paragraphIndex++
                paragraphIndex = -paragraphIndex
            } else {
                paragraphIndex++
            }
            // Upstream affinity pulls an offset that sits exactly on the previous paragraph's end
            // back into that paragraph.
            if (upstream && paragraphIndex > 0) {
                val previousIndex = paragraphIndex - 1
                if (target == (paragraphEnds[previousIndex] as Number).toInt()) {
                    paragraphIndex = previousIndex
                }
            }
            var isRtl = layout.getParagraphDirection(layout.getLineForOffset(o(paragraphIndex))) == -1
            // Trailing whitespace is left out of the line range handed to Bidi.
            val visibleEnd = r(lineEnd, lineStart)
            val paragraphStart = o(paragraphIndex)
            val lineStartInParagraph = lineStart - paragraphStart
            val lineEndInParagraph = visibleEnd - paragraphStart
            val textLayout = a as Layout
            val ends = b as ArrayList<*>
            val bidiCache = this.c as ArrayList<Any?>
            val bidiComputed = d as BooleanArray
            // Bidi is computed once per paragraph. bidiComputed separates "not yet computed" from
            // a cached null, which means no reordering is needed.
            val bidi: Bidi?
            if (bidiComputed[paragraphIndex]) {
                bidi = bidiCache[paragraphIndex] as Bidi?
            } else {
                val start: Int
                if (paragraphIndex == 0) {
                    start = 0
                } else {
                    start = (ends[paragraphIndex - 1] as Number).toInt()
                }
                val end = (ends[paragraphIndex] as Number).toInt()
                val length = end - start
                var buffer = this.e_2 as CharArray?
                if (buffer == null || buffer.size < length) {
                    buffer = CharArray(length)
                }
                TextUtils.getChars(textLayout.text, start, end, buffer, 0)
                // A paragraph that needs no bidi, or that resolves to a single run, is cached as
                // null. Every later query for it takes the simple branch.
                var paragraphBidi: Bidi?
                if (Bidi.requiresBidi(buffer, 0, length)) {
                    // Flag 1 forces a right-to-left base direction when the layout reports the
                    // paragraph as RTL (-1); 0 forces left-to-right.
                    val flags = if (textLayout.getParagraphDirection(textLayout.getLineForOffset(o(paragraphIndex))) == -1) 1 else 0
                    paragraphBidi = Bidi(buffer, 0, null, 0, length, flags)
                    if (paragraphBidi.runCount == 1) {
                        paragraphBidi = null
                    }
                } else {
                    paragraphBidi = null
                }
                bidiCache[paragraphIndex] = paragraphBidi
                bidiComputed[paragraphIndex] = true
                // a buffer kept by a Bidi is not reused
                if (paragraphBidi != null) {
                    val cachedBuffer = this.e_2 as CharArray?
                    if (buffer === cachedBuffer) {
                        buffer = null
                    } else {
                        buffer = cachedBuffer
                    }
                }
                this.e_2 = buffer
                bidi = paragraphBidi
            }
            val lineBidi: Bidi?
            if (bidi != null) {
                lineBidi = bidi.createLineBidi(lineStartInParagraph, lineEndInParagraph)
            } else {
                lineBidi = null
            }
            if (lineBidi != null && lineBidi.runCount != 1) {
                val runCount = lineBidi.runCount
                // Run offsets are relative to the line, so lineStart is added back. An odd
                // embedding level marks a right-to-left run.
                val runs = arrayOfNulls<TextRun>(runCount)
                for (index in 0 until runCount) {
                    runs[index] = TextRun(
                        lineBidi.getRunStart(index) + lineStart, lineBidi.getRunLimit(index) + lineStart,
                        lineBidi.getRunLevel(index) % 2 == 1
                    )
                }
                val levelCount = lineBidi.runCount
                val levels = ByteArray(levelCount)
                for (index in 0 until levelCount) {
                    levels[index] = lineBidi.getRunLevel(index).toByte()
                }
                // After this call, runs is in visual order from left to right. That is why
                // neighbours at runIndex - 1 and + 1 mean left and right.
                Bidi.reorderVisually(levels, 0, runs, 0, runCount)
                if (target == lineStart) {
                    var runIndex = 0
                    while (true) {
                        if (runIndex >= runCount) {
                            runIndex = -1
                            break
                        }
                        if (runs[runIndex]!!.start == target) {
                            break
                        }
                        runIndex++
                    }
                    val run = runs[runIndex]!!
                    // The direction is flipped here to decide on which side of the boundary run
                    // the caret is drawn. The end-offset branch below flips it under the opposite
                    // condition.
                    if (usePrimary || isRtl == run.isRtl) {
                        isRtl = !isRtl
                    }
                    // At a visual edge of the line, the line's own left or right bound is used
                    // instead of a neighbouring run.
                    if (runIndex == 0 && isRtl) {
                        return layout.getLineLeft(line)
                    }
                    if (runIndex == runCount - 1 && !isRtl) {
                        return layout.getLineRight(line)
                    }
                    if (isRtl) {
                        return layout.getPrimaryHorizontal(runs[runIndex - 1]!!.start)
                    }
                    return layout.getPrimaryHorizontal(runs[runIndex + 1]!!.start)
                }
                // An offset in trailing whitespace is pulled back to the visible end, so it
                // matches the end of a real run.
                if (target > visibleEnd) {
                    target = r(target, lineStart)
                }
                var runIndex = 0
                while (true) {
                    if (runIndex >= runCount) {
                        runIndex = -1
                        break
                    }
                    if (runs[runIndex]!!.end == target) {
                        break
                    }
                    runIndex++
                }
                val run = runs[runIndex]!!
                if (!usePrimary && isRtl != run.isRtl) {
                    isRtl = !isRtl
                }
                if (runIndex == 0 && isRtl) {
                    return layout.getLineLeft(line)
                }
                if (runIndex == runCount - 1 && !isRtl) {
                    return layout.getLineRight(line)
                }
                if (isRtl) {
                    return layout.getPrimaryHorizontal(runs[runIndex - 1]!!.end)
                }
                return layout.getPrimaryHorizontal(runs[runIndex + 1]!!.end)
            }
            // Single-run line: the direction of the first character, compared with the paragraph
            // direction, picks the left or right bound.
            val rtlCharAt = layout.isRtlCharAt(lineStart)
            if (usePrimary || isRtl == rtlCharAt) {
                isRtl = !isRtl
            }
            if (if (target == lineStart) isRtl else !isRtl) {
                return layout.getLineLeft(line)
            }
            return layout.getLineRight(line)
        }
        return l(target, usePrimary)
    }

    /**
     * Start offset of a paragraph, which is the end of the one before it. Paragraph 0 always
     * starts at 0.
     */
    fun o(paragraphIndex: Int): Int {
        if (paragraphIndex == 0) {
            return 0
        }
        return ((b as ArrayList<*>)[paragraphIndex - 1] as Number).toInt()
    }

    /**
     * Hands the layer list to the adapter, then posts one update task per layer when a handler is
     * set.
     */
    fun p() {
        val manager = b as PelsaTiaModel
        val list = manager.getLayerList(false)
        if (list != null) {
            val adapter = ((a as LayerListView) as LayerListLayout).adapter
            if (adapter != null) {
                PLog.logDebugInfo("qb.i", PLog.LogCategory.COMMON, "updateLayerList // layerList = " + list)
                adapter.items = list
            }
            val size = list.size
            for (index in 0 until size) {
                val layerItem = list[index] as LayerItem
                val handler = this.c as Handler?
                if (handler != null) {
                    handler.post(LayerUpdateTask(9, this, layerItem))
                }
            }
        }
    }

    fun q(effectType: LayerEffectType) {
        val facade = (b as PelsaTiaModel).facade
        PLog.logDebugInfo(
            "com.sec.penup.ui.drawing.activity.pelsatia.model.v",
            PLog.LogCategory.COMMON, "initEffect // " + effectType
        )
        val spenEffectType = effectType.spenEffectType
        if (spenEffectType != null) {
            val surfaceView: SpenPelsaTiaSurfaceView? = facade.surfaceView
            if (surfaceView != null) {
                surfaceView.initEffect(spenEffectType)
            }
        }
    }

    /**
     * Moves end back over trailing whitespace, never past start. For "ab  " with start 0 and end
     * 4, the result is 2. An all-whitespace range returns start.
     */
    fun r(end: Int, start: Int): Int {
        var index = end
        while (index > start) {
            val charAt = (a as Layout).text[index - 1]
            // Counts as whitespace: space, newline, U+1680, U+2000 to U+200A except the figure
            // space U+2007, U+205F and U+3000.
            if (charAt != ' ' && charAt != '\n' && charAt != '\u1680' && (charAt.code < 8192 ||
                    charAt.code > 8202 || charAt == '\u2007') && charAt != '\u205f' &&
                charAt != '\u3000'
            ) {
                return index
            }
            index--
        }
        return index
    }

    /**
     * Only builds and configures the HTTPS connection. It is stored in e_2 for d(), which reads
     * the response.
     */
    override fun run() {
        val params = a as HashMap<String, String?>
        val api = b as API
        try {
            val builder = Uri.parse(api.url).buildUpon()
            for (key in params.keys) {
                builder.appendQueryParameter(key, params[key])
            }
            val connection = URL(builder.build().toString()).openConnection() as HttpsURLConnection
            e_2 = connection
            // The socket factory, method and 3000 ms connect timeout must be set before the
            // response is read in d().
            connection.sslSocketFactory = (SslContextProvider.instance.sslContext as SSLContext).socketFactory
            (e_2 as HttpsURLConnection).requestMethod = api.method
            (e_2 as HttpsURLConnection).connectTimeout = 3000
            return
        } catch (e: Exception) {
            org.bouncycastle.i18n.a_2.logError("Fail to get Policy")
            return
        }
    }

    /**
     * Merges layers inside one history group. A new layer is created and moved to the bottom
     * position, and the sources are merged into it.
     */
    fun s() {
        val layerView = a as LayerListView
        val manager = b as PelsaTiaModel
        val created = manager.createHistoryGroup()
        val category = PLog.LogCategory.COMMON
        PLog.logDebugInfo("androidx.compose.runtime.internal.b", category, "isHistoryGroupCreated = " + created)
        if (created) {
            try {
                // isMerging is reset in finally, whether the merge completes or throws.
                manager.isMerging = true
                val destLayer = f()
                if (destLayer != null) {
                    val facade = manager.facade
                    val layers = facade.layerManager
                    // The first drawable index is 1 when a background layer is present, and 0
                    // otherwise.
                    val firstIndex = if (ToolUtils.isPresent(facade.backgroundLayer)) 1 else 0
                    val doc = layers.doc
                    var destLayerId = -1
                    val targetPosition = manager.getLayerPosition(if (doc != null) doc.getLayerIdByIndex(firstIndex) else -1)
                    (layerView as LayerListLayout).setUpdating(true)
                    u(destLayer.position, targetPosition)
                    // The layer id is read again after the move, because index firstIndex now
                    // holds the moved layer.
                    val movedFacade = manager.facade
                    val movedLayers = movedFacade.layers
                    val movedIndex = if (ToolUtils.isPresent(movedFacade.backgroundLayer)) 1 else 0
                    val movedDoc = movedLayers.doc
                    if (movedDoc != null) {
                        destLayerId = movedDoc.getLayerIdByIndex(movedIndex)
                    }
                    manager.mergeLayers(destLayerId, manager.getMergeSourceIds())
                    G()
                    z(manager.getLayerPosition(destLayerId))
                    I()
                } else {
                    (layerView as LayerListLayout).showToast(R.string.drawing_error_message_for_merge)
                    PLog.logInfo("androidx.compose.runtime.internal.b", category, "destLayer is NULL")
                    return
                }
            } catch (e: Exception) {
                (layerView as LayerListLayout).showToast(R.string.drawing_error_message_for_merge)
                e.printStackTrace()
            } finally {
                manager.isMerging = false
            }
            // Reached after a completed merge or after a caught exception.
            val closed = manager.closeHistoryGroup()
            PLog.logDebugInfo(
                "androidx.compose.runtime.internal.b", PLog.LogCategory.COMMON,
                "isHistoryGroupClosed = " + closed
            )
            return
        }
    }

    /**
     * Moves a layer by the step between two list positions; for example, from 5 to 2 gives step
     * -3. Equal positions return false and leave the document untouched.
     */
    fun u(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition == toPosition) {
            return false
        }
        try {
            val manager = b as PelsaTiaModel
            val step = toPosition - fromPosition
            val facade = manager.facade
            val layerId = facade.getLayerId(fromPosition)
            PLog.logDebugInfo(
                "com.sec.penup.ui.drawing.activity.pelsatia.model.v",
                PLog.LogCategory.UI, ValueFormatter.join(layerId, step, "layerId = ", ", step = ")
            )
            val doc = facade.layerManager.doc
            if (doc != null) {
                doc.moveLayerIndex(layerId, step)
            }
            // The document and selection are updated before the list is told to move the item.
            D()
            val layout = (a as LayerListView) as LayerListLayout
            layout.runOnActivityUiThread(n1_2(fromPosition, toPosition, 3, layout))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Applies a format change while updates are pending. It is synchronized so the pending count
     * and e_2 change together.
     */
    @Synchronized
    fun v(format: w1_2) {
        val pending = (d as AtomicInteger).getAndDecrement()
        // Each call must match a pending update. Calling it with a zero count fails this check.
        Preconditions.checkState(pending > 0)
        val builder = (e_2 as w1_2).a()
        // Only fields that differ from the initial format in c override the builder, so values set
        // by earlier calls are kept.
        if (!Objects.equals(format.b, (this.c as w1_2).b)) {
            val mimeType = m0_2.h(format.b)
            Preconditions.checkArgument(mimeType == null || m0_2.e(mimeType), "Not an audio MIME type: %s", mimeType)
            builder.c = mimeType
        }
        if (!Objects.equals(format.c, (this.c as w1_2).c)) {
            builder.f(format.c)
        }
        val firstValue = format.a
        val initial = this.c as w1_2
        if (firstValue != initial.a) {
            builder.a = firstValue
        }
        val secondValue = format.d
        if (secondValue != initial.d) {
            builder.b = secondValue
        }
        e_2 = builder.a()
        val updated = e_2 as w1_2
        // The task is posted only after the last pending update, and only when the result differs
        // from the initial format. For example, a count of 2 posts, at most, on the second call.
        if ((d as AtomicInteger).get() == 0 && !(this.c as w1_2).equals(e_2 as w1_2)) {
            val handler = b as TaskHandler
            val task = androidx.appcompat.app.b0_2(16, this, updated)
            (handler as SystemTaskHandler).post(task)
        }
    }

    /**
     * All edits are applied in one batch at the end. A missing key throws JSONException before
     * apply, so nothing is stored and the domain and directories keep their old values.
     */
    fun w(json: JSONObject) {
        try {
            (c as SharedPreferences).edit().putInt("oq-3g", json.getInt("oq-3g") * 1024)
                .putInt("dq-3g", json.getInt("dq-3g") * 1024).putInt("oq-w", json.getInt("oq-w") * 1024)
                .putInt("dq-w", json.getInt("dq-w") * 1024).putString("dom", "https://" + json.getString("dom"))
                .putString("uri", json.getString("uri")).putString("bat-uri", json.getString("bat-uri"))
                .putString("lgt", json.getString("lgt")).putInt("rint", json.getInt("rint"))
                .putLong("policy_received_date", System.currentTimeMillis()).apply()
            Domain.DLS.setDomain("https://" + json.getString("dom"))
            Directory.DLS_DIR.setDirectory(json.getString("uri"))
            Directory.DLS_DIR_BAT.setDirectory(json.getString("bat-uri"))
            org.bouncycastle.i18n.a_2.logDebug(
                "dq-3g: " + json.getInt("dq-3g") * 1024 + ", dq-w: " +
                    json.getInt("dq-w") * 1024 + ", oq-3g: " + json.getInt("oq-3g") * 1024 + ", oq-w: " +
                    json.getInt("oq-w") * 1024
            )
            return
        } catch (e: JSONException) {
            org.bouncycastle.i18n.a_2.logError("Fail to save policy" + e.message)
            org.bouncycastle.i18n.a_2.logDebug("[GetPolicyClient] " + e.message)
            return
        }
    }

    /**
     * Stores the value first, then pushes it to the flows registered for the key in c and in d.
     */
    fun x(value: Any?, key: String) {
        (a as LinkedHashMap<String, Any?>).put(key, value)
        val flow = (c as LinkedHashMap<String, *>)[key] as MutableStateFlow<Any?>?
        if (flow != null) {
            flow.value = value
        }
        val secondFlow = (d as LinkedHashMap<String, *>)[key] as MutableStateFlow<Any?>?
        if (secondFlow != null) {
            secondFlow.value = value
        }
    }

    fun y() {
        val categoryName = BrushInfoFactory.from(BrushState.currentBrush).categoryName
        val category = Enums.Category.fromName(categoryName)
        val root = this.c as View?
        if (root != null) {
            val bodyIcon = root.findViewById<ImageView>(R.id.brush_category_icon)
            if (bodyIcon != null) {
                bodyIcon.setImageResource(category.imageBody)
            }
            val effectIcon = root.findViewById<ImageView>(R.id.brush_category_icon_effect)
            if (effectIcon != null) {
                effectIcon.setImageResource(category.imageEffect)
            }
            val colorIcon = root.findViewById<ImageView>(R.id.brush_category_icon_color)
            if (colorIcon != null) {
                colorIcon.setImageResource(category.imageColor)
                // Only the color icon is tinted with the current brush color.
                colorIcon.setColorFilter(QuickToolsState.getBrushColor())
            }
        }
    }

    fun z(position: Int) {
        try {
            val facade = (b as PelsaTiaModel).facade
            facade.selectLayer(position)
            val layout = (a as LayerListView) as LayerListLayout
            layout.runOnActivityUiThread(LayerPositionTask(layout, position, 2))
            val callback = d as PelsaTiaPresenterListener?
            if (callback != null) {
                (callback.state as DrawingPresenter).refresh(false)
                return
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    constructor(initialState: Map<*, *>) {
        a = kotlin.collections.a0_2.x0(initialState)
        b = LinkedHashMap<Any?, Any?>()
        c = LinkedHashMap<Any?, Any?>()
        d = LinkedHashMap<Any?, Any?>()
        e_2 = StateSnapshotProvider(this)
    }

    /**
     * Kind 12 wraps a new crypto info, and kind 13 sets up five int arrays of 10.
     */
    constructor(kind: Int) {
        when (kind) {
            12 -> {
                val info = MediaCodec.CryptoInfo()
                d = info
                e_2 = CryptoInfoHolder(info)
                return
            }
            13 -> {
                a = IntArray(10)
                b = IntArray(10)
                c = IntArray(10)
                d = IntArray(10)
                e_2 = IntArray(10)
                return
            }
            else -> {
                // Other kinds set up the lock object, the packed generation and count, and the two
                // awaiter lists that e and j swap between.
                a = Any()
                c = AtomicInteger(0)
                d = l0_2()
                e_2 = l0_2()
                return
            }
        }
    }

    constructor(
        viewModelClass: kotlin.jvm.internal.b_2,
        storeProducer: Function0<*>,
        factoryProducer: Function0<*>,
        extrasProducer: Function0<*>
    ) {
        a = viewModelClass
        b = storeProducer
        c = factoryProducer
        d = extrasProducer
    }

    /**
     * Splits the annotated text into paragraphs by paragraph-style ranges. Nested ranges are
     * merged, and gaps get the default style.
     */
    constructor(
        annotatedString: androidx.compose.ui.text.e,
        style: androidx.compose.ui.text.m0_2,
        placeholders: List<*>,
        density: ScreenDensity,
        fontResolver: androidx.compose.ui.text.font.k_2
    ) {
        b = annotatedString
        this.c = placeholders
        // These lazies use no locking, so they must only be read from one thread.
        val mode = LazyThreadSafetyMode.NONE
        a = lazy(mode, androidx.compose.ui.text.m_2(this, 0))
        d = lazy(mode, androidx.compose.ui.text.m_2(this, 1))
        val defaultParagraphStyle = style.b
        val paragraphStyles = annotatedString.d
        val text = annotatedString.b
        var sortedStyles: List<*>? = null
        if (paragraphStyles != null) {
            sortedStyles = kotlin.collections.o_2.e1(paragraphStyles, androidx.compose.ui.text.d_2(1))
        }
        if (sortedStyles == null) {
            sortedStyles = emptyList<Any?>()
        }
        val paragraphRanges = ArrayList<Any?>()
        val stack = kotlin.collections.m_2()
        val styleCount = sortedStyles.size
        var lastOffset = 0
        for (index in 0 until styleCount) {
            val styleRange = sortedStyles[index] as c_2
            val merged = defaultParagraphStyle.a(styleRange.a as q_2)
            val range = c_2(merged, styleRange.d, styleRange.b, styleRange.c)
            val rangeStart = range.b
            // Emits the parts of open ranges that end before the next range starts. A range that
            // is still open is cut at rangeStart and stays on the stack.
            while (lastOffset < rangeStart && !stack.isEmpty()) {
                val top = stack.last() as c_2
                val topEnd = top.c
                val topItem = top.a
                if (rangeStart < topEnd) {
                    paragraphRanges.add(c_2(topItem, lastOffset, rangeStart))
                    lastOffset = rangeStart
                    continue
                }
                paragraphRanges.add(c_2(topItem, lastOffset, topEnd))
                lastOffset = top.c
                // Pops every open range that ends at the same offset, so nested ranges that share
                // an end close together.
                while (!stack.isEmpty() && lastOffset == (stack.last() as c_2).c) {
                    stack.removeLast()
                }
            }
            // Text not covered by any style range gets the default paragraph style.
            if (lastOffset < rangeStart) {
                paragraphRanges.add(c_2(defaultParagraphStyle, lastOffset, rangeStart))
                lastOffset = rangeStart
            }
            val previous = stack.e() as c_2?
            val rangeItem = range.a
            val rangeEnd = range.c
            if (previous != null) {
                val previousEnd = previous.c
                val previousItem = previous.a
                val previousStart = previous.b
                // Two ranges with identical bounds are merged into one entry instead of nesting.
                if (previousStart == rangeStart && previousEnd == rangeEnd) {
                    stack.removeLast()
                    val combined = (previousItem as q_2).a(rangeItem as q_2)
                    stack.addLast(c_2(combined, rangeStart, rangeEnd))
                } else if (previousStart == previousEnd) {
                    paragraphRanges.add(c_2(previousItem, previousStart, previousEnd))
                    stack.removeLast()
                    stack.addLast(c_2(rangeItem, rangeStart, rangeEnd))
                } else {
                    // A style range must lie within the range enclosing it. A range that ends past
                    // its parent throws IllegalArgumentException.
                    if (previousEnd < rangeEnd) {
                        throw IllegalArgumentException()
                    }
                    val combined = (previousItem as q_2).a(rangeItem as q_2)
                    stack.addLast(c_2(combined, rangeStart, rangeEnd))
                }
            } else {
                stack.addLast(c_2(rangeItem, rangeStart, rangeEnd))
            }
        }
        // Flushes the ranges still open after the last style.
        while (lastOffset <= text.length && !stack.isEmpty()) {
            val top = stack.last() as c_2
            val topItem = top.a
            val topEnd = top.c
            paragraphRanges.add(c_2(topItem, lastOffset, topEnd))
            while (!stack.isEmpty() && topEnd == (stack.last() as c_2).c) {
                stack.removeLast()
            }
            lastOffset = topEnd
        }
        if (lastOffset < text.length) {
            val length = text.length
            paragraphRanges.add(c_2(defaultParagraphStyle, lastOffset, length))
        }
        // Empty text still yields one empty paragraph with the default style.
        if (paragraphRanges.isEmpty()) {
            paragraphRanges.add(c_2(defaultParagraphStyle, 0, 0))
        }
        val rangeCount = paragraphRanges.size
        val paragraphs = ArrayList<Any?>(rangeCount)
        val count = paragraphRanges.size
        for (index in 0 until count) {
            val paragraphRange = paragraphRanges[index] as c_2
            val start = paragraphRange.b
            val end = paragraphRange.c
            val paragraphText: String
            if (start != end) {
                paragraphText = text.substring(start, end)
            } else {
                paragraphText = ""
            }
            var annotations: List<*>? = null
            if (start != end) {
                val allAnnotations = annotatedString.a
                if (allAnnotations != null) {
                    val filtered: ArrayList<Any?>
                    // A paragraph covering the whole text keeps every annotation except paragraph
                    // styles, with offsets unchanged.
                    if (start == 0 && end >= text.length) {
                        filtered = ArrayList(allAnnotations.size)
                        annotations = filtered
                        val annotationCount = allAnnotations.size
                        for (annotationIndex in 0 until annotationCount) {
                            val annotation = allAnnotations[annotationIndex]
                            if ((annotation as c_2).a !is q_2) {
                                filtered.add(annotation)
                            }
                        }
                    } else {
                        filtered = ArrayList(allAnnotations.size)
                        annotations = filtered
                        val annotationCount = allAnnotations.size
                        for (annotationIndex in 0 until annotationCount) {
                            val annotation = allAnnotations[annotationIndex] as c_2
                            val item = annotation.a
                            val annotationEnd = annotation.c
                            val annotationStart = annotation.b
                            if (item !is q_2 && androidx.compose.ui.text.f_2.a(start, end, annotationStart, annotationEnd)) {
                                val tag = annotation.d
                                // Annotations are clipped to the paragraph and shifted. For
                                // paragraph 10..20 and annotation 5..15, the result is 0..5.
                                val clampedStart = ValueRanges.clamp(annotationStart, start, end) - start
                                val clampedEnd = ValueRanges.clamp(annotationEnd, start, end) - start
                                filtered.add(c_2(annotation.a, tag, clampedStart, clampedEnd))
                            }
                        }
                    }
                }
            }
            if (annotations == null) {
                annotations = emptyList<Any?>()
            }
            val paragraphString = androidx.compose.ui.text.e(paragraphText, annotations)
            var paragraphStyle = paragraphRange.a as q_2
            // A paragraph style whose b is 0 takes b from the default paragraph style.
            if (paragraphStyle.b == 0) {
                paragraphStyle = q_2(
                    paragraphStyle.a, defaultParagraphStyle.b, paragraphStyle.c, paragraphStyle.d,
                    paragraphStyle.e_2, paragraphStyle.f, paragraphStyle.g, paragraphStyle.h, paragraphStyle.i
                )
            }
            val paragraphTextStyle = androidx.compose.ui.text.m0_2(style.a, defaultParagraphStyle.a(paragraphStyle))
            var spans: List<*>? = paragraphString.a
            if (spans == null) {
                spans = emptyList<Any?>()
            }
            val placeholderList = this.c as List<*>
            val placeholderCount = placeholderList.size
            val paragraphPlaceholders = ArrayList<Any?>(placeholderCount)
            val listSize = placeholderList.size
            for (placeholderIndex in 0 until listSize) {
                val placeholder = placeholderList[placeholderIndex] as c_2
                val placeholderStart = placeholder.b
                val placeholderEnd = placeholder.c
                if (androidx.compose.ui.text.f_2.a(start, end, placeholderStart, placeholderEnd)) {
                    // A placeholder must fit inside one paragraph. A placeholder that crosses a
                    // paragraph boundary fails here.
                    if (start > placeholderStart || placeholderEnd > end) {
                        ArgumentChecks.fail("placeholder can not overlap with paragraph.")
                    }
                    val placeholderItem = placeholder.a
                    paragraphPlaceholders.add(c_2(placeholderItem, placeholderStart - start, placeholderEnd - start))
                }
            }
            val intrinsics = ParagraphMeasurer(
                paragraphText, paragraphTextStyle, spans, paragraphPlaceholders, fontResolver, density
            )
            paragraphs.add(o_2(intrinsics, start, end))
        }
        this.e_2 = paragraphs
    }

    override fun isInitialized(): Boolean {
        throw NullPointerException()
    }

    constructor()
}
