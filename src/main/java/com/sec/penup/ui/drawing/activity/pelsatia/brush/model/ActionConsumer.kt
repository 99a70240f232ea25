/*
 * Implements one java.util.function.Consumer whose behaviour is picked by kind, with owner, extra
 * and state cast to whatever that kind expects. Kind 0 fills a BrushCategory from BrushRepository.
 * Kind 1 appends a palette copy to a shared list and numbers each copy from a shared counter. Any
 * other kind sends the user back to SplashActivity and first records a shared SEND intent. A cast
 * that does not fit the chosen kind throws ClassCastException when accept runs, not at
 * construction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.Context
import android.content.Intent
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.PenUpStatusManager.LaunchMode
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import com.sec.penup.ui.drawing.activity.common.ActivityLauncher
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Consumer

class ActionConsumer(val owner: Any?, val kind: Int, val extra: Any?, val state: Any?) : Consumer<Any> {
    /**
     * Fixes kind to 1, so passing this consumer to a forEach over palette items copies each item
     * into extra.
     */
    constructor(
        owner: ColorPaletteManager,
        state: AtomicInteger,
        extra: ArrayList<*>,
    ) : this(owner, 1, extra, state)

    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                // The list is emitted when the load finishes for the category that is identical to
                // extra's last element; an empty extra makes last() throw.
                val entry = o as BrushCategory
                (owner as BrushRepository).run {
                    // The category's brushes (loadBrushes) fill it; the last category reports the list.
                    loadBrushes(entry.name)
                        .subscribe(
                            io.reactivex.functions.Consumer { brushes -> entry.brushes.addAll(brushes as ArrayList<BrushItem>); (extra as ArrayList<*>).let { if (it.last() === entry) (state as io.reactivex.ObservableEmitter<Any>).onNext(it) } },
                            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                        )
                        .run(disposables::add)
                }
            }
            1 -> {
                val item = o as ColorPaletteItem
                val manager = owner as ColorPaletteManager
                val index = state as AtomicInteger
                @Suppress("UNCHECKED_CAST")
                val duplicatedPaletteItemList = extra as ArrayList<Any?>
                // getAndIncrement gives each copy the counter's current value and then advances
                // it; for example, a counter at 3 with two items gives 3, then 4.
                duplicatedPaletteItemList.add(manager.copyPalette(item, null, index.getAndIncrement()))
            }
            // Kind 2 dropped: no caller selects it (its runnables.ActivityRunnable stands nowhere).
            else -> {
                owner as ActivityLauncher
                val intent = extra as Intent
                val launched = state as AtomicBoolean
                val activity = o as BaseActivity
                // Unless s0 returns false for the activity, nothing is started and launched keeps
                // its value.
                if (!androidx.databinding.SharedUtils.s0(activity)) {
                    // Keep the shared intent so it can be handled once the app has restarted
                    if ("android.intent.action.SEND" == intent.action &&
                        !intent.getBooleanExtra("extra_from_onboarding", false)
                    ) {
                        // A new instance starts in GENERAL mode and is switched to SHARE_VIA here;
                        // the intent is stored under that mode.
                        val statusManager = PenUpStatusManager.getInstance()
                        statusManager.setLaunchMode(LaunchMode.SHARE_VIA)
                        statusManager.setLaunchIntent(intent)
                    }
                    val splashIntent = Intent(activity, SplashActivity::class.java)
                    // Together these flags finish any activities above an existing SplashActivity
                    // and deliver the intent to it instead of creating another instance.
                    splashIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivityForResultChecked(splashIntent, 6010, true)
                    // Set only after the start call, so callers see true only on this path.
                    launched.set(true)
                }
            }
        }
    }
}
