package com.sec.penup.ui.artwork

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import action.ArtworkActionCallback
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.post.PostArtworkActivity
import java.util.Optional

/**
 * The editor step of ArtworkDetailBaseActivity.editArtwork: target is the activity and extra the
 * artwork. The load and save steps before it run through AsyncCall with BitmapLoadCallable and
 * BitmapSaveCallback (actionType is kept as the callers pass it).
 */
internal class ArtworkActionHandler(private val actionType: Int, private val target: Any?, private val extra: Any?) : ArtworkActionCallback {
    /**
     * o must be an Optional<Bitmap>. An empty Optional counts as a failed download and is only
     * logged.
     */
    override fun accept(o: Any?) {
        (target as ArtworkDetailBaseActivity).run {
            val item = extra as ArtworkItem
            val bitmap = (o as Optional<Bitmap>).orElse(null)

            // The dialog is closed before either outcome, so it never stays up on failure.
            showProgressDialog(false)
            if (bitmap != null) {
                val intent = Intent(this, PostArtworkActivity::class.java)
                intent.action = "android.scommunity.intent.action.POST_EDIT"
                val bundle = Bundle()
                bundle.putParcelable("artworkItemInfoPost", item)
                intent.putExtra("artwork", bundle)
                intent.putExtra("drawing_uri", DirectoryManager.editImagePath)
                intent.putExtra("DRAWING_MODE", 0)
                // Offline, the intent goes through startOfflineIntentForResult with code 6212
                // instead of 3001. Results arrive under either code.
                if (NetworkUtil.isNetworkAvailable()) {
                    startActivityForResult(intent, 3001)
                } else {
                    startOfflineIntentForResult(6212, intent)
                }
            } else {
                PLog.d("com.sec.penup.ui.artwork.ArtworkDetailBaseActivity", PLog.LogCategory.COMMON, "onDownloadFail")
            }
        }
    }
}
