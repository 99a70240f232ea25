/*
 * Clips a set of floating views so each draws only inside the on-screen area of a background view,
 * and recomputes those clips on every pre-draw pass. setViews tracks views that sit in the
 * background's window and records each view's earlier clip bounds. It also hooks a pre-draw
 * listener on the background's tree observer. update maps the background's rectangle into each
 * view's local coordinates through global matrices and clips the view to it. Detaching a view
 * releases it; detaching the background, or calling clear, restores every clip and unhooks all
 * listeners.
 */
package com.google.android.material.oneui.floatingactioncontainer

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import kotlin.math.ceil
import kotlin.math.floor

internal class FloatingContentClipper(
  private val background: View,
  private val onPreDraw: (() -> Unit)? = null,
) {
  /**
   * original is the clip to put back later. applied is the last clip set here, so a clip changed
   * elsewhere can be detected.
   */
  class ClipState(view: View) {
    var original: Rect? = view.clipBounds
    var applied: Rect? = null
  }

  private val clips = mutableMapOf<View, ClipState>()
  private var observer: ViewTreeObserver? = null
  private val backgroundMatrix = Matrix()
  private val viewMatrix = Matrix()
  private val inverseViewMatrix = Matrix()
  private val localMatrix = Matrix()
  private val localBounds = RectF()
  private val clipRect = Rect()

  private val preDrawListener =
    ViewTreeObserver.OnPreDrawListener {
      onPreDraw?.invoke()
      update()
      // Returning true lets the frame draw with the clips just computed.
      true
    }

  private val attachListener =
    object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) = Unit

      override fun onViewDetachedFromWindow(v: View) {
        // Losing the background ends all tracking; losing one tracked view drops only that view.
        if (v === background) {
          clear()
        } else {
          release(v)
        }
      }
    }

  /**
   * Hidden if the background or any ancestor is not VISIBLE or has alpha at or below zero; the
   * walk stops at the first parent that is not a View.
   */
  private val isBackgroundVisible: Boolean
    get() {
      var current: View? = background
      while (current != null) {
        if (current.visibility != View.VISIBLE || current.alpha <= 0f) return false
        current = current.parent as? View
      }
      return true
    }

  private fun release(view: View) {
    val state = clips.remove(view) ?: return
    view.removeOnAttachStateChangeListener(attachListener)
    restore(view, state)
  }

  // Puts back the original clip only if the view still carries the clip applied here.
  private fun restore(view: View, state: ClipState) {
    if (state.applied != null && view.clipBounds == state.applied) {
      view.clipBounds = state.original
    }
    state.applied = null
  }

  fun clear() {
    // Iterates over a copy of the keys because release removes entries from the map.
    clips.keys.toList().forEach(::release)
    background.removeOnAttachStateChangeListener(attachListener)
    // A dead observer throws on listener removal, so only a live one is touched.
    observer?.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
    observer = null
  }

  fun retainViews(predicate: (View) -> Boolean) {
    val iterator = clips.iterator()
    while (iterator.hasNext()) {
      val (view, state) = iterator.next()
      if (predicate(view)) continue
      iterator.remove()
      view.removeOnAttachStateChangeListener(attachListener)
      restore(view, state)
    }
  }

  fun setViews(views: List<View>, updateImmediately: Boolean = true) {
    if (!background.isAttachedToWindow) {
      clear()
      return
    }

    // Drops views that left the list, detached, or moved to another window, restoring their clips
    // before new views are added.
    retainViews { it in views && it.isAttachedToWindow && it.rootView === background.rootView }
    views.forEach { view ->
      if (view.isAttachedToWindow && view.rootView === background.rootView && clips[view] == null) {
        view.addOnAttachStateChangeListener(attachListener)
        clips[view] = ClipState(view)
      }
    }
    // Checked after the loop so an empty list also unhooks the listeners.
    if (views.isEmpty()) {
      clear()
      return
    }
    // Registers again when the observer is missing or dead, since a re-attached background may
    // have a new observer.
    if (observer?.isAlive != true) {
      background.viewTreeObserver.also {
        it.addOnPreDrawListener(preDrawListener)
        observer = it
      }
      background.addOnAttachStateChangeListener(attachListener)
    }
    if (updateImmediately) update()
  }

  // Clips each tracked view to the background's bounds, mapped into the view's local coordinates.
  fun update() {
    if (clips.isEmpty() || !background.isAttachedToWindow) return
    // While hidden, original clips are shown but the views stay tracked.
    if (!isBackgroundVisible) {
      clips.forEach { (view, state) -> restore(view, state) }
      return
    }
    backgroundMatrix.reset()
    ViewCompat.transformMatrixToGlobal(background, backgroundMatrix)
    clips.forEach { (view, state) ->
      if (!view.isAttachedToWindow || view.rootView !== background.rootView) return@forEach
      val currentClip = view.clipBounds
      // A clip that differs from the one set here came from elsewhere and becomes the new
      // original.
      if (state.applied == null || currentClip != state.applied) {
        state.original = currentClip
      }
      viewMatrix.reset()
      ViewCompat.transformMatrixToGlobal(view, viewMatrix)
      // A non-invertible matrix, such as one with zero scale, gives no usable mapping, so the view
      // keeps its current clip.
      if (!viewMatrix.invert(inverseViewMatrix)) return@forEach
      localMatrix.setConcat(inverseViewMatrix, backgroundMatrix)
      localBounds.set(0f, 0f, background.width.toFloat(), background.height.toFloat())
      localMatrix.mapRect(localBounds)
      // Rounds inward so the clip never goes past the background: bounds 10.2–99.8 become 11–99.
      clipRect.set(
        ceil(localBounds.left).toInt(),
        ceil(localBounds.top).toInt(),
        floor(localBounds.right).toInt(),
        floor(localBounds.bottom).toInt(),
      )
      if (!clipRect.isEmpty) {
        val original = state.original
        // intersect narrows clipRect in place; with no overlap the view is clipped to nothing.
        if (original != null && !clipRect.intersect(original)) {
          clipRect.setEmpty()
        }
      } else {
        clipRect.setEmpty()
      }
      // Skips the write when the clip is already correct.
      if (currentClip != clipRect) view.clipBounds = clipRect
      // Reuses the stored Rect and copies into it, so clipRect can be reused on the next frame.
      state.applied = (state.applied ?: Rect()).also { it.set(clipRect) }
    }
  }
}
