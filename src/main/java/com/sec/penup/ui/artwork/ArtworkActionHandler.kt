package com.sec.penup.ui.artwork

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import action.ArtworkActionAcceptor
import action.ArtworkActionCallback
import com.airbnb.lottie.j
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.post.PostArtworkActivity
import java.util.Optional

/**
 * actionType 1 loads a bitmap for a DownloadBitmapTask. Any other value saves an image for an
 * ImageDownloadTask, with extra holding the file path.
 */
internal class ArtworkActionHandler(private val actionType: Int, private val target: Any?, private val extra: Any?) : ArtworkActionCallback, ArtworkActionAcceptor {
    override fun handleAction(callback: DataObserverAdapter) {
        when(actionType) {
            1 -> {
                (target as DownloadBitmapTask).let {
                    val subExecutor = BitmapLoadCallable(it, extra)
                    val subBridge = io.reactivex.internal.operators.observable.i_2(subExecutor).f(od.f_2.b).b(id.b_2.a())
                    val sub = subBridge.d(com.facebook.login.widget.a_2(ArtworkMainCallback(callback, 0), 23), io.reactivex.internal.functions.c_2.d)
                    // The subscription is added to the task's disposables alongside its other
                    // subscriptions.
                    it.disposables.b(sub)
                }
            }
            else -> {
                (target as ImageDownloadTask).let {
                    // extra must be a String path here, or the cast throws.
                    val filePath = extra as String
                    val subAcceptor = j(filePath, 1)
                    val subBridge = io.reactivex.internal.operators.observable.i_2(subAcceptor).f(od.f_2.b).b(id.b_2.a())
                    val sub = subBridge.d(com.facebook.login.widget.a_2(BitmapSaveCallback(it, callback), 24), io.reactivex.internal.functions.c_2.d)
                    it.disposables.b(sub)
                }
            }
        }
    }

    /**
     * o must be an Optional<Bitmap>. An empty Optional counts as a failed download and is only
     * logged.
     */
    override fun accept(o: Any) {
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
