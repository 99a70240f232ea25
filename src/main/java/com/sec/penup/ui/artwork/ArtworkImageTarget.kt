/*
 * Receives a bitmap loaded by Glide and uses it according to kind. Kind 0 tints the bitmap in
 * place and shows it in a LoadingImageLayout. Any other kind adds it to a notification and posts
 * that notification. The meaning of target and host depends on kind: for 0 they must be an
 * ArtworkDetailInfo and a LoadingImageLayout, and otherwise a NotificationCompat.Builder and a
 * Context. Any other types fail with a ClassCastException.
 */
package com.sec.penup.ui.artwork

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.widget.LoadingImageLayout
import app.notification.NotificationHelper
import compat.ColorResolver

class ArtworkImageTarget(
    val kind: Int,
    val target: Any,
    val host: Any
) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        when (kind) {
            // Tints the loaded image with the font color and shows it
            0 -> {
                val bitmap = resource as Bitmap
                val loadingImageLayout = this.host as LoadingImageLayout
                val fragment = (this.target as ArtworkDetailInfo).fragment
                // Nothing is drawn or shown once the fragment has no context, which happens when
                // it is detached.
                if (fragment.context != null) {
                    val paint = Paint()
                    val context = loadingImageLayout.context
                    // SRC_IN keeps each pixel's alpha but replaces its color with font_color, so
                    // the image becomes a single-color shape.
                    paint.colorFilter = PorterDuffColorFilter(ColorResolver.getColor(context, R.color.font_color), PorterDuff.Mode.SRC_IN)
                    // The bitmap is drawn onto itself, so the loaded bitmap is changed in place
                    // rather than copied; Canvas needs a mutable bitmap for this.
                    Canvas(bitmap).drawBitmap(bitmap, 0.0f, 0.0f, paint)
                    loadingImageLayout.imageView.setImageBitmap(bitmap)
                }
            }
            // Attaches the loaded image to the notification and posts it
            else -> {
                val bitmap2 = resource as Bitmap
                val bVar = this.target as NotificationCompat.Builder
                // If setting the big-picture style fails, the error is only printed, and the
                // notification is still built and posted without the picture.
                try {
                    val style = NotificationCompat.BigPictureStyle().bigPicture(bitmap2)
                    bVar.setStyle(style)
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
                var build: Notification = bVar.build()
                // When the builder has no small icon, a default icon is set and the notification
                // is rebuilt before it is posted.
                if (build.smallIcon == null) {
                    bVar.setSmallIcon(R.drawable.ic_notification_small_icon)
                    build = bVar.build()
                    PLog.logError("ea.e", PLog.LogCategory.UI, "The small icon is reset")
                }
                // The tag and id are fixed, so each post replaces the previous notification that
                // used the same pair.
                NotificationHelper.getNotificationManager(this.host as Context).notify("fcm", 1, build)
            }
        }
    }
}
