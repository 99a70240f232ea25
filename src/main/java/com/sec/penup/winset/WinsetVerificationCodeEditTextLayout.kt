/*
 * An edit text layout for verification codes. It inflates its own layout, wires the inner
 * WinsetMentionEditText as the base layout's editText, and shows errors in an inline notification.
 * showErrorMessage fills and shows that notification, and clearErrorState empties and hides it.
 */
package com.sec.penup.winset

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.sec.penup.R
import app.view.ViewUtils

class WinsetVerificationCodeEditTextLayout(context: Context, attrs: AttributeSet?) : WinsetBaseEditTextLayout(context, attrs) {
    var mCodeErrorNotificationText: TextView? = null
    var mCodeErrorNotificationLayout: LinearLayout? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val containerView = inflater.inflate(R.layout.winset_verification_code_edit_text, this, false)
        addView(containerView)

        (getChildAt(0) as? LinearLayout)?.run {
            container = this
            (this.getChildAt(0) as? WinsetMentionEditText)?.run {
                editText = this
                ViewUtils.setGravityByDirection(editText, Gravity.RIGHT, Gravity.LEFT)

                imeOptions = if (ViewUtils.cachedFlag) {
                    EditorInfo.IME_NULL
                } else {
                    EditorInfo.IME_FLAG_NO_EXTRACT_UI
                }

                mCodeErrorNotificationLayout =
                    this@WinsetVerificationCodeEditTextLayout.findViewById(R.id.code_error_notification_layout)
                mCodeErrorNotificationText =
                    this@WinsetVerificationCodeEditTextLayout.findViewById(R.id.code_error_notification_text)
            }
        }
    }

    override fun clearErrorState() {
        mCodeErrorNotificationText?.text = ""
        mCodeErrorNotificationLayout?.visibility = GONE
    }

    override fun showErrorMessage(errorMessage: String) {
        // In fullscreen input mode the message is also shown as a short toast; the inline
        // notification is updated in every case.
        if ((context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isFullscreenMode) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
        mCodeErrorNotificationText?.text = errorMessage
        mCodeErrorNotificationLayout?.visibility = VISIBLE
    }
}
