package com.sec.penup.ui.home

import android.app.Activity
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.SeslSeekBar
import app.dispatch3.NoticeListFragment
import callback.ActionListener
import callback.AgeWarningCallback
import callback.ErrorActionCallback
import com.sec.penup.R
import com.sec.penup.account.SnsAsyncTask
import com.sec.penup.controller.CollectionController
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import com.sec.penup.ui.post.PostListener
import com.sec.penup.ui.post.PostService
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.SignInActivity

class HomeErrorListener : ErrorActionCallback, PostListener, ActionListener, AgeWarningCallback,
    SeslSeekBar.OnSeekBarChangeListener {

    var value: Any? = null
    val type: Int

    override fun onStartTrackingTouch(seekBar: SeslSeekBar) {}

    override fun onCancel() {
        when (this.type) {
            4 -> {
                // Cancelling the agreement finishes every activity in this task.
                val activity: Activity? = (this.value as OnboardingAgreementFragment).activity
                activity?.finishAffinity()
            }
            else -> {
            }
        }
    }

    override fun onRetry(i: Int) {
        when (this.type) {
            0 -> {
                (this.value as HomeAllListBaseFragment).requestData()
            }
            12 -> {
                // The notice list asks its controller again.
                (this.value as NoticeListFragment).requestNoticeList()
            }
            else -> {
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeslSeekBar) {
        if (seekBar.id == R.id.seekbar_contrast) {
            SnsAsyncTask(this.value as PhotoDrawingImageCropActivity, SketchImage.Type.CHANGE_CONTRAST)
                .execute(*arrayOfNulls<Void>(0))
        }
    }

    override fun onDialogButtonClick(i: Int) {
        // -1 is Activity.RESULT_OK, so only a confirmed result completes sign-in.
        if (i == -1) {
            val activity = this.value as SignInActivity
            activity.onSignInConfirmed()
        }
    }

    override fun toString(): String {
        when (this.type) {
            11 -> {
                val sb = StringBuilder()
                sb.append('<')
                sb.append(this.value as String)
                sb.append('>')
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    constructor(service: PostService) {
        this.type = 3
        val collectionController = CollectionController(service, null, false, 0)
        this.value = collectionController
    }

    /**
     * emptyMarker only selects this overload, and value stays null.
     */
    constructor(type: Int, emptyMarker: Char) {
        this.type = type
    }

    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    override fun onProgressChanged(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        val photoDrawingImageCropActivity = this.value as PhotoDrawingImageCropActivity
        if (seekBar.id == R.id.seek_bar_opacity) {
            val cropImageView = photoDrawingImageCropActivity.cropImageView
            // Opacity progress maps to alpha as progress/100, so 50 gives 0.5.
            cropImageView?.imageView?.setAlpha(progress.toFloat() / 100.0f)
            val activityPhotoDrawingImageCropBinding = photoDrawingImageCropActivity.mBinding
            activityPhotoDrawingImageCropBinding.opacityPercent.text =
                java.lang.String.format("%d%%", Integer.valueOf(progress))
            return
        }
        // Any other seekbar only updates the contrast label here.
        val activityPhotoDrawingImageCropBinding2 = photoDrawingImageCropActivity.mBinding
        activityPhotoDrawingImageCropBinding2.contrastPercent.text =
            java.lang.String.format("%d%%", Integer.valueOf(progress))
    }

    override fun onConfirm() {
        (this.value as OnboardingAgreementFragment).acceptAgreement()
    }

    companion object {
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                // A non-empty list throws ClassCastException. A null first element throws a
                // NullPointerException instead. An empty list returns normally.
                iterator.next()!!.javaClass
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun createCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): HomeErrorListener {
            // obtain takes hierarchical before selectionMode, so the order differs from this
            // method's parameters.
            return HomeErrorListener(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode), 10)
        }

    }
}
