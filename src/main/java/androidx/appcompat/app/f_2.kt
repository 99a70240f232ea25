package androidx.appcompat.app

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.b2_2
import androidx.core.view.j1_2
import androidx.core.widget.NestedScrollView
import androidx.core.widget.SeslGoToTopController
import androidx.media3.transformer.y1
import com.bumptech.glide.Glide
import com.google.common.base.Preconditions
import com.sec.penup.R
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.SecureStore
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteColorSettingsFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

/**
 * This Runnable dispatches on taskType. target must be the type cast in the matching branch, or
 * run() throws ClassCastException. Any type above 21 or below 0 uses the else branch.
 */
class f_2 : Runnable {
    // Selects which action run() performs on target
    @JvmField
    val taskType: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, taskType: Int) {
        this.taskType = taskType
        this.target = target
    }

    /**
     * A String target always takes the log-append branch (13).
     */
    constructor(text: String) {
        this.taskType = 13
        this.target = text
    }

    fun collectInvalidatedTableIds(): Set<Int> {
        val tracker = target as androidx.room.m_2
        val cursor: Cursor = tracker.a.k(SecureStore("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 1))
        val set: Set<Int> = buildSet {
            // use closes the cursor even if reading a row throws.
            cursor.use {
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        // h is only needed, and only required non-null, when at least one invalidated row was
        // read. An empty result skips it.
        if (!set.isEmpty()) {
            if ((target as androidx.room.m_2).h == null) {
                throw IllegalStateException("Required value was null.")
            }
            val statement = ((target as androidx.room.m_2).h ?: throw IllegalArgumentException("Required value was null."))
            statement.h()
        }
        return set
    }

    override fun run() {
        when (taskType) {
            0 -> {
                run {
                    run {
                        val listener = target as g_2
                        val orientation = (listener.holder as o_2).a.resources.configuration.orientation
                        val controller = listener.holder as o_2
                        if (orientation != controller.Q) {
                            val window = controller.c_3
                            val buttonPanel = window.findViewById<View>(R.id.parentPanel)
                            val contentPanel = window.findViewById<View>(R.id.middlePanel)
                            val titleTemplate = buttonPanel.findViewById<View>(R.id.title_template)
                            val scrollView = buttonPanel.findViewById<View>(R.id.scrollView)
                            val topPanel = buttonPanel.findViewById<View>(R.id.topPanel)
                            val buttonBar = buttonPanel.findViewById<View>(R.id.buttonBarLayout)
                            val customPanel = buttonPanel.findViewById<View>(R.id.customPanel)
                            val singleChoicePanel = buttonPanel.findViewById<View>(R.id.contentPanel)
                            // Visibility 8 is View.GONE. A missing view counts as absent.
                            val hasCustomPanel = customPanel != null && customPanel.visibility != 8
                            val hasTopPanel = topPanel != null && topPanel.visibility != 8
                            val hasContent = singleChoicePanel != null && singleChoicePanel.visibility != 8
                            val hasExtraView = controller.G != null && controller.G!!.visibility != 8
                            val resources = controller.a.resources
                            if (contentPanel != null) {
                                // && binds tighter than ||. The top padding is dropped when only
                                // the custom panel shows, or whenever G is visible.
                                if (hasCustomPanel && !hasTopPanel && !hasContent || hasExtraView) {
                                    contentPanel.setPadding(0, 0, 0, 0)
                                } else {
                                    contentPanel.setPadding(0, resources.getDimensionPixelSize(R.dimen.sesl_dialog_title_padding_top), 0, 0)
                                }
                            }

                            if (titleTemplate != null) {
                                val horizontalPadding = resources.getDimensionPixelSize(R.dimen.sesl_dialog_padding_horizontal)
                                if (hasCustomPanel && hasTopPanel && !hasContent) {
                                    titleTemplate.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                                } else {
                                    titleTemplate.setPadding(horizontalPadding, 0, horizontalPadding, resources.getDimensionPixelSize(R.dimen.sesl_dialog_title_padding_bottom))
                                }
                            }

                            if (scrollView != null) {
                                scrollView.setPadding(resources.getDimensionPixelSize(R.dimen.sesl_dialog_body_text_scroll_padding_start), 0, resources.getDimensionPixelSize(R.dimen.sesl_dialog_body_text_scroll_padding_end), resources.getDimensionPixelSize(R.dimen.sesl_dialog_body_text_padding_bottom))
                            }

                            if (buttonBar != null) {
                                val horizontalPadding = resources.getDimensionPixelSize(R.dimen.sesl_dialog_button_bar_padding_horizontal)
                                buttonBar.setPadding(horizontalPadding, 0, horizontalPadding, resources.getDimensionPixelSize(R.dimen.sesl_dialog_button_bar_padding_bottom))
                            }

                            listener.view.requestLayout()
                        }

                        val current = listener.holder as o_2
                        current.Q = current.a.resources.configuration.orientation
                    }
                }
            }
            1 -> {
                run {
                    run {
                        val actionBar = target as z0_2
                        val callback = actionBar.b
                        val menu = actionBar.E()
                        val menuBuilder = menu as? MenuBuilder
                        // Item-change dispatch is paused so clearing and repopulating produce one
                        // update. The finally block resumes it even if a callback throws.
                        menuBuilder?.stopDispatchingItemsChanged()

                        try {
                            menu.clear()
                            // If either callback declines, the menu is cleared again so no partly
                            // built menu is shown.
                            if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null as View?, menu)) {
                                menu.clear()
                            }
                        } finally {
                            menuBuilder?.startDispatchingItemsChanged()
                        }
                    }
                }
            }
            2 -> {
                run {
                    run {
                        val composeView = target as androidx.compose.ui.platform.r_2
                        // Removing pending copies of this runnable first keeps at most one replay
                        // queued.
                        composeView.removeCallbacks(this)
                        val motionEvent = composeView.y1
                        if (motionEvent != null) {
                            val actionMasked = motionEvent.actionMasked
                            // ACTION_UP and ACTION_HOVER_EXIT are not replayed. Hover enter and
                            // hover move are replayed as hover move (7), and everything else as
                            // ACTION_MOVE (2).
                            if (actionMasked != 10 && actionMasked != 1) {
                                val action = if (actionMasked != 7 && actionMasked != 9) 2 else 7

                                val view = target as androidx.compose.ui.platform.r_2
                                view.G(motionEvent, action, view.z1, false)
                            }
                        }
                    }
                }
            }
            3 -> {
                run {
                    run {
                        val helper = target as androidx.core.widget.d_2
                        val listView: b2_2 = helper.c
                        val scroller = helper.a
                        if (helper.r) {
                            // This runs only on the first tick after p is set. It stamps e and f
                            // with the current time and sets g to -1, so the time check below
                            // passes until g is given a real value.
                            if (helper.p) {
                                helper.p = false
                                val startTime = AnimationUtils.currentAnimationTimeMillis()
                                scroller.e = startTime
                                scroller.g = -1L
                                scroller.f = startTime
                                scroller.h = 0.5f
                            }

                            // Scrolling continues while g is unset (zero or negative) or the clock
                            // is still within g + i. Otherwise the branch drops to clearing r,
                            // which stops the loop.
                            if (scroller.g <= 0L || AnimationUtils.currentAnimationTimeMillis() <= scroller.g + scroller.i) {
                                if (!helper.e()) {
                                    helper.r = false
                                    return
                                }

                                // A single ACTION_CANCEL is sent at 0,0 so the list drops any
                                // gesture in progress before it is scrolled programmatically. The
                                // event is recycled right after dispatch.
                                if (helper.q) {
                                    helper.q = false
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0.toFloat(), 0.0.toFloat(), 0)
                                    listView.onTouchEvent(event)
                                    event.recycle()
                                }

                                // A zero f means no start time was recorded, so no elapsed time
                                // can be computed.
                                if (scroller.f == 0L) {
                                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                                }

                                val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                                val value = scroller.a(currentAnimationTimeMillis)
                                val elapsed = currentAnimationTimeMillis - scroller.f
                                scroller.f = currentAnimationTimeMillis
                                // The factor 4v − 4v² is 0 at v = 0 and v = 1 and peaks at 1 when
                                // v = 0.5. For example, 16 ms elapsed at v = 0.5 scrolls 16 × d
                                // pixels, and the same 16 ms at v = 0.25 scrolls 12 × d.
                                val delta = (elapsed.toFloat() * (value * 4.0.toFloat() + -4.0.toFloat() * value * value) * scroller.d).toInt()
                                helper.v.scrollListBy(delta)
                                val animatorMap = j1_2.a
                                // The runnable reposts itself each animation frame. It stops only
                                // when the time window ends, e() returns false, or r is cleared.
                                listView.postOnAnimation(this)
                                return
                            }

                            helper.r = false
                        }
                    }
                }
            }
            4 -> {
                run {
                    run {
                        val scrollView = (target as ia.f_2).b as NestedScrollView
                        if (scrollView.mGoToTopController != null) {
                            scrollView.mGoToTopController.q = true
                            // A missing setting reads as 0, which takes the animated path. With
                            // animations removed, the view jumps to the top instantly.
                            if (Settings.System.getInt(scrollView.mContext.contentResolver, "remove_animations", 0) == 1) {
                                scrollView.scrollTo(0, 0)
                                // A non-zero bounds top is also dispatched as a vertical,
                                // non-touch nested scroll, so a parent can scroll by the same
                                // amount.
                                if (scrollView.mAvailableBounds != null && scrollView.mAvailableBounds.top != 0) {
                                    scrollView.startNestedScroll(2, 1)
                                    scrollView.dispatchNestedScroll(0, 0, 0, -scrollView.mAvailableBounds.top, null, 1)
                                    scrollView.stopNestedScroll(1)
                                }
                            } else {
                                val duration = scrollView.mGoToTopController.f.m
                                if (scrollView.mAvailableBounds != null) {
                                    scrollView.smoothScrollTo(0, 0, duration, true)
                                } else {
                                    scrollView.smoothScrollTo(0, 0, duration)
                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                run {
                    run {
                        val scrollView = target as NestedScrollView
                        // && binds tighter than ||. Hover scroll alone is enough to refresh the
                        // flag, and D is updated only when a controller exists.
                        if (scrollView.mGoToTopController != null && scrollView.mGoToTopController.n() || scrollView.mHoverScrollEnabled) {
                            val supported = scrollView.checkChildScrollableForGoToTopAndAutoScroll()
                            scrollView.mIsSupportHoverScroll = supported
                            if (scrollView.mGoToTopController != null) {
                                scrollView.mGoToTopController.D = supported
                            }
                        }
                    }
                }
            }
            6 -> {
                run {
                    run {
                        (target as androidx.core.widget.d0_2).c(SeslGoToTopController.GttState.NONE)
                    }
                }
            }
            7 -> {
                run {
                    run {
                        (target as androidx.customview.widget.i_2).q(0)
                    }
                }
            }
            8 -> {
                run {
                    run {
                        (target as androidx.preference.d_2).y()
                    }
                }
            }
            9 -> {
                run {
                    run {
                        val container = (target as androidx.preference.v_2).c_3
                        container.focusableViewAvailable(container)
                    }
                }
            }
            10 -> {
                run {
                    run {
                        (target as androidx.preference.y_2).l()
                    }
                }
            }
            11 -> {
                run {
                    run {
                        val lock = (target as androidx.room.m_2).a.i.readLock()
                        lock.lock()
                        var set: Set<Int>

                        try {
                            val tracker = target as androidx.room.m_2
                            // compareAndSet(true, false) lets only one run consume the pending
                            // flag. A concurrent run sees false and returns without querying.
                            if (tracker.b() && tracker.f.compareAndSet(true, false) && !tracker.a.g().writableDatabase.T()) {
                                val writableDatabase = tracker.a.g().writableDatabase
                                writableDatabase.n()

                                // The cursor query and the statement in collectInvalidatedTableIds
                                // run between n() and t(). t() runs even if the query throws.
                                try {
                                    set = collectInvalidatedTableIds()
                                    writableDatabase.k()
                                } finally {
                                    writableDatabase.t()
                                }
                            } else {
                                return
                            }
                        } catch (e: IllegalStateException) {
                            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                            set = emptySet()
                        } catch (e: SQLiteException) {
                            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                            set = emptySet()
                        } finally {
                            // The read lock is released before observers are notified, so observer
                            // callbacks run without holding it. The early return above also passes
                            // through this unlock.
                            lock.unlock()
                        }

                        if (set.isNotEmpty()) {
                            val tracker = target as androidx.room.m_2
                            // Observers are notified while holding j's monitor, so the map cannot
                            // change mid-iteration. The return below ends run() once every entry
                            // has seen the set.
                            synchronized(tracker.j) {
                                val iterator = tracker.j.iterator()

                                while (true) {
                                    if (!iterator.hasNext()) {
                                        return
                                    }

                                    ((iterator.next() as Map.Entry<*, *>).value as androidx.room.l_2).a(set)
                                }
                            }
                        }
                    }
                }
            }
            12 -> {
                run {
                    run {
                        val transformer = target as y1
                        val looper = Looper.myLooper()
                        val transformerLooper = transformer.l
                        // The transformer may only be touched on its own looper. The check is
                        // repeated in the finally block because a() may have run arbitrary code.
                        if (looper != transformerLooper) {
                            throw IllegalStateException("Transformer is accessed on the wrong thread.")
                        }
                        val session = transformer.r
                        if (session == null) {
                            transformer.b()
                        } else {
                            // The progress stays -1 unless the session reports state 2, in which
                            // case the holder's value is used.
                            var progress = -1

                            try {
                                session.a()
                            } finally {
                                val progressHolder = androidx.compose.animation.core.b2_2(3)
                                if (Looper.myLooper() != transformerLooper) {
                                    throw IllegalStateException("Transformer is accessed on the wrong thread.")
                                }
                                var progressState = 0
                                val current = transformer.r
                                if (current != null) {
                                    progressState = current.b(progressHolder)
                                }
                                if (transformer.a()) {
                                    if (progressState == 2) {
                                        progress = progressHolder.b
                                    }

                                    if (transformer.v == null) {
                                        transformer.c()
                                    }

                                    Preconditions.checkNotNull(transformer.v).e(progress)
                                }

                                // r is cleared and b() called whether or not a(), or the progress
                                // query, threw.
                                transformer.r = null
                                transformer.b()
                            }
                        }
                    }
                }
            }
            13 -> {
                val executor = DirectoryManager.executor
                val path = DirectoryManager.timeLogPath
                val file = File(path)

                val stream = try {
                    // Append mode keeps earlier entries. If the file cannot be opened, the line is
                    // dropped after printing the trace.
                    FileOutputStream(file, true)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }

                try {
                    // Both the writer and the stream are closed by use. Each entry is encoded as
                    // UTF-8 and ends with CRLF.
                    stream.use {
                        OutputStreamWriter(stream, "utf-8").use { writer ->
                            writer.append(target as String)
                            writer.append("\r\n")
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            14 -> {
                run {
                    run {
                        // A null bitmap is allowed and skipped.
                        val bitmap = target as Bitmap?
                        bitmap?.recycle()
                    }
                }
            }
            15 -> {
                run {
                    run {
                        val adapter = (target as PaletteColorSettingsFragment).colorAdapter
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            16 -> {
                run {
                    run {
                        (Glide.get(target as Context)).clearMemory()
                    }
                }
            }
            17 -> {
                run {
                    run {
                        val connection = target as d3.j
                        connection.f.c.remove((connection.d as d3.u_2).a.binder)
                    }
                }
            }
            18 -> {
                run {
                    run {
                        ee.e.a(target as kotlinx.coroutines.k_2)
                    }
                }
            }
            19 -> {
                run {
                    run {
                        val owner = target as g6.b_2
                        owner.h = false
                        owner.k()
                    }
                }
            }
            20 -> {
                run {
                    run {
                        Log.i("SeslCVInsetsCallback", "WindowInsetsAnimation could have been cancelled")
                        val callback = target as m.e
                        // e is cleared before dispatching, so insets are restored at most once per
                        // flag. Nothing is restored while f is set.
                        if (!callback.f && callback.e) {
                            Log.i("SeslCVInsetsCallback", "Start to restore insets state")
                            callback.e = false
                            val view = callback.a
                            if (view != null) {
                                val insets = callback.b
                                if (insets != null) {
                                    view.dispatchApplyWindowInsets(insets)
                                }
                            }
                        }

                    }
                }
            }
            21 -> {
                run {
                    run {
                        val task = target as o9.a_2
                        task.run()
                        task.d()
                    }
                }
            }
            else -> {
                run {
                    run {
                        val releaseCallback = target as androidx.media3.exoplayer.source.y0
                        val queues = releaseCallback.B
                        val count = queues.size

                        for (index in 0..<count) {
                            val queue = queues[index]

                            queue.p(true)

                            // h and g are cleared after h.a(e), so a second run does not hand e
                            // back again.
                            val resource = queue.h
                            if (resource != null) {
                                resource.a(queue.e)
                                queue.h = null
                                queue.g = null
                            }
                        }

                        val holder = releaseCallback.q
                        val releasable = holder.b
                        // holder.b is released once and nulled. c is cleared whether or not b was
                        // set.
                        if (releasable != null) {
                            releasable.release()
                            holder.b = null
                        }

                        holder.c = null
                        return
                    }
                }
            }
        }
    }
}
