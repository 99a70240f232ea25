/*
 * Wraps the inflated shortcut layout in a FrameLayout, builds its view binding by hand, and for
 * DRAWING shortcuts ties a tip to window attach and detach. shortcutType is lateinit and must be
 * set before the view is attached or detached, or Kotlin throws
 * UninitializedPropertyAccessException. On detach, a showing tip is dismissed and the shared
 * tipPending flag records that. The next DRAWING view to attach then asks for the tip again, even
 * when the region and child checks would skip it.
 */
package com.sec.penup.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.databinding.HomeShortcutLayoutBinding
import com.sec.penup.ui.common.agreement.AgreementRegionConfig
import androidx.viewbinding.ViewBindings

class HomeShortcutView(
    context: Context,
) : FrameLayout(context) {
    val binding: HomeShortcutLayoutBinding
    val agreementHelper: DrawingShortcutTip = DrawingShortcutTip()

    lateinit var shortcutType: ShortcutType

    init {
        // This inflates against this FrameLayout without attaching, so the layout params come from
        // it; init adds the layout only after the binding is built.
        val view = LayoutInflater.from(context).inflate(R.layout.home_shortcut_layout, this, false)
        val layout = view as LinearLayout
        // This starts at the icon id and switches to the text id only once the icon is found, so
        // the exception names the first child that is missing.
        var missingId = R.id.shortcut_icon_image
        val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.shortcut_icon_image)
        var shortcutText: AppCompatTextView? = null
        if (iconImage != null) {
            missingId = R.id.shortcut_text
            shortcutText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.shortcut_text)
        }
        if (iconImage == null || shortcutText == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = HomeShortcutLayoutBinding(layout, iconImage, shortcutText)

        addView(layout)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (shortcutType == HomeShortcutView.ShortcutType.DRAWING) {
            val isPending = DrawingShortcutTip.tipPending
            // The tip is requested if one was pending from an earlier detach, or if the context is
            // not in AgreementRegionConfig and the signed-in user is not a child.
            if (isPending ||
                (
                    !AgreementRegionConfig.containsContext(context) &&
                        !SignInManager.getInstance(context).isChild()
                )
            ) {
                agreementHelper.showTipIfNeeded(context, this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (shortcutType == HomeShortcutView.ShortcutType.DRAWING) {
            val shouldRestore = agreementHelper.isTipShowing()
            if (shouldRestore) {
                agreementHelper.dismissTip()
            }
            // The flag is static and shared by all instances, so a dismissed tip carries over to
            // the next attach.
            synchronized(DrawingShortcutTip.lock) {
                DrawingShortcutTip.tipPending = shouldRestore
            }
        }
    }

    enum class ShortcutType { DRAWING, PHOTO_DRAWING, POST_IMAGES, DRAFTS, CHALLENGES }
}
