/*
 * Finishes building the drawing screen's custom toolbar when a queued inflate request reaches a
 * Handler. handleMessage takes the inflated view, or inflates it itself if the message carries
 * none, and binds its main tool children through bindMainTool. It then builds a
 * ProDraviRenController and wires it into the view controller, the presenter context and a new
 * ToolbarEventHandler, restores saved presenter state, and sets the undo and clipboard buttons.
 * The view is always installed as the action bar's custom view. The request object is then cleared
 * and returned to the pool, so each message can be handled only once.
 */
package draviren

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBar
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.databinding.DrawingBottomToolBinding
import com.sec.penup.databinding.DrawingCustomToolbarViewBinding
import com.sec.penup.databinding.DrawingMainToolBinding
import com.sec.penup.ui.common.followablelist.TypedHolder
import com.sec.penup.ui.drawing.activity.pelsatia.model.ClipboardHelper
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.view.ActivityBooleanConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.view.DispatchRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingCallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.view.PresenterActionFunction
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProDraviRenController
import com.sec.penup.ui.drawing.activity.pelsatia.view.ToolbarEventHandler
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView

/**
 * toolbarComponents is read by position: first must be a ViewInflater and third a
 * ToolbarObjectPool, or the casts in handleMessage throw ClassCastException.
 */
