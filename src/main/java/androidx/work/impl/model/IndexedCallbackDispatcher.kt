package androidx.work.impl.model

import android.app.Activity
import androidx.appcompat.widget.SeslSeekBar
import callback.ErrorActionCallback
import com.sec.penup.databinding.LayerActionDialogBinding
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.dialog.LayerActionDialogFragment

/**
 * IndexedCallbackDispatcher(presenterContext): the eyedropper sub-presenter of the pro drawing screen
 * (ProDrawingPresenterImpl.callbackDispatcher); b is the PelsaTiaPresenterContext, c the
 * presenter once built.
 * IndexedCallbackDispatcher(kind, b, c): kind 17 retries a reply that failed to post (b the activity, c the comment
 * list's parent comment holder); kind 25 follows a layer's opacity slider (b the
 * LayerActionDialogFragment, c its binding); kind 28 registers a new push token with the server (b the
 * context, c the token; the push listener's onNewToken runs it).
 */
class IndexedCallbackDispatcher : ErrorActionCallback, SeslSeekBar.OnSeekBarChangeListener, Runnable {
    @JvmField
    val kind: Int

    @JvmField
    val b: Any?

    @JvmField
    var c: Any?

    // Kind 17: the reply target, read when the dialog is built (the caller clears it after).
    private val replyId: Any?

    constructor(b: Any?) {
        kind = 0
        this.b = b
        c = null
        replyId = null
    }

    constructor(kind: Int, b: Any?, c: Any?) {
        this.kind = kind
        this.b = b
        this.c = c
        replyId = (c as? androidx.compose.runtime.internal.LayerAndReplyController)?.c
    }

    /** Whether the eyedropper is the current tool. */
    fun isEyedropperSelected(): Boolean = (b as PelsaTiaPresenterContext).model.isEyedropperSelected()

    /** Leaves the eyedropper for the tool used before it and hides its colour ring. */
    fun leaveEyedropper(animate: Boolean) {
        val context = b as PelsaTiaPresenterContext
        if (context.model.isEyedropperSelected()) {
            context.model.facade.restorePreviousTool()
            context.activity.onToolTypeChanged(context.model.getToolType())
        }
        val colorView = context.colorView ?: return
        if (animate) {
            colorView.animateScale(1.0f, 0.0f, 1)
        } else {
            (colorView.animatedViews.first as android.view.View).visibility = android.view.View.GONE
        }
    }

    /**
     * IndexedCallbackDispatcher(fragment): the "create coloring page" launcher of the coloring lists (b is the fragment);
     * starts the sketch app's coloring page generator for a result.
     */
    fun launch() {
        val fragment = b as androidx.fragment.app.Fragment
        fragment.startActivityForResult(
            com.sec.penup.ui.drawing.activity.common.ColoringPageIntents.createColoringPageIntent(fragment.requireActivity()),
            CREATE_COLORING_PAGE,
        )
    }

    /** Shows the colour picked in colour settings on the colour panel. */
    fun showSelectedColor() {
        val context = b as PelsaTiaPresenterContext
        context.colorView?.setSelectedColor(context.model.getBrushColor())
    }

    // Kind 17: the comment box goes back to reply mode on the same comment, to send it again.
    override fun onRetry(id: Int) {
        val holder = c as androidx.compose.runtime.internal.LayerAndReplyController
        holder.c = replyId
        (holder.b as CommentView).showKeypad(b as Activity)
    }

    // Kind 25: the opacity text follows the slider, and the layer info keeps the value.
    override fun onProgressChanged(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        val fragment = b as LayerActionDialogFragment
        (c as LayerActionDialogBinding).opacityText.text = String.format("%d%%", progress)
        fragment.layerInfo?.opacity = progress
    }

    // Kind 28: the new push token goes to the server (which keeps it with the account).
    override fun run() {
        app.backup.CommonUtils.registerToken(b as android.content.Context, c as String)
    }

    override fun onStartTrackingTouch(seekBar: SeslSeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeslSeekBar) {}

    companion object {
        /** The request code of the coloring page generator that launch() starts. */
        const val CREATE_COLORING_PAGE = 3005
    }
}
