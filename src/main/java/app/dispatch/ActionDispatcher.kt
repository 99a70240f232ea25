package app.dispatch

import accountstore.AccountStore
import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.widget.ContentFrameLayout
import androidx.appcompat.widget.k6_2
import androidx.compose.animation.core.t_2
import androidx.compose.foundation.gestures.o_2
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.n_2
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.SortedSet
import androidx.compose.ui.node.k_2
import androidx.core.util.q_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.b0_2
import androidx.core.view.b2_2
import androidx.core.view.d1_2
import androidx.core.view.d2_2
import androidx.core.view.e2_2
import androidx.core.view.f2_2
import androidx.core.view.r0_2
import androidx.core.view.z1_2
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.e1_2
import androidx.media3.effect.m1_2
import androidx.media3.effect.n1_2
import androidx.media3.effect.p1_2
import androidx.media3.transformer.a0_2
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import artistblock.BlockArtistDialogFragment
import compat.ColorResolver as ColorResources
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension
import com.google.common.base.Preconditions
import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerDataChangedListener
import com.sec.penup.R
import com.sec.penup.account.AgeUtils
import com.sec.penup.common.constants.DetailConstants
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.LogWriter
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.CommentListController
import com.sec.penup.controller.request.db.DraftDataManager
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.DraftItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.artist.ArtistCommentListAdapter
import com.sec.penup.ui.artist.ArtistCommentListFragment
import com.sec.penup.ui.artist.ProfileBaseActivity
import com.sec.penup.ui.artist.ProfileEditorActivity
import com.sec.penup.ui.artwork.social.CommentListFragment
import com.sec.penup.ui.collection.CollectionActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.AgreementCallback
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.common.dialog.CommonDialogFragment
import com.sec.penup.ui.common.recyclerview.viewholder.NoItemViewHolder
import com.sec.penup.ui.draft.DraftAnimationTask
import com.sec.penup.ui.draft.DraftManageFoldersActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorCodeEvent
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsAction
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickColorPalette
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsColor
import com.sec.penup.ui.setup.SaUserInfoResponse
import delegate.PropertyReader
import graphicsutil.ColorBlender
import graphicsutil.InsetsFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import java.util.zip.ZipInputStream
import kotlin.reflect.KProperty
import kotlin.reflect.v_2
import listener.ConfirmListener
import listener.DialogButtonListener
import listener.ItemDeleteListener
import listener.TextResultListener
import messaging.HandlerWrapperImpl
import networklog.NetworkLog
import nodechecks.NodeChecks
import requestchecks.RequestChecks
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import viewcompat.FitSystemWindowsReflection

