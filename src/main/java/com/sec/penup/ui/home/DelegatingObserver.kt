/*
 * Wraps an ActionCallback as a LiveData Observer. The kind picks which function type the target is
 * cast to. onChanged forwards each emitted value to the target. equals and hashCode are defined
 * through the target, so two wrappers around the same callback compare equal; this lets a
 * separately built wrapper match one already registered.
 */
package com.sec.penup.ui.home

import app.analytics.DispatchFunction
import androidx.lifecycle.Observer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsMeasureBlock
import com.sec.penup.ui.timelapseoptions.DispatchingFunction
import callbacks.ActionCallback
import kotlin.jvm.internal.FunctionAdapter

class DelegatingObserver(
    private val target: ActionCallback,
    private val kind: Int,
) : Observer<Any?>,
    FunctionAdapter {
    /**
     * Kinds 1 and 2 share one cast, and kind 3 shares its cast with every other value. A target of
     * the wrong type makes the cast throw ClassCastException.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> target as DispatchFunction
            1 -> target as ColorSettingsMeasureBlock
            2 -> target as ColorSettingsMeasureBlock
            3 -> target as DispatchingFunction
            else -> target as DispatchingFunction
        }

    override fun onChanged(param: Any?) {
        when (kind) {
            0 -> (target as DispatchFunction).invoke(param)
            1 -> (target as ColorSettingsMeasureBlock).invoke(param)
            2 -> (target as ColorSettingsMeasureBlock).invoke(param)
            3 -> (target as DispatchingFunction).invoke(param)
            else -> (target as DispatchingFunction).invoke(param)
        }
    }

    /**
     * Uses the target's hash, which keeps hashCode consistent with equals, since both go through
     * the target.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> (target as DispatchFunction).hashCode()
            1 -> (target as ColorSettingsMeasureBlock).hashCode()
            2 -> (target as ColorSettingsMeasureBlock).hashCode()
            3 -> (target as DispatchingFunction).hashCode()
            else -> (target as DispatchingFunction).hashCode()
        }
    }

    /**
     * Returns true only when other is both an Observer and a FunctionAdapter whose
     * functionDelegate equals this target.
     */
    override fun equals(other: Any?): Boolean =
        when (kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && (target as DispatchFunction) == other.functionDelegate
            1 -> other is Observer<*> && other is FunctionAdapter && (target as ColorSettingsMeasureBlock) == other.functionDelegate
            2 -> other is Observer<*> && other is FunctionAdapter && (target as ColorSettingsMeasureBlock) == other.functionDelegate
            3 -> other is Observer<*> && other is FunctionAdapter && (target as DispatchingFunction) == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter && (target as DispatchingFunction) == other.functionDelegate
        }
}