internal class ToolbarInflateHandler(private val toolbarComponents: TypedHolder) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // msg.obj must be a ToolbarInflateMessage; any other payload fails this cast.
        val message = msg.obj as ToolbarInflateMessage

        if (message.inflatedView == null) {
            val inflater = toolbarComponents.first as ViewInflater
            // Fallback when the message arrives without a view: inflate layoutId here with no
            // parent and without attaching, so the result can be handed to the action bar below.
            message.inflatedView = inflater.inflate(message.layoutId, null, false)
        }

        // Inflation finished: bind the custom toolbar and attach it to the action bar
        val items = message.params!!
        val customToolbarView = message.inflatedView!!
        // The params must carry an ActivityBooleanConsumer, a nullable Bundle and an ActionBar, or
        // these casts throw; null params or a null inflated view throws NullPointerException
        // above.
        val consumer = items.b as ActivityBooleanConsumer
        val savedInstanceState = items.c as Bundle?
        val actionBar = items.d as ActionBar
        val viewController = consumer.activity.viewController
        // Without a view controller nothing is bound, but the view is still installed on the
        // action bar and the message is still recycled.
        if (viewController != null) {
            val presenter = viewController.presenter
            val controllerActivity = viewController.activity
            // Fails at once with the missing view's resource name rather than binding a partial
            // toolbar.
            val mainToolView = AppUtils.findChildViewById(R.id.main_tool_layout, customToolbarView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(customToolbarView.resources.getResourceName(R.id.main_tool_layout))
                )
            val mainToolBinding = bindMainTool(mainToolView)
            // The inflated root must itself be a PenupHorizontalScrollView; it becomes the root of
            // the custom toolbar binding.
            val scrollView = customToolbarView as PenupHorizontalScrollView
            val customToolbarBinding = DrawingCustomToolbarViewBinding(mainToolBinding, scrollView)
            val toolbarController = ProDraviRenController(controllerActivity, customToolbarBinding, viewController.binding)
            // Assigned before the ToolbarEventHandler below is built, because that constructor
            // reads it back from viewController.toolbarController.
            viewController.toolbarController = toolbarController
            toolbarController.initViews()
            toolbarController.initListeners()
            toolbarController.updateLayout()
            // Posts a DispatchRunnable to the scroll view 200 ms later, after the layout update
            // above has run.
            scrollView.postDelayed(DispatchRunnable(scrollView, 10), 200L)
            viewController.setupToolbar()
            // Undo is set only when the drawing is already loaded; with no painting document it is
            // disabled.
            if (viewController.drawingState.isLoaded) {
                val facade = (presenter as ProDrawingPresenterImpl).context.model.facade
                val paintingDoc = facade.paintingDoc
                toolbarController.setButtonEnabled(
                    ProDrawingConstants.ToolButton.UNDO,
                    paintingDoc?.isUndoable() ?: false
                )
            }
            val presenterImpl = presenter as ProDrawingPresenterImpl
            val presenterContext = presenterImpl.context
            // Publishing the controller on the presenter context lets the clipboard check at the
            // end find this new controller.
            presenterContext.toolbarController = toolbarController
            val timelapseView = DrawingCallbackAdapter(controllerActivity)
            presenterImpl.timelapsePresenter.view = timelapseView
            // A fresh start with no saved Bundle clears whatever the saved-state handler still
            // holds, so the restore below does not replay stale state.
            if (savedInstanceState == null) {
                presenterImpl.getSavedStateHandler().clear()
            }
            presenterImpl.getSavedStateHandler().restore(savedInstanceState, PresenterActionFunction(viewController, 1))
            val eventHandler = ToolbarEventHandler(controllerActivity, presenter, viewController.toolbarController)
            viewController.toolbarEventHandler = eventHandler
            presenterContext.toolbarEventHandler = eventHandler
            val clipboardComponents = presenterImpl.clipboardComponents
            // clipboardComponents must hold a PelsaTiaPresenterContext first and a ClipboardHelper
            // second; the floating clipboard button is enabled only when the helper reports
            // clipboard data.
            val currentToolbar = (clipboardComponents.first as PelsaTiaPresenterContext).toolbarController
            if (currentToolbar != null) {
                currentToolbar.setButtonEnabled(
                    ProDrawingConstants.ToolButton.FLOATING_CLIPBOARD,
                    (clipboardComponents.second as ClipboardHelper).isClipboardAvailable()
                )
            }
        }
        // -1 by -1 is MATCH_PARENT in both directions, so the toolbar fills the action bar's
        // custom area.
        actionBar.setCustomView(customToolbarView, ActionBar.LayoutParams(-1, -1))

        val pool: ToolbarObjectPool = toolbarComponents.third as ToolbarObjectPool
        // Drops every reference before release, so the pooled object keeps no views, Bundle or
        // ActionBar alive while idle; layoutId goes back to 0 for the next request.
        message.params = null
        message.parent = null
        message.layoutId = 0
        message.inflatedView = null
        pool.requestPool.release(message)
        // Returning true tells Handler the message is consumed, so its own handleMessage is not
        // called.
        return true
    }

    // Binds the main tool layout, failing on the first missing child view.
    private fun bindMainTool(rootView: View): DrawingMainToolBinding {
        // missingId always holds the ID being looked up. When any lookup fails, return@run leaves
        // the block and the throw below names that ID: if clipboard_btn is absent, the exception
        // reports clipboard_btn.
        var missingId = R.id.bottom_toolbar
        run {
            val bottomToolbar = AppUtils.findChildViewById(missingId, rootView) ?: return@run
            val bottomToolBinding = DrawingBottomToolBinding.bind(bottomToolbar)
            missingId = R.id.clipboard_btn
            val clipboardButton = (AppUtils.findChildViewById(missingId, rootView) as ImageButton?) ?: return@run
            missingId = R.id.clipboard_btn_bg_layout
            val clipboardButtonBg = (AppUtils.findChildViewById(missingId, rootView) as FrameLayout?) ?: return@run
            // The root is cast rather than looked up, so a root that is not a LinearLayout throws
            // ClassCastException instead of reaching the throw below.
            val mainToolLayout = rootView as LinearLayout
            missingId = R.id.hide_tool_btn
            val hideToolButton = (AppUtils.findChildViewById(missingId, rootView) as ImageButton?) ?: return@run
            missingId = R.id.hide_tool_btn_bg_layout
            val hideToolButtonBg = (AppUtils.findChildViewById(missingId, rootView) as FrameLayout?) ?: return@run
            missingId = R.id.layer_btn
            val layerButton = (AppUtils.findChildViewById(missingId, rootView) as ImageButton?) ?: return@run
            missingId = R.id.layer_btn_bg_layout
            val layerButtonBg = (AppUtils.findChildViewById(missingId, rootView) as FrameLayout?) ?: return@run
            missingId = R.id.redo_btn
            val redoButton = (AppUtils.findChildViewById(missingId, rootView) as ImageButton?) ?: return@run
            missingId = R.id.redo_btn_bg_layout
            val redoButtonBg = (AppUtils.findChildViewById(missingId, rootView) as FrameLayout?) ?: return@run
            missingId = R.id.timelapse_btn
            val timelapseButton = (AppUtils.findChildViewById(missingId, rootView) as ImageButton?) ?: return@run
            missingId = R.id.timelapse_btn_bg_layout
            val timelapseButtonBg = (AppUtils.findChildViewById(missingId, rootView) as FrameLayout?) ?: return@run
            missingId = R.id.undo_btn
            val undoButton = (AppUtils.findChildViewById(missingId, rootView) as ImageButton?) ?: return@run
            missingId = R.id.undo_btn_bg_layout
            val undoButtonBg = (AppUtils.findChildViewById(missingId, rootView) as FrameLayout?) ?: return@run
            // Reached only when every lookup succeeded; the binding constructor takes the views in
            // this fixed order.
            return DrawingMainToolBinding(
                bottomToolBinding, clipboardButton, clipboardButtonBg, mainToolLayout,
                hideToolButton, hideToolButtonBg, layerButton, layerButtonBg,
                redoButton, redoButtonBg, timelapseButton, timelapseButtonBg,
                undoButton, undoButtonBg
            )
        }
        // Reached only through return@run.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId)))
    }
}
