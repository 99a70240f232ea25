/*
 * A LinearLayout for secondary list text that inflates one of four content layouts, chosen by the
 * first ATTRS_BADGE string attribute. Top and bottom padding come from dimensions. Only the
 * "recent_activity" variant clears that padding again. An absent attribute gives null, which falls
 * through to the custom layout, as does any unrecognised value.
 */
package com.sec.penup.winset

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.sec.penup.R

class WinsetListSecondaryText @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    LinearLayout(context, attr) {

    init {
        // These layout params are set on the view itself during init.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        setPadding(
            0, resources.getDimensionPixelSize(
                R.dimen.winset_secondary_text_padding_top
            ), 0,
            resources.getDimensionPixelSize(
                R.dimen.winset_secondary_text_padding_bottom
            )
        )

        context.obtainStyledAttributes(attr, WinsetStyleables.ATTRS_BADGE).apply {
            // The match is exact and case-sensitive. For example, "Normal" selects the custom
            // layout.
            val layout = when (getString(0)) {
                "extra" -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.winset_secondary_text_layout_extra, this@WinsetListSecondaryText, false)
                }
                "normal" -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.winset_secondary_text_layout, this@WinsetListSecondaryText, false)
                }
                "recent_activity" -> {
                    // This variant replaces the padding applied above with zero on every side.
                    setPadding(0, 0, 0, 0)
                    LayoutInflater.from(context)
                        .inflate(R.layout.winset_secondary_text_layout_recent_activity, this@WinsetListSecondaryText, false)
                }
                else -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.winset_secondary_text_layout_custom, this@WinsetListSecondaryText, false)
                }
            }

            // Each variant is inflated without attaching it and then added here, so it becomes a
            // child of this view either way.
            this@WinsetListSecondaryText.addView(layout)
            val container = layout.findViewById<LinearLayout>(R.id.secondaryTextContent)
            recycle()
        }
    }

}
