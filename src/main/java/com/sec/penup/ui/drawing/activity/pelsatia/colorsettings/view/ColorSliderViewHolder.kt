/*
 * Wraps either the HSB or the RGB slider binding in a single holder type. The constructor chosen
 * by the argument's type decides which layout root becomes itemView. Because binding is typed
 * Any?, callers cast it to the binding class of the page they expect.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.databinding.ColorSliderHsbLayoutBinding
import com.sec.penup.databinding.ColorSliderRgbLayoutBinding

class ColorSliderViewHolder : RecyclerView.ViewHolder {
    val binding: Any?

    internal constructor(binding: ColorSliderHsbLayoutBinding) : super(binding.rootView) {
        this.binding = binding
    }

    internal constructor(binding: ColorSliderRgbLayoutBinding) : super(binding.rootView) {
        this.binding = binding
    }
}
