/*
 * Runs one deferred callback picked by an integer kind, casting the two captured values to the
 * types that kind expects. Kind 15 logs a fragment strict-mode Violation and rethrows it. Kind 16
 * saves the chosen brush category for the current tool type. For Favorites it then reloads through
 * an Rx observable, and otherwise it reselects a tool on the drawing view's presenter. Any other
 * kind shows the soft keyboard for a search field. The receiver and argument must match the kind,
 * or the casts throw ClassCastException before any work is done.
 */
package app.util.primitive

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView

import androidx.fragment.app.strictmode.Violation

import app.brush.adapter.BrushCategoryAdapter
import app.belvenia.BrushCategoryFragment
import app.search.ui.SearchBarTransition

import com.google.android.material.oneui.floatingactioncontainer.IndexedRxTask
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.home.HomeListenerAdapter




/**
 * Runs one of several deferred callbacks, selected by [callbackType].
 */
class DispatchRunnable(val callbackType: Int, val capturedReceiver: Any?, val capturedArg: Any?) : Runnable {
    @SuppressLint("NewApi", "ManualMathClamp")
    override fun run() {
        // Each branch assumes its own receiver and argument types, so the caller must pair the
        // kind with matching captured values.
        when (callbackType) {
            15 -> {
                val violation = capturedArg as Violation

                // Here the receiver is the text naming where the violation happened. It is logged
                // before the throw so that it still reaches the log if the throw ends the process.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (capturedReceiver as String), violation)
                // Throwing from run() passes the violation to whatever thread executes this
                // runnable, which makes the death penalty take effect there.
                throw violation
            }

            16 -> {
                val brushCategoryAdapter = capturedReceiver as BrushCategoryAdapter
                val str = capturedArg as String
                val host = brushCategoryAdapter.host
                // A detached adapter has no host, so nothing is saved or reselected.
                if (host != null) {
                    val initiator = host.target as BrushCategoryFragment
                    // Reading the lateinit presenter fails fast when it has not been set yet.
                    initiator.presenter
                    val currentMode = BrushCategories.currentToolType
                    val brushCache = BrushCache.executor
                    brushCache.getBrushModel()
                    BrushDbModel.defaultHelper.refresh()
                    // The save runs for every category, before the Favorites check, so Favorites
                    // is also stored against the current tool type.
                    BrushDbModel.saveToolSetting(str, currentMode)
                    // Favorites with a live adapter takes the asynchronous path. The cached brush
                    // model feeds an observable whose result goes to HomeListenerAdapter with the
                    // fragment and category, and no tool is reselected here.
                    if (initiator.adapter != null && TextUtils.equals(str, "Favorites")) {
                        initiator.presenter
                        val brushModel = brushCache.getBrushModel()

                        val delegate = io.reactivex.Observable.create<Any>(IndexedRxTask(brushModel))

                        delegate.subscribe(HomeListenerAdapter(initiator, str))

                        return
                    }

                    // Without a drawing view there is nothing to reselect, so the method ends
                    // after the save.
                    val belveVelView = initiator.drawingView ?: return

                    val mPresenter = belveVelView.presenter
                    // The cast allows null but not a different presenter type. With no listener
                    // the brush tool is selected; otherwise the current tool type is used, falling
                    // back to brush when it is null.
                    val mDrawingPresenterListener = (mPresenter.presenter as ProDrawingPresenterImpl?)?.listener

                    // (The update-bitmap mark set here before selectTool, mUpdateBitmapFlag, stands on no kept
                    // presenter listener: the reselect below reloads the list, as HomeListenerAdapter kind 24 does.)

                    mPresenter.selectTool(
                        /* toolType                      = */
                        if (mDrawingPresenterListener == null) TOOL_TYPE.BRUSH else BrushCategories.currentToolType
                            ?: TOOL_TYPE.BRUSH,
                        /* isApplyToolsetting            = */
                        false,
                        /* selectedIndexBeforeSpuit      = */
                        null,
                        /* isApplyCustomizedBrushsetting = */
                        false
                    )
                }
            }

            else -> {
                val searchBarTransition = capturedReceiver as SearchBarTransition

                val view = capturedArg as AutoCompleteTextView

                // The keyboard is shown only when the transition has not requested focus itself
                // and the field already holds focus. If the service is not an InputMethodManager,
                // nothing happens.
                if (!searchBarTransition.focusRequested && view.isFocused) {
                    val obj = searchBarTransition.activity.getSystemService(Context.INPUT_METHOD_SERVICE)

                    (obj as? InputMethodManager)?.showSoftInput(view, 0)
                }

                return
            }
        }
    }

}
