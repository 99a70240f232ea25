/*
 * Holds five untyped fields whose meaning depends on the constructor used, and each method casts
 * them to the types it needs. The layer methods treat a as the layer list view, b as the drawing
 * model and d as the presenter listener. They change the document through the model's facade,
 * commit history, then notify the list layout on the UI thread and refresh the presenter. Other
 * methods read the same fields as a lazy ViewModel lookup, a reply-list request callback, text
 * layout helpers, a saved-state map with flows, or a quick-tools spring animation. The instance
 * must come from the constructor whose field layout matches the methods called, or the casts throw
 * ClassCastException.
 */
package androidx.compose.runtime.internal

import app.comment.list.CommentListAdapter
import android.content.Context
import android.media.MediaCodec
import android.os.Handler
import android.text.Layout
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.collection.MutableObjectList
import androidx.media3.effect.DeferredActionRunnable
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.account.ValueFormatter
import com.sec.penup.common.Enums
import com.sec.penup.common.constants.DetailConstants
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ReplyListController
import com.sec.penup.controller.RequestListener2
import app.cache.ApiResponse
import com.sec.penup.controller.CommentListController
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.internal.tool.ToolUtils
import com.sec.penup.model.CommentItem
import com.sec.penup.model.LayerItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.LayerUpdateTask
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.model.ShadowSettings
import app.web.SignInManager
import com.sec.penup.ui.drawing.activity.pelsatia.model.LayerEffectFactory
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterListener
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsAnimationEndListener
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsSettings
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewEnableTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerAddTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListView
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerSelectTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.dialog.LayerEffectType
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Acts as a Lazy through the value getter and as a request callback through onRequestSuccess and
 * onRequestError; both read the same five fields as the layer code.
 */
class LayerAndReplyController : Lazy<Any?>, RequestListener2 {
    /**
     * The five fields are public JVM fields with no accessors, and their runtime types are fixed
     * only by whichever constructor filled them.
     */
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

