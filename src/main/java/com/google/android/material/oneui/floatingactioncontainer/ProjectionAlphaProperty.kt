/*
 * Animatable float property that reads and writes a view's alpha, under the name
 * SeslProjectionView.
 */
package com.google.android.material.oneui.floatingactioncontainer

import android.util.FloatProperty
import android.view.View

class ProjectionAlphaProperty : FloatProperty<View>("SeslProjectionView") {
    override fun get(obj: View) = obj.alpha
    override fun setValue(obj: View, value: Float) {
        obj.alpha = value
    }
}
