/*
 * While the signature editor is editable, a move or release on the view switches it to a temp
 * file, marks the activity as having a signature, refreshes its views and stops scrollView1 from
 * taking over the gesture.
 */
package com.sec.penup.ui.artist

import android.view.MotionEvent
import android.view.View

class SignatureTouchListener(private val activity: SignatureActivity) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent?): Boolean {

        if (event?.action == MotionEvent.ACTION_MOVE || event?.action == MotionEvent.ACTION_UP) {
            with(activity.mBinding) {

                if (signatureEditor.isEditable) {
                    signatureEditor.setUsingTempFile(true)
                    activity.hasSignatureUrl = true
                    activity.updateSignatureViews()
                    scrollView1.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Returning false leaves the event to the view's own touch handling.
        return false
    }
}
