/*
 * Acts as a java.util.function.Consumer whose accept method picks one of four jobs from an action
 * code fixed at construction: it updates a brush and its category, runs a palette edit off the
 * main thread, binds a reply-count row in a comment list, or launches a drawing activity and
 * finishes the current one. The fields mode, payload and data carry no single meaning; each branch
 * casts them to the types it needs. As a result, a caller must pair the action code with matching
 * argument types, or the cast throws ClassCastException. The Intent/Bundle constructor always
 * selects the launch branch.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import app.comment.list.CommentAdapter
import compat.ColorResolver
import com.sec.penup.R
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.ActionClickListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteEditTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.NewColorPaletteFragment
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import app.network.TaskDispatcher
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import app.bitmap.DrawingUtils
import app.util3.PLogger
import ui.viewholder.LinearTextViewHolder
import java.util.function.Consumer

/**
 * Consumer whose work depends on the action type given at construction.
 */
class BrushActionConsumer : Consumer<Any> {

    /**
     * Codes compared against action in accept; any other value, including the 3 set by the Intent
     * constructor, falls through to the launch branch.
     */
    companion object {
        private const val COMMIT_BRUSH_SETTING = 0
        private const val COMMIT_PALETTE_SETTING = 1
        private const val COMMIT_COMMENT_REPLIES = 2
    }

    /**
     * Chooses the branch in accept and never changes after construction.
     */
    val action: Int
    /**
     * Holds the value written to brush color and category order, the palette edit argument, the
     * reply row position, or the drawing mode, depending on the branch.
     */
    val mode: Int
    /**
     * Cast in accept to a branch-specific type: BelveVel, TaskDispatcher, CommentAdapter or
     * Bundle.
     */
    val payload: Any?
    val data: Any?

    constructor(payload: Any?, tgt: Int, data: Any?, type: Int) {
        // The argument order differs from the field order: the last parameter becomes action and
        // tgt becomes mode.
        this.action = type
        this.payload = payload
        this.mode = tgt
        this.data = data
    }

    /**
     * Always yields the launch action, with the incoming Intent kept in data and the draft Bundle
     * in payload.
     */
    constructor(data: Intent, mode: Int, payload: Bundle) {
        // Starts the drawing activity for the given drawing mode
        this.action = 3
        this.mode = mode
        this.payload = payload
        this.data = data
    }

    override fun accept(subj: Any) {
        when (action) {
            COMMIT_BRUSH_SETTING -> {
                // The one mode value is written to the item color, its brushInfo color and the
                // category orderNo; for example, mode 5 sets all three to 5.
                val item: BrushItem = subj as BrushItem
                val lib: BelveVel = payload as BelveVel
                val newPosition: Int = mode
                item.color = newPosition
                item.brushInfo.color = newPosition
                val topBot = lib.cache
                // Subscribed only for its side effect; any emitted value is discarded.
                topBot.updateBrush(item).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
                val category: BrushCategory = data as BrushCategory
                category.orderNo = newPosition
                topBot.saveCategory(category)
            }
            // Runs the palette edit on the background scheduler and delivers the result on the
            // main scheduler. The observer is added to the container held in tsk.tertiary.
            COMMIT_PALETTE_SETTING -> {
                val frm: NewColorPaletteFragment = subj as NewColorPaletteFragment
                val tsk: TaskDispatcher = payload as TaskDispatcher
                androidx.databinding.SharedUtils.S0(frm.requireActivity(), true)
                val clrPaletteMgr: ColorPaletteManager = tsk.secondary as ColorPaletteManager
                val clrList: ArrayList<*> = data as ArrayList<*>
                // Passed to fromCallable, so the edit runs when the observable is subscribed on
                // the io scheduler.
                val clrTask = PaletteEditTask(clrPaletteMgr, mode, clrList, 0)
                val ref: LambdaObserver<*> = io.reactivex.Observable.fromCallable(clrTask)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ColorPaletteConsumer(frm, 0), Functions.ON_ERROR_MISSING) as LambdaObserver<*>
                // Keeping the observer in the CompositeDisposable lets whoever owns it cancel a
                // pending edit before the result reaches the fragment.
                val bag = tsk.tertiary as io.reactivex.disposables.CompositeDisposable
                bag.add(ref)
            }
            COMMIT_COMMENT_REPLIES -> {
                val itm: BaseItem = subj as BaseItem
                val adpt: CommentAdapter = payload as CommentAdapter
                // Position of the comment itself in the adapter list, or -1 if it is absent.
                val begin: Int = adpt.items.indexOf(itm)
                // Subtracts the replies already shown between the comment and position mode; for a
                // reply count of 10, begin 2 and mode 5, 2 replies are shown, so count is 8.
                val count = (itm as CommentItem).getReplyCount() - (mode - begin - 1)
                // Without a context the title gets an empty string.
                val numStr = adpt.context?.let {
                    String.format(it.resources.getQuantityString(
                            R.plurals.number_of_comments, count, count))
                } ?: ""
                val vwHldr: LinearTextViewHolder = data as LinearTextViewHolder
                vwHldr.title.text = numStr
                // The listener receives the adapter, the row position and the comment, so a later
                // click can act on this same row.
                vwHldr.container.setOnClickListener(ActionClickListener(adpt, mode, itm))
                vwHldr.itemView.setPadding(0, 0, 0, 0)
                adpt.context?.let {
                    // SRC_IN keeps the icon's shape and replaces its color with plum.
                    val color2: Int = ColorResolver.getColor(it, R.color.plum)
                    vwHldr.icon.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
                }
            }
            else -> {
                val acv: BaseActivity = subj as BaseActivity
                val tgt: Int = mode
                val ref: Class<SpenProDrawingActivity> = SpenProDrawingActivity::class.java
                val drwIntt: Intent
                // Modes 1, 4 and 6 open the tips screen or the pro drawing activity, 2 opens
                // coloring, 3 opens SpenBelteVanActivity, and any other mode is rejected.
                drwIntt = if (tgt == 1 || tgt == 4) {
                    Intent(
                        acv,
                        if (DrawingUtils.isShowTipsOnFirstRun()) DrawingTipsActivity::class.java else ref
                    )
                } else if (tgt == 2) {
                    Intent(acv, SpenColoringActivity::class.java)
                } else if (tgt == 3) {
                    Intent(acv, SpenBelteVanActivity::class.java)
                } else if (tgt == 6) {
                    Intent(
                        acv,
                        if (DrawingUtils.isShowTipsOnFirstRun()) DrawingTipsActivity::class.java else ref
                    )
                } else {
                    PLogger.logDebug("j2.e", LogCategory.COMMON, "drawingMode has wrong value")
                    // Returns before finish, so the current activity stays open.
                    return
                }
                drwIntt.putExtra("DRAFT_ITEM", payload as Bundle)
                val inIntt: Intent = data as Intent
                // The challenge action, id and title are copied only when the incoming intent
                // carries this action.
                if ("android.scommunity.intent.action.POST_CHALLENGE" == inIntt.action) {
                    drwIntt.action = "android.scommunity.intent.action.POST_CHALLENGE"
                    drwIntt.putExtra("challenge_id", inIntt.getStringExtra("challenge_id"))
                    drwIntt.putExtra("challenge_title", inIntt.getStringExtra("challenge_title"))
                }
                // Launches with FLAG_ACTIVITY_CLEAR_TOP and only then finishes the calling
                // activity.
                androidx.databinding.SharedUtils.X0(acv, mode, drwIntt, Intent.FLAG_ACTIVITY_CLEAR_TOP)
                acv.finish()
            }
        }
    }

}