    /**
     * Parameters go to a, b, c, d, e_2 in that order, even though b is declared after e_2.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?) {
        a = first
        b = second
        c = third
        d = fourth
        e_2 = fifth
    }

    /**
     * Takes a percentage and writes an alpha to the document; the history commit and list update
     * happen only when commit is true, so a call without commit changes the document alone.
     * Exceptions are printed and swallowed.
     */
    fun setLayerTransparency(transparency: Int, commit: Boolean) {
        val layerView = a as LayerListView
        val manager = b as PelsaTiaModel
        try {
            val layerId = manager.getCurrentLayerId()
            // The percent is scaled to 0..255 and truncated; for example 50 gives 127.5, stored as
            // 127, and 100 gives 255.
            val alpha = (transparency * 2.55f).toInt()
            val facade = manager.facade
            val doc = facade.layerManager.doc
            if (doc != null) {
                doc.setLayerTransparency(layerId, alpha)
            }
            // The list item keeps the percent value (for example 50), not the alpha, and its
            // thumbnail is rebuilt from the model after the history commit.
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
     * There are three outcomes: an online guest is sent to sign-in with the ADD_LAYER message, an
     * offline guest only gets a debug log, and a signed-in user sees the layer-limit toast.
     */
    fun onLayerLimitReached() {
        if (SignInManager.getInstance(PenUpApp.instance.applicationContext).isGuest) {
            // A guest is asked to sign in only when online
            if (NetworkUtil.isNetworkAvailable()) {
                val callback = d as PelsaTiaPresenterListener?
                if (callback != null) {
                    (callback.state as DrawingPresenter).activityView
                        .startSignIn(Enums.MessageType.ADD_LAYER)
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
        // The single value 15 is passed as the toast's format argument.
        val args = arrayOf<Any>(15)
        (layerView as LayerListLayout).showLayerLimitToast(*args)
    }

    /**
     * Here a is the activity, c the quick-tools view, d the cached SpringAnimation and e_2 the
     * current end listener. The view slides between two dimension values on the Y axis.
     */
    fun animateQuickTools(show: Boolean, force: Boolean) {
        val currentView = this.c as View?
        if (show == (currentView != null && currentView.visibility == View.VISIBLE) && !force) {
            return
        }
        val shownView = this.c as View?
        if (shownView != null) {
            // The view is made VISIBLE before animating in either direction, so the slide-out can
            // also be seen.
            shownView.visibility = View.VISIBLE
        }
        val existing = d as SpringAnimation?
        if (existing == null) {
            // The animation is built once and reused, so later calls only swap the end listener
            // and the spring.
            d = SpringAnimation(this.c as View?, DynamicAnimation.TRANSLATION_Y)
        } else {
            val previousListener = this.e_2 as QuickToolsAnimationEndListener?
            if (previousListener != null) {
                // The library empties the old listener's slot, so the other entries keep their
                // positions.
                existing.removeEndListener(previousListener)
            }
        }
        // A new listener carrying the show flag replaces the old one, so only the latest direction
        // reacts to the animation's end.
        this.e_2 = QuickToolsAnimationEndListener(show, this, 0)
        val listenerTarget = (d as SpringAnimation?)!!
        listenerTarget.addEndListener(this.e_2 as QuickToolsAnimationEndListener)
        val animation = (d as SpringAnimation?)!!
        val activity: AppCompatActivity = a as SpenProDrawingActivity
        var endY = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_center_brush_view_unselected_y).toFloat()
        val height = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_center_brush_view_height).toFloat()
        // Showing moves from the height value to the unselected Y; hiding starts at the unselected
        // Y and ends at the height value.
        val startY = if (show) height else endY
        if (!show) {
            endY = height
        }
        val animatedView = this.c as View?
        if (animatedView != null) {
            // The view jumps to the start position first, so a run still in progress restarts from
            // that fixed point instead of its current offset.
            animatedView.translationY = startY
        }
        val spring = SpringForce()
        // A damping ratio below 1 gives a slight overshoot before the spring settles at endY.
        spring.setDampingRatio(0.75f)
        spring.setStiffness(300.0f)
        spring.setFinalPosition(endY)
        animation.setSpring(spring)
        val startedAnimation = (d as SpringAnimation?)!!
        startedAnimation.start()
    }

    /**
     * The facade is told about the current item before the list selects the model's current index.
     * The selection is posted to the UI thread, and the presenter refresh runs last. Errors are
     * printed and swallowed.
     */
    fun refreshCurrentLayer() {
        val manager = b as PelsaTiaModel
        val layerView = a as LayerListView
        try {
            val currentLayerItem = layerView.currentLayerItem
            if (currentLayerItem != null) {
                val facade = manager.facade
                facade.onLayerChanged(currentLayerItem)
            }
            val position = manager.getLayerIndex(manager.getCurrentLayerId())
            val layout = layerView as LayerListLayout
            layout.runOnActivityUiThread(LayerSelectTask(layout, position, 2))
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
     * Drop shadow is applied to the current layer through the model, and only when the factory
     * returns ShadowSettings. Every other type is handed the surface view, and it does nothing if
     * the facade has no surface view.
     */
    fun applyLayerEffect(type: LayerEffectType) {
        val manager = b as PelsaTiaModel
        val dropShadow = LayerEffectType.DROP_SHADOW
        if (type == dropShadow) {
            val currentLayerItem = (a as LayerListView).currentLayerItem
            if (currentLayerItem != null) {
                val effect = LayerEffectFactory.create(dropShadow)
                val shadowEffect = effect as? ShadowSettings
                if (shadowEffect != null) {
                    manager.updateLayerShadow(currentLayerItem, shadowEffect)
                }
            }
            return
        }
        val effect = LayerEffectFactory.create(type)
        val facade = manager.facade
        val surfaceView = facade.surfaceView
        if (surfaceView != null) {
            effect.onSurfaceView(surfaceView)
        }
    }

    /**
     * The item's locked flag already holds the wanted state, and this pushes it into the document.
     * The order is document, history commit, facade, list row, presenter. An exception at any step
     * skips the later steps.
     */
    fun applyLayerLock(layerItem: LayerItem) {
        try {
            val facade = (b as PelsaTiaModel).facade
            val layers = facade.layerManager
            val layerId = layerItem.layerId
            val locked = layerItem.locked
            val layerDoc = layers.doc
            // With no layer document the lock is not stored, but history is still committed and
            // the views are still notified.
            if (layerDoc != null) {
                layerDoc.setLayerLockState(layerId, locked)
            }
            val info = SpenHistoryUpdateInfo()
            val doc = facade.document
            if (doc != null) {
                doc.commitHistory(info)
            }
            facade.onLayerChanged(layerItem)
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

    /**
     * Null entries are dropped and the rest are copied into a new ArrayList before the layout
     * receives them.
     */
    fun reloadLayerList() {
        val list = (b as PelsaTiaModel).getLayerList(true)
        if (list != null) {
            ((a as LayerListView) as LayerListLayout).setLayerList(ArrayList(list.filterNotNull()))
        }
    }

    /**
     * Same order as applyLayerLock, for visibility, but without refreshing the presenter.
     */
    fun applyLayerVisibility(layerItem: LayerItem) {
        try {
            val facade = (b as PelsaTiaModel).facade
            val layers = facade.layerManager
            val layerId = layerItem.layerId
            val visible = layerItem.visible
            val layerDoc = layers.doc
            // The order matches applyLayerLock: a missing document still leads to a history commit
            // and notifications.
            if (layerDoc != null) {
                layerDoc.setLayerVisibility(layerId, visible)
            }
            val info = SpenHistoryUpdateInfo()
            val doc = facade.document
            if (doc != null) {
                doc.commitHistory(info)
            }
            facade.onLayerChanged(layerItem)
            ((a as LayerListView) as LayerListLayout).notifyLayerChanged(layerItem)
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * The button is enabled when there are fewer than 2 layers, or when the account is valid and
     * the user is either not a guest or online. For example, a guest with 3 layers and no network
     * gets false, while any user with 1 layer gets true.
     */
    fun updateAddLayerButton() {
        val hasTwoOrMoreLayers = (b as PelsaTiaModel).getLayerCount() >= 2
        val canAddMore = SignInManager.getInstance(PenUpApp.instance.applicationContext).isAccountValid() &&
            (!SignInManager.getInstance(PenUpApp.instance.applicationContext).isGuest || NetworkUtil.isNetworkAvailable())
        val layerView = a as LayerListView
        val enabled = !hasTwoOrMoreLayers || canAddMore
        val layout = layerView as LayerListLayout
        layout.runOnActivityUiThread(ViewEnableTask(layout, enabled))
    }

    /**
     * Reads d as a Lazy and returns its value as a Float; a non-Number value throws.
     */
    fun b(): Float {
        return ((d as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Same as b(), but reads the Lazy held in a.
     */
    fun c(): Float {
        return ((a as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Returns the new layer's item, or null when the manager has no free id (-1), when no info
     * comes back, or when an exception occurs. Adding to the list is posted to the UI thread, and
     * the add button is then re-evaluated.
     */
    fun addLayer(): LayerItem? {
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
                facade.markEdited(true)
                layerItem = layers.getLayerInfo(layerId, true)
            }
            if (layerItem != null) {
                val layout = (a as LayerListView) as LayerListLayout
                layout.runOnActivityUiThread(LayerAddTask(layout, layerItem, 1))
                updateAddLayerButton()
                return layerItem
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Logs and applies the type's Spen effect to the surface view. Types without a Spen effect, or
     * a missing surface view, do nothing.
     */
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
     * Here a is the ViewModel class, b, c and d produce the store, factory and extras, and e_2
     * caches the result. The producers run on every access until e_2 is set.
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
                // Kotlin reflection gives no qualified name for local or anonymous classes, so
                // those are refused before the provider is called.
                if (name == null) {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                }
                // The key is the fixed prefix plus the class name; for a class com.x.Foo it is
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:com.x.Foo", so the same store
                // returns the same instance for that class.
                val created = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, viewModelClass)
                this.e_2 = created
                return created
            }
            return viewModel
        }

    /**
     * Closes the Spen effect for the type. When updateThumbnail is true, it also rebuilds the
     * current layer's thumbnail and refreshes its row.
     */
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
     * Here a is the context, b the comment view, and c receives the id replies should attach to. A
     * null context, or a signed-in user with a null item, leaves everything unchanged.
     */
    fun setReplyTarget(item: CommentItem?) {
        val context = a as Context?
        if (context != null) {
            val signedIn = SignInManager.getInstance(context).hasAccount
            var target: Any? = null
            if (signedIn) {
                if (item != null) {
                    // A reply targets its parent's id and a top-level comment targets its own id.
                    // A reply that is not a ReplyItem sets c to null but still becomes the parent
                    // comment.
                    if (item.isReply) {
                        val reply = item as? ReplyItem
                        if (reply != null) {
                            target = reply.parentActivityId
                        }
                    } else {
                        target = item.activityId
                    }
                    c = target
                    (b as CommentView).setParentComment(item, true)
                    return
                }
            } else {
                // When signed out, sign-in is requested only if the context is a BaseActivity.
                if (context is BaseActivity) {
                    target = context
                }
                if (target != null) {
                    val type = Enums.MessageType.COMMENT
                    (target as BaseActivity).startSignIn(type)
                }
            }
        }
    }

    /**
     * Errors are only logged; the Completable in e_2 is subscribed only on success.
     */
    override fun onRequestError(requestCode: Int, token: Any?, error: BaseController.Error, message: String?) {
        PLog.logInfo(
            "com.sec.penup.ui.artwork.social.o", PLog.LogCategory.COMMON,
            "ReplyListController.onError"
        )
    }

    /**
     * An offset past the end of its own line is pulled back to that line's end; for example,
     * offset 12 on a line ending at 10 measures at 10. usePrimary picks the primary or secondary
     * horizontal position.
     */
    fun clampedHorizontal(offset: Int, usePrimary: Boolean): Float {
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
     * Here a is the comment controller holding a map of replies by parent id, b the reply
     * controller that parses the response, c the adapter, d the request type and e_2 an optional
     * Completable. The Completable is subscribed even when the list is null or empty.
     */
    override fun onRequestSuccess(requestCode: Int, token: Any?, url: Url, response: ApiResponse) {
        val store = a as CommentListController?
        val controller = b as ReplyListController
        val adapter = this.c as CommentListAdapter?
        val requestType = d as DetailConstants.ReplyListRequestType?
        val list = controller.getList(url, response)
        PLog.logInfo(
            "com.sec.penup.ui.artwork.social.o", PLog.LogCategory.COMMON,
            "ReplyListController.onComplete // listSize = " + (if (list != null) list.size else null)
        )
        if (list != null && !list.isEmpty()) {
            // All replies are taken to share the first item's parent id.
            val parentActivityId = (list[0] as ReplyItem).parentActivityId
            var size = 0
            if (store != null) {
                val cachedReplies = store.commentsByParent.get(parentActivityId) as ArrayList<*>?
                if (cachedReplies != null) {
                    // This count is read before the cache is updated, so hasMore is judged against
                    // the replies already cached.
                    size = cachedReplies.size
                }
            }
            val hasMore: Boolean
            if (adapter != null) {
                val first = list[0]
                hasMore = adapter.hasMoreReplies(adapter.findParentComment(first as CommentItem), size)
            } else {
                hasMore = false
            }
            if (store != null) {
                val replies = store.commentsByParent
                val cachedReplies = replies.get(parentActivityId) as ArrayList<Any?>?
                val previousSize = if (cachedReplies != null) cachedReplies.size else 0
                // A parent with no cache entry stores a copy of the CommentItem entries. Existing
                // entries are changed only for EDIT and MORE_BUTTON; any other type leaves them as
                // they are.
                if (cachedReplies == null) {
                    replies.put(parentActivityId, ArrayList(list.filterIsInstance<CommentItem>()))
                } else {
                    val mapped: Int
                    if (requestType == null) {
                        mapped = -1
                    } else {
                        mapped = when (requestType) {
                            DetailConstants.ReplyListRequestType.EDIT -> 1
                            DetailConstants.ReplyListRequestType.MORE_BUTTON -> 2
                            else -> -1
                        }
                    }
                    if (mapped != 1) {
                        if (mapped == 2) {
                            cachedReplies.clear()
                            cachedReplies.addAll(list)
                        }
                    } else {
                        // For EDIT, a cache that held exactly 1 reply keeps only the first new
                        // item; otherwise the whole list replaces it. For example, 1 cached reply
                        // with 5 received leaves 1, and 3 cached leaves 5.
                        cachedReplies.clear()
                        if (previousSize == 1) {
                            cachedReplies.add(list[0])
                        } else {
                            cachedReplies.addAll(list)
                        }
                    }
                }
            }
            // EDIT changes only the cache; every other request type also appends the replies to
            // the adapter.
            if (requestType != DetailConstants.ReplyListRequestType.EDIT && adapter != null) {
                adapter.addReplies(list, hasMore)
            }
        }
        val loadCallback = this.e_2 as io.reactivex.Completable?
        if (loadCallback != null) {
            loadCallback.subscribe()
        }
    }

    /**
     * Here b lists paragraph end offsets, so paragraph i starts where paragraph i-1 ends. For
     * example, with ends [5, 12], paragraph 1 starts at 5 and paragraph 2 at 12.
     */
    fun paragraphStart(paragraphIndex: Int): Int {
        if (paragraphIndex == 0) {
            return 0
        }
        return ((b as ArrayList<*>)[paragraphIndex - 1] as Number).toInt()
    }

    /**
     * The adapter's list is replaced directly on the calling thread. Then one LayerUpdateTask per
     * layer is posted on the handler in c, and none are posted if c is null.
     */
    fun submitLayerList() {
        val manager = b as PelsaTiaModel
        val list = manager.getLayerList(false)
        if (list != null) {
            val adapter = ((a as LayerListView) as LayerListLayout).adapter
            if (adapter != null) {
                PLog.logDebugInfo("qb.i", PLog.LogCategory.COMMON, "updateLayerList // layerList = " + list)
                adapter.layers = ArrayList(list.filterNotNull())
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

    /**
     * Same pattern as g and h: logs, then starts the type's Spen effect on the surface view if
     * both exist.
     */
    fun initLayerEffect(effectType: LayerEffectType) {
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
     * Walks back from end while the character before index is whitespace, and stops at start.
     * Space, newline, U+1680, U+2000 to U+200A except U+2007, U+205F and U+3000 count as
     * whitespace. For example, "ab  " with end 4 and start 0 gives 2.
     */
    fun trimTrailingWhitespace(end: Int, start: Int): Int {
        var index = end
        while (index > start) {
            val charAt = (a as Layout).text[index - 1]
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
     * Runs only if the model opens a history group, so the whole merge becomes one history step. A
     * new empty layer is added and moved to the lowest position, all layer ids are merged into it,
     * and then the list is reloaded and the merged layer selected.
     */
    fun mergeLayers() {
        val layerView = a as LayerListView
        val manager = b as PelsaTiaModel
        val created = manager.beginHistory()
        val category = PLog.LogCategory.COMMON
        PLog.logDebugInfo("androidx.compose.runtime.internal.b", category, "isHistoryGroupCreated = " + created)
        if (created) {
            try {
                manager.isMerging = true
                val destLayer = addLayer()
                if (destLayer != null) {
                    val facade = manager.facade
                    val layers = facade.layerManager
                    // The lowest position is index 1 when the facade's last layer index is a
                    // special canvas type, and 0 otherwise.
                    val firstIndex = if (DrawingUtils.isSpecialCanvasType(facade.lastLayerIndex)) 1 else 0
                    val doc = layers.doc
                    var destLayerId = -1
                    val targetPosition = manager.getLayerIndex(if (doc != null) doc.getLayerIdByIndex(firstIndex) else -1)
                    (layerView as LayerListLayout).setUpdating(true)
                    moveLayer(destLayer.layerIndex, targetPosition)
                    val movedFacade = manager.facade
                    val movedLayers = movedFacade.layerManager
                    val movedIndex = if (DrawingUtils.isSpecialCanvasType(movedFacade.lastLayerIndex)) 1 else 0
                    val movedDoc = movedLayers.doc
                    // The destination id is read back from the document at the lowest index after
                    // the move, not taken from destLayer.
                    if (movedDoc != null) {
                        destLayerId = movedDoc.getLayerIdByIndex(movedIndex)
                    }
                    manager.mergeLayers(destLayerId, manager.getLayerIds())
                    reloadLayerList()
                    z(manager.getLayerIndex(destLayerId))
                    updateAddLayerButton()
                } else {
                    (layerView as LayerListLayout).showToastMessage(R.string.drawing_error_message_for_merge)
                    PLog.logInfo("androidx.compose.runtime.internal.b", category, "destLayer is NULL")
                }
            } catch (e: Exception) {
                (layerView as LayerListLayout).showToastMessage(R.string.drawing_error_message_for_merge)
                e.printStackTrace()
            } finally {
                // isMerging is cleared even after an exception, before the history group is
                // closed.
                manager.isMerging = false
            }
            // Reached after a completed merge, a missing destination layer or a caught exception.
            val closed = manager.endHistory()
            PLog.logDebugInfo(
                "androidx.compose.runtime.internal.b", PLog.LogCategory.COMMON,
                "isHistoryGroupClosed = " + closed
            )
            return
        }
    }

    /**
     * Returns false for equal positions or on exception, and true otherwise, even when there is no
     * document to move the layer in.
     */
    fun moveLayer(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition == toPosition) {
            return false
        }
        try {
            val manager = b as PelsaTiaModel
            // The document moves by a relative step; for example, moving from 4 to 1 gives step
            // -3.
            val step = toPosition - fromPosition
            val facade = manager.facade
            val layerId = facade.getLayerIdAt(fromPosition)
            PLog.logDebugInfo(
                "com.sec.penup.ui.drawing.activity.pelsatia.model.v",
                PLog.LogCategory.UI, ValueFormatter.join(layerId, step, "layerId = ", ", step = ")
            )
            val doc = facade.layerManager.doc
            if (doc != null) {
                doc.moveLayerIndex(layerId, step)
            }
            // The current layer is refreshed before the list move is posted, so both the selection
            // and the move reach the UI thread.
            refreshCurrentLayer()
            val layout = (a as LayerListView) as LayerListLayout
            layout.runOnActivityUiThread(DeferredActionRunnable(fromPosition, toPosition, 3, layout))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Here a holds the values, and c and d hold flows by key. The value is stored first and then
     * pushed to whichever flows exist, so a key with no flow is only stored.
     */
    fun putValue(value: Any?, key: String) {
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

    /**
     * Returns early when the current tool's category has no name or no matching enum. Otherwise it
     * sets the body, effect and color icons inside view c and tints the color icon with the
     * quick-tools brush color.
     */
    fun y() {
        val categoryName = BrushCategoryRegistry.getCategory(BrushCategories.currentToolType).name ?: return
        val category = Enums.Category.getCategory(categoryName) ?: return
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
                colorIcon.setColorFilter(QuickToolsSettings.getBrushColor())
            }
        }
    }

    /**
     * Selects the layer in the facade, posts the list selection to the UI thread, then refreshes
     * the presenter. Errors are printed and swallowed.
     */
    fun z(position: Int) {
        try {
            val facade = (b as PelsaTiaModel).facade
            facade.setCurrentLayer(position)
            val layout = (a as LayerListView) as LayerListLayout
            layout.runOnActivityUiThread(LayerSelectTask(layout, position, 2))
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

    /**
     * a starts as a copy of the given map, and b, c and d start empty.
     */
    constructor(initialState: Map<*, *>) {
        a = LinkedHashMap(initialState)
        b = LinkedHashMap<Any?, Any?>()
        c = LinkedHashMap<Any?, Any?>()
        d = LinkedHashMap<Any?, Any?>()
        // The provider reads a only when invoked, so values added later through putValue are
        // included in the saved Bundle.
        e_2 = androidx.savedstate.SavedStateRegistry.SavedStateProvider {
            androidx.core.os.bundleOf(*(a as Map<String, Any?>).toList().toTypedArray())
        }
    }

    /**
     * Kind 13 sets up five int arrays of 10.
     */
    constructor(kind: Int) {
        // For any kind other than 13, b stays null, c starts as a counter at 0, and d and e_2 are
        // empty object lists.
        when (kind) {
            13 -> {
                a = IntArray(10)
                b = IntArray(10)
                c = IntArray(10)
                d = IntArray(10)
                e_2 = IntArray(10)
                return
            }
            else -> {
                a = Any()
                c = AtomicInteger(0)
                d = MutableObjectList<Any?>()
                e_2 = MutableObjectList<Any?>()
                return
            }
        }
    }

    /**
     * e_2 starts null, so the first read of value creates the ViewModel.
     */
    constructor(
        viewModelClass: kotlin.reflect.KClass<*>,
        storeProducer: Function0<*>,
        factoryProducer: Function0<*>,
        extrasProducer: Function0<*>
    ) {
        a = viewModelClass
        b = storeProducer
        c = factoryProducer
        d = extrasProducer
    }

    override fun isInitialized(): Boolean {
        throw NullPointerException()
    }

    /**
     * Leaves all five fields null, so any method that casts one to a non-null type fails until the
     * fields are set.
     */
    constructor()
}
