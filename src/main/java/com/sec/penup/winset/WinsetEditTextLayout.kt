/*
 * A general edit-text layout. It inflates a nested TextInputLayout structure and assigns the
 * base-class container, inputLayout and editText fields by walking down from the inflated root. It
 * then sets IME options, input type and direction-based gravity on the edit text. Subclasses can
 * build on it, since the class is open.
 */
package com.sec.penup.winset

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.android.material.textfield.TextInputLayout
import com.sec.penup.R
import app.view.ViewUtils

open class WinsetEditTextLayout : WinsetBaseEditTextLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView((context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.winset_edit_text, this, false))
        // Layout: LinearLayout > TextInputLayout > FrameLayout > edit text
        container = getChildAt(0) as? LinearLayout
        // Each step is a safe cast, so a layout whose children differ in type leaves the later
        // fields null.
        inputLayout = container?.getChildAt(0) as? TextInputLayout
        // If editText resolves to null, the whole apply block below is skipped and no options are
        // set.
        editText = (inputLayout?.getChildAt(0) as? FrameLayout)?.getChildAt(0) as? WinsetMentionEditText
        editText?.apply {
            // ViewUtils.cachedFlag selects between no options and IME_FLAG_NO_EXTRACT_UI, which
            // keeps the input method from opening its fullscreen extract editor.
            imeOptions =
                if (ViewUtils.cachedFlag) {
                    EditorInfo.IME_NULL
                } else {
                    EditorInfo.IME_FLAG_NO_EXTRACT_UI
                }
            // This replaces any input type from the layout with sentence-capitalised text.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            ViewUtils.setGravityByDirection(this, Gravity.RIGHT, Gravity.LEFT)
        }
    }

}
