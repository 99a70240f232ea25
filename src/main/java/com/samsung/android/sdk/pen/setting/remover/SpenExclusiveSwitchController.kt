/*
 * Keeps up to two switches, highlighter and tape, mutually exclusive, and turns their checked
 * states into one Target that is reported to a single selection listener. attach wires the two
 * private check listeners onto the switches, and detach or close removes them. getTarget reads the
 * current state and setTarget writes it. Any programmatic change runs with suppressCallback
 * raised, so only user toggles reach the selection listener. With no switches attached, getTarget
 * returns ALL and setTarget does nothing.
 */
package com.samsung.android.sdk.pen.setting.remover

import android.widget.CompoundButton
import com.samsung.android.sdk.pen.setting.common.SpenSwitchView

class SpenExclusiveSwitchController {
    private var highlighterSwitch: SpenSwitchView? = null
    private var tapeSwitch: SpenSwitchView? = null
    private var selectionChangedListener: OnSelectionChangedListener? = null

    // Set while switches are changed programmatically so the listeners ignore those changes
    private var suppressCallback: Boolean = false

    /**
     * If no tape switch is attached, the checked state maps straight to HIGHLIGHTER or ALL.
     * Otherwise, checking the highlighter silently unchecks the tape switch and reports
     * HIGHLIGHTER. Unchecking it reports ALL only when the tape switch is also off.
     */
    private val highlighterListener = CompoundButton.OnCheckedChangeListener { _, isChecked: Boolean ->
        if (suppressCallback) {
            return@OnCheckedChangeListener
        }
        val tape = tapeSwitch
        if (tape == null) {
            selectionChangedListener?.onSelectionChanged(if (isChecked) Target.HIGHLIGHTER else Target.ALL)
            return@OnCheckedChangeListener
        }
        if (isChecked) {
            applyChecked(tape, false)
            selectionChangedListener?.onSelectionChanged(Target.HIGHLIGHTER)
        } else if (!tape.isChecked) {
            selectionChangedListener?.onSelectionChanged(Target.ALL)
        }
    }

    /**
     * Mirror of the highlighter listener with the roles swapped: checking the tape switch silently
     * clears the highlighter and reports TAPE.
     */
    private val tapeListener = CompoundButton.OnCheckedChangeListener { _, isChecked: Boolean ->
        if (suppressCallback) {
            return@OnCheckedChangeListener
        }
        val highlighter = highlighterSwitch
        if (highlighter == null) {
            selectionChangedListener?.onSelectionChanged(if (isChecked) Target.TAPE else Target.ALL)
            return@OnCheckedChangeListener
        }
        if (isChecked) {
            applyChecked(highlighter, false)
            selectionChangedListener?.onSelectionChanged(Target.TAPE)
        } else if (!highlighter.isChecked) {
            selectionChangedListener?.onSelectionChanged(Target.ALL)
        }
    }

    /**
     * detach runs first, so switches from an earlier attach stop calling back. A null argument is
     * skipped, and passing two nulls leaves the controller empty.
     */
    fun attach(highlighterSwitch: SpenSwitchView?, tapeSwitch: SpenSwitchView?) {
        detach()

        if (highlighterSwitch != null || tapeSwitch != null) {
            if (highlighterSwitch != null) {
                this.highlighterSwitch = highlighterSwitch
                highlighterSwitch.setOnCheckedChangeListener(highlighterListener)
            }
            if (tapeSwitch != null) {
                this.tapeSwitch = tapeSwitch
                tapeSwitch.setOnCheckedChangeListener(tapeListener)
            }
        }
    }

    /**
     * The selection listener is dropped as well, so it must be set again after the next attach.
     */
    fun close() {
        selectionChangedListener = null
        detach()
    }

    /**
     * The references are cleared only after the listeners are removed, so both switches are still
     * reachable while they are unhooked.
     */
    fun detach() {
        suppressCallback = true
        highlighterSwitch?.setOnCheckedChangeListener(null)
        tapeSwitch?.setOnCheckedChangeListener(null)
        suppressCallback = false

        highlighterSwitch = null
        tapeSwitch = null
    }

    fun getTarget(): Target {
        val h = highlighterSwitch
        val t = tapeSwitch
        if ((h != null) && (t == null)) {
            return if (h.isChecked) {
                Target.HIGHLIGHTER
            } else {
                Target.ALL
            }
        }
        if ((h == null) && (t != null)) {
            return if (t.isChecked) {
                Target.TAPE
            } else {
                Target.ALL
            }
        }
        // A state with both switches checked can only arise before the listeners are attached; in
        // that case HIGHLIGHTER wins.
        if ((h != null) && (t != null)) {
            if (h.isChecked && !t.isChecked) {
                return Target.HIGHLIGHTER
            }
            if (!h.isChecked && t.isChecked) {
                return Target.TAPE
            }
            if (h.isChecked && t.isChecked) {
                return Target.HIGHLIGHTER
            }
        }
        return Target.ALL
    }

    fun setOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        selectionChangedListener = listener
    }

    /**
     * With a single switch attached, a target that belongs to the missing switch is ignored. For
     * example, TAPE does nothing when only the highlighter is attached.
     */
    fun setTarget(target: Target) {
        val h = highlighterSwitch
        val t = tapeSwitch

        if ((h != null) && (t == null)) {
            when (target) {
                Target.HIGHLIGHTER -> applyChecked(h, true)
                Target.ALL -> applyChecked(h, false)
                else -> { }
            }
            return
        }
        if ((h == null) && (t != null)) {
            when (target) {
                Target.TAPE -> applyChecked(t, true)
                Target.ALL -> applyChecked(t, false)
                else -> { }
            }
            return
        }
        if ((h != null) && (t != null)) {
            // Both switches change under one suppression, so neither listener reacts and no
            // selection change is reported.
            suppressCallback = true
            when (target) {
                Target.HIGHLIGHTER -> {
                    h.setChecked(true)
                    t.setChecked(false)
                }
                Target.TAPE -> {
                    h.setChecked(false)
                    t.setChecked(true)
                }
                Target.ALL -> {
                    h.setChecked(false)
                    t.setChecked(false)
                }
            }
            suppressCallback = false
        }
    }

    /**
     * CompoundButton notifies its listener synchronously inside setChecked, so the flag only has
     * to be raised around that call.
     */
    private fun applyChecked(view: SpenSwitchView, checked: Boolean) {
        suppressCallback = true
        view.setChecked(checked)
        suppressCallback = false
    }

    enum class Target(val value: Int) {
        ALL(0),
        HIGHLIGHTER(2),
        TAPE(4)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnSelectionChangedListener {
        fun onSelectionChanged(target: Target)
    }
}
