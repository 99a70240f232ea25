/*
 * Handles the signature screen's save and cancel menu items and reports a result to the calling
 * activity. Saving with a signature URL reads the editor's saved path and returns it as a file Uri
 * string in the "userSignUrl" extra. A missing path turns the save into a cancel. Saving without a
 * signature URL returns RESULT_OK with no extra. Items other than save and cancel return false and
 * are left unhandled.
 */
package com.sec.penup.ui.artist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import java.io.File

class SignatureMenuListener(val activity: SignatureActivity) :
    DividerButtonLayout.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val resultIntent = Intent()
        return when (item.itemId) {
            R.id.save -> {
                if (activity.hasSignatureUrl) {
                    activity.mBinding.signatureEditor.run {
                        // The temp-file setting is switched off before savedPath is read.
                        setUsingTempFile(false)
                        val signaturePath = savedPath
                        if (signaturePath == null) {
                            PLog.w(
                                "com.sec.penup.ui.artist.SignatureActivity",
                                PLog.LogCategory.UI,
                                "Illegal Signature!!",
                            )
                            activity.setResult(Activity.RESULT_CANCELED)
                            activity.finish()
                            // This return leaves onMenuItemClick itself, not just the run block,
                            // so the RESULT_OK below is skipped.
                            return true
                        }
                        val bitmapFile = File(signaturePath)
                        val uri = Uri.fromFile(bitmapFile)
                        // Uri.fromFile builds a file-scheme URI for the absolute path.
                        resultIntent.putExtra("userSignUrl", uri.toString())
                    }
                }
                activity.apply {
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
                true
            }

            R.id.cancel -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
                true
            }

            else -> false
        }
    }
}