// Callbacks shared by several screens and components; `kind` selects the branch each one runs.
class ActionDispatcher(target: Any?, val kind: Int) :
    DialogButtonListener,
    OnApplyWindowInsetsListener,
    t_2,
    e1_2,
    PropertyReader,
    TextResultListener,
    ConfirmListener,
    Callback<SaUserInfoResponse>,
    ItemDeleteListener,
    SpenColorPickerDataChangedListener {

    // The captured dispatch target (activity, view, controller, etc.).
    var target: Any? = target

    constructor(cache: SharedDispatcher, callback: AgreementCallback) : this(cache, 0)

    /**
     * `kind` picks the backing store. Kind 7 uses a sorted set, kind 13 a token map, and kind 14
     * leaves target null until setValue. Every other kind gets a vector with an initial capacity
     * of 16.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            7 -> target = SortedSet(k_2.a)
            13 -> target = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            14 -> {}
            else -> target = MutableVector<o_2>(16)
        }
    }

    /**
     * From SDK 30 the target is an r0_2 holding the view in c. Below 30 it is a SharedDispatcher.
     */
    constructor(view: View) : this(null, 9) {
        target = if (Build.VERSION.SDK_INT >= 30) {
            val impl = r0_2(view, 9)
            impl.c = view
            impl
        } else {
            SharedDispatcher(view, 9)
        }
    }

    /**
     * This always builds an r0_2 holding the controller in d, whatever the SDK level.
     */
    constructor(controller: WindowInsetsController) : this(null, 9) {
        val impl = r0_2(null, 9)
        impl.d = controller
        target = impl
    }

    /**
     * Storing null here makes getValue throw again until a non-null value is set.
     */
    fun setValue(property: KProperty<*>, value: Number?) {
        target = value
    }

    /**
     * Get-or-create: the same id returns the same token until it is removed.
     */
    fun tokenFor(id: WorkGenerationalId): StartStopToken {
        val tokens = target as MutableMap<WorkGenerationalId, StartStopToken>
        var token = tokens[id]
        if (token == null) {
            token = StartStopToken(id)
            tokens[id] = token
        }
        return token
    }

    override fun onTextResult(text: String) {
        when (kind) {
            27 -> {
                val activity = target as DraftManageFoldersActivity
                activity.folderListFragment?.finishSelectionMode()
                val fragment = activity.folderListFragment
                if (fragment != null) {
                    val adapter = fragment.folderAdapter
                    if (adapter != null) {
                        val selected = adapter.selectedFolders
                        // When every folder is selected, all are removed and the list switches to
                        // its empty state with a full refresh instead of per-item animations. If
                        // `folders` is null, the size counts as 0, which matches only an empty
                        // selection.
                        if (selected.size == (adapter.folders?.size ?: 0)) {
                            for (folder in selected) {
                                adapter.folders?.remove(folder)
                            }
                            adapter.updateEmptyState(true)
                            adapter.notifyDataSetChanged()
                        } else {
                            for (folder in selected) {
                                // The index is looked up again for each folder because earlier
                                // removals shift positions. The adapter position adds headerCount,
                                // since headers come before the folders. For example, folder index
                                // 2 with 1 header is notified at position 3.
                                val position = adapter.folders?.indexOf(folder) ?: -1
                                if (position >= 0) {
                                    adapter.folders?.removeAt(position)
                                    adapter.notifyItemRemoved(position + adapter.headerCount)
                                }
                            }
                            val recycler = adapter.recyclerView
                            if (recycler != null) {
                                val animator = recycler.itemAnimator
                                if (animator != null) {
                                    // The flag is set before the animation task is posted, and
                                    // only when the recycler has an item animator.
                                    adapter.isAnimating = true
                                    b0_2.a(recycler, DraftAnimationTask(recycler, 0, animator, adapter))
                                }
                            }
                        }
                        // The drafts are gathered before any folder or draft is deleted.
                        // `accountId!!` throws if the store has no account id.
                        if (selected.isNotEmpty()) {
                            val accountId = AccountStore.getInstance(activity).getAccountId()
                            val db = DraftDataManager.getInstance(activity)
                            val draftList = ArrayList<DraftItem>()
                            for (folder in selected) {
                                draftList.addAll(db.getDraftsInFolder(accountId!!, folder.folderName))
                            }
                            v_2.L().deleteFolders(selected)
                            v_2.K().deleteDrafts(draftList)
                            for (draft in draftList) {
                                // Drafts in drawing mode 2 also own an original page that is deleted with them.
                                if (draft.drawingMode == 2) {
                                    v_2.I().deletePage(draft.originalPageId)
                                }
                            }
                            // This clears the adapter's own selection list after its drafts have
                            // been gathered.
                            selected.clear()
                            activity.showProgressDialog(false)
                        }
                        // Selection mode and the delete button are reset even when nothing was
                        // selected.
                        activity.setSelectionMode(false)
                        activity.setDeleteEnabled(false)
                    }
                }
            }

            else -> {
                // In every other kind the text is treated as a colour code and forwarded as a
                // kind-6 action, but only if a listener is present.
                val colorListener = (target as ColorSettingsPresenter).findListener()
                val event = ColorCodeEvent(text)
                colorListener.ifPresent(ColorSettingsAction(event, 6))
            }
        }
    }

    fun tintColors(color: Int) {
        val colors = target as q_2
        // Arrays that are null or of the wrong length are left untouched.
        tintArray(color, colors.s, q_2.J)
        tintArray(color, colors.t, q_2.K)
        tintArray(color, colors.u, q_2.L)
        tintArray(color, colors.v, q_2.M)
    }

    override fun a(exception: VideoFrameProcessingException) {
        val processor = target as p1_2
        processor.f.execute(androidx.appcompat.app.b0_2(10, processor, exception))
    }

    override fun b(timeUs: Long, redrawn: Boolean) {
        if (timeUs == 0L) {
            (target as p1_2).u = true
        }
        val processor = target as p1_2
        processor.t = timeUs
        processor.f.execute(m1_2(this, timeUs, redrawn))
    }

    /**
     * Reading before any value is set throws IllegalStateException naming the property.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        val value = target as Number?
        if (value == null) {
            throw IllegalStateException("Property " + property.name + " should be initialized before get.")
        }
        return value
    }

    /**
     * Kind 16 closes the whole task, and kind 19 reports RESULT_CANCELED to its caller. Other
     * kinds ignore the cancel.
     */
    override fun onCancel() {
        when (kind) {
            16 -> (target as SplashActivity).finishAffinity()
            18 -> (target as ProfileBaseActivity).finish()
            19 -> {
                val activity: Activity = target as ProfileEditorActivity
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }

            21 -> (target as CollectionActivity).finish()
            else -> {}
        }
    }

    override fun e() {
        (target as p1_2).n()
    }

    override fun f(value: Float) {
        (target as p1_2).f.execute(m1_2(this, value))
    }

    fun add(node: LayoutNode) {
        // The node must pass F(); otherwise the unattached-node failure is raised before the set
        // is touched.
        if (!node.F()) {
            NodeChecks.fail("DepthSortedSet.add called on an unattached node")
        }
        (target as SortedSet<LayoutNode>).add(node)
    }

    /**
     * The continuations are copied out before any is cancelled, because cancelling is expected to
     * remove each request from this vector through its own callback. Iterating the vector directly
     * would shift under those removals. Any request still left once all are cancelled fails the
     * check below.
     */
    fun cancelAndRemoveAll(cause: CancellationException) {
        val requests = target as MutableVector<o_2>
        val size = requests.size
        val continuations = Array(size) { requests[it].b }
        for (continuation in continuations) {
            continuation.cancel(cause)
        }
        if (requests.size == 0) {
            return
        }
        RequestChecks.fail("uncancelled requests present")
    }

    override fun j() {}

    /**
     * Only the cast runs, so this throws ClassCastException when target is not an n_2.
     */
    fun checkTarget() {
        target as n_2
    }

    @Throws(IOException::class)
    fun fromInputStream(
        url: String,
        stream: InputStream,
        contentType: String?,
        cacheKey: String?,
    ): LottieResult<LottieComposition> {
        val cache = target as SharedDispatcher
        val type = contentType ?: "application/json"
        val extension: FileExtension
        val result: LottieResult<LottieComposition>
        // The content type defaults to JSON. ZIP is used when the type mentions a zip type, or
        // when the URL path ends in ".lottie" with the query string stripped. For example,
        // "…/anim.lottie?v=2" becomes "…/anim.lottie", which is ZIP.
        if (!type.contains("application/zip") && !type.contains("application/x-zip") &&
            !type.contains("application/x-zip-compressed") && !url.split("?")[0].endsWith(".lottie")
        ) {
            NetworkLog.debug()
            extension = FileExtension.JSON
            // Without a cache key nothing is written to disk and the stream is parsed directly.
            // With a key, the stream is first written to a temp cache file and parsed from that
            // file, keyed by the URL.
            result = if (cacheKey == null) {
                LottieCompositionFactory.c(stream, null)
            } else {
                val file = cache.writeTempCacheFile(url, stream, extension)
                LottieCompositionFactory.c(FileInputStream(file.absolutePath), url)
            }
        } else {
            NetworkLog.debug()
            extension = FileExtension.ZIP
            result = if (cacheKey == null) {
                LottieCompositionFactory.f(ZipInputStream(stream), null)
            } else {
                val file = cache.writeTempCacheFile(url, stream, extension)
                LottieCompositionFactory.f(ZipInputStream(FileInputStream(file)), url)
            }
        }
        // The temp file is renamed to its final name only after a successful parse. A failed parse
        // leaves the temp file in place. A failed rename is only logged, and the parsed result is
        // still returned.
        if (cacheKey != null && result.a != null) {
            val fileName = SharedDispatcher.filenameForUrl(url, extension, true)
            val file = File(cache.parentDir(), fileName)
            val newPath = file.absolutePath.replace(".temp", "")
            val newFile = File(newPath)
            val renamed = file.renameTo(newFile)
            NetworkLog.debug()
            if (!renamed) {
                NetworkLog.warning(
                    "Unable to rename cache file " + file.absolutePath + " to " + newFile.absolutePath + "."
                )
            }
        }
        return result
    }

    fun updateBottomPadding(height: Int) {
        val fragment = target as CommentListFragment
        val context = fragment.context
        val resources = context?.resources
        val margin = resources?.getDimensionPixelSize(R.dimen.comment_container_margin_vertical) ?: 0
        // The margin is counted above and below the content. For example, a margin of 8 px and a
        // height of 100 give 116. Without a context the margin is 0.
        val padding = 2 * margin + height
        fragment.recyclerView?.setPaddingBottom(padding)
        // The footer height follows the padding only while the empty-state holder is at position
        // 0.
        if (fragment.recyclerView?.findViewHolderForAdapterPosition(0) is NoItemViewHolder) {
            val adapter = fragment.adapter
            if (adapter != null) {
                adapter.footerHeight = padding
            }
        }
    }

    /**
     * Each value is checked before it is stored, so a rejected duration leaves both b and c
     * unchanged. Duration must be at least 0 or exactly -9223372036854775807. File size must be
     * positive or exactly -1. A failed check throws IllegalArgumentException, and `r` must be
     * non-null.
     */
    fun onDurationAndFileSize(durationUs: Long, fileSize: Long) {
        val exporter = target as a0_2
        val progress = exporter.r!!
        Preconditions.checkArgument(durationUs >= 0L || durationUs == -9223372036854775807L)
        progress.b = durationUs
        Preconditions.checkArgument(fileSize > 0L || fileSize == -1L, "Invalid file size = %s", fileSize)
        progress.c = fileSize
        val internal = Preconditions.checkNotNull(exporter.t)
        internal.d()
        val handlerWrapper: HandlerWrapperImpl = internal.j_2!!
        // Message 4 is sent to the internal handler only after internal.d() has run.
        val message = HandlerWrapperImpl.obtain()
        message.message = handlerWrapper.handler.obtainMessage(4, 0, 0, null)
        message.sendToTarget()
    }

    override fun onConfirm() {
        val dialog = target as BlockArtistDialogFragment
        // The artist name is recorded before the block request starts. A null artist leads to a
        // null id in the URL.
        androidx.compose.foundation.draganddrop.a_2.i0(dialog.activity, true)
        val artist = dialog.artist
        dialog.artistName = artist?.name
        val controller = dialog.controller
        if (controller != null) {
            val item: BaseItem? = dialog.artist
            val id = item?.id
            controller.startDelete(0, Url.withAppendedId(Artist.BLOCK_URL, id))
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        var result = insets
        // The original top is kept so the end of this method can tell whether the insets need
        // rewriting.
        val systemTop = insets.d()
        val appDelegate = target as AppCompatDelegateImpl
        val context = appDelegate.k
        var newTop = insets.d()
        val showStatusGuard: Boolean
        val modeView = appDelegate.B
        // Margins are only touched when the action mode view has margin layout params. In every
        // other case the status guard is hidden.
        if (modeView != null && modeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = appDelegate.B.layoutParams as ViewGroup.MarginLayoutParams
            val paramsChanged: Boolean
            if (appDelegate.B.isShown) {
                // Both rects are allocated once and then reused on every later insets pass.
                if (appDelegate.g1 == null) {
                    appDelegate.g1 = Rect()
                    appDelegate.h1 = Rect()
                }
                val insetsRect = appDelegate.g1
                val localInsets = appDelegate.h1
                insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a())
                val subDecor = appDelegate.Q
                if (Build.VERSION.SDK_INT >= 29) {
                    k6_2.a(subDecor, insetsRect, localInsets)
                } else {
                    // The reflective lookup runs at most once per process, even when it fails.
                    // After a failure `method` stays null, and insetsRect keeps the raw system
                    // values.
                    if (!FitSystemWindowsReflection.tried) {
                        FitSystemWindowsReflection.tried = true
                        try {
                            val found = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows",
                                Rect::class.java,
                                Rect::class.java,
                            )
                            FitSystemWindowsReflection.method = found
                            if (!found.isAccessible) {
                                found.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val method = FitSystemWindowsReflection.method
                    if (method != null) {
                        try {
                            method.invoke(subDecor, insetsRect, localInsets)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val top = insetsRect.top
                val left = insetsRect.left
                val right = insetsRect.right
                val rootInsets = d1_2.a(appDelegate.Q)
                val rootLeft = rootInsets?.b() ?: 0
                val rootRight = rootInsets?.c() ?: 0
                val marginsChanged: Boolean
                // Margins are written only when they differ. This keeps paramsChanged false, and
                // avoids a relayout, when nothing moved.
                if (params.topMargin == top && params.leftMargin == left && params.rightMargin == right) {
                    marginsChanged = false
                } else {
                    params.topMargin = top
                    params.leftMargin = left
                    params.rightMargin = right
                    marginsChanged = true
                }
                // The guard is created once, the first time a positive top inset appears. It
                // starts GONE, is as tall as the top margin, takes its side margins from the root
                // insets, and is appended at the end of the sub-decor.
                if (top > 0 && appDelegate.X == null) {
                    appDelegate.X = View(context)
                    appDelegate.X.visibility = View.GONE
                    val guardParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        params.topMargin,
                        Gravity.TOP or Gravity.LEFT,
                    )
                    guardParams.leftMargin = rootLeft
                    guardParams.rightMargin = rootRight
                    appDelegate.Q.addView(appDelegate.X, -1, guardParams)
                } else {
                    val guard = appDelegate.X
                    if (guard != null) {
                        val guardParams = guard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = params.topMargin
                        // An existing guard is resized only when its height or a side margin is
                        // out of date.
                        if (height != topMargin || guardParams.leftMargin != rootLeft ||
                            guardParams.rightMargin != rootRight
                        ) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = rootLeft
                            guardParams.rightMargin = rootRight
                            appDelegate.X.layoutParams = guardParams
                        }
                    }
                }
                val guard = appDelegate.X
                val hasGuard = guard != null
                // The background colour is chosen only while the guard is not yet visible.
                if (guard != null && guard.visibility != View.VISIBLE) {
                    val statusGuard = appDelegate.X
                    // 0x2000 marks a light status bar, which needs the light guard color.
                    statusGuard.setBackgroundColor(
                        if ((statusGuard.windowSystemUiVisibility and 0x2000) != 0) {
                            ColorResources.getColor(context, R.color.abc_decor_view_status_guard_light)
                        } else {
                            ColorResources.getColor(context, R.color.abc_decor_view_status_guard)
                        }
                    )
                }
                // Unless L0 or l1 is set, an existing guard takes the top inset, so newTop drops
                // to 0.
                if (!appDelegate.L0 && hasGuard && !appDelegate.l1) {
                    newTop = 0
                }
                appDelegate.v()
                val content = appDelegate.o.findViewById<View>(android.R.id.content)
                // A side that the content frame already pads gets no margin on the action mode
                // view.
                if (content is ContentFrameLayout) {
                    if (content.paddingTop != 0) {
                        params.topMargin = 0
                    }
                    if (content.paddingRight != 0) {
                        params.rightMargin = 0
                    }
                    if (content.paddingLeft != 0) {
                        params.leftMargin = 0
                    }
                }
                val actionModeView = appDelegate.B
                if (actionModeView != null) {
                    val parent = actionModeView.parent as View?
                    if (parent != null) {
                        // getIdentifier returns 0 when the id does not exist in the package. The
                        // check then matches only a parent whose id is 0.
                        val identifier = parent.context.resources
                            .getIdentifier("sesl_floating_toolbar_layout", "id", parent.context.packageName)
                        if (parent.id == identifier) {
                            params.topMargin = 0
                            params.rightMargin = 0
                            params.leftMargin = 0
                        }
                    }
                }
                showStatusGuard = hasGuard
                paramsChanged = marginsChanged
            } else if (params.topMargin != 0) {
                params.topMargin = 0
                showStatusGuard = false
                paramsChanged = true
            } else {
                showStatusGuard = false
                paramsChanged = false
            }
            // The guard height follows newTop only on a pass where the action mode params actually
            // changed.
            if (paramsChanged) {
                appDelegate.B.layoutParams = params
                val guard = appDelegate.X
                if (guard != null) {
                    val guardParams = guard.layoutParams
                    if (guardParams.height != newTop) {
                        guardParams.height = newTop
                        appDelegate.X.layoutParams = guardParams
                    }
                }
            }
        } else {
            showStatusGuard = false
        }
        appDelegate.X?.visibility = if (showStatusGuard) View.VISIBLE else View.GONE
        // The insets are rebuilt only when the top was changed above; left, right and bottom pass
        // through unchanged. For example, a system top of 63 with a status guard present gives
        // newTop 0, so the insets continue with top 0. The builder class is picked by SDK level:
        // 34, 31, 30, 29, then older.
        if (systemTop != newTop) {
            val left = insets.b()
            val right = insets.c()
            val bottom = insets.a()
            val sdk = Build.VERSION.SDK_INT
            val builder: f2_2 = if (sdk >= 34) {
                e2_2(insets)
            } else if (sdk >= 31) {
                d2_2(insets)
            } else if (sdk >= 30) {
                androidx.core.view.c2(insets)
            } else if (sdk >= 29) {
                b2_2(insets)
            } else {
                z1_2(insets)
            }
            builder.g(InsetsFactory.of(left, newTop, right, bottom))
            result = builder.b()
        }
        return ViewCompat.j(view, result)
    }

    override fun onColorChanged(color: Int, hsvColor: FloatArray) {
        val hsv = (target as QuickColorPalette).hsvColor
        // Only the first three components are copied, so hsvColor must hold at least 3 values or
        // arraycopy throws.
        System.arraycopy(hsvColor, 0, hsv, 0, 3)
        QuickToolsColor.currentColor = Color.HSVToColor(hsv)
    }

    override fun onEnded() {
        (target as p1_2).f.execute(m1_2(this))
    }

    override fun onFailure(call: Call<SaUserInfoResponse>, t: Throwable) {
        val tag = BaseActivity.TAG
        LogWriter.log(tag, LogCategory.NETWORK, "/v2/profile/user/userinfo is failed")
        CommonUtils.logException(tag, t)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        (target as p1_2).f.execute(n1_2(width, height, 0, this))
    }

    override fun onResponse(call: Call<SaUserInfoResponse>, response: Response<SaUserInfoResponse>) {
        val activity = target as BaseActivity
        val body = response.body()
        if (body == null) {
            LogWriter.log(
                BaseActivity.TAG,
                LogCategory.NETWORK,
                "response of /v2/profile/user/userinfo is null"
            )
            return
        }
        // At or above the minimum age, the agreement flow is started and onAgreementChecked is not
        // called here. Younger users go straight to onAgreementChecked. A null body stops both
        // paths.
        if (AgeUtils.getAge(body.birthdate) >= AgreementManager.getMinimumAge()) {
            AgreementManager.requestAgreement(
                activity,
                activity.agreementLauncher,
                (activity.getAccountProvider() as AccountStore).getAccount(),
                true,
                activity.agreementListener
            )
            return
        }
        activity.onAgreementChecked()
    }

    override fun onButtonClick(which: Int) {
        when (kind) {
            16 -> (target as SplashActivity).proceed()
            // Only buttons 6 and 7 refresh the profile.
            18 -> if (which == 6 || which == 7) {
                (target as ProfileBaseActivity).refreshProfile()
            }

            19 -> {
                val activity = target as ProfileEditorActivity
                activity.showProgressDialog(true)
                val controller = activity.profileController
                if (controller != null) {
                    controller.startRequest(0, Url.withAppendedId(Artist.PROFILE_URL, controller.id))
                }
            }

            21 -> {
                val activity = target as CollectionActivity
                // Button 0 reloads the detail, button 2 deletes the collection, and button 5 saves
                // it. Any other button is ignored.
                when (which) {
                    0 -> {
                        activity.showProgressDialog(true)
                        activity.collectionController?.requestDetail(1)
                    }

                    2 -> {
                        activity.showProgressDialog(true)
                        val controller = activity.collectionController
                        if (controller != null) {
                            controller.startDelete(
                                2,
                                Url.withAppendedId(
                                    com.sec.penup.model.content.artwork.Collection.DETAIL_URL,
                                    controller.id
                                )
                            )
                        }
                    }

                    5 -> activity.collectionController?.update(5, activity.collection)
                }
            }

            25 -> {
                val activity: Activity? = target as AppCompatActivity?
                activity?.finish()
            }

            else -> (target as CommonDialogFragment).handleButtonClick()
        }
    }

    fun resetColors() {
        val colors = target as q_2
        colors.c = q_2.y(colors.s, q_2.N)
        colors.d = q_2.y(colors.t, q_2.O)
        // e and f are recomputed only when they are already non-null.
        if (colors.e != null) {
            colors.e = q_2.y(colors.u, q_2.P)
        }
        if (colors.f != null) {
            colors.f = q_2.y(colors.v, q_2.Q)
        }
    }

    /**
     * Returns null when no token exists for this id.
     */
    fun remove(id: WorkGenerationalId): StartStopToken? {
        return (target as MutableMap<WorkGenerationalId, StartStopToken>).remove(id)
    }

    override fun toString(): String {
        return when (kind) {
            7 -> (target as SortedSet<*>).toString()
            14 -> {
                val value = target as Number?
                "NotNullProperty(" + (if (value != null) "value=$value" else "value not initialized yet") + ')'
            }

            else -> super.toString()
        }
    }

    /**
     * Matches are gathered into a separate map first and only then removed, since removing from
     * `tokens` while iterating it would throw ConcurrentModificationException. The result follows
     * the iteration order of `tokens`; for the LinkedHashMap made by kind 13 that is insertion
     * order.
     */
    fun remove(workSpecId: String): List<StartStopToken> {
        val tokens = target as MutableMap<WorkGenerationalId, StartStopToken>
        val matching = LinkedHashMap<WorkGenerationalId, StartStopToken>()
        for ((key, value) in tokens) {
            if (key.workSpecId == workSpecId) {
                matching[key] = value
            }
        }
        for (key in matching.keys) {
            tokens.remove(key)
        }
        return matching.values.toList()
    }

    fun remove(node: LayoutNode): Boolean {
        if (!node.F()) {
            NodeChecks.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (target as SortedSet<LayoutNode>).remove(node)
    }

    override fun onItemDeleted(item: BaseItem) {
        val adapter = target as ArtistCommentListAdapter
        // Items that are not comments are ignored. Deleting a reply also reloads the replies of
        // its parent with the EDIT request type. The list is reloaded after any comment is
        // deleted.
        if (item is CommentItem) {
            val items = adapter.items
            if (items != null) {
                items.remove(item)
                if (item is ReplyItem) {
                    if (item.isReply) {
                        val controller = adapter.fragment.controller
                        val commentController = controller as? CommentListController
                        if (commentController != null) {
                            commentController.removeReply(item)
                            val parentActivityId = item.parentActivityId
                            if (parentActivityId != null) {
                                val fragment = adapter.fragment
                                // The cast throws if the adapter's fragment is not an
                                // ArtistCommentListFragment.
                                val replyLoader = (fragment as ArtistCommentListFragment).replyLoader
                                replyLoader?.requestReplies(
                                    parentActivityId,
                                    commentController,
                                    adapter,
                                    DetailConstants.ReplyListRequestType.EDIT,
                                    null
                                )
                            }
                        }
                    }
                }
                adapter.fragment.controller?.request()
            }
        }
    }

    fun resumeAndRemoveAll() {
        val requests = target as MutableVector<o_2>
        // Every pending request is resumed with Unit and then the vector is cleared in one step,
        // unlike the cancel path, which expects callbacks to remove entries.
        for (i in 0 until requests.size) {
            requests[i].b.resumeWith(Result.success(Unit))
        }
        requests.clear()
    }

    companion object {
        @JvmStatic
        fun tintArray(color: Int, targetColors: IntArray?, sourceColors: IntArray) {
            // This does nothing when the target array is null or its length differs from the
            // source. Otherwise each slot blends `color` with the source value at the same index.
            if (targetColors != null && targetColors.size == sourceColors.size) {
                for (i in targetColors.indices) {
                    targetColors[i] = ColorBlender.blend(color, sourceColors[i])
                }
            }
        }
    }
}
