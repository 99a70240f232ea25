/*
 * Float property that reads and writes a view's alpha, with the name chosen by the caller.
 */
package com.google.android.material.oneui.floatingactioncontainer

import android.util.FloatProperty
import android.view.View

class ReplaceAnimatorProperty(name: String) : FloatProperty<View>(name) {
    override fun get(obj: View) = obj.alpha
    override fun setValue(obj: View, value: Float) {
        obj.alpha = value
    }
}
