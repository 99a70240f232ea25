/*
 * Adapts a SlotState so its ownsContentClip check can be passed wherever a View predicate is
 * expected.
 */
package com.google.android.material.oneui.floatingactioncontainer

import android.view.View

// Bound reference to SlotState.ownsContentClip.
internal class OwnsContentClipReference(private val receiver: FloatingCapsuleContainer.SlotState) :
  (View) -> Boolean {
  override fun invoke(view: View): Boolean = receiver.ownsContentClip(view)
}
